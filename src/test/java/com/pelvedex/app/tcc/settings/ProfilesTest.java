/*
 * Signs a member in, opens the profiles list from the settings screen and checks its rows in
 * order. It then switches the active profile with a row's radio button, and checks that the
 * configured active id and the active profile's age and gender follow. openProfiles goes through
 * SettingsTest.openSettings and waits until every adapter item has a laid-out child, so callers
 * can read rows by index. The last part removes a profile from the server's stored member before
 * tapping it, and re-adds it in a finally block.
 */
package com.pelvedex.app.tcc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.SettingsProfileAdapter;
import com.pelvedex.app.tcc.util.TCCUtil;

import stub.librarian.Member;

/**
 * The profiles list: the member's profiles, primary first, and choosing the active one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest extends StandInTest {

	/** Signs in and opens the profiles list from the settings screen's profile row. */
	static ProfileViewActivity openProfiles(final String user, final String password) throws Exception {
		SettingsActivity settings = SettingsTest.openSettings(user, password);
		Preference row = settings.findPreference(settings.getString(R.string.settings_key_profile));
		// Calls the profile row's own click listener, which starts the profiles screen that
		// AppLauncher.next then returns.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		ProfileViewActivity profiles = (ProfileViewActivity) AppLauncher.next(2000);
		ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
		// Waits until the adapter is set and the list has one child view per item; without this,
		// getChildAt in name() could return null.
		AppLauncher.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount(), 10000);
		return profiles;
	}

	/** The name shown on a row of the profiles list. */
	static String name(final ListView list, final int row) {
		// Reads a laid-out child, not an adapter view, so the row must already be on screen, which
		// openProfiles waits for.
		return ((TextView) list.getChildAt(row).findViewById(R.id.textView_Name)).getText().toString();
	}

	@Test
	public void listsPrimaryFirstAndSwitchesTheActiveProfile() throws Exception {
		ProfileViewActivity profiles = openProfiles("maria.gomez@pelvedex.example", "River#19");
		ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
		assertEquals(3, list.getChildCount());
		assertEquals("Maria Gomez", name(list, 0));
		assertEquals("Luis Gomez", name(list, 1));
		assertEquals("Sofia Gomez", name(list, 2));
		assertEquals("P3001", ConfigModel.getInstance().getActiveProfileId());

		list.getChildAt(1).findViewById(R.id.radioButton_Status).performClick();
		// The switch completes asynchronously, so the test polls up to 10 seconds for the active
		// id to change instead of asserting right after the click.
		assertTrue(AppLauncher.waitFor(() -> "P3002".equals(ConfigModel.getInstance().getActiveProfileId()), 10000));
		assertEquals("M", TCCUtil.getInstance().getAgeGenderofActiveProfile().getMemberGender());
		// The age is only checked to be at least 37, which stays true as time passes.
		assertTrue(Integer.parseInt(TCCUtil.getInstance().getAgeGenderofActiveProfile().getAge()) >= 37);

		// Sofia's profile is gone from the server meanwhile: the switch fails and Luis stays active.
		Member maria = StandIn.start().getStore().findByUsername("maria.gomez@pelvedex.example");
		ObjectNode sofia = maria.findProfile("P3003");
		// Index 2 is taken to be the third row's profile; the node was fetched by id just above so
		// the finally block can add it back.
		maria.getProfiles().remove(2);
		try {
			list.getChildAt(2).findViewById(R.id.radioButton_Status).performClick();
			// The error dialog tagged errorDialog marks that the failed switch has finished; the
			// assertions below check the outcome.
			AppLauncher.waitFor(() -> profiles.getSupportFragmentManager().findFragmentByTag("errorDialog") != null, 10000);
		} finally {
			maria.getProfiles().add(sofia);
		}
		assertEquals("P3002", ConfigModel.getInstance().getActiveProfileId());
		// The adapter's radio selection must also stay on the second row, not just the stored id.
		assertEquals(1, ((SettingsProfileAdapter) list.getAdapter()).getActiveProfilePosition());
	}
}
