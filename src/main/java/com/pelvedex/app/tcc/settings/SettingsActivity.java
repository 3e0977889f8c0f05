/*
 * Shows the app's settings screen from a preference XML and keeps the saved search and location
 * settings in line with the device and the server. The preference listener and the location
 * settings screen drive the location-service switch, with a flag so that code-made writes raise no
 * prompt. Leaving the screen goes through checkChangeInSettings in every case. It builds a
 * SettingsResponse from the stored preferences, may send it to the server, and then
 * goToRespectiveActivity opens the screen recorded in type. Server replies come back as message
 * codes to MsgHandler, which stores the new settings on success and then navigates either way.
 */
package com.pelvedex.app.tcc.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.pelvedex.app.tcc.BasePreferenceActvity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.SearchActivity;
import com.pelvedex.app.tcc.TccApplication;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.favorite.FavouriteActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.service.listeners.SettingsListener;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;
import com.pelvedex.app.tcc.view.controls.SettingsCustomListPreferenceControl;
import com.pelvedex.app.tcc.view.controls.SettingsCustomPreferenceAlertControl;
import com.pelvedex.app.tcc.view.controls.SettingsCustomPreferenceControl;

import java.util.ArrayList;

public class SettingsActivity extends BasePreferenceActvity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private LocationManager locationManager;
	private TccApplication tccApplication;
	private AlertDialog.Builder builder;
	private Resources res;

	private static final int REQUEST_CODE_SETTINGS = 1002;
	private SharedPreferences pref;
	private SettingsCustomPreferenceAlertControl preferenceDisclaimer;
	private SettingsCustomPreferenceAlertControl preferencePrivacyPolicy;
	private SettingsCustomPreferenceControl preferenceProfile;
	private SettingsCustomPreferenceAlertControl preferenceTerms;
	private SettingsCustomListPreferenceControl preferenceRadius;
	private SettingsCustomListPreferenceControl preferenceSortResultBy;
	private SettingsCustomListPreferenceControl preferenceResultReturned;
	private Preference preferenceLocationService;
	private TruvenMenu truvenMenu;

	private ProgressDialog progressDialog;
	private ErrorDialog errorDialog;
	/**
	 * Set just before code writes false to the location-service key, so the next change callback
	 * clears it and skips the user prompt instead of treating the write as a user toggle.
	 */
	private boolean isLocationPreferenceChangedByCode;
	/**
	 * Settings held in ConfigModel when the screen is left, compared against settingsResponseNew
	 * built from the current preferences.
	 */
	private SettingsResponse settingsResponseOld;
    private SettingsResponse settingsResponseNew;
   

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truven_settings_activity);
		// Each lookup below casts to a custom control type, so the matching entries in the
		// preference XML must be of those types or the cast throws.
		addPreferencesFromResource(R.xml.preference);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.settings)));
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		res = getResources();
		truvenMenu = new TruvenMenu(this);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		tccApplication = (TccApplication) getApplication();
		builder = new AlertDialog.Builder(this);

		preferenceProfile = (SettingsCustomPreferenceControl) getPreferenceScreen()
				.findPreference(
						res.getString(R.string.settings_key_profile));
		preferenceProfile.setOnPreferenceClickListener(this);

		preferenceTerms = (SettingsCustomPreferenceAlertControl) getPreferenceScreen()
				.findPreference(res.getString(R.string.terms));
		preferenceTerms.setOnPreferenceClickListener(this);

		preferenceDisclaimer = (SettingsCustomPreferenceAlertControl) getPreferenceScreen()
				.findPreference(res.getString(R.string.disclaimer));
		preferenceDisclaimer.setOnPreferenceClickListener(this);

		preferencePrivacyPolicy = (SettingsCustomPreferenceAlertControl) getPreferenceScreen()
				.findPreference(res.getString(R.string.privacy_policy));
		preferencePrivacyPolicy.setOnPreferenceClickListener(this);

		preferenceProfile = (SettingsCustomPreferenceControl) getPreferenceScreen()
				.findPreference(res.getString(R.string.settings_key_profile));
		preferenceProfile.setOnPreferenceClickListener(this);

		preferenceRadius = (SettingsCustomListPreferenceControl) getPreferenceScreen()
				.findPreference(res.getString(R.string.settings_key_radius));
		preferenceSortResultBy = (SettingsCustomListPreferenceControl) getPreferenceScreen()
				.findPreference(
						res.getString(R.string.settings_key_sort_result_by));
		preferenceResultReturned = (SettingsCustomListPreferenceControl) getPreferenceScreen()
				.findPreference(
						res.getString(R.string.settings_key_result_returned));
		preferenceLocationService = getPreferenceScreen()
				.findPreference(
						res.getString(R.string.settings_key_location_service));

	}

	@Override
	protected final void onResume() {
		super.onResume();
		// The switch is forced off while GPS is disabled, for example after the user turned GPS
		// off outside the app. The write happens before the listener is registered below, so it
		// raises no prompt.
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(
					res.getString(R.string.settings_key_location_service),
					false);
			editor.commit();
		}
		// Removing and re-adding the preference makes the screen bind it again, so it shows the
		// value just committed.
		getPreferenceScreen().removePreference(preferenceLocationService);
		getPreferenceScreen().addPreference(preferenceLocationService);
		// Paired with the unregister in onPause, so changes are only handled while the screen is
		// in front.
		pref.registerOnSharedPreferenceChangeListener(this);
		isLocationPreferenceChangedByCode = false;
		// The profile row shows the name of the profile whose id matches the active id, ignoring
		// case. If either value is null, it shows the logged-in user's first and last name.
		ArrayList<Profile> profiles = null;
			if (ConfigModel.getInstance().getActiveProfileId()!=null&&ConfigModel.getInstance().getProfiles()!=null)
			{
				profiles =(ArrayList<Profile>) ConfigModel.getInstance().getProfiles();
				int i;
				for(i=0;i<profiles.size();i++)
				{
					if(profiles.get(i).getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId()))
					{
						preferenceProfile.setValue(profiles.get(i).getProfileName());
						break;
					}
				}
			// No matching profile: fall back to the logged-in user's name
			if(i==profiles.size())
				preferenceProfile.setValue(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getFirstName() + " "
						+ ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getLastName());
			}
			else
			{	
				preferenceProfile.setValue(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getFirstName() + " "
					+ ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getLastName());
			}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		pref.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// These ids go to TruvenMenu and are handled below as 100 for home, 106 for favourites and
		// 101 for search.
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		truvenMenu.setShownIDs(showIds);
		truvenMenu.createOptionsMenu(this, menu);

		// The overflow submenu holds about (901), contact (2001) and sign out (1001). Its own item
		// is pinned to the action bar, and only the first entry gets an icon.
		SubMenu sub1 = menu.addSubMenu(res
				.getString(R.string.action_menu));
		sub1.add(0, 901, 1, TCCUtil.getInstance()
				.customFontForSpannableString(this,
						getString(R.string.about_this_app)));
		sub1.add(0, 2001, 2, TCCUtil.getInstance()
				.customFontForSpannableString(this, getString(R.string.contactus)));
		sub1.add(0, 1001, 3, TCCUtil.getInstance()
				.customFontForSpannableString(this,
						res.getString(R.string.sign_out)));

		MenuItem subitem1 = sub1.getItem();
		subitem1.setIcon(R.drawable.main_menu_icon);
		subitem1.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

		sub1.getItem(0).setIcon(R.drawable.info_icon);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;

		// The home/up button is left to TruvenMenu; only the other ids are switched on here.
		if (item.getItemId() == android.R.id.home) {
			handled = truvenMenu.onItemSelected(item.getItemId());
		} else {
			switch (item.getItemId()) {
			case 901:
				DialogUtil.getInstanse().showAppDialog(this,
						R.string.about_this_app,
						R.string.about_this_app_description, true);
				handled = true;
				break;
			case 2001:
				DialogUtil.getInstanse().showContactUsDialog(this);
				handled = true;
				break;
			case 100:
				// Navigation items record their target before checkChangeInSettings, because the
				// actual move may happen later, after the server answers in MsgHandler.
				setType(TYPE_HOME);
				checkChangeInSettings();
				handled = true;
				break;
			case 101:
				setType(TYPE_SEARCH);
				checkChangeInSettings();
				handled = true;
				break;
			case 1001:
				showSignOutDialog(
						getString(R.string.dialog_title_logout),
						getString(R.string.do_you_wish_to_logout));
				handled = true;
				break;
			case 106:
				setType(TYPE_FAVORITE);
				checkChangeInSettings();
				handled = true;
				break;
			default:
				handled = false;
			}

		}
		return handled;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Opening the profile needs a network connection; offline, only the error dialog appears
		// and no navigation happens.
		if (preference.getKey().equals(
				res.getString(R.string.settings_key_profile))) {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				setType(TYPE_PROFILE);
				checkChangeInSettings();

			} else {
				showConnectionError();

			}
		} else if (preference.getKey().equals(res.getString(R.string.terms))) 
		{
			DialogUtil.getInstanse().showAppDialog(this, R.string.terms,R.string.terms_content, false);
		} else if (preference.getKey().equals(res.getString(R.string.privacy_policy))) 
		{
			DialogUtil.getInstanse().showAppDialog(this, R.string.privacy_policy,R.string.privacy_policy_content, false);
		} else if (preference.getKey().equals(res.getString(R.string.disclaimer))) 
		{
			DialogUtil.getInstanse().showAppDialog(this, R.string.disclaimer,R.string.disclaimer_content, false);
		}
		// Returning false means the click is not reported as consumed, so the preference's default
		// click handling can still run.
		return false;
	}

	@Override
	public final void onBackPressed() {
		// Back does not close the screen at once. It goes through the same settings check, and
		// goToRespectiveActivity later calls the superclass back behaviour.
		setType(TYPE_ON_BACK_PRESSED);
		checkChangeInSettings();
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Each list setting is removed and re-added after it changes so its displayed entry shows
		// the new stored value.
		if (key.equals(res.getString(R.string.settings_key_radius))) {
			getPreferenceScreen().removePreference(preferenceRadius);
			getPreferenceScreen().addPreference(preferenceRadius);

		} else if (key.equals(
				res.getString(R.string.settings_key_sort_result_by))) {
			getPreferenceScreen().removePreference(preferenceSortResultBy);
			getPreferenceScreen().addPreference(preferenceSortResultBy);

		} else if (key.equals(
				res.getString(R.string.settings_key_result_returned))) {
			getPreferenceScreen().removePreference(preferenceResultReturned);
			getPreferenceScreen().addPreference(preferenceResultReturned);

		} else if (key.equals(
				res.getString(R.string.settings_key_location_service))) {
			// A code-made write consumes the flag once; any other change of the location key is a
			// user toggle and is handled by the alert logic.
			if (isLocationPreferenceChangedByCode) {
				isLocationPreferenceChangedByCode = false;
			} else {
				
				showLocationServiceChangeAlert();
			}
		}
	}

	public final void checkChangeInSettings() {
		 // Defaults used when a key is unset: sort "distance", 10 results, radius 50, location on.
		 // The sort is sent as a code, so "distance" in any case becomes "D" and any other stored
		 // value, such as "name", becomes "N".
		 settingsResponseOld = ConfigModel.getInstance().getSettingsResponse();
	        settingsResponseNew = new SettingsResponse();

	        settingsResponseNew.setSortBy(pref.getString(res.getString(R.string.settings_key_sort_result_by), "distance").equalsIgnoreCase("distance") ? "D" : "N");
	        settingsResponseNew.setResultsReturned(pref.getString(res.getString(R.string.settings_key_result_returned), "10"));
	        settingsResponseNew.setRadius(pref.getString(res.getString(R.string.settings_key_radius), "50"));
	        settingsResponseNew.setLocationServices(pref.getBoolean(res.getString(R.string.settings_key_location_service), true));
	    

	        // When the comparison returns true, the new settings go to the server; otherwise
	        // navigation happens directly and nothing is sent.
	        if (settingsResponseOld.compareSettingsResponse(settingsResponseOld, settingsResponseNew)) {
	            updateSettings();
	        } else {
	        	goToRespectiveActivity();
	        } 
	}

	public final void updateSettings() {
		// Offline, the screen is left without sending anything, and ConfigModel keeps the old
		// settings.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog(getString(R.string.please_wait),"Updating Settings");
			// Request code 102 and this MsgHandler tie the reply to this screen. The progress
			// dialog stays up until the handler gets a completed or error code.
			SettingsListener.getInstance().submitUpdateSettingsRequest(102,
					settingsResponseNew, new MsgHandler(this), this);
		} else {
			goToRespectiveActivity();
		}
	}

	@Override
	public final void setResponse(BaseResponse baseResponse) {		
	}
	
	@Override
	public final void setException(Exception baseException) {
	}

	
	public final void goToRespectiveActivity() {
		// FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing instance
		// of the target in the task, this screen included, instead of stacking a new copy.
		switch (getType()) {
		case TYPE_HOME:
			Intent intentHome = new Intent(this, GEHealthMobile.class);
			intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentHome);
			break;
		case TYPE_FAVORITE:
			Intent intentFavorite = new Intent(this, FavouriteActivity.class);
			intentFavorite.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentFavorite);
			break;
		case TYPE_SEARCH:
			Intent intentSearch = new Intent(this, SearchActivity.class);
			intentSearch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentSearch);
			break;
		case TYPE_PROFILE:
			Intent intentProfile = new Intent(this, ProfileViewActivity.class);
			intentProfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentProfile);
			break;
		case TYPE_ON_BACK_PRESSED:
			// The superclass back behaviour is used here because this class overrides
			// onBackPressed to run the settings check first.
			super.onBackPressed();
			break;
		default:
			super.onBackPressed();
			break;
		}
	}

	
	@Override
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on return from the system location settings screen opened by the alert. Location
		// updates start if GPS is now on; otherwise the switch is written back to off.
		if (requestCode == REQUEST_CODE_SETTINGS) {
			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				tccApplication.requestLocationUpdates();
			} else {
				tccApplication.removeLocationUpdates();
				// The flag must be set before the commit so the change callback skips the prompt
				// for this write.
				isLocationPreferenceChangedByCode = true;
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(
						res
								.getString(R.string.settings_key_location_service),
						false);
				editor.commit();
				getPreferenceScreen().removePreference(
						preferenceLocationService);
				getPreferenceScreen().addPreference(preferenceLocationService);
			}
		}
	}


	public final int getType() {
		return type;
	}

	public final void setType(final int type) {
		this.type = type;
	}

	/**
	 * Navigation targets stored in type by setType and read by goToRespectiveActivity; they are
	 * only compared, never used as numbers.
	 */
	private static final int TYPE_ON_BACK_PRESSED = 5001;
	private static final int TYPE_PROFILE = 5002;
	private static final int TYPE_HOME = 5003;
	private static final int TYPE_FAVORITE = 5004;
	private static final int TYPE_SEARCH = 5005;
	private int type;

	/**
	 * Reads the value the user just set. If it is on and GPS is enabled, location updates start.
	 * If it is on and GPS is off, the user is asked to enable GPS. If it is off, updates stop.
	 */
	private final void showLocationServiceChangeAlert() {
		boolean locationServicePrefValue = pref.getBoolean(
				res.getString(R.string.settings_key_location_service), false);
		if (locationServicePrefValue) {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				tccApplication.requestLocationUpdates();
			} else {
				// The shared builder field is reused, so title, message and both buttons are set
				// again on every call.
				builder.setTitle(res.getString(R.string.location_service_title_settings));
				builder.setMessage(res
						.getString(R.string.location_service_message_settings_activity));
				// Not cancelable, so the user must choose: enable (go to system settings) or
				// cancel (turn the switch back off).
				builder.setCancelable(false);
				builder.setPositiveButton(
						res.getString(R.string.location_service_enable),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								// The result arrives in onActivityResult under
								// REQUEST_CODE_SETTINGS, which checks GPS again.
								startActivityForResult(callGPSSettingIntent,
										REQUEST_CODE_SETTINGS);

							}
						});
				builder.setNegativeButton(
						res.getString(R.string.location_service_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Undoes the user's toggle: updates stop, and the stored switch
								// returns to off without raising this alert again.
								isLocationPreferenceChangedByCode = true;
								tccApplication.removeLocationUpdates();
								SharedPreferences.Editor editor = pref.edit();
								editor.putBoolean(
										res.getString(R.string.settings_key_location_service),
										false);
								editor.commit();
								getPreferenceScreen().removePreference(
										preferenceLocationService);
								getPreferenceScreen().addPreference(
										preferenceLocationService);
							}
						});
				builder.show();
			}
		} else {
			// Location updates also stop when the switch is turned off, whatever the GPS state.
			tccApplication.removeLocationUpdates();
		}
	}
	/**
	 * Only OK leads to the login screen; Cancel has no listener and just closes the dialog.
	 */
	private final void showSignOutDialog(final String title, final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							final DialogInterface dialog,
							final int which) {
						showLoginScreen();
					}
				});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}
	private final void showLoginScreen() {
		TCCUtil.getInstance().goToLoginScreen(this);
	}
	

	/**
	 * As a static nested class it holds no implicit reference to the activity; the base class
	 * passes the activity into handleMessage.
	 */
	private static final class MsgHandler extends
			WeakReferenceHandler<SettingsActivity> {
		public MsgHandler(final SettingsActivity reference) {
			super(reference);
		}

		@Override
		protected final void handleMessage(SettingsActivity reference, Message msg) {
			switch (msg.what) {
			// 1111 marks success: the new settings become the ones held in ConfigModel, so the
			// next check compares against them, and then the pending navigation runs.
			case 1111:
				TruvenLogger.println("SETTINGS_COMPLETED");
				reference.dismissProgressDialog();
				ConfigModel.getInstance().setSettingsResponse(
						reference.settingsResponseNew);
				reference.goToRespectiveActivity();
				break;
			// 1113 marks an error: navigation still runs, but ConfigModel keeps the old settings.
			case 1113:
				reference.dismissProgressDialog();
				TruvenLogger.println("SETTINGS_ERROR");
				reference.goToRespectiveActivity();
				break;
			// 1112 only logs progress; the dialog stays open.
			case 1112:
				TruvenLogger.println("SETTINGS_PROGRESS");
			
				break;
			default:
				TruvenLogger.log(TAG, "default hit", Log.INFO);
				break;
			}
		}

		private static final String TAG = "SettingsActivity.MsgHandler";
	}
	 private final void showProgressDialog(final String title,
				final String message) {
			progressDialog.setMessage(message);
			// Not cancelable, so the user cannot leave while a settings update is in flight; the
			// handler dismisses it on completion or error.
			progressDialog.setCancelable(false);
			progressDialog.setTitle(title);
			progressDialog.show();
		}

		private final void dismissProgressDialog() {
			// Guarded so the dismiss is skipped when the dialog is not showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		public final void showErrorDialog(final String error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage(error);
			builder.setCancelable(false);
			builder.setPositiveButton("OK",
					null);
			builder.show();
		}
		/**
		 * Used when the profile row is tapped offline; shows the connection error text in the
		 * single-button error dialog.
		 */
		private final void showConnectionError() {
			showErrorDialog(getString(R.string.connection_error));
		}
}
