/*
 * Lets the user pick how a location is given for a cost estimate, using the current, favorite,
 * contacts and enter radio buttons. Most of the form work is delegated to ContentFragmentUtil.
 * Radio clicks pass that helper a tab code from 1001 to 1004, and Go passes it the same code
 * through goButtonClick. When geocoding succeeds, the geoCoderSuccess callback writes the location
 * into the shared current estimate held by ConfigModel. It then asks the host
 * CostCalculatorContentActivity to run the detail search with the location mode from
 * getSelectedRadioButton. Error dialogs use errorType to decide whether a positive click restarts
 * at the login screen.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvedex.app.tcc.BaseFragment;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorContentActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.util.ContentFragmentUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

/**
 * Fragment to display contents information for the Cost calculator search.
 */
public class CostCalculatorContentFragment extends BaseFragment implements View.OnClickListener,
        ContentFragmentUtil.ContentFragmentUtilInterface, ErrorDialog.NoticeDialogListener {

    private Button buttonCostCalculatorGo;
    private TextView textViewCostCalculatorTopic;
    private EditTextControl editTextCostCalculatorAddress;
    private ListView listViewCostCalculatorAddressList;
    private ScrollView mainLayout;
    private ContentFragmentUtil contentFragmentUtil;
    private RadioGroup radioGroup;

    /**
     * Location-mode values returned by getSelectedRadioButton and passed to
     * makeCostCalculatorDetailSearch.
     */
    public static final int COST_CALCULATOR_CURRENT = 5001;
    public static final int COST_CALCULATOR_FAVOURITE = 5002;
    public static final int COST_CALCULATOR_CONTACTS = 5003;
    public static final int COST_CALCULATOR_ENTER = 5004;

    static FavoritesResponse allFavoritesLocation;
    static FavoritesDTO favoritesDTO;
    static ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation;

    private View view;

    private ErrorDialog errorDialog;

    private Resources res;

    /**
     * Holds the last non-null text typed in the address field, which onResume puts back into it.
     */
    private String stringLocationName;


    /**
     * Decides what a positive click on the error dialog does; see onDialogPositiveClick.
     */
    private int errorType;


    private FragmentManager fragmentManager;

    private RadioButton radioButtonContacts;

    private RadioButton radioButtonCurrent;
    private RadioButton radioButtonEnter;
    private RadioButton radioButtonFavorite;

    private InputMethodManager imm;
    private ProgressDialog progressDialog;
    private CostCalculatorContentActivity costCalculatorContentActivity;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
        // The host must be a CostCalculatorContentActivity because of this cast, and
        // geoCoderSuccess relies on it.
        costCalculatorContentActivity = (CostCalculatorContentActivity) getActivity();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        res = getResources();

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cost_calculator_contents, container, false);

        mainLayout = (ScrollView) view.findViewById(R.id.scrollview_cost_calculator);
        // Touching down anywhere on the scroll view hides the soft keyboard. Returning false
        // leaves the event to the ScrollView, so scrolling still works.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(mainLayout);
                }
                return false;
            }
        });

        buttonCostCalculatorGo = (Button) view
                .findViewById(R.id.cost_calculator_form_go_button);
        buttonCostCalculatorGo.setOnClickListener(this);
        listViewCostCalculatorAddressList = (ListView) view
                .findViewById(R.id.listview_cost_calculator_form_addresses);
        editTextCostCalculatorAddress = (EditTextControl) view
                .findViewById(R.id.editText_cost_calculator_form_address);
        textViewCostCalculatorTopic = (TextView) view
                .findViewById(R.id.textview_cost_calculator_form_topic);
        radioGroup = (RadioGroup) view
                .findViewById(R.id.radioGroup_cost_calculator_select_location);

        radioButtonCurrent = (RadioButton) view.findViewById(R.id.cost_calculator_radio_current);
        radioButtonFavorite = (RadioButton) view.findViewById(R.id.cost_calculator_radio_favorite);
        radioButtonEnter = (RadioButton) view.findViewById(R.id.cost_calculator_radio_enter);
        radioButtonContacts = (RadioButton) view.findViewById(R.id.cost_calculator_radio_contacts);

        radioButtonContacts.setOnClickListener(this);
        radioButtonCurrent.setOnClickListener(this);
        radioButtonEnter.setOnClickListener(this);
        radioButtonFavorite.setOnClickListener(this);

        editTextCostCalculatorAddress.setOnEditTextListener(new EditTextControl.OnEditTextListener() {

            @Override
            public void onEditInput(CharSequence text) {
                // Null input is ignored, so the last typed text is kept.
                if (text != null) {
                    stringLocationName = text.toString();
                }
            }
        });

        // When the view is rebuilt, the same helper is reused, and initializeViews below points it
        // at the newly inflated widgets with mode 2001.
        if (contentFragmentUtil == null) {
            contentFragmentUtil = new ContentFragmentUtil();

        }
        contentFragmentUtil.initializeViews(this, 2001,
                buttonCostCalculatorGo, editTextCostCalculatorAddress, textViewCostCalculatorTopic,
                listViewCostCalculatorAddressList);
        // Each new view starts with the current button checked and tab code 1001 applied.
        radioGroup.check(R.id.cost_calculator_radio_current);
        contentFragmentUtil.onTabClick(1001);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the checked option: favorite uses 1002, current uses 1001 and enter uses 1004,
        // while contacts calls populateContactUI(true) instead of a tab code. Checking the button
        // that is already checked leaves the group as it is.
        if (radioGroup.getCheckedRadioButtonId() == R.id.cost_calculator_radio_favorite) {
            radioGroup.check(R.id.cost_calculator_radio_favorite);
            contentFragmentUtil.onTabClick(1002);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cost_calculator_radio_current) {
            radioGroup.check(R.id.cost_calculator_radio_current);
            contentFragmentUtil.onTabClick(1001);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cost_calculator_radio_contacts) {
            radioGroup.check(R.id.cost_calculator_radio_contacts);
            contentFragmentUtil.populateContactUI(true);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.cost_calculator_radio_enter) {
            radioGroup.check(R.id.cost_calculator_radio_enter);
            contentFragmentUtil.onTabClick(1004);
        }
        // Puts back the text last captured by the edit listener.
        if (editTextCostCalculatorAddress != null && stringLocationName != null) {
            editTextCostCalculatorAddress.setText(stringLocationName);
        }
    }


    @Override
    public final void onClick(final View v) {
        // Every click, whether on Go or on a radio button, hides the keyboard first.
        hideKeyboard(v);
        if (v.getId() == R.id.cost_calculator_form_go_button) {

            // Sends the checked option's code to the helper: current 1001, favorite 1002, contacts
            // 1003, enter 1004. If no button is checked, nothing happens.
            switch (radioGroup.getCheckedRadioButtonId()) {

                case R.id.cost_calculator_radio_current:
                    contentFragmentUtil.goButtonClick(1001);
                    break;

                case R.id.cost_calculator_radio_favorite:
                    contentFragmentUtil.goButtonClick(1002);
                    break;

                case R.id.cost_calculator_radio_contacts:
                    contentFragmentUtil.goButtonClick(1003);
                    break;

                case R.id.cost_calculator_radio_enter:
                    contentFragmentUtil.goButtonClick(1004);
                    break;

                default:
                    break;
            }


        } else {
            // A radio button click switches the helper to the same code Go would send for that
            // button.
            switch (v.getId()) {
                case R.id.cost_calculator_radio_current:
                    contentFragmentUtil.onTabClick(1001);
                    break;

                case R.id.cost_calculator_radio_favorite:
                    contentFragmentUtil.onTabClick(1002);
                    break;

                case R.id.cost_calculator_radio_contacts:
                    contentFragmentUtil.onTabClick(1003);
                    break;

                case R.id.cost_calculator_radio_enter:
                    contentFragmentUtil.onTabClick(1004);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void setException(Exception e) {
    }

    @Override
    public void setResponse(BaseResponse response) {
    }


    /**
     * Only non-null values overwrite the shared estimate, so a null zip code keeps the earlier
     * one. Additional service codes are cleared, which means the additional-services screen of the
     * new result opens with no rows pre-checked. The host then dismisses its progress dialog and
     * runs the detail search.
     */
    @Override
    public void geoCoderSuccess(final String latitude, final String longitude, String zipCode, String formattedAddress) {

        GeneralEstimateDTO generalEstimateDto = ConfigModel.getInstance().getCurrentEstimate();
        if (latitude != null)
            generalEstimateDto.setLatitude(latitude);
        if (longitude != null)
            generalEstimateDto.setLongitude(longitude);
        if (formattedAddress != null)
            generalEstimateDto.setFormattedAddress(formattedAddress);
        if (zipCode != null)
            generalEstimateDto.setPostalCode(zipCode);
        generalEstimateDto.setAdditionalServiceCodes(null);
        costCalculatorContentActivity.dismissProgressDialog();
        costCalculatorContentActivity.makeCostCalculatorDetailSearch(generalEstimateDto,
                getSelectedRadioButton());
    }

    /**
     * Gets the current radio input button selected at the moment.
     */
    public final int getSelectedRadioButton() {
        // Starts at 5001, the same value as COST_CALCULATOR_CURRENT. Both the current button and
        // an unchecked group therefore give 5001, while the enter button gives 5004.
        int selectedButton = 5001;
        switch (radioGroup.getCheckedRadioButtonId()) {

            case R.id.cost_calculator_radio_favorite:
                selectedButton = COST_CALCULATOR_FAVOURITE;
                break;

            case R.id.cost_calculator_radio_contacts:
                selectedButton = COST_CALCULATOR_CONTACTS;
                break;

            case R.id.cost_calculator_radio_enter:
                selectedButton = COST_CALCULATOR_ENTER;
                break;

            default:
                break;
        }
        return selectedButton;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is forwarded to the helper; other results stop at the base class.
        if (requestCode == 1000) {
            contentFragmentUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void setErrorType(int type) {
        errorType = type;
    }

    public final int getErrorType() {
        return errorType;
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its buttons.
     * commitAllowingStateLoss lets it be added even after the activity has saved its state, but
     * then it is not restored with that state.
     */
    private void showErrorDialog(String title, String message) {
        errorDialog = new ErrorDialog();
        errorDialog.setTitle(title);
        errorDialog.setMessage(message);
        errorDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(errorDialog, "errorDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showConnectionError() {
        showErrorDialog(res.getString(R.string.dialog_title_error),
                getString(R.string.connection_error));
    }

    @Override
    public final void onDialogPositiveClick(DialogFragment dialog) {
        // Error types 1000 and 1001 both lead to the login screen; any other type does nothing
        // here.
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

    @Override
    public final void onDialogNegativeClick(DialogFragment dialog) {
        // Type 1002 is ignored by onDialogPositiveClick, so a later positive click does not go to
        // login.
        setErrorType(1002);
    }

    /**
     * Reinitializes the session through SessionManager and opens SSOLoginActivity.
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing login instance in the task,
     * and the host is then finished.
     */
    private void showLoginScreen() {
        SessionManager.initializeApplication(getActivity().getApplicationContext());
        Intent loginIntent = new Intent(getActivity(), SSOLoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        getActivity().finish();
    }

    /**
     * Listener when the search button is triggered.
     */
    public interface CostCalculatorContentInterface {
        /**
         * Called by geoCoderSuccess on the host with the updated estimate and one of the
         * COST_CALCULATOR_* mode values.
         */
        void makeCostCalculatorDetailSearch(GeneralEstimateDTO generalEstimateDto,
                                            int selectedRadioButtonId);
    }

    public final void hideKeyboard(View view) {
        // imm is set in onCreate, so this must not run earlier, and the view needs a window token
        // to hide the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
