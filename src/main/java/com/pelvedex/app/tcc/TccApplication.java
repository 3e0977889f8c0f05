package com.pelvedex.app.tcc;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;

/**
 * The Application class
 *
 */
public class TccApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so it is shared by every caller in the process. While it is true, the crash handler
     * skips scheduling a restart and hands the crash straight to the previous default handler.
     */
    public static boolean isApplicationRestarted = false;
    /**
     * Guards against registering the location listener twice. It is set true only after both
     * providers have been requested.
     */
    private boolean isLocationUpdateStarted;
    private LocationManager locationManager;
    /**
     * Best fix seen so far. It is null until the first fix arrives.
     */
    private Location previousLocation;
    private SharedPreferences sharedPreference;
    private Resources res;
    private boolean isReceiverRegistered;

    private NetworkStateReceiver networkReceiver;
    private IntentFilter intentFilter;

    /**
     * In metres. Passed as the minimum distance between updates to both providers.
     */
    private final float MIN_DISTANCE = 2000;
    /**
     * Minimum interval between updates: 15 * 60 * 1000 = 900000 ms, i.e. fifteen minutes.
     */
    private final long MIN_TIME = 15 * 60 * 1000;

    private int started;

    private int stopped;

    private boolean isApplicationInBackground;
    /**
     * Holds the handler that was installed before this class replaced it, so crashes can still be
     * passed on.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;

    @Override
    public void onCreate() {
        super.onCreate();
        previousLocation = null;
        started = 0;
        stopped = 0;
        isApplicationInBackground = false;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isLocationUpdateStarted = false;
        res = getResources();
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Registered here so that changing the location setting anywhere in the app starts or
        // stops updates.
        sharedPreference.registerOnSharedPreferenceChangeListener(this);

        isReceiverRegistered = false;
        networkReceiver = new NetworkStateReceiver();
        intentFilter = new IntentFilter();
        // Once registered, networkReceiver receives only connectivity changes.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Must be read before the next line. Otherwise it would hold this class's own handler, and
        // passing the crash on would loop back into it.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
    }

    /**
     * One listener is shared by the GPS and network providers, so fixes from both are merged into
     * a single best location.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Called when a new location is found by a location provider.
            if (location == null) {
                return;
            }

            // The first fix is taken as is. Every later fix must beat the stored one in
            // getBetterLocation.
            if (previousLocation == null) {
                previousLocation = location;
            } else {
                Location betterLocation = getBetterLocation(location, previousLocation);
                previousLocation = betterLocation;
            }
            // Published on every fix, even when the older location was kept.
            ConfigModel.getInstance().setLocation(previousLocation);
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean isLocationOn;
        // Only the location-service key matters here. All other keys are ignored.
        if (key.equals(res.getString(R.string.settings_key_location_service))) {
            // A missing value counts as on (default true), the same as in requestLocationUpdates.
            isLocationOn = sharedPreferences.getBoolean(
                    res.getString(R.string.settings_key_location_service), true);
            if (isLocationOn) {
                requestLocationUpdates();
            } else {
                removeLocationUpdates();
            }
        }
    }

    /**
     * Request data about location from listener
     */

    public void requestLocationUpdates() {
        // Does nothing if updates are already running or if the user switched the location setting
        // off. A missing setting counts as on.
        if (!isLocationUpdateStarted
                && sharedPreference.getBoolean(
                getResources().getString(R.string.settings_key_location_service), true)) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, locationListener);
            // Set only after both requests, so if the first request throws, the flag stays false.
            isLocationUpdateStarted = true;
        }
    }

    /**
     * Remove any further update when its not needed
     */
    public void removeLocationUpdates() {
        if (isLocationUpdateStarted) {
            // A single call removes the listener from both providers.
            locationManager.removeUpdates(locationListener);
            isLocationUpdateStarted = false;
        }
    }

    /**
     * Determines whether one Location reading is better than the current
     * Location fix
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    private Location getBetterLocation(final Location location, final Location currentBestLocation) {
        // Defaults to the new fix, which is what is returned when there is no current best.
        Location betterLocation = location;
        if (currentBestLocation != null) {
            // Check whether the new location fix is newer or older
            final int twoMinutes = 1000 * 60 * 2;
            // In milliseconds, positive when the new fix is newer. The threshold twoMinutes is
            // 1000 * 60 * 2 = 120000 ms.
            final long timeDelta = location.getTime() - currentBestLocation.getTime();
            final boolean isSignificantlyNewer = timeDelta > twoMinutes;
            final boolean isSignificantlyOlder = timeDelta < -twoMinutes;
            final boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location,
            // use the new location
            if (isSignificantlyNewer) {
                betterLocation = location;
                // If the new location is more than two minutes older, it is worse
            } else if (isSignificantlyOlder) {
                betterLocation = currentBestLocation;
            } else {
                // Check whether the new location fix is more or less accurate
                final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                // Accuracy is a radius in metres, so a larger value is worse. The int cast
                // truncates: a delta of -0.5 m becomes 0 and counts as neither better nor worse.
                final boolean isLessAccurate = accuracyDelta > 0;
                final boolean isMoreAccurate = accuracyDelta < 0;
                // Example: a fix 60 s newer, from the same provider, with a radius 150 m larger is
                // still taken. With a radius 250 m larger, the old fix is kept.
                final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                final boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    // Checked first: inside the two-minute window, a more accurate fix wins even
                    // when it is older.
                    betterLocation = location;
                } else if (isNewer && !isLessAccurate) {
                    betterLocation = location;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    betterLocation = location;
                } else {
                    betterLocation = currentBestLocation;
                }
            }
        }
        return betterLocation;
    }

    /** Checks whether two providers are the same */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Register the receiver
     */
    public void registerReceiver() {
        // The flag keeps the receiver from being registered twice.
        if (!isReceiverRegistered) {
            registerReceiver(networkReceiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    /**
     * unregister the receiver
     */
    public void unRegisterReceiver() {
        if (isReceiverRegistered) {
            // If unregistering throws, the flag stays true and the error is only printed.
            try {
                unregisterReceiver(networkReceiver);
                isReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the #started
     */
    public int getStarted() {
        return started;
    }

    /**
     * @param lStarted the #started to set
     */
    public void setStarted(final int lStarted) {
        started = lStarted;
    }

    /**
     * @return the #stopped
     */
    public int getStopped() {
        return stopped;
    }

    /**
     * @param lStopped the #stopped to set
     */
    public void setStopped(final int lStopped) {
        stopped = lStopped;
    }

    /**
     * @return the #isApplicationInBackground
     */
    public boolean isApplicationInBackground() {
        return isApplicationInBackground;
    }

    /**
     * @param background the #isApplicationInBackground to set
     */
    public void setApplicationInBackground(final boolean background) {
        isApplicationInBackground = background;
    }

    /**
     * @return the #networkReceiver
     */
    public NetworkStateReceiver getNetworkReceiver() {
        return networkReceiver;
    }

    /**
     * @param lNetworkReceiver the #networkReceiver to set
     */
    public void setNetworkReceiver(final NetworkStateReceiver lNetworkReceiver) {
        // Replace this only while unregistered, because unRegisterReceiver unregisters whatever
        // object the field holds at that time.
        networkReceiver = lNetworkReceiver;
    }

    /**
     * @return the #intentFilter
     */
    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    /**
     * @param lIntentFilter the #intentFilter to set
     */
    public void setIntentFilter(final IntentFilter lIntentFilter) {
        // A new filter takes effect only at the next registerReceiver call that actually
        // registers.
        intentFilter = lIntentFilter;
    }

    // When an uncaught exception arises, schedule a restart at the login screen.
    private final Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(final Thread thread,
                final Throwable ex) {
            // The restart is scheduled only while the static flag is false. Otherwise the crash
            // goes directly to the previous handler.
            if (!isApplicationRestarted) {
                Intent intent = new Intent(getApplicationContext(), SSOLoginActivity.class);
                // NEW_TASK is required to start an activity from the application context.
                // CLEAR_TOP removes activities above the login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ONE_SHOT lets this PendingIntent be used only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        getApplicationContext(), 192837, intent,
                        PendingIntent.FLAG_ONE_SHOT);
                // The alarm is held by the system service, so it survives this process exiting.
                AlarmManager lAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                lAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 15000L,
                        pendingIntent);
                System.exit(2);
                defaultUEH.uncaughtException(thread, ex);
            } else {
                defaultUEH.uncaughtException(thread, ex);
            }
        }
    };
}
