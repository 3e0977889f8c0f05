/*
 * Runs a provider search form: onCreateView binds the location tabs, gender, specialty and text
 * controls, shows gender choices from the config list, and hands the Go button, location field,
 * topic and list to a ContentFragmentUtil helper that is kept across view rebuilds. Tab and Go
 * clicks are turned into helper codes 1001 to 1004. geoCoderSuccess, a callback of the helper
 * interface, builds a GeneralEstimateDTO from the coordinates, the chosen gender and the typed
 * name, then passes it to the host FindPhysicianActivity with a search-type constant. Typed text
 * is cached in fields so that onResume can restore it, and error dialogs open a fresh login when
 * the stored error type is 1000 or 1001.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FindPhysicianEvent;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.util.ContentFragmentUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

public class FindPhysicianContentFragment extends BaseFragment implements
		View.OnClickListener, ContentFragmentUtil.ContentFragmentUtilInterface,
		ErrorDialog.NoticeDialogListener {

	/**
	 * Search-type constants that getSelectedRadioButton returns and geoCoderSuccess passes to
	 * makeFindPhysicianSearch; 5001 is also the fallback when no other tab is checked.
	 */
	public final static int FIND_PHYSICIAN_CURRENT = 5001;
	public final static int FIND_PHYSICIAN_FAVOURITE = 5002;
	public final static int FIND_PHYSICIAN_CONTACTS = 5003;
	public final static int FIND_PHYSICIAN_ENTER = 5004;

	private ScrollView mainLayout;
	private RadioGroup findPhysicianGender;
	private RadioButton radioButtonCurrent, radioButtonFavorite,
			radioButtonEnter, radioButtonContacts;
	private RadioButton radioButtonMale, radioButtonfemale, radioButtonBoth;
	private EditTextControl findPhysicianEditTextLocation,
			findPhysicianEditTextSearch;
	private ListView findPhysicianListView;
	private RadioGroup findPhysicianTabGroup;
	/**
	 * Gender options read from ConfigModel in onCreate; onCreateView iterates over them, so the
	 * list must be non-null by then.
	 */
	private ArrayList<BaseServiceDTO> genders;
	private Button findPhysicianGoButton;
	private TextView findPhysicianTopic;
	private FragmentManager fragmentManager;
	private ContentFragmentUtil contentFragmentUtil;
	private ErrorManager errorManager;
	private InputMethodManager imm;
	/**
	 * Last text reported by the search field's edit listener. Null input never clears it, so it
	 * keeps the latest non-null value for onResume to write back.
	 */
	private String StringPhysicianName;
	private FindPhysicianActivity findPhysicianActivity;
	/**
	 * Chooses what a positive dialog click does: 1000 and 1001 lead to login, while a negative
	 * click sets 1002, which falls to the default case and does nothing.
	 */
	private int errorType;
	private ErrorDialog errorDialog;
	private ProgressDialog progressDialog;
	private Exception exception;
	private boolean hasIOException = false;
	private RadioButton radioButtonFindPhysicianAllSpecialty;
	private RadioButton radioButtonFindPhysicianSelectSpecialty;
	static ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation;
	private FavoritesResponse favoriteResponse;
	private String stringLocationName;
	private int sel;

	private Resources res;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate runs before onCreateView, so these fields are ready when the views are wired.
		// The host must be a FindPhysicianActivity, or this cast throws ClassCastException.
		fragmentManager = getActivity().getSupportFragmentManager();
		findPhysicianActivity = (FindPhysicianActivity) getActivity();

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		errorManager = ConfigModel.getInstance().getErrorManager();
		genders = ConfigModel.getInstance().getGenders();

		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		res = getResources();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_physicians_contents,
				container, false);

		mainLayout = (ScrollView) view.findViewById(R.id.scrollView_physician);
		// A touch on the scroll area hides the keyboard on ACTION_DOWN. Returning false leaves the
		// event unconsumed, so the ScrollView still scrolls.
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					hideKeyboard(mainLayout);
					break;
				}
				return false;
			}
		});
		findPhysicianGender = (RadioGroup) view
				.findViewById(R.id.radioGroup_provider_gender);
		findPhysicianTabGroup = (RadioGroup) view
				.findViewById(R.id.radioGroup_provider_select_location);
		findPhysicianEditTextLocation = (EditTextControl) view
				.findViewById(R.id.editText_provider_enter_location);
		findPhysicianEditTextSearch = (EditTextControl) view
				.findViewById(R.id.editText_provider_search);

		radioButtonCurrent = (RadioButton) view
				.findViewById(R.id.radio_provider_current);
		radioButtonFavorite = (RadioButton) view
				.findViewById(R.id.radio_provider_favorite);
		radioButtonEnter = (RadioButton) view
				.findViewById(R.id.radio_provider_enter);
		radioButtonContacts = (RadioButton) view
				.findViewById(R.id.radio_provider_contacts);

		radioButtonMale = (RadioButton) view
				.findViewById(R.id.radio_provider_male);
		radioButtonfemale = (RadioButton) view
				.findViewById(R.id.radio_provider_female);
		radioButtonBoth = (RadioButton) view
				.findViewById(R.id.radio_provider_both);
		radioButtonMale = (RadioButton) view
				.findViewById(R.id.radio_provider_male);
		findPhysicianListView = (ListView) view
				.findViewById(R.id.listView_provider);
		findPhysicianGoButton = (Button) view
				.findViewById(R.id.button_find_physician_go);
		findPhysicianTopic = (TextView) view
				.findViewById(R.id.find_provider_topic);

		radioButtonFindPhysicianAllSpecialty = (RadioButton) view
				.findViewById(R.id.find_physician_all_specialties);
		radioButtonFindPhysicianSelectSpecialty = (RadioButton) view
				.findViewById(R.id.find_physician_select_specialty);
		radioButtonFindPhysicianAllSpecialty.setOnClickListener(this);
		radioButtonFindPhysicianSelectSpecialty.setOnClickListener(this);

		radioButtonContacts.setOnClickListener(this);
		radioButtonCurrent.setOnClickListener(this);
		radioButtonEnter.setOnClickListener(this);
		radioButtonFavorite.setOnClickListener(this);

		findPhysicianGoButton.setOnClickListener(this);

		// Each gender code in the config shows its radio button, matched without regard to case:
		// "A" shows Both with the fixed label "Both", while "M" and "F" use the config display
		// name. Buttons whose code is absent keep the visibility set in the layout.
		for (int i = 0; i < genders.size(); i++) {
			if (genders.get(i).getCode().equalsIgnoreCase("A")) {

				radioButtonBoth.setVisibility(View.VISIBLE);
				radioButtonBoth.setText("Both");
			} else if (genders.get(i).getCode().equalsIgnoreCase("M")) {

				radioButtonMale.setVisibility(View.VISIBLE);
				radioButtonMale.setText(genders.get(i).getDisplayName());

			} else if (genders.get(i).getCode().equalsIgnoreCase("F")) {

				radioButtonfemale.setVisibility(View.VISIBLE);
				radioButtonfemale.setText(genders.get(i).getDisplayName());

			}
		}

		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
				radioButtonFindPhysicianAllSpecialty);
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
				radioButtonFindPhysicianSelectSpecialty);
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
				radioButtonMale);
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
				radioButtonfemale);
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(),
				radioButtonBoth);

		// Caches location text as it is typed, so it survives into onResume even when the view is
		// rebuilt.
		findPhysicianEditTextLocation
				.setOnEditTextListener(new EditTextControl.OnEditTextListener() {
					@Override
					public void onEditInput(CharSequence cs_location) {
						if (cs_location != null) {
							stringLocationName = cs_location.toString();
						}
					}
				});

		findPhysicianEditTextSearch
				.setOnEditTextListener(new EditTextControl.OnEditTextListener() {
					@Override
					public void onEditInput(CharSequence cs_search) {
						if (cs_search != null) {
							StringPhysicianName = cs_search.toString();
						}
					}
				});
		// The helper is created once per fragment instance and reused when the view is rebuilt, so
		// its state carries over; initializeViews rebinds it to the new views each time.
		if (contentFragmentUtil == null) {
			contentFragmentUtil = new ContentFragmentUtil();
		}
		contentFragmentUtil.initializeViews(this, 2003,
				findPhysicianGoButton, findPhysicianEditTextLocation,
				findPhysicianTopic, findPhysicianListView);

		// Each new view starts on the current-location tab, which is helper code 1001, the same
		// code that onClick and onResume use for this tab.
		findPhysicianTabGroup.check(radioButtonCurrent.getId());
		contentFragmentUtil.onTabClick(1001);

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Reapplies the helper's state for whichever tab is checked. The contacts tab calls
		// populateContactUI(true) instead of onTabClick(1003). For a new view the tab is current,
		// so onTabClick(1001) runs again after the call in onCreateView.
		if (findPhysicianTabGroup.getCheckedRadioButtonId() == R.id.radio_provider_favorite) {
			findPhysicianTabGroup.check(radioButtonFavorite.getId());
			contentFragmentUtil.onTabClick(1002);
		} else if (findPhysicianTabGroup.getCheckedRadioButtonId() == R.id.radio_provider_current) {
			findPhysicianTabGroup.check(radioButtonCurrent.getId());
			contentFragmentUtil.onTabClick(1001);
		} else if (findPhysicianTabGroup.getCheckedRadioButtonId() == R.id.radio_provider_contacts) {

			findPhysicianTabGroup.check(radioButtonContacts.getId());
			contentFragmentUtil.populateContactUI(true);
		} else if (findPhysicianTabGroup.getCheckedRadioButtonId() == R.id.radio_provider_enter) {

			findPhysicianTabGroup.check(radioButtonEnter.getId());
			contentFragmentUtil.onTabClick(1004);
		}

		// Writes the cached text back into the fields; the null checks skip fields that have had
		// no input yet.
		if (findPhysicianEditTextLocation != null
				&& stringLocationName != null) {
			findPhysicianEditTextLocation.setText(stringLocationName);
		}
		if (findPhysicianEditTextSearch != null && StringPhysicianName != null) {
			findPhysicianEditTextSearch.setText(StringPhysicianName);
		}
	}

	@Override
	public final void onClick(View v) {
		// Every click hides the keyboard first. For Go, the checked tab picks the helper code:
		// current 1001, favorite 1002, contacts 1003, enter 1004. The Go id matches nothing in the
		// second switch, so it ends there.
		hideKeyboard(v);

		if (v.getId() == R.id.button_find_physician_go) {

			switch (findPhysicianTabGroup.getCheckedRadioButtonId()) {
			case R.id.radio_provider_current:
				contentFragmentUtil.goButtonClick(1001);
				break;
			case R.id.radio_provider_favorite:
				contentFragmentUtil.goButtonClick(1002);
				break;
			case R.id.radio_provider_contacts:
				contentFragmentUtil.goButtonClick(1003);
				break;
			case R.id.radio_provider_enter:
				contentFragmentUtil.goButtonClick(1004);
				break;

			default:
				break;
			}
		}

		// Handles specialty and tab clicks. "All specialties" stores "any" on the activity, and
		// "select specialty" hands off to loadSelectSpecialtyFragment.
		switch (v.getId()) {
		case R.id.find_physician_all_specialties:
			findPhysicianActivity.setSpeciality("any");
			break;
		case R.id.find_physician_select_specialty:
			loadSelectSpecialtyFragment();
			break;
		case R.id.radio_provider_current:
			contentFragmentUtil.onTabClick(1001);
			break;
		case R.id.radio_provider_favorite:
			contentFragmentUtil.onTabClick(1002);
			break;

		case R.id.radio_provider_contacts:
			contentFragmentUtil.onTabClick(1003);
			break;
		case R.id.radio_provider_enter:
			contentFragmentUtil.onTabClick(1004);
			break;
		default:
			break;
		}
	}

	private void loadSelectSpecialtyFragment() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// Sends the request through the TCCDispatcher singleton as a FindPhysicianEvent of type
		// 5001, tagged with the FindProviderEvent class name, rather than opening a fragment here.
		FindPhysicianEvent event = new FindPhysicianEvent(
				"com.pelvedex.app.tcc.control.FindProviderEvent");
		event.setTypeOfEvent(5001);
		dispatcher.dispatchEvent(event);
	}

	/**
	 * Search contract: makeFindPhysicianSearch takes the built criteria and one of the
	 * FIND_PHYSICIAN_* constants.
	 */
	public interface FindPhysicianSearchInterface {
		void makeFindPhysicianSearch(GeneralEstimateDTO estimateDTO,
				int typeFind);
	}

	@Override
	public void geoCoderSuccess(String latitude, String longitude,
			String idZipCode, String location) {

		// Each null argument leaves its DTO field unset, so a geocode with no postal code still
		// produces a search.
		GeneralEstimateDTO generalEstimateDTO = new GeneralEstimateDTO();
		if (latitude != null) {
			generalEstimateDTO.setLatitude(latitude);
		}
		if (longitude != null) {
			generalEstimateDTO.setLongitude(longitude);
		}

		if (location != null) {
			generalEstimateDTO.setFormattedAddress(location);
		}
		if (idZipCode != null) {
			generalEstimateDTO.setPostalCode(idZipCode);
		}

		// Gender comes from the radio group only while it is visible. If it is visible but nothing
		// is checked, gender stays unset; if it is hidden, gender is "A".
		if (findPhysicianGender.getVisibility() == View.VISIBLE) {

			switch (findPhysicianGender.getCheckedRadioButtonId()) {
			case R.id.radio_provider_male:
				generalEstimateDTO.setGender("M");
				break;

			case R.id.radio_provider_female:
				generalEstimateDTO.setGender("F");
				break;

			case R.id.radio_provider_both:
				generalEstimateDTO.setGender("A");
				break;

			default:
				break;
			}

		} else {
			generalEstimateDTO.setGender("A");
		}

		// The emptiness check runs on the raw text, but the stored name is trimmed: "  Smith "
		// becomes "Smith", and an all-space entry becomes an empty string.
		if (!StringUtil.isNullOrEmpty(findPhysicianEditTextSearch.getText())) {
			generalEstimateDTO.setProviderName(findPhysicianEditTextSearch
					.getText().toString().trim());
		}

		// Closes the activity's progress dialog before starting the search, so it is not left
		// showing over the results.
		findPhysicianActivity.dismissProgressDialog();
		findPhysicianActivity.makeFindPhysicianSearch(generalEstimateDTO,
				getSelectedRadioButton());
	}

	/**
	 * Returns the constant for which findphysician search is to be performed
	 * 
	 * @return int
	 */
	public final int getSelectedRadioButton() {
		// Maps the checked tab to a search constant. The current tab and no selection (id -1) both
		// give FIND_PHYSICIAN_CURRENT.
		switch (findPhysicianTabGroup.getCheckedRadioButtonId()) {
		case R.id.radio_provider_favorite:
			return FIND_PHYSICIAN_FAVOURITE;

		case R.id.radio_provider_contacts:
			return FIND_PHYSICIAN_CONTACTS;

		case R.id.radio_provider_enter:
			return FIND_PHYSICIAN_ENTER;

		default:
			return FIND_PHYSICIAN_CURRENT;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 is forwarded to the helper; any other result reaches only the
		// superclass.
		if (requestCode == 1000) {
			contentFragmentUtil.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public final int getErrorType() {
		return errorType;
	}

	/**
	 * The dialog cannot be cancelled, so only its buttons close it. commitAllowingStateLoss lets
	 * it be added even after the activity saved its state, but then it is not restored.
	 */
	private final void showErrorDialog(String title, String message) {
		errorDialog = new ErrorDialog();
		errorDialog.setTitle(title);
		errorDialog.setMessage(message);
		errorDialog.setCancelable(false);

		FragmentTransaction errorTransaction = fragmentManager
				.beginTransaction();
		errorTransaction.add(errorDialog, "errorDialog");
		errorTransaction.commitAllowingStateLoss();
	}

	private void showConnectionError() {
		// Shows the generic connection error; title and message come from string resources.
		showErrorDialog(res.getString(R.string.dialog_title_error),
				getString(R.string.connection_error));
	}

	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) { // Click
																		// on
																		// positive
																		// button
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
	public final void onDialogNegativeClick(DialogFragment dialog) { // Click on
																		// negative
																		// button
		setErrorType(1002);
	}

	private void showLoginScreen() {
		// Resets the session before the login screen opens. CLEAR_TOP together with finish()
		// removes this activity, so Back does not return to the search.
		SessionManager.initializeApplication(getActivity()
				.getApplicationContext());

		Intent i = new Intent(getActivity(), SSOLoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		getActivity().finish();
	}

	public final void hideKeyboard(View view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public final void setException(Exception ex) {
		// Any exception type sets this flag, not only IOException, and the exception is kept for
		// later use.
		hasIOException = true;
		exception = ex;
	}

	@Override
	public final void setResponse(BaseResponse response) {
		// Only a FavoritesResponse is kept; any other response type is ignored.
		if (response instanceof FavoritesResponse) {
			favoriteResponse = (FavoritesResponse) response;
		}

	}
}
