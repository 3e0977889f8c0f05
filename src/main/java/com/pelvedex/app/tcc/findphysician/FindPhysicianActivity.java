/*
 * Runs the physician search screen: onCreate asks ProviderFilterListener for the specialty filter
 * list and, on a fresh start, places FindPhysicianContentFragment in the content container.
 * Results come back in two steps. setException or setResponse store the exception or
 * FiltersResponse on the activity, and MsgHandler later reads those fields when it handles message
 * 7001 or 7002. Those fields therefore need to be set before the handler runs. While the activity
 * is resumed, a TCCDispatcher listener swaps in the specialty picker or pops back to the content
 * fragment. makeFindPhysicianSearch fills the estimate DTO, stores it in ConfigModel and opens
 * FindPhysicianResultActivity with the chosen tab.
 */
package com.pelvedex.app.tcc.findphysician;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FindPhysicianEvent;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.ProviderFilterScenario;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FiltersResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.ProviderFilterListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.FindPhysicianContentFragment;
import com.pelvedex.app.tcc.view.fragments.FindPhysicianSelectSpecialtyFragment;

import java.util.ArrayList;

/**
 * Find physician main screen, displaying the search filters
 */
public class FindPhysicianActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,
                FindPhysicianContentFragment.FindPhysicianSearchInterface {

    /**
     * Key of the nested Bundle that makeFindPhysicianSearch puts into the result Intent; the
     * receiver must unwrap this bundle before it reads FIND_PHYSICIAN_SELECTED_TAB from it.
     */
    public static final String FIND_PHYSICIAN_ACTIVITY_BUNDLE = "find_physician_activity_bundle";
    public static final String FIND_PHYSICIAN_SELECTED_TAB = "find_physician_selected_tab";

    private ActionBar actionbar;
    private ErrorManager errorManager;
    /**
     * Reset to false when a filter request starts and set to true by setException; the 7001 branch
     * checks it to decide whether exception's message should be inspected.
     */
    private boolean hasIOException;
    private Exception exception;
    /**
     * Filled only on a successful 7002 response that carries a scenario, and at the same moment
     * copied into ConfigModel; it stays null until then.
     */
    public ProviderFilterScenario providerFilterScenario;
    private FiltersResponse filtersResponse;
    private FragmentManager fragmentManager;
    /**
     * Set to true only for a service error with code TCC-000052, at the same point that error type
     * 1000 is set.
     */
    private boolean hasServerTimeout = false;
    /**
     * Starts as "any" and is copied into every search DTO, so a search made without choosing a
     * specialty sends "any".
     */
    private String speciality;
    private SharedPreferences sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_physicians_main);
        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,
                        getString(R.string.find_physician)));
        speciality = "any";
        errorManager = ConfigModel.getInstance().getErrorManager();
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        fragmentManager = getSupportFragmentManager();
        // The filters request goes out on every onCreate, including recreation after a
        // configuration change, even though the fragment add below is skipped in that case.
        getAllSpecialities();
        // Only on a fresh start: on recreation the FragmentManager restores the fragment it
        // already holds, and adding again would stack a second copy in the same container.
        if (savedInstanceState == null) {
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final FindPhysicianContentFragment findPhysicianContentFragment = (FindPhysicianContentFragment) Fragment
                        .instantiate(this, FindPhysicianContentFragment.class.getName());
        fragmentTransaction.add(R.id.main_find_physician_content, findPhysicianContentFragment);
        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but it is then lost if the activity is killed before it is restored.
        fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing this with removeListeners in onPause means fragment events are handled only
        // while this screen is in the foreground.
        addListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These ids choose which entries of the shared base-class menu appear; the same set is
        // used by the detail quality screen.
        final ArrayList<Integer> showIds = new ArrayList<Integer>();
        showIds.add(100);
        showIds.add(106);
        showIds.add(101);
        showIds.add(104);
        return super.onCreateOptionsMenu(addMenu(showIds, menu, 1010, res.getString(R.string.about_physician_finder)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getTruvenMenu().onItemSelected(item.getItemId());
    }

    /**
     * Requests the list of all specialities from the filter service
     */
    private void getAllSpecialities() {
        // Precondition: ConfigModel must already hold a login response with plan info, because the
        // payer id is read through that chain without null checks.
        final ProviderSearchDTO baselineSpecialty = new ProviderSearchDTO();
        baselineSpecialty.setServiceCode("LOC");
        baselineSpecialty.setEstimateType("LB");
        baselineSpecialty.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
        baselineSpecialty.setSecurityToken(ConfigModel.getInstance().getSecurityToken());

        // When offline, no request is sent; error type 1004 makes the dialog's positive button
        // close the screen.
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog("Please wait...", "Retrieving  Specialty");
            // Cleared before each attempt so that an exception from an earlier request does not
            // shape the error text of this one.
            hasIOException = false;
            // The handler receives the progress, error and completion messages (7000–7002), and
            // this activity receives the setException and setResponse callbacks.
            ProviderFilterListener.getInstance().submitFilterProviderSearch(700,
                            baselineSpecialty, new MsgHandler(this), this);
        } else {
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Adds listeners for specified event
     */
    private void addListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        // The hasListener guard keeps repeated onResume calls from registering the same listener
        // twice.
        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderEvent", findPhysicianEventListener) == false) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.FindProviderEvent", findPhysicianEventListener);
        }
    }

    /**
     * Removes listeners for specified event
     */
    private void removeListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderEvent", findPhysicianEventListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.FindProviderEvent", findPhysicianEventListener);
        }
    }

    /**
     * Listener for Find Physician activity
     */
    private final IEventListener findPhysicianEventListener = new IEventListener() {

        @Override
        public void onEvent(IEvent event) {
            // The cast assumes every event dispatched under this name is a FindPhysicianEvent.
            // 5001 opens the picker, 5002 and 5003 both pop back, and other codes are ignored.
            final FindPhysicianEvent findPhysicainEvent = (FindPhysicianEvent) event;
            switch (findPhysicainEvent.getTypeOfEvent()) {
                case 5001:
                    loadSelectSpecialityFragment();
                    break;
                case 5002:
                    cancelButtonClick();
                    break;
                case 5003:
                    doneButtonClick();
                    break;
            }

        }
    };

    /**
     * load the speciality fragment
     */
    private void loadSelectSpecialityFragment() {
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final FindPhysicianSelectSpecialtyFragment findPhysicianSpecialtyFragment = (FindPhysicianSelectSpecialtyFragment) Fragment
                        .instantiate(this, FindPhysicianSelectSpecialtyFragment.class.getName());
        // The transaction goes on the back stack so that onBackPressed from Done or Cancel pops
        // the picker and restores the content fragment it replaced.
        fragmentTransaction.addToBackStack(FindPhysicianSelectSpecialtyFragment.class.getName());
        fragmentTransaction.replace(R.id.main_find_physician_content, findPhysicianSpecialtyFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Back to the previous fragment when click Done
     */
    private void doneButtonClick() {
        // Done and Cancel act the same here; neither records a selection, so speciality changes
        // only through setSpeciality.
        onBackPressed();
    }

    /**
     * Back to the previous fragment when click Cancel
     */
    private void cancelButtonClick() {
        onBackPressed();
    }

    /**
     * get the Specialties list from response
     */
    public ProviderFilterScenario getProviderFilterScenario() {
        return providerFilterScenario;
    }

    /**
     * set the Specialties list from response
     */
    public void setProviderFilterScenario(ProviderFilterScenario providerFilterScenario) {
        this.providerFilterScenario = providerFilterScenario;
    }

    /**
     * get the selected speciality
     */
    public String getSpeciality() {
        return speciality;
    }

    /**
     * set the selected speciality
     */
    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Types 1000 and 1001 go to login and 1004 leaves the screen; any other type, such as
        // 1002, only dismisses the dialog.
        switch (getErrorType()) {
            case 1000:
                showLoginScreen();
                break;
            case 1001:
                showLoginScreen();
                break;
            case 1004:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // 1002 matches none of the cases in onDialogPositiveClick.
        setErrorType(1002);
    }

    /**
     * Call Find provider results page after select the filters in first fragment
     */
    @Override
    public void makeFindPhysicianSearch(GeneralEstimateDTO generalEstimateDto, int selectedTab) {
        // Overwrites any specialty the fragment put in the DTO with this activity's current
        // selection.
        generalEstimateDto.setSpeciality(speciality);// Set Speciality from
                                                     // selected speciality
        generalEstimateDto.setRadius(sharedPreference.getString(getResources().getString(R.string.settings_key_radius),
                        "50"));
        generalEstimateDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
        // The DTO itself travels through ConfigModel; only the tab index goes in the Intent.
        ConfigModel.getInstance().setFindPhysicianGeneralEstimate(generalEstimateDto);
        Intent intent = new Intent(this, FindPhysicianResultActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(FIND_PHYSICIAN_SELECTED_TAB, selectedTab);
        intent.putExtra(FIND_PHYSICIAN_ACTIVITY_BUNDLE, extras);
        startActivity(intent);
    }

    @Override
    public void setException(Exception e) {
        // Records the failure so the 7001 branch can compare the exception message.
        hasIOException = true;
        exception = e;
    }

    @Override
    public void setResponse(BaseResponse response) {
        // Assumes the filter service replies with a FiltersResponse; any other BaseResponse
        // subtype would throw ClassCastException here.
        filtersResponse = (FiltersResponse) response;
    }

    private static class MsgHandler extends WeakReferenceHandler<FindPhysicianActivity> {

        private static final String TAG = "FindPhysicianActivity.MsgHandler";

        public MsgHandler(FindPhysicianActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(FindPhysicianActivity reference, Message msg) {

            // All branches except 7000 dismiss the progress dialog shown by getAllSpecialities.
            switch (msg.what) {
                case 7000:
                    /**
                     ** Task in progress
                     */
                	TruvenLogger.log(TAG, "ON PROGRESS", 4);
                    break;
                case 7001:
                	 /**
                     ** Error occurred
                     */
                    reference.dismissProgressDialog();
                    String errMessage;
                    // An exception whose message is "Read timed out" (in any case) gets the error
                    // manager's mapped text. Any other exception, or a failure with no exception,
                    // shows generic_error. Either way the type is 1004, so OK leaves the screen.
                    if (reference.hasIOException == true) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMessage = ConfigModel.getInstance().getErrorManager()
                                            .getErrorMessage("Read timed out");
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }

                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                    reference.setErrorType(1004);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage);

                    break;
                case 7002:
                	/**
                     ** On Completion of task
                     */
                	TruvenLogger.log(TAG, "ON COMPLETE", 4);
                   reference. dismissProgressDialog();
                    // Success requires a non-null response that serviceErrorCheck does not flag; a
                    // response without a scenario is accepted but leaves providerFilterScenario
                    // unchanged.
                    if (reference.filtersResponse != null && !reference.errorManager.serviceErrorCheck(reference.filtersResponse)) {
                        if (reference.filtersResponse.getProviderFilterScenario() != null) {
                            reference.providerFilterScenario = reference.filtersResponse.getProviderFilterScenario();
                            ConfigModel.getInstance().setProviderFilterScenario(
                                            reference.filtersResponse.getProviderFilterScenario());
                        }

                    } else if (reference.errorManager.serviceErrorCheck(reference.filtersResponse)) {
                        String errorMsg;

                        // Example: error code "tcc-000052" matches regardless of case and gives
                        // token_expired_error with type 1000, so OK goes to login. Any other code
                        // uses the ErrorManager text with 1004, so OK closes the screen.
                        if (reference.filtersResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {// token
                                                                                                       // expired
                            errorMsg = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                            reference.hasServerTimeout = true;
                        } else {
                            errorMsg = ConfigModel.getInstance().getErrorManager()
                                            .getErrorMessage(reference.filtersResponse);
                            reference.setErrorType(1004);
                        }
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
                    }
                    break;
                // Any message code other than 7000–7002 is treated as a failure with the generic
                // text and type 1004.
                default:
                    reference.dismissProgressDialog();
                    reference.setErrorType(1004);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                                    reference.getString(R.string.generic_error));
                    break;
            }

        }

    }

}
