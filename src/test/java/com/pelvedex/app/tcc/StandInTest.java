package com.pelvedex.app.tcc;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.os.Looper;

import com.pelvedex.app.tcc.service.NetworkEngine;

/**
 * Tests against the stand-in server. Each test ends only when the app's calls have settled, and
 * closes the dialogs left open: the app's listeners and dialog helper are singletons, so a call
 * still running or a dialog still showing would reach the next test's screens.
 */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		StandIn.start();
	}

	@After
	public void settle() throws Exception {
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 6; i++) {
			AppLauncher.idle();
			boolean idle = NetworkEngine.getInstance().getActiveCount() == 0
					&& shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			Thread.sleep(50);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
	}
}
