/*
 * Drives the sign-in screen's help links under Robolectric and checks what each one starts. The
 * need-help link shows a list with two items: the forgotten-username-or-password item starts a
 * view intent for a portal page, and the contact-us item shows the call-us text. The
 * create-username link asks for confirmation before Registration starts. Extending StandInTest
 * runs the stub server's setup before each test and the settle step after it.
 */
package com.pelvedex.app.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Intent;

import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.registration.Registration;

/**
 * The login screen's help: the need-help dialog and its links, and creating a new username.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpTest extends StandInTest {

	@Test
	public void needHelpOffersForgotPasswordPageAndContactUs() {
		// setup() runs create, start and resume, so the screen's click handlers are bound before
		// the first tap.
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		login.findViewById(R.id.textview_need_help).performClick();
		HomeMenuTest.shown(R.id.need_help_screen_textview_i_forget_my_tcc_username_password)
				.findViewById(R.id.need_help_screen_textview_i_forget_my_tcc_username_password).performClick();
		// The forgotten-password item opens no screen of the app. It starts an ACTION_VIEW intent,
		// which the shadowed application records as its next started activity, and the test reads
		// it from there.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().contains("account-portal.example/portal/ShowVerificationQuestions"));

		// The need-help list is still showing after the browser intent, so the contact-us item can
		// be tapped from the same view.
		HomeMenuTest.shown(R.id.need_help_screen_textview_contactus).findViewById(R.id.need_help_screen_textview_contactus).performClick();
		assertNotNull(HomeMenuTest.shown(R.id.contactus_textview_call_us_toll_free_at));
	}

	@Test
	public void createNewUsernameAsksThenOpensRegistration() {
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		login.findViewById(R.id.textview_create_TCC_username).performClick();
		// The confirmation is a plain AlertDialog, so Robolectric's latest-dialog record is where
		// the test finds it.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.create_newuser_content), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Only the positive button leads on. idle runs the queued start before started() is read.
		AppLauncher.idle();
		assertEquals(Registration.class.getName(), HomeMenuTest.started());
	}
}
