/*
 * Drives the urgent-care search screen opened from the home screen's first tile. Searches run near
 * the device's location, or near the member's home when location service is off. They also run by
 * a typed address, by a zip code entered in the address dialog, by a favourite location, and by a
 * contact's address. The static helpers here are shared with the detail tests: they open the
 * screen, wait for a results fragment, build list rows and answer question dialogs. A favourite
 * added to the server's store is cleared in a finally block, and the nested ContentProvider
 * supplies the one contact that the contacts search reads.
 */
package com.pelvedex.app.tcc.urgentcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Urgent-care searches against the stand-in server, from the home screen's urgent-care tile.
 */
@RunWith(RobolectricTestRunner.class)
public class UrgentCareSearchTest extends StandInTest {

	/** Taps the home screen's urgent-care tile and returns the screen it opens. */
	static FindUrgentCareActivity open(final Activity home) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// The adapter builds the first tile's view fresh, and the click goes to its child tagged
		// 0.
		grid.getAdapter().getView(0, null, grid).findViewWithTag(0).performClick();
		return (FindUrgentCareActivity) AppLauncher.next(2000);
	}

	/** Waits for the result list of the results fragment under that tag, and returns the fragment's view. */
	static View results(final FragmentActivity screen, final String tag) throws Exception {
		// Polls until the fragment exists, has a view, shows its content layout and has non-empty
		// within-address text, which means the search has finished and the address is filled.
		AppLauncher.waitFor(() -> {
			Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(tag);
			return fragment != null && fragment.getView() != null
					&& fragment.getView().findViewById(R.id.linearlayout_urgent_care_result_content).getVisibility() == View.VISIBLE
					&& text(fragment.getView(), R.id.textView_urgent_care_result_within_address_text).length() > 0;
		}, 10000);
		// The fragment is looked up again, since the one found inside the lambda is not visible
		// here.
		return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	static String text(final View parent, final int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The shown row at a position of a result list. */
	static View row(final ListView list, final int position) {
		// Returns a fresh view from the adapter, not a child of the list, so it works for
		// positions that are not laid out; clicks on it do not go through the list.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void currentLocationListsNearestFirstPagedAndHomeWhenLocationIsOff() throws Exception {
		Activity home = SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42");
		// The first visit asks for location updates; the device then gets a fix in Round Rock.
		open(home).finish();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5083);
		fix.setLongitude(-97.6789);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation delivers the fix to the listeners registered on the shadow
		// LocationManager.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		FindUrgentCareActivity nearby = open(home);
		View view = results(nearby, "current_location_result_fragment");
		assertEquals("In-network centers (11)", text(view, R.id.textView_urgent_care_result_in_network_centers));
		assertTrue(text(view, R.id.textView_urgent_care_result_within_address_text).endsWith("of Round Rock, TX 78664, USA"));
		ListView list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		View first = row(list, 0);
		assertEquals("Round Rock Family Urgent Care", text(first, R.id.textView_urgent_care_title));
		assertEquals("201 University Blvd, Round Rock, TX 78664", text(first, R.id.textView_urgent_care_address));
		assertEquals("(512) 555-0109", text(first, R.id.textView_urgent_care_phonenumber));
		assertEquals("4.3 mi", text(first, R.id.textView_urgent_care_result_in_network_centers));

		// A page of 10 (the member's setting) and the footer; the last centre comes in at the end of the list.
		assertEquals(11, list.getAdapter().getCount());
		// Measuring and laying the list out 8000 px tall brings the footer on screen, which starts
		// loading the next page.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		// Advancing the main looper 600 ms runs the delayed page load; the count goes from 11 to
		// 12, and position 10 then holds the eleventh centre.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("San Marcos Urgent Care", text(row(list, 10), R.id.textView_urgent_care_title));

		// Pauses the first screen so that the next open is the only resumed screen.
		AppLauncher.pause(nearby);
		// Turns location service off in local preferences, so the next search falls back to the
		// member's home address.
		PreferenceManager.getDefaultSharedPreferences(home).edit()
				.putBoolean(home.getString(R.string.settings_key_location_service), false).commit();
		nearby = open(home);
		view = results(nearby, "current_location_result_fragment");
		String within = text(view, R.id.textView_urgent_care_result_within_address_text);
		// The message argument shows the actual text if the assertion fails.
		assertTrue(within, within.endsWith("of 100 Congress Ave, Austin, TX 78701, USA"));
		list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		assertEquals("Congress Avenue Urgent Care", text(row(list, 0), R.id.textView_urgent_care_title));

		// Left before the next page comes in, the screen does not fail when that page is due.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		AppLauncher.pause(nearby);
		// Destroys the screen after the next-page load has been triggered; the idle after it runs
		// that load with no live screen, and the test passes if nothing throws.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(nearby);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}
	/** Opens the select-location tab, picks a radio and returns the form's Go button. */
	static View selectLocation(final FindUrgentCareActivity screen, final int radio) {
		// Tab 1 is the select-location tab; idling lets its fragment attach before the radio is
		// looked up.
		screen.getSupportActionBar().setSelectedNavigationItem(1);
		AppLauncher.idle();
		screen.findViewById(radio).performClick();
		return screen.findViewById(R.id.urgent_care_form_go_button);
	}

	/** Waits for the app's question (not its progress dialog) and answers it with its positive button. */
	public static void confirm() throws Exception {
		// ProgressDialog is an AlertDialog subclass, so it is excluded; otherwise confirm could
		// press a spinner's button instead of waiting for the question itself.
		assertTrue(AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button posted.
		AppLauncher.idle();
	}

	@Test
	public void enteredAddressAndZipDialogSearchNearThem() throws Exception {
		FindUrgentCareActivity screen = open(SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42"));
		View go = selectLocation(screen, R.id.urgent_care_radio_enter);
		((EditTextControl) screen.findViewById(R.id.editText_urgent_care_form_address)).setText("2500 N Clark St, Chicago, IL 60614");
		go.performClick();
		// A typed address leads to a question before the search runs.
		confirm();
		View view = results(screen, "enter_location_result_fragment");
		assertEquals("In-network centers (2)", text(view, R.id.textView_urgent_care_result_in_network_centers));
		ListView list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		assertEquals("Lincoln Park Immediate Care", text(row(list, 0), R.id.textView_urgent_care_title));

		// Back to the form; Go with the field empty opens the address dialog.
		screen.onBackPressed();
		AppLauncher.idle();
		// Clears the recorded alert dialogs so that the latest one below is the zip error, not the
		// earlier confirm.
		ShadowAlertDialog.reset();
		((EditTextControl) screen.findViewById(R.id.editText_urgent_care_form_address)).setText("");
		screen.findViewById(R.id.urgent_care_form_go_button).performClick();
		AppLauncher.idle();
		Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Enter Location Dialog")).getDialog();
		EditText zip = (EditText) dialog.findViewById(R.id.edittext_urgent_care_form_location_dialog_zipcode);
		// Four digits are not a valid zip, which leads to the error message checked below.
		zip.setText("8020");
		dialog.findViewById(R.id.button_urgent_care_form_location_dialog_go).performClick();
		AppLauncher.idle();
		assertEquals("Please select a valid zip code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();

		// Turned while the dialog shows, the rebuilt dialog's Go still searches.
		Bundle state = new Bundle();
		// Saves state, destroys the screen and builds a new one from the same intent and bundle,
		// as on rotation; the dialog fragment comes back under its tag.
		ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
		AppLauncher.pauseAll();
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		ActivityController<FindUrgentCareActivity> turned = Robolectric.buildActivity(FindUrgentCareActivity.class, screen.getIntent()).setup(state);
		screen = turned.get();
		AppLauncher.idle();
		dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Enter Location Dialog")).getDialog();
		zip = (EditText) dialog.findViewById(R.id.edittext_urgent_care_form_location_dialog_zipcode);
		zip.setText("80202");
		dialog.findViewById(R.id.button_urgent_care_form_location_dialog_go).performClick();
		// Waits for a dialog whose title contains Confirm, because the zip Go asks before
		// searching.
		AppLauncher.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("Confirm"), 10000);
		confirm();
		view = results(screen, "enter_location_result_fragment");
		list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		assertEquals("LoDo Urgent Care", text(row(list, 0), R.id.textView_urgent_care_title));
		// Pauses the rebuilt screen so it is not left resumed.
		turned.pause();
	}
	/** The device's contacts: one contact with a work address in Chicago. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() {
			return true;
		}

		/**
		 * Any Data URI gets one postal row, and any other URI gets the contact row with id 7; the
		 * postal cursor uses the caller's projection, so the seven values are matched to its
		 * columns by position.
		 */
		@Override public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String sort) {
			if (uri.toString().startsWith(ContactsContract.Data.CONTENT_URI.toString())) {
				MatrixCursor rows = new MatrixCursor(projection);
				rows.addRow(new Object[] {StructuredPostal.TYPE_WORK, "150 N Michigan Ave\nChicago, IL 60601", "150 N Michigan Ave", "Chicago", "IL", "60601", "US"});
				return rows;
			}
			MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			contact.addRow(new Object[] {"7", "Dr. Rivera"});
			return contact;
		}

		/**
		 * The type and write methods do nothing, because the search only reads contacts.
		 */
		@Override public String getType(final Uri uri) {
			return null;
		}

		@Override public Uri insert(final Uri uri, final ContentValues values) {
			return null;
		}

		@Override public int delete(final Uri uri, final String selection, final String[] args) {
			return 0;
		}

		@Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
			return 0;
		}
	}

	@Test
	public void favouriteLocationAndContactAddressSearchNearThem() throws Exception {
		// The location is added to the server's stored favourites before sign-in, so it is among
		// the favourites loaded then.
		ArrayNode locations = (ArrayNode) StandIn.start().getStore().findByUsername("ann.lee@pelvedex.example").getFavorites("P1001").get("locations");
		ObjectNode office = locations.addObject();
		office.put("favId", "F1");
		office.put("type", "L");
		office.put("displayName", "Office");
		office.put("streetAddress", "1800 Broadway");
		office.put("city", "Boulder");
		office.put("state", "CO");
		office.put("postalCode", "80302");
		FindUrgentCareActivity screen;
		try {
			screen = open(SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42"));
		} finally {
			// Cleared right after sign-in, whether sign-in succeeded or not; the screen keeps the
			// favourites it already loaded.
			locations.removeAll();
		}
		View go = selectLocation(screen, R.id.urgent_care_radio_favorite);
		ListView addresses = (ListView) screen.findViewById(R.id.listview_urgent_care_form_addresses);
		// Two entries show; the one at position 1 is picked, and the result below shows it is the
		// added location.
		assertEquals(2, addresses.getAdapter().getCount());
		addresses.performItemClick(row(addresses, 1), 1, 0);
		go.performClick();
		View view = results(screen, "enter_location_result_fragment");
		ListView list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		assertEquals("Boulder Walk-In Clinic", text(row(list, 0), R.id.textView_urgent_care_title));

		screen.onBackPressed();
		AppLauncher.idle();
		// Registers the Contacts provider under the contacts authority, so the app's contact
		// queries get its rows.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		selectLocation(screen, R.id.urgent_care_radio_contacts);
		// Choosing contacts asks a question first, and confirming it starts the pick.
		confirm();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the contact URI with id 7, the id that the provider's contact row carries.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		AppLauncher.idle();
		// Go searches near the contact's work address read from the provider.
		screen.findViewById(R.id.urgent_care_form_go_button).performClick();
		view = results(screen, "enter_location_result_fragment");
		list = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
		assertEquals("Loop Urgent Care", text(row(list, 0), R.id.textView_urgent_care_title));
	}
}
