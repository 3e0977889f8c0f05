/*
 * Checks the primary profile's notification screen against the messaging preferences held in the
 * server's member record. It then saves edits and reads that same ObjectNode to see them. The
 * screen is reached through ProfilesTest.openProfiles, the first profile row and the notification
 * row. The edits change a record other tests also read, so the starting values taken first are
 * written back in finally. One save shows that a phone number without punctuation is refused while
 * SMS is on; the last shows that with SMS off the same number is stored as typed.
 */
package com.pelvedex.app.tcc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import stub.librarian.Json;

/**
 * The primary profile's notification preferences: shown from the server and saved back.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends StandInTest {

	@Test
	public void showsTheServersPreferencesAndSavesValidEdits() throws Exception {
		// stored is the node the server's record holds, so the waits below poll it directly for
		// the saved values.
		ObjectNode stored = StandIn.start().getStore().findByUsername("ann.lee@pelvedex.example").getMessagingPrefs();
		// before is taken ahead of any edit so finally can put the starting fields back.
		ObjectNode before = (ObjectNode) Json.copy(stored);
		try {
			ProfileViewActivity profiles = ProfilesTest.openProfiles("ann.lee@pelvedex.example", "Sunrise#42");
			ListView list = (ListView) profiles.findViewById(R.id.listView_profile_list);
			// Row 0 of the profiles list is the primary profile.
			list.performItemClick(list.getChildAt(0), 0, 0);
			ProfileActivity primary = (ProfileActivity) AppLauncher.next(2000);
			// The notification row is waited for because it exists only once the profile screen
			// has loaded.
			AppLauncher.waitFor(() -> primary.findViewById(R.id.profile_notification_layout) != null, 10000);
			primary.findViewById(R.id.profile_notification_layout).performClick();
			NotificationActivity notifications = (NotificationActivity) AppLauncher.next(2000);

			assertEquals("ann.lee@pelvedex.example", ((TextView) notifications.findViewById(R.id.email_notification_value)).getText().toString());
			CompoundButton email = (CompoundButton) notifications.findViewById(R.id.email_notification_switch);
			CompoundButton sms = (CompoundButton) notifications.findViewById(R.id.sms_notification_switch);
			// The server starts this account with email on and SMS off.
			assertTrue(email.isChecked());
			assertTrue(!sms.isChecked());

			// Edit makes the fields writable; each save below starts with it.
			notifications.findViewById(R.id.notification_edit_button).performClick();
			sms.setChecked(true);
			EditTextControl phone = (EditTextControl) notifications.findViewById(R.id.edittext_sms_notification_value);
			// The form takes a top-level domain of 2-4 letters only.
			((EditTextControl) notifications.findViewById(R.id.edittext_email_notification_value)).setText("ann@lee.info");
			// Ten digits with no punctuation fail the phone check while SMS is on.
			phone.setText("5125550199");
			notifications.findViewById(R.id.notification_done_button).performClick();
			assertEquals("Please enter a valid Cell phone number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();

			// The same digits with the area code in parentheses and a dash are accepted, and the
			// server stores them in dashed form.
			phone.setText("(512)555-0199");
			notifications.findViewById(R.id.notification_done_button).performClick();
			// The save answers asynchronously, so the SMS flag is polled before the other stored
			// fields are read.
			assertTrue(AppLauncher.waitFor(() -> stored.path("sms").asBoolean(), 10000));
			assertEquals("512-555-0199", stored.path("telephoneNumber").asText());
			assertEquals("ann@lee.info", stored.path("emailAddress").asText());
			// The shown email changes only after the save answers, hence the wait before the
			// assert.
			AppLauncher.waitFor(() -> "ann@lee.info".equals(((TextView) notifications.findViewById(R.id.email_notification_value)).getText().toString()), 5000);
			assertEquals("ann@lee.info", ((TextView) notifications.findViewById(R.id.email_notification_value)).getText().toString());

			// Without SMS the number is not checked, and is saved as typed.
			notifications.findViewById(R.id.notification_edit_button).performClick();
			sms.setChecked(false);
			phone.setText("5125550199");
			notifications.findViewById(R.id.notification_done_button).performClick();
			assertTrue(AppLauncher.waitFor(() -> !stored.path("sms").asBoolean(), 10000));
			assertEquals("5125550199", stored.path("telephoneNumber").asText());
		} finally {
			// Puts the saved fields back so later tests see the account's starting preferences.
			stored.putAll(before);
		}
	}
}
