/*
 * Lets the user email a PDF of the current cost estimate. Tapping send calls sendMail, which fills
 * the current estimate with a payer id, a security token and a print flag and submits it through
 * PrintEstimateListener. It passes a MsgHandler for status messages and this fragment as the
 * callback for setResponse or setException. Those callbacks store the response or exception in
 * fields, and the handler reads those fields when the completion or error message arrives. A
 * usable PDF goes to makePdf, which caches the file and opens an email chooser; any failure
 * dismisses the progress dialog and shows an error dialog.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvedex.app.tcc.BaseFragment;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.costcalc.CostCalculatorDetailsActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.PrintEstimateResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.PrintEstimateListener;
import com.pelvedex.app.tcc.util.EmailUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import org.apache.commons.lang3.StringEscapeUtils;

public class CostCalculatorEmailFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView title;
    private CostCalculatorDetailsActivity activity;
    private String titleString;
    private String emailAddress;
    private TextView textviewEmailAddress;
    private GeneralEstimateDTO dto;
    private ErrorManager errorManager;

    /**
     * When checked, the user's own address becomes the recipient. populateUI disables it when no
     * address is known.
     */
    private CompoundButton compondButtonSendEmailToME;

    /**
     * Set by setResponse and read by MsgHandler and makePdf.
     */
    PrintEstimateResponse printEstimateResponse;
    private Resources res;
    /**
     * Read together with exception by MsgHandler's error case to choose the message shown.
     */
    private boolean hasIOException;
    private Exception exception;

    private String emailID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CostCalculatorDetailsActivity) getActivity();
        res = getResources();
        errorManager = ConfigModel.getInstance().getErrorManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cost_calc_email_fragment, container, false);

        title = (TextView) view.findViewById(R.id.email_main_title);

        textviewEmailAddress = (TextView) view.findViewById(R.id.email_address);


        CustomButton custombuttonSend = (CustomButton) view.findViewById(R.id.send_mail);
        custombuttonSend.setOnClickListener(this);

        compondButtonSendEmailToME = (CompoundButton) view.findViewById(R.id.email_to_me_compound_button);
        populateUI();
        return view;
    }

    /**
     * Refreshes on every resume, so the shown address follows changes to ConfigModel's messaging
     * preferences made while this screen was away.
     */
    @Override
    public final void onResume() {
        super.onResume();

        //get the logged in email id from model.
        populateUI();
    }

    private void populateUI() {
        // Takes the address only when both the notification response and its messaging prefs
        // exist. Otherwise emailAddress keeps its previous value, which is null on first use.
        if( ConfigModel.getInstance().getNotificationResponse() != null &&
                ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs() != null) {
            emailAddress = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs().getEmailAddress();
        }
        titleString = activity.getTitleString();
        title.setText(titleString);
        textviewEmailAddress.setText(emailAddress);
        // A null or empty address disables the send-to-me option and hides the address text; a
        // non-empty address enables and shows both.
        if(StringUtil.isNullOrEmpty(emailAddress)) {
            compondButtonSendEmailToME.setEnabled(false);
            textviewEmailAddress.setVisibility(View.GONE);
        } else {
            compondButtonSendEmailToME.setEnabled(true);
            textviewEmailAddress.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.send_mail) {
            activity.hideKeyboard(v);
            sendMail();
        }
    }

    private void sendMail() {
        // Reuses the estimate held by ConfigModel and adds the payer id from the login response's
        // plan info, the current security token and the print flag before submitting it.
        dto = ConfigModel.getInstance().getCurrentEstimate();
        dto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo()
                .getPayerId());
        dto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
        dto.setPrintEstimate(true);

        // When offline, no request is made: error type 1002 is recorded and the connection error
        // is shown instead.
        if (NetworkUtil.isConnectedToInternet(activity.getApplication())) {
            activity.showProgressDialog(res.getString(R.string.please_wait), "Getting Your Estimate");
            hasIOException = false;
            PrintEstimateListener.getInstance()
                    .submitPrintEstimateRequest(801, dto,
                            new MsgHandler(this), this);
        } else {
            activity.setErrorType(1002);
            activity.showConnectionError();
        }
    }

    /**
     * Being a static nested class, it holds no implicit reference to the fragment; the fragment
     * reaches handleMessage as the reference argument.
     */
    private static class MsgHandler extends WeakReferenceHandler<CostCalculatorEmailFragment> {
        private static final String TAG = "CostCalculatorEmailFragment.MsgHandler";

        public MsgHandler(CostCalculatorEmailFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(CostCalculatorEmailFragment reference, Message msg) {
            // 30001 only logs progress, 30003 handles completion, 30002 handles failure, and any
            // other code is treated as a generic error.
            switch (msg.what) {
                case 30001:
                    TruvenLogger.log(TAG, "ON PROGRESS", 4);
                    break;

                case 30003:
                    TruvenLogger.log(TAG, "ON COMPLETE", 4);
                    // Completion leads to a PDF only when a response was stored, the error manager
                    // flags no service error, and the PDF payload is present. The progress dialog
                    // stays up until makePdf dismisses it.
                    if (reference.printEstimateResponse != null
                            && !reference.errorManager.serviceErrorCheck(reference.printEstimateResponse)
                            && reference.printEstimateResponse.getGeneralEstimatePDF() != null) {
                        reference.makePdf();
                    } else {
                        //IT WOULD BE HERE THAT SERVICE ERROR HAS OCCURED
                        //DISMISS PROGRESS DIALOG
                        reference.activity.dismissProgressDialog();
                        // If serviceErrorCheck reports no error here, the user sees only the
                        // progress dialog closing, with no message.
                        if (reference.errorManager.serviceErrorCheck(reference.printEstimateResponse)) {
                            // show the service error

                            String errorMsg;

                            // This error code picks the token-expired text and error type 1000.
                            // Every other service error takes the error manager's message and type
                            // 1002, and the type is passed on to showErrorDialog.
                            if(reference.printEstimateResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                                errorMsg = reference.getString(R.string.token_expired_error);
                                reference.activity.setErrorType(1000);
                            } else {
                                errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(
                                        reference.printEstimateResponse);
                                reference.activity.setErrorType(1002);
                            }
                            reference.activity.showErrorDialog(reference.res
                                    .getString(R.string.dialog_title_error), errorMsg
                                    ,  reference.activity.getErrorType());

                        }
                    }
                    break;
                case 30002:
                    TruvenLogger.log(TAG, "ON ERROR", 4);
                    reference.activity.dismissProgressDialog();
                    String errMessage;
                    // An exception whose message equals "Read timed out", ignoring case, gets the
                    // error manager's message for that text. Any other exception, or none, gets
                    // the generic error.
                    if (reference.hasIOException) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMessage = ConfigModel
                                    .getInstance().getErrorManager().getErrorMessage
                                            ("Read timed out");
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }

                    reference.activity.setErrorType(1002);
                    reference.activity.showErrorDialog(reference.res
                            .getString(R.string.dialog_title_error), errMessage);
                    break;

                // Unknown message codes close the dialog and show the generic error, just as a
                // failure does.
                default:
                    reference.activity.dismissProgressDialog();
                    reference.activity.setErrorType(1002);
                    reference.activity.showErrorDialog(reference.res
                            .getString(R.string.dialog_title_error), reference.getString(R.string.generic_error));
                    break;
            }
        }
    }

    /**
     * Writes the response's PDF to a cached file, then opens a chooser for an email intent. Both
     * calls take the pdf_cost_calculator_name string, so change them together if either changes.
     */
    private void makePdf() {
        try {
            EmailUtil
                    .getInstance()
                    .createCachedFile(activity,
                            res.getString(R.string.pdf_cost_calculator_name),
                            printEstimateResponse.getGeneralEstimatePDF());

            // Based on user's selection, if send email to me option is checked, the email would be sent to him/her.
            String to = null;
            if(compondButtonSendEmailToME.isChecked()) {
                to = emailAddress;
            }

            String subject = res.getString(R.string.pdf_cost_calculator_subject);
            // Turns HTML entities in the title into plain text, e.g. "&amp;" becomes "&".
            String text = res.getString(R.string.pdf_cost_calculator_text)
                    +  StringEscapeUtils.unescapeHtml4(titleString);
            // The dialog is dismissed before the chooser starts, and both catch blocks dismiss it
            // too, so it closes whether makePdf succeeds or fails with an exception.
            activity.dismissProgressDialog();

            startActivity(Intent.createChooser(EmailUtil.getInstance()
                            .getSendEmailIntent(activity, to, subject, text,
                                    res.getString(R.string.pdf_cost_calculator_name))
                    , res.getString(R.string.pdf_send_email)));
        }  catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.dismissProgressDialog();
            activity.showErrorDialog(res
                    .getString(R.string.dialog_title_error), res
                    .getString(R.string.pdf_there_is_no_application_in_your_device_to_send_email));
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgressDialog();
            activity.showErrorDialog(res
                    .getString(R.string.dialog_title_error), res
                    .getString(R.string.pdf_error_while_generating_pdf));
        }
    }

    @Override
    public final void setException(Exception e) {
        // Set for any exception, not only IO. The flag is cleared when a request is sent, and the
        // latest stored exception is what gets checked.
        this.hasIOException = true;
        this.exception = e;
    }

    @Override
    public final void setResponse(BaseResponse response) {

        PrintEstimateResponse printEstimateResponse ;
        // Only a PrintEstimateResponse is kept; any other response type is ignored and the field
        // keeps its previous value.
        if (response instanceof PrintEstimateResponse) {
            printEstimateResponse = (PrintEstimateResponse) response;
            this.printEstimateResponse = printEstimateResponse;
        }


    }
}
