/*
 * Verifies a user's identity before account creation. The next-step button appears only once all
 * three fields have text. A click runs local checks on the SSO ID, the MM/DD birthday and the last
 * four SSN digits, and only if they all pass is a validation request sent. The request hands this
 * activity and a MsgHandler to the RegistrationValidationListener singleton. The result lands in
 * fields through setResponse or setException, and the handler's switch on msg.what either opens
 * CreateRegistration with the three entered values or shows an error dialog. Touching the
 * background layouts hides the keyboard.
 */
package com.pelvedex.app.tcc.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.RegistrationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.ValidateRegistrationResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.RegistrationValidationListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.CustomTextView;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Registration identity check
 * 
 *         This Class will validate the user's registration details with the server.
 */
public class Registration extends BaseFragmentActivity implements
        ErrorDialog.NoticeDialogListener, View.OnClickListener,
        EditTextControl.OnEditTextListener {

    /**
     * The 20001 case uses it to run serviceErrorCheck on the response.
     */
    private ErrorManager errorManager;
    /**
     * Set by setResponse; the handler reads its result, error code and error message.
     */
    private ValidateRegistrationResponse validateRegistrationResponse;

    private CustomButton registrationNextStep;
    private EditTextControl registrationEditTextSecurityNumber;
    private EditTextControl registrationEditTextSSOID;
    private EditTextControl registrationEditTextDOB;
    private ActionBar actionbar;
   
    private CustomTextView registrationSecurityNumber;
    private CustomTextView registrationDOB;
    private CustomTextView registrationSSOID;

    /**
     * True after setException until the next request is submitted; it switches the 20003 case to
     * the timeout check.
     */
    private boolean hasIOException = false;
    /**
     * Last reported exception; only its message is read.
     */
    private Exception exception;
    private LinearLayout registrationLayout;
    private LinearLayout mainLayout;
    private LinearLayout mainLayoutScrollView;
    
    /**
     * Exactly nine digits; String.matches requires the whole input to match.
     */
    private static final String REGEX_SSOID = "\\d{9}";
    /**
     * Shape check only: two digits, a slash and two digits. For example, "13/45" passes here and
     * is rejected later by validateDate.
     */
    private static final String REGEX_DOB_FORMAT = "(\\d{2})/(\\d{2})";
    /**
     * Month 01 to 12 is group 1 and day 01 to 31 is group 2; validateDate reads each number
     * through these groups.
     */
    private static final String REGEX_DOB_VALUE = "(0[1-9]|1[012])/(0[1-9]|[12][0-9]|3[01])";
    /**
     * Exactly four digits.
     */
    private static final String REGEX_SSN = "\\d{4}";

    /**
     * Intent extra keys under which registrationValidated passes the three entered values to
     * CreateRegistration.
     */
    public static String SSOID_KEY = "sso_key";
    public static String DOB_KEY = "dob_key";
    public static String SECURITY_NUMBER_KEY = "security_key";

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // Sets up the screen with the next-step button hidden; onEditInput reveals it once all
        // three fields have text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_verify_identity);
        errorManager = ConfigModel.getInstance().getErrorManager();
        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        final String actionBarString = getString(R.string.registration);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
                this, actionBarString));

        registrationEditTextSSOID = (EditTextControl) findViewById(R.id.editText_registration_fields_sso_id);
        registrationEditTextDOB = (EditTextControl) findViewById(R.id.editText_registration_fields_dob);
        registrationEditTextSecurityNumber = (EditTextControl) findViewById(R.id.editText_registration_fields_security_number);
        registrationEditTextSSOID.setOnEditTextListener(this);
        registrationEditTextDOB.setOnEditTextListener(this);
        registrationEditTextSecurityNumber.setOnEditTextListener(this);

        registrationLayout = (LinearLayout) findViewById(R.id.registration_verify_layout);
        registrationNextStep = (CustomButton) findViewById(R.id.button_registration_verity_identity_next_step);
        registrationNextStep.setVisibility(CustomButton.GONE);
        registrationNextStep.setOnClickListener(this);
        mainLayout = (LinearLayout) findViewById(R.id.registration_verify_identity_main_layout);

        // Returning false leaves the touch unconsumed, so hiding the keyboard on ACTION_DOWN does
        // not block other handling of the event.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(mainLayout);
                }
                return false;
            }
        });

        mainLayoutScrollView = (LinearLayout) findViewById(R.id.registration_verify_identity_main_layout_scrollView);
        // Same keyboard handling for the scroll container.
        mainLayoutScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(mainLayoutScrollView);
                }
                return false;
            }
        });
    }

    

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home item is handled, by running the normal back behaviour; false lets other
        // items pass through.
        boolean isHome = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            isHome = true;
        }
        return isHome;
    }

    @Override
    public final void onClick(final View view) {
        // Sends the request only when validateUserInputs passes; on failure that method has
        // already shown the error.
        if (view.getId() == R.id.button_registration_verity_identity_next_step) {
            
            final boolean validationSuccess = validateUserInputs(
                    registrationEditTextSSOID.getText().toString(),
                    registrationEditTextDOB.getText().toString(),
                    registrationEditTextSecurityNumber.getText().toString());

            if (validationSuccess) {
                validateUserInputsSuccess();
            }
        }
    }

    /**
     * Reg ex check for user registration info
     * @param ssoId is user Id value
     * @param dob is user birthday value 
     * @param ssn is security number value
     * @return boolean value to check all the conditions
     */
    private boolean validateUserInputs(final String ssoId, final String dob,
            final String ssn) {
        // Checks run in the order SSO ID, date shape, date value, SSN, and stop at the first
        // failure, so a failed attempt shows exactly one error dialog. Example: "123456789",
        // "02/30", "1234" passes the ID and shape checks, fails validateDate and shows the
        // invalid-date message.
        boolean userInputValid = false;

        if ((ssoId != null) && !ssoId.isEmpty() && ssoId.matches(REGEX_SSOID)) { // Validate
                                                                                 // SSO
                                                                                 // ID
            if ((dob != null) && !dob.isEmpty()
                    && dob.matches(REGEX_DOB_FORMAT)) { // Validate DOB format
                if (!validateDate(dob)) {
                    userInputValid = false;
                    validateUserInputsError(
                            getString(R.string.dialog_title_error),
                            getString(R.string.invalid_values_for_date_or_month));
                } else {
                    if ((ssn != null) && !ssn.isEmpty()
                            && ssn.matches(REGEX_SSN)) { // Validate SSN
                        userInputValid = true;
                    } else {
                        userInputValid = false;
                        validateUserInputsError(
                                getString(R.string.dialog_title_error),
                                getString(R.string.please_enter_a_valid_ssn));
                    }
                }
            } else {
                userInputValid = false;
                validateUserInputsError(
                        getString(R.string.dialog_title_error),
                        getString(R.string.date_format_must_be_mmdd));
            }
        } else {
            userInputValid = false;
            validateUserInputsError(getString(R.string.dialog_title_error),
                    getString(R.string.please_enter_a_valid_ssoid));
        }
        return userInputValid;
    }

    /**
     * Date validation from the user provided information
     * @param dob is user birthday value in MM/DD form
     * @return boolean value to validate date conditions
     */
    private boolean validateDate(final String dob) {

        // Starts false, so any input that fails the regex or throws while parsing is reported
        // invalid.
        boolean validDate = false;

        if ((dob != null) && !dob.isEmpty() && dob.matches(REGEX_DOB_VALUE)) { // valid
                                                                               // MMDD
                                                                               // format

            try {
                // Because the string matches the whole pattern, replaceAll swaps it for the chosen
                // group; "04/31" yields month 4 and date 31.
                final int month = Integer.parseInt(dob.replaceAll(
                        REGEX_DOB_VALUE, "$1"));
                final int date = Integer.parseInt(dob.replaceAll(
                        REGEX_DOB_VALUE, "$2"));

                // Rejects day 31 in April, June, September and November, and days 30 and 31 in
                // February. February 29 passes because no year is entered. "04/31" is rejected and
                // "12/31" is accepted.
                if (!((date == 31) && ((month == 4) || (month == 6)
                        || (month == 9) || (month == 11)))
                        && !((date >= 30) && (month == 2))) {
                    validDate = true;

                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }

        return validDate;
    }
    
    private void validateUserInputsSuccess() {

        // Builds the request from the raw field texts, so the birthday is sent in the MM/DD form
        // the user typed.
        if (NetworkUtil.isConnectedToInternet(getApplication())) {

            final RegistrationDTO registrationDTO = new RegistrationDTO();

            registrationDTO.setSsoId(registrationEditTextSSOID.getText()
                    .toString());

            registrationDTO.setDob(registrationEditTextDOB.getText()
                    .toString());

            registrationDTO
                    .setLast4SSN(registrationEditTextSecurityNumber.getText()
                            .toString());

            // Cleared before the request so the 20003 case does not report an exception from an
            // earlier attempt.
            hasIOException = false;
            showProgressDialog(getString(R.string.please_wait),
                    getString(R.string.registration_validating));

            RegistrationValidationListener.getInstance()
                    .submitRegistrationValidationRequest(
                            7010,
                            registrationDTO, new MsgHandler(this), this);

        } else {

            // Without a connection nothing is sent and no progress dialog is shown.
            showConnectionError();
        }

    }

    /**
     * Shows an error dialog for invalid user input
     * 
     */
    private void validateUserInputsError(final String errorTitle,
            final String errorMessage) {

        // Error type 1002 means a positive click on this dialog does nothing in
        // onDialogPositiveClick.
        setErrorType(1002);
        showErrorDialog(errorTitle, errorMessage);

    }

    /**
     * Opens the create registration screen with the validated details
     */
    public final void registrationValidated() {

        // Passes the current text of the three fields under the public keys for CreateRegistration
        // to read.
        final Intent createRegistration = new Intent(Registration.this,
                CreateRegistration.class);

        createRegistration.putExtra(SSOID_KEY, registrationEditTextSSOID
                .getText().toString());
        createRegistration.putExtra(DOB_KEY, registrationEditTextDOB.getText()
                .toString());
        createRegistration.putExtra(SECURITY_NUMBER_KEY,
                registrationEditTextSecurityNumber.getText().toString());
        startActivity(createRegistration);

    }

    @Override
    public final void onEditInput(final CharSequence s) {
        // Runs on each edit of any of the three fields; whitespace-only text counts as empty, so "
        // " keeps the button hidden.
        final boolean editBoxValueSSOID = registrationEditTextSSOID.getText()
                .toString().trim().length() > 0;

        final boolean editBoxValueDOB = registrationEditTextDOB.getText()
                .toString().trim().length() > 0;

        final boolean editBoxValueSecurity = registrationEditTextSecurityNumber
                .getText().toString().trim().length() > 0;

        if (editBoxValueSSOID && editBoxValueDOB && editBoxValueSecurity) {
            registrationNextStep.setVisibility(CustomButton.VISIBLE);
        } else {
            registrationNextStep.setVisibility(CustomButton.GONE);
        }

    }

    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {
        // Only error type 1001 leads back to the login screen; the input errors use 1002, which
        // leads to no action here.
        switch (getErrorType()) {
        case 1001:
            showLoginScreen();
            break;

        default:
            break;

        }
    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {
        // Restores error type 1002, which has no positive-click action.
        setErrorType(1002);
    }

    @Override
    public final void setResponse(final BaseResponse baseResponse) {
        // The cast assumes only this response type arrives; any other type throws
        // ClassCastException.
        validateRegistrationResponse = (ValidateRegistrationResponse) baseResponse;
    }

    @Override
    public final void setException(final Exception ex) {
        // Recorded for the 20003 case, which checks the message for "Read timed out".
        hasIOException = true;
        exception = ex;

    }

    /**
     * Message handler for listening to registration and returning appropriate
     * display error messages
     */
    private static final class MsgHandler extends
            WeakReferenceHandler<Registration> {
        public MsgHandler(final Registration referenceObj) {
            super(referenceObj);
        }

        @Override
        protected final void handleMessage(final Registration referenceObj,
                final Message msg) {

            // Dispatches on the what code of messages posted for the validation request; every
            // code except 20002 closes the progress dialog.
            switch (msg.what) {

            case 20002:
                TruvenLogger
                        .println("in Handler get registration fields progress");
                break;

            // Failed request: with a reported exception, the text is ErrorManager's timeout
            // message when the exception's message is "Read timed out", otherwise the generic
            // error. Without an exception, the server's non-empty error message is preferred. An
            // IllegalStateException from showing the dialog is caught and printed.
            case 20003:
                TruvenLogger.println("in Handler get registration fields error");
                referenceObj.dismissProgressDialog();
                String genericErrorMessage = null;
                if (referenceObj.hasIOException) {
                    if ("Read timed out".equalsIgnoreCase(
                            referenceObj.exception.getMessage())) {
                        genericErrorMessage = ConfigModel
                                .getInstance()
                                .getErrorManager()
                                .getErrorMessage(
                                        "Read timed out");

                    } else {
                        genericErrorMessage = referenceObj
                                .getString(R.string.generic_error);
                    }
                } else {

                    if ((referenceObj.validateRegistrationResponse
                            .getErrorMessage() != null)
                            && !StringUtil
                                    .isNullOrEmpty(referenceObj.validateRegistrationResponse
                                            .getErrorMessage())) {
                        genericErrorMessage = referenceObj.validateRegistrationResponse
                                .getErrorMessage();
                    } else {
                        genericErrorMessage = referenceObj
                                .getString(R.string.generic_error);
                    }
                }
                try {
                    referenceObj.showErrorDialog(
                            referenceObj.res
                                    .getString(R.string.dialog_title_error),
                            genericErrorMessage);
                } catch (final IllegalStateException e) {
                    e.printStackTrace();
                }
                break;

            // Completed request: success needs a non-null response whose result equals "valid",
            // ignoring case, and that passes ErrorManager.serviceErrorCheck. Success opens
            // CreateRegistration.
            case 20001:
                referenceObj.dismissProgressDialog();

                if ((referenceObj.validateRegistrationResponse != null)
                        && (referenceObj.validateRegistrationResponse
                                .getResult() != null)
                        && referenceObj.validateRegistrationResponse
                                .getResult().equalsIgnoreCase("valid")
                        && !referenceObj.errorManager
                                .serviceErrorCheck(referenceObj.validateRegistrationResponse)) {
                    referenceObj.registrationValidated();
                } else {
                    String validateRegistrationErrorMessage = null;

                    final String errorCode = referenceObj.validateRegistrationResponse
                            .getErrorCode();

                    // On failure, the server's own non-empty message wins; otherwise ErrorManager
                    // derives one from the response. The dialog is shown without an error type
                    // argument.
                    if ((referenceObj.validateRegistrationResponse
                            .getErrorMessage() != null)
                            && !StringUtil
                                    .isNullOrEmpty(referenceObj.validateRegistrationResponse
                                            .getErrorMessage())) {
                        validateRegistrationErrorMessage = referenceObj.validateRegistrationResponse
                                .getErrorMessage();
                    } else {

                        validateRegistrationErrorMessage = ConfigModel
                                .getInstance()
                                .getErrorManager()
                                .getErrorMessage(
                                        referenceObj.validateRegistrationResponse);
                    }
                    referenceObj.showErrorDialog(
                            referenceObj.res
                                    .getString(R.string.dialog_title_error),
                            validateRegistrationErrorMessage);
                }
                break;

            // Any other code just closes the progress dialog.
            default:
                referenceObj.dismissProgressDialog();
                break;

            }

        }

    }
}
