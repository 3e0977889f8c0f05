/*
 * Checks the app's start and the sign-in form without the stub server, since this class does not
 * extend StandInTest. The launcher test starts from the package's own launch intent, so it tests
 * the manifest's launcher entry. It expects the splash to finish and the sign-in screen to follow.
 * The form test walks Go through its states: disabled while the username is empty, a first press
 * that only reveals the password, and a second press with no password that shows the error dialog.
 */
package com.pelvedex.app.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * The start from the launcher, and the login form's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenLoginForm() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = AppLauncher.start(intent);
		assertTrue(splash instanceof SplashActivity);

		// The splash must give way to the sign-in screen within the 6000 passed here. It must also
		// mark itself finishing, so it is not left on the back stack.
		Activity login = AppLauncher.next(6000);
		assertTrue(splash.isFinishing());
		assertTrue(login instanceof SSOLoginActivity);
		assertEquals(View.VISIBLE, login.findViewById(R.id.edittext_sso_username).getVisibility());
		assertFalse(login.findViewById(R.id.button_sso_go).isEnabled());
		assertEquals("V 1.0", ((TextView) login.findViewById(R.id.textview_ssologin_versionname)).getText().toString());
	}

	@Test
	public void goNeedsUsernameThenRevealsPasswordThenAsksForIt() {
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		EditTextControl user = (EditTextControl) login.findViewById(R.id.edittext_sso_username);
		View password = login.findViewById(R.id.edittext_sso_password);
		Button go = (Button) login.findViewById(R.id.button_sso_go);

		user.setText("ann");
		assertTrue(go.isEnabled());
		user.setText("");
		assertFalse(go.isEnabled());

		user.setText("ann");
		// The password field stays hidden until Go is pressed with a username.
		assertEquals(View.GONE, password.getVisibility());
		go.performClick();
		assertEquals(View.VISIBLE, password.getVisibility());

		go.performClick();
		// idle runs the queued work so the error dialog fragment is added before errorMessage
		// looks it up.
		AppLauncher.idle();
		assertEquals(login.getString(R.string.enter_password), errorMessage(login));
	}

	/**
	 * The message of the error dialog the screen shows.
	 */
	public static String errorMessage(final FragmentActivity activity) {
		// The lookup depends on the screen adding its error dialog under the tag errorDialog.
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("errorDialog");
		return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
	}
}
