/*
 * Lists the user's selected health topics as tappable rows and, when one is chosen, fetches that
 * topic's details before opening the cost list screen. A navigation event reaching the dispatcher
 * listener builds a request and submits it along with a MsgHandler and this activity. The handler
 * reads the fields that setResponse and setException store, so those values must be in place
 * before the completion or failure message arrives. The listener is registered in onResume and
 * removed in onPause, so only the foreground instance reacts. Errors set an error type that later
 * decides what the dialog's positive button does.
 */
package com.pelvedex.app.tcc.costcalc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.NavigationEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.HealthTopicDetailResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.HealthTopicListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;

import java.util.ArrayList;

public class CostCalculatorHealthTopicActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener {

    /**
     * Stored by setResponse and read by the handler on completion; null means no response was
     * recorded.
     */
    private HealthTopicDetailResponse healthTopicDetailResponse;
    /**
     * Read once in onCreate from the shared ConfigModel and used only to build the topic rows.
     */
    private ArrayList<HealthTopicDTO> data;
    private ErrorManager errorManager;
    /**
     * Stored with hasIOException by setException; read in the failure branch to pick the message.
     */
    private Exception exception;

    private ActionBar actionbar;
    private LinearLayout holder;

    private TextView tabTitle;
    /**
     * Comes from the launching intent, defaulting to 211. It selects the tab title and is
     * forwarded unchanged to the list activity.
     */
    private int navType;

    /**
     * Set true for any exception passed to setException, and reset before each new request.
     */
    private boolean hasIOException = false;

    /**
     * Child Views use this listener for navigation events from the <code>Control</code> layer.
     */
    private final IEventListener navListener = new IEventListener() {

        public void onEvent(final IEvent event) {

            // The cast relies on this listener being registered only under the NavigationEvent
            // key.
            final NavigationEvent evt = (NavigationEvent) event;

            final CostCalcDTO dto = evt.getCostCalcDTO();

            // The selected topic is stored before the type check, so it is overwritten even when
            // dto is null or the event is not 213.
            ConfigModel.getInstance().setSelectedTopic(dto);

            switch (evt.getNavigationType()) {
                // Only navigation type 213 triggers a request; other types fall through with no
                // effect.
                case 213: {

                    if (dto != null) {
                        TruvenLogger.println("IN HEALTH TOPIC ACTIVITY topicId is: " + dto.getTopicId());
                        HealthTopicDTO hdto = new HealthTopicDTO();
                        // The request combines the payer id from the stored login response, the
                        // session token and the chosen topic id.
                        hdto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
                        hdto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
                        hdto.setTopicId(dto.getTopicId());

                        //get data here
                        if (NetworkUtil.isConnectedToInternet(getApplication())) {
                            getHealthTopicDetails(hdto);
                        } else {
                            // Error type 1004 makes the dialog's positive button go back a screen.
                            setErrorType(1004);
                            showConnectionError();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cost_calc_heath_topic_main);

        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,
                getString(R.string.cost_calculator_name)));

        errorManager = ConfigModel.getInstance().getErrorManager();

        holder = (LinearLayout) findViewById(R.id.linearlayout_costcal_ht_holder);
        tabTitle = (TextView) findViewById(R.id.textview_costcal_health_topic_tab_title);

        data = ConfigModel.getInstance().getSelectedHealthTopics();
        navType = getIntent().getIntExtra("navType", 211);

        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ArrayList<Integer> showIds = new ArrayList<Integer>();
        showIds.add(100);
        showIds.add(106);
        showIds.add(101);
        showIds.add(104);
        // Only the four listed menu ids are passed to addMenu, along with 1002 and the screen
        // title.
        menu = addMenu(showIds, menu, 1002, getString(R.string.cost_calculator));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int ID = menuItem.getItemId();

        // Every menu selection is handed to the shared menu, which decides what the item id does.
        return getTruvenMenu().onItemSelected(ID);
    }

    private void initialize() {
        // For example, navType 212 shows the body-area title; any value other than 211 or 212
        // leaves the layout's default text.
        switch (navType) {
            case 211:
                tabTitle.setText(getString(R.string.age_gender));
                break;

            case 212:
                tabTitle.setText(getString(R.string.area_of_the_body));
        }

        if (data != null) {
            for (HealthTopicDTO dto : data) {
                // Lab and product/service topics are not listed here
                if (!(dto.getTopicId().equals("LAB") || dto.getTopicId().equals("PRV"))) {
                    // One control is built per remaining topic and appended to the holder in list
                    // order, so the rows follow the order of data.
                    CostCalcControl control = new CostCalcControl(this, 121);
                    CostCalcDTO costdto = new CostCalcDTO();
                    costdto.setTitle(dto.getTopicTitle());
                    costdto.setTopicId(dto.getTopicId());
                    control.setDataProvider(costdto);
                    control.layoutView();
                    holder.addView(control);
                }
            }
        }
    }

    private void getHealthTopicDetails(final HealthTopicDTO healthDTO) {
        // Clearing the flag stops an exception from an earlier request from changing how this
        // request's failure message is chosen.
        hasIOException = false;
        showProgressDialog(getString(R.string.please_wait), getString(R.string.getting_health_topic_details));
        // Request code 301 is sent with a new handler holding this activity, and with this
        // activity itself, which supplies setResponse and setException.
        HealthTopicListener.getInstance().submitHealthTopicRequest(301, healthDTO,
                new MsgHandler(this), this);
    }

    private static class MsgHandler extends WeakReferenceHandler<CostCalculatorHealthTopicActivity> {

        private static final String TAG = "CostCalculatorHealthTopicActivity.MsgHandler";

        public MsgHandler(final CostCalculatorHealthTopicActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(final CostCalculatorHealthTopicActivity reference, final Message msg) {

            // The log tags mark 3002 as completion, 3000 as progress and 3001 as failure; any
            // other code goes to the base handler.
            switch (msg.what) {
                case 3002:
                    TruvenLogger.log(TAG, "ON COMPLETE", 4);

                    reference.dismissProgressDialog();

                    // The screen navigates only when a response exists and the service check
                    // reports no error; otherwise the check runs again to build an error dialog.
                    if (reference.healthTopicDetailResponse != null
                            && !reference.errorManager.serviceErrorCheck(reference.healthTopicDetailResponse)) {
                        reference.navigateToListActivity();
                    } else {
                        if (reference.errorManager.serviceErrorCheck(reference.healthTopicDetailResponse)) {
                            String errorMsg;

                            // Error code TCC-000052 is matched case-insensitively. It sets type
                            // 1000 so the positive button opens login, while any other service
                            // error uses type 1002, which the positive button ignores.
                            if (reference.healthTopicDetailResponse.getErrorCode().equalsIgnoreCase(
                                    "TCC-000052")) {
                                errorMsg = reference.getString(R.string.token_expired_error);
                                reference.setErrorType(1000);
                            } else {
                                errorMsg = ConfigModel.getInstance().getErrorManager()
                                        .getErrorMessage(reference.healthTopicDetailResponse);
                                reference.setErrorType(1002);
                            }

                            reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg,
                                    reference.getErrorType());
                        }
                    }
                    break;

                case 3000:
                    TruvenLogger.log(TAG, "ON PROGRESS", 4);
                    break;

                case 3001: {
                    String errMessage = "";

                    reference.dismissProgressDialog();

                    // A read timeout gets the error manager's message for that text; every other
                    // failure, with or without an exception, shows the generic error.
                    if (reference.hasIOException) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }

                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }

                    // Type 1002 means closing this dialog triggers no navigation.
                    reference.setErrorType(1002);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMessage);
                }
                break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private void navigateToListActivity() {
        // The details go into ConfigModel because the list activity receives only navType through
        // its intent.
        ConfigModel.getInstance().setSelectedHealthTopicDetails(healthTopicDetailResponse.getHealthTopicDetails());
        final Intent i = new Intent(this, CostCalculatorListActivity.class);
        i.putExtra("navType", navType);
        startActivity(i);
    }

    private void addListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();

        // The check keeps navListener from being added twice, so one event never sends duplicate
        // requests.
        if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.NavigationEvent", navListener)) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.NavigationEvent", navListener);
        }
    }

    private void removeListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();

        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.NavigationEvent", navListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.NavigationEvent", navListener);
        }
    }

    // Callbacks defined by the ErrorDialog.NoticeDialogListener interface
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // 1000 and 1001 open the login screen, 1004 goes back, and any other type, including 1002,
        // does nothing.
        switch (getErrorType()) {
            case 1000:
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
        // Resetting to 1002 keeps a later positive click from acting on an older error type.
        setErrorType(1002);
    }

    @Override
    public void setException(Exception e) {
        // The flag is set for every exception type, and the message text decides the timeout case
        // later.
        hasIOException = true;
        exception = e;
    }

    @Override
    public void setResponse(BaseResponse response) {
        // The cast assumes this activity only receives health-topic detail responses, which
        // matches request code 301.
        healthTopicDetailResponse = (HealthTopicDetailResponse) response;
    }
}
