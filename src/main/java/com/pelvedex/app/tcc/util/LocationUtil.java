/*
 * Chooses where a screen's location comes from: the account address, a saved favorite, or the
 * device's location. The constructor gets an Activity from the listener, or from its fragment when
 * type is INTURGENTCARERESULTFRAGMENT, and all dialogs are built on that Activity.
 * getUserProfileLocation reports an address string through userProfileLocation, sometimes only
 * after the user picks one in a dialog. getLocationService checks GPS and a stored preference. It
 * then asks the listener for updates or shows a dialog whose buttons open a settings screen or
 * fall back to getCurrentLocationAddress. The host must handle REQUEST_CODE_LOCATION and
 * REQUEST_CODE_SETTINGS_LOCATION results.
 */
package com.pelvedex.app.tcc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.settings.SettingsActivity;

import java.util.ArrayList;

public class LocationUtil {

	private final LocationUtilListener listener;

	private final Activity activity;

	private final LocationManager locationManager;

	private final SharedPreferences sharedPreference;

	/**
	 * Decides whether the listener is cast to a Fragment or an Activity, and which of the two
	 * starts the settings screens, so the result returns to that object.
	 */
	private final int type;

	/**
	 * Set only for INTURGENTCARERESULTFRAGMENT and left null otherwise; it is read only under that
	 * same type check.
	 */
	private Fragment fragment;

	/**
	 * The host's onActivityResult uses these codes to tell whether the GPS settings screen or the
	 * app settings screen returned.
	 */
	public static final int REQUEST_CODE_LOCATION = 1001;

	public static final int REQUEST_CODE_SETTINGS_LOCATION = 1002;

	/**
	 * Values for the constructor's type argument; of these, only INTURGENTCARERESULTFRAGMENT
	 * changes behavior here.
	 */
	public static final int INTCOSTCALCULATORDETAILACTIVITY = 1;

	public static final int INTFINDPROVIDERRESULTACTIVITY = 2;

	public static final int INTFINDPHYSICIANRESULTACTIVITY = 3;

	public static final int INTURGENTCARERESULTFRAGMENT = 4;

	public LocationUtil(final LocationUtilListener listener, final int type) {
		this.listener = listener;
		this.type = type;

		// The listener must be a Fragment for this type and an Activity for all others, or the
		// cast throws ClassCastException. The fragment must be attached, because getActivity()
		// returns null otherwise and getSystemService would then throw.
		if (type == INTURGENTCARERESULTFRAGMENT) {
			fragment = (Fragment) listener;
			activity = fragment.getActivity();
		} else {
			activity = (Activity) listener;
		}

		locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(activity);
	}

	public final void getUserProfileLocation() {

		// If the active profile is the logged-in one, the account address is used. Otherwise the
		// favorites decide: with 0 the account address is used, with 1 it is reported directly,
		// and with more a dialog reports the choice later.
		if (ConfigModel.getInstance().getActiveProfileId()
				.equalsIgnoreCase(ConfigModel.getInstance().getLoginResponse().getProfileId())) {
			listener.userProfileLocation(ConfigModel.getInstance()
					.getAddressInfo().getFullAddress());
		} else {
			ArrayList<FavoriteLocationDTO> listSelectedProfileFavoriteLocation = ConfigModel
					.getInstance().getAllFavoriteResponse().getFavorites()
					.getLocations();

			if (listSelectedProfileFavoriteLocation.size() == 0) {
				listener.userProfileLocation(ConfigModel.getInstance()
						.getAddressInfo().getFullAddress());
			} else if (listSelectedProfileFavoriteLocation.size() == 1) {
				listener.userProfileLocation(getAddress(listSelectedProfileFavoriteLocation
						.get(0)));
			} else {
				showSingleChoiceItem(listSelectedProfileFavoriteLocation);
			}

		}
	}

	private void showSingleChoiceItem(
			ArrayList<FavoriteLocationDTO> listFavoriteLocationDto) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Select Location");

		// Kept final so the click handler can index it with which, the tapped row.
		final CharSequence choiceList[] = new CharSequence[listFavoriteLocationDto
				.size()];
		for (int i = 0; i < listFavoriteLocationDto.size(); i++) {
			choiceList[i] = getAddress(listFavoriteLocationDto.get(i));
		}

		builder.setItems(choiceList, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.userProfileLocation(choiceList[which].toString());
			}
		});

		// The dialog can't be cancelled, so userProfileLocation is always called once with a
		// chosen row.
		builder.setCancelable(false);

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Joins the non-null parts, adding a separator only after an earlier part. Example: street "1
	 * Main St", no city, state "MI" and postal code "48104" give "1 Main St, MI 48104". If every
	 * part is null the result is "".
	 */
	private String getAddress(FavoriteLocationDTO location) {

		String address = "";
		if (location.getStreetAddress() != null) {
			address += location.getStreetAddress();
		}

		if (location.getCity() != null) {
			if (location.getStreetAddress() == null) {
				address += location.getCity();
			} else {
				address += ", " + location.getCity();
			}
		}

		if (location.getState() != null) {
			if (location.getStreetAddress() == null
					&& location.getCity() == null) {
				address += location.getState();
			} else {
				address += ", " + location.getState();
			}
		}

		if (location.getPostalCode() != null) {
			if (location.getStreetAddress() == null
					&& location.getCity() == null && location.getState() == null) {
				address += location.getPostalCode();
			} else {
				address += " " + location.getPostalCode();
			}
		}

		return address;
	}

	public final void getLocationService() {

		final boolean isGpsEnable = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// If GPS is enabled
		if (isGpsEnable) {

			// If location service setting are OFF from settings it will ask to
			// enable it.
			if (sharedPreference.getBoolean(activity.getResources().getString(
					R.string.settings_key_location_service), true)) {
				// The preference defaults to true when it was never stored, so updates are
				// requested unless it was turned off, for example by the GPS dialog's cancel
				// button.
				requestLocationUpdates();
			} else {
				showLocationServiceDisabledAlertToUser();
			}

		} else {
			// A disabled GPS provider is checked first, so this dialog appears whatever the
			// preference says.
			showGPSDisabledAlertToUser();
		}
	}

	/**
	 * get the Alert Dialog to ask user to enable location services.
	 */
	private void showGPSDisabledAlertToUser() {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setTitle(activity.getString(R.string.location_service_title));

		alertDialogBuilder
				.setMessage(
						activity.getString(R.string.location_service_gps_message))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.location_service_enable),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								final Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

								// Started from the fragment when it is the host, so its own
								// onActivityResult gets REQUEST_CODE_LOCATION.
								if (type == INTURGENTCARERESULTFRAGMENT) {
									fragment.startActivityForResult(
											callGPSSettingIntent,
											REQUEST_CODE_LOCATION);
								} else {
									activity.startActivityForResult(
											callGPSSettingIntent,
											REQUEST_CODE_LOCATION);
								}
							}
						});
		alertDialogBuilder.setNegativeButton(activity.getString(R.string.location_service_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {

						// Stores false under the location-service key. Once GPS is on, later calls
						// then show the settings dialog instead of requesting updates. commit
						// writes the value before the fallback lookup runs.
						final SharedPreferences.Editor editor = sharedPreference
								.edit();
						editor.putBoolean(activity
								.getString(R.string.settings_key_location_service),
								false);
						editor.commit();
						getLocationAddress();
						dialog.cancel();
					}
				});
		final AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	/**
	 * get the Alert Dialog (if the user disable Location Service from setting).
	 */
	private void showLocationServiceDisabledAlertToUser() {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setTitle(activity.getString(R.string.location_service_title));

		alertDialogBuilder
				.setMessage(
						activity.getString(R.string.location_service_settings_message))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.location_service_enable),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								final Intent callSettingIntent = new Intent(
										activity, SettingsActivity.class);

								if (type == INTURGENTCARERESULTFRAGMENT) {
									fragment.startActivityForResult(
											callSettingIntent,
											REQUEST_CODE_SETTINGS_LOCATION);
								} else {
									activity.startActivityForResult(
											callSettingIntent,
											REQUEST_CODE_SETTINGS_LOCATION);
								}

							}
						});
		alertDialogBuilder.setNegativeButton(activity.getString(R.string.location_service_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						// Cancelling here leaves the preference unchanged and just falls back to
						// the current-location address.
						getLocationAddress();
						dialog.cancel();
					}
				});
		final AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	/**
	 * Request location updates.
	 */
	public final void requestLocationUpdates() {
		listener.requestLocationUpdates();
	}

	private void getLocationAddress() {
		listener.getCurrentLocationAddress();
	}

	/**
	 * requestLocationUpdates runs when GPS and the preference both allow it.
	 * getCurrentLocationAddress runs after a dialog is declined. userProfileLocation gets the
	 * chosen address string.
	 */
	public interface LocationUtilListener {
		void requestLocationUpdates();

		void getCurrentLocationAddress();

		void userProfileLocation(final String location);
	}

}
