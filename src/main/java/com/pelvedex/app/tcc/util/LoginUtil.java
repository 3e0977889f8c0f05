/*
 * Runs the post-login request chain: login, then settings, gender filters, notifications and
 * favorites, each step started only after the previous one succeeds. The listeners receive this
 * object as the callback, so setResponse stores each response by its runtime type and setException
 * records a failure. Each MsgHandler success case checks the stored response, saves it into
 * ConfigModel and submits the next request with a fresh handler. Any error case or failed check
 * dismisses the progress dialog and shows an error dialog. After favorites, loginSuccess writes
 * settings into shared preferences and notifies the activity, which must implement
 * LoginUtilListener because both callbacks cast it.
 */
package com.pelvedex.app.tcc.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.pelvedex.app.tcc.BaseClass;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.FiltersResponse;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.model.response.NotificationResponse;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.registration.NotificationRegistration;
import com.pelvedex.app.tcc.registration.SecurityQuestionRegistration;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.FavoritesListener;
import com.pelvedex.app.tcc.service.listeners.LoginListener;
import com.pelvedex.app.tcc.service.listeners.NotificationListener;
import com.pelvedex.app.tcc.service.listeners.ProviderFilterListener;
import com.pelvedex.app.tcc.service.listeners.SettingsListener;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginUtil extends BaseClass {

	public static final String TAG = LoginUtil.class.getName();

	/**
	 * Intent extra key under which a LoginDTO holding only the session token is passed to the
	 * registration screens.
	 */
	public static final String KEY_LOGINDTO = "key_loginDto";

	public static final int INTSSOLOGINACTIVTY = 1;

	/**
	 * Last DTO passed to login; kept so the request can be read from the instance.
	 */
	private LoginDTO loginDto;
	/**
	 * Built in the notifications success case from the active profile id and used as the favorites
	 * search argument.
	 */
	private Profile selectedProfileObject;

	/**
	 * Response fields are filled by setResponse and read by the matching handler case; each keeps
	 * its last value until replaced.
	 */
	private LoginResponse loginResponse;
	private SettingsResponse settingsResponse;
	private FiltersResponse filtersResponse;
	private NotificationResponse notificationResponse;
	private FavoritesResponse favoriteResponse;

	/**
	 * Taken once from ConfigModel; a true result from serviceErrorCheck is treated as a failed
	 * response in every success case.
	 */
	private final ErrorManager errorManager;

	private final BaseFragmentActivity baseFragmentActivity;

	/**
	 * Set by setException for any exception and cleared when a login or settings request is
	 * sent.
	 */
	private boolean hasIOException = false;

	/**
	 * Last exception passed to setException; the error cases read its message only while
	 * hasIOException is true.
	 */
	private Exception exception;

	/**
	 * Only the value 1 is tested, to allow the security question and message preference detours
	 * after login.
	 */
	private final int type;

	/**
	 * Implemented by the activity given to the constructor; loginSuccess and loginError cast to
	 * it.
	 */
	public interface LoginUtilListener {
		public void loginSuccess();

		public void loginError();
	}

	/**
	 * A new instance is created for every request, and each handleMessage call gets the owning
	 * LoginUtil as reference.
	 */
	private static class MsgHandler extends
			WeakReferenceHandler<LoginUtil> {

		public MsgHandler(LoginUtil reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(LoginUtil reference, Message msg) {
			switch (msg.what) {

			/* Progress Handling */
			case 1000:
			case 1112:
			case 5551:
			case 7000:
			case 20002:
				TruvenLogger.println("in Handler login progress");
				break;

			/* Error Handling */
			case 1001:
			case 1113:
			case 5552:
			case 7001:
			case 20003:
				TruvenLogger.println("in Handler login error");
				reference.dismissProgressDialog();
				String errMessage = null;
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errMessage = reference.baseFragmentActivity
								.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.baseFragmentActivity
							.getString(R.string.generic_error);
				}
				// An IllegalStateException from showing the dialog is printed and swallowed so the
				// handler keeps running.
				try {
					reference.showErrorDialog(reference.baseFragmentActivity
							.getString(R.string.dialog_title_error),
							errMessage);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;

			/* Success Handling */
			case 1002:
				// Login counts as successful only if the response exists, passes serviceErrorCheck
				// and reports isSuccess.
				if (reference.loginResponse != null
						&& !reference.errorManager.serviceErrorCheck(reference.loginResponse)
						&& reference.loginResponse.isSuccess()) {
					if (reference.type == 1) {
						// Security questions win over message preferences when both flags are
						// "true"; either detour dismisses progress and ends the chain without
						// calling loginSuccess or loginError.
						if (reference.loginResponse.getSecurityQuestionsPending() != null
								&& reference.loginResponse
										.getSecurityQuestionsPending()
										.equalsIgnoreCase("true")) {
							reference.dismissProgressDialog();
							// The next screen gets a new DTO carrying only the security token as
							// its session token.
							LoginDTO loginDto = new LoginDTO();
							loginDto.setSessionToken(reference.loginResponse
									.getSecurityToken());
							Intent intent = new Intent(
									reference.baseFragmentActivity,
									SecurityQuestionRegistration.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra(KEY_LOGINDTO, loginDto);
							reference.baseFragmentActivity
									.startActivity(intent);
						}else if(reference.loginResponse.getMessagePreferencePending() != null
								&& reference.loginResponse
										.getMessagePreferencePending()
										.equalsIgnoreCase("true")){
							reference.dismissProgressDialog();
							LoginDTO loginDto = new LoginDTO();
							loginDto.setSessionToken(reference.loginResponse
									.getSecurityToken());
							Intent intent = new Intent(
									reference.baseFragmentActivity,
									NotificationRegistration.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra(KEY_LOGINDTO, loginDto);
							reference.baseFragmentActivity
									.startActivity(intent);
						}else {
							reference.callSettingsService();
						}
					} else {
						reference.callSettingsService();
					}
				} else {
					reference.dismissProgressDialog();
					String errorMsg = null;
					if (reference.loginResponse != null) {
						String errorCode = reference.loginResponse
								.getErrorCode();
						if (errorCode != null) {
							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference.baseFragmentActivity
										.getString(R.string.token_expired_error);
								reference
										.setErrorType(1000);
							} else {
								errorMsg = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.loginResponse);
							}
						} else {
							errorMsg = reference.baseFragmentActivity
									.getString(R.string.generic_error);
						}
					} else {
						errorMsg = reference.baseFragmentActivity
								.getString(R.string.generic_error);
					}
					// The activity is told about the failure before the dialog is shown.
					reference.loginError();
					reference.showErrorDialog(reference.baseFragmentActivity
							.getString(R.string.dialog_title_error),
							errorMsg, reference.getErrorType());
				}

				break;
			case 1111:
				if (reference.settingsResponse != null
						&& !reference.errorManager.serviceErrorCheck(reference.settingsResponse)
						&& reference.settingsResponse.getSuccess()) {
					ConfigModel.getInstance().setSettingsResponse(
							reference.settingsResponse);
					ProviderSearchDTO providerDTO = new ProviderSearchDTO();
					providerDTO.setGenderSearch(true);
					// Reads the login response that callSettingsService stored in ConfigModel, so
					// that store must come before the settings request.
					providerDTO.setPayerId(ConfigModel.getInstance()
							.getLoginResponse().getConsumerPlanInfo()
							.getPayerId());
					providerDTO.setSecurityToken(ConfigModel.getInstance()
							.getSecurityToken());
					ProviderFilterListener.getInstance()
							.submitFilterProviderSearch(
									700, providerDTO,
									new MsgHandler(reference),
									reference);
				} else {
					reference.dismissProgressDialog();
					reference.showErrorDialog(
							reference.baseFragmentActivity
									.getString(R.string.dialog_title_error),
							reference.baseFragmentActivity
									.getString(R.string.generic_error),
							reference.getErrorType());
				}
				break;
			case 7002:
				// Filters succeed only when gender filters are present; they are stored before the
				// notifications request.
				if (reference.filtersResponse != null
						&& !reference.errorManager.serviceErrorCheck(reference.filtersResponse)
						&& reference.filtersResponse.getGenderFilters() != null) {
					ConfigModel
							.getInstance()
							.setGenders(reference.filtersResponse.getGenderFilters());
					NotificationListener.getInstance().submitNotificationsRequest(
							555,
							new MsgHandler(reference),
							reference);
				} else {
					reference.dismissProgressDialog();
					reference.showErrorDialog(
							reference.baseFragmentActivity
									.getString(R.string.dialog_title_error),
							reference.baseFragmentActivity
									.getString(R.string.generic_error),
							reference.getErrorType());
				}
				break;
			case 5550:
				if (reference.notificationResponse != null
						&& !reference.errorManager.serviceErrorCheck(reference.notificationResponse)) {
					ConfigModel.getInstance().setNotificationResponse(
							reference.notificationResponse);
					reference.selectedProfileObject = new Profile();
					// The active profile id was set in callSettingsService.
					reference.selectedProfileObject.setProfileId(ConfigModel
							.getInstance().getActiveProfileId());
					FavoritesListener.getInstance().submitFavoritesResponseSearch(
							20002,
							reference.selectedProfileObject,
							new MsgHandler(reference), reference);
				} else {
					reference.dismissProgressDialog();
					reference.showErrorDialog(
							reference.baseFragmentActivity
									.getString(R.string.dialog_title_error),
							reference.baseFragmentActivity
									.getString(R.string.generic_error),
							reference.getErrorType());
				}
				break;
			case 2004:
				if (reference.favoriteResponse != null
						&& !reference.errorManager
								.serviceErrorCheck(reference.favoriteResponse)) {
					reference.dismissProgressDialog();
					// A null favorites object is replaced with one holding four empty lists, so
					// later readers of the stored response get empty collections, not null.
					if (reference.favoriteResponse.getFavorites() == null) {
						FavoritesDTO favoriteDTO = new FavoritesDTO();
						favoriteDTO.setLocations(new ArrayList<>());
						favoriteDTO.setProviders(new ArrayList<>());
						favoriteDTO.setPhysicians(new ArrayList<>());
						favoriteDTO
								.setUrgentCareCenters(new ArrayList<>());
						reference.favoriteResponse.setFavorites(favoriteDTO);
						ConfigModel.getInstance().setAllFavoriteResponse(
								reference.favoriteResponse);
					} else {
						ConfigModel.getInstance().setAllFavoriteResponse(
								reference.favoriteResponse);
					}
					// Only this path reaches loginSuccess; progress was dismissed just above.
					reference.loginSuccess();

				} else {
					reference.dismissProgressDialog();
					reference.showErrorDialog(
							reference.baseFragmentActivity
									.getString(R.string.dialog_title_error),
							reference.baseFragmentActivity
									.getString(R.string.generic_error),
							reference.getErrorType());
				}
				break;
			// Unknown codes only close the progress dialog.
			default:
				reference.dismissProgressDialog();
				break;
			}
		}
	}

	public LoginUtil(BaseFragmentActivity baseFragmentActivity, int type) {
		super(baseFragmentActivity);
		this.baseFragmentActivity = baseFragmentActivity;
		this.type = type;
		errorManager = ConfigModel.getInstance().getErrorManager();
	}

	/**
	 * Offline, no request is sent and only the connection error is shown; online, the IO flag is
	 * cleared first so a stale exception cannot affect the message for this request.
	 */
	public final void login(LoginDTO loginDto) {
		this.loginDto = loginDto;
		if (NetworkUtil.isConnectedToInternet(baseFragmentActivity
				.getApplication())) {
			hasIOException = false;
			LoginListener.getInstance().submitLoginRequest(
					100,
					this.loginDto, new MsgHandler(this), this);
			showProgressDialog(baseFragmentActivity
					.getString(R.string.please_wait), baseFragmentActivity
					.getString(R.string.checking_login_credentials));
		} else {
			TruvenLogger.println("Connection error is null");
			showConnectionError();
		}
	}

	/**
	 * Stores the login response, address and active profile id in ConfigModel, which the later
	 * handler cases read; needs a non-null consumer plan info.
	 */
	private void callSettingsService() {
		ConfigModel.getInstance().setLoginResponse(loginResponse);
		ConfigModel.getInstance().setAddressInfo(
				loginResponse.getConsumerPlanInfo().getAddressInfo());
		ConfigModel.getInstance().setActiveProfileId(
				loginResponse.getProfileId());
		// Cleared again so an exception recorded during login does not change the settings error
		// text.
		hasIOException = false;
		SettingsListener.getInstance().submitSettingsRequest(
				101, new MsgHandler(this), this);
	}

	/**
	 * Copies server settings into the default shared preferences, using resource defaults for
	 * missing values. For example, sortBy "N" becomes "name" and any other non-null value, such as
	 * "D", becomes "distance".
	 */
	private void loginSuccess() {

		SettingsResponse settingsResponse = ConfigModel.getInstance()
				.getSettingsResponse();
		SharedPreferences sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(baseFragmentActivity);
		SharedPreferences.Editor editior = sharedPreference.edit();

		if (settingsResponse.getSortBy() != null) {
			editior.putString(
					baseFragmentActivity
							.getString(R.string.settings_key_sort_result_by),
					settingsResponse.getSortBy().equalsIgnoreCase("N") ? "name"
							: "distance");
		} else {
			editior.putString(baseFragmentActivity
					.getString(R.string.settings_key_sort_result_by),
					baseFragmentActivity
							.getString(R.string.settings_default_value_sort_result_by));
		}

		if (settingsResponse.getResultsReturned() != null) {
			// "100000" is stored as "ALL" in both the preference and the response; a value listed
			// in the resource array is kept; any other value is replaced with the default in both
			// places.
			if (settingsResponse.getResultsReturned().equalsIgnoreCase("100000")) {
				editior.putString(
						baseFragmentActivity
								.getString(R.string.settings_key_result_returned),
						"ALL");
				settingsResponse.setResultsReturned("ALL");
			} else if (Arrays
					.asList(baseFragmentActivity
							.getResources()
							.getStringArray(
									R.array.settings_entitiesvalue_result_returned))
					.contains(settingsResponse.getResultsReturned())) {
				editior.putString(
						baseFragmentActivity
								.getString(R.string.settings_key_result_returned),
						settingsResponse.getResultsReturned());
			} else {
				editior.putString(
						baseFragmentActivity
								.getString(R.string.settings_key_result_returned),
						baseFragmentActivity
								.getString(R.string.settings_default_value_result_returned));
				settingsResponse
						.setResultsReturned(baseFragmentActivity
								.getString(R.string.settings_default_value_result_returned));
			}
		} else {
			// A null count sets only the preference default and leaves the response field null.
			editior.putString(
					baseFragmentActivity
							.getString(R.string.settings_key_result_returned),
					baseFragmentActivity
							.getString(R.string.settings_default_value_result_returned));
		}

		if (settingsResponse.getRadius() != null) {
			editior.putString(
					baseFragmentActivity
							.getString(R.string.settings_key_radius),
					settingsResponse.getRadius());
		} else {
			editior.putString(
					baseFragmentActivity
							.getString(R.string.settings_key_radius),
					baseFragmentActivity
							.getString(R.string.settings_default_value_radius));
		}
		// Location services default to true when the server sends none.
		if (settingsResponse.getLocationServices() != null) {
			editior.putBoolean(baseFragmentActivity
					.getString(R.string.settings_key_location_service),
					settingsResponse.getLocationServices());
		} else {
			editior.putBoolean(baseFragmentActivity
					.getString(R.string.settings_key_location_service), true);
		}
		// commit writes synchronously, so the values are on disk before the activity is notified.
		editior.commit();
		// Saves the response again with any resultsReturned rewrite from above.
		ConfigModel.getInstance().setSettingsResponse(settingsResponse);

		SharedPreferences sPrefs = baseFragmentActivity.getSharedPreferences(
				"tcc_shared_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor sPrefsEditor = sPrefs.edit();
		// Flag kept in a separate private preferences file rather than the default one.
		sPrefsEditor.putBoolean("is_from_login", true);
		sPrefsEditor.commit();

		((LoginUtilListener) baseFragmentActivity).loginSuccess();
	}

	private void loginError() {
		((LoginUtilListener) baseFragmentActivity).loginError();
	}

	/**
	 * Any exception sets the IO flag, not only IOException.
	 */
	@Override
	public final void setException(Exception exception) {
		this.hasIOException = true;
		this.exception = exception;
	}

	@Override
	public final void setResponse(BaseResponse baseResponse) {
		// Responses of any other type are ignored.
		if (baseResponse instanceof LoginResponse) {
			this.loginResponse = (LoginResponse) baseResponse;
		} else if (baseResponse instanceof SettingsResponse) {
			this.settingsResponse = (SettingsResponse) baseResponse;
		} else if (baseResponse instanceof FiltersResponse) {
			this.filtersResponse = (FiltersResponse) baseResponse;
		} else if (baseResponse instanceof NotificationResponse) {
			this.notificationResponse = (NotificationResponse) baseResponse;
		} else if (baseResponse instanceof FavoritesResponse) {
			this.favoriteResponse = (FavoritesResponse) baseResponse;
		}
	}

}
