/*
 * A DialogFragment form for choosing a search location, with street, city, state spinner, zip, a
 * GPS checkbox and a list of recent searches. The fields start out from ConfigModel's AddressInfo.
 * The host sets the states, title message and recent searches through setters before the dialog is
 * created, and receives results through LocationDialogListener, captured in onAttach. Ticking or
 * clearing GPS dispatches a ReverseGeocodeEvent, and populateLocationDialog refills the fields
 * from an Address. Save checks that a city or a zip is present, then passes a new AddressInfo and
 * the GPS flag to the listener.
 */
package com.pelvedex.app.tcc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.ReverseGeocodeEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.BaselineAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.State;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

/**
 * custom LocationDialog that is used when choosing location
 * 
 * 
 */
public class LocationDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, EditTextControl.OnDoneListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * intereface to implement callback upon completion
	 */
	public interface LocationDialogListener {
		/**
		 * The AddressInfo is built fresh from the form fields, and its state holds the state code,
		 * not the state name.
		 */
		public void onLocationDialogPositiveClick(DialogFragment dialog, boolean useGPS, AddressInfo addressdetail);

		public void onLocationDialogNegativeClick(DialogFragment dialog);
	}

	public static final String LOCATION_DIALOG = "locationDialog";

	private String message;
	private Button cancelBtn;
	private Button saveBtn;
	private ArrayList<State> states;
	private Spinner stateSpinner;
	/**
	 * Assigned in onAttach only when the host activity implements the interface; otherwise it
	 * stays null.
	 */
	public LocationDialogListener listener;
	private EditTextControl city;
	private EditTextControl streetAddress;
	private EditTextControl zip;
	private State selectedState;
	private LinearLayout recentHolder;
	private ArrayList<String> recentSearches;
	private TextView mainTitle;
	private TextView errorText;
	private boolean isUrgentCare;
	/**
	 * Mirrors the checkbox and is reported to the listener on Save.
	 */
	private boolean useGPS = false;
	/**
	 * A snapshot taken at creation; populateLocationDialog(null) restores the fields from it.
	 */
	private AddressInfo addressDTO;

	/**
	 * These field tags are stored on the text controls and read back as an Integer in onDone.
	 */
	private static final int ADDRESS = 1;
	private static final int CITY = 2;
	private static final int STATE = 3;
	private static final int ZIP = 4;

	/**
	 * Button tags are read back in onClick to tell Cancel from Save.
	 */
	private static final int CANCEL = 115;
	private static final int SAVE = 116;

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater

		LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.choose_location, null);
		// make buttons event classes
		cancelBtn = (Button) ll.findViewById(R.id.location_cancel_btn);
		cancelBtn.setTag(CANCEL);

		cancelBtn.setOnClickListener(this);

		saveBtn = (Button) ll.findViewById(R.id.location_save_btn);
		saveBtn.setTag(SAVE);

		saveBtn.setOnClickListener(this);

		CheckBox cb = (CheckBox) ll.findViewById(R.id.use_gps_cb);
		cb.setOnCheckedChangeListener(this);

		mainTitle = (TextView) ll.findViewById(R.id.location_title);
		errorText = (TextView) ll.findViewById(R.id.location_error);
		recentHolder = (LinearLayout) ll.findViewById(R.id.recent_holder);

		mainTitle.setText(getMessage());

		// Read before the text fields are set up, because each field is pre-filled from it.
		addressDTO = ConfigModel.getInstance().getAddressInfo();

		streetAddress = (EditTextControl) ll.findViewById(R.id.address_txt);

		streetAddress.setText(addressDTO.getStreetAddress());
		streetAddress.setTag(ADDRESS);
		streetAddress.setOnDoneListener(this);

		city = (EditTextControl) ll.findViewById(R.id.city_txt);
		city.setText(addressDTO.getCity());

		city.setTag(CITY);
		city.setOnDoneListener(this);

		stateSpinner = (Spinner) ll.findViewById(R.id.states_cb);

		// adapter type 1 lists states
		BaselineAdapter adapter = new BaselineAdapter(getActivity(), this.getStates(), 1);

		// Spinner positions follow the adapter built from the list given to setStates.
		this.stateSpinner.setAdapter(adapter);

		// The stored state may be a full name or a code, so both are compared case-insensitively.
		// There is no break, so the last match wins; with no match the spinner keeps its default
		// first item.
		for (int i = 0; i < adapter.getCount(); i++) {
			State state = (State) adapter.getItem(i);
			if (state.getStatename().equalsIgnoreCase(addressDTO.getState()) || state.getStatecode().equalsIgnoreCase(addressDTO.getState())) {
				this.stateSpinner.setSelection(i);
			}

		}

		stateSpinner.setOnItemSelectedListener(this);

		zip = (EditTextControl) ll.findViewById(R.id.zip_txt);
		zip.setText(addressDTO.getZipCode());
		zip.setTag(ZIP);
		zip.setOnDoneListener(this);

		// The recent searches block is built only for a non-empty list, and only once, at
		// creation.
		if (this.getRecentSearches() != null && this.getRecentSearches().size() > 0) {
			this.showRecentSearches(this.getActivity(), this.recentSearches);
		}
		// set the layout for the dialog
		builder.setView(ll);

		return builder.create();
	}

	/**
	 * update the layout with data contained in the address
	 * 
	 * @param Address
	 *            address
	 */
	public final void populateLocationDialog(final Address address) {
		// The error is hidden and the recent-search rows removed before the fields are refilled.
		errorText.setVisibility(View.GONE);
		recentHolder.removeAllViews();
		BaselineAdapter adapter = (BaselineAdapter) this.stateSpinner.getAdapter();

		if (address != null) {
			streetAddress.setText(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
			city.setText(address.getLocality());

			for (int i = 0; i < adapter.getCount(); i++) {
				State state = (State) adapter.getItem(i);
				if (state.getStatename().equalsIgnoreCase(address.getAdminArea()) || state.getStatecode().equalsIgnoreCase(address.getAdminArea())) {
					this.stateSpinner.setSelection(i);
				}

			}

			zip.setText(address.getPostalCode());
		} else {
			// A null address restores the values captured from ConfigModel when the dialog was
			// created.
			streetAddress.setText(this.addressDTO.getStreetAddress());
			city.setText(this.addressDTO.getCity());
			for (int i = 0; i < adapter.getCount(); i++) {
				State state = (State) adapter.getItem(i);
				if (state.getStatename().equalsIgnoreCase(this.addressDTO.getState()) || state.getStatecode().equalsIgnoreCase(this.addressDTO.getState())) {
					this.stateSpinner.setSelection(i);
				}

			}
			zip.setText(this.addressDTO.getZipCode());
		}
	}

	/**
	 * method to show the error text
	 * 
	 * @param String
	 *            errorMessage
	 */
	public final void showErrorText(final String errorMessage) {
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(errorMessage);

	}

	public final void resetErrorText() {
		// Clearing the text as well means a stale message cannot show if the view is made visible
		// again.
		errorText.setVisibility(View.GONE);
		errorText.setText("");
	}

	/**
	 * show the list of Recent Searches upon creation
	 * 
	 * @param Context
	 *            context
	 * @param ArrayList
	 *            <String> recentSearches
	 */
	private final void showRecentSearches(final Context context, final ArrayList<String> recentSearches) {
		// Adds a "RECENT" header and then one plain TextView per entry, all sharing one
		// wrap-content LayoutParams.
		TextView title = new TextView(context);
		LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setText("RECENT");
		this.recentHolder.addView(title, tparams);
		for (String search : recentSearches) {

			TextView text = new TextView(context);
			text.setText(search);

			this.recentHolder.addView(text, tparams);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Instantiate the LocationDialogListener so we can send events to the host
			if (activity instanceof LocationDialogListener) {
				// The host is kept as the callback only after the instanceof check passes.
				this.listener = (LocationDialogListener) activity;
			}
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + "must implement LocationDialogListener");
		}
	}

	/**
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the isUrgentCare
	 */
	public final boolean isUrgentCare() {
		return isUrgentCare;
	}

	/**
	 * @param isUrgentCare
	 *            the isUrgentCare to set
	 */
	public final void setUrgentCare(boolean isUrgentCare) {
		this.isUrgentCare = isUrgentCare;
	}

	/**
	 * @return the recentSearches
	 */
	public final ArrayList<String> getRecentSearches() {
		return recentSearches;
	}

	/**
	 * @param recentSearches
	 *            the recentSearches to set
	 */
	public final void setRecentSearches(ArrayList<String> recentSearches) {
		this.recentSearches = recentSearches;
	}

	/**
	 * @return the states
	 */
	public final ArrayList<State> getStates() {
		return states;
	}

	/**
	 * @param states
	 *            the states to set
	 */
	public final void setStates(ArrayList<State> states) {
		this.states = states;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every toggle, on or off, dispatches a reverse-geocode event carrying the new flag.
		useGPS = isChecked;

		// need to dispatch an event to fetch the users address
		ReverseGeocodeEvent event = new ReverseGeocodeEvent("com.pelvedex.app.tcc.control.ReverseGeocodeEvent");
		event.setShowGeocodedAddress(useGPS);
		TCCDispatcher.getInstance().dispatchEvent(event);

	}

	@Override
	public final void onDone(String text, int actionId, Object tag) {

		// The tag is unboxed from the Integer set on each field. On the IME Next action, the
		// address field clears city, and a STATE tag would clear zip.
		int mytag = ((Integer) tag).intValue();
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			switch (mytag) {
				case ADDRESS:

					city.setText("");
					break;
				case CITY:

					break;
				case STATE:

					zip.setText("");
					break;
				case ZIP:

					break;
				default:
					TruvenLogger.println("default");
					break;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// The spinner's own adapter type decides the handling; type 1 holds State items.
		BaselineAdapter baselineAdapter = (BaselineAdapter) this.stateSpinner.getAdapter();

		// adapter type 1 lists states, type 2 cities
		switch (baselineAdapter.getType()) {
			case 1:
				State state = (State) baselineAdapter.getItem(position);
				// The selected state is recorded here, but Save reads the spinner's current item
				// directly.
				selectedState = state;
				TruvenLogger.println("you selected this state: " + selectedState.getStatecode());
				break;
			case 2:

				break;
			default:
				TruvenLogger.println("default");
				break;
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public final void onClick(View v) {
		// Each view routed here must carry an Integer tag, or unboxing fails.
		int tag = ((Integer) v.getTag()).intValue();

		switch (tag) {
			case CANCEL:
				listener.onLocationDialogNegativeClick(LocationDialog.this);
				this.dismiss();
				break;
			case SAVE:
				// Any earlier error is cleared before validation, so it only reappears if this
				// attempt fails too.
				this.resetErrorText();
				if (validateAddress()) {
					AddressInfo currentAddressDTO = new AddressInfo();

					currentAddressDTO.setStreetAddress(streetAddress.getText());
					currentAddressDTO.setCity(city.getText());
					// Only the state code is saved, whatever form the pre-filled state had.
					State state = (State) stateSpinner.getSelectedItem();
					currentAddressDTO.setState(state.getStatecode());
					currentAddressDTO.setZipCode(zip.getText());

					listener.onLocationDialogPositiveClick(LocationDialog.this, useGPS, currentAddressDTO);

					this.dismiss();
				} else {
					String errorMessage = getActivity().getResources().getString(R.string.location_items_missing);
					showErrorText(errorMessage);
				}

				break;
			default:
				TruvenLogger.println("default");
				break;
		}

	}

	/**
	 * method to validate the address
	 */

	private final boolean validateAddress() {
		// Returns false only when both zip and city are null or empty; the street is never
		// checked. For example, an empty zip with city "X" is valid. The later branches only set
		// true again, which does not change the result.
		boolean isvalid = true;
		boolean noCity = false;
		boolean noZip = false;

		String zipStr = zip.getText();
		String cityStr = city.getText();

		TruvenLogger.println("ZIP TEXT is: " + zipStr);
		TruvenLogger.println("CITY TEXT is: " + cityStr);

		if (zipStr == null || zipStr.equals("")) {

			noZip = true;
		}
		if (cityStr == null || cityStr.equals("")) {

			noCity = true;
		}
		if (noZip && noCity) {
			isvalid = false;
		}
		if (noZip && !noCity) {
			isvalid = true;
		}
		if (noCity && !noZip) {
			isvalid = true;
		}

		return isvalid;

	}

}
