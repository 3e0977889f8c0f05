/*
 * Exercises one profile of the ANN account: its display, editing with form checks, deletion,
 * adding, and the adding, editing and deleting of its saved locations. Tests that need an extra
 * profile or location write it straight into the server's member record and take it out again in
 * finally, because every test signing in as this account shares that record. Screens are reached
 * through ProfilesTest.openProfiles and openProfile. Results are read on screen and in the server
 * record, and for locations also in the ConfigModel cache. The small helpers fill forms, pick
 * dates in the DatePickerDialog, and read and dismiss alerts.
 */
package com.pelvedex.app.tcc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.State;
import com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import stub.librarian.Json;
import stub.librarian.Member;

/**
 * One profile: viewing, editing, deleting and adding it, and its saved locations.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInTest {

	private static final String ANN = "ann.lee@pelvedex.example";

	/**
	 * Looks the member record up on every call rather than keeping it in a field.
	 */
	private static Member ann() throws Exception {
		return StandIn.start().getStore().findByUsername(ANN);
	}

	/** Gives Ann's account one more profile on the server, as another device would have added it. */
	private static ObjectNode addOnServer(final String id, final String first) throws Exception {
		// The profile is marked not primary with "N"; the tests then find it on row 2, after the
		// two profiles the account already has.
		ObjectNode profile = Json.object();
		profile.put("profileId", id);
		profile.put("firstName", first);
		profile.put("lastName", "Lee");
		profile.put("gender", "F");
		profile.put("dob", "5/20/2012");
		profile.put("primaryFlag", "N");
		// The change goes only into the server's list; the app sees it on the next sign-in through
		// openProfiles.
		ann().getProfiles().add(profile);
		return profile;
	}

	private static void removeOnServer(final String id) throws Exception {
		// Holds the record's lock while removing each entry whose profileId matches the given id.
		synchronized (ann()) {
			for (int i = 0; i < ann().getProfiles().size(); i++) {
				if (ann().getProfiles().get(i).path("profileId").asText().equals(id)) {
					ann().getProfiles().remove(i);
				}
			}
		}
	}

	/** Opens the profile on the given row of Ann's profiles list. */
	private static ProfileActivity openProfile(final ProfileViewActivity profiles, final int row) throws Exception {
		ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
		// The row's view, position and id are all passed as the row index, so the item listener
		// receives the row the test means.
		list.performItemClick(list.getChildAt(row), row, row);
		ProfileActivity profile = (ProfileActivity) AppLauncher.next(2000);
		// The title is waited for because the profile screen fills its fields only after its data
		// loads.
		AppLauncher.waitFor(() -> profile.findViewById(R.id.profile_title) != null, 10000);
		return profile;
	}

	private static String text(final Activity activity, final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a date in the date picker the age field opens. */
	private static void pickBirthDate(final Activity activity, final int year, final int month, final int day) {
		activity.findViewById(R.id.editText_profile_age).performClick();
		AppLauncher.idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so callers pass a calendar month and it is reduced by
		// one here.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
	}

	/** The message of the latest alert, dismissing it. */
	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the dialog is dismissed, and dismissing leaves the form free
		// for the next try.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	@Test
	public void showsNameAgeGenderAndForThePrimaryTheAddressAndNotifications() throws Exception {
		ProfileViewActivity profiles = ProfilesTest.openProfiles(ANN, "Sunrise#42");
		ProfileActivity primary = openProfile(profiles, 0);
		assertEquals("ANN LEE'S PROFILE", text(primary, R.id.profile_title));
		assertEquals("Ann", text(primary, R.id.editText_profile_first_name));
		assertEquals("Female", text(primary, R.id.editText_profile_gender));
		// The age comes from the stored birth date, so only a lower bound is checked, which stays
		// true as time passes.
		assertTrue(Integer.parseInt(text(primary, R.id.editText_profile_age)) >= 46);
		assertEquals("100 Congress Ave,", text(primary, R.id.address_home_street_address));
		assertEquals("Austin, TX 78701", text(primary, R.id.address_home_city_address));
		assertEquals("active", text(primary, R.id.profile_notification_status));
		// The primary profile starts with no saved locations.
		assertEquals(0, ((ListView) primary.findViewById(R.id.listView_favorites_location)).getCount());

		ProfileActivity ben = openProfile(profiles, 1);
		assertEquals("BEN LEE'S PROFILE", text(ben, R.id.profile_title));
		assertEquals("Male", text(ben, R.id.editText_profile_gender));
		// The address block is hidden for the profile on row 1.
		assertEquals(View.GONE, ben.findViewById(R.id.address_field).getVisibility());
	}

	@Test
	public void editSavesNamesGenderAndBirthDateAndChecksTheForm() throws Exception {
		addOnServer("P1901", "Cara");
		try {
			ProfileViewActivity profiles = ProfilesTest.openProfiles(ANN, "Sunrise#42");
			// Row 2 is the profile addOnServer added.
			ProfileActivity cara = openProfile(profiles, 2);
			cara.findViewById(R.id.button_profile_edit).performClick();
			AppLauncher.idle();

			EditText first = (EditText) cara.findViewById(R.id.editText_profile_first_name);
			first.setText("");
			cara.findViewById(R.id.button_profile_done).performClick();
			// An empty first name is refused.
			assertEquals("Please select a valid first name", alert());
			first.setText("Carla");
			// A birth year of 1900 gives an age the form refuses.
			pickBirthDate(cara, 1900, 1, 1);
			cara.findViewById(R.id.button_profile_done).performClick();
			assertEquals("Illegal values entered (Age) \u00d0 please correct", alert());

			((EditText) cara.findViewById(R.id.editText_profile_last_name)).setText("Park");
			cara.findViewById(R.id.radio_profile_gender_male).performClick();
			pickBirthDate(cara, 2010, 3, 4);
			cara.findViewById(R.id.button_profile_done).performClick();
			// The title changes to the new name in upper case once the save answers.
			AppLauncher.waitFor(() -> "CARLA PARK'S PROFILE".equals(text(cara, R.id.profile_title)), 10000);

			ObjectNode saved = ann().findProfile("P1901");
			// The server joins the names into profileName, stores gender as one letter and writes
			// the date without leading zeros.
			assertEquals("Carla Park", saved.path("profileName").asText());
			assertEquals("M", saved.path("gender").asText());
			assertEquals("3/4/2010", saved.path("dob").asText());
			assertEquals("Male", text(cara, R.id.editText_profile_gender));
		} finally {
			removeOnServer("P1901");
		}
	}

	@Test
	public void deletingTheActiveSecondaryProfileMakesThePrimaryActive() throws Exception {
		addOnServer("P1902", "Cara");
		try {
			ProfileViewActivity profiles = ProfilesTest.openProfiles(ANN, "Sunrise#42");
			ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
			// The status radio on row 2 makes that profile active; ConfigModel is polled until the
			// server's answer sets it.
			list.getChildAt(2).findViewById(R.id.radioButton_Status).performClick();
			AppLauncher.waitFor(() -> "P1902".equals(ConfigModel.getInstance().getActiveProfileId()), 10000);

			ProfileActivity cara = openProfile(profiles, 2);
			cara.findViewById(R.id.button_profile_edit).performClick();
			AppLauncher.idle();
			cara.findViewById(R.id.button_delete).performClick();
			// Confirms the delete alert.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// peekNextStartedActivity leaves the intent in place, so AppLauncher.next can still
			// take it below.
			assertTrue(AppLauncher.waitFor(() -> shadowOf(cara).peekNextStartedActivity() != null, 10000));

			assertNull(ann().findProfile("P1902"));
			// With the active profile deleted, the primary profile P1001 becomes active.
			assertEquals("P1001", ConfigModel.getInstance().getActiveProfileId());
			ProfileViewActivity after = (ProfileViewActivity) AppLauncher.next(1000);
			ListView listAfter = (ListView) after.findViewById(R.id.listView_profile_list);
			// The relisted screen shows only the two original profiles.
			AppLauncher.waitFor(() -> listAfter.getChildCount() == 2, 10000);
			assertEquals(2, listAfter.getChildCount());
		} finally {
			// The removal in finally also covers a failure before the delete took place.
			removeOnServer("P1902");
		}
	}

	@Test
	public void addProfileCreatesItOnTheServerAndListsIt() throws Exception {
		ProfileViewActivity profiles = ProfilesTest.openProfiles(ANN, "Sunrise#42");
		profiles.findViewById(R.id.addProfileButton).performClick();
		// The intent is kept because Robolectric does not return the add screen's result by
		// itself; receiveResult below delivers it.
		Intent addIntent = shadowOf(profiles).peekNextStartedActivityForResult().intent;
		Activity add = AppLauncher.next(2000);
		try {
			((EditTextControl) add.findViewById(R.id.editText_add_profile_first_name)).setText("Dana");
			((EditTextControl) add.findViewById(R.id.editText_add_profile_last_name)).setText("Lee");
			add.findViewById(R.id.radio_profile_gender_female).performClick();
			pickBirthDate(add, 2015, 7, 9);
			add.findViewById(R.id.button_add_profile_done).performClick();
			// The add screen finishing shows the save has answered.
			assertTrue(AppLauncher.waitFor(add::isFinishing, 10000));

			String id = null;
			// The server assigns the id, so the new profile is found by first name, and its date
			// is checked along the way.
			for (org.codehaus.jackson.JsonNode p : ann().getProfiles()) {
				if (p.path("firstName").asText().equals("Dana")) {
					id = p.path("profileId").asText();
					assertEquals("7/9/2015", p.path("dob").asText());
				}
			}
			assertTrue(id != null);
			// Hands the add screen's result code and intent to the list screen, which is then
			// expected to show three rows.
			shadowOf(profiles).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
			ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
			AppLauncher.waitFor(() -> list.getChildCount() == 3, 5000);
			assertEquals("Dana Lee", ProfilesTest.name(list, 2));
		} finally {
			// Cleanup looks the profile up by first name, since id stays unknown if the test
			// failed earlier, and stops after the first match.
			for (org.codehaus.jackson.JsonNode p : ann().getProfiles()) {
				if (p.path("firstName").asText().equals("Dana")) {
					removeOnServer(p.path("profileId").asText());
					break;
				}
			}
		}
	}

	/** Fills the location form (a null leaves a field as it is; a street comes with the city Austin), picks the state by its code and presses Done. */
	private static void fillLocation(final Activity profile, final String name, final String street, final String state,
			final String zip) {
		int[] ids = {R.id.editText_add_profile_location_name, R.id.editText_add_profile_street_address, R.id.editText_add_profile_city,
				R.id.editText_add_profile_zip};
		// ids and values line up by index; a null street also leaves the city untouched.
		String[] values = {name, street, street == null ? null : "Austin", zip};
		for (int i = 0; i < ids.length; i++) {
			if (values[i] != null) {
				((EditTextControl) profile.findViewById(ids[i])).setText(values[i]);
			}
		}
		Spinner states = (Spinner) profile.findViewById(R.id.urgent_care_form_location_dialog_spinner_states);
		// Runs only when a state code is given, selecting each spinner item whose getStatecode
		// equals it.
		for (int i = 0; state != null && i < states.getCount(); i++) {
			if (state.equals(((State) states.getItemAtPosition(i)).getStatecode())) {
				states.setSelection(i);
			}
		}
		profile.findViewById(R.id.button_add_location_done).performClick();
		AppLauncher.idle();
	}

	/** The number of rows of the profile's locations list, -1 while another screen shows. */
	private static int locationCount(final Activity profile) {
		ListView list = (ListView) profile.findViewById(R.id.listView_favorites_location);
		// Returning -1 while the list is absent keeps a wait for a count from passing while the
		// form still covers the list.
		return list == null ? -1 : list.getCount();
	}

	/** The title of a row of the profile's locations list. */
	private static String location(final Activity profile, final int row) {
		ListView list = (ListView) profile.findViewById(R.id.listView_favorites_location);
		// The row is built from the adapter rather than from the list's children, so the list need
		// not be laid out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView_location_title)).getText().toString();
	}

	@Test
	public void addingAndEditingALocationSavesItOnTheServerOnceTheFormIsValid() throws Exception {
		// locations is the server's array for profile P1001; finally empties it whatever the test
		// added.
		ArrayNode locations = (ArrayNode) ann().getFavorites("P1001").get("locations");
		try {
			ProfileActivity profile = openProfile(ProfilesTest.openProfiles(ANN, "Sunrise#42"), 0);
			profile.findViewById(R.id.button_add_location).performClick();
			AppLauncher.idle();
			// No state is picked, so the form is refused. The next call picks TX but gives a
			// three-digit zip, and the name and street typed here stay in the form.
			fillLocation(profile, "Office", "500 W 2nd St", null, "78701");
			assertEquals("Please select a valid State", alert());
			fillLocation(profile, null, null, "TX", "787");
			assertEquals("Please select a valid Zip Code", alert());
			// Only the zip changes; the form is now valid, and the location is saved and listed as
			// one row.
			fillLocation(profile, null, null, null, "78701");
			assertTrue(AppLauncher.waitFor(() -> locationCount(profile) == 1, 10000));
			assertEquals(1, locations.size());
			JsonNode saved = locations.get(0);
			// Joining the five fields with | checks them all in one assert.
			assertEquals("Office|500 W 2nd St|Austin|TX|78701", saved.path("displayName").asText() + "|" + saved.path("streetAddress").asText()
					+ "|" + saved.path("city").asText() + "|" + saved.path("state").asText() + "|" + saved.path("postalCode").asText());
			assertEquals("Office", location(profile, 0));
			// The app's cache holds the id the server gave the new location.
			FavoriteLocationDTO cached = ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations().get(0);
			assertEquals(saved.path("favId").asText(), cached.getFavId());

			profile.findViewById(R.id.button_profile_edit).performClick();
			AppLauncher.idle();
			ListView rows = (ListView) profile.findViewById(R.id.listView_favorites_location);
			// In edit mode a row click opens the location form for that location.
			rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
			AppLauncher.idle();
			// Only the name changes; the other fields keep the values of the location.
			fillLocation(profile, "Main office", null, null, null);
			assertTrue(AppLauncher.waitFor(() -> "Main office".equals(locations.get(0).path("displayName").asText()), 10000));
			assertTrue(AppLauncher.waitFor(() -> locationCount(profile) == 1, 5000));
			// The edit replaced the one entry on the server, on screen and in the cache, rather
			// than adding a second.
			assertEquals(1, locations.size());
			assertEquals("Main office", location(profile, 0));
			assertEquals(1, ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations().size());
		} finally {
			locations.removeAll();
		}
	}

	@Test
	public void deletingALocationOnTheEditScreenDeletesItOnTheServerOnDone() throws Exception {
		// Ann's primary profile has a location on the server, saved from another device.
		ArrayNode locations = (ArrayNode) ann().getFavorites("P1001").get("locations");
		// The location is written to the server's array before signing in, so the app loads it as
		// an existing location.
		ObjectNode gym = locations.addObject();
		String[] fields = {"favId", "F1990", "profileId", "P1001", "type", "L", "displayName", "Gym", "streetAddress", "300 Bowie St",
				"city", "Austin", "state", "TX", "postalCode", "78703"};
		for (int i = 0; i < fields.length; i += 2) {
			gym.put(fields[i], fields[i + 1]);
		}
		try {
			ProfileActivity profile = openProfile(ProfilesTest.openProfiles(ANN, "Sunrise#42"), 0);
			assertEquals("Gym", location(profile, 0));
			profile.findViewById(R.id.button_profile_edit).performClick();
			AppLauncher.idle();
			ListView rows = (ListView) profile.findViewById(R.id.listView_favorites_location);
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.button_delete_location).performClick();
			// UrgentCareSearchTest.confirm answers the delete confirmation.
			UrgentCareSearchTest.confirm();
			// After confirming, the server still holds the location; the delete is sent only when
			// Done is pressed.
			assertEquals(1, locations.size());
			profile.findViewById(R.id.button_profile_done).performClick();
			// The list shows no rows only after the server's array is empty.
			assertTrue(AppLauncher.waitFor(() -> locations.size() == 0, 10000));
			assertTrue(AppLauncher.waitFor(() -> locationCount(profile) == 0, 5000));
		} finally {
			locations.removeAll();
		}
	}
}
