/*
 * Walks one new member through registration: identity check, account creation, stopping at the
 * security-question step, and resuming that step by signing in. It continues through
 * notifications, completion, the home screen and a second sign-in. type fills fields by id and
 * presses the next-step button the screens share. error reads the "errorDialog" fragment's
 * message, and alert reads the latest AlertDialog, so each assertion follows the press that caused
 * it. Before the last sign-in the test waits for the server's member record to show the terms
 * accepted, so that sign-in is expected to open home without the dialog.
 */
package com.pelvedex.app.tcc.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.StartTest;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import stub.librarian.Member;

/**
 * Registering a new member from the login screen, through to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends StandInTest {

	/**
	 * The password differs from the refused "garden#5" only in its capital first letter.
	 */
	private static final String USER = "dana.kim@pelvedex.example";
	private static final String PASSWORD = "Garden#5";

	@Test
	public void newMemberRegistersIsSentBackToThePendingStepThenStartsTheAppAndSignsInLater() throws Exception {
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		login.findViewById(R.id.textview_create_TCC_username).performClick();
		// The positive button of the alert the create-username link shows opens the identity step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Registration identity = (Registration) AppLauncher.next(1000);
		// The first try sends a security number the server refuses. Only that number is retyped on
		// the next call, so the other two fields keep their values.
		type(identity, R.id.editText_registration_fields_sso_id, "246813579", R.id.editText_registration_fields_dob, "07/21",
				R.id.editText_registration_fields_security_number, "1234");
		assertEquals("Insufficient verification info provided.", error(identity));
		type(identity, R.id.editText_registration_fields_security_number, "4321");
		// The cast to CreateRegistration fails unless the corrected identity moved the flow on.
		CreateRegistration account = (CreateRegistration) AppLauncher.next(10000);

		type(account, R.id.edittext_username, "ann.lee@pelvedex.example", R.id.editText_password, "Sunrise#42",
				R.id.editText_confirm_password, "Sunrise#42");
		// A username that already has an account is refused by the server.
		assertEquals("Username is taken, please select another", error(account));
		type(account, R.id.edittext_username, USER, R.id.editText_password, "garden#5", R.id.editText_confirm_password, "garden#5");
		// The all-lower-case password is refused through an AlertDialog, not through the
		// errorDialog fragment.
		assertEquals("Please enter a valid password", alert());
		type(account, R.id.editText_password, PASSWORD);
		// The password is now retyped but the confirmation still holds the old lower-case value,
		// so the form asks for it again.
		assertEquals("Please re-enter a valid password", error(account));
		type(account, R.id.editText_confirm_password, PASSWORD);
		// startedIs removes the started intent without building the activity. The test therefore
		// leaves the flow at the security-question step, as a member who quits there would.
		assertTrue(AppLauncher.waitFor(() -> startedIs(SecurityQuestionRegistration.class), 10000));

		// The member stops here; signing in sends them back into the security questions.
		Activity questions = SignInTest.signIn(USER, PASSWORD);
		// Signing in to an account that is still registering opens SecurityQuestionRegistration
		// instead of home.
		assertTrue(questions instanceof SecurityQuestionRegistration);
		ListView list = (ListView) questions.findViewById(R.id.listView_registeration_security_question);
		// The rows are read through the adapter, so the test waits until it is set.
		AppLauncher.waitFor(() -> list.getAdapter() != null, 10000);
		View next = questions.findViewById(R.id.button_registration_verity_identity_next_step);
		String[] answers = {"Rex", "Austin", "ab"};
		// For each of the three slots: tap the row, pick the first question in the alert it shows,
		// then type the answer.
		for (int slot = 0; slot < answers.length; slot++) {
			answer(list, slot, null);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			answer(list, slot, answers[slot]);
		}
		// With "ab" as the third answer the button stays hidden; replacing it with "Ford" shows
		// it.
		assertEquals(View.GONE, next.getVisibility());
		answer(list, 2, "Ford");
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();

		Activity notifications = AppLauncher.next(10000);
		assertTrue(notifications instanceof NotificationRegistration);
		((CompoundButton) notifications.findViewById(R.id.emailCheck)).setChecked(true);
		type(notifications, R.id.editText_registration_email, "dana.kim@example.com");
		// The cast to CompleteRegistration fails unless the notification step was accepted.
		CompleteRegistration complete = (CompleteRegistration) AppLauncher.next(10000);
		complete.findViewById(R.id.button_registration_start_app).performClick();
		assertTrue(AppLauncher.next(10000) instanceof GEHealthMobile);
		SignInTest.termsDialog().findViewById(R.id.button_terms_and_condition_accept).performClick();
		Member member = StandIn.start().getStore().findByUsername(USER);
		// The next sign-in must not race the accept call, so the test polls the server's record
		// until it reports the terms accepted.
		AppLauncher.waitFor(member::isEulaAccepted, 5000);

		assertTrue(SignInTest.signIn(USER, PASSWORD) instanceof GEHealthMobile);
		assertNull(SignInTest.termsDialog());
	}

	/** Taps a question slot (answer null) or types its answer. */
	private static void answer(final ListView list, final int slot, final String answer) {
		// populateItems lays out the list so that getChildAt returns the row for the slot.
		shadowOf(list).populateItems();
		View row = list.getChildAt(slot);
		if (answer == null) {
			row.performClick();
		} else {
			((EditTextControl) row.findViewById(R.id.editText_registration_security_question_answer)).setText(answer);
		}
	}

	/** Types into the screen's fields (id, text pairs), then presses its next-step button. */
	private static void type(final Activity screen, final Object... fields) {
		// fields alternates Integer ids and String texts. An odd length or a swapped pair throws.
		for (int i = 0; i < fields.length; i += 2) {
			((EditTextControl) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		// Clearing earlier alerts lets alert() return only what this press showed, or null.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.button_registration_verity_identity_next_step).performClick();
		AppLauncher.idle();
	}

	/** Waits for the screen's error dialog, closes it and returns its message. */
	private static String error(final FragmentActivity screen) throws Exception {
		AppLauncher.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("errorDialog") != null, 10000);
		String message = StartTest.errorMessage(screen);
		((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("errorDialog")).dismiss();
		AppLauncher.idle();
		return message;
	}

	/** The message of the alert the last step showed. */
	private static String alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	/** Whether the next activity the app started is of that class (without starting it). */
	private static boolean startedIs(final Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Each call removes the intent it reads, so an activity of another class started first is
		// dropped and not checked again; null means nothing started yet.
		return intent != null && intent.getComponent().getClassName().equals(type.getName());
	}
}
