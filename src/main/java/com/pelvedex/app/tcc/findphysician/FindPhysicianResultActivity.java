/*
 * Finds physicians for the search request held in ConfigModel by first settling on a location,
 * then calling the search service and showing the results in four tabs, each sorted a different
 * way. onCreate starts getAddressBasedOnTabSelection. That method either reverse-geocodes the
 * device location, falls back to the profile address through LocationUtil, or searches straight
 * away with the address already in the shared GeneralEstimateDTO. Geocoder replies arrive on
 * MsgHandlerGeoCoding. Search replies are stored by setResponse and setException and then read by
 * MsgHandler, which hands a non-empty result to SortPhysicianAsyncTask to build four sorted
 * copies. Fragment events come through TCCDispatcher only between onResume and onPause, and a
 * detail request reuses the same DTO and search call with its own handler.
 */
package com.pelvedex.app.tcc.findphysician;

import com.pelvedex.app.tcc.service.ServiceConstants;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.TccApplication;
import com.pelvedex.app.tcc.control.FindPhysicianResultEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.dto.ProviderSpecialtyDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.PhysicianSearchResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.PhysicianSearchListener;
import com.pelvedex.app.tcc.util.GeocoderUtil;
import com.pelvedex.app.tcc.util.LocationUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.FindPhysicianResultFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements three callback sets: error-dialog button clicks, which act on the error type stored
 * before the dialog was shown; clicks on the empty-results view; and the LocationUtil listener
 * methods that move the location lookup forward.
 */
public class FindPhysicianResultActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener, View.OnClickListener, LocationUtil.LocationUtilListener {

    /**
     * Bundle key under which each tab's FindPhysicianResultFragment receives one of the four sort
     * constants below.
     */
    public static final String FIND_PHYSICIAN_RESULT_SORT_KEY = "find_physician_result_sort_key";
    /**
     * Intent extra holding the launch bundle; onCreate calls getInt on it straight away, so
     * callers must always supply it.
     */
    public static final String FIND_PHYSICIAN_ACTIVITY_BUNDLE = "find_physician_activity_bundle";
    /**
     * Key inside the launch bundle for the selected tab value; when it is absent the value
     * defaults to 5001, which takes the device or profile location path.
     */
    public static final String FIND_PHYSICIAN_SELECTED_TAB = "find_physician_selected_tab";

    /**
     * Sort keys passed both to getComparator and to the tab fragments; getComparator returns null
     * for any other value.
     */
    public static final int NAME_SORT = 100;
    public static final int DISTANCE_SORT = 111;
    public static final int QUALITY_SORT = 122;
    public static final int SPECIALTY_SORT = 133;

    /**
     * Latest search reply, written by setResponse. The list search and the detail search share
     * this field, so each reply replaces the one before and the handlers always read the newest.
     */
    private PhysicianSearchResponse physicianSearchResponse;
    private ViewPager viewpager;
    private ActionBar actionbar;
    private LocationManager locationManager;
    private Location location;
    private TCCTabAdapter adapter;
    private TccApplication tccApplication;

    /**
     * Location-service setting as last seen; settingsChangeEvent compares it with the stored value
     * to notice a change made in the settings screen.
     */
    private boolean isLocationServiceChanged;
    /**
     * Result-count setting as last seen, with a default of "10"; a change in it alone only makes
     * the fragments redraw and does not trigger a new search.
     */
    private String settingsResultReturned;
    /**
     * Active profile id as last seen; if a different profile is active after returning from
     * settings, the location lookup is redone.
     */
    private String activeProfileId;

    /**
     * Unsorted data from the latest search. The four lists below are separate copies that hold the
     * same provider objects, each sorted by SortPhysicianAsyncTask in its own order.
     */
    private ArrayList<ProviderSearchResult> listProviderSearchResult;
    private ArrayList<ProviderSearchResult> listProviderSearchResultName;
    private ArrayList<ProviderSearchResult> listProviderSearchResultDistance;
    private ArrayList<ProviderSearchResult> listProviderSearchResultQuality;
    private ArrayList<ProviderSearchResult> listProviderSearchResultSpeciality;

    /**
     * Search request shared through ConfigModel. Location, radius, credentials and paging are
     * written into it before each list search, and a detail request reuses it by setting a
     * provider id and sequence number.
     */
    private GeneralEstimateDTO generalEstimateDto;
    private int findPhysicianSelectedTab;
    private Bundle bundle;
    private ErrorManager errorManager;
    /**
     * Set by setException and cleared just before each submit, so the error handlers consult
     * exception only when the current request failed with one.
     */
    private boolean hasIOException;
    private Exception exception;

    /**
     * Shown in place of the pager when a search returns no physicians or when a location error is
     * confirmed.
     */
    private ScrollView scrollViewEmpty;

    /**
     * Default preferences holding the user settings read here: the location-service switch, the
     * radius and the result count.
     */
    private SharedPreferences sharedPreference;
    
    /**
     * Separate private preferences file; it holds only the flag recording that the location prompt
     * for this screen has already been shown.
     */
    private SharedPreferences sPrefsTruven;

    /**
     * Receives FindPhysicianResultEvent from the tab fragments. Type 5001 starts a detail request
     * for the provider carried in the event, type 5002 opens settings, and every other type,
     * including the 5007 and 5008 events this activity dispatches itself, is ignored here.
     */
    private final IEventListener findPhysicianResultEventListener = new IEventListener() {
        @Override
        public void onEvent(IEvent event) {
            FindPhysicianResultEvent findPhysicianResultEvent = (FindPhysicianResultEvent) event;
            switch (findPhysicianResultEvent.getTypeOfEvent()) {
            case 5001: {
                makeServiceCalltoGetPhysicianDetail(findPhysicianResultEvent.getProviderSearchResult());
            }
                break;
            case 5002:{
                startSettingsActivity();
            }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_physician_result_activity);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setIcon(android.R.color.transparent);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.find_physician)));

        viewpager = (ViewPager)findViewById(R.id.viewpager);
        viewpager.setVisibility(View.VISIBLE);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        tccApplication = (TccApplication)getApplication();
        errorManager = ConfigModel.getInstance().getErrorManager();
   
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        sPrefsTruven = getSharedPreferences("tcc_shared_preferences", MODE_PRIVATE);

        // These snapshots are compared later in settingsChangeEvent and
        // refreshPageOnSettingChangeRadius to work out which setting changed while settings was
        // open.
        isLocationServiceChanged = sharedPreference.getBoolean(res.getString(R.string.settings_key_location_service), true);
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");

        activeProfileId = ConfigModel.getInstance().getActiveProfileId();

        scrollViewEmpty = (ScrollView)findViewById(R.id.scrollview_find_physician_result_empty);
        scrollViewEmpty.setVisibility(View.GONE);

        bundle = getIntent().getBundleExtra(FIND_PHYSICIAN_ACTIVITY_BUNDLE);
        findPhysicianSelectedTab = bundle.getInt(FIND_PHYSICIAN_SELECTED_TAB, 5001);
        generalEstimateDto = ConfigModel.getInstance().getFindPhysicianGeneralEstimate();

        // Returns at once; progress dialogs, geocoding and the search all continue through
        // asynchronous callbacks.
        getAddressBasedOnTabSelection();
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

        return super.onCreateOptionsMenu(addMenu(showIds, menu, 1010, res.getString(R.string.about_physician_finder)));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getTruvenMenu().onItemSelected(item.getItemId());
    }

    /**
     * Opens settings through the shared menu handler with id 104; whatever the settings screen
     * returns is handled in onActivityResult.
     */
    private void startSettingsActivity() {
        getTruvenMenu().onItemSelected(104);
    }
    
    /**
     * Based on the location tab selected inside Location Search Result
     * The appropriate action are triggerd to get the user's location.
     */
    public void getAddressBasedOnTabSelection() {
        if (findPhysicianSelectedTab == 5001) {
            if (sPrefsTruven.getBoolean("has_user_answered_location_alert_find_physician", false)) {
                getLocationAddress();
            } else {
                // The flag is committed before the service check runs, so every later visit goes
                // straight to getLocationAddress whatever the user answers to the prompt.
                SharedPreferences.Editor sPrefsEditorLocation = sPrefsTruven.edit();
                sPrefsEditorLocation.putBoolean("has_user_answered_location_alert_find_physician", true);
                sPrefsEditorLocation.commit();
                getLocationService();
            }
        } else {
            otherTabSelected();
        }
    }

    /**
     * Initialize LocationUtil class and  check for GPS Location Service
     */
    private void getLocationService() {
        // LocationUtil answers through the LocationUtilListener methods this activity implements,
        // such as requestLocationUpdates, getCurrentLocationAddress and userProfileLocation.
        LocationUtil locationUtil = new LocationUtil(this, 3);
        locationUtil.getLocationService();
    }

    /**
     * User allowed to use GPS Service and then we start 
     * also the location service inside the application
     */
    @Override
    public void requestLocationUpdates() {
        tccApplication.requestLocationUpdates();
        getLocationAddress();
    }

    /**
     * Looks up the user's current location address.
     */
    @Override
    public void getCurrentLocationAddress() {
        getLocationAddress();
    }

    /**
     * Check if the user has an location updated 
     * and GPS service turned on if he want automatically use it to know the user's 
     * current location or finally go to user's saved location in the profile.
     */
    public void getLocationAddress() {
        actionbar.removeAllTabs();
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        this.location = ConfigModel.getInstance().getLocation();
        if ((this.location != null) && (sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true)) 
        		&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { 
            if (NetworkUtil.isConnectedToInternet(getApplication())) {
                showProgressDialog("Please Wait", "Finding Physicians");
                GeocoderUtil geocoderUtil = new GeocoderUtil(new MsgHandlerGeoCoding(this));
                // Reverse-geocoding request with the coordinates joined by a comma, for example
                // latlng=40.1,-75.2; the reply goes to MsgHandlerGeoCoding.
                geocoderUtil.execute(new String[] {ServiceConstants.getGeocoderUrl() + "?sensor=false&latlng=" + location.getLatitude() + "," + location.getLongitude()});
            } else {
                // Without a connection the error type is set to 1004, so confirming the dialog
                // leaves this screen.
                dismissProgressDialog();
                setErrorType(1004);
                showConnectionError();
            }
        } else {
            searchProviderCenterUsingAddressDto();
        }
    }

    /**
     * Get the user's saved location in the profile.
     */
    public void searchProviderCenterUsingAddressDto() {
        LocationUtil locationUtil = new LocationUtil(this, 3);
        locationUtil.getUserProfileLocation();
    }

    /**
     * Make geocoding the location to get the exact latitude and longitude and then make the service 
     * call to get list of physicians based on the selected service estimate.
     */
    @Override
    public void userProfileLocation(String address) {
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog("Please Wait", "Finding Physicians");
            try {
                GeocoderUtil geocoderUtil = new GeocoderUtil(new MsgHandlerGeoCoding(this));
                geocoderUtil.execute(new String[] {ServiceConstants.getGeocoderUrl() + "?address=" + URLEncoder.encode(address, "UTF-8") + "&sensor=true"});
            } catch (UnsupportedEncodingException e) {
                dismissProgressDialog();
                e.printStackTrace();
            } 
        } else {
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * The latitude , longitude and the address returned from Geocoding
     * are set inside the generalEstimateDto bean.
     * @param geoCoderAddress
     */
    public void searchProviderCentersUsingGeocoderLocation(GeocoderAddressDTO geoCoderAddress) {
        generalEstimateDto.setLatitude(geoCoderAddress.getLatitude());
        generalEstimateDto.setLongitude(geoCoderAddress.getLongitute());
        generalEstimateDto.setPostalCode(geoCoderAddress.getPostalCode());
        generalEstimateDto.setFormattedAddress(geoCoderAddress.getFormattedAddress());

        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            makeServiceRequestToGetProviderList();
        } else {
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Making service call based on the address value chosen by the user 
     * and updated inside generalEstimateDto bean.
     */
    public void otherTabSelected() {
        actionbar.removeAllTabs();
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog("Please Wait", "Finding Physicians");
            makeServiceRequestToGetProviderList();
        } else {
            dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Submit the PhysicianSearch service call with the appropriate service credential.
     */
    public void makeServiceRequestToGetProviderList() {
        setProgerssDialogMessage("Finding Physicians near "+generalEstimateDto.getFormattedAddress());
        // Stores the address and coordinates being searched in ConfigModel as the user location
        // before the request goes out.
        ConfigModel.getInstance().setUserLocation(new GeocoderAddressDTO(generalEstimateDto.getFormattedAddress(), generalEstimateDto.getLatitude(), generalEstimateDto.getLongitude(), generalEstimateDto.getPostalCode()));
        generalEstimateDto.setRadius(sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50"));
        generalEstimateDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
        // Requires a login response with plan info in ConfigModel, because the payer id is read
        // from it without checks.
        generalEstimateDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
        generalEstimateDto.setFirstRecord("0");
        generalEstimateDto.setPageSize("10");
        generalEstimateDto.setReturnAll(true);
        generalEstimateDto.setPhysicianDetail(false);        
        //make these two null because both should be null for physician search
        generalEstimateDto.setProviderId(null);
        generalEstimateDto.setSeqNo(null);
        
        // Cleared before submitting so that an exception from an earlier request cannot change the
        // error message for this one.
        hasIOException = false;
        // MsgHandler reads physicianSearchResponse, hasIOException and exception, which the
        // setResponse and setException methods of this activity fill.
        PhysicianSearchListener.getInstance().submitPhysicianSearch(901, generalEstimateDto,
        		new MsgHandler(this), this);
    }

    /**
     * After the service call complete we sort and rearrange all the providers result 
     * to four different lists to populate four different pages.
     */
    public void goToProviderResults() {
        listProviderSearchResult = ((ArrayList<ProviderSearchResult>)physicianSearchResponse.getResult().getData());
        if(listProviderSearchResult.size() > 0) {
            new SortPhysicianAsyncTask().execute();
        } else {
            dismissProgressDialog();
            showNoResultEmptyView();
        }
    }

    /**
     * Orders the list of physicians based on the sort key(name, distance, quality, specialty).
     * @param type
     * @return
     */
    public Comparator<ProviderSearchResult> getComparator(int type) {
        Comparator<ProviderSearchResult> comparator = null;
        switch (type) {
        case NAME_SORT: {
            // Case-insensitive name order, so "smith" and "Smith" compare as equal.
            comparator = new Comparator<ProviderSearchResult>() {
                @Override
                public int compare(ProviderSearchResult provider1, ProviderSearchResult provider2) {
                    return provider1.get_name().compareToIgnoreCase(provider2.get_name());
                }
            };
        }
            break;
        case DISTANCE_SORT: {
            comparator = new Comparator<ProviderSearchResult>() {
                @Override
                public int compare(ProviderSearchResult provider1, ProviderSearchResult provider2) {
                    // Distances are parsed with Double.valueOf; a value it cannot parse throws
                    // NumberFormatException, which the sorting task catches for that list only.
                    Double distance1 = Double.valueOf(provider1.get_distance());
                    Double distance2 = Double.valueOf(provider2.get_distance());
                    // Nearest first, with equal distances ordered by name: 1.5 comes before 2.0,
                    // and two providers at 2.0 are ordered by name.
                    return (distance1.doubleValue() < distance2.doubleValue() ? -1 : (distance1.equals(distance2) ? provider1.get_name().compareToIgnoreCase(provider2.get_name()) : 1));
                }
            };
        }
            break;
        case QUALITY_SORT: {
            comparator = new Comparator<ProviderSearchResult>() {
                @Override
                public int compare(ProviderSearchResult provider1, ProviderSearchResult provider2) {
                    // Highest rating first, so 4 comes before 3; equal ratings are ordered by
                    // name.
                    return (provider1.getQualityRating() == provider2.getQualityRating() ? provider1.get_name().compareToIgnoreCase(provider2.get_name())
                            : (provider1.getQualityRating() < provider2.getQualityRating() ? 1 : -1));
                }
            };
        }
            break;
        case SPECIALTY_SORT: {
            comparator = new Comparator<ProviderSearchResult>() {
                @Override
                public int compare(ProviderSearchResult provider1, ProviderSearchResult provider2) {
                    // Compares only the first listed specialty of each provider, ignoring case,
                    // with the name as tie-breaker. Providers with a null or empty specialty list
                    // sort after all others and keep their relative order from the stable sort.
                    return (provider1.getProviderSpecialties() != null
                            && provider1.getProviderSpecialties().size() > 0 ? (provider2.getProviderSpecialties() != null
                            && provider2.getProviderSpecialties().size() > 0 ? (provider1.getProviderSpecialties().get(0).getSpecialty()
                            .compareToIgnoreCase(provider2.getProviderSpecialties().get(0).getSpecialty()) == 0 ? provider1.get_name().compareToIgnoreCase(provider2.get_name())
                            : provider1.getProviderSpecialties().get(0).getSpecialty().compareToIgnoreCase(provider2.getProviderSpecialties().get(0).getSpecialty())) : -1)
                            : (provider2.getProviderSpecialties() != null
                            && provider2.getProviderSpecialties().size() > 0 ? 1 : 0));
                }
            };
        }
            break;
        }
        return comparator;
    }

    /**
     * If the physician search result returned empty of result, we present the message 
     * saying no physicians found with address user is in.
     */
    public void showNoResultEmptyView() {
        viewpager.setVisibility(View.GONE);
        scrollViewEmpty.setVisibility(View.VISIBLE);

        TextView textViewEmptyTitle = (TextView)findViewById(R.id.textView_find_physician_result_empty_title);
        textViewEmptyTitle.setText("In-Network Physicians (0)");

        TextView textViewAddress = (TextView)findViewById(R.id.textView_find_physician_result_empty_within_address_text);

        // A geocoder error clears the formatted address, which leads to "No Location Found" here.
        if ((generalEstimateDto.getRadius() != null) && (generalEstimateDto.getFormattedAddress() != null)) {
            // Checks the stored setting, not the DTO. The default of 50 is shown as "50+ miles";
            // any other value is shown literally, so a radius of "25" gives "Results within 25
            // miles of ...".
            if(sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50").equalsIgnoreCase("50")) {
                textViewAddress.setText("Results within 50+ miles of " + generalEstimateDto.getFormattedAddress());
            } else {
                textViewAddress.setText("Results within " + generalEstimateDto.getRadius() + " miles of " + generalEstimateDto.getFormattedAddress());
            }
        } else {
            textViewAddress.setText("No Location Found");
        }

        ImageView imageViewSettings = (ImageView)findViewById(R.id.imageView_find_physician_result_empty_settings);
        imageViewSettings.setOnClickListener(this);
        Button buttonGoBack = (Button)findViewById(R.id.button_find_physician_result_empty_go_back);
        buttonGoBack.setOnClickListener(this);

        TextView textView = (TextView)findViewById(R.id.textView_find_physician_result_empty_options_right_criteria);
        String text = getResources().getString(R.string.make_sure_you_filtered_your_search);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Bitmap bitMap = BitmapFactory.decodeResource(getResources(), R.drawable.settings_orange);
        // Replaces the single character at index 81 of the string resource with the settings icon.
        // The text must be at least 82 characters long, or setSpan throws.
        ssb.setSpan(new ImageSpan(bitMap), 81, 82, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Add listener to listen for the broadcast coming from the Multiple fragments
     */
    private void addListeners() {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener)) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener);
        }
    }

    /**
     * Remove listener to listen for the broadcast coming from the Multiple fragments
     */
    private void removeListeners() {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener);
        }
    }

    /**
     * If user has clicked on the MAP button, make the service call to get the 
     * physcian detail from the server.
     * @param providerSearchResult
     */
    private void makeServiceCalltoGetPhysicianDetail(ProviderSearchResult providerSearchResult) {
        generalEstimateDto.setProviderId(providerSearchResult.get_id());
        generalEstimateDto.setSeqNo(providerSearchResult.get_seqNo());
        generalEstimateDto.setPhysicianDetail(true);

        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            showProgressDialog("Please Wait",getString(R.string.getting_physician_details));
            hasIOException = false;
            PhysicianSearchListener.getInstance().submitPhysicianSearch(901, generalEstimateDto, new MsgHandlerPhysicianDetail(this), this);
        } else {
            setErrorType(1002);
            showConnectionError();
        }
    }

    /**
     * After the data received , we call the Physician detail page and show it.
     * @param providerSearchResult
     */
    public void callFindPhysicianDetailPage(ProviderSearchResult providerSearchResult) {
        ConfigModel.getInstance().setFindPhysicianSelectedProvider(providerSearchResult);
        Intent intent = new Intent(this, FindPhysicianDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1001: {
            // Records whether GPS is on now, so that getLocationAddress, which reads this setting,
            // follows the state the user left it in.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean(getResources().getString(R.string.settings_key_location_service), true);
                editor.commit();
                requestLocationUpdates();
            } else {
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putBoolean(getResources().getString(R.string.settings_key_location_service), false);
                editor.commit();
                getLocationAddress();
            }
        }
            break;
        case 1002: {
            if (sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true)) {
                requestLocationUpdates();
            } else {
                getLocationAddress();
            }
        }
            break;
        case 1112:{
            settingsChangeEvent();
        }
            break;
        case 1114:{
            settingsChangeEvent();
        }
            break;
        case 3333:{
            settingsChangeEvent();
        }
            break;
        default: {
            TruvenLogger.println("default");
        }
            break;
        }
    }

    /**
     * After returning from the settings, reloads the location, the radius
     * or the result size depending on what has changed.
     */
    public void settingsChangeEvent() {
        if ((sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true) != isLocationServiceChanged) || (!activeProfileId.equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId()))) {
            isLocationServiceChanged = sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true);
            activeProfileId = ConfigModel.getInstance().getActiveProfileId();

            if (findPhysicianSelectedTab == 5001) { 
                refreshPageOnSettingsChangeLocation(); 
            } else { 
                refreshPageOnSettingChangeRadius(); 
            }
        } else {
            refreshPageOnSettingChangeRadius();
        }
    }

    /**
     * On Settings change Location Service refresh the page.
     */
    public void refreshPageOnSettingsChangeLocation() {
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            refreshListViewInFragments();
            getLocationAddress();
        } else {
            dismissProgressDialog();
            setErrorType(1002);
            showConnectionError();
        }
    }

    /**
     * On Settings change Radius refresh the page.
     */
    public void refreshPageOnSettingChangeRadius() {
        if ((generalEstimateDto.getRadius() != null) && (!sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50").equalsIgnoreCase(generalEstimateDto.getRadius()))) {
            settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
            generalEstimateDto.setRadius(sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50"));
            if (NetworkUtil.isConnectedToInternet(getApplication())) {
                refreshListViewInFragments();
                otherTabSelected();
            } else {
                dismissProgressDialog();
                setErrorType(1002);
                showConnectionError();
            }
        } else if (!settingsResultReturned.equalsIgnoreCase((settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10")))) {
            refreshPageOnSettingResultReturned();//call event to change the listview
        }
    }

    /**
     * refresh page newly on the sorted order
     */
    private void refreshPageOnSettingResultReturned() {
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        FindPhysicianResultEvent findPhysicianResultEvent = new FindPhysicianResultEvent("com.pelvedex.app.tcc.control.FindPhysicianResultEvent");
        findPhysicianResultEvent.setTypeOfEvent(5008);
        dispatcher.dispatchEvent(findPhysicianResultEvent);
    }

    /**
     * dispatch event to refresh the page
     */
    private void refreshListViewInFragments() {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        FindPhysicianResultEvent findPhysicianResultEvent = new FindPhysicianResultEvent("com.pelvedex.app.tcc.control.FindPhysicianResultEvent");
        findPhysicianResultEvent.setTypeOfEvent(5007);
        dispatcher.dispatchEvent(findPhysicianResultEvent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageView_find_physician_result_empty_settings:{
            startSettingsActivity();
        }
            break;
        case R.id.button_find_physician_result_empty_go_back:{
            onBackPressed();
        }
            break;
        default: {

        }
            break;
        }
    }

    /**
     * These getters return null until the first non-empty search has finished sorting; a later
     * search replaces the lists.
     */
    public ArrayList<ProviderSearchResult> getListProviderSearchResult() {
        return listProviderSearchResult;
    }

    public void setListProviderSearchResult(ArrayList<ProviderSearchResult> listProviderSearchResult) {
        this.listProviderSearchResult = listProviderSearchResult;
    }

    public ArrayList<ProviderSearchResult> getListProviderSearchResultName() {
        return listProviderSearchResultName;
    }

    public void setListProviderSearchResultName(ArrayList<ProviderSearchResult> listProviderSearchResultName) {
        this.listProviderSearchResultName = listProviderSearchResultName;
    }

    public ArrayList<ProviderSearchResult> getListProviderSearchResultDistance() {
        return listProviderSearchResultDistance;
    }

    public void setListProviderSearchResultDistance(ArrayList<ProviderSearchResult> listProviderSearchResultDistance) {
        this.listProviderSearchResultDistance = listProviderSearchResultDistance;
    }

    public ArrayList<ProviderSearchResult> getListProviderSearchResultQuality() {
        return listProviderSearchResultQuality;
    }

    public void setListProviderSearchResultQuality(ArrayList<ProviderSearchResult> listProviderSearchResultQuality) {
        this.listProviderSearchResultQuality = listProviderSearchResultQuality;
    }

    public ArrayList<ProviderSearchResult> getListProviderSearchResultSpeciality() {
        return listProviderSearchResultSpeciality;
    }

    public void setListProviderSearchResultSpeciality(ArrayList<ProviderSearchResult> listProviderSearchResultSpeciality) {
        this.listProviderSearchResultSpeciality = listProviderSearchResultSpeciality;
    }

    /**
     * The setter replaces the request object that later searches and detail requests write into.
     */
    public GeneralEstimateDTO getGeneralEstimateDto() {
        return generalEstimateDto;
    }

    public void setGeneralEstimateDto(GeneralEstimateDTO generalEstimateDto) {
        this.generalEstimateDto = generalEstimateDto;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        switch (getErrorType()) {
        case 1000: {
            showLoginScreen();
        }
            break;
        case 1001: {
            showLoginScreen();
        }
            break;
        case 1004:{
            super.onBackPressed();
        }
            break;
        case 1005:{
            showNoResultEmptyView();
        }
            break;
        default: {

        }
            break;
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        setErrorType(1002);
    }

    @Override
    public void setResponse(BaseResponse response) {
        if (response instanceof PhysicianSearchResponse) {
            physicianSearchResponse = (PhysicianSearchResponse) response;
        }
    }

    @Override
    public void setException(Exception e) {
        hasIOException = true;
        exception = e;
    }

    /**
     * Handles the status messages of the list search through a weak reference to the activity.
     * 9004 is only logged, 9005 shows an error, 9003 decides between results and a service error,
     * and any other message is treated as a failure.
     */
    private static class MsgHandler extends WeakReferenceHandler<FindPhysicianResultActivity> {
        private static final String TAG = "FindPhysicianResultActivity.MsgHandler";

        public MsgHandler(FindPhysicianResultActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(FindPhysicianResultActivity reference,
                Message msg) {

            switch (msg.what) {
            case 9004:
                TruvenLogger.log(TAG, "ON PROGRESS", Log.INFO);
                break;
            case 9005: {
                TruvenLogger.log(TAG, "ON ERROR", Log.INFO);
                reference.dismissProgressDialog();
                String errMessage;
                if (reference.hasIOException) {
                    // The exception message is compared literally, ignoring case; any other IO
                    // failure gets the generic text.
                    if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                        errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                } else {
                    errMessage = reference.getString(R.string.generic_error);
                }
                // Type 1004, so confirming this error closes the screen.
                reference.setErrorType(1004);

                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                        errMessage, reference.getErrorType());
            }
                break;
            case 9003: {
                TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
                // Moves on to sorting only when a reply exists, passes the service error check and
                // has a result object.
                if ((reference.physicianSearchResponse != null)
                        && !reference.errorManager.serviceErrorCheck(reference.physicianSearchResponse)
                        && reference.physicianSearchResponse.getResult() != null) {
                    reference.goToProviderResults();//call physician result page
                } else {
                    reference.dismissProgressDialog();
                    // When the reply has no service error but also no result, only the progress
                    // dialog closes and no message is shown.
                    if (reference.errorManager.serviceErrorCheck(reference.physicianSearchResponse)) {
                        String errorMsg;
                        // The error code "TCC-000052" is shown as an expired token with type 1000,
                        // which leads to login. Any other code shows the error manager's message
                        // with type 1005, whose confirmation shows the empty-results view.
                        if (reference.physicianSearchResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                            errorMsg = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                        } else {
                            errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.physicianSearchResponse);
                            reference.setErrorType(1005);
                        }

                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                                errorMsg, reference.getErrorType());
                    }
                }
            }
                break;
            default:
            {
                reference.dismissProgressDialog();
                reference.setErrorType(1004);

                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                        reference.getString(R.string.generic_error), reference.getErrorType());
            }
                break;
            }
        }
    }

    /**
     * Same status handling for the detail request, except that errors use type 1002, so confirming
     * them leaves the result list as it is, and success opens the first provider in the reply.
     */
    private static class MsgHandlerPhysicianDetail extends WeakReferenceHandler<FindPhysicianResultActivity> {
        private static final String TAG = "FindPhysicianResultActivity.MsgHandlerPhysicianDetail";

        public MsgHandlerPhysicianDetail(FindPhysicianResultActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(FindPhysicianResultActivity reference,
                Message msg) {

            switch (msg.what) {
            case 9004:
            {
                TruvenLogger.log(TAG, "ON PROGRESS", Log.INFO);
            }
                break;
            case 9005: {
                TruvenLogger.log(TAG, "ON ERROR", Log.INFO);
                reference.dismissProgressDialog();
                String errMessage;
                if (reference.hasIOException) {
                    if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                        errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                } else {
                    errMessage = reference.getString(R.string.generic_error);
                }
                reference.setErrorType(1002);

                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                        errMessage, reference.getErrorType());             
            }
                break;
            case 9003: {
                TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
                // Closed up front because every completion outcome below either opens a new screen
                // or shows a dialog.
                reference.dismissProgressDialog();
                if ((reference.physicianSearchResponse != null)
                        && !reference.errorManager.serviceErrorCheck(reference.physicianSearchResponse)) {

                    if((reference.physicianSearchResponse.getResult() != null)
                            &&      (reference.physicianSearchResponse.getResult().getData() != null)
                            &&      reference.physicianSearchResponse.getResult().getData().size() > 0) {
                        // Only the first entry of the reply is used for the detail page.
                        reference.callFindPhysicianDetailPage(reference.physicianSearchResponse.getResult().getData().get(0));//call physiciandetail     
                    } else {
                        reference.setErrorType(1002);
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                                reference.getString(R.string.physician_not_found), reference.getErrorType());
                    }
                } else {
                    if (reference.errorManager.serviceErrorCheck(reference.physicianSearchResponse)) {
                        String errorMsg;
                        if (reference.physicianSearchResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                            errorMsg = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                        } else {
                            errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.physicianSearchResponse);
                            reference.setErrorType(1002);
                        }

                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                                errorMsg, reference.getErrorType());
                    }
                }
            }
                break;
            default:
            {
                reference.dismissProgressDialog();
                reference.setErrorType(1002);

                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),
                        reference.getString(R.string.generic_error), reference.getErrorType());
            }
                break;
            }
        }
    }

    /**
     * Handles the geocoder result for the user's location.
     */
    public static class MsgHandlerGeoCoding extends WeakReferenceHandler<FindPhysicianResultActivity> {

        public MsgHandlerGeoCoding(FindPhysicianResultActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(final FindPhysicianResultActivity reference,
                Message msg) {

            switch (msg.what) {
            case 1101: {
                Log.d(BaseFragmentActivity.TAG, "Geocoder Complete");
                Bundle bundle = msg.getData();
                // The key must match the one the geocoder task uses when it puts the address into
                // the message bundle.
                GeocoderAddressDTO geoCoderAddress = bundle.getParcelable("addressObject");
                reference.searchProviderCentersUsingGeocoderLocation(geoCoderAddress);
            }
                break;
            case 1102: {
                Log.d(BaseFragmentActivity.TAG, "Geocoder Error");
                reference.dismissProgressDialog();
                reference.generalEstimateDto.setLatitude(null);
                reference.generalEstimateDto.setLongitude(null);
                reference.generalEstimateDto.setPostalCode(null);
                reference.generalEstimateDto.setFormattedAddress(null);
                reference.setErrorType(1005);
                reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), reference.res.getString(R.string.location_service_geocoder_error));
            }
                break;
            default:
            {
                reference.dismissProgressDialog();
            }
            }
        }
    }

    /**
     * After the service call complete we arrange all the providers result
     * across many list and populate inside multiple pages.
     */
    public class SortPhysicianAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            listProviderSearchResultName = new ArrayList<ProviderSearchResult>();
            listProviderSearchResultName.addAll(listProviderSearchResult);
            // Each sort is guarded on its own, so a failing comparator, such as one meeting an
            // unparsable distance, affects only that copy while the others still sort.
            try {
                Collections.sort(listProviderSearchResultName, getComparator(NAME_SORT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            listProviderSearchResultDistance = new ArrayList<ProviderSearchResult>();
            listProviderSearchResultDistance.addAll(listProviderSearchResult);
            try {
                Collections.sort(listProviderSearchResultDistance, getComparator(DISTANCE_SORT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            listProviderSearchResultQuality = new ArrayList<ProviderSearchResult>();
            listProviderSearchResultQuality.addAll(listProviderSearchResult);
            try {
                Collections.sort(listProviderSearchResultQuality, getComparator(QUALITY_SORT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            listProviderSearchResultSpeciality = new ArrayList<ProviderSearchResult>();
            listProviderSearchResultSpeciality.addAll(listProviderSearchResult);
            try {
                Collections.sort(listProviderSearchResultSpeciality, getComparator(SPECIALTY_SORT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            viewpager.setVisibility(View.VISIBLE);
            // With four pages, a limit of 3 keeps every tab's fragment alive while another is
            // shown.
            viewpager.setOffscreenPageLimit(3);
            scrollViewEmpty.setVisibility(View.GONE);
            // Switches to tab mode, which the lookup methods had reset to standard mode while
            // clearing the old tabs.
            actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            // A new adapter is built for every result, replacing the tabs of any earlier search.
            adapter = new TCCTabAdapter(getSupportFragmentManager(), FindPhysicianResultActivity.this, viewpager, actionbar);
            adapter.notifyDataSetChanged();
            Bundle bundleName = new Bundle();
            bundleName.putInt(FIND_PHYSICIAN_RESULT_SORT_KEY, NAME_SORT);
            adapter.addTab(actionbar.newTab().setText("NAME"), FindPhysicianResultFragment.class, bundleName);

            Bundle bundleDistance = new Bundle();
            bundleDistance.putInt(FIND_PHYSICIAN_RESULT_SORT_KEY, DISTANCE_SORT);
            adapter.addTab(actionbar.newTab().setText("Distance"), FindPhysicianResultFragment.class, bundleDistance);

            Bundle bundleQuality = new Bundle();
            bundleQuality.putInt(FIND_PHYSICIAN_RESULT_SORT_KEY, QUALITY_SORT);
            adapter.addTab(actionbar.newTab().setText("Quality").setIcon(R.drawable.quality_icon), FindPhysicianResultFragment.class, bundleQuality);

            Bundle bundleSpecialty = new Bundle();
            bundleSpecialty.putInt(FIND_PHYSICIAN_RESULT_SORT_KEY, SPECIALTY_SORT);
            adapter.addTab(actionbar.newTab().setText("Specialty"), FindPhysicianResultFragment.class, bundleSpecialty);

            // The progress dialog opened before the lookup is closed only after all four tabs
            // exist.
            dismissProgressDialog();
        }
    }
}
