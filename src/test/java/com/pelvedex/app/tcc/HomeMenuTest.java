/*
 * Tests the signed-in home screen's action-bar items, its About and Contact Us dialogs, the logout
 * question and the search hub. The package-visible helpers home, tap, shown, started and confirm
 * are shared with other tests, such as AppWideTest. home signs in and closes the first-visit About
 * dialog, so each test starts on an uncovered home screen. started consumes the next
 * started-activity intent, so each assertion checks the screen started by the action just before
 * it.
 */
package com.pelvedex.app.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvedex.app.tcc.costcalc.CostCalculatorActivity;
import com.pelvedex.app.tcc.favorite.FavouriteActivity;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.settings.SettingsActivity;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;

/**
 * The home screen's action-bar menu and the search hub it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest extends StandInTest {

	/**
	 * Signs in to the home screen and closes the About dialog of the first visit.
	 */
	static Activity home() throws Exception {
		Activity home = SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42");
		// The About dialog shows up only after sign-in work runs on the looper, so this waits up
		// to five seconds before clicking its OK.
		AppLauncher.waitFor(() -> shown(R.id.button_about_this_app_ok) != null, 5000);
		shown(R.id.button_about_this_app_ok).findViewById(R.id.button_about_this_app_ok).performClick();
		return home;
	}

	/**
	 * Taps the action-bar item with the id: the window hands it to the activity's
	 * onMenuItemSelected, from which ActionBarSherlock calls the screen's onOptionsItemSelected.
	 */
	static boolean tap(final Activity activity, final int id) {
		// The result is what the screen's handler reports, so assertTrue around tap checks that
		// the id was handled.
		return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
	}

	/**
	 * The dialog showing a view with the id, or null.
	 */
	static Dialog shown(final int viewId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, so an older dialog still showing is not found; a
		// dismissed one gives null.
		return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
	}

	/**
	 * The class name of the screen the app started last.
	 */
	static String started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so a second call with no new start
		// gives null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * Presses OK on the screen's error dialog; returns its message.
	 */
	static String confirm(final FragmentActivity activity) {
		// The message is read before OK is pressed, because pressing OK can dismiss the dialog.
		String message = StartTest.errorMessage(activity);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("errorDialog");
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the button's listener finish, for example by starting another screen, before
		// the caller checks started().
		AppLauncher.idle();
		return message;
	}

	@Test
	public void menuOpensFavouritesSearchAndSettings() throws Exception {
		Activity home = home();
		assertTrue(tap(home, 106));
		assertEquals(FavouriteActivity.class.getName(), started());
		assertTrue(tap(home, 101));
		assertEquals(SearchActivity.class.getName(), started());
		assertTrue(tap(home, 104));
		assertEquals(SettingsActivity.class.getName(), started());
	}

	@Test
	public void aboutShowsTheVersionAndContactUsDialsItsNumber() throws Exception {
		Activity home = home();
		tap(home, 901);
		TextView about = (TextView) shown(R.id.textview_about_this_app_message).findViewById(R.id.textview_about_this_app_message);
		assertTrue(about.getText().toString().endsWith("Version 1.0"));

		tap(home, 2001);
		TextView call = (TextView) shown(R.id.contactus_textview_call_us_toll_free_at).findViewById(R.id.contactus_textview_call_us_toll_free_at);
		Spanned text = (Spanned) call.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(call);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:800-555-0199", dial.getDataString());
	}

	@Test
	public void backAndLogoutAskThenReturnToLoginWithTheSessionCleared() throws Exception {
		FragmentActivity home = (FragmentActivity) home();
		// Back on home is expected to ask the logout question. The dialog is dismissed rather than
		// confirmed, so the menu logout below starts from the same signed-in screen.
		home.onBackPressed();
		AppLauncher.idle();
		assertEquals(home.getString(R.string.do_you_wish_to_logout), StartTest.errorMessage(home));
		((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("errorDialog")).dismiss();
		AppLauncher.idle();

		tap(home, 1001);
		AppLauncher.idle();
		assertEquals(home.getString(R.string.do_you_wish_to_logout), confirm(home));
		assertEquals(SSOLoginActivity.class.getName(), started());
		// Confirming logout is expected to clear the security token kept in ConfigModel.
		assertNull(ConfigModel.getInstance().getSecurityToken());
	}

	@Test
	public void searchHubOpensItsThreeSearchesAndHomeReturnsHome() throws Exception {
		tap(home(), 101);
		// next starts the hub so that its views exist. Each of the three clicks then queues a
		// start, which started() reads in turn.
		Activity search = AppLauncher.next(2000);
		search.findViewById(R.id.search_urgent_care).performClick();
		assertEquals(FindUrgentCareActivity.class.getName(), started());
		search.findViewById(R.id.search_medical_procedure).performClick();
		assertEquals(CostCalculatorActivity.class.getName(), started());
		search.findViewById(R.id.search_physician).performClick();
		assertEquals(FindPhysicianActivity.class.getName(), started());

		assertTrue(tap(search, 100));
		assertEquals(GEHealthMobile.class.getName(), started());
	}

	@Test
	public void eachFeatureOffersItsOwnAbout() throws Exception {
		Activity home = home();
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		int[] ids = {1000, 1002, 1010, 1005};
		int[] titles = {R.string.about_urgent_care_title, R.string.about_cost_calculator_title, R.string.about_physician_finder, R.string.about_my_benefits};
		// The arrays are paired by index: grid tile i opens a feature whose menu item ids[i]
		// should show an About dialog titled titles[i].
		for (int i = 0; i < ids.length; i++) {
			((ViewGroup) grid.getChildAt(i)).getChildAt(1).performClick();
			Activity feature = AppLauncher.next(2000);
			assertTrue(tap(feature, ids[i]));
			Dialog about = shown(R.id.textview_about_this_app_title);
			assertEquals(home.getString(titles[i]), ((TextView) about.findViewById(R.id.textview_about_this_app_title)).getText().toString());
			// Dismissing the dialog stops shown() from returning it again for the next feature.
			about.dismiss();
		}
	}
}
