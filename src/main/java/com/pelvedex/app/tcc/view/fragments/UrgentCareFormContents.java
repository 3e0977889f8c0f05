/*
 * Drives the urgent-care search form: four location-source radio buttons, an address field, a list
 * and a Go button. Their behaviour is delegated to a ContentFragmentUtil, which receives the views
 * in onCreateView. Radio clicks call onTabClick, and the Go button calls goButtonClick with the
 * code matching the checked button, 1001 to 1004. The util reports back through geoCoderSuccess,
 * setResponse and setException. A geocoded result becomes a Message handed to the parent form
 * fragment's handler, which swaps in the results screen. Error dialogs set an error type that
 * decides whether a positive click sends the user to login.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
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
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;
import com.pelvedex.app.tcc.util.ContentFragmentUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

public class UrgentCareFormContents extends BaseFragment implements View.OnClickListener,
    ContentFragmentUtil.ContentFragmentUtilInterface, ErrorDialog.NoticeDialogListener {

  private View view;
  private FragmentManager fragmentManager;
  private Button buttonUrgentCareGo;

  private ListView listViewUrgentCareAddressList;
  private EditTextControl editTextUrgentCareAddress;
  private TextView textViewUrgentCareTopic;
  private RadioGroup radioGroup;
  private RadioButton radioButtonCurrent;
  private RadioButton radioButtonEnter;
  private RadioButton radioButtonFavorite;
  private RadioButton radioButtonContacts;

  private InputMethodManager imm;
  private FindUrgentCareActivity findUrgentCareActivity;
  /**
   * Last text typed into the address field, kept here so onResume can put it back after the view
   * is rebuilt.
   */
  private String stringLocationName;
  /**
   * Created once per fragment instance and reused when the view is recreated; initializeViews
   * rebinds it to each new set of views.
   */
  private ContentFragmentUtil contentFragmentUtil;
  private ScrollView mainLayout;

  private ProgressDialog progressDialog;
  private ErrorManager errorManager;
  private Exception exception;
  private boolean hasIOException = false;
  /**
   * Decides what onDialogPositiveClick does: 1000 and 1001 lead to the login screen, and any other
   * value does nothing.
   */
  private int errorType;
  private ErrorDialog errorDialog;

  static FavoritesDTO favoritesDTO;
  static ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation;
  Profile selectedProfileObject;
  private Resources res;
  FavoritesResponse favoriteResponse;
  static FavoritesResponse allFavoritesLocation;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.fragmentManager = getActivity().getSupportFragmentManager();
    findUrgentCareActivity = (FindUrgentCareActivity) getActivity();

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.errorManager = ConfigModel.getInstance().getErrorManager();
    imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    this.res = getResources();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.urgent_care_form_contents, container, false);
    mainLayout = (ScrollView) view.findViewById(R.id.scrollview_urgent_care);
    // Touching the scroll area dismisses the keyboard, and returning false lets the ScrollView
    // still handle the same gesture for scrolling.
    mainLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          hideKeyboard(mainLayout);
        }
        return false;
      }
    });

    buttonUrgentCareGo = (Button) view.findViewById(R.id.urgent_care_form_go_button);
    buttonUrgentCareGo.setOnClickListener(this);

    listViewUrgentCareAddressList =
        (ListView) view.findViewById(R.id.listview_urgent_care_form_addresses);
    editTextUrgentCareAddress =
        (EditTextControl) view.findViewById(R.id.editText_urgent_care_form_address);
    textViewUrgentCareTopic =
        (TextView) view.findViewById(R.id.textview_urgent_care_form_topic);

    radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_select_location);
    radioButtonCurrent = (RadioButton) view.findViewById(R.id.urgent_care_radio_current);
    radioButtonFavorite =
        (RadioButton) view.findViewById(R.id.urgent_care_radio_favorite);
    radioButtonEnter = (RadioButton) view.findViewById(R.id.urgent_care_radio_enter);
    radioButtonContacts =
        (RadioButton) view.findViewById(R.id.urgent_care_radio_contacts);

    radioButtonContacts.setOnClickListener(this);
    radioButtonCurrent.setOnClickListener(this);
    radioButtonEnter.setOnClickListener(this);
    radioButtonFavorite.setOnClickListener(this);

    editTextUrgentCareAddress.setOnEditTextListener(new EditTextControl.OnEditTextListener() {

      @Override
      public void onEditInput(final CharSequence text) {
        if (text != null) {
          stringLocationName = text.toString();
        }
      }
    });

    if (contentFragmentUtil == null) {
      contentFragmentUtil = new ContentFragmentUtil();
    }

    // The views are bound first and the favorite tab is set up after, so a freshly built form
    // always opens on the favorite source.
    contentFragmentUtil.initializeViews(this, 2004, buttonUrgentCareGo,
        editTextUrgentCareAddress, textViewUrgentCareTopic, listViewUrgentCareAddressList);
    radioGroup.check(R.id.urgent_care_radio_favorite);
    contentFragmentUtil.onTabClick(1002);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Replays the setup for whichever button is checked when the fragment comes back to the
    // foreground. View state restored after onCreateView can leave a button other than favorite
    // checked. The contacts case calls populateContactUI(true) rather than onTabClick.
    if (radioGroup.getCheckedRadioButtonId() == R.id.urgent_care_radio_favorite) {
      radioGroup.check(R.id.urgent_care_radio_favorite);
      contentFragmentUtil.onTabClick(1002);
    } else if (radioGroup.getCheckedRadioButtonId() == R.id.urgent_care_radio_current) {
      radioGroup.check(R.id.urgent_care_radio_current);
      contentFragmentUtil.onTabClick(1001);
    } else if (radioGroup.getCheckedRadioButtonId() == R.id.urgent_care_radio_contacts) {
      radioGroup.check(R.id.urgent_care_radio_contacts);
      contentFragmentUtil.populateContactUI(true);
    } else if (radioGroup.getCheckedRadioButtonId() == R.id.urgent_care_radio_enter) {
      radioGroup.check(R.id.urgent_care_radio_enter);
      contentFragmentUtil.onTabClick(1004);
    }

    // Restores the typed address; this is skipped while nothing has been typed yet.
    if (editTextUrgentCareAddress != null && stringLocationName != null) {
      editTextUrgentCareAddress.setText(stringLocationName);
    }
  }

  @Override
  public void onClick(final View v) {
    // The keyboard is hidden for every click, whether on a radio button or on Go.
    hideKeyboard(v);
    if (v.getId() == R.id.urgent_care_form_go_button) {
      // Go acts on the checked source, not on the clicked view; with no button checked the id is
      // -1, the default case is taken and nothing happens.
      switch (radioGroup.getCheckedRadioButtonId()) {
        case R.id.urgent_care_radio_current:
          contentFragmentUtil.goButtonClick(1001);
          break;
        case R.id.urgent_care_radio_favorite:
          contentFragmentUtil.goButtonClick(1002);
          break;
        case R.id.urgent_care_radio_contacts:
          contentFragmentUtil.goButtonClick(1003);
          break;
        case R.id.urgent_care_radio_enter:
          contentFragmentUtil.goButtonClick(1004);
          break;
        default:
          break;

      }
    } else {
      // A radio click switches the util to that source with the same code that Go would use for
      // it.
      switch (v.getId()) {
        case R.id.urgent_care_radio_current:
          contentFragmentUtil.onTabClick(1001);
          break;
        case R.id.urgent_care_radio_favorite:
          contentFragmentUtil.onTabClick(1002);
          break;
        case R.id.urgent_care_radio_contacts:
          contentFragmentUtil.onTabClick(1003);
          break;
        case R.id.urgent_care_radio_enter:
          contentFragmentUtil.onTabClick(1004);
          break;
        default:
          break;

      }
    }
  }

  @Override
  public void geoCoderSuccess(final String latitude, final String longitude,
      final String zipCode, final String formattedAddress) {
    // All four values null means no address was geocoded. Message 1202 then asks for
    // current-location results, while 1201 carries the address under the key addressObject for a
    // search around it. Handler.dispatchMessage runs the handling at once on the calling thread
    // instead of queueing the message.
    Message message = new Message();
    if (latitude == null && longitude == null && zipCode == null
        && formattedAddress == null) {
      message.what = 1202;
    } else {
      GeocoderAddressDTO geoCoderAddressDTO =
          new GeocoderAddressDTO(formattedAddress, latitude, longitude, zipCode);
      message.what = 1201;
      Bundle bundleAddress = new Bundle();
      bundleAddress.putParcelable("addressObject", geoCoderAddressDTO);
      message.setData(bundleAddress);
    }
    ((FindUrgentCareActivity) getActivity()).getUrgentCareFormFragment().getMsghandler()
        .dispatchMessage(message);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode,
      final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only request code 1000 is passed on to the util; other results go no further than the base
    // class.
    if (requestCode == 1000) {
      contentFragmentUtil.onActivityResult(requestCode, resultCode, intent);
    }
  }

  public void setErrorType(final int errorType) {
    this.errorType = errorType;
  }

  public int getErrorType() {
    return errorType;
  }

  /**
   * The dialog is not cancelable, so only its buttons close it. commitAllowingStateLoss lets it be
   * added even after the activity has saved its state, at the cost that it may not come back after
   * a restore.
   */
  private void showErrorDialog(final String title, final String message) {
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
  public void onDialogPositiveClick(final DialogFragment dialog) {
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
  public void onDialogNegativeClick(final DialogFragment dialog) {
    // 1002 matches no case in onDialogPositiveClick, so a later positive click does nothing.
    setErrorType(1002);
  }

  private void showLoginScreen() {
    // The session is reset before login starts. CLEAR_TOP removes activities above an existing
    // login activity, and finishing this one keeps Back from returning to the form.
    SessionManager.initializeApplication(getActivity().getApplicationContext());
    final Intent i = new Intent(getActivity(), SSOLoginActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    getActivity().finish();
  }

  public void hideKeyboard(final View view) {
    // Any view in the window works here, since only its window token is used; flags 0 hides the
    // keyboard however it was opened.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override
  public void setException(final Exception e) {
    this.hasIOException = true;
    this.exception = e;
  }

  @Override
  public void setResponse(final BaseResponse response) {
    // Only a FavoritesResponse is kept; any other response type is ignored.
    if (response instanceof FavoritesResponse) {
      this.favoriteResponse = (FavoritesResponse) response;
    }
  }
}
