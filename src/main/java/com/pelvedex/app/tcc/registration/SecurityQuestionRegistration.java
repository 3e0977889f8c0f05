/*
 * Runs the registration step where the user picks and answers security questions, then saves them
 * before moving on to notification setup. It fetches the question set, builds one placeholder row
 * per required question, and lets a picker dialog swap each placeholder for an unused question.
 * Row clicks, expand/collapse taps and typed answers arrive as RegistrationEvents from the
 * dispatcher. Network results land in MsgHandler, which chains the steps in order: questions load,
 * then login on Next, then the save using the login's security token, then the next screen. The
 * shared field listQuestionDtoAdapter holds the rows that the adapter shows and the save request
 * sends.
 */
package com.pelvedex.app.tcc.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.RegistrationEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.RegistrationSecurityQuestionAdapter;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.dto.QuestionDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.model.response.SecurityQuestionResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.LoginListener;
import com.pelvedex.app.tcc.service.listeners.SecurityQuestionListener;
import com.pelvedex.app.tcc.service.listeners.SecurityQuestionSaveListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;

public class SecurityQuestionRegistration extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, View.OnClickListener {

    private ActionBar actionbar;
    private ListView listViewSecurityQuestion;
    private ErrorManager errorManager;
    
    /**
     * Backing list of the ListView rows, shared by reference with the adapter, so any change here
     * must be followed by notifyDataSetChanged; its size equals the required question count.
     */
    private ArrayList<QuestionDTO> listQuestionDtoAdapter;
    private RegistrationSecurityQuestionAdapter adapter;
    private LoginDTO loginDto;
    
    /**
     * Set by setException and cleared before each new request, so a failure handler reads the
     * exception only from the current call.
     */
    private boolean hasIOException = false;
    private Exception exception;
    private SecurityQuestionResponse securityQuestionResponse;
    private LoginResponse loginResponse;
    private BaseResponse securityQuestionSaveResponse;
    private String securityToken;
    private CustomButton buttonRegistrationNextStep;
    /**
     * Candidates shown in the picker dialog; the dialog's item index maps straight into this list.
     */
    private ArrayList<QuestionDTO> listQuestionDtoDialog;
    /**
     * Row being edited, kept from onItemClick until the dialog's click callback so the chosen
     * question replaces the correct row.
     */
    private int listItemPosition;
    
    TextView textViewSecurityQuestionLabel;
    
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.registration_security_question);

        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.registration)));

        errorManager = ConfigModel.getInstance().getErrorManager();

        buttonRegistrationNextStep = (CustomButton) findViewById(R.id.button_registration_verity_identity_next_step);
        // Hidden until onTextChange finds every row validly answered.
        buttonRegistrationNextStep.setVisibility(View.GONE);
        buttonRegistrationNextStep.setOnClickListener(this);
        
        listViewSecurityQuestion = (ListView) findViewById(R.id.listView_registeration_security_question);
        textViewSecurityQuestionLabel = (TextView) findViewById(R.id.textView_registration_security_question_label);
        
        // The launching Intent must carry extras holding a LoginDTO under this key; it is reused
        // for login and passed on to the next screen.
        loginDto = (LoginDTO) getIntent().getExtras().getParcelable("key_loginDto");
        getSecurityQuestions();
    }
    
    /**
     * Empty override without a call to super, so the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onResume() {
        // The event listener is registered only while the activity is in the foreground and
        // removed in onPause, so no row events are handled when it is not visible.
        super.onResume();
        addListeners();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        removeListeners();
    }

    private final void getSecurityQuestions() {

        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog(getString(R.string.please_wait), getString(R.string.getting_security_questions));
            hasIOException = false;
            SecurityQuestionListener.getInstance().submitSecurityQuestionRequest(902, new MsgHandler(this), this);
        } else {
            setErrorType(1004);
            showConnectionError();
        }
    }

    @Override
    public final void onClick(final View view) {
        hideKeyboard(view);
        switch (view.getId()) {
        case R.id.button_registration_verity_identity_next_step:
            if (isAllQuestionsAnswered()) {
                login();
            } else {
                setErrorType(1002);
                showErrorDialog(res.getString(R.string.dialog_title_error), "Answer all required security questions");
            }
            break;
        }
    }

    private final void populateUI() {
        
        textViewSecurityQuestionLabel.setText("For identity verification and privacy protection, please select and answer "
                + securityQuestionResponse.getRequiredNumberQuestions() + " security questions");
       
        listQuestionDtoAdapter = new ArrayList<QuestionDTO>();

        // One placeholder entry per required question until the user picks one
        for (int questionIndex = 0; questionIndex < securityQuestionResponse.getRequiredNumberQuestions(); questionIndex++) {
            QuestionDTO questionDto = new QuestionDTO();
            questionDto.setSecurityQuestion(getString(R.string.select_your_security_question) + " #" + (questionIndex + 1));
            questionDto.setExpanded(false);
            listQuestionDtoAdapter.add(questionDto);
        }
        
        adapter = new RegistrationSecurityQuestionAdapter(this, listQuestionDtoAdapter);
        listViewSecurityQuestion.setAdapter(adapter);
    }

    private final void addListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();

        // The hasListener check stops repeated onResume calls from registering the same listener
        // twice.
        if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.RegistrationEvent", registrationEventListener)) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.RegistrationEvent", registrationEventListener);
        }

    }

    private final void removeListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();

        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.RegistrationEvent", registrationEventListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.RegistrationEvent", registrationEventListener);
        }
    }

    private final IEventListener registrationEventListener = new IEventListener() {

        @Override
        public void onEvent(final IEvent event) {
            final RegistrationEvent registrationEvent = (RegistrationEvent) event;
            switch (registrationEvent.getTypeOfEvent()) {
            case 1200:
                onItemClick(registrationEvent.getPosition());
                break;

            case 1201:
                navigationBottomClick(registrationEvent.getPosition());
                break;

            case 1202:
                navigationTopClick(registrationEvent.getPosition());
                break;

            case 1203:
                onTextChange(registrationEvent.getPosition(), registrationEvent.getText());
                break;

            }
        }
    };

    private final void onItemClick(final int position) {
        hideKeyboard(listViewSecurityQuestion);
        listItemPosition = position;
        
        // A new list is built on every click, so the dialog always reflects the latest choices.
        listQuestionDtoDialog = new ArrayList<QuestionDTO>();
        
        // Offer only the questions that have not been chosen yet
        for(int i=0;i<securityQuestionResponse.getQuestions().size();i++) {
            int j = 0;
            for(j=0;j<listQuestionDtoAdapter.size();j++) {
                if(securityQuestionResponse.getQuestions().get(i).getSecurityQuestion()
                   .equalsIgnoreCase(listQuestionDtoAdapter.get(j).getSecurityQuestion())) {
                    break;
                }
            }   
            
            if(j>=listQuestionDtoAdapter.size()) {
                listQuestionDtoDialog.add(securityQuestionResponse.getQuestions().get(i));
            }
        }
        
        showSingleChoiceItem();
    }
    
    private final void showSingleChoiceItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Security Questions");
        
        // Labels are copied in the same order as listQuestionDtoDialog, so the callback's which
        // index picks the matching DTO.
        CharSequence[]  choiceList = new CharSequence[listQuestionDtoDialog.size()];
        
        for(int i=0;i<listQuestionDtoDialog.size();i++) {
            choiceList[i] = listQuestionDtoDialog.get(i).getSecurityQuestion();
        }
        
        builder.setItems(choiceList, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Removing and then inserting at the same index keeps the row count unchanged. The
                // inserted object is the same instance held in the response's question list, so
                // later answers are written onto it and the contains check in
                // isAllQuestionsAnswered can find it.
                listQuestionDtoAdapter.remove(listItemPosition);
                QuestionDTO questionDto = listQuestionDtoDialog.get(which);
                questionDto.setExpanded(true);
                listQuestionDtoAdapter.add(listItemPosition, questionDto);
                adapter.notifyDataSetChanged();
            }
        });
        
        // A null listener just closes the dialog and leaves the row unchanged.
        builder.setNegativeButton("Close", null);
        
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    private final void onTextChange(final int position, final String text) {  
        // The answer is stored on the row's DTO, which is the same list the save request later
        // sends.
        listQuestionDtoAdapter.get(position).setSecurityAnswer(text);
        
        // Re-checking on every keystroke keeps the Next button visible exactly while all rows pass
        // validation.
        if(isAllQuestionsAnswered()) {
            buttonRegistrationNextStep.setVisibility(View.VISIBLE);
        }
        else {
            buttonRegistrationNextStep.setVisibility(View.GONE);
        }
    }
    
    // Every answer needs at least 3 non-blank characters
    private final boolean isAllQuestionsAnswered() {
        // A row fails if the response's question list does not contain it (by QuestionDTO
        // equality), if its answer is null or empty, or if the trimmed answer is shorter than 3.
        // For example, "  ab " trims to "ab", length 2, and fails. The result is true only when no
        // row fails.
        for(int i=0;i<listQuestionDtoAdapter.size();i++) {
                if(!securityQuestionResponse.getQuestions().contains(listQuestionDtoAdapter.get(i))
                    || StringUtil.isNullOrEmpty( listQuestionDtoAdapter.get(i).getSecurityAnswer())
                    || listQuestionDtoAdapter.get(i).getSecurityAnswer().trim().length() < 3 ) {
                    return false;
                }
        }        
       
        return true;
    }
    
    private final void navigationTopClick(final int position) {
        // Collapses the row; notifyDataSetChanged makes the ListView redraw it.
        listQuestionDtoAdapter.get(position).setExpanded(false);
        adapter.notifyDataSetChanged();
    }

    private final void navigationBottomClick(final int position) {
        // Expands the row, then redraws the list so the new state shows.
        listQuestionDtoAdapter.get(position).setExpanded(true);
        adapter.notifyDataSetChanged();
    }

    private final void populateError() {
        Toast.makeText(SecurityQuestionRegistration.this, "Populate Error", Toast.LENGTH_LONG).show();
    }

    private final void login() {
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            hasIOException = false;
            // The request is submitted before the progress dialog is shown; the outcome arrives in
            // MsgHandler as what 1002 or 1001.
            LoginListener.getInstance().submitLoginRequest(100, loginDto, new MsgHandler(this), this);
            showProgressDialog(getString(R.string.please_wait), getString(R.string.checking_login_credentials));
        } else {
            showConnectionError();
        }
    }

    private final void saveSecurityQuestions() {
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog(getString(R.string.please_wait), getString(R.string.saving_security_questions));
            hasIOException = false;
            // Sends the token stored from the login response together with every row, each holding
            // its chosen question and answer.
            SecurityQuestionSaveListener.getInstance().submitSecurityQuestionSaveRequest(904, securityToken, listQuestionDtoAdapter, new MsgHandler(this), this);
        } else {
            setErrorType(1004);
            showConnectionError();
        }
    }
    
    private final void securityQuestionSaveSuccess() {
        final Intent intent = new Intent(this, NotificationRegistration.class);
        // Passes the LoginDTO on under the same key that onCreate reads.
        intent.putExtra("key_loginDto", loginDto);
        startActivity(intent);
    } 
    
    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {
        // Error types 1000 and 1001 send the user back to the login screen; any other type only
        // closes the dialog.
        switch (getErrorType()) {
        case 1000:
            showLoginScreen();
            break;
        case 1001:
            showLoginScreen();
            break;
        }
    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {
        // Dismissing with the negative button resets the error type to 1002, so a later positive
        // click does not go to the login screen.
        setErrorType(1002);
    }

    @Override
    public final void setException(final Exception exception) {
        this.hasIOException = true;
        this.exception = exception;
    }

    @Override
    public final void setResponse(final BaseResponse response) {
        // Specific subclasses must be tested before the plain BaseResponse branch, which takes
        // every other non-null response; a null response matches no branch and changes nothing.
        if (response instanceof SecurityQuestionResponse) {
            this.securityQuestionResponse = (SecurityQuestionResponse) response;
        }
        else if(response instanceof LoginResponse) {
            this.loginResponse = (LoginResponse) response;
        }
        else if (response instanceof BaseResponse) {
            this.securityQuestionSaveResponse = response;
        }
    }

    private static final class MsgHandler extends WeakReferenceHandler<SecurityQuestionRegistration> {
        public MsgHandler(final SecurityQuestionRegistration reference) {
            super(reference);
        }

        @Override
        protected final void handleMessage(final SecurityQuestionRegistration reference, final Message msg) {
            String errMessage;
            String errorCode;
            switch (msg.what) {
            // On a successful login, the progress dialog is left open because
            // saveSecurityQuestions shows its own dialog. The break inside the if skips the error
            // path below.
            case 1002:
                if (reference.loginResponse != null && reference.loginResponse.isSuccess()) {
                    TruvenLogger.println("*********SUCCESS LOGIN*************");
                    reference.securityToken = reference.loginResponse.getSecurityToken();
                    reference.saveSecurityQuestions();
                    break;
                }

                reference.dismissProgressDialog();

                String errorMsg = null;
                if (reference.loginResponse != null) {
                    errorCode = reference.loginResponse.getErrorCode();
                    if (errorCode != null) {
                        // Error code TCC-000052 selects the token-expired text and error type
                        // 1000, so confirming the dialog returns to the login screen through
                        // onDialogPositiveClick.
                        if (errorCode.equalsIgnoreCase("TCC-000052")) {
                            errorMsg = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                        } else {
                            // Any other error code takes its text from the ErrorManager, looked up
                            // from the login response.
                            errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.loginResponse);
                        }
                    }
                }

                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
                break;

            case 1001:
                reference.dismissProgressDialog();

                // A stored exception whose message equals "Read timed out" (ignoring case) gets
                // the ErrorManager's timeout text; a null message, any other message, or no
                // exception gives the generic error string.
                if (reference.hasIOException) {
                    if (reference.exception.getMessage() != null) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                            reference.setErrorType(1003);
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                } else {
                    errMessage = reference.getString(R.string.generic_error);
                }

                // The error type set here is what the dialog receives, whichever message was
                // chosen above.
                reference.setErrorType(1004);
                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
                break;

            case 1000:
                // Progress messages only log; the progress dialog stays up.
                TruvenLogger.println("LOGIN REQUEST PROGRESS");
                break;

            case 9006:
                reference.dismissProgressDialog();
                
                // A non-null response with no service error builds the rows. Otherwise the dialog
                // is shown only when serviceErrorCheck reports an error; if neither branch runs,
                // the screen stays empty with the progress dialog dismissed.
                if (reference.securityQuestionResponse != null && !reference.errorManager.serviceErrorCheck(reference.securityQuestionResponse)) {
                    reference.populateUI();
                }
                else if (reference.errorManager.serviceErrorCheck(reference.securityQuestionResponse)) {
                    // Token expiry maps to error type 1000, which leads back to login; other
                    // service errors use type 1004 and only close the dialog.
                    if (reference.securityQuestionResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                        errorMsg = reference.getString(R.string.token_expired_error);
                        reference.setErrorType(1000);
                    } else {
                        errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.securityQuestionResponse);
                        reference.setErrorType(1004);
                    }
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
                }
               
                break;

            case 9008:
                reference.dismissProgressDialog();

                // Same message choice as the login failure case: timeout text for a "Read timed
                // out" exception message, the generic string otherwise.
                if (reference.hasIOException) {
                    if (reference.exception.getMessage() != null) {
                        if (reference.exception.getMessage().equalsIgnoreCase("Read timed out")) {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                            reference.setErrorType(1003);
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                } else {
                    errMessage = reference.getString(R.string.generic_error);
                }

                reference.setErrorType(1004);
                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
                break;

            case 9007:
                TruvenLogger.println("SECURITY QUESTION PROGRESS");
                break;
                
            case 9009:
                reference.dismissProgressDialog();
                
                // A save response with no service error moves on to the notification step; a
                // service error shows a dialog, using type 1000 for an expired token so the user
                // can return to login.
                if (reference.securityQuestionSaveResponse != null && !reference.errorManager.serviceErrorCheck(reference.securityQuestionSaveResponse)) {
                    reference.securityQuestionSaveSuccess();
                }
                else if (reference.errorManager.serviceErrorCheck(reference.securityQuestionSaveResponse)) {
                    if (reference.securityQuestionSaveResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                        errorMsg = reference.getString(R.string.token_expired_error);
                        reference.setErrorType(1000);
                    } else {
                        errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.securityQuestionSaveResponse);
                        reference.setErrorType(1004);
                    }
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
                }
                
                break;

            case 9011:
                reference.dismissProgressDialog();

                // The save failure path uses the same timeout-or-generic message choice and ends
                // with error type 1004.
                if (reference.hasIOException) {
                    if (reference.exception.getMessage() != null) {
                        if (reference.exception.getMessage().equalsIgnoreCase("Read timed out")) {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                            reference.setErrorType(1003);
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                } else {
                    errMessage = reference.getString(R.string.generic_error);
                }

                reference.setErrorType(1004);
                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage, reference.getErrorType());
                break;

            case 9010:
                TruvenLogger.println("SECURITY QUESTION PROGRESS");
                break;

            // Any unlisted message code dismisses the progress dialog, so an unexpected result
            // does not leave the screen blocked.
            default:
                reference.dismissProgressDialog();
                break;
            }
        }
    }
}
