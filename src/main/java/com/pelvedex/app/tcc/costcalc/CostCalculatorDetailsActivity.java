/*
 * Builds and shows a cost estimate for the current estimate object held by ConfigModel. It picks a
 * location from either the device's GPS fix or the user profile address, geocodes it through
 * GeocoderUtil and MsgHandlerGeoCoding, and copies the coordinates, postal code and address into
 * the estimate. submitGeneralEstimate then adds radius, age, gender, payer and token and sends the
 * request; setResponse and setException store the outcome that MsgHandler reads to build three
 * tabs or show an error. A dispatcher listener, added in onResume and removed in onPause,
 * resubmits when additional service codes change, and onActivityResult re-runs parts of the flow
 * after settings or other screens return.
 */
package com.pelvedex.app.tcc.costcalc;

import com.pelvedex.app.tcc.service.ServiceConstants;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.TccApplication;
import com.pelvedex.app.tcc.control.CostCalculatorDetailEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.dto.AgeGenderDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.GeneralEstimateListener;
import com.pelvedex.app.tcc.util.GeocoderUtil;
import com.pelvedex.app.tcc.util.LocationUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorCostMainFragment;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorDescFragment;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorEmailFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Serves as the error dialog's button listener and as the LocationUtil listener, receiving
 * requestLocationUpdates, getCurrentLocationAddress and userProfileLocation callbacks.
 */
public class CostCalculatorDetailsActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, LocationUtil.LocationUtilListener {

	/******************* Preference objects *******************/
	private SharedPreferences sharedPreference;
	/**
	 * Holds the location-service setting's value as last seen (snapshot in onCreate, refreshed in
	 * refreshPageOnSettingsChangeLocation); settingsChangeEvent compares the current preference
	 * against it.
	 */
	private boolean isLocationServiceChanged;
	/**
	 * Private preferences file that remembers whether the location prompt has already been
	 * triggered from this screen.
	 */
	private SharedPreferences sPrefsTruven;
	/**
	 * Snapshot of the active profile id; settingsChangeEvent treats a different active profile the
	 * same way as a changed location setting.
	 */
	private String activeProfileId;

	/******************* UI objects *******************/
	private TextView noResults;
	private ActionBar actionbar;
	private TCCTabAdapter adapter;
	private ViewPager viewpager;

	/******************* Utils ********************/
	private ErrorManager errorManager;
	TccApplication tccApplication;

	/******************* Bundles ********************/
	private Bundle bundle;

	/******************* Estimate Details objects *******************/
	private GeneralEstimateDTO generalEstimateDto;
	/**
	 * Filled by setResponse, read by MsgHandler on completion and returned by getResponse; null
	 * until a response arrives.
	 */
	private GeneralEstimateResponse estimateResponse;
	/**
	 * These three strings are copied from the estimate at the start of every submitGeneralEstimate
	 * call and exposed through the getters and setters below.
	 */
	private String formattedAddress;
	private String titleString;
	private String longDescription;
	/**
	 * Reset to false before each request and set true by setException; MsgHandler's error branch
	 * uses it to decide whether to inspect the stored exception.
	 */
	private boolean hasIOException;
	private Exception exception;

	/******************* Other objects ********************/
	LocationManager locationManager;

	/******************* Cost calculator specific ********************/
	private int costCalculatorSelectedTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_calc_details);
		// Tabs navigation mode is needed because populateUI adds the result pages as action bar
		// tabs.
		actionbar = getSupportActionBar();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionbar.setIcon(android.R.color.transparent);
		actionbar.setDisplayHomeAsUpEnabled(true);

		actionbar
				.setTitle(TCCUtil
						.getInstance()
						.customFontForActionbarTitle(
								this,
								getString(R.string.cost_calculator_name)));

		noResults = (TextView) findViewById(R.id.cost_no_results);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		tccApplication = (TccApplication) getApplication();
		errorManager = ConfigModel.getInstance().getErrorManager();
		// Shared preference
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		sPrefsTruven = getSharedPreferences("tcc_shared_preferences",
				Context.MODE_PRIVATE);
		// Default true, matching every other read of this key, so an unset preference counts as
		// location service on.
		isLocationServiceChanged = sharedPreference.getBoolean(
				getResources().getString(R.string.settings_key_location_service), true);
		activeProfileId = ConfigModel.getInstance().getActiveProfileId();

		// Read intent bundle objects
		bundle = getIntent().getBundleExtra("cost_calculator_activity_bundle");
		// The intent must carry this bundle; without it getBundleExtra returns null and this line
		// throws. A missing tab value falls back to 5001, the current-location path.
		costCalculatorSelectedTab = bundle.getInt("cost_calculator_selected_tab", 5001);

		// All later setters work on the object returned here, and submitGeneralEstimate stores it
		// back into ConfigModel before each request.
		generalEstimateDto = ConfigModel.getInstance().getCurrentEstimate();
		
		// Starts the location or direct-submit path; the progress dialog is shown by whichever
		// branch runs.
		getAddressBasedOnTabSelection();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// addListeners checks hasListener first, so repeated resumes never register the listener
		// twice; events arriving while paused are not handled.
		addListeners();
		this.getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	protected final void onPause() {
		super.onPause();
		removeListeners();
	}

	@Override
	public void onBackPressed() {

		// With result tabs present, Back first returns to the Cost tab (position 0); only from
		// that tab, or when no tabs exist (loading or error), does it leave the screen. Example:
		// on Email (position 2) Back selects Cost.
		if (actionbar.getTabCount() > 0) {
			ActionBar.Tab tab = actionbar.getSelectedTab();
			if (tab.getPosition() != 0) {
				actionbar.setSelectedNavigationItem(0);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		// The id list and 1002 are passed unchanged to the base class addMenu, which builds the
		// menu that getTruvenMenu later dispatches.
		return super.onCreateOptionsMenu(addMenu(showIds, menu,
				1002,
				getString(R.string.cost_calculator)));
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * On the 5001 tab the first visit ever sets the stored flag and goes through LocationUtil's
	 * service check, so that prompt runs once across launches; later visits go straight to
	 * getLocationAddress. Other tabs skip location lookup and submit the estimate as it stands.
	 */
	public void getAddressBasedOnTabSelection() {
		// 5001 is the current location tab
		if (costCalculatorSelectedTab == 5001) {
			if (sPrefsTruven.getBoolean(
					"has_user_answered_location_alert_cost_calculator",
					false) == true) {
				getLocationAddress();
			} else {
				SharedPreferences.Editor sPrefsEditorLocation = sPrefsTruven
						.edit();// get editor instance for preferences
				sPrefsEditorLocation.putBoolean(
						"has_user_answered_location_alert_cost_calculator",
						true);
				// commit writes synchronously, so the flag is saved before the location check
				// starts.
				sPrefsEditorLocation.commit();// commit changes
				getLocationService();
			}
		} else {
			otherTabSelected();
		}

	}

	private void getLocationService() {
		// LocationUtil reports back through this activity's listener callbacks; the 1 is passed
		// through unchanged.
		LocationUtil locationUtil = new LocationUtil(this, 1);
		locationUtil.getLocationService();
	}

	@Override
	public void requestLocationUpdates() {
		tccApplication.requestLocationUpdates();
		getLocationAddress();
	}

	@Override
	public void getCurrentLocationAddress() {
		getLocationAddress();
	}

	/**
	 * Clears old tabs and the no-results text, then shows progress. The device fix is used only
	 * when all three conditions hold: a stored location, the location setting on, and the GPS
	 * provider enabled; otherwise the profile address is geocoded.
	 */
	public void getLocationAddress() {
		actionbar.removeAllTabs();
		noResults.setVisibility(View.GONE);
		showProgressDialog(getString(R.string.please_wait), getString(R.string.preparing_estimate));

		Location location = ConfigModel.getInstance().getLocation();

		if (location != null
				&& sharedPreference.getBoolean((res.getString(R.string.settings_key_location_service)), true)
				&& (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				 // Reverse geocoding: for latitude 40.7 and longitude -74.0 the query becomes
				 // "?sensor=false&latlng=40.7,-74.0" after the geocoder URL; the result is posted
				 // to MsgHandlerGeoCoding.
				 new GeocoderUtil(new MsgHandlerGeoCoding(this)).execute(ServiceConstants.getGeocoderUrl() + "?sensor=false&latlng="+location.getLatitude()+","+location.getLongitude());
			}else {
				dismissProgressDialog();
				// Error type 1004 makes the dialog's positive button call super.onBackPressed in
				// onDialogPositiveClick, closing the screen.
				setErrorType(1004);
				this.showConnectionError();
			}

		} else {
			// To make general estimate using the postal code from user profile
			makeGeneralEstimateUsingAddressDto();
		}
	}

	/**
	 * LocationUtil answers with the profile address through userProfileLocation.
	 */
	public void makeGeneralEstimateUsingAddressDto() {
		LocationUtil locationUtil = new LocationUtil(this, 1);
		locationUtil.getUserProfileLocation();
	}

	@Override
	public void userProfileLocation(String address) {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {

			try {
				new GeocoderUtil(new MsgHandlerGeoCoding(this)).execute(ServiceConstants.getGeocoderUrl() + "?address="+URLEncoder.encode(address, "UTF-8") +"&sensor=true");
			} catch (UnsupportedEncodingException e) {
			    dismissProgressDialog();
				e.printStackTrace();
			}
		}else {
		    dismissProgressDialog();
			setErrorType(1004);
			this.showConnectionError();
		}
	}



    public void makeGeneralEstimateUsingGeocoderLocation(GeocoderAddressDTO geoCoderAddressDto){
        makeGeneralEstimate(geoCoderAddressDto);
    }

	/**
	 * Copies the geocoded coordinates, postal code and formatted address into the shared estimate
	 * before submitting, so submitGeneralEstimate snapshots the new address.
	 */
	public void makeGeneralEstimate(GeocoderAddressDTO  geoCoderAddress) {
		generalEstimateDto.setLatitude(geoCoderAddress.getLatitude());
        generalEstimateDto.setLongitude(geoCoderAddress.getLongitute());
        generalEstimateDto.setPostalCode(geoCoderAddress.getPostalCode());
        generalEstimateDto.setFormattedAddress(geoCoderAddress.getFormattedAddress());
        submitGeneralEstimate();
	}

	/**
	 * Resubmits the estimate with its existing location data and no geocoding; used for
	 * non-location tabs, the 4444 result and radius changes.
	 */
	public void otherTabSelected() {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			actionbar.removeAllTabs();
			noResults.setVisibility(View.GONE);
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.preparing_estimate));
			submitGeneralEstimate();
		} else {
			dismissProgressDialog();
			setErrorType(1004);
			this.showConnectionError();
		}
	}

	/**
	 * Registered under the event class name as key, which is why the listener can cast every event
	 * it receives to CostCalculatorDetailEvent.
	 */
	private final void addListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (!dispatcher.hasListener(
				"com.pelvedex.app.tcc.control.CostCalculatorDetailEvent",
				this.costCalculatorDetailListener)) {
			dispatcher.addListener(
					"com.pelvedex.app.tcc.control.CostCalculatorDetailEvent",
					this.costCalculatorDetailListener);
		}
	}

	private final void removeListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener(
				"com.pelvedex.app.tcc.control.CostCalculatorDetailEvent",
				this.costCalculatorDetailListener)) {
			dispatcher.removeListener(
					"com.pelvedex.app.tcc.control.CostCalculatorDetailEvent",
					this.costCalculatorDetailListener);
		}
	}

	/****************** Start of EVENTS *****************/

	/**
	 * Listener for cost calculator detail events.
	 */
	private final IEventListener costCalculatorDetailListener = new IEventListener() {
		// Only event type 7001 is acted on; any other type is ignored.
		@Override
		public void onEvent(IEvent event) {
			CostCalculatorDetailEvent costCalculatorDetailEvent = (CostCalculatorDetailEvent) event;
			switch (costCalculatorDetailEvent.getTypeOfEvent()) {
			case 7001:
				ArrayList<String> additionalServiceCodes = costCalculatorDetailEvent
						.getAdditionalServiceCodes();
				costCalculatorAdditionalServiceReCalculate(additionalServiceCodes);
				break;

			}

		}
	};

	/**
	 * If the new codes match those already in the estimate, the tabs are rebuilt from the stored
	 * response without a network call; otherwise the codes are stored and the estimate
	 * resubmitted.
	 */
	private void costCalculatorAdditionalServiceReCalculate(
			ArrayList<String> additionalServiceCodes) {

		boolean isAdditionalServiceCodeEqual = compareArrayList(generalEstimateDto.getAdditionalServiceCodes(),additionalServiceCodes);
		if(isAdditionalServiceCodeEqual){
			// Tabs are removed first because populateUI adds three new tabs and would otherwise
			// duplicate them.
			actionbar.removeAllTabs();
			populateUI();
		}else{
			// populate data and call service
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				// An empty list is stored as null, matching compareArrayList, which treats empty
				// and null as the same.
				if (additionalServiceCodes != null && additionalServiceCodes.size() > 0) {
					generalEstimateDto.setAdditionalServiceCodes(additionalServiceCodes);
				}else {
					generalEstimateDto.setAdditionalServiceCodes(null);
				}
				actionbar.removeAllTabs();
				noResults.setVisibility(View.GONE);
				showProgressDialog(getString(R.string.please_wait),
						getString(R.string.preparing_estimate));
				// To make general estimate service call
				submitGeneralEstimate();
			} else {
				dismissProgressDialog();
				setErrorType(1004);
				this.showConnectionError();
			}
		}

	}

	/**
	 * Empty lists become null; two nulls are equal, one null is not. Otherwise sizes must match
	 * and each element of list1 must be found in list2, so order is ignored. Examples: [A,B] vs
	 * [B,A] gives true; [A] vs [] gives false; [] vs null gives true.
	 */
	private boolean compareArrayList(ArrayList<String> list1,
			ArrayList<String> list2) {
		
		if(list1 != null && list1.size() == 0) {
			list1 = null;
		}
		if(list2 != null && list2.size() == 0) {
			list2 = null;
		}
		
		if((list1 != null) && (list2 != null)){
			if(list1.size() == list2.size()){
				for(int i=0; i < list1.size() ; i++){
					if(!list2.contains(list1.get(i))){
						return false;
					}
				}
				return true;
				
			}else {
				return false;
			}
		}else if((list1 == null) && (list2 == null)){
			return true;
		}else {
			return false;
		}
		

	}

	private void submitGeneralEstimate() {
		
		// Snapshot for the getters; in the location path makeGeneralEstimate has just set the
		// formatted address.
		formattedAddress = generalEstimateDto.getFormattedAddress();
		titleString = generalEstimateDto.getTitle();
		longDescription = generalEstimateDto.getDescription();

		// radius
		generalEstimateDto.setRadius(sharedPreference.getString(
				(res.getString(R.string.settings_key_radius)), "50"));

		// To get gender and age
		AgeGenderDTO ageGenderDto =  TCCUtil.getInstance().getAgeGenderofActiveProfile();	
		generalEstimateDto.setAge(ageGenderDto.getAge());
		generalEstimateDto.setMemberGender(ageGenderDto.getMemberGender());
	
		// Requires a login response with plan info in ConfigModel, since the chain is dereferenced
		// without checks.
		generalEstimateDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		generalEstimateDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		
		// Saved to ConfigModel before the request, so the stored estimate already carries the
		// fields set above.
		ConfigModel.getInstance().setCurrentEstimate(generalEstimateDto);
		generalEstimateDto.setPrintEstimate(false);
		// To make web service call

		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			// Cleared before each request so an earlier failure cannot change how MsgHandler words
			// the next error.
			hasIOException = false;
			// Results return as messages to MsgHandler; this activity is also passed, and
			// setResponse and setException store the data those messages rely on.
			GeneralEstimateListener.getInstance().submitGeneralEstimateRequest(
					800,
					generalEstimateDto, new MsgHandler(this), this);
		} else {
			dismissProgressDialog();
			showConnectionError();
		}
	}

	/**
	 * Dynamically populating the tab content
	 */
	private void populateUI() {
		// With three tabs, an offscreen limit of 2 keeps every page alive whichever tab is shown.
		viewpager = (ViewPager)findViewById(R.id.viewpager_cost_calc_details);
		viewpager.setOffscreenPageLimit(2);
		adapter = new TCCTabAdapter(getSupportFragmentManager(),this,viewpager,actionbar);
		// Adding cost calculator general estimate details tabs
		adapter.addTab(actionbar.newTab().setText(
				this.getString(R.string.cost)),
				CostCalculatorCostMainFragment.class, null);
		adapter.addTab(actionbar.newTab().setText(
				this.getString(R.string.description)),
				CostCalculatorDescFragment.class, null);
		adapter.addTab(actionbar.newTab().setText(this.getString(R.string.email)),
				CostCalculatorEmailFragment.class, null);
		
		
	}

	private void showNoResults() {
		this.noResults.setVisibility(View.VISIBLE);
		this.noResults.setText(this.getString(R.string.no_results_found));
	}

	/**
	 * Returns the last stored response, null before the first one arrives.
	 */
	public GeneralEstimateResponse getResponse() {
		return estimateResponse;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Types 1000 and 1001 open login, 1004 calls super.onBackPressed, skipping this class's
		// tab-reset override so the screen closes from any tab; any other type, including 1002,
		// does nothing.
		switch (getErrorType()) {
		case 1000:
			this.showLoginScreen();
			break;
		case 1001:
			this.showLoginScreen(); // To display login screen
			break;
		case 1004:
			super.onBackPressed();

			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// If user select CANCEL from the dialog button so user remain in same
		// screen and have an option to follow it manually
		this.setErrorType(1002);
	}

	/**
	 * Receives geocoder results with the activity as reference. 1101 carries the parsed address
	 * under "addressObject" and continues to the estimate; 1102 shows the geocoder error with type
	 * 1004; any other code only dismisses progress.
	 */
	public static class MsgHandlerGeoCoding extends WeakReferenceHandler<CostCalculatorDetailsActivity> {

        public MsgHandlerGeoCoding(CostCalculatorDetailsActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(CostCalculatorDetailsActivity reference, Message msg) {
            switch (msg.what) {
                case 1101: {
                    Log.d(TAG, "Geocoder Complete");
                    Bundle data = msg.getData();
                    GeocoderAddressDTO geoCoderAddress = (GeocoderAddressDTO) data.getParcelable("addressObject");
                    reference.makeGeneralEstimateUsingGeocoderLocation(geoCoderAddress);
                    break;
                }
                case 1102: {
                    Log.d(TAG, "Geocoder Error");
                    // To display error dialog to end user
                    reference.dismissProgressDialog();
                    reference.setErrorType(1004);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.res.getString(R.string.location_service_geocoder_error));
                    break;
                }
                default: {
                    reference.dismissProgressDialog();
                    break;
                }
            }
        }
    }

    /**
     * Handles the estimate request: 8000 only logs progress, 8001 is a failure, 8002 is
     * completion, and any other code shows the generic error with type 1004.
     */
    private static class MsgHandler extends WeakReferenceHandler<CostCalculatorDetailsActivity> {
        private static final String TAG = "CostCalculatorDetailsActivity.MsgHandler";

        public MsgHandler(CostCalculatorDetailsActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(CostCalculatorDetailsActivity reference, Message msg) {
            String errMsg;
            switch (msg.what) {
                case 8000: {
                    TruvenLogger.log(TAG, "ON PROGRESS", 4);
                    break;
                }
                case 8001: {
                    reference.dismissProgressDialog();
                    TruvenLogger.log(TAG, "ON ERROR", 4);
                    reference.showNoResults();
                    // A stored exception whose message equals "Read timed out" (ignoring case)
                    // gets ErrorManager's message for that key; every other failure gets the
                    // generic text. Each 8001 case uses type 1004.
                    if (reference.hasIOException) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                            reference.showNoResults();
                        } else {
                            errMsg = reference.getString(R.string.generic_error);
                        }

                    } else {
                        errMsg = reference.getString(R.string.generic_error);
                    }
                    reference.setErrorType(1004);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMsg);
                    break;
                }
                case 8002: {
                    TruvenLogger.log(TAG, "ON COMPLETE", 4);
                    reference.dismissProgressDialog();
                    // No-results is shown when there is no response, a service error, or no
                    // result; only a service error also opens a dialog.
                    if ((reference.estimateResponse == null)
                            || reference.errorManager.serviceErrorCheck(reference.estimateResponse)
                            || reference.estimateResponse.getResult() == null) {
                        // to show no data alert message
                        reference.showNoResults();
                        if (reference.errorManager.serviceErrorCheck(reference.estimateResponse)) {
                            // Error code TCC-000052 gets the token-expired text and type 1000, so
                            // the dialog's positive button opens login; other service errors use
                            // ErrorManager's text and type 1004.
                            if (reference.estimateResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                                errMsg = reference.getString(R.string.token_expired_error);
                                reference.setErrorType(1000);// To display login screen if api token expired
                            } else {
                                errMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.estimateResponse);
                                reference.setErrorType(1004);
                            }
                            reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errMsg, reference.getErrorType());
                        }
                    } else {
                    	// Success builds the three tabs; the progress dialog was already dismissed
                    	// above.
                    	reference.populateUI();
                    }
                    break;
                }
                default: {
                    reference.dismissProgressDialog();
                    // To display error dialog to end user
                    reference.setErrorType(1004);
                    reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.getString(R.string.generic_error));
                    break;
                }
            }
        }
    }

	@Override
	public void setException(Exception e) {
		// Marks the request as failed with an exception so MsgHandler's 8001 branch can inspect
		// its message.
		hasIOException = true;
		this.exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		// Only estimate responses are kept, and they are also saved into ConfigModel; any other
		// type leaves the previous response in place.
		if (response instanceof GeneralEstimateResponse) {
			estimateResponse = (GeneralEstimateResponse) response;
			ConfigModel.getInstance().setEstimateResponse(estimateResponse);
		} 		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1002 uses the saved location setting instead of checking the GPS provider; 1112,
		// 1114 and 3333 go through settingsChangeEvent; unknown codes are only logged.
		switch(requestCode) {
		// With GPS on, the setting is saved as on before location updates are requested; otherwise
		// it is saved as off.
		case 1001:
			// To display cost calculator details based on user current location 			
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putBoolean(getResources().getString(R.string.settings_key_location_service), true);
				editor.commit();
				// To request for location update 
				requestLocationUpdates();
			}else {
				SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putBoolean(getResources().getString(R.string.settings_key_location_service), false);
				editor.commit();
				// GPS not available so get location  from user profile postal code
				getLocationAddress();
			}		
			break;
		case 1002:
			// To display cost calculator details based on user current location 	
			if(sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true)){
				// To request for location update 
				requestLocationUpdates();
			}else {
				// No Location service or GPS available so get location  from user profile postal code
				getLocationAddress();
			}			
			break;
		case 1112:
		case 1114:
		case 3333:
			// To refresh the page
			settingsChangeEvent();
			break;
		// Home leads to the plan figures (InsuranceInfoEdit), so the estimate is sent again with them.
		case 4444:
			otherTabSelected();
			break;
		default:
			TruvenLogger.println("default");
			break;
		}		
	}
	
	public void settingsChangeEvent(){
		
		// Counts as unchanged only when the location setting equals its snapshot and the active
		// profile is the same; then only the radius is checked. Example: on tab 5001, turning
		// location off gives true vs false, so the location is fetched again.
		if((sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true) == isLocationServiceChanged) && (activeProfileId.equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId()))){
			// No change in location service settings so check radius changed
			refreshPageOnSettingChangeRadius();
		}else {
			// Change in location service settings so refresh the page 
			// If selected tab = current location tab , get the address and make the service call 
			
			if (costCalculatorSelectedTab == 5001) {
				refreshPageOnSettingsChangeLocation();
			} else {
				// other tab while making general estimate service call so update
				// search radius if it has changed else skip
				refreshPageOnSettingChangeRadius();
			}
			
		}
	
	}
  
	
	/**
	 * Snapshots are refreshed before fetching so the next settings change compares against these
	 * values. When offline, type 1002 leaves the user on the screen after the dialog.
	 */
	public void refreshPageOnSettingsChangeLocation() {

		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			// Getting boolean value of current location service settings 
			isLocationServiceChanged = sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true);
			// To get active profile id
			activeProfileId = ConfigModel.getInstance().getActiveProfileId();
			// To get cost calculator details based on user current location
			getLocationAddress();
		} else {
			dismissProgressDialog();
			setErrorType(1002);
			this.showConnectionError();
		}
	}


	/**
	 * Resubmits only when the estimate already has a radius and the saved preference differs
	 * (case-insensitive). Example: estimate "50", setting "25" calls otherTabSelected, whose
	 * submit stores "25". A null radius, before any submit, does nothing.
	 */
	public void refreshPageOnSettingChangeRadius() {		
		
		if ((generalEstimateDto.getRadius() != null)
				&& (!sharedPreference.getString(
						getResources().getString(
								R.string.settings_key_radius), "50")
						.equalsIgnoreCase(generalEstimateDto.getRadius()))) {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				// To get cost calculator details based on user search radius change and other tab selection
				otherTabSelected();
			} else {
				dismissProgressDialog();
				setErrorType(1002);
				this.showConnectionError();
			}
		}
	}

	

}
