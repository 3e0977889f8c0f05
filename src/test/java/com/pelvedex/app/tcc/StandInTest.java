package com.pelvedex.app.tcc;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

/**
 * Tests against the stand-in server. Each test ends only when the app's calls have settled, and
 * closes the dialogs left open and pauses the screens: the app's listeners, dispatcher and dialog
 * helper are singletons, so a call still running, a dialog still showing or a screen still resumed
 * would reach the next test's screens.
 */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	@After
	public void settle() throws Exception {
		AppLauncher.settle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		AppLauncher.pauseAll();
	}
}
