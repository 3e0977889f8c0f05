/*
 * Shows a form for adding or editing one favorite location of the currently selected profile, and
 * turns a save or cancel tap into a SettingsEvent sent through the TCCDispatcher singleton.
 * onCreateView inflates the form and fills the state spinner from a raw XML resource parsed by
 * getStates. It then uses the "profile_location_key" argument to pick add mode or edit mode. In
 * edit mode the "selected_favorite_location" argument indexes into the hosting ProfileActivity's
 * location list, and onClick reads that same index again. The fragment therefore needs its
 * arguments set and a ProfileActivity host before onCreateView runs.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.SettingsEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.BaselineAdapter;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.State;
import com.pelvedex.app.tcc.service.StateHandler;
import com.pelvedex.app.tcc.settings.ProfileActivity;
import com.pelvedex.app.tcc.util.ProfileValidationUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.CustomButton;
import com.pelvedex.app.tcc.view.controls.CustomTextView;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ProfileLocationFragment extends Fragment implements
		View.OnClickListener {
	private CustomTextView textViewTitle;
	private CustomTextView locationName;
	private Spinner spinnerLocationStates;
	private CustomButton buttonAddLocationCancel;
	private CustomButton buttonAddLocationDone;
	/**
	 * Set only in edit mode and stays null in add mode; onClick does not read it, because it
	 * fetches the entry again by index.
	 */
	private FavoriteLocationDTO favoriteLocationDTO;
	private EditTextControl editTextAddProfileLocationName;
	private EditTextControl editTextAddProfileStreetAddress;
	private EditTextControl editTextAddProfileCity;
	private EditTextControl editTextAddProfileZip;
	/**
	 * HTML markup for the heading, rendered through Html.fromHtml.
	 */
	private String title;
	private String forString;
	/**
	 * Assigned in onCreateView, and hideKeyboard depends on it, so hideKeyboard must not run
	 * before the view exists.
	 */
	private InputMethodManager imm;
	
	
	private ProfileActivity activity;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host is not a ProfileActivity; edit mode and
		// saving an edit both read that activity's location list.
		activity = (ProfileActivity)getActivity();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_add_locaation,
				container, false);
		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		textViewTitle = (CustomTextView)view.findViewById(R.id.main_tag_image_title);
		
		locationName = (CustomTextView) view
				.findViewById(R.id.edit_location_name);

		spinnerLocationStates = (Spinner) view
				.findViewById(R.id.urgent_care_form_location_dialog_spinner_states);

		// getStates returns null when the XML cannot be read or parsed, so in that case the
		// adapter is built from null.
		BaselineAdapter adapter = new BaselineAdapter(getActivity(),
				getStates(getActivity()), 1);

		spinnerLocationStates.setSelection(0);
		spinnerLocationStates.setAdapter(adapter);

		editTextAddProfileLocationName = (EditTextControl) view
				.findViewById(R.id.editText_add_profile_location_name);
		editTextAddProfileStreetAddress = (EditTextControl) view
				.findViewById(R.id.editText_add_profile_street_address);
		editTextAddProfileCity = (EditTextControl) view
				.findViewById(R.id.editText_add_profile_city);
		editTextAddProfileZip = (EditTextControl) view
				.findViewById(R.id.editText_add_profile_zip);
		buttonAddLocationCancel = (CustomButton) view
				.findViewById(R.id.button_add_location_cancel);
		buttonAddLocationDone = (CustomButton) view
				.findViewById(R.id.button_add_location_done);

		buttonAddLocationCancel.setOnClickListener(this);
		buttonAddLocationDone.setOnClickListener(this);

		// 1001 selects add mode, anything else edits an existing location
		if (getArguments().getInt("profile_location_key") == 1001)
			setupAddLocation();
		else
			setupEditLocation();
		return view;
	}

	private void setupAddLocation() {
		// The profile name is upper-cased with the US locale so the result does not depend on the
		// device locale; for example, "Jo" becomes "JO'S PROFILE".
		textViewTitle.setText(ConfigModel.getInstance().getSelectedProfileObject().getProfileName().toUpperCase(Locale.US)+"'S PROFILE");
		
		
		locationName.setVisibility(View.VISIBLE);
		// Add mode leaves every input empty and only sets a bold heading.
		title = "<b>Add Location</b>";
		locationName.setText(Html.fromHtml(title));

	}

	private void setupEditLocation() {
		textViewTitle.setText(ConfigModel.getInstance().getSelectedProfileObject().getProfileName().toUpperCase(Locale.US)+"'S PROFILE");
		
		// The argument index must be valid for the activity's list, and onClick repeats the same
		// lookup when saving.
		favoriteLocationDTO = activity.selectedProfileFavoriteLocationAdapter.get(getArguments().getInt(
				"selected_favorite_location"));

		locationName.setVisibility(View.VISIBLE);
		forString = "<i>Location: </i>";
		// For a display name of Home this builds <i>Location: </i><b>Home</b>, which shows an
		// italic label and a bold name.
		title = forString + "<b>"
				+ favoriteLocationDTO.getDisplayName() + "</b>";
		locationName.setText(Html.fromHtml(title));

		
		
		editTextAddProfileLocationName.setText(favoriteLocationDTO.getDisplayName());
		editTextAddProfileStreetAddress.setText(favoriteLocationDTO
				.getStreetAddress());
		editTextAddProfileCity.setText(favoriteLocationDTO.getCity());
		// The spinner is matched by state code, not by state name; getIndex falls back to position
		// 0 when nothing matches.
		spinnerLocationStates
				.setSelection(getIndex(spinnerLocationStates,
						favoriteLocationDTO.getState()));
		editTextAddProfileZip.setText(favoriteLocationDTO.getPostalCode());
	}

	/**
	 * Scans every spinner item and compares its State code with myString. It returns the last
	 * matching position, or 0 when nothing matches, so an unknown or null code selects the first
	 * state. For example, codes AL, AK, AZ with "AZ" give 2.
	 */
	private int getIndex(Spinner spinner, String myString) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			com.pelvedex.app.tcc.model.dto.State s = (com.pelvedex.app.tcc.model.dto.State) spinnerLocationStates
					.getItemAtPosition(i);
			TruvenLogger.println(s.getStatecode());
			if (s.getStatecode().equals(myString)) {
				index = i;
			}
		}
		return index;
	}

	@Override
	public final void onClick(View v) {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		SettingsEvent settingsEvent = new SettingsEvent(
				"com.pelvedex.app.tcc.control.SettingsEvent");
		// Cancel dispatches type 5009 without validating or reading the form.
		if (v.getId() == R.id.button_add_location_cancel) {
			hideKeyboard(v);
			settingsEvent
					.setTypeOfEvent(5009);
			dispatcher.dispatchEvent(settingsEvent);
		} else if (v.getId() == R.id.button_add_location_done) {
			hideKeyboard(v);
			// Validation receives the raw, untrimmed text and the state's name, while the saved
			// DTO gets the trimmed text and the state's code.
			if (ProfileValidationUtil.getInstance().validateLocation(getActivity(),
					editTextAddProfileLocationName.getText().toString(),
					editTextAddProfileStreetAddress.getText().toString(),
					editTextAddProfileCity.getText().toString(),
					((com.pelvedex.app.tcc.model.dto.State) spinnerLocationStates
							.getSelectedItem()).getStatename(),
					editTextAddProfileZip.getText().toString())) {
				// This is the same mode switch as in onCreateView: 1001 builds a new DTO, and any
				// other value modifies the existing list entry.
				if (getArguments().getInt("profile_location_key") == 1001) {
					FavoriteLocationDTO favoriteLocationAdd = new FavoriteLocationDTO();
					favoriteLocationAdd
							.setDisplayName(editTextAddProfileLocationName
									.getText().toString().trim());
					favoriteLocationAdd
							.setStreetAddress(editTextAddProfileStreetAddress
									.getText().toString().trim());
					favoriteLocationAdd.setCity(editTextAddProfileCity
							.getText().toString().trim());
					favoriteLocationAdd
							.setState(((com.pelvedex.app.tcc.model.dto.State) spinnerLocationStates
									.getSelectedItem()).getStatecode());
					favoriteLocationAdd
							.setPostalCode(editTextAddProfileZip.getText()
									.toString().trim());
					// The new entry is tied to the profile that is currently selected in
					// ConfigModel.
					favoriteLocationAdd.setProfileId(ConfigModel
							.getInstance().getSelectedProfileObject()
							.getProfileId());
					settingsEvent.setFavoriteLocationDTO(favoriteLocationAdd);
				} else {
					// Updates the object returned by the activity's list lookup through its
					// setters instead of building a new DTO.
					FavoriteLocationDTO favoriteLocationEdit = activity.selectedProfileFavoriteLocationAdapter
							.get(getArguments().getInt(
									"selected_favorite_location"));

					favoriteLocationEdit
							.setDisplayName(editTextAddProfileLocationName
									.getText().toString().trim());
					favoriteLocationEdit
							.setStreetAddress(editTextAddProfileStreetAddress
									.getText().toString().trim());
					favoriteLocationEdit.setCity(editTextAddProfileCity
							.getText().toString().trim());
					favoriteLocationEdit
							.setState(((com.pelvedex.app.tcc.model.dto.State) spinnerLocationStates
									.getSelectedItem()).getStatecode());
					favoriteLocationEdit
							.setPostalCode(editTextAddProfileZip.getText()
									.toString().trim());
					favoriteLocationEdit.setProfileId(ConfigModel
							.getInstance().getSelectedProfileObject()
							.getProfileId());
					settingsEvent.setFavoriteLocationDTO(favoriteLocationEdit);
				}
				// Add and edit both dispatch type 5010 with the filled DTO; nothing is dispatched
				// when validation fails.
				settingsEvent
						.setTypeOfEvent(5010);
				dispatcher.dispatchEvent(settingsEvent);
			}
		}
	}

	/**
	 * Static and independent of fragment state, it parses the raw states XML with SAX while
	 * StateHandler collects the State objects. Any exception is printed and leaves the result
	 * null. The finally block closes the stream whether parsing succeeded or not.
	 */
	public static final ArrayList<State> getStates(Context context) {
		ArrayList<State> states = null;
		InputStream is = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			StateHandler stateHandler = new StateHandler();
			xr.setContentHandler(stateHandler);
			is = context.getResources().openRawResource(
					R.raw.states);
			xr.parse(new InputSource(is));
			states = stateHandler.getParsedData();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return states;
	}
	
	public final void hideKeyboard(View view)
    {	
    	// The flag 0 asks for hiding with no extra options, and the tapped view's window token
    	// identifies which window to act on.
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
