package com.pelvedex.app.tcc;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.MainGridAdapter;
import com.pelvedex.app.tcc.model.dto.HomeDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.EULAResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.EULAListener;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;

import java.util.ArrayList;

/**
 * Home screen. On the first creation after the login flag is set, it runs a chain of EULA calls:
 * the status check, then the text fetch only if the EULA is not yet accepted, then the acceptance
 * update, and finally location setup. Each error dialog first stores an error type, and
 * onDialogPositiveClick reads it to choose what happens next.
 */
public class GEHealthMobile extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, DialogUtil.TermsAndConditionResult {

    /**
     * Only setException sets this to true; it is set back to false when a request is sent.
     */
    private boolean hasIOException = false;
    private ArrayList<HomeDTO> icons;
    private GridView grid;
    LocationManager locationManager;
    TccApplication tccApplication;
    /**
     * Each EULA response replaces the previous one through setResponse, so the handler always
     * reads the latest response.
     */
    private EULAResponse eulaResponse;
    private Exception exception;
    private SharedPreferences sPrefs;
    private ErrorManager errorManager;
    SharedPreferences sharedPreference;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setIcon(R.drawable.ge_app_blue_icon);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.treatment_cost_calculator)));

        // Mode 0 is Context.MODE_PRIVATE.
        sPrefs = getSharedPreferences("tcc_shared_preferences", 0);
        errorManager = ConfigModel.getInstance().getErrorManager();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        tccApplication = (TccApplication) getApplication();
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        grid = (GridView) findViewById(R.id.gridView1);
        populateUI();
        // The flag is cleared before the EULA check runs. A later onCreate, such as after
        // rotation, then skips receiver registration and the EULA chain until something sets the
        // flag back to true.
        if (sPrefs.getBoolean("is_from_login", true)) {
            SharedPreferences.Editor sPrefsEditor = sPrefs.edit();
            sPrefsEditor.putBoolean("is_from_login", false);
            sPrefsEditor.commit();
            tccApplication.registerReceiver();     
            checkEulaStatus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ArrayList<Integer> showIds = new ArrayList<Integer>();
        
        showIds.add(106);
        showIds.add(101);
        showIds.add(104);       

        //Menu is created dynamically where context is current activity, target is the menu object on which we add , or based on which we create our menu
        //showIds - ids that we pass here will be shown by the menu on the screen
        //the screen id and text are a configuration needed for each screen to add to menu
        return super.onCreateOptionsMenu(addMenu(showIds, menu, 901, res.getString(R.string.about_this_app)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	return getTruvenMenu().onItemSelected(item.getItemId());


    }

    /**
     * The icon list is rebuilt from empty on each call, so a repeated call does not duplicate the
     * tiles.
     */
    private void populateUI() {
        icons = new ArrayList<HomeDTO>();
        createIcons();
        MainGridAdapter adapter = new MainGridAdapter(this, icons);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tapping a tile only scrolls to it. No navigation starts from here.
                GEHealthMobile.this.grid.smoothScrollToPosition(position);
            }

        });
    }

    /**
     * The order of the add calls is the order of the tiles in the grid.
     */
    private void createIcons() {
        HomeDTO icon1 = new HomeDTO();
        icon1.setImageId(R.drawable.urgent_care);
        icon1.setTitle(getString(R.string.urgent_care));

        HomeDTO icon2 = new HomeDTO();
        icon2.setImageId(R.drawable.cost_calculator);
        icon2.setTitle(getString(R.string.cost_calculator_name));

        HomeDTO icon3 = new HomeDTO();
        icon3.setImageId(R.drawable.physician_finder);
        icon3.setTitle(getString(R.string.find_a_physician));

        HomeDTO icon4 = new HomeDTO();
        icon4.setImageId(R.drawable.insurance_info);
        icon4.setTitle(getString(R.string.insurance_info));

        icons.add(icon1);
        icons.add(icon2);
        icons.add(icon3);
        icons.add(icon4);
    }

    /**
     * The handler is static and holds the activity weakly, so pending service messages do not keep
     * a finished activity alive.
     */
    private static class MsgHandler extends WeakReferenceHandler<GEHealthMobile> {

        public MsgHandler(GEHealthMobile ui) {
            super(ui);
        }

        @Override
        protected void handleMessage(GEHealthMobile mActivity, Message msg) {
            // The 53xxx cases follow the status check, 52xxx the text fetch, and 54xxx the
            // acceptance update. A last digit of 1 handles a response, 2 logs progress, and 3
            // handles an exception.
            switch (msg.what) {
            case 52102:
            case 53102:
                TruvenLogger.println("Eula Progress");
                break;
                // Check EULA Status
            case 53101:
                // A null response or a service error shows the error dialog. If the response or
                // its error code is null, the message stays null and the error type keeps whatever
                // value it had before.
                if ((mActivity.eulaResponse != null) && !mActivity.errorManager.serviceErrorCheck(mActivity.eulaResponse)) {
                    mActivity.checkEulaStatusSuccess();
                } else {
                    mActivity.dismissProgressDialog();
                    String errorMessage = null;
                    String errorCode = null;
                    if (mActivity.eulaResponse != null) {
                        errorCode = mActivity.eulaResponse.getErrorCode();
                        // When eula response has error, error message code will
                        // be set.
                        if (errorCode != null) {
                            // An expired token sets type 1000, so OK returns to login.
                            if (errorCode.equalsIgnoreCase("TCC-000052")) {
                                errorMessage = mActivity.getString(R.string.token_expired_error);
                                mActivity.setErrorType(1000);
                            } else {
                                // Any other status failure sets type 1002, so OK still continues
                                // to location setup on the home screen.
                                mActivity.setErrorType(1002);
                                errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(mActivity.eulaResponse);
                            }
                        }
                    }
                    mActivity.showErrorDialog(mActivity.res.getString(R.string.dialog_title_error), errorMessage, mActivity.getErrorType());
                }
                break;
            // Handles data,IO exceptions for all the EULA operations
            case 52103:
            case 53103:
            case 54103:
                mActivity.dismissProgressDialog();
                String errorMsg;
                // Because setException sets the flag and the exception together, the exception is
                // non-null whenever the flag is true.
                if (mActivity.hasIOException) {
                    if ("Read timed out".equalsIgnoreCase(mActivity.exception.getMessage())) {
                        errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                    } else
                        errorMsg = mActivity.getString(R.string.generic_error);
                } else
                    errorMsg = mActivity.getString(R.string.generic_error);
                // A failed status check (53103) lets OK continue through 1002. Failures in the
                // text fetch or the acceptance update set 1004, which returns to login.
                if (msg.what == 53103) {
                    mActivity.setErrorType(1002);
                } else {
                    mActivity.setErrorType(1004);
                }
                mActivity.showErrorDialog(mActivity.res.getString(R.string.dialog_title_error), errorMsg);
                break;
            case 52101:
                // Any error other than an expired token sets type 1004, and OK then returns to
                // login.
                if ((mActivity.eulaResponse != null) && !mActivity.errorManager.serviceErrorCheck(mActivity.eulaResponse)) {
                    mActivity.getEulaTextSuccess();
                } else {
                    mActivity.dismissProgressDialog();
                    String errorMessage = null;
                    String errorCode = null;
                    if (mActivity.eulaResponse != null) {
                        errorCode = mActivity.eulaResponse.getErrorCode();
                        // When eula response has error, error message code will
                        // be set.
                        if (errorCode != null) {
                            if (errorCode.equalsIgnoreCase("TCC-000052")) {
                                errorMessage = mActivity.getString(R.string.token_expired_error);
                                mActivity.setErrorType(1000);
                            } else {
                                // If eula status service fails need to logout
                                // from the application..
                                mActivity.setErrorType(1004);
                                errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(mActivity.eulaResponse);
                            }
                        }
                    }

                    mActivity.showErrorDialog(mActivity.res.getString(R.string.dialog_title_error), errorMessage, mActivity.getErrorType());
                }
                break;
            // Accept eula
            case 54102:
                TruvenLogger.println("Eula Progress");
                break;
            case 54101:
                // This uses the same error mapping as the text fetch: 1000 for an expired token,
                // 1004 for anything else.
                if ((mActivity.eulaResponse != null) && !mActivity.errorManager.serviceErrorCheck(mActivity.eulaResponse)) {
                    mActivity.updateEulaStatusSuccess();
                } else {
                    mActivity.dismissProgressDialog();
                    String errorMessage = null;
                    String errorCode = null;
                    if (mActivity.eulaResponse != null) {
                        errorCode = mActivity.eulaResponse.getErrorCode();
                        // When eula response has error, error message code will
                        // be set.
                        if (errorCode != null) {
                            if (errorCode.equalsIgnoreCase("TCC-000052")) {
                                errorMessage = mActivity.getString(R.string.token_expired_error);
                                mActivity.setErrorType(1000);
                            } else {
                                // If eula status service fails need to logout
                                // from the application..
                                mActivity.setErrorType(1004);
                                errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(mActivity.eulaResponse);
                            }
                        }
                    }
                    mActivity.showErrorDialog(mActivity.res.getString(R.string.dialog_title_error), errorMessage, mActivity.getErrorType());
                }
                break;
            // Any unmatched code only closes the progress dialog.
            default:
                mActivity.dismissProgressDialog();
                break;
            }

        }

    }

    /**
     * Method to check the EULA status.
     */
    private void checkEulaStatus() {
        // The progress dialog shown here stays open through the text fetch. It is closed by the
        // success path or the error path.
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog(getString(R.string.please_wait), "Initializing");
            hasIOException = false;
            EULAListener.getInstance().callGetEULAContent(5310, new MsgHandler(this), this);
        } else {
            // Type 1004 makes a positive click handled by onDialogPositiveClick return to login.
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Method will check whether user has accepted EULA or not.
     */
    private void checkEulaStatusSuccess() {
        // If the EULA is already accepted, the flow goes straight to location setup. Otherwise the
        // text is fetched while the same progress dialog stays up.
        if (eulaResponse.getEulaAcceptance()) {
            dismissProgressDialog();
            initializeLocationManager();
        } else {
            getEulaText();
        }
    }

    /**
     * Method will request for Eula details like eula text.
     */
    private void getEulaText() {
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            // No new progress dialog is shown here, because the one from checkEulaStatus is still
            // open.
            hasIOException = false;
            EULAListener.getInstance().callGetEULAContent(5210, new MsgHandler(this), this);
        } else {
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Method will be called when get eula text is success.
     * This will show eula text on dialog.
     * If user accepts eula, eula status will be updated through another service.
     * If user declines eula, the login screen is shown.
     */
    private void getEulaTextSuccess() {
        dismissProgressDialog();
        // This activity is passed as the result listener, so accept or decline arrives in
        // getResult.
        DialogUtil.getInstanse().showTermsAndConditionDialog(this, getString(R.string.eula_title), eulaResponse.getEulaText(), this);
    }

    /**
     * Call back from Terms and eula dialog's accept/decline button.
     * This will be received when user accepts or declines eula.
     * If user declines eula, the login screen is shown.
     * 
     * @param isAccepted
     *        the boolean value
     */
    @Override
    public void getResult(Boolean isAccepted) {
        // The Boolean is unboxed here, so a null value would throw a NullPointerException.
        if (isAccepted) {
            // Update the EULA status when user accept the terms..
            updateEULAStatus();
        } else {
            showLoginScreen();
        }
    }

    /**
     * Method will update EULA status.
     * When EULA accepted by user.
     */
    public final void updateEULAStatus() {
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog(getString(R.string.please_wait), "Updating Eula Status.");
            hasIOException = false;
            EULAListener.getInstance().callGetEULAContent(5410, new MsgHandler(this), this);
        } else {
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Method will be called when update EULA status is success.
     */
    private void updateEulaStatusSuccess() {
        dismissProgressDialog();
        initializeLocationManager();
    }

    /**
     * Method will initialize Location Manager when application comes to home screen.
     * After user does login.
     */
    private void initializeLocationManager() {
        // This shared variable is used to check whteher user has answered the location
        // alert dialog
        // or not.
        SharedPreferences.Editor sPrefsEditorLocation = sPrefs.edit();
        // The per-screen location prompts are marked unanswered every time the home screen
        // finishes the EULA step.
        sPrefsEditorLocation.putBoolean("has_user_answered_location_alert_cost_calculator", false);
        sPrefsEditorLocation.putBoolean("has_user_answered_location_alert_find_provider", false);
        sPrefsEditorLocation.putBoolean("has_user_answered_location_alert_find_physician", false);
        sPrefsEditorLocation.putBoolean("has_user_answered_location_alert_urgent_care", false);
        sPrefsEditorLocation.commit();
        // Location updates start only after the EULA is confirmed accepted.
        tccApplication.requestLocationUpdates();
        /**
         * This code will be called only when user opens the app at first time.
         * Then User can see the about this app.
         */
        if (sPrefs.getBoolean("is_first_time", true)) {
            DialogUtil.getInstanse().showAppDialog(this, R.string.about_this_app, R.string.about_this_app_description, true);
            SharedPreferences.Editor sPrefsEditor = sPrefs.edit();
            sPrefsEditor.putBoolean("is_first_time", false);
            sPrefsEditor.commit();
        }
    }

    /**
     * This method will be called when user tries to logout after tapping on os/physical
     * back button.
     */
    @Override
    public void onBackPressed() {
        // Type 1001 makes OK log out. Cancel changes the type to 1002 instead.
        setErrorType(1001);
        showErrorDialog(res.getString(R.string.dialog_title_logout), getString(R.string.do_you_wish_to_logout), 1001);
    }

    /**
     * Call back from dialog yes or ok button.
     * 
     * @param dialog
     *        dialog instance
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Only 1002 continues to location setup. Types 1000, 1001 and 1004 return to login, and
        // any other value does nothing.
        switch (getErrorType()) {
        case 1000:
            showLoginScreen();
            break;
        case 1001:
            showLoginScreen();
            break;
        case 1002:
            initializeLocationManager();
            break;
        case 1004:
            showLoginScreen();
            break;
        default:
            break;
        }
    }

    /**
     * Call back from dialog no or cancel button.
     * 
     * @param dialog
     *        dialog instance
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Cancel leaves 1002 as the type, so a later positive click with no new type runs location
        // setup.
        setErrorType(1002);
    }

    /**
     * Method will be invoked when service call gives response.
     * 
     * @param response
     *        response object
     */
    @Override
    public void setResponse(BaseResponse response) {
        // Responses that are not EULA responses are ignored.
        if (response instanceof EULAResponse) {
            eulaResponse = (EULAResponse) response;
        }
    }

    /**
     * Method will be invoked when service gives exception.
     * 
     * @param e
     *        exception object
     */
    @Override
    public void setException(Exception e) {
        // Every exception counts here, not only I/O exceptions.
        hasIOException = true;
        exception = e;
    }
}
