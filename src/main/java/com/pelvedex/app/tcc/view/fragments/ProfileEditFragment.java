/*
 * Shows a form for editing the profile currently selected in ConfigModel, in one of two layouts:
 * primary when its primary flag is "Y" ignoring case, secondary otherwise. The date of birth
 * travels through the hosting ProfileActivity. onCreate seeds the activity's selected date from
 * the profile, the age field and date picker read that date, and Done converts it back to
 * milliseconds. User actions become SettingsEvent objects, each with a numeric type code, sent
 * through the TCCDispatcher singleton. A fragment that reacts to those events handles saving,
 * cancelling, deleting and navigation.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.SettingsEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoritesLocationAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.settings.ProfileActivity;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ProfileEditFragment extends Fragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Re-read from ConfigModel in both onCreate and onCreateView, so a view rebuild always
	 * reflects the model's current selection.
	 */
	private Profile selectedProfileObject = null;
	/**
	 * Home address read from ConfigModel; only the primary layout displays it.
	 */
	private AddressInfo addressInfo = null;
	
	/**
	 * Single date picker instance created per view; onClick reuses it, and showTimePickerDialog
	 * checks isAdded so it is never shown twice at once.
	 */
	private DialogFragment newFragment ;
	
	//UI Control fields
	private RadioGroup radioGroupGender;
	private RadioButton radioButtonMale, radioButtonFemale;
	private LinearLayout linearLayoutProfileSave, linearLayoutAddressField, linearLayoutNotification, linearLayoutProfileMain;
	private EditText editTextProfileFirstName, editTextProfileLastName,editTextProfileAge ;
	private ListView listViewFavoriteLocation;
	private CustomButton buttonCancelProfile,buttonDoneProfile;
	private CustomTextView profileFirstName, profileLastName;
	private ProfileActivity activity;
	private LinearLayout linearLayoutLocation;
	private FavoritesLocationAdapter favoriteLocationAdapter;
	private CustomButton buttonDeleteProfile;
	/**
	 * Messaging preferences that decide whether the notification status reads active or inactive.
	 */
	private NotificationDTO notificationDTO;
	private InputMethodManager imm;
	private TextView textViewProfileHeader, textViewProfileTitle, textViewHomeCityAddress, textViewHomeStreetAddress, textViewAddressTitle;
	private RelativeLayout relativeLayoutNotificationFIeld;
	private TextView textViewFavoriteStatus;
	private TextView textViewFormattedAddress;
	private Calendar calendar;
	
	//minimum required constructor
	public ProfileEditFragment(){
		super();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the activity date is set below, because the date is derived from this
		// profile's date of birth.
		selectedProfileObject = ConfigModel.getInstance().getSelectedProfileObject();
		activity = ((ProfileActivity)getActivity());
		
		DateUtil dateUtil = new DateUtil();
		// The activity's selected date becomes the shared working value. The age field, the date
		// picker and the saved date of birth all read it, so edits survive only through the
		// activity and not through this fragment's fields.
		activity.setSelectedDate(dateUtil.millisecondsToDate(selectedProfileObject.getDob()));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.profile_main, container, false);
		
		selectedProfileObject = ConfigModel.getInstance().getSelectedProfileObject();
		addressInfo = ConfigModel.getInstance().getAddressInfo();
		
		// Kept so hideKeyboard can dismiss the soft keyboard from any clicked view.
		imm =   (InputMethodManager)getActivity().getSystemService(activity.INPUT_METHOD_SERVICE);
		
		calendar = Calendar.getInstance();
		newFragment = new ProfilesDatePickerFragment();
		
		
		
		
		profileFirstName = (CustomTextView) rootView.findViewById(R.id.profile_first_name);
		profileLastName = (CustomTextView) rootView.findViewById(R.id.profile_last_name);
		relativeLayoutNotificationFIeld = (RelativeLayout) rootView.findViewById(R.id.profile_notification_layout);
		textViewFavoriteStatus = (TextView) rootView.findViewById(R.id.profile_notification_status);
		textViewAddressTitle = (TextView) rootView.findViewById(R.id.address_title);
		textViewHomeStreetAddress = (TextView) rootView.findViewById(R.id.address_home_street_address);
		textViewHomeCityAddress = (TextView) rootView.findViewById(R.id.address_home_city_address);
		textViewProfileHeader = (TextView) rootView.findViewById(R.id.profile_location_header);
		textViewProfileTitle = (TextView) rootView.findViewById(R.id.profile_title);
		
		linearLayoutProfileSave = (LinearLayout) rootView.findViewById(R.id.profile_save_layout);
		linearLayoutProfileMain = (LinearLayout) rootView.findViewById(R.id.linearlayout_profile_main);
		// Tapping empty space in the main layout reaches onClick, which hides the keyboard.
		linearLayoutProfileMain.setOnClickListener(this);
		
		editTextProfileFirstName = (EditText) rootView.findViewById(R.id.editText_profile_first_name);
		editTextProfileLastName = (EditText) rootView.findViewById(R.id.editText_profile_last_name);
		editTextProfileAge = (EditText) rootView.findViewById(R.id.editText_profile_age);
		listViewFavoriteLocation = (ListView) rootView.findViewById(R.id.listView_favorites_location);
		
		listViewFavoriteLocation.setOnItemClickListener(this);
		
		buttonCancelProfile = (CustomButton) rootView.findViewById(R.id.button_profile_cancel);
		buttonDoneProfile = (CustomButton) rootView.findViewById(R.id.button_profile_done);
		
		buttonCancelProfile.setOnClickListener(this);
		buttonDoneProfile.setOnClickListener(this);
		
		radioGroupGender = (RadioGroup) rootView.findViewById(R.id.radioGroup_profile_gender);
		radioButtonMale = (RadioButton) rootView.findViewById(R.id.radio_profile_gender_male);
		radioButtonFemale = (RadioButton) rootView.findViewById(R.id.radio_profile_gender_female);

		linearLayoutNotification = (LinearLayout) rootView.findViewById(R.id.profile_notifications_layout);
		linearLayoutAddressField = (LinearLayout) rootView.findViewById(R.id.address_field);
		linearLayoutLocation = (LinearLayout) rootView.findViewById(R.id.profile_location_layout);
		
		buttonDeleteProfile = (CustomButton) rootView.findViewById(R.id.button_delete);
		buttonDeleteProfile.setOnClickListener(this);
		
		// The draw methods depend on every view lookup above, so this branch must stay after them.
		if(ConfigModel.getInstance().getSelectedProfileObject().getPrimaryFlag().equalsIgnoreCase("Y"))
		{
			drawPrimaryProfileEdit();
		}
		else
		{
			drawSecondaryProfileEdit();
		}
		
		//set custom font on Radio buttons
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(), radioButtonMale);
		TCCUtil.getInstance().setRadioButtonCustomFont(getActivity(), radioButtonFemale);
		
		return rootView;
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();	
		
		// Refreshes the notification status each time the fragment resumes, not only when the view
		// is first built.
		validateProfileActive();	
		
	}
	
	/**
	 * Reads messaging preferences from the cached notification response and labels the status
	 * "active" when either email or SMS equals "true" ignoring case. For example, email "FALSE"
	 * with sms "True" gives active, and both "false" gives inactive.
	 */
	public final void validateProfileActive()
	{	
		notificationDTO = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs();
		if(notificationDTO.getEmail().equalsIgnoreCase("true") || notificationDTO.getSms().equalsIgnoreCase("true"))
		{
			TruvenLogger.println("Active");
			textViewFavoriteStatus.setText("active");
		}
		else
		{
			TruvenLogger.println("In Active");
			textViewFavoriteStatus.setText("inactive");
		}
	}

	/**
	 * Primary layout. Names are read-only and shown in a fixed grey, the home address is filled
	 * in, and the notification row is clickable. The age field opens the date picker instead of
	 * being typed into directly.
	 */
	public final void drawPrimaryProfileEdit() 
	{
		//Enable Gender option for primary profile
		radioGroupGender.setVisibility(LinearLayout.VISIBLE);
		//Enable Edit Profile save region
		linearLayoutProfileSave.setVisibility(LinearLayout.VISIBLE);
		
		//Disable first name and last name for primary profile
		editTextProfileFirstName.setEnabled(false);
		editTextProfileLastName.setEnabled(false);
		
		//Enable Age field for primary profile
		editTextProfileAge.setEnabled(true);
		editTextProfileAge.setClickable(true);
		editTextProfileAge.setOnClickListener(this);
		
		validateProfileActive();
		profileFirstName.setTextColor(Color.parseColor("#CBCBCB"));
		profileLastName.setTextColor(Color.parseColor("#CBCBCB"));
		relativeLayoutNotificationFIeld.setOnClickListener(this);
		
		//Load all required data for the screen
		textViewProfileTitle.setText(selectedProfileObject.getProfileName().toUpperCase(Locale.US) + "'S PROFILE");
		
		textViewHomeStreetAddress.setText(addressInfo.getStreetAddress() + ",");
		// Builds the second address line as city, comma, state, space, zip, e.g. "Springfield, IL
		// 62701".
		String homeCityAddressInfo = addressInfo.getCity()+", "+ addressInfo.getState()+ " "+ addressInfo.getZipCode();
		textViewHomeCityAddress.setText(homeCityAddressInfo);
		
		editTextProfileFirstName.setText(selectedProfileObject.getFirstName());
		editTextProfileLastName.setText(selectedProfileObject.getLastName());
		DateUtil dateUtil = new DateUtil();
		// Shows an age computed from the activity's selected date, not the raw profile value, so a
		// date picked earlier is reflected here.
		editTextProfileAge.setText(dateUtil.dateToAge(((ProfileActivity)getActivity()).getSelectedDate()));
		textViewAddressTitle.setTextColor(getResources().getColor(R.color.ge_gray));
		textViewHomeStreetAddress.setTextColor(getResources().getColor(R.color.ge_gray));
		textViewHomeCityAddress.setTextColor(getResources().getColor(R.color.ge_gray));
		
		// Any gender value other than "M" ignoring case, including "F", checks the female button.
		if(selectedProfileObject.getGender().equalsIgnoreCase("M"))
		{
			radioButtonMale.setChecked(true);
		}
		else
		{
			radioButtonFemale.setChecked(true);
		}
		
		// Wraps the activity's favorite-location list in a new adapter. Without a list the
		// ListView gets no adapter, which leaves notifyDataSetChanged with no adapter to use.
		if(activity.selectedProfileFavoriteLocationAdapter != null){
			favoriteLocationAdapter = new FavoritesLocationAdapter(getActivity(), R.layout.settings_profile_location_row,
					activity.selectedProfileFavoriteLocationAdapter, true);
			listViewFavoriteLocation.setAdapter(favoriteLocationAdapter);
		}
		else
			listViewFavoriteLocation.setAdapter(null);
	
	}
	/**
	 * Secondary layout. Names are editable, the delete button is visible, and the notification and
	 * address sections are hidden. The favorite-location section is shown only when the activity's
	 * list has entries.
	 */
	public final void drawSecondaryProfileEdit()
	{

		//Enable Gender option for secondary profile
		radioGroupGender.setVisibility(LinearLayout.VISIBLE);
		
		//Enable Edit Profile save region
		linearLayoutProfileSave.setVisibility(LinearLayout.VISIBLE);
		
		//Delete Button
		buttonDeleteProfile.setVisibility(View.VISIBLE);
		
		linearLayoutNotification.setVisibility(LinearLayout.GONE);
		linearLayoutAddressField.setVisibility(LinearLayout.GONE);

		editTextProfileFirstName.setEnabled(true);
		editTextProfileLastName.setEnabled(true);
		
		editTextProfileAge.setEnabled(true);
		editTextProfileAge.setClickable(true);
		editTextProfileAge.setOnClickListener(this);
	
		//Load all required data for the screen
		textViewProfileTitle.setText(selectedProfileObject.getProfileName().toUpperCase(Locale.US) + "'S PROFILE");
	
		
		editTextProfileFirstName.setText(selectedProfileObject.getFirstName());
		editTextProfileLastName.setText(selectedProfileObject.getLastName());
		DateUtil dateUtil = new DateUtil();
		editTextProfileAge.setText(dateUtil.dateToAge(((ProfileActivity)getActivity()).getSelectedDate()));
	
		if(selectedProfileObject.getGender().equalsIgnoreCase("M"))
		{
			radioButtonMale.setChecked(true);
		}
		else
		{
			radioButtonFemale.setChecked(true);
		}
		
		if(activity.selectedProfileFavoriteLocationAdapter != null){
			favoriteLocationAdapter = new FavoritesLocationAdapter(getActivity(), R.layout.settings_profile_location_row, activity.selectedProfileFavoriteLocationAdapter,true);
			listViewFavoriteLocation.setAdapter(favoriteLocationAdapter);
			// An empty but non-null list still gets an adapter, yet its section stays hidden.
			if(activity.selectedProfileFavoriteLocationAdapter.size() > 0)
				linearLayoutLocation.setVisibility(LinearLayout.VISIBLE);
			else
				linearLayoutLocation.setVisibility(LinearLayout.GONE);
		}else{
			listViewFavoriteLocation.setAdapter(null);
			linearLayoutLocation.setVisibility(LinearLayout.GONE);
		}
	
	}

	@Override
	public final void onClick(View v) 
	{
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// A fresh event is built for every click; its type code and payload are chosen by which
		// view was clicked.
		SettingsEvent settingsEvent = new SettingsEvent("com.pelvedex.app.tcc.control.SettingsEvent");
		
		switch(v.getId())
		{
			case R.id.button_profile_cancel:
				hideKeyboard(v);
				// Hides the keyboard before dispatching so it does not stay open over the next
				// screen.
				settingsEvent.setTypeOfEvent(5003);
				dispatcher.dispatchEvent(settingsEvent);
				break;
				
			case R.id.button_profile_done:
				hideKeyboard(v);
				String gender;
				// Gender comes from the radio group. If the male button is not checked, including
				// when nothing is checked, "F" is used.
				if(radioGroupGender.getCheckedRadioButtonId() == R.id.radio_profile_gender_male)
					gender = "M";
				else
					gender = "F";
				
				// Nothing is dispatched unless ProfileValidationUtil accepts the names, gender and
				// age text. Otherwise the click does nothing here beyond hiding the keyboard.
				if(ProfileValidationUtil.getInstance().validateForm(getActivity(), editTextProfileFirstName.getText().toString(), editTextProfileLastName.getText().toString(), gender, editTextProfileAge.getText().toString()))
				{
					//Saves the data for Secondary and Primary Profile
					Profile editProfile = null;
					try {
						// Edits a clone, so the model's selected profile stays unchanged until the
						// event handler applies the result.
						editProfile = (Profile)ConfigModel.getInstance().getSelectedProfileObject().clone();
					} catch (CloneNotSupportedException e) {
						// If cloning is refused, the setters below then change the model's
						// selected profile object itself.
						editProfile = ConfigModel.getInstance().getSelectedProfileObject();
						e.printStackTrace();
					}
					editProfile.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
					editProfile.setFirstName(editTextProfileFirstName.getText().toString().trim());//Making use of trim to remove any extra spaces before or after the name
					editProfile.setLastName(editTextProfileLastName.getText().toString().trim());
					editProfile.setGender(gender);
					
									
					DateUtil dateUtil = new DateUtil();
					// The date of birth is taken from the activity's selected date rather than the
					// age text, so only dates chosen through the picker reach the saved profile.
					editProfile.setDob(dateUtil.dateToMilliseconds(((ProfileActivity)getActivity()).getSelectedDate()));
					
					settingsEvent.setTypeOfEvent(5004);
					// The edited profile rides along in the event payload; the type code alone
					// does not carry the data.
					settingsEvent.setEditProfile(editProfile);
					dispatcher.dispatchEvent(settingsEvent);
			}
				break;
				
			case R.id.profile_notification_layout:
				settingsEvent.setTypeOfEvent(5011);
				dispatcher.dispatchEvent(settingsEvent);
				break;
				
			case R.id.editText_profile_age:
				// The age field opens the date picker instead of accepting typed input.
				showTimePickerDialog(v);
				
				break;
			
			case R.id.linearlayout_profile_main:
				System.out.println("Hide Keyboard");
				hideKeyboard(v);
				break;
				
			case R.id.button_delete:
				settingsEvent.setTypeOfEvent(5005);
				dispatcher.dispatchEvent(settingsEvent);
				
				break;
		}
	}
	
	/**
	 * Passes the activity's selected date to the picker under the "date" key, omitting the key
	 * when no date is set. Arguments are attached and the dialog shown only when the picker is not
	 * already added, so rapid repeated taps open a single dialog.
	 */
	public final void showTimePickerDialog(View v) {
	   
        Bundle dateBundle = new Bundle();
        if(((ProfileActivity)getActivity()).getSelectedDate()!= null)
        	dateBundle.putString("date",((ProfileActivity)getActivity()).getSelectedDate());
	    if(!newFragment.isAdded())
	    {
	    	newFragment.setArguments(dateBundle);
	    	newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
	    	
	    }
    }
	
	
	public void onSaveEditPrimaryProfile()
	{
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int itemPosition,
			long arg3) {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		SettingsEvent clickLocationEvent = new SettingsEvent("com.pelvedex.app.tcc.control.SettingsEvent");
		clickLocationEvent.setTypeOfEvent(5008);
		// The row index identifies the tapped favorite location; a handler outside this class maps
		// it to a location.
		clickLocationEvent.setFavouriteLocationDtoPosition(itemPosition);
		dispatcher.dispatchEvent(clickLocationEvent);
		
		
	}
	
	/**
	 * Refreshes the age text from the activity's selected date; it has to be called after the
	 * picker updates that date for the field to change.
	 */
	public final void onAgeChanged()
	{
		DateUtil dateUtil = new DateUtil();
		editTextProfileAge.setText(dateUtil.dateToAge(((ProfileActivity)getActivity()).getSelectedDate()));
	}
	
	 /**
	  * Formats epoch milliseconds as MM/dd/yyyy using the device's default time zone. Input 0
	  * gives 01/01/1970 in UTC but 12/31/1969 in zones behind UTC.
	  */
	 public static String getDate(long milliSeconds)
	 {
	        // format of the date
	        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy",Locale.US);

	        // Create a calendar object that will convert the date and time value in milliseconds to date. 
	         Calendar calendar = Calendar.getInstance();
	         calendar.setTimeInMillis(milliSeconds);
	         return formatter.format(calendar.getTime());
	         
	    }
	 
	 
	 
	 /**
	  * Re-attaches the adapter built by a draw method, then tells it its backing data changed so
	  * the list redraws.
	  */
	 public final void notifyDataSetChanged() {
		listViewFavoriteLocation.setAdapter(favoriteLocationAdapter);
		favoriteLocationAdapter.notifyDataSetChanged();
		
	}
	 
	//Hiding Virtual Keyboard
		public final void hideKeyboard(View view)
		{
			// Uses the clicked view's window token, so the keyboard is dismissed for whichever
			// window that view belongs to; flag 0 applies no extra hide conditions.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
		}

}
