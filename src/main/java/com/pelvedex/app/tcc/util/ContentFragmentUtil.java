/*
 * Drives a location picker shared by four screens: the host fragment hands over its Go button,
 * address field, heading and list, and this helper switches them per tab (current location,
 * favorites, a contact's postal addresses, typed entry). On Go, the chosen address text is
 * geocoded on a background task. The result must have country code US and a postal code. On the
 * Enter tab it also needs the user's confirmation, and it ends in the host's geoCoderSuccess
 * callback. The host must call initializeViews first, forward onActivityResult for the contact
 * picker and implement ContentFragmentUtilInterface. Tab clicks and Go clicks share addressList,
 * addressListFavorites, selectedTab and isCalledFromEnterLocationPopUp.
 */
package com.pelvedex.app.tcc.util;

import com.pelvedex.app.tcc.service.ServiceConstants;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorContentActivity;
import com.pelvedex.app.tcc.findphysician.FindPhysicianActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.UrgentCareFormAddressAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.UrgentCareFormAddressDTO;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.UrgentCareEnterLocationDialogFragment;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Listens for list row taps and for Go in the enter-location dialog; one instance serves one host
 * fragment, and every view field stays null until initializeViews runs.
 */
public class ContentFragmentUtil  implements AdapterView.OnItemClickListener,UrgentCareEnterLocationDialogFragment.NoticeLocationDialogListener {

	/**
	 * Tab ids accepted by onTabClick and goButtonClick; any other value makes both do nothing.
	 */
	public static final int CURRENT_TAB = 1001;
	public static final int FAVORITE_TAB = 1002;
	public static final int CONTACT_TAB = 1003;
	public static final int ENTER_TAB = 1004;
	/**
	 * Request code tagged on the contact picker so onActivityResult can pick out its own result.
	 */
	public static final int CONTACT_REQUEST_CODE = 1000;
	
	/**
	 * Caller ids kept in calledFrom; they choose the dialog icon key, the adapter drawable key,
	 * which activity shows progress and whether the Enter tab hides its heading.
	 */
	public static final int COST_CALCULATOR_CONTENT_FRAGMENT = 2001;
	public static final int FIND_PROVIDER_CONTENT_FRAGMENT = 2002;
	public static final int FIND_PHYSICIAN_CONTENT_FRAGMENT = 2003;
	public static final int URGENT_CARE_CONTENT_FRAGMENT = 2004;
	
	/**
	 * Raw favorites of the active profile, refreshed each time the Favorites tab is opened.
	 */
	private ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation;
	
	/**
	 * Rows shown on the Favorites tab; favoriteTabGoClick indexes it by the list's checked
	 * position, so it must hold the same rows as the list adapter.
	 */
	private ArrayList<UrgentCareFormAddressDTO> addressListFavorites;
	/**
	 * Postal addresses of the last picked contact; it starts empty, so populateContactUI before
	 * any pick takes the empty branch.
	 */
	private ArrayList<UrgentCareFormAddressDTO> addressList = new ArrayList<UrgentCareFormAddressDTO>();
	private Context context;
	private Fragment fragment;
	private int calledFrom;
	private ListView listViewAddressList;
	private TextView textViewTopic;
	private Button buttonGo;
	private EditTextControl editTextAddress;
	
	/**
	 * Tab of the last Go click, or ENTER_TAB for a restored dialog; decides whether a geocoding
	 * result gets a confirmation dialog, a modal error or inline error text.
	 */
	private int selectedTab;
	private UrgentCareEnterLocationDialogFragment uCFEnterLocationDialogFragment;
	private FragmentManager fragmentManager;
	private ContentFragmentUtilInterface contentFragmentUtilInterface;
	/**
	 * True only when the geocode came from the enter-location dialog; the non-US error's OK then
	 * reopens that dialog instead of clearing the text field.
	 */
	private boolean isCalledFromEnterLocationPopUp;
	
	/**
	 * The fragment must already be attached, since its activity is read here, and must implement
	 * ContentFragmentUtilInterface or the cast throws ClassCastException.
	 */
	public void initializeViews(Fragment fragment,int calledFrom,Button buttonGo,EditTextControl editTextAddress,TextView textViewTopic,ListView listViewAddressList ){
		
		this.fragment = fragment;
		this.calledFrom = calledFrom;
		this.buttonGo = buttonGo;
		this.editTextAddress = editTextAddress;
		this.textViewTopic = textViewTopic;
		this.listViewAddressList = listViewAddressList;
		context = fragment.getActivity();
		fragmentManager = fragment.getActivity().getSupportFragmentManager();
		contentFragmentUtilInterface = (ContentFragmentUtilInterface)fragment;
		// Runs after fragmentManager is set, because the dialog lookup needs it.
		createEnterLocationDialogFragmentObject();
		
	}
	
	/**
	 * Gets or creates the single enter-location dialog this helper shows, then sets its icon key
	 * from the caller id.
	 */
	private void createEnterLocationDialogFragmentObject(){
		
		// A dialog that the fragment manager rebuilt for this fragment, as after a turn of the
		// device, is taken back, so its Go reaches this util. Only the Enter tab's Go shows it.
		Fragment shown = fragmentManager.findFragmentByTag("Enter Location Dialog");
		if (shown != null && shown.getTargetFragment() == fragment) {
			uCFEnterLocationDialogFragment = (UrgentCareEnterLocationDialogFragment) shown;
			uCFEnterLocationDialogFragment.listener = this;
			selectedTab = ENTER_TAB;
		} else {
			// A new dialog gets this helper as listener and the host as target fragment, which is
			// what the restore check matches on.
			uCFEnterLocationDialogFragment = UrgentCareEnterLocationDialogFragment.getInstance(this);
			uCFEnterLocationDialogFragment.setTargetFragment(fragment, 0);
		}
		// Cost calculator and find provider share the FIND_PROVIDER key; an unknown caller leaves
		// the key unset.
		switch(calledFrom){
		case COST_CALCULATOR_CONTENT_FRAGMENT:
			uCFEnterLocationDialogFragment.setDrawableKey(UrgentCareEnterLocationDialogFragment.FIND_PROVIDER);
			break;
		case FIND_PROVIDER_CONTENT_FRAGMENT:
			uCFEnterLocationDialogFragment.setDrawableKey(UrgentCareEnterLocationDialogFragment.FIND_PROVIDER);
			break;
		case FIND_PHYSICIAN_CONTENT_FRAGMENT:
			uCFEnterLocationDialogFragment.setDrawableKey(UrgentCareEnterLocationDialogFragment.PHYSICIAN);
			break;
		case URGENT_CARE_CONTENT_FRAGMENT:
			uCFEnterLocationDialogFragment.setDrawableKey(UrgentCareEnterLocationDialogFragment.URGENT_CARE);
			break;
		
		}
	}
	/**
	 * Only rearranges views for the tab; nothing is sent to the host until goButtonClick.
	 */
	public void onTabClick(int tabClicked){
		
		switch ( tabClicked) {
		
		case CURRENT_TAB:
			currentTabClick();
			break;
			
		case FAVORITE_TAB:
			favoriteTabClick();
			break;
			
		case CONTACT_TAB:
			contactTabClick();
			break;
			
		case ENTER_TAB:
			enterTabClick();
			break;
			
		}
	}
	
//	CURRENT LOCATION TAB CLICK
	private void currentTabClick(){
		
		// Current location needs no input, so only Go stays visible.
		buttonGo.setVisibility(View.VISIBLE);
		editTextAddress.setVisibility(View.GONE);
		textViewTopic.setVisibility(View.GONE);
		listViewAddressList.setVisibility(View.GONE);
	}
	
//	FAVORITE LOCATION TAB CLICK
	private void favoriteTabClick(){
		
		editTextAddress.setVisibility(View.GONE);
		 // The list is rebuilt from ConfigModel on every visit to the tab, so changes to favorites
		 // show up without extra calls.
		 addressListFavorites = getActiveProfilesFavoriteLocation();
		if(addressListFavorites!=null && addressListFavorites.size()>0){
			
			listViewAddressList.setVisibility(View.VISIBLE);
			textViewTopic.setVisibility(View.VISIBLE);
			textViewTopic.setText(" Favorite Locations ");
			listViewAddressList.setAdapter(new UrgentCareFormAddressAdapter(context, addressListFavorites,getUrgentCareFormAddressAdapterDrawable()));
			listViewAddressList.setOnItemClickListener(this);
			listViewAddressList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			// One row is checked in advance and Go shown, so a single tap on Go is enough; with
			// more rows Go stays hidden until onItemClick. Example: home plus two favorites gives
			// three rows and hides Go.
			if(addressListFavorites.size()==1){
				
				buttonGo.setVisibility(View.VISIBLE);
				listViewAddressList.setItemChecked(0, true);
			}
			else{
				buttonGo.setVisibility(View.GONE);
			}
		}
		else{
			
			listViewAddressList.setVisibility(View.GONE);
			textViewTopic.setVisibility(View.VISIBLE);
			textViewTopic.setText(" No Favorites Found ");
			buttonGo.setVisibility(View.GONE);
		}
	}
	
//	GET THE FAVORITE LOCATION OF ACTIVE PROFILE
	 private ArrayList<UrgentCareFormAddressDTO> getActiveProfilesFavoriteLocation() {
			// Reads the cached favorites response of the active profile; the loop below converts
			// each entry into a display row.
			selectedProfileFavoriteLocation  =  ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations(); 
			ArrayList<UrgentCareFormAddressDTO> listFavoriteLocation = new ArrayList<UrgentCareFormAddressDTO>();
			
			// The home address is put first only when the active profile is the logged-in one, so
			// in that case the favorites start at index 1.
			if(ConfigModel.getInstance().getActiveProfileId().equalsIgnoreCase(ConfigModel.getInstance().getLoginResponse().getProfileId())){
			
				AddressInfo homeLocation = ConfigModel.getInstance().getAddressInfo();
				UrgentCareFormAddressDTO homeLocationDTO = new UrgentCareFormAddressDTO();
				homeLocationDTO.setAddressType("Home Address");
				homeLocationDTO.setAddress(homeLocation.getFullAddress());
				listFavoriteLocation.add(homeLocationDTO);
			}
			for (int i = 0; i < selectedProfileFavoriteLocation.size(); i++) {
				UrgentCareFormAddressDTO ucAddress = new UrgentCareFormAddressDTO();
				// Builds "street, city, state postal", e.g. "1 Main St", "Springfield", "IL",
				// "62701" gives "1 Main St, Springfield, IL 62701"; this text is what gets
				// geocoded.
				ucAddress.setAddress(selectedProfileFavoriteLocation.get(i).getStreetAddress()+", "
										+selectedProfileFavoriteLocation.get(i).getCity()+", "
									+selectedProfileFavoriteLocation.get(i).getState()+" "
									+selectedProfileFavoriteLocation.get(i).getPostalCode());
				// The favorite's display name becomes the row label.
				ucAddress.setAddressType(selectedProfileFavoriteLocation.get(i).getDisplayName());
				listFavoriteLocation.add(ucAddress);
			}
			return listFavoriteLocation;
		}
	 
//	 CONTACT TAB CLICK
	private void contactTabClick(){
		
		// The prompt is an app AlertDialog: OK opens the contact picker, while Don't Allow or back
		// shows the no-contacts state.
		askUserPermissionToAccessContacts();
	}
	
//	ASK USER FOR PERMISSION TO ACCESS CONTACT
	private void askUserPermissionToAccessContacts(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Contact");
		builder.setMessage("\"Sample App\" Would Like to Access Your Contacts");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				userGrantedPermissionToAccessContacts();
			}
		});
		builder.setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				userDeclinedPermissionToAccessContacts();
			}
		});
		// Dismissing with back is handled the same as Don't Allow.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				userDeclinedPermissionToAccessContacts();
			}
		});
		builder.show();
	}
	
//	USER GRANTED PERMISSION TO ACCESS CONTACT
	private void userGrantedPermissionToAccessContacts(){
		
		// Hides the controls while the picker is open; populateContactUI shows the list and
		// heading again on return.
		editTextAddress.setVisibility(View.GONE);
		buttonGo.setVisibility(View.GONE);
		textViewTopic.setVisibility(View.GONE);
		fetchContacts();
	}
	
//	FETCH CONTACT FROM THE PHONE BOOK
	private void fetchContacts(){
		
		// ACTION_PICK on the contacts URI returns the chosen contact's URI; it is started from the
		// fragment, so the result arrives in the fragment, which must forward it to
		// onActivityResult here.
		Intent contactViewIntent = new Intent(Intent.ACTION_PICK);
	    contactViewIntent.setData(ContactsContract.Contacts.CONTENT_URI);
	    fragment.startActivityForResult(contactViewIntent, CONTACT_REQUEST_CODE);
	}
	
//	USER DID NOT GRANTED PERMISSION TO ACCESS CONTACT
	private void userDeclinedPermissionToAccessContacts(){
		
		textViewTopic.setVisibility(View.VISIBLE);
		textViewTopic.setText("No Contacts Found");
		listViewAddressList.setVisibility(View.GONE);
		buttonGo.setVisibility(View.GONE);
		editTextAddress.setVisibility(View.GONE);
	}
	
//	CALLED WHEN USER SELECT A CONTACT FROM PHONEBOOK
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
	    // Other request codes are ignored, so the host can forward every result.
	    if(requestCode == CONTACT_REQUEST_CODE) {
	       
	    	if(resultCode == Activity.RESULT_OK) {
	   
	            // The picked contact's URI; addressList is replaced before the UI is redrawn.
	            Uri contactURI = intent.getData();
	            addressList = getAddressFromContact(contactURI,context);
	            // false lets a contact with no address bring up the reselect dialog.
	            populateContactUI(false);
	        }
	    	else{	    	
	    		// Cancel or failure drops the previous contact's addresses, so a later
	    		// populateContactUI shows nothing stale.
	    		addressList = new ArrayList<UrgentCareFormAddressDTO>();
		
	    		listViewAddressList.setAdapter(null);
	    		listViewAddressList.setVisibility(View.GONE);
				textViewTopic.setVisibility(View.VISIBLE);
				textViewTopic.setText("No Contacts Found");
				buttonGo.setVisibility(View.GONE);
	    	}
	   }
	}
	
//	FETCH ADDRESS FROM CONTACT 
	private final ArrayList<UrgentCareFormAddressDTO> getAddressFromContact(Uri contactURI,Context context) {
		
		// Two queries: the picked contact URI gives its _ID, then the Data table gives each
		// postal-address row for that id; the list is empty when none are found.
		ArrayList<UrgentCareFormAddressDTO> addressList = new ArrayList<UrgentCareFormAddressDTO>();
	    ContentResolver contentResolver = context.getContentResolver();
	    Cursor cursor = contentResolver.query(contactURI, null, null, null, null);
	    if (cursor.moveToFirst()) {
	        
	    	String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	        // Filters by contact id, passed as a bound argument, and by the structured-postal MIME
	        // type, so phone and email rows are left out.
	        Cursor cursorAddress = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[] {
	                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
	                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
	                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
	                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
	                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
	                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
	                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
	               }, 
	                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'",
	                new String[]{contactId}, null);
	      
	        if (cursorAddress.moveToFirst()) {
	        
	        	do{
	        		UrgentCareFormAddressDTO uCFormAddress = new UrgentCareFormAddressDTO();
	        		String address = cursorAddress.getString(cursorAddress.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
	        		// Lines of the formatted address are joined with commas and no space, and the
	        		// result is geocoded as one string.
	        		address = address.replaceAll("\n", ",");
	        		uCFormAddress.setAddress(address);
	        		// The numeric TYPE column becomes a text label through getAddressType.
	        		uCFormAddress.setAddressType(getAddressType(cursorAddress.getInt(cursorAddress.getColumnIndex(StructuredPostal.TYPE))));
	        		addressList.add(uCFormAddress);
	        	}while(cursorAddress.moveToNext());
	        }
	        // The inner cursor is closed inside the branch where it was opened.
	        cursorAddress.close();
	    }
	    cursor.close();
	    return addressList;
	}
	
//	GETTING LABEL FOR TYPE OF ADDRESS
	private final String getAddressType(int type){
		
		// Codes with no case fall back to "Other", the same as TYPE_OTHER; for TYPE_CUSTOM only
		// the word "Custom" is shown, not the contact's own label.
		String addressType;
		switch (type) {
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
			addressType = "Custom";
			break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
			addressType = "Home";
			break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
			addressType = "Work";
			break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
			addressType = "Other";
			break;
		default:
			addressType = "Other";
			break;
		}	
		return addressType;
	}
	
//	INITIAL CONTACT TAB DETAIL SCREEN
	public final void populateContactUI(boolean isCalledFromOnResume){
		
		// A null list leaves the views as they are.
		if(addressList!=null){
			
			if(addressList.size()>0){
				
				listViewAddressList.setVisibility(View.VISIBLE);
				textViewTopic.setVisibility(View.VISIBLE);
				textViewTopic.setText(" Select an Address ");
				listViewAddressList.setAdapter(new UrgentCareFormAddressAdapter(context, addressList,getUrgentCareFormAddressAdapterDrawable()));
				listViewAddressList.setOnItemClickListener(this);
				listViewAddressList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				
				// Same single-row rule as the Favorites tab: one address is checked in advance and
				// Go shown.
				if(addressList.size()==1){
					
					buttonGo.setVisibility(View.VISIBLE);
					listViewAddressList.setItemChecked(0, true);
				}
				else{
					buttonGo.setVisibility(View.GONE);
				}
			}
			else{
				
				// The heading stays visible with whatever text it last had.
				textViewTopic.setVisibility(View.VISIBLE);
				listViewAddressList.setAdapter(null);
				listViewAddressList.setVisibility(View.GONE);
				buttonGo.setVisibility(View.GONE);
				if(!isCalledFromOnResume){
					
					showContactReselectDialog();
				}
			}
		}
	}
	
//	ALERT DIALOG FOR NO ADDRESS IN SELECTED CONTACT
	public final void showContactReselectDialog(){
		
		// OK reopens the picker, so the user can loop until a contact with an address is picked;
		// back shows the no-contacts state, since there is no negative button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Location not found");
		builder.setMessage("Please select another contact");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				fetchContacts();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				userDeclinedPermissionToAccessContacts();
				
			}
		});
		builder.show();
	}
	
//	ENTER TAB CLICK
	private void enterTabClick(){
		// Go stays visible so an empty field can open the enter-location dialog.
		buttonGo.setVisibility(View.VISIBLE);
		editTextAddress.setVisibility(View.VISIBLE);
		listViewAddressList.setVisibility(View.GONE);
		// Physician and provider screens hide the heading; the others show "Enter Address".
		if(calledFrom == FIND_PHYSICIAN_CONTENT_FRAGMENT || calledFrom == FIND_PROVIDER_CONTENT_FRAGMENT){
			textViewTopic.setVisibility(View.GONE);
		}
		else{
			textViewTopic.setVisibility(View.VISIBLE);
			textViewTopic.setText(" Enter Address ");
		}
	}
	
//	ITEM IN ADDRESS LIST CLICK
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// Any tap enables Go; the chosen row is read later from the list's checked position, not
		// from pos.
		buttonGo.setVisibility(View.VISIBLE);
	}
	
	
/*** 	GO BUTTON CLICK 	***/	
	
	public void goButtonClick(int tabSelected){
		
		// Stored before dispatch because the geocoding result, which arrives later, reads it.
		selectedTab = tabSelected;
		switch (tabSelected) {
		case CURRENT_TAB:
			currentTabGoClick();
			break;
		case FAVORITE_TAB:
			favoriteTabGoClick();
			break;
		case CONTACT_TAB:
			contactTabGoClick();
			break;
		case ENTER_TAB:
			enterTabGoClick();
			break;

		}
	}

	private void currentTabGoClick(){
		
		// Current location calls geoCoderSuccess at once with all four arguments null, without
		// geocoding.
		listViewAddressList.setAdapter(null);
		listViewAddressList.setVisibility(View.GONE);
		textViewTopic.setVisibility(View.GONE);
		buttonGo.setVisibility(View.VISIBLE);
		contentFragmentUtilInterface.geoCoderSuccess(null, null, null, null);
	}
	
	private void favoriteTabGoClick(){
		
		// INVALID_POSITION, meaning nothing is checked, makes Go do nothing.
		int selectedItemPositionFav = listViewAddressList.getCheckedItemPosition();
		
		if(selectedItemPositionFav!=ListView.INVALID_POSITION){
			
			// The checked position indexes addressListFavorites, which holds the rows the adapter
			// was given.
			UrgentCareFormAddressDTO uCFaddress = addressListFavorites.get(selectedItemPositionFav);
			if(NetworkUtil.isConnectedToInternet(fragment.getActivity().getApplication()))
			{
				isCalledFromEnterLocationPopUp = false;
    			// false sends a non-US error's OK to clearing the text field rather than reopening
    			// the dialog.
    			new ReverseGeoCodingAsync().execute(new String[]{uCFaddress.getAddress()});
	    	}
	    	else
	    	{
	    		showConnectionError();
	    	}  				
		}
	}
	
	private void contactTabGoClick(){

		int selectedItemPosition = listViewAddressList.getCheckedItemPosition();
		if(selectedItemPosition!=ListView.INVALID_POSITION){
			
			// The checked position indexes addressList, the rows given to the adapter in
			// populateContactUI.
			UrgentCareFormAddressDTO uCFaddress = addressList.get(selectedItemPosition);
			
			if(NetworkUtil.isConnectedToInternet(fragment.getActivity().getApplication()))
			{
				isCalledFromEnterLocationPopUp = false;
		    	new ReverseGeoCodingAsync().execute(new String[]{uCFaddress.getAddress()});
		    }
		    else
		    {
		    	showConnectionError();
		    }  			
		}
	} 

	private void enterTabGoClick(){
		
		// An empty field opens the enter-location dialog instead of geocoding; isAdded keeps it
		// from being shown twice.
		if(editTextAddress.getText().toString().isEmpty()){
			
			editTextAddress.setText("");
			
			if(!uCFEnterLocationDialogFragment.isAdded())
        	{
				uCFEnterLocationDialogFragment.show(fragmentManager, "Enter Location Dialog");
			}
		}
		else{
			
			if(NetworkUtil.isConnectedToInternet(fragment.getActivity().getApplication()))
		{
			isCalledFromEnterLocationPopUp = false;
	    	// The typed text is geocoded as it stands.
	    	new ReverseGeoCodingAsync().execute(new String[]{editTextAddress.getText().toString()});
				
	    }
	    else
	    {
	    	showConnectionError();
	    }  
		}
	}
	
//	CALLED WHEN ENTER LOCATION OK CLICKED
	@Override
    public final void onDialogGoClick(DialogFragment dialog,String address) {
 
		if(NetworkUtil.isConnectedToInternet(fragment.getActivity().getApplication()))
    	{
    		// Marks the request as coming from the dialog, so the non-US error's OK reopens it.
    		isCalledFromEnterLocationPopUp = true;
    		new ReverseGeoCodingAsync().execute(new String[]{address});
	    }
	    else
	    {
	    	showConnectionError();
	    }   		
    }
	
/*** 	RESPONSE HANDLING AFTER REVERSE GEOCODING 	***/		
	private void reverseGeocodingComplete(GeocoderAddressDTO geocoderAddressDTO)
	{
		// Accepts only country code US, in any case, with a postal code; a null country code
		// counts as non-US. Example: a US result without a postal code goes to
		// reverseGeocodingError, a CA result to geoCoderErrorNonUS.
		if(geocoderAddressDTO.getCountryCode()!=null && geocoderAddressDTO.getCountryCode().equalsIgnoreCase("US"))
		{
			if(geocoderAddressDTO.getPostalCode()!=null)
			{
				// Only the Enter tab asks for confirmation; the other tabs pass the result to the
				// host directly.
				if(selectedTab == ENTER_TAB){
					
					showUserConfirmationEnterLocationAlert(geocoderAddressDTO);
				}
				else{
					
					reverseGeocodingSuccess(geocoderAddressDTO);
				}				
			}
			else
			{
				reverseGeocodingError();	
			}
		}
		else
		{
			geoCoderErrorNonUS();
		}
	}
	
//	ALERT DIALOG FOR CONFIRM ADDRESS FROM USER
	private void showUserConfirmationEnterLocationAlert(final GeocoderAddressDTO geocoderAddressDTO){
		
		// Progress is closed before asking; setCancelable(false) means only Yes or No end the
		// dialog, so back does not close it and the empty cancel listener is not reached that way.
		dismissProgressDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(" Confirm Address ?");
		builder.setMessage("Do you want to search for " + geocoderAddressDTO.getFormattedAddress());
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				reverseGeocodingSuccess(geocoderAddressDTO);
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// No clears the field and reopens the entry dialog unless it is already added.
				dismissProgressDialog();
				editTextAddress.setText("");
				
				if(!uCFEnterLocationDialogFragment.isAdded())
	        	{
					uCFEnterLocationDialogFragment.show(fragmentManager, "Enter Location Dialog");
				}
			}
		});
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		
		builder.show();
	}
	
	
	private void reverseGeocodingSuccess(GeocoderAddressDTO geocoderAddressDTO){
		
		// Passes latitude, longitude, postal code and formatted address, in that order, to the
		// host.
		contentFragmentUtilInterface.geoCoderSuccess(geocoderAddressDTO.getLatitude(), geocoderAddressDTO.getLongitute(), geocoderAddressDTO.getPostalCode(), geocoderAddressDTO.getFormattedAddress());
	}
	
	
	private void reverseGeocodingError(){
		
		// The Enter tab gets a modal error whose OK reopens the entry dialog; the other tabs get
		// the inline "Not a Valid Address" text with Go hidden until a row is tapped again.
		dismissProgressDialog();
		if(selectedTab == ENTER_TAB){
			
			listViewAddressList.setVisibility(View.GONE);
			getLocationErrorDialog();
		}
		else{
			
			textViewTopic.setVisibility(View.VISIBLE);
			textViewTopic.setText("Not a Valid Address");
			buttonGo.setVisibility(View.GONE);
			listViewAddressList.setVisibility(View.GONE);
		}
	}
	/**     Get location Error Dialog 	*/
	public final void getLocationErrorDialog()
	{
		// Its OK always reopens the entry dialog, unlike the non-US version, which checks
		// isCalledFromEnterLocationPopUp.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
 
		// set title, message and button
		alertDialogBuilder.setTitle("Error").setMessage("Please Enter Valid Address").setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				
				if(!uCFEnterLocationDialogFragment.isAdded())
	        	{
					uCFEnterLocationDialogFragment.show(fragmentManager, "Enter Location Dialog");
				}
			}
		  });
	 
		// create alert dialog
		AlertDialog alert = alertDialogBuilder.create();
		 // show alert
		alert.show();
		
	}
	
	private void geoCoderErrorNonUS(){
		
		// Same split as reverseGeocodingError: a modal for the Enter tab, inline text for the
		// other tabs.
		dismissProgressDialog();
		if(selectedTab == ENTER_TAB){
			
			getLocationErrorDialogForNonUsAddress();
		}
		else{
			
			textViewTopic.setVisibility(View.VISIBLE);
			textViewTopic.setText("Not a Valid Address");
			buttonGo.setVisibility(View.GONE);
			listViewAddressList.setVisibility(View.GONE);
		}	
	}
	/**     Get Error For Non US Location Dialog 	*/
	public final void getLocationErrorDialogForNonUsAddress()
	{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	 
			// set title, message and button
			alertDialogBuilder.setTitle("Error").setMessage("Please enter a valid address").setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					// A request from the dialog reopens it; a typed-field request clears the field
					// and leaves the user on the tab.
					if(isCalledFromEnterLocationPopUp){
						
						if(!uCFEnterLocationDialogFragment.isAdded())
			        	{
							uCFEnterLocationDialogFragment.show(fragmentManager, "Enter Location Dialog");
						}	
					}
					else{
						
						editTextAddress.setText("");
					}	
				}
			  });
			// create alert dialog
			AlertDialog alert = alertDialogBuilder.create();
			 // show alert
			alert.show();
		}
	
/***		REVERSE GEO CODING ASYNC	***/	
	private class ReverseGeoCodingAsync extends AsyncTask<String, Void, GeocoderAddressDTO>
	{
		/**
		 * Runs on the main thread before the background work, so the caller's progress dialog is
		 * up during geocoding.
		 */
		@Override
		protected  void onPreExecute() 
		{
			super.onPreExecute();
			showProgressDialog();
		}	
		
		
		@Override
		protected  GeocoderAddressDTO doInBackground(String... params) 
		{
			// Only the first argument is used; every caller here passes exactly one address.
			String rawAddress = params[0];
			String address = null;
			GeocoderAddressDTO geoCoderAddressDto = null;
			try
			{
				// URLEncoder turns spaces into "+", which are rewritten as "%20", e.g. "1 Main St"
				// becomes "1%20Main%20St".
				address = URLEncoder.encode(rawAddress, "UTF-8").replace("+", "%20");
				// The request is the service URL plus the encoded address and sensor=true; any
				// exception leaves the result null.
				geoCoderAddressDto = GeoCoderLocationUtil.getInstance().getUserGeoCoderLocation(ServiceConstants.getGeocoderUrl() + "?address="+address+"&sensor=true");
			}
			
			catch (Exception e) 
			{
				dismissProgressDialog();
				e.printStackTrace();				
			}
			return geoCoderAddressDto;
		}
		
		@Override
		protected  void onPostExecute(GeocoderAddressDTO result) {
			// A null result, from an exception or an empty lookup, is handled as an invalid
			// address.
			if(result!=null)
			{
				reverseGeocodingComplete(result);
			}
			else
			{
				reverseGeocodingError();
			}
		}
	}
	
	
/*** 	PROGRESS DIALOG HANDLING 	***/		
	private void showProgressDialog(){
		
		// Casts the host activity to the class that matches calledFrom, so the host must run
		// inside that activity or the cast fails; an unknown caller shows nothing.
		switch(calledFrom){
		case COST_CALCULATOR_CONTENT_FRAGMENT:
			((CostCalculatorContentActivity)fragment.getActivity()).showProgressDialog("Please Wait", "Validating Address");
			break;
		case FIND_PROVIDER_CONTENT_FRAGMENT:
			((FindProviderActivity)fragment.getActivity()).showProgressDialog("Please Wait", "Validating Address");
			break;
		case FIND_PHYSICIAN_CONTENT_FRAGMENT:
			((FindPhysicianActivity)fragment.getActivity()).showProgressDialog("Please Wait", "Validating Address");
			break;
		case URGENT_CARE_CONTENT_FRAGMENT:
			((FindUrgentCareActivity)fragment.getActivity()).showProgressDialog("Please Wait", "Validating Address");
			break;
		}
	}
	
	private void dismissProgressDialog(){
		
		// Uses the same calledFrom-to-activity mapping as showProgressDialog, so the dialog that
		// was shown is the one closed.
		switch(calledFrom){
		case COST_CALCULATOR_CONTENT_FRAGMENT:
			((CostCalculatorContentActivity)fragment.getActivity()).dismissProgressDialog();
			break;
		case FIND_PROVIDER_CONTENT_FRAGMENT:
			((FindProviderActivity)fragment.getActivity()).dismissProgressDialog();
			break;
		case FIND_PHYSICIAN_CONTENT_FRAGMENT:
			((FindPhysicianActivity)fragment.getActivity()).dismissProgressDialog();
			break;
		case URGENT_CARE_CONTENT_FRAGMENT:
			((FindUrgentCareActivity)fragment.getActivity()).dismissProgressDialog();
			break;
		}
	}
	
/*** 		Handle Connectivity	error		*/			
	private final void showConnectionError()
    {
    	// Added through a transaction with commitAllowingStateLoss, so it can be shown even after
    	// the activity has saved its state, at the cost of that dialog not being restored.
    	ErrorDialog errorDialog = new ErrorDialog();
    	errorDialog.setTitle(fragment.getString(R.string.dialog_title_error));
    	errorDialog.setMessage(fragment.getString(R.string.connection_error));
    	errorDialog.setCancelable(false);
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(errorDialog, "errorDialog");
		fragmentTransaction.commitAllowingStateLoss();
    }
	
	// Drawable key passed to the address adapter, chosen by the calling screen
	private int getUrgentCareFormAddressAdapterDrawable() {

		int drawable;
		// Cost calculator and find provider share one key; an unknown caller gets the urgent care
		// key.
		switch(calledFrom){
		case COST_CALCULATOR_CONTENT_FRAGMENT:
		case FIND_PROVIDER_CONTENT_FRAGMENT:
			drawable = 1602;
			break;
		case FIND_PHYSICIAN_CONTENT_FRAGMENT:
			drawable = 1601;
			break;
		case URGENT_CARE_CONTENT_FRAGMENT:
			drawable = 1600;
			break;
		default :
			drawable = 1600;
			break;
		}
		return drawable;
	}	
	
/***		INTERFACE 	***/	
	public interface ContentFragmentUtilInterface{
		
		/**
		 * Receives the final location: all four values are null for current location, and
		 * otherwise they come from the geocoder result.
		 */
		public void geoCoderSuccess(String latitude,String longitude,String postalCode,String location);
	}
}
