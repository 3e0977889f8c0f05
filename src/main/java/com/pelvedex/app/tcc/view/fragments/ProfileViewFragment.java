/*
 * Displays the profile currently selected in the ConfigModel singleton as read-only fields plus
 * its favorite locations, and turns taps into SettingsEvents dispatched through TCCDispatcher.
 * onCreateView reads the profile, its location list and the address info from ConfigModel and
 * binds all views. It then calls drawPrimaryProfileView when the primary flag equals "Y" ignoring
 * case, and drawSecondaryProfileView otherwise. The primary view also shows the home address and a
 * notification status, which validateProfileActive recomputes on every onResume from ConfigModel's
 * notification response. Only the primary view makes the notification row clickable.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.SettingsEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoritesLocationAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;
import java.util.Locale;

public class ProfileViewFragment extends Fragment implements View.OnClickListener {

	CustomButton buttonAddLocation;
	CustomButton buttonEditProfile;
	TextView textViewProfileHeader;
	TextView textViewProfileTitle;
	TextView textViewHomeStreetAddress;
	TextView textViewHomeCityAddress;
	TextView textViewAddressTitle;
	EditText editTextProfileGender;
	EditText editTextProfileFirstName;
	EditText editTextProfileLastName;
	EditText editTextProfileAge;
	LinearLayout linearLayoutProfileEdit;
	LinearLayout linearLayoutNotification;
	LinearLayout linearLayoutAddressField;
	LinearLayout linearLayoutLocation;
	TextView textViewFavoriteStatus;
	RelativeLayout relativeLayoutNotificationFIeld;
	/**
	 * Snapshot of the selected profile taken in onCreateView; both draw methods take the title,
	 * gender, names and age from it.
	 */
	private Profile selectedProfileObject;
	/**
	 * May be null, and both draw methods then clear the list adapter.
	 */
	private ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocations;
	private AddressInfo addressInfo;
	private NotificationDTO notificationDTO;
	ListView listViewFavoriteLocation;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TruvenLogger.println("On Resume");
		View view = inflater.inflate(R.layout.profile_main, container, false);
		selectedProfileObject = ConfigModel.getInstance()
				.getSelectedProfileObject();
		selectedProfileFavoriteLocations = ConfigModel.getInstance()
				.getSelectedProfileFavoriteLocation();
		// Read for every profile, but only drawPrimaryProfileView displays it.
		addressInfo = ConfigModel.getInstance().getAddressInfo();
		
		
		
		textViewAddressTitle = (TextView)view.findViewById(R.id.address_title);
		textViewHomeStreetAddress = (TextView)view.findViewById(R.id.address_home_street_address);
		textViewHomeCityAddress = (TextView)view.findViewById(R.id.address_home_city_address);
		textViewProfileHeader = (TextView) view.findViewById(R.id.profile_location_header);
		textViewProfileTitle = (TextView)view.findViewById(R.id.profile_title);
		linearLayoutProfileEdit = (LinearLayout) view
				.findViewById(R.id.profile_edit_layout);
		editTextProfileGender = (EditText) view
				.findViewById(R.id.editText_profile_gender);
		editTextProfileFirstName = (EditText) view
				.findViewById(R.id.editText_profile_first_name);
		editTextProfileLastName = (EditText) view
				.findViewById(R.id.editText_profile_last_name);
		editTextProfileAge = (EditText) view
				.findViewById(R.id.editText_profile_age);
		listViewFavoriteLocation = (ListView) view
				.findViewById(R.id.listView_favorites_location);

		buttonAddLocation = (CustomButton) view
				.findViewById(R.id.button_add_location);
		buttonEditProfile = (CustomButton) view
				.findViewById(R.id.button_profile_edit);
		linearLayoutNotification = (LinearLayout) view
				.findViewById(R.id.profile_notifications_layout);
		linearLayoutAddressField = (LinearLayout) view.findViewById(R.id.address_field);

		linearLayoutLocation = (LinearLayout) view.findViewById(R.id.profile_location_layout);
		
		relativeLayoutNotificationFIeld = (RelativeLayout) view.findViewById(R.id.profile_notification_layout);
		textViewFavoriteStatus = (TextView) view.findViewById(R.id.profile_notification_status);
		textViewFavoriteStatus = (TextView) view.findViewById(R.id.profile_notification_status);
		
		// Both buttons are wired for either profile type, while the notification row is wired
		// later and only in drawPrimaryProfileView.
		buttonEditProfile.setOnClickListener(this);
		buttonAddLocation.setOnClickListener(this);
		if (ConfigModel.getInstance().getSelectedProfileObject()
				.getPrimaryFlag().equalsIgnoreCase("Y")) {
			drawPrimaryProfileView();
		} else {
			drawSecondaryProfileView();
		}

		return view;
	}

	
	@Override
	public final void onResume() {
		super.onResume();
		// Runs after onCreateView, so the status text is recomputed each time the fragment
		// resumes, for example after coming back from another screen.
		validateProfileActive();
		
	}
	
	/**
	 * The status is "active" when either the email or the SMS preference string equals "true"
	 * ignoring case. For example, email "TRUE" with sms "false" gives active, and both "false"
	 * gives inactive.
	 */
	public final void validateProfileActive()
	{
		notificationDTO = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs();
		
		if(notificationDTO.getEmail().equalsIgnoreCase("true") || notificationDTO.getSms().equalsIgnoreCase("true")){
			TruvenLogger.println("Active");
			textViewFavoriteStatus.setText("active");
		}
		else{

			TruvenLogger.println("In Active");
			textViewFavoriteStatus.setText("inactive");
		}
	}
	public final void drawPrimaryProfileView() {
		notificationDTO = ConfigModel.getInstance().getNotificationResponse().getMessagingPrefs();
		linearLayoutProfileEdit.setVisibility(View.VISIBLE);
		editTextProfileGender.setVisibility(View.VISIBLE);
		buttonAddLocation.setVisibility(View.VISIBLE);
		
		
		textViewProfileTitle.setText(selectedProfileObject.getProfileName().toUpperCase(Locale.US)+"'S PROFILE");

		
		
		// For street "1 Main St", city "Springfield", state "IL" and zip "62701", this shows "1
		// Main St," above "Springfield, IL 62701".
		textViewHomeStreetAddress.setText(addressInfo.getStreetAddress() + ",");
		textViewHomeCityAddress.setText(addressInfo.getCity() + ", " + addressInfo.getState()+ " " + addressInfo.getZipCode());


		// The codes M and F are expanded to words, and any other gender string is shown unchanged.
		String genderString = selectedProfileObject.getGender().toString();
		
		if(genderString.equals("M"))
			genderString = "Male";
		else if(genderString.equals("F"))
			genderString = "Female";

		validateProfileActive();
		editTextProfileGender.setText(genderString);
		editTextProfileFirstName.setText(selectedProfileObject.getFirstName());
		editTextProfileLastName.setText(selectedProfileObject.getLastName());
		
		// The date of birth is turned into a string and passed to DateUtil, which produces the age
		// text.
		editTextProfileAge.setText(new DateUtil().millisecondsToAge((selectedProfileObject.getDob())+""));
		
		// Every profile field is display-only here; editing goes through the 5002 event sent by
		// the edit button.
		editTextProfileFirstName.setEnabled(false);
		editTextProfileLastName.setEnabled(false);
		editTextProfileAge.setEnabled(false);
		editTextProfileGender.setEnabled(false);
		
		relativeLayoutNotificationFIeld.setOnClickListener(this);
		// Unlike the secondary view, the primary view never hides the location section, even when
		// the list is empty.
		if (selectedProfileFavoriteLocations != null) {
			listViewFavoriteLocation
					.setAdapter(new FavoritesLocationAdapter(getActivity(),
							R.layout.settings_profile_location_row,
							selectedProfileFavoriteLocations,false));
		} else {
			listViewFavoriteLocation.setAdapter(null);
		}
	}

	public final void drawSecondaryProfileView() {
		linearLayoutProfileEdit.setVisibility(View.VISIBLE);
		editTextProfileGender.setVisibility(View.VISIBLE);
		buttonAddLocation.setVisibility(View.VISIBLE);
		// Secondary profiles hide the notification and home-address sections entirely.
		linearLayoutNotification.setVisibility(View.GONE);
		linearLayoutAddressField.setVisibility(View.GONE);

		editTextProfileFirstName.setEnabled(false);
		editTextProfileLastName.setEnabled(false);
		editTextProfileAge.setEnabled(false);
		editTextProfileGender.setEnabled(false);
		textViewProfileTitle.setText(selectedProfileObject.getProfileName().toUpperCase(Locale.US)+"'S PROFILE");

		
		String genderString = selectedProfileObject.getGender().toString();
		
		if(genderString.equals("M"))
			genderString = "Male";
		else if(genderString.equals("F"))
			genderString = "Female";

		editTextProfileGender.setText(genderString);
		editTextProfileFirstName.setText(selectedProfileObject.getFirstName()
				.toString());
		editTextProfileLastName.setText(selectedProfileObject.getLastName()
				.toString());
		editTextProfileAge.setText(new DateUtil().millisecondsToAge("" + selectedProfileObject.getDob().toString()));
		if (selectedProfileFavoriteLocations != null) {
			listViewFavoriteLocation
					.setAdapter(new FavoritesLocationAdapter(getActivity(),
							R.layout.settings_profile_location_row,
							selectedProfileFavoriteLocations,false));
			// The location section is shown only when the list has at least one entry.
			if(selectedProfileFavoriteLocations.size()>0){
				linearLayoutLocation.setVisibility(View.VISIBLE);
			}else{
				linearLayoutLocation.setVisibility(View.GONE);
			}
		} else {
			listViewFavoriteLocation.setAdapter(null);
			linearLayoutLocation.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onClick(View v) {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		SettingsEvent settingsEvent = new SettingsEvent(
				"com.pelvedex.app.tcc.control.SettingsEvent");
		if (v.getId() == R.id.button_profile_edit) {	
			settingsEvent
					.setTypeOfEvent(5002);
			dispatcher.dispatchEvent(settingsEvent);
		} else if (v.getId() == R.id.button_add_location) {
			settingsEvent
					.setTypeOfEvent(5006);
			dispatcher.dispatchEvent(settingsEvent);
		}else if(v.getId() == R.id.profile_notification_layout){			
			settingsEvent
			.setTypeOfEvent(5011);
	dispatcher.dispatchEvent(settingsEvent);			
		}
	}
}
