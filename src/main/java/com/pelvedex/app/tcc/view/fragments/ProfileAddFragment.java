/*
 * Collects a new profile's first name, last name, gender and date of birth from the form,
 * validates them and submits an add-profile request. The fragment passes itself as the listener
 * that receives setResponse or setException, and a weakly held MsgHandler gets the completion
 * message. For a message with what 1004, a stored response without a service error is filled with
 * the form values and appended to the shared profile list in ConfigModel. The activity then
 * finishes with result code 18001. Otherwise an error dialog is shown, and its error type decides
 * whether a positive click goes back to the login screen.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelvedex.app.tcc.BaseFragment;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.ProfileListener;
import com.pelvedex.app.tcc.settings.AddProfileActivity;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.List;

/**
 * ProfileAddFragment class is used to add the user profile information. 
 */
public class ProfileAddFragment extends BaseFragment implements View.OnClickListener, ErrorDialog.NoticeDialogListener {

    // Display name built from first and last name
    private String displayName;

    /**
     * Filled by setResponse when the service returns a Profile. MsgHandler reads it when the
     * completion message arrives.
     */
    private Profile profileResponse;

    // variables for add profile
    private String firstName;
    private String lastName;
    private String gender;
    private String dob;

    private ProgressDialog progressDialog;

    private ErrorDialog errorDialog;

    /** Alert Dialog error types. */
    private int errorType;

    private LinearLayout view;

    private ErrorManager errorManager;

    /**
     * Stored as view tags on the Cancel and Done buttons, and onClick switches on them.
     */
    public static final int CANCEL = 100;
    public static final int DONE = 101;
    public static final int ADDLOCATION = 102;

    /**
     * Reset before each submission and set by setException.
     */
    private boolean hasIOException = false;

    private Exception exception;

    /**
     * Initialize the instances and view of profile activity.
     * 
     * @param inflater
     *            the inflater
     * @param container
     *            the views containers to find the parent of views to load.
     * @param savedInstanceState
     *            the state of current activity instance when its resume or
     *            temporary destroyed, Bundle will save the current state and
     *            restore it.
     * 
     * @return Returns the inflated view.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        errorManager = ConfigModel.getInstance().getErrorManager();
        // Created once per view. showProgressDialog only changes its texts before showing it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        view = (LinearLayout) inflater.inflate(R.layout.settings_add_profile, container, false);

        /* Initialize the profile fields */
        initializeFields();

        // Only these two views get this fragment as click listener, and both carry an Integer tag,
        // which onClick relies on when it unboxes the tag.
        CustomButton cancelControl = (CustomButton) view.findViewById(R.id.button_add_profile_cancel);
        cancelControl.setTag(CANCEL);
        cancelControl.setOnClickListener(this);

        CustomButton saveControl = (CustomButton) view.findViewById(R.id.button_add_profile_done);
        saveControl.setTag(DONE);
        saveControl.setOnClickListener(this);
        return view;
    }

    private void showErrorDialog(final String title, final String message) {
        errorDialog = new ErrorDialog();
        errorDialog.setTitle(title);
        errorDialog.setMessage(message);
        errorDialog.setCancelable(false);
        // Adds the dialog by tag through a transaction instead of calling show.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(errorDialog, "errorDialog");
        // Unlike commit, commitAllowingStateLoss does not throw after the activity has saved its
        // state. This matters because the dialog can be raised from the asynchronous handler.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * This is the callback method which is triggered when any View/Control has
     * been clicked(Selected) from this Fragment.
     * 
     * @param v
     *            the View/Control instance which has been clicked(Selected) by
     *            user.
     */
    @Override
    public final void onClick(final View v) {
        // Unboxing the tag throws if a view without an Integer tag is routed here.
        int buttonId = (Integer) v.getTag();
        switch (buttonId) {
            case CANCEL: {
                getActivity().finish();
                break;
            }
            case DONE: {
                /* Initialize the profile fields */
                initializeFields();
                // The fields are read again on Done so validation and the request use the current
                // form contents, not the empty values read in onCreateView.
                boolean isFormValidated = ProfileValidationUtil.getInstance().validateForm(getActivity(), firstName, lastName, gender, dob);
                if (isFormValidated) {
                    if (NetworkUtil.isConnectedToInternet(getActivity().getApplication())) {
                        showProgressDialog(getString(R.string.please_wait), getString(R.string.add_profile_loading));
                        Profile profile = new Profile();
                        profile.setFirstName(firstName);
                        profile.setLastName(lastName);
                        profile.setGender(gender);
                        profile.setProfileName(displayName);
                        DateUtil combineDate = new DateUtil();
                        // The saved date of birth is converted to milliseconds from the activity's
                        // stored date. The dob text is only validated.
                        profile.setDob(combineDate.dateToMilliseconds(((AddProfileActivity) getActivity()).getDateOfBirth()));
                        profile.setPrimaryFlag("N");
                        hasIOException = false;
                        // 18001 is passed as the request code. Results come back through this
                        // fragment's setResponse or setException and through a message to
                        // MsgHandler.
                        ProfileListener.getInstance().submitAddProfileRequest(18001, profile,
                                new MsgHandler(this), this);
                    } else {
                        showConnectionError();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the form into the fields: names are trimmed, gender becomes "M", "F" or "", and dob is
     * the raw text. It also applies the custom font to the radio buttons on every call.
     */
    public final void initializeFields() {
        EditTextControl firstNameControl = (EditTextControl) view.findViewById(R.id.editText_add_profile_first_name);
        firstName = firstNameControl.getText().toString().trim();

        EditTextControl lastNameControl = (EditTextControl) view.findViewById(R.id.editText_add_profile_last_name);
        lastName = lastNameControl.getText().toString().trim();

        // get selected radio button from radioGroup
        RadioButton gender_male = (RadioButton) view.findViewById(R.id.radio_profile_gender_male);
        RadioButton gender_female = (RadioButton) view.findViewById(R.id.radio_profile_gender_female);

        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(), gender_male);
        TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(), gender_female);

        if (gender_male.isChecked()) {
            gender = "M";
        } else if (gender_female.isChecked()) {
            gender = "F";
        } else {
            gender = "";
        }
        EditText dateText = (EditText) view.findViewById(R.id.editText_profile_age);
        dob = dateText.getText().toString();

        // For example, "Ann" and "Lee" give "Ann Lee". With both names empty the result is a
        // single space.
        displayName = firstName + " " + lastName;
    }

    /**
     * Reads the names without trimming and marks each empty name control with state 2. Gender
     * becomes "F" whenever male is not checked. It returns false if either name is empty.
     */
    private boolean validateForm() {
        boolean validForm = true;

        // Retrieve editText controls first and last name
        EditTextControl firstNameControl = (EditTextControl) view.findViewById(R.id.editText_add_profile_first_name);
        firstName = firstNameControl.getText().toString();
        if (StringUtil.isNullOrEmpty(firstNameControl.getText())) {
            validForm = false;
            firstNameControl.setState(2);
        }

        EditTextControl lastNameControl = (EditTextControl) view.findViewById(R.id.editText_add_profile_last_name);
        lastName = lastNameControl.getText().toString();
        if (StringUtil.isNullOrEmpty(lastNameControl.getText())) {
            validForm = false;
            lastNameControl.setState(2);
        }

        // get selected radio button from radioGroup
        RadioButton genderMale = (RadioButton) view.findViewById(R.id.radio_profile_gender_male);

        if (genderMale.isChecked()) {
            gender = "M";
        } else {
            gender = "F";
        }
        EditText dateText = (EditText) view.findViewById(R.id.editText_profile_age);
        dob = dateText.getText().toString();

        displayName = firstName + " " + lastName;

        return validForm;
    }

    public final void showConnectionError() {
        showErrorDialog(getString(R.string.dialog_title_error), getString(R.string.connection_error));
    }

    private void showProgressDialog(final String title, final String message) {
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Checking isShowing lets the handler call this even if the dialog was never shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {
        // Error types 1000 and 1001 both return to the login screen on a positive click. Any other
        // type, including 1002 set by a negative click, does nothing.
        switch (getErrorType()) {
            case 1000:
                showLoginScreen();
                break;

            case 1001:
                showLoginScreen();
                break;

            default:
                break;
        }
    }

    private void showLoginScreen() {
        // Resets the session through SessionManager before opening login. FLAG_ACTIVITY_CLEAR_TOP
        // closes activities above an existing login activity in the task.
        SessionManager.initializeApplication(getActivity().getApplicationContext());
        Intent intent = new Intent(getActivity(), SSOLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showErrorDialog(final String title, final String message, final int errorType) {
        errorDialog = new ErrorDialog();
        errorDialog.setTitle(title);
        errorDialog.setMessage(message);
        // Only error type 1001 adds a negative button. Other types show a single positive button.
        if (errorType == 1001) {
            errorDialog.setShowNegativeButton(true);
        }
        errorDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(errorDialog, "errorDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {
        // Sets a type that onDialogPositiveClick does not handle.
        setErrorType(1002);
    }

    /**
     * To get the error type.
     * 
     * @return variable containing value of error type
     */
    public final int getErrorType() {
        return errorType;
    }

    /**
     * To set value of error type.
     * 
     * @param errorType
     *            the errorType to set
     */
    public final void setErrorType(final int errorType) {
        this.errorType = errorType;
    }

    @Override
    public final void setResponse(final BaseResponse response) {
        // Other response types are ignored, which leaves profileResponse unchanged.
        if (response instanceof Profile) {
            profileResponse = (Profile) response;
        }

    }

    @Override
    public final void setException(final Exception currentException) {
        // Only records the failure for later reading.
        hasIOException = true;
        exception = currentException;

    }

    /**
     * Inner class to handle messages.
     */
    private static class MsgHandler extends WeakReferenceHandler<ProfileAddFragment> {

        /**
         * Holds the fragment weakly, so a pending message does not keep a destroyed fragment
         * alive.
         */
        public MsgHandler(final ProfileAddFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(final ProfileAddFragment reference, final Message msg) {
            // A fragment detached from its activity cannot show dialogs or finish.
            if (reference.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1004:
                    // Process the Reponse Data
                    reference.dismissProgressDialog();
                    // Success needs a stored response that the error manager reports as having no
                    // service error. The response is then overwritten with the local form values,
                    // so the saved profile matches what the user entered.
                    if (reference.profileResponse != null && !reference.errorManager.serviceErrorCheck(reference.profileResponse)) {
                        reference.profileResponse.setFirstName(reference.firstName);
                        reference.profileResponse.setLastName(reference.lastName);
                        DateUtil combineDate = new DateUtil();
                        reference.profileResponse.setDob(combineDate.dateToMilliseconds(((AddProfileActivity) reference.getActivity())
                                .getDateOfBirth()));
                        reference.profileResponse.setProfileName(reference.displayName);
                        reference.profileResponse.setGender(reference.gender);
                        reference.profileResponse.setPrimaryFlag("N");

                        // Appends to the profile list taken from ConfigModel and sets that list
                        // back on ConfigModel.
                        List<Profile> profiles = ConfigModel.getInstance().getProfiles();
                        profiles.add(reference.profileResponse);
                        ConfigModel.getInstance().setProfiles(profiles);

                        Bundle bundle = new Bundle();
                        Intent mIntent = new Intent();
                        mIntent.putExtras(bundle);
                        // Returns result code 18001 with an empty extras bundle. The new profile
                        // is passed through ConfigModel rather than through the intent.
                        reference.getActivity().setResult(18001, mIntent);
                        reference.getActivity().finish();
                    } else if (reference.errorManager.serviceErrorCheck(reference.profileResponse)) {
                        String errMessage = null;
                        // Error code TCC-000052 selects the token-expired message and error type
                        // 1000, so a positive click leads to login. Other service errors show the
                        // generic message and keep whatever error type was set before.
                        if (reference.profileResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                            errMessage = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                        } else {
                            ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.profileResponse);
                            errMessage = reference.getString(R.string.generic_error);
                        }
                        reference.showErrorDialog(reference.getString(R.string.dialog_title_error), errMessage, reference.errorType);
                    }

                    break;
                // Message 10003 shows the generic error with the two-argument dialog, which has no
                // error-type handling.
                case 10003:
                    reference.dismissProgressDialog();
                    String errMessage = reference.getString(R.string.generic_error);
                    reference.showErrorDialog(reference.getString(R.string.dialog_title_error), errMessage);
                    break;
                default:
                    break;
            }

        }

    }

}
