/*
 * Drives SSOLoginActivity through Robolectric and AppLauncher. A correct password reaches the home
 * screen and stores the sort, result and radius settings the server sent. A wrong password shows
 * the server's message in the "errorDialog" fragment and empties both fields. A numeric SSO id
 * loads the SSO page, and the redirect that page returns signs in. The terms dialog of the first
 * home visit is not shown again once accepted, and rejecting it returns to login. signIn and
 * termsDialog are public static helpers that the other test classes reuse.
 */
package com.pelvedex.app.tcc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.StartTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Signing in against the stand-in server: username and password, SSO, and the EULA gate of the
 * first home visit.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

	/**
	 * Signs in on a new login screen and returns the screen the app opens next, once its first
	 * calls have answered.
	 */
	public static Activity signIn(final String user, final String password) throws Exception {
		// setup() brings the login screen to resumed before any credentials are typed.
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		AppLauncher.signIn(login, user, password);
		// next is read before settle, so the activity returned is the one the sign-in started, not
		// one started later by the home screen.
		Activity next = AppLauncher.next(10000);
		AppLauncher.settle();
		return next;
	}

	/**
	 * Waits for the terms dialog the home screen shows; null when none shows.
	 */
	public static Dialog termsDialog() throws Exception {
		// The latest dialog is read afresh on each poll. Requiring the accept button means another
		// dialog showing at that moment does not count.
		BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button_terms_and_condition_accept) != null;
		// When the condition does not hold within 5000 ms the result is null, which the second
		// sign-in in eulaAcceptedOnceIsNotAskedAgain asserts.
		return AppLauncher.waitFor(shown, 5000) ? ShadowDialog.getLatestDialog() : null;
	}

	@Test
	public void rightPasswordOpensHomeWithTheServersSettings() throws Exception {
		Activity home = signIn("raj.patel@pelvedex.example", "Maple#77");

		assertTrue(home instanceof GEHealthMobile);
		// The home grid shows four tiles for this account.
		assertEquals(4, ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		// Each setting is read with a null default, so a key that was never stored fails as null
		// rather than matching.
		assertEquals("name", prefs.getString(home.getString(R.string.settings_key_sort_result_by), null));
		assertEquals("ALL", prefs.getString(home.getString(R.string.settings_key_result_returned), null));
		assertEquals("25", prefs.getString(home.getString(R.string.settings_key_radius), null));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndClearsTheForm() throws Exception {
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		AppLauncher.signIn(login, "ann.lee@pelvedex.example", "wrong");
		// Polls until the fragment tagged "errorDialog" is added; only then are the message and
		// the emptied fields checked.
		AppLauncher.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("errorDialog") != null, 10000);

		assertEquals("Username or password is incorrect.", StartTest.errorMessage(login));
		assertEquals("", ((EditTextControl) login.findViewById(R.id.edittext_sso_username)).getText());
		assertEquals("", ((EditTextControl) login.findViewById(R.id.edittext_sso_password)).getText());
	}

	@Test
	public void ssoIdOpensTheStartPageWhoseRedirectSignsIn() throws Exception {
		SSOLoginActivity login = Robolectric.buildActivity(SSOLoginActivity.class).setup().get();
		// A numeric id with a null password takes the SSO path, which opens a web page instead of
		// signing in directly.
		AppLauncher.signIn(login, "123456789", null);
		Activity page = AppLauncher.next(2000);
		WebView webView = (WebView) page.findViewById(R.id.webView1);
		assertEquals(StandIn.start().getSsoUrl(), shadowOf(webView).getLastLoadedUrl());

		// The member signs in on the page; the web view hands the redirect to the page's client.
		HttpURLConnection page2 = (HttpURLConnection) new URL(StandIn.start().getSsoUrl() + "?id=123456789").openConnection();
		// Redirects are not followed, so the Location header of the first response can be read.
		page2.setInstanceFollowRedirects(false);
		String redirect = page2.getHeaderField("Location");
		// A true result means the app's client handles the redirect itself instead of the web view
		// loading it, and that handling starts the home screen checked next.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));

		assertTrue(AppLauncher.next(10000) instanceof GEHealthMobile);
	}

	@Test
	public void eulaAcceptedOnceIsNotAskedAgain() throws Exception {
		Activity home = signIn("maria.gomez@pelvedex.example", "River#19");
		Dialog terms = termsDialog();
		WebView text = (WebView) terms.findViewById(R.id.webView1);
		// The terms are loaded as data with a base URL, so their text is read through
		// getLastLoadDataWithBaseURL.
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Terms of Use"));

		terms.findViewById(R.id.button_terms_and_condition_accept).performClick();
		// A condition that never holds turns waitFor into a pause of up to 1000 ms, giving the
		// accept call time to answer.
		AppLauncher.waitFor(() -> false, 1000);
		assertFalse(home.isFinishing());

		// settle lets pending work finish. ShadowDialog.reset then drops the first visit's dialog,
		// so termsDialog can only find one shown after the second sign-in.
		settle();
		ShadowDialog.reset();
		signIn("maria.gomez@pelvedex.example", "River#19");
		assertNull(termsDialog());
	}

	@Test
	public void eulaDeclinedReturnsToLogin() throws Exception {
		signIn("raj.patel@pelvedex.example", "Maple#77");
		termsDialog().findViewById(R.id.button_terms_and_condition_reject).performClick();

		// Rejecting the terms leaves home and starts the login screen again.
		assertTrue(AppLauncher.next(2000) instanceof SSOLoginActivity);
	}
}
