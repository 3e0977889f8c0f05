/*
 * Runs the notification step of registration: the user picks SMS and/or email alerts and enters
 * the matching contact details, then the login data from the launching intent is used to log in.
 * Only after a successful login are the notification settings submitted. Each request hands this
 * activity and a new MsgHandler to a listener singleton. Results come back through setResponse or
 * setException, which store them in fields, and through messages whose what code the handler
 * switches on to drive the next step. A successful settings update opens CompleteRegistration with
 * the same login data.
 */
package com.pelvedex.app.tcc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.ActionBar;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.model.response.NotificationResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.LoginListener;
import com.pelvedex.app.tcc.service.listeners.NotificationListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Registration step for notification settings.
 * 
 *         Logs in with the user's credentials, then submits the phone number
 *         and email notification settings to the server.
 */
public class NotificationRegistration extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set by setResponse when a LoginResponse arrives; the handler's 1002 case reads it to choose
	 * between updating notifications and showing a login error.
	 */
	private LoginResponse loginResponse;
	/**
	 * Taken from ConfigModel in onCreate; the 5550 case uses it to run serviceErrorCheck on the
	 * settings response.
	 */
	private ErrorManager errorManager;
	/**
	 * Set by setResponse when a NotificationResponse arrives; the 5550 case treats null as a
	 * failure.
	 */
	private NotificationResponse notificationResponse;
	/**
	 * Holds the token from the last successful login response.
	 */
	private String securityToken;
	private BaseResponse baseResponse;
	private ActionBar actionbar;
	/**
	 * Reused across attempts; notificationUpdate overwrites both flags and both contact values
	 * before each submission, so nothing from an earlier attempt carries over.
	 */
	private NotificationDTO notificationDTO;
	private CompoundButton compoundButtonPhoneNumber;
	private CompoundButton compoundNumberEmail;
	private CustomButton registrationNextStep;
	private EditTextControl editTextEmail;
	private EditTextControl editTextPhoneNumber;
	/**
	 * Login data passed in by the previous screen under key_loginDto; sent with each login request
	 * and forwarded to CompleteRegistration.
	 */
	private LoginDTO loginDto;
	/**
	 * Set to true by setException and set back to false when a new request is submitted.
	 */
	private boolean hasIOException = false;
	/**
	 * Last exception reported through setException; the error cases compare its message with "Read
	 * timed out" to pick a timeout message.
	 */
	private Exception exception;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Expects the launching intent to carry extras that contain key_loginDto, which is read at
		// the end of this method.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_notification);
		errorManager = ConfigModel.getInstance().getErrorManager();
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		String actionBarString = getString(R.string.registration);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, actionBarString));

		registrationNextStep = (CustomButton) findViewById(R.id.button_registration_verity_identity_next_step);
		registrationNextStep.setOnClickListener(this);
		compoundButtonPhoneNumber = (CompoundButton) findViewById(R.id.smsCheck);
		compoundNumberEmail = (CompoundButton) findViewById(R.id.emailCheck);
		editTextPhoneNumber = (EditTextControl) findViewById(R.id.editText_registration_phone);
		editTextEmail = (EditTextControl) findViewById(R.id.editText_registration_email);
		// Both check boxes report to onCheckedChanged, which shows or hides the matching input
		// field.
		compoundButtonPhoneNumber.setOnCheckedChangeListener(this);
		compoundNumberEmail.setOnCheckedChangeListener(this);

		notificationDTO = new NotificationDTO();
		final Bundle bundle = getIntent().getExtras();
		loginDto = bundle.getParcelable("key_loginDto");
	}

	/**
	 * Check for phone number check box and email check box
	 * @param buttonView is the compound button that changed
	 * @param isChecked is a boolean value for compound button checked or not
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// Checking a box shows its field and clears it, so a re-enabled field always starts empty.
		// Unchecking only hides it and leaves the old text, which notificationUpdate ignores
		// because it reads the check box state.
		if (buttonView.getId() == R.id.smsCheck) {
			if (isChecked) {
				editTextPhoneNumber
						.setVisibility(View.VISIBLE);
				editTextPhoneNumber.setText("");
			} else if (!isChecked) {
				editTextPhoneNumber
						.setVisibility(View.GONE);

			}
		} else if (buttonView.getId() == R.id.emailCheck) {
			if (isChecked) {
				editTextEmail.setVisibility(View.VISIBLE);
				editTextEmail.setText("");
			} else if (!isChecked) {
				editTextEmail.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onClick(final View view) {
		hideKeyboard(view);
		// Only the next-step button registers this listener; login starts only when
		// ProfileValidationUtil accepts the checked options together with the two entered values.
		final ProfileValidationUtil profileVal = new ProfileValidationUtil();
		if (profileVal.validateRegistrationNotification(this,
				compoundButtonPhoneNumber.isChecked(),
				compoundNumberEmail.isChecked(), editTextPhoneNumber.getText()
						.toString(), editTextEmail.getText().toString())) {
			login();

		}

	}

	/**
	 * this method will login with user information
	 */

	private void login() {
		// Clears the previous failure state before submitting, so the handler's error cases only
		// see an exception from this request; the progress dialog stays up until the handler
		// dismisses it.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {

			hasIOException = false;
			exception = null;
			LoginListener.getInstance().submitLoginRequest(100, loginDto,
					new MsgHandler(this), this);
			showProgressDialog(
					getString(R.string.please_wait),
					getString(R.string.checking_login_credentials));

		} else {
			// Without a connection nothing is sent; error type 1002 makes a positive click on the
			// dialog do nothing in onDialogPositiveClick.
			setErrorType(1002);
			showConnectionError();

		}
	}

	/**
	 * this method will update notification settings
	 */

	private void notificationUpdate() {
		// Called from the handler after a successful login. Builds the DTO from the current check
		// box states, sending the flags as the strings "true" or "false" and empty contact values
		// for unchecked options.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			if (compoundButtonPhoneNumber.isChecked()) {
				notificationDTO.setSms("true");
				String phoneNo = editTextPhoneNumber.getText().toString();
				String formattedPhoneNumber = "";
				if (!StringUtil.isNullOrEmpty(phoneNo)) {
					// Keeps characters 1 to 3 and everything from index 5, joined by a dash; for
					// example "(555)123-4567" becomes "555-123-4567". The input must have at least
					// five characters, since substring throws otherwise.
					formattedPhoneNumber = phoneNo.substring(1, 4) + "-"
							+ phoneNo.substring(5);
				}
				notificationDTO.setTelephoneNumber(formattedPhoneNumber);
			} else {
				notificationDTO.setSms("false");
				notificationDTO.setTelephoneNumber("");
			}

			if (compoundNumberEmail.isChecked()) {
				notificationDTO.setEmail("true");
				notificationDTO.setEmailAddress(editTextEmail.getText()
						.toString());
			} else {
				notificationDTO.setEmail("false");
				notificationDTO.setEmailAddress("");
			}

			showProgressDialog(getString(R.string.please_wait),
					getResources().getString(R.string.updating_notificaitons));

			// Reset just before submitting so the settings error path does not read an exception
			// left over from the login request.
			hasIOException = false;
			exception = null;
			NotificationListener.getInstance()
					.submitEditNotificationsRequest(
							2010,
							notificationDTO, new MsgHandler(this), this);
		} else {
			setErrorType(1002);
			showConnectionError();
		}

	}

	/**
	 * Routes request progress and results back onto this activity. Each case reads the fields set
	 * by setResponse or setException, so those must be filled before the matching message is
	 * handled.
	 */
	static final class MsgHandler extends
			WeakReferenceHandler<NotificationRegistration> {
		public MsgHandler(final NotificationRegistration referenceNotificationRegistration) {
			super(referenceNotificationRegistration);
		}

		@Override
		protected final void handleMessage(final NotificationRegistration referenceNotificationRegistration,
				final Message msg) {
			switch (msg.what) {
			// Codes 1000 and 5551 only log progress.
			case 1000:
			case 5551:

				TruvenLogger.println("REQUEST PROGRESS");
				break;

			// Login error path: the message is ErrorManager's text for "Read timed out" when the
			// stored exception has that message, ignoring case. In every other case it is the
			// generic error string.
			case 1001:
				referenceNotificationRegistration.dismissProgressDialog();
				String genericErrorMessage = null;
				if (referenceNotificationRegistration.hasIOException) {
					if (referenceNotificationRegistration.exception.getMessage() != null) {
						if (referenceNotificationRegistration.exception.getMessage()
								.equalsIgnoreCase("Read timed out")) {
							genericErrorMessage = ConfigModel
									.getInstance()
									.getErrorManager()
									.getErrorMessage(
											"Read timed out");
							referenceNotificationRegistration
									.setErrorType(1003);
						} else {
							genericErrorMessage = referenceNotificationRegistration
									.getString(R.string.generic_error);
						}
					} else {
						genericErrorMessage = referenceNotificationRegistration
								.getString(R.string.generic_error);
					}
				} else {
					genericErrorMessage = referenceNotificationRegistration
							.getString(R.string.generic_error);

				}

				// The error type is 1002 when the dialog appears, so a positive click on this
				// dialog does nothing.
				referenceNotificationRegistration
						.setErrorType(1002);
				referenceNotificationRegistration.showErrorDialog(
						referenceNotificationRegistration.res
								.getString(R.string.dialog_title_error),
						genericErrorMessage,
						referenceNotificationRegistration.getErrorType());
				break;

			// Login finished. On success the token is stored and notificationUpdate chains the
			// settings request while the progress dialog stays open. On failure the dialog is
			// closed and an error is shown.
			case 1002:

				if (referenceNotificationRegistration.loginResponse.isSuccess()) {
					TruvenLogger.println("*********SUCCESS LOGIN*************");
					referenceNotificationRegistration.securityToken = referenceNotificationRegistration.loginResponse
							.getSecurityToken();
					referenceNotificationRegistration.notificationUpdate();

				} else {
					referenceNotificationRegistration.dismissProgressDialog();
					String errorMessage = null;
					if (referenceNotificationRegistration.loginResponse != null) {
						final String errorCode = referenceNotificationRegistration.loginResponse
								.getErrorCode();
						if (errorCode != null) {
							// TCC-000052 maps to the token-expired text with error type 1000, so a
							// positive click returns to the login screen. Any other code uses
							// ErrorManager's message with type 1002. A null error code leaves the
							// message null and keeps the previous error type.
							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMessage = referenceNotificationRegistration
										.getString(R.string.token_expired_error);
								referenceNotificationRegistration
										.setErrorType(1000);
							} else {
								referenceNotificationRegistration
										.setErrorType(1002);
								errorMessage = ConfigModel
										.getInstance()
										.getErrorManager()
										.getErrorMessage(
												referenceNotificationRegistration.loginResponse);
							}
						}
					}
					referenceNotificationRegistration.showErrorDialog(
							referenceNotificationRegistration.res
									.getString(R.string.dialog_title_error),
							errorMessage,
							referenceNotificationRegistration.getErrorType());

				}
				break;

			// Settings error path: it uses the same timeout test as 1001, but shows the dialog
			// without an error type. An IllegalStateException from showing the dialog is caught
			// and printed.
			case 5552:
				TruvenLogger.println("in Handler login error");
				referenceNotificationRegistration.dismissProgressDialog();
				String defaultErrorMessage = null;
				if (referenceNotificationRegistration.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							referenceNotificationRegistration.exception.getMessage())) {
						defaultErrorMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");

					} else {
						defaultErrorMessage = referenceNotificationRegistration
								.getString(R.string.generic_error);
					}
				} else {
					defaultErrorMessage = referenceNotificationRegistration
							.getString(R.string.generic_error);

				}

				try {
					referenceNotificationRegistration.showErrorDialog(
							referenceNotificationRegistration.res
									.getString(R.string.dialog_title_error),
							defaultErrorMessage);
				} catch (final IllegalStateException e) {
					e.printStackTrace();
				}
				break;

			// Settings finished: success needs a non-null response that reports success and passes
			// ErrorManager.serviceErrorCheck, and it leads to CompleteRegistration.
			case 5550:
				TruvenLogger.println("SETTINGS_NOTIFICATION_COMPLETE");
				referenceNotificationRegistration.dismissProgressDialog();
				if (referenceNotificationRegistration.notificationResponse != null
						&& referenceNotificationRegistration.notificationResponse
								.isSuccess()
						&& !referenceNotificationRegistration.errorManager
								.serviceErrorCheck(referenceNotificationRegistration.notificationResponse)) {
					referenceNotificationRegistration.finishUpdateNotification();
				} else {
					String errorMessage = null;
					if (referenceNotificationRegistration.notificationResponse != null) {
						final String errorCode = referenceNotificationRegistration.notificationResponse
								.getErrorCode();
						if (errorCode != null) {
							// TCC-000052 gives the token-expired text and type 1000, and
							// TCC-000008 gives ErrorManager's text and type 1004; both go to the
							// login screen on a positive click. A non-empty server message is
							// shown as is with the type unchanged. Anything else uses
							// ErrorManager's text with type 1002.
							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMessage = referenceNotificationRegistration.getString(R.string.token_expired_error);
								referenceNotificationRegistration
										.setErrorType(1000);
							} else if (errorCode
									.equalsIgnoreCase("TCC-000008")) {
								referenceNotificationRegistration
										.setErrorType(1004);
								errorMessage = ConfigModel
										.getInstance()
										.getErrorManager()
										.getErrorMessage(
												referenceNotificationRegistration.notificationResponse);
							} else if (referenceNotificationRegistration.notificationResponse
									.getErrorMessage() != null
									&& !StringUtil
											.isNullOrEmpty(referenceNotificationRegistration.notificationResponse
													.getErrorMessage())) {
								errorMessage = referenceNotificationRegistration.notificationResponse
										.getErrorMessage();
							} else {
								referenceNotificationRegistration
										.setErrorType(1002);

								errorMessage = ConfigModel
										.getInstance()
										.getErrorManager()
										.getErrorMessage(
												referenceNotificationRegistration.notificationResponse);

							}
						}
					}
					referenceNotificationRegistration.showErrorDialog(
							referenceNotificationRegistration.res
									.getString(R.string.dialog_title_error),
							errorMessage,
							referenceNotificationRegistration.getErrorType());
				}
				break;

			// Unknown codes are only logged; the progress dialog is left as it is.
			default:
				TruvenLogger.log(TAG, "default hit", 4);
				break;
			}

		}
	}

	/**
	 * Moves on to CompleteRegistration and passes the same login data along; this activity is not
	 * finished here.
	 */
	public final void finishUpdateNotification() {
		final Intent completeRegistration = new Intent(
				NotificationRegistration.this, CompleteRegistration.class);
		completeRegistration.putExtra("key_loginDto", loginDto);
		startActivity(completeRegistration);
	}

	/**
	 * Empty override: the back key is consumed and the user stays on this step.
	 */
	@Override
	public final void onBackPressed() {

	}

	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Error types 1000, 1001 and 1004 send the user back to the login screen; any other type,
		// such as 1002, leads to no action.
		switch (getErrorType()) {
		case 1000:
			showLoginScreen();
			break;

		case 1001:
			showLoginScreen();
			break;

		case 1004:
			showLoginScreen();
			break;

		default:
			break;

		}
	}

	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
		// Resets the error type to 1002, the value with no follow-up action.
		setErrorType(1002);
	}

	@Override
	public final void setException(final Exception ex) {
		// Called with a failed request's exception; the handler's error cases read both fields.
		hasIOException = true;
		exception = ex;
	}

	@Override
	public final void setResponse(final BaseResponse baseResponse) {
		// Stores the response in the field that matches its type; any other type is ignored, and
		// null matches neither branch.
		if (baseResponse instanceof NotificationResponse) {
			notificationResponse = (NotificationResponse) baseResponse;
		} else if (baseResponse instanceof LoginResponse) {
			loginResponse = (LoginResponse) baseResponse;
		}
	}
}
