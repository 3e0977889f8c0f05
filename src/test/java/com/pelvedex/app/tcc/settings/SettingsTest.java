/*
 * Checks the settings screen a member reaches from the home menu. The radius, sort and
 * result-count rows must show the values the server returned at sign-in. Turning location service
 * off must remove the location listeners. A radius change made before leaving must be what the
 * next sign-in shows. Local preferences for radius and location are cleared before signing in
 * again, so the values seen can only come from the server. A second test opens each legal-text row
 * and compares its dialog text with the matching HTML string resource.
 */
package com.pelvedex.app.tcc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Html;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.view.TruvenMenu;

/**
 * The settings screen: the search settings the server gives at sign-in, saved back on leaving,
 * and the terms, privacy policy and disclaimer rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTest {

	/** Signs in and opens the settings screen from the home screen's menu. */
	static SettingsActivity openSettings(final String user, final String password) throws Exception {
		Activity home = SignInTest.signIn(user, password);
		// Fires the settings menu item through the activity's shadow; that starts the settings
		// screen that AppLauncher.next picks up.
		shadowOf(home).clickMenuItem(TruvenMenu.SETTINGS_ID);
		return (SettingsActivity) AppLauncher.next(2000);
	}

	/** The value a settings row shows. */
	private static String shown(final SettingsActivity settings, final int key) {
		Preference preference = settings.findPreference(settings.getString(key));
		// Builds the preference's row view on demand, with no recycled view, and reads the custom
		// selected-value label rather than the preference summary.
		return ((TextView) preference.getView(null, settings.getListView())
				.findViewById(R.id.textview_settings_selectedvalue)).getText().toString();
	}

	@Test
	public void showsTheServersSettingsAndSavesAChangeForTheNextSignIn() throws Exception {
		SettingsActivity settings = openSettings("raj.patel@pelvedex.example", "Maple#77");
		assertEquals("25 miles", shown(settings, R.string.settings_key_radius));
		assertEquals("Name", shown(settings, R.string.settings_key_sort_result_by));
		assertEquals("All", shown(settings, R.string.settings_key_result_returned));
		CheckBoxPreference location = (CheckBoxPreference) settings.findPreference(settings.getString(R.string.settings_key_location_service));
		assertTrue(location.isChecked());

		LocationManager manager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
		// The two checks bracket setChecked(false): listeners registered while the box is checked
		// must be gone as soon as it is unchecked.
		assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		location.setChecked(false);
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

		((ListPreference) settings.findPreference(settings.getString(R.string.settings_key_radius))).setValue("10");
		// Leaving with back is what sends the settings to the server, so the test waits for the
		// screen to finish before signing in again.
		settings.onBackPressed();
		assertTrue(AppLauncher.waitFor(settings::isFinishing, 10000));

		// With both local keys removed, the next screen can only show 10 miles and an unchecked
		// box if the server kept them.
		PreferenceManager.getDefaultSharedPreferences(settings).edit().remove(settings.getString(R.string.settings_key_radius))
				.remove(settings.getString(R.string.settings_key_location_service)).commit();
		settings = openSettings("raj.patel@pelvedex.example", "Maple#77");
		assertEquals("10 miles", shown(settings, R.string.settings_key_radius));
		// The result-count row was not changed, so it must still show its sign-in value.
		assertEquals("All", shown(settings, R.string.settings_key_result_returned));
		location = (CheckBoxPreference) settings.findPreference(settings.getString(R.string.settings_key_location_service));
		assertFalse(location.isChecked());

		// Puts raj's settings back for the other tests.
		location.setChecked(true);
		((ListPreference) settings.findPreference(settings.getString(R.string.settings_key_radius))).setValue("25");
		// Leaving through the same save path stores the restored 25 miles and location-on values.
		settings.onBackPressed();
		AppLauncher.waitFor(settings::isFinishing, 10000);
	}

	@Test
	public void termsPrivacyPolicyAndDisclaimerRowsShowTheirText() throws Exception {
		SettingsActivity settings = openSettings("ann.lee@pelvedex.example", "Sunrise#42");
		// Each pair holds a row's title string and the content string that its dialog should show.
		int[][] rows = {{R.string.terms, R.string.terms_content}, {R.string.privacy_policy, R.string.privacy_policy_content},
				{R.string.disclaimer, R.string.disclaimer_content}};
		// Closes any dialogs still shown from sign-in before the rows are clicked.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		for (int[] row : rows) {
			Preference preference = settings.findPreference(settings.getString(row[0]));
			preference.getOnPreferenceClickListener().onPreferenceClick(preference);
			TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_about_this_app_message);
			// The dialog renders the content as HTML, so the expected text is the resource passed
			// through Html.fromHtml and flattened to plain text without tags.
			assertEquals(Html.fromHtml(settings.getString(row[1])).toString(), text.getText().toString());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}
}
