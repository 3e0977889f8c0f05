/*
 * Collects a username, password and confirmation, then runs two network requests in sequence:
 * username validation, then user registration. The next-step button is shown only while all three
 * fields are non-blank. Tapping it checks the password rules and that both entries match before
 * the validation request is sent. Each request reports twice: setResponse or setException stores
 * the result on the activity, and a MsgHandler message whose code selects the outcome then reads
 * those stored fields, so they must be set before the message is handled. An accepted validation
 * triggers the registration request, a successful registration opens the security-question screen
 * with the credentials, and every failure ends in an error dialog.
 */
package com.pelvedex.app.tcc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.dto.RegistrationDTO;
import com.pelvedex.app.tcc.model.dto.UserRegistrationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.model.response.RegistrationResponse;
import com.pelvedex.app.tcc.model.response.SecurityQuestionResponse;
import com.pelvedex.app.tcc.model.response.ValidateRegistrationResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.RegisterationListener;
import com.pelvedex.app.tcc.service.listeners.RegistrationValidationListener;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

public class CreateRegistration extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, View.OnClickListener, EditTextControl.OnEditTextListener {

	private ActionBar actionbar;
	private EditTextControl edittext_username;
	private EditTextControl editTextPassword;
	private EditTextControl editTextConfirmPassword;
	private CustomButton registrationNextStep;
	private TextView textViewTermsAndCondition;
	private boolean isAccepted;
	private SecurityQuestionResponse securityQuestionResponse;
	private RegistrationResponse userRegistrationResponse;
	private LoginResponse loginResponse;
	private LinearLayout mainLayout;
	private LinearLayout mainLayoutScrollView;
	private LinearLayout registrationLayout;
	/**
	 * Latest validation result from setResponse, read by handler cases 20001 and 20003.
	 */
	private ValidateRegistrationResponse validateRegistrationResponse;
	private boolean hasIOException = false;
	private ErrorManager errorManager;
	/**
	 * Latest failure from setException, read only when hasIOException is true.
	 */
	private Exception exception;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_create_identity);

		// Fills the inherited res field that the handler uses for dialog titles.
		res = getResources();
		
		// Cached so the handler can call serviceErrorCheck on the stored responses.
		errorManager = ConfigModel.getInstance().getErrorManager();
		
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				CreateRegistration.this, getString(R.string.registration)));

		registrationNextStep = (CustomButton) findViewById(R.id.button_registration_verity_identity_next_step);

		// Stays hidden until onEditInput finds all three fields non-blank.
		registrationNextStep.setVisibility(View.GONE);
		registrationNextStep.setOnClickListener(this);

		/**
		 * These listeners close the keyboard when touching any other area
		 * (main layout and scrollView).
		 */
		mainLayout = (LinearLayout) findViewById(R.id.registration_verify_identity_main_layout);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View paramView,
					MotionEvent paramMotionEvent) {

				// Reacts only to ACTION_DOWN and returns false, so the touch is not consumed and
				// the view still handles it normally.
				if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					hideKeyboard(mainLayout);

				}

				return false;
			}
		});

		mainLayoutScrollView = (LinearLayout) findViewById(R.id.registration_verify_identity_main_layout_scrollView);
		mainLayoutScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View paramView,
					MotionEvent paramMotionEvent) {

				if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					hideKeyboard(mainLayoutScrollView);
				}

				return false;
			}
		});

		editTextPassword = (EditTextControl) findViewById(R.id.editText_password);
		editTextConfirmPassword = (EditTextControl) findViewById(R.id.editText_confirm_password);
		edittext_username = (EditTextControl) findViewById(R.id.edittext_username);

		textViewTermsAndCondition = (TextView) findViewById(R.id.textView_registration_terms_and_condition);

		SpannableString ss = new SpannableString(getResources().getString(
				R.string.completing_terms_condition));

		// Unlike the spans in CompleteRegistration, there is no offset check, so any tap on this
		// span opens the terms dialog.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {

				DialogUtil.getInstanse().showAppDialog(
						CreateRegistration.this, R.string.terms_and_conditions,
						R.string.terms_content, false);
			}

			public void updateDrawState(TextPaint ds) {// override updateDrawState
				ds.setUnderlineText(false); // set to false to remove underline
			}
		};
		// Colour, click and bold all use characters 62 to 82 (end exclusive) of
		// completing_terms_condition, and these ranges must follow any change to that string.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.ge_cyan)), 62, 82,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(clickableSpan, 62, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 62,
				82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textViewTermsAndCondition.setText(ss);
		textViewTermsAndCondition.setMovementMethod(LinkMovementMethod
				.getInstance());

		// All three fields report edits to onEditInput, which rechecks the button's visibility.
		edittext_username.setOnEditTextListener(this);
		editTextPassword.setOnEditTextListener(this);
		editTextConfirmPassword.setOnEditTextListener(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		// With home-as-up enabled, the up icon behaves like the back key, and every other item
		// returns false.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			status = true;
		}
		return status;
	}

	@Override
	public final void setException(Exception exception) {

		// The flag is set for any Exception, not only IOException. It is reset to false when a
		// new request is sent, so only that request's handler messages take the exception branch.
		hasIOException = true;
		this.exception = exception;
	}

	@Override
	public final void setResponse(BaseResponse baseRespone) {

		if (baseRespone instanceof ValidateRegistrationResponse) {
			validateRegistrationResponse = (ValidateRegistrationResponse) baseRespone;
		} else if (baseRespone instanceof RegistrationResponse) {
			userRegistrationResponse = (RegistrationResponse) baseRespone;
		}
	}

	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {
		// Only error type 1001 leads to the login screen, and other types just close the dialog.
		switch (getErrorType()) {
		case 1001:
			showLoginScreen();
			break;
		default:
			break;
		}

	}

	@Override
	public final void onDialogNegativeClick(DialogFragment dialog) {
		// Overwrites the error type that the dialog was shown with.
		setErrorType(1002);
	}

	@Override
	public final void onClick(View view) {
		// Order of checks: password rules, then an exact match with the confirmation (for example
		// "abc123" against "abc124" gives the re-enter dialog), then connectivity. The validation
		// request is sent only if all three pass.
		if (ProfileValidationUtil.getInstance().validatePassword(
				CreateRegistration.this,
				editTextPassword.getText().toString())) {
			if (editTextPassword.getText().toString()
					.equals(editTextConfirmPassword.getText().toString())) {

				if (NetworkUtil.isConnectedToInternet(this.getApplication())) {

					RegistrationDTO registrationDTO = new RegistrationDTO();

					// Only the username is sent to validation, placed in the DTO's SSO id field.
					registrationDTO.setSsoId(edittext_username.getText()
							.toString());

					// Cleared before sending, so this request's handler message does not see an
					// exception left over from an earlier one.
					hasIOException = false;
					showProgressDialog(getString(R.string.please_wait),
							getString(R.string.username_validating));

					// Request code 7020, with a new MsgHandler per request so replies come back to
					// this activity.
					RegistrationValidationListener
							.getInstance()
							.submitRegistrationValidationRequest(
									7020,
									registrationDTO,
									new MsgHandler(CreateRegistration.this),
									CreateRegistration.this);

				} else {

					showConnectionError();
				}

			} else {
				showErrorDialog(res.getString(R.string.dialog_title_error),
						"Please re-enter a valid password");
			}
		}
	}

	/**
	 * Packs the entered username and password under "key_loginDto", the key that
	 * CompleteRegistration reads.
	 */
	private final void callSecurityQuestionIntent() {
		LoginDTO loginDto = new LoginDTO();
		loginDto.setUserName(edittext_username.getText().toString());
		loginDto.setPassword(editTextPassword.getText().toString());

		Intent intent = new Intent(CreateRegistration.this,
				SecurityQuestionRegistration.class);
		intent.putExtra("key_loginDto", loginDto);
		startActivity(intent);
	}

	@Override
	public final void onEditInput(CharSequence input) {
		// The input argument is ignored and all three fields are rechecked, and trim makes
		// whitespace-only text count as empty, so "   " keeps the button hidden.
		if (edittext_username.getText().toString().trim().length() > 0
				&& editTextPassword.getText().toString().trim().length() > 0
				&& editTextConfirmPassword.getText().toString().trim().length() > 0) {
			registrationNextStep.setVisibility(View.VISIBLE);
		} else {
			registrationNextStep.setVisibility(View.GONE);
		}
	}

	/**
	 * Reached from the handler after a successful validation. Username and password are read again
	 * from the fields here, so they are sent as they stand at that moment, while SSO id, date of
	 * birth and SSN come from the intent extras under Registration's keys.
	 */
	public final void submitUserRegsitration() {

		if (NetworkUtil.isConnectedToInternet(this.getApplication())) {
			UserRegistrationDTO userRegistrationDTO = new UserRegistrationDTO();
			userRegistrationDTO.setUserName(edittext_username.getText()
					.toString());
			userRegistrationDTO.setPassword(editTextPassword.getText()
					.toString());
			userRegistrationDTO.setSSOId(getIntent().getStringExtra(
					Registration.SSOID_KEY).toString());
			userRegistrationDTO.setDOB(getIntent()
					.getStringExtra(Registration.DOB_KEY).toString());
			userRegistrationDTO.setSSNNumber(getIntent()
					.getStringExtra(Registration.SECURITY_NUMBER_KEY)
					.toString());
			hasIOException = false;
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.registering_user));
			// Request code 90200, and its replies arrive as handler codes 90060, 90070 and 90080.
			RegisterationListener.getInstance().submitUserRegistrationRequest(
					90200,
					userRegistrationDTO, new MsgHandler(this), this);

		} else {
			showConnectionError();
		}

	}

	/**
	 * Handler class to handle messages
	 * */
	private static final class MsgHandler extends
			WeakReferenceHandler<CreateRegistration> {

		public MsgHandler(CreateRegistration instance) {
			super(instance);

		}

		/**
		 * Dispatches on msg.what: 20001 and 20003 read the validation response, 90060 and 90080
		 * read the registration response, 20002 and 90070 only log, and any other code just
		 * dismisses the progress dialog.
		 */
		@Override
		protected final void handleMessage(CreateRegistration profileFragment,
				Message msg) {

			switch (msg.what) {

			case 20001:

                profileFragment.dismissProgressDialog();

                // Goes on to registration only when a response exists, getAvailable equals "true"
                // ignoring case ("TRUE" passes, "yes" fails), and serviceErrorCheck reports no
                // error.
                if (profileFragment.validateRegistrationResponse != null && profileFragment.validateRegistrationResponse.getAvailable() != null
                        && profileFragment.validateRegistrationResponse.getAvailable().equalsIgnoreCase("true") && !profileFragment.errorManager.serviceErrorCheck(profileFragment.validateRegistrationResponse)) {
                    profileFragment.submitUserRegsitration();
                } else {
                    String errorMessage;
                    if (profileFragment.validateRegistrationResponse == null) {
                        profileFragment.showErrorDialog(profileFragment.res.getString(R.string.dialog_title_error), profileFragment.getString(R.string.generic_error));
                        // A missing response gets the generic error, and break leaves the switch
                        // right away.
                        break;
                    }
                    profileFragment.validateRegistrationResponse.getErrorCode();

                    // A non-empty message from the server wins, and otherwise ErrorManager derives
                    // one from the response.
                    if (profileFragment.validateRegistrationResponse.getErrorMessage() != null && !StringUtil.isNullOrEmpty(profileFragment.validateRegistrationResponse.getErrorMessage())) {
                        errorMessage = profileFragment.validateRegistrationResponse.getErrorMessage();
                    } else {
                        errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(profileFragment.validateRegistrationResponse);
                    }

                    profileFragment.showErrorDialog(profileFragment.res.getString(R.string.dialog_title_error), errorMessage);
                }

				break;

			
			case 90070:
				TruvenLogger.println("USER REGISRATION PROGRESS");
				break;

			case 90060:
                profileFragment.dismissProgressDialog();

                // Success needs a stored registration response with no service error, and only
                // then does the security-question screen open.
                if (profileFragment.userRegistrationResponse != null && !profileFragment.errorManager.serviceErrorCheck(profileFragment.userRegistrationResponse)) {
                    profileFragment.callSecurityQuestionIntent();
                } else {
                    String errorMessage;
                    if (profileFragment.userRegistrationResponse == null) {
                        profileFragment.showErrorDialog(profileFragment.res.getString(R.string.dialog_title_error), profileFragment.getString(R.string.generic_error));
                        // Leaves the switch after the generic error, because no response is
                        // available to take a message from.
                        break;
                    }
                    profileFragment.userRegistrationResponse.getErrorCode();

                    if (profileFragment.userRegistrationResponse.getErrorMessage() != null && !StringUtil.isNullOrEmpty(profileFragment.userRegistrationResponse.getErrorMessage())) {
                        errorMessage = profileFragment.userRegistrationResponse.getErrorMessage();
                    } else {
                        errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(profileFragment.userRegistrationResponse);
                    }

                    profileFragment.showErrorDialog(profileFragment.res.getString(R.string.dialog_title_error), errorMessage);
                }

				break;

			case 20002:
				TruvenLogger.println("in Handler get registration fields progress");
				break;

			case 90080:
				profileFragment.dismissProgressDialog();
				String errorMessage;
				// On the exception path, only the message "Read timed out" (ignoring case) gets
				// ErrorManager's mapped text, and every other or null message gets the generic
				// error.
				if (profileFragment.hasIOException) {
					if (profileFragment.exception.getMessage() != null) {
						if (profileFragment.exception.getMessage()
								.equalsIgnoreCase("Read timed out")) {
							errorMessage = ConfigModel.getInstance()
									.getErrorManager()
									.getErrorMessage("Read timed out");
							profileFragment
									.setErrorType(1003);

						} else {
							errorMessage = profileFragment
									.getString(R.string.generic_error);
						}

					} else {
						errorMessage = profileFragment
								.getString(R.string.generic_error);
					}
				} else {
					// Without an exception, the registration response's own message is used when
					// it is non-empty.
					if (profileFragment.userRegistrationResponse != null
							&& !StringUtil
									.isNullOrEmpty(profileFragment.userRegistrationResponse
											.getErrorMessage())) {
						errorMessage = profileFragment.userRegistrationResponse
								.getErrorMessage();
					} else {
						errorMessage = profileFragment
								.getString(R.string.generic_error);
					}
				}
				// Every path through this case shows the dialog with error type 1004, and
				// onDialogPositiveClick takes no action for that type.
				profileFragment
						.setErrorType(1004);
				profileFragment.showErrorDialog(
						profileFragment.res
								.getString(R.string.dialog_title_error),
						errorMessage, profileFragment.getErrorType());

				break;

			case 20003: {
				TruvenLogger.println("in Handler get registration fields error");
				profileFragment.dismissProgressDialog();
				String validationErrorMessage;
				// Uses the same timeout mapping as 90080 but sets no error type, and the server
				// message is taken from the validation response.
				if (profileFragment.hasIOException) {
					if (profileFragment.exception.getMessage() != null
							&& profileFragment.exception.getMessage()
									.equalsIgnoreCase("Read timed out")) {
						validationErrorMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						validationErrorMessage = profileFragment
								.getString(R.string.generic_error);
					}
				} else if (profileFragment.validateRegistrationResponse.getErrorMessage() != null
						&& !StringUtil.isNullOrEmpty(profileFragment.validateRegistrationResponse
								.getErrorMessage())) {
					validationErrorMessage = profileFragment.validateRegistrationResponse
							.getErrorMessage();
				} else {
					validationErrorMessage = profileFragment
							.getString(R.string.generic_error);
				}
				// An IllegalStateException thrown while showing the dialog is printed and
				// swallowed, so this message does not crash the app.
				try {
					profileFragment.showErrorDialog(
							profileFragment.res
									.getString(R.string.dialog_title_error),
							validationErrorMessage);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			}

			default:
				// Unrecognised codes still close the progress dialog so it does not stay on
				// screen.
				profileFragment.dismissProgressDialog();
				break;
			}
		}
	}
}
