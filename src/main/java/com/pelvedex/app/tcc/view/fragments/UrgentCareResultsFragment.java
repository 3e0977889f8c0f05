package com.pelvedex.app.tcc.view.fragments;

import com.pelvedex.app.tcc.service.ServiceConstants;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.BaseFragment;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.TccApplication;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.control.UrgentCareEvent;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.UrgentCareListAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.UrgentCareResponse;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.UrgentCareListener;
import com.pelvedex.app.tcc.settings.SettingsActivity;
import com.pelvedex.app.tcc.urgentcare.FindUrgentCareActivity;
import com.pelvedex.app.tcc.util.GeocoderUtil;
import com.pelvedex.app.tcc.util.LocationUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.TCCDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows the search result (list of urgent care centers). The
 * location is taken either from the current location, the user profile, or a
 * location the user selected.
 */
public class UrgentCareResultsFragment extends BaseFragment implements
        AbsListView.OnScrollListener, LocationUtil.LocationUtilListener,
        TCCDialog.NoticeDialogListener {

    private static String TAG = "Urgent Care Current Location";
    private Exception exception;
    private boolean hasIOException;
    private UrgentCareResponse urgentCareResponse;
    /** the setting REQUEST CODE value. */
    public static final int SETTING_REQUEST_CODE = 30001;
    private GeneralEstimateDTO generalEstimateDto;
    private boolean isResultObtained;
    private LocationManager locationManager;
    private Resources res;
    private TccApplication tccApplication;
    private SharedPreferences sharedPreference;
    private FindUrgentCareActivity findUrgentCareActivity;
    private SharedPreferences sPrefsTruven;
    private boolean isLocationServiceChanged;
    private String settingsResultReturned;
    private ArrayList<ProviderSearchResult> loadMoreData;
    private int currentSelectedTab;
    private String activeProfileId;
    boolean isLoading = false;
    private ListView listViewUrgentCareProviders;
    public static final int CURRENT_LOCATION = 2001;
    public static final int ENTER_LOCATION = 2002;
    public static final String CALLED_FROM = "called_from";
    public static final int CURRENT_LOCATION_FRAGMENT = 0;
    public static final int ENTER_LOCATION_FRAGMENT = 1;
    private int isCalledFrom;
    private RelativeLayout mFooterView;
    private LinearLayout view;
    public static final String RESULT_REQUESTED_FROM = "result_requested_from";
    private UrgentCareListAdapter urgentCareListAdapter;
    private List<ProviderSearchResult> listProviderSearchResult;
    private Location location;
    private TextView textViewInNetworkCenters;
    private Button buttonWhyUseUrgentCare;
    private int errorType;
    private ErrorManager errorManager;

    /**
     * Called when the fragment is first created. Initializes the location
     * manager, preferences and the estimate DTO used for the service call.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FindUrgentCareActivity. The cast fails otherwise, and progress and
        // error dialogs are shown through this activity.
        findUrgentCareActivity = (FindUrgentCareActivity) getActivity();
        // Initializing the locationManager.
        locationManager = (LocationManager) findUrgentCareActivity
                .getSystemService(Context.LOCATION_SERVICE);
        res = getResources();
        tccApplication = (TccApplication) findUrgentCareActivity.getApplication();
        errorManager = ConfigModel.getInstance().getErrorManager();

        // Setting SharedPreference to get LocationService and Radius settings
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sPrefsTruven = getActivity().getSharedPreferences(
                "tcc_shared_preferences",
                Context.MODE_PRIVATE);
        // These are snapshots of the location-service setting (default true) and the page-size
        // setting (default "10"). settingsChangeEvent and the refresh methods compare the current
        // settings against them.
        isLocationServiceChanged = sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true);
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        // Initializing activeProfileId
        activeProfileId = ConfigModel.getInstance().getActiveProfileId();
        generalEstimateDto = new GeneralEstimateDTO();
        isResultObtained = false;
        // Records the tab selected at creation, so onTabChanged reacts only to a real switch.
        currentSelectedTab = findUrgentCareActivity.getSupportActionBar().getSelectedNavigationIndex();
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is
     * optional, and non-graphical fragments can return null (which is the
     * default implementation). This will be called between onCreate(Bundle) and
     * onActivityCreated(Bundle).
     *
     * If you return a View from here, you will later be called in
     * onDestroyView() when the view is being released.
     *
     * @param inflater            The LayoutInflater object that can be used to inflate any views
     *                            in the fragment.
     * @param container           If non-null, this is the parent view that the fragment's UI
     *                            should be attached to. The fragment should not add the view itself,
     *                            but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState  If non-null, this fragment is being re-constructed from a
     *                            previous saved state as given here.
     * @return The view.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                     final ViewGroup container, final Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.urgent_care_results, container, false);
        mFooterView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, null, false);
        listViewUrgentCareProviders = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
        // The footer is added before any adapter is set, because older platform versions accept
        // addFooterView only before setAdapter. Passing false for isSelectable means item clicks
        // never reach the footer row.
        listViewUrgentCareProviders.addFooterView(mFooterView, null, false);
        buttonWhyUseUrgentCare = (Button) view.findViewById(R.id.button_urgentcare_whyuseurgentcare);
        buttonWhyUseUrgentCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TCCDispatcher dispatcher = TCCDispatcher
                        .getInstance();
                UrgentCareEvent uEvent = new UrgentCareEvent(
                        "com.pelvedex.app.tcc.control.UrgentCareEvent");
                // The coordinates and postal code come from the last search. They are null before
                // a search completes or after a geocoder error.
                uEvent.setTypeOfEvent(2001);
                uEvent.setLatitude(generalEstimateDto.getLatitude());
                uEvent.setLongitude(generalEstimateDto.getLongitude());
                uEvent.setZipCode(generalEstimateDto.getPostalCode());
                dispatcher.dispatchEvent(uEvent);
            }
        });
        // Content View which will have the content populated from the response
        // if no result make this view to GONE and set the search textView in
        // the layout for notifying No Result Available
        View linearLayoutUrgentCareContent = view.findViewById(R.id.linearlayout_urgent_care_result_content);
        // The content stays hidden until populateUrgentCareResults or showNoResultEmptyView makes
        // it visible.
        linearLayoutUrgentCareContent.setVisibility(View.GONE);
        ImageView imageViewSettingsIcon = (ImageView) view.findViewById(R.id.imageview_urgentcare_result_settings_icon);
        imageViewSettingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSettings = new Intent(getActivity(), SettingsActivity.class);
                startActivityForResult(intentSettings, 1112);
            }
        });
        // Check for result requested from Use Current Location or select
        // location from navigation tab
        if (getArguments().getInt(RESULT_REQUESTED_FROM) == CURRENT_LOCATION) {

            // If the user has already answered the location alert, look up
            // the location directly; otherwise remember the answer and check
            // the location service first.
            if (sPrefsTruven.getBoolean("has_user_answered_location_alert_urgent_care", false)) {
                getLocationAddress();
            } else {
                // The flag is committed before the location service check runs, so the check
                // happens only the first time. Later searches from the current location go
                // straight to getLocationAddress.
                final SharedPreferences.Editor sPrefsEditorLocation = sPrefsTruven
                        .edit();
                sPrefsEditorLocation.putBoolean(
                        "has_user_answered_location_alert_urgent_care",
                        true);
                sPrefsEditorLocation.commit();
                getLocationService();
            }
        } else {
            urgentCareSelectLocation();
        }
        // A missing argument defaults to CURRENT_LOCATION_FRAGMENT.
        isCalledFrom = getArguments().getInt(CALLED_FROM, CURRENT_LOCATION_FRAGMENT);
        return view;
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public final void onResume() {
        super.onResume();
        addListeners();
    }

    /**
     * Called when the fragment is no longer resumed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        removeListeners();
    }

    /**
     * Adds the listeners for this object.
     */
    private void addListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        // The check keeps a resume from adding the listener twice. Listening runs only between
        // onResume and onPause, so tab events are ignored while paused.
        if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.UrgentCareEvent",
                this.urgentCareEventListener)) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.UrgentCareEvent",
                    this.urgentCareEventListener);
        }
    }

    /**
     * Removes the listeners for this object.
     */
    private void removeListeners() {
        final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.UrgentCareEvent",
                this.urgentCareEventListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.UrgentCareEvent",
                    this.urgentCareEventListener);
        }
    }

    /**
     * The listener for {@link UrgentCareEvent}.
     */
    private final IEventListener urgentCareEventListener = new IEventListener() {
        /**
         * Handles the {@link UrgentCareEvent} event.
         *
         * @param event
         *            The event.
         */
        @Override
        public void onEvent(final IEvent event) {
            // Only type 2004, a tab change, is handled. The dispatcher delivers every
            // UrgentCareEvent here, including the 2001 and 2003 events this fragment sends.
            final UrgentCareEvent urgentEvent = (UrgentCareEvent) event;
            switch (urgentEvent.getTypeOfEvent()) {
                case 2004:
                    onTabChanged(urgentEvent.getPosition());
                    break;
                default:
                    break;
            }
        }
    };

    private void onTabChanged(int position) {
        // Acts only when the tab actually changes. Returning to the current-location tab reruns
        // the settings check only after a search has been submitted. Selecting the enter-location
        // tab from an enter-location search pops back.
        if (currentSelectedTab != position) {
            if (position == CURRENT_LOCATION_FRAGMENT && isCalledFrom == CURRENT_LOCATION_FRAGMENT) {
                if (isResultObtained) {
                    settingsChangeEvent();
                }
            } else if (position == ENTER_LOCATION_FRAGMENT && isCalledFrom == ENTER_LOCATION_FRAGMENT) {
                System.out.println("Select Location");
                getActivity().onBackPressed();
            }
            currentSelectedTab = position;
        }
    }

    /**
     * Method for checking the currentlocationservice call. If locationService
     * is ON,call the currentLocation Service method else call the get profile
     * address method.
     */
    private void getLocationService() {
        final LocationUtil locationUtil = new LocationUtil(this,
                4);
        locationUtil.getLocationService();
    }

    /**
     * Requests location updates from the application and then calls the
     * currentLocation Service method.
     */
    @Override
    public final void requestLocationUpdates() {
        tccApplication.requestLocationUpdates();
        // call the location Service method.
        getLocationAddress();
    }

    /**
     * Method which gets the Lat-Long and if location are got then call the
     * Geocoder Api for getting the exact Address. Else it will take the Address
     * from the Profile.
     */
    @Override
    public final void getCurrentLocationAddress() {
        // call the location Service method.
        getLocationAddress();
    }

    /**
     * Method which gets the Lat-Long and if location are got then it will call
     * the Geocoder Api for getting the exact Address. Else it will take the
     * Address from the Profile.
     */
    public final void getLocationAddress() {
        // Getting the location value from the configModel instead of locationUtil
        location = ConfigModel.getInstance().getLocation();
        // Condition for checking whether location is set in Settings and
        // location is got by application.
        if ((location != null)
                && sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true)
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (NetworkUtil.isConnectedToInternet(getActivity().getApplication())) {
                // If Network Connection is true
                findUrgentCareActivity.showProgressDialog(res.getString(R.string.please_wait), res.getString(R.string.searching_urgent_care_centers));
                final GeocoderUtil geocoder = new GeocoderUtil(
                        new MsgHandlerGeoCoding(this));
                final StringBuilder sb = new StringBuilder();
                // This is a reverse geocode from latitude and longitude. MsgHandlerGeoCoding
                // receives the result and passes the address to searchUrgentCareCenters.
                sb.append(ServiceConstants.getGeocoderUrl() + "?sensor=false&latlng=")
                        .append(location.getLatitude()).append(",")
                        .append(location.getLongitude());
                geocoder.execute(sb.toString());
            } else {
                ((FindUrgentCareActivity) getActivity()).dismissProgressDialog();
                setErrorType(1004);
                showConnectionError();
            }
        } else {
            // If location service is turned of get the Address information from
            // the Profile.
            searchUrgentCareCenterUsingAddressDto();
        }
    }

    /**
     * Method Call when user selects to enter a location from the navigation tab.
     */
    public final void urgentCareSelectLocation() {
        GeocoderAddressDTO geoCoderAddressDto = ConfigModel.getInstance().getUserLocation();
        // Uses the location stored by the last search or location selection, without geocoding
        // again.
        if (NetworkUtil.isConnectedToInternet(getActivity().getApplication())) {
            findUrgentCareActivity.showProgressDialog(res.getString(R.string.please_wait), res.getString(R.string.searching_urgent_care_centers));
            searchUrgentCareCenters(geoCoderAddressDto);
        } else {
            ((FindUrgentCareActivity) getActivity()).dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Called when no usable current location is available; requests the
     * address from the user profile.
     */
    public final void searchUrgentCareCenterUsingAddressDto() {
        final LocationUtil locationUtil = new LocationUtil(this,
                4);
        locationUtil.getUserProfileLocation();

    }

    /**
     * This is implementation of the interface method which is for service call
     * for getting the Address from the profile.
     */
    @Override
    public final void userProfileLocation(String address) {
        if (NetworkUtil.isConnectedToInternet(getActivity().getApplication())) {
            findUrgentCareActivity.showProgressDialog(res.getString(R.string.please_wait), res.getString(R.string.searching_urgent_care_centers));
            try {
                final GeocoderUtil geoCoder = new GeocoderUtil(new MsgHandlerGeoCoding(this));
                final StringBuilder sb = new StringBuilder();
                // The profile address is URL-encoded so that spaces and symbols form a valid query
                // value. UTF-8 is always supported by the platform, so the catch below only
                // dismisses the progress dialog.
                sb.append(ServiceConstants.getGeocoderUrl() + "?address=")
                        .append(URLEncoder.encode(address, "UTF-8"))
                        .append("&sensor=true");
                geoCoder.execute(sb.toString());
            } catch (UnsupportedEncodingException e) {
                ((FindUrgentCareActivity) getActivity()).dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            ((FindUrgentCareActivity) getActivity()).dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    /**
     * Sets the values of the GeneralEstimateDto which is used for the service
     * call and starts the urgent care search.
     *
     * @param address
     *            This address is the GeocoderAddressDto from urgentCareSelectLocation or
     *            the Geocoder result.
     */
    private void searchUrgentCareCenters(GeocoderAddressDTO address) {
        // Set the LocationAddress Object that need to be set in ConfigModel
        ConfigModel.getInstance().setUserLocation(address);
        generalEstimateDto.setPostalCode(address.getPostalCode());
        generalEstimateDto.setLatitude(address.getLatitude());
        generalEstimateDto.setLongitude(address.getLongitute());
        generalEstimateDto.setFormattedAddress(address.getFormattedAddress());
        // Set the Settings parameter values
        generalEstimateDto.setRadius(sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50"));
        generalEstimateDto.setSortBy(sharedPreference.getString(getResources().getString(R.string.settings_key_sort_result_by), "distance"));
        /*
         * First record count, number of record user need to return, pass true
         * or false for all the records from the system.
         */
        generalEstimateDto.setFirstRecord("0");
        generalEstimateDto.setPageSize("10");
        generalEstimateDto.setReturnAll(true);
        // setting security token value in dto
        generalEstimateDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
        // set the payerId
        generalEstimateDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
        // call the UrgentCare Service
        makeUrgentCareServiceCall();
    }

    /**
     * Submits the urgent care request if a network connection is available.
     */
    public final void makeUrgentCareServiceCall() {

        if (NetworkUtil.isConnectedToInternet(getActivity().getApplication())) {
            // This is set when the request is submitted, not when results arrive, so onTabChanged
            // treats a pending search as obtained.
            isResultObtained = true;
            ((FindUrgentCareActivity) getActivity()).setProgerssDialogMessage(res.getString(R.string.searching_urgent_care_centers) + " "
                    + "Near" + " " + generalEstimateDto.getFormattedAddress());
            hasIOException = false;
            UrgentCareListener.getInstance().submitUrgentCareRequest(
                    900, generalEstimateDto,
                    new MsgHandler(this), this);
        } else {
            ((FindUrgentCareActivity) getActivity()).dismissProgressDialog();
            setErrorType(1004);
            showConnectionError();
        }
    }

    public final void populateUrgentCareResults() {
        // Requires urgentCareResponse with a non-null result. The MsgHandler completion case
        // checks both before calling this method.
        listProviderSearchResult = urgentCareResponse.getResult().getData();
        if (listProviderSearchResult.size() > 0) {
            // Content View which will have the content populated from the response
            View linearLayoutUrgentCareContent = view.findViewById(R.id.linearlayout_urgent_care_result_content);
            /*
             * Once the response is got, Loading the data by
             * Paging Technique.
             */
            loadMoreData = new ArrayList<ProviderSearchResult>();
            // The list has to be created before loadMore(0), because loadMore adds to this field.
            // The adapter below is built on this same instance, and later pages are appended to
            // it.
            loadMoreData = loadMore(0);
            // In-Network Centers
            textViewInNetworkCenters = (TextView) view.findViewById(R.id.textView_urgent_care_result_in_network_centers);
            setInNetworkTextView();
            // Button Why UseUrgentCare
            if (buttonWhyUseUrgentCare != null) {
                buttonWhyUseUrgentCare.setVisibility(View.VISIBLE);
            }
            // Result within miles from address
            TextView textViewResultsWithin = (TextView) view.findViewById(R.id.textView_urgent_care_result_within_address_text);
            // A radius of "50", which is also the default, is shown as "50+ miles". Any other
            // radius is shown as is.
            if (generalEstimateDto.getRadius().equalsIgnoreCase("50")) {
                textViewResultsWithin.setText("Results within 50+ miles of " + generalEstimateDto.getFormattedAddress());
            } else {
                textViewResultsWithin.setText("Results within " + generalEstimateDto.getRadius()
                        + " miles of "
                        + generalEstimateDto.getFormattedAddress());
            }
            // Here provider result list is sent to adapter and shown in listView.
            urgentCareListAdapter = new UrgentCareListAdapter(getActivity(), loadMoreData);
            listViewUrgentCareProviders.setAdapter(urgentCareListAdapter);
            // Setting the on scroll listener
            listViewUrgentCareProviders.setOnScrollListener(this);
            listViewUrgentCareProviders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent,
                                        final View view, final int position, final long id) {
                    final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
                    UrgentCareEvent uEvent = new UrgentCareEvent("com.pelvedex.app.tcc.control.UrgentCareEvent");
                    uEvent.setTypeOfEvent(2003);
                    // The position indexes the full result list. This works because the shown rows
                    // are always a prefix of that list, and the footer cannot be clicked.
                    uEvent.setProviderSearchResult(listProviderSearchResult.get(position));
                    dispatcher.dispatchEvent(uEvent);
                }
            });
            listViewUrgentCareProviders.setEmptyView(view.findViewById(android.R.id.empty));
            linearLayoutUrgentCareContent.setVisibility(View.VISIBLE);
        } else {
            showNoResultEmptyView();
        }
    }

    private void setInNetworkTextView() {
        if (textViewInNetworkCenters != null) {
            // Shows the total number of results returned, not the number of rows loaded so far.
            textViewInNetworkCenters.setText("In-network centers ("
                    + listProviderSearchResult.size()
                    + ")");
        }
    }

    /**
     * This is implementation of the call back method of OnScrollListener when
     * adding the listener.
     *
     * This method will load the response in page wise which will increase the
     * performance.
     *
     * @param view
     *            The view whose scroll state is being reported.
     * @param firstVisibleItem
     *            The index of the first visible item.
     * @param visibleItemCount
     *            The number of visible items.
     * @param totalItemCount
     *            The number of items in the list adapter.
     */
    @Override
    public final void onScroll(final AbsListView view,
                                 final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
        // While a delayed page load is pending, isLoading stays true, so scroll callbacks in the
        // next 500 ms do not queue another load for the same page.
        if (!isLoading) {
            // Load more when the last item is visible.
            int lastItem = (firstVisibleItem + visibleItemCount);
            if (lastItem == totalItemCount) {
                // The adapter's count includes the footer row.
                if (listViewUrgentCareProviders.getAdapter().getCount() - 1 < listProviderSearchResult.size()) {
                    isLoading = true;
                    // Show it when its loading....
                    mFooterView.setVisibility(View.VISIBLE);
                    // onScroll runs on the UI thread, so this Handler posts back to it. That lets
                    // the runnable change the adapter. The delay keeps the loading footer visible
                    // before the rows appear.
                    Handler handle = new Handler();
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left before the page is due has no activity to load it for.
                            if (getActivity() == null) {
                                return;
                            }
                            // Load the next page this is called only when the
                            // list view scroll state scrolled, it will fetch the
                            // next items count of value based on the Result
                            // Received from the Settings.
                            loadMoreData = loadMore(listViewUrgentCareProviders.getAdapter().getCount() - 1);
                            // Pass the Load more items to the adapter. So that
                            // the list view gets updated
                            urgentCareListAdapter.notifyDataSetChanged();
                            isLoading = false;
                        }
                    }, 500);
                }
            } else {
                // Hide it when its not loading...
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is implementation of the callback method of onScrollStateChanged
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Page wise loading of results, implementation is done by paging
     * technique.The item will be Loaded based on Setting value.
     *
     * @param start
     *            start value of the record count.
     * @return ArrayList<ProviderSearchResult>
     */
    public final ArrayList<ProviderSearchResult> loadMore(final int start) {
        // Page size from the settings
        String sizeString = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        int size;
        // A numeric setting is the page size. Any other value loads the whole result list in one
        // page. A size of 0 adds nothing.
        if (StringUtil.isNumeric(sizeString)) {
            size = Integer.parseInt(sizeString);
        } else {
            size = listProviderSearchResult.size();
        }
        // Appends to the loadMoreData field, which is the same list the adapter was built on, so
        // notifyDataSetChanged() is enough to show the new rows. For example, with a page size of
        // 10, start 20 and 25 results, items 20 to 24 are added and the loop returns when i
        // reaches 25.
        for (int i = start; i < (start + size); i++) {

            // stopping the Loop.
            if (i == listProviderSearchResult.size()) {
                return loadMoreData;
            }
            loadMoreData.add(listProviderSearchResult.get(i));
        }
        return loadMoreData;
    }

    /**
     * Show No Result Empty View.
     */
    public final void showNoResultEmptyView() {
        View linearLayoutUrgentCareContent = view.findViewById(R.id.linearlayout_urgent_care_result_content);
        // In-Network Centers
        TextView textViewInNetworkCenters = (TextView) view.findViewById(R.id.textView_urgent_care_result_in_network_centers);
        textViewInNetworkCenters.setText("In-network centers (0)");
        // Button Why UseUrgentCare
        if (buttonWhyUseUrgentCare != null) {
            buttonWhyUseUrgentCare.setVisibility(View.GONE);
        }
        // Result within miles from address
        TextView textViewResultsWithin = (TextView) view.findViewById(R.id.textView_urgent_care_result_within_address_text);
        // Radius or formatted address is null when no search has resolved a location, or after a
        // geocoder error cleared it.
        if ((generalEstimateDto.getRadius() != null) && (generalEstimateDto.getFormattedAddress() != null)) {
            if (generalEstimateDto.getRadius().equalsIgnoreCase("50")) {
                textViewResultsWithin.setText("Results within 50+ miles of " + generalEstimateDto.getFormattedAddress());
            } else {
                textViewResultsWithin.setText("Results within " + generalEstimateDto.getRadius() + " miles of "
                        + generalEstimateDto.getFormattedAddress());
            }
        } else {
            textViewResultsWithin.setText("No Location Found");
        }
        // Hide the list view
        ListView listViewUrgentCareProviders = (ListView) view.findViewById(R.id.listview_urgent_care_provider_result);
        // Removing the adapter clears any earlier rows, so only the empty view and the zero count
        // remain.
        listViewUrgentCareProviders.setAdapter(null);
        listViewUrgentCareProviders.setEmptyView(view.findViewById(android.R.id.empty));
        linearLayoutUrgentCareContent.setVisibility(View.VISIBLE);
    }

    /**
     * Receiving result from Settings Screen and check for settings key radius
     * and sort by change when result requested from Use current location.
     */
    @Override
    public final void onActivityResult(final int requestCode,
                                        final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // The stored location-service setting follows the GPS state after returning. With
                // GPS off, getLocationAddress takes the profile-address path.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // when LocationService is turned on updating the Shared
                    // Preference
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putBoolean(getResources().getString(R.string.settings_key_location_service), true);
                    editor.commit();
                    requestLocationUpdates();
                } else {
                    // when GPS is turned off then updating the Shared
                    // Preference
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putBoolean(getResources().getString(R.string.settings_key_location_service), false);
                    editor.commit();
                    getLocationAddress();
                }
                break;
            case 1002:
                // Checking the value for LocationService in shared preferences
                if (sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true)) {
                    requestLocationUpdates();
                } else {
                    getLocationAddress();
                }
                break;
            // Code 1112 is the request started from the settings icon in onCreateView. These codes
            // re-check the settings for changes.
            case 1112:
            case 1114:
            case 3333:
                settingsChangeEvent();
                break;
            default:
                TruvenLogger.println("default");
                break;
        }
    }

    /**
     * Compares the location-service setting and the active profile against the snapshots taken in
     * onCreate. Only a change in either one leads to a fresh location lookup. Otherwise only
     * radius, sort order and page size are checked.
     */
    public final void settingsChangeEvent() {
        // Here if settings location service is different from shared preference location service
        // which is saved and if both differ then ActiveProfileId also checked
        if ((sharedPreference.getBoolean(getResources().getString(R.string.settings_key_location_service), true) != isLocationServiceChanged)
                || !activeProfileId.equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId())) {
            // Since both differ so updating the variable with latest value and
            // Checking for call through GPS or from search.
            isLocationServiceChanged = sharedPreference.getBoolean(
                    getResources().getString(R.string.settings_key_location_service), true);
            activeProfileId = ConfigModel.getInstance().getActiveProfileId();
            if (getArguments().getInt(RESULT_REQUESTED_FROM) == CURRENT_LOCATION) {
                refreshPageOnSettingsChangeLocation();
            } else {
                refreshPageOnSettingChangeRadiusSort();
            }
        } else {
            refreshPageOnSettingChangeRadiusSort();
        }
    }

    /**
     * Method to refresh page on setting change location.
     */
    public final void refreshPageOnSettingsChangeLocation() {
        // Get the settings change value
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        if (NetworkUtil.isConnectedToInternet(findUrgentCareActivity.getApplication())) {
            // If Network Connection is true
            getLocationAddress();
        } else {
            // If Network is not available
            findUrgentCareActivity.dismissProgressDialog();
            // Error type 1002 has no positive-click action, so the current results stay on screen
            // after this connection error.
            setErrorType(1002);
            showConnectionError();
        }

    }

    /**
     * Method to refresh page on setting change radius and sort result by.
     */
    public final void refreshPageOnSettingChangeRadiusSort() {
        // If retrieval radius or sort results change
        if ((((generalEstimateDto.getRadius() != null) && (generalEstimateDto
                .getSortBy() != null))
                && (!sharedPreference.getString(
                getResources().getString(R.string.settings_key_radius), "50")
                .equalsIgnoreCase(generalEstimateDto.getRadius()) || !sharedPreference
                .getString(
                        getResources().getString(
                                R.string.settings_key_sort_result_by), "distance")
                .equalsIgnoreCase(generalEstimateDto.getSortBy())))) {
            // Get the settings change value
            settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
            if (NetworkUtil
                    .isConnectedToInternet(findUrgentCareActivity.getApplication())) {
                // If Network Connection is true
                generalEstimateDto.setRadius(sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50"));
                generalEstimateDto.setSortBy(sharedPreference.getString(getResources().getString(R.string.settings_key_sort_result_by), "distance"));
                // Scroll to first position
                listViewUrgentCareProviders.setSelection(0);
                ((FindUrgentCareActivity) getActivity())
                        .showProgressDialog(
                                "Please Wait",
                                "Searching Urgent Care Providers Near "
                                        + generalEstimateDto.getFormattedAddress());
                // Make the Service call for new Result
                makeUrgentCareServiceCall();
            } else {
                // If Network is not available
                findUrgentCareActivity.dismissProgressDialog();
                // As with the location refresh, type 1002 leaves the earlier results displayed.
                setErrorType(1002);
                showConnectionError();
            }
        } else {
            // When setting radius or sort option does't change Still result return
            // count can get change
            String currentResultReturnedSettings = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
            // settingsResultReturned holds the page size last applied. It is set in onCreate and
            // updated on each refresh, so this detects a page-size change made in Settings.
            if (!settingsResultReturned.equalsIgnoreCase(currentResultReturnedSettings)) {
                refreshPageOnSettingResultReturned();
            }
        }
    }

    /**
     * Method to refresh page on setting change of Result returned and filling
     * the list with new value used for Scroll listener values.
     */
    private void refreshPageOnSettingResultReturned() {
        // Get the settings change value
        settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
        if ((listViewUrgentCareProviders != null)
                && (listProviderSearchResult != null)
                && (listProviderSearchResult.size() > 0)
                && (loadMoreData != null)
                && (urgentCareListAdapter != null)) {
            // Emptying the shown rows leaves only the footer in the list. The next onScroll call
            // then sees the last row visible and reloads from index 0 with the new page size.
            loadMoreData.clear();
            urgentCareListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This class helps in handling the service call back result.
     */
    private static class MsgHandler extends
            WeakReferenceHandler<UrgentCareResultsFragment> {

        private static final String TAG = "FindUrgentCareActivity.MsgHandler";

        /**
         * public MsgHandler Constructor.
         *
         * @param reference
         *            Generic reference type.
         */
        public MsgHandler(final UrgentCareResultsFragment reference) {
            super(reference);
        }

        @Override
        protected final void handleMessage(
                final UrgentCareResultsFragment reference, final Message msg) {
            switch (msg.what) {
                case 9000:
                    TruvenLogger.log(TAG, "ON PROGRESS", Log.INFO);
                    break;
                case 9002:
                    TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
                    reference.findUrgentCareActivity.dismissProgressDialog();
                    // Results are shown only when a response was stored, the error manager finds
                    // no service error, and the result is present.
                    if (reference.urgentCareResponse != null
                            && (!reference.errorManager.serviceErrorCheck(reference.urgentCareResponse))
                            && reference.urgentCareResponse.getResult() !=null
                    ) {
                        reference.populateUrgentCareResults();
                    } else if (reference.errorManager.serviceErrorCheck(reference.urgentCareResponse)) {
                        String errMessage;
                        // Error code "TCC-000052" gets the token-expired message and type 1000. A
                        // positive click on that type opens the login screen. Other service errors
                        // use type 1005, which shows the empty-result view.
                        if (reference.urgentCareResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
                            errMessage = reference.getString(R.string.token_expired_error);
                            reference.setErrorType(1000);
                        } else {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.urgentCareResponse);
                            reference.setErrorType(1005);
                        }
                        reference.showErrorDialog(errMessage, reference.getErrorType());
                    }
                    break;
                case 9001:
                    reference.findUrgentCareActivity.dismissProgressDialog();
                    String errMessage;
                    if (reference.hasIOException) {
                        // A read timeout gets its own message from the error manager. Every other
                        // failure shows the generic error.
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                        } else {
                            errMessage = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errMessage = reference.getString(R.string.generic_error);
                    }
                    reference.setErrorType(1004);
                    reference.showErrorDialog(errMessage, reference.getErrorType());
                    break;
                default:
                    reference.findUrgentCareActivity.dismissProgressDialog();
                    break;
            }
        }
    }

    /**
     * This class handles the Geocoder response states.
     *
     */
    private static class MsgHandlerGeoCoding extends
            WeakReferenceHandler<UrgentCareResultsFragment> {
        /**
         * MsgHandlerGeoCoding Constructor. This passes a Weak Reference of
         * the fragment to sub classed Handler.
         *
         * @param reference
         *            UrgentCareResultsFragment
         */
        public MsgHandlerGeoCoding(final UrgentCareResultsFragment reference) {
            super(reference);
        }

        @Override
        protected final void handleMessage(
                final UrgentCareResultsFragment reference, final Message msg) {
            switch (msg.what) {
                case 1101:
                    // This class declares no TAG of its own, so it logs under the fragment's TAG.
                    Log.d(TAG, "Geocoder Complete");
                    GeocoderAddressDTO geoCoderAddress = msg.getData().getParcelable("addressObject");
                    reference.searchUrgentCareCenters(geoCoderAddress);
                    break;
                case 1102:
                    Log.d(TAG, "Geocoder Error");
                    reference.findUrgentCareActivity.dismissProgressDialog();
                    // Clearing the location fields means showNoResultEmptyView, run on the
                    // positive click of the 1005 dialog, prints "No Location Found". It also stops
                    // the "why use urgent care" event from carrying coordinates from an earlier
                    // search.
                    reference.generalEstimateDto.setLatitude(null);
                    reference.generalEstimateDto.setLongitude(null);
                    reference.generalEstimateDto.setPostalCode(null);
                    reference.generalEstimateDto.setFormattedAddress(null);
                    reference.setErrorType(1005);
                    reference.showErrorDialog(reference.res.getString(R.string.location_service_geocoder_error), reference.getErrorType());
                    break;
                default:
                    reference.findUrgentCareActivity.dismissProgressDialog();
                    break;
            }
        }
    }

    public final void setErrorType(final int errType) {
        errorType = errType;
    }

    public final int getErrorType() {
        return errorType;
    }

    public final void showErrorDialog(final String message, final int errType) {
        final TCCDialog dialog = TCCDialog.getInstance(getString(R.string.dialog_title_error),
                message,
                "OK",
                "Cancel",
                (errType == 1001) ? true : false,
                false, this, errType);
        dialog.showDialog(findUrgentCareActivity.getSupportFragmentManager());
    }

    @Override
    public void onDialogPositiveClick(TCCDialog dialog) {
        // Types 1000 and 1001 send the user to login, and types 1004 and 1005 show the
        // empty-result view. Any other type, including 1002, leaves the screen as it is.
        switch (dialog.getDialogType()) {
            case 1005:
                // Show no result view
                showNoResultEmptyView();
                break;
            case 1000:
            case 1001:
                showLoginScreen();
                break;
            case 1004:
                showNoResultEmptyView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogNegativeClick(TCCDialog dialog) {
        // Declining a 1001 dialog changes the stored error type to 1002, which has no
        // positive-click action.
        switch (dialog.getDialogType()) {
            case 1001:
                // Set flag for the specific error type.
                setErrorType(1002);
                break;
            default:
                break;
        }
    }

    /**
     * The application session is reinitialised before login starts. CLEAR_TOP plus finish()
     * removes this screen, so the back button cannot return to it.
     */
    private void showLoginScreen() {
        // If session is expired show login screen for session expired
        SessionManager.initializeApplication(getActivity());
        Intent i = new Intent(getActivity(),
                SSOLoginActivity.class);
        // Clear the activities above the login screen
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
    }

    // Show the connection error dialog.
    private void showConnectionError() {
        showErrorDialog(getString(R.string.connection_error), getErrorType());
    }

    /**
     * This is implementation of the interface method. This method is used for
     * getting the exception caught.
     */
    @Override
    public final void setException(final Exception e) {
        // The exception is kept for the failure case of MsgHandler, which checks its message for a
        // read timeout.
        this.hasIOException = true;
        this.exception = e;
    }

    /**
     * This is implementation of the interface method. This method is used to
     * get the response.
     */
    @Override
    public final void setResponse(final BaseResponse response) {
        // urgent care response.
        if (response instanceof UrgentCareResponse) {
            this.urgentCareResponse = (UrgentCareResponse) response;
        }
    }
}
