package com.pelvedex.app.tcc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;

/**
 * What the app does on every screen once signed in: the network-lost toast, location tracking
 * and the expired-session dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest extends StandInTest {

	private int step;

	@Test
	public void lostNetworkShowsAToastAndItsReturnNone() throws Exception {
		HomeMenuTest.home();
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLauncher.idle();
		assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppLauncher.idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void fixesBecomeTheLocationByAccuracyAndAgeUntilTheSettingIsOff() throws Exception {
		HomeMenuTest.home();
		Application app = RuntimeEnvironment.getApplication();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

		// The times tell the fixes apart (the location manager hands on copies).
		assertEquals(0, deliver(locations, LocationManager.GPS_PROVIDER, 0, 50));
		// A newer fix from the other provider, 450 m less accurate, is not better.
		assertEquals(0, deliver(locations, LocationManager.NETWORK_PROVIDER, 60000, 500));
		// One more than two minutes newer is, whatever its accuracy.
		assertEquals(180000, deliver(locations, LocationManager.NETWORK_PROVIDER, 180000, 500));

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.settings_key_location_service), false).commit();
		assertEquals(180000, deliver(locations, LocationManager.GPS_PROVIDER, 240000, 10));
	}

	/**
	 * Delivers a fix from the provider, some milliseconds after a fixed time, with the accuracy in
	 * metres, as the device would; returns the time of the app's location then, counted the same way.
	 */
	private long deliver(final ShadowLocationManager locations, final String provider, final long later, final float accuracy) {
		Location fix = new Location(provider);
		// Each fix 3 km and 20 minutes from the last, past the app's request of 2 km / 15 minutes.
		fix.setLatitude(30.265 + 0.03 * step);
		fix.setLongitude(-97.745);
		fix.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(20 * step++));
		fix.setTime(1700000000000L + later);
		fix.setAccuracy(accuracy);
		locations.simulateLocation(fix);
		AppLauncher.idle();
		return ConfigModel.getInstance().getLocation().getTime() - 1700000000000L;
	}

	@Test
	public void expiredSessionShowsItsDialogAndOkReturnsToLogin() throws Exception {
		Activity home = HomeMenuTest.home();
		StandIn.start().getStore().closeSession(ConfigModel.getInstance().getSecurityToken());
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		FragmentActivity calculator = (FragmentActivity) AppLauncher.next(2000);

		AppLauncher.waitFor(() -> calculator.getSupportFragmentManager().findFragmentByTag("errorDialog") != null, 5000);
		assertEquals(home.getString(R.string.token_expired_error), HomeMenuTest.confirm(calculator));
		assertEquals(SSOLoginActivity.class.getName(), HomeMenuTest.started());
	}
}
