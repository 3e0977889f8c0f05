/*
 * Shows provider search results for a medical procedure. It works out the search location, asks
 * the provider-list service for matches, and lays them out as five sorted tabs, or as an
 * empty-results panel when nothing comes back. The location comes from one of three paths chosen
 * by the tab code in the launching bundle: a reverse-geocoded GPS fix or the geocoded profile
 * address, a favorite search used as stored, or the existing search address with the saved radius.
 * Service replies arrive through setResponse and setException and then through handler classes,
 * which go on to sorting, PDF email, favorite updates or a detail page. While the page is resumed,
 * toolbar and fragment actions reach it as dispatcher events, and a settings change leads to a new
 * request, a local re-sort or a notice to listeners. The search DTO is changed in place before
 * every request, so each request path sets its own search and print flags first.
 */
package com.pelvedex.app.tcc.findprovider;

import com.pelvedex.app.tcc.service.ServiceConstants;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.pelvedex.app.tcc.control.FindProviderResultEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.dto.AddFavoriteResponse;
import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.AgeGenderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.PrintProviderResponse;
import com.pelvedex.app.tcc.model.response.ProviderListResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.AddFavoritesListener;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.service.listeners.PrintProviderListener;
import com.pelvedex.app.tcc.service.listeners.ProviderListListener;
import com.pelvedex.app.tcc.util.EmailUtil;
import com.pelvedex.app.tcc.util.FavoriteUtil;
import com.pelvedex.app.tcc.util.GeocoderUtil;
import com.pelvedex.app.tcc.util.LocationUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.FindProviderResultFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Implements three callback sets: the error-dialog button callbacks, click handling for the
 * empty-results panel, and the LocationUtilListener methods requestLocationUpdates,
 * getCurrentLocationAddress and userProfileLocation.
 */
public class FindProviderResultActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, View.OnClickListener,
		LocationUtil.LocationUtilListener {
	/**
	 * FAVORITE_SAVE_EVENT selects the save branch in askUserPermissionForFavorite, and any other
	 * type passed there removes. The same value is also handed to addMenu in onCreateOptionsMenu.
	 */
	public static final int FAVORITE_SAVE_EVENT = 1002;
	public static final int FAVORITE_REMOVE_EVENT = 1003;

	// Variable Declarations
	private String medicalProcedureTitle;
	/**
	 * Title and description come from the launching bundle. The title also names a saved favorite
	 * and goes into the PDF email text, and both go into the favorite record.
	 */
	private String medicalProcedureDescription;
	/**
	 * Default preferences hold the user's settings: location service, radius, results returned and
	 * sort by. The second file, opened by name in onCreate, is used here only for the flag that
	 * records that the location check already ran.
	 */
	private SharedPreferences sharedPreference;
	private SharedPreferences sPrefsTruven;
	/**
	 * Snapshots of the sort-by and results-returned settings as last applied.
	 * refreshPageOnSettingChangeRadius compares them with the stored preferences to tell which
	 * setting changed.
	 */
	private String settingsSortBy;
	private String settingsResultReturned;
	/**
	 * Set by setException and read by the handlers' error branches. hasIOException is cleared
	 * before each request is submitted.
	 */
	private Exception exception;
	private boolean hasIOException;
	/**
	 * Active profile id as of the last load. settingsChangeEvent reloads the page when the current
	 * id differs.
	 */
	private String activeProfileId;
	private ViewPager viewpager;
	private ActionBar actionbar;
	private TCCTabAdapter adapter;
	private TccApplication tccApplication;
	private Resources res;
	private FragmentManager fragmentManager;
	private ProgressDialog progressDialog;
	private PrintProviderResponse printProviderResponse;
	private ErrorDialog errorDialog;
	private ErrorManager errorManager;
	private LocationManager locationManager;
	/**
	 * Latest reply of each service kind, stored by setResponse before the matching handler message
	 * is processed. providerResponse holds both list replies and detail replies.
	 */
	private ProviderListResponse providerResponse;
	private AddFavoriteResponse addFavoriteResponse;
	private BaseResponse favoriteDeleteResponse;
	private Bundle bundle;
	// Variable used for Sort Results as per selected tab
	public static final int NAME_SORT = 100;
	/**
	 * Sort keys. Each one is put into a tab's bundle under FIND_PROVIDER_RESULT_SORT_KEY and also
	 * selects a comparator in getComparator.
	 */
	public static final int DISTANCE_SORT = 111;
	public static final int QUALITY_SORT = 122;
	public static final int SPECIALTY_SORT = 133;
	public static final int COST_SORT = 144;

	// All private variable used to sort results of all tabs
	private ArrayList<ProviderListDTO> providerListDTO;
	/**
	 * providerListDTO is the raw result list from the last list reply. The five lists below are
	 * separate sorted copies of it, rebuilt by SortProviderAsyncTask.
	 */
	private ArrayList<ProviderListDTO> providerListDTOName;
	private ArrayList<ProviderListDTO> providerListDTODistance;
	private ArrayList<ProviderListDTO> providerListDTOQuality;
	private ArrayList<ProviderListDTO> providerListDTOSpeciality;
	private ArrayList<ProviderListDTO> providerListDTOCost;

	/**
	 * Tab code from the launching bundle, defaulting to 5001. getAddressBasedOnTabSelection and
	 * settingsChangeEvent branch on it.
	 */
	private int findProviderSelectedTab;
	private ScrollView scrollViewEmpty;
	private int errorType;
	/**
	 * HTML title built in onCreate from the provider type and the procedure title, used in the
	 * empty-results heading.
	 */
	private String titleProvider;
	private String providerType;
	private Location location;
	private ProviderSearchDTO providerSearchDto;
	/**
	 * Holds the location-service setting as last applied, not a change flag. settingsChangeEvent
	 * compares it with the stored setting.
	 */
	private boolean isLocationServiceChanged;
	private AddFavoritesDTO addFavoritesDto;
	/**
	 * Favorite id looked up when a removal is confirmed and kept until the delete reply arrives,
	 * because removeFromFavoriteSuccess matches on it.
	 */
	private String favoriteId;
	/**
	 * True when the favorite action should offer saving and false when it should offer removal. It
	 * is updated on resume, after sorting and after each favorite reply.
	 */
	private boolean showAddToFavorite;
	public static final String FIND_PROVIDER_RESULT_SORT_KEY = "find_provider_result_sort_key";
	public static final String FIND_PROVIDER_DETAIL_PROVIDER_DTO = "find_provider_detail_provider_dto";
	public static final String FIND_PROVIDER_DETAIL_BUNDLE = "find_provider_detail_bundle";

	/**
	 * Reads the settings and launch data, builds the title, then starts the location and search
	 * flow. The intent must carry the bundle extra, and ConfigModel must already hold a search DTO
	 * with a provider type, because both are dereferenced without checks. Provider types A and P
	 * each pick their own title, and any other value is treated as H.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_provider_result_activity);
		actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setIcon(android.R.color.transparent);
		actionbar.setTitle(TCCUtil.getInstance()
				.customFontForActionbarTitle(this,
						getString(R.string.cost_calculator_name)));
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setVisibility(View.VISIBLE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		tccApplication = (TccApplication) getApplication();
		res = getResources();
		fragmentManager = getSupportFragmentManager();

		// One progress dialog is reused by every request. Each path shows it, changes its message
		// and dismisses it when a reply or an error arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		errorManager = ConfigModel.getInstance().getErrorManager();

		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		sPrefsTruven = getSharedPreferences("tcc_shared_preferences",
				Context.MODE_PRIVATE);

		// The location-service setting defaults to true when it was never stored, the same default
		// used everywhere else in this class.
		isLocationServiceChanged = sharedPreference.getBoolean(
				res.getString(R.string.settings_key_location_service), true);
		settingsResultReturned = sharedPreference
				.getString(
						getResources().getString(
								R.string.settings_key_result_returned), "10");
		settingsSortBy = sharedPreference.getString(getResources().getString(
				R.string.settings_key_sort_result_by), "distance");

		activeProfileId = ConfigModel.getInstance().getActiveProfileId();
		// Starts as true and is set again in onResume and after sorting, from the favorite lookup
		// on the current search.
		showAddToFavorite = true;

		scrollViewEmpty = (ScrollView) findViewById(R.id.scrollview_find_provider_result_empty);
		scrollViewEmpty.setVisibility(View.GONE);

		bundle = getIntent().getBundleExtra("find_provider_activity_bundle");
		findProviderSelectedTab = bundle.getInt("find_provider_selected_tab",
				5001);
		medicalProcedureTitle = bundle.getString("medical_procrdure_code");
		medicalProcedureDescription = bundle
				.getString("medical_procrdure_description");

		providerSearchDto = ConfigModel.getInstance().getProviderSearchDto();
		if (providerSearchDto.getProviderType().equalsIgnoreCase("A")) {
			titleProvider = "<i>Physician and Hospital/Facility for </i> <b>"
					+ medicalProcedureTitle + "</b>";
			providerType = "A";
		} else if (providerSearchDto.getProviderType().equalsIgnoreCase("P")) {
			titleProvider = "<i>Physicians for </i> <b>"
					+ medicalProcedureTitle + "</b>";
			providerType = "P";
		} else {
			titleProvider = "<i>Hospital/Facility for </i> <b>"
					+ medicalProcedureTitle + "</b>";
			providerType = "H";
		}
		// Starts the first search. Results arrive later through the handler classes.
		getAddressBasedOnTabSelection();
	}

	/**
	 * Registers the event listener first, then dispatches 6007 when the current search is already
	 * a favorite and 6006 otherwise. This activity's own listener also receives these events, but
	 * it has no case for them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		addListeners();
		if (FavoriteUtil.isFavoriteProvider(providerSearchDto)) {
			showAddToFavorite = false;
			final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
			final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
					"com.pelvedex.app.tcc.control.FindProviderResultEvent");
			findProviderResultButtonEvent.setTypeOfEvent(6007);
			dispatcher.dispatchEvent(findProviderResultButtonEvent);
		} else {
			showAddToFavorite = true;
			final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
			final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
					"com.pelvedex.app.tcc.control.FindProviderResultEvent");
			findProviderResultButtonEvent.setTypeOfEvent(6006);
			dispatcher.dispatchEvent(findProviderResultButtonEvent);
		}
	}

	/**
	 * Unregisters so that dispatcher events sent while the page is hidden do not run actions on
	 * it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		removeListeners();
	}

	/**
	 * Passes menu item ids to the base class helper. Id 104 is the same id that
	 * startSettingsActivity sends to the menu handler.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds Menu Items using the methods in BaseFragmentActivity
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		addMenu(showIds, menu, FAVORITE_SAVE_EVENT,
				getString(R.string.about_cost_calculator));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Every menu selection goes through the base class menu object.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * Opens settings by simulating a selection of menu id 104. The return is handled in
	 * onActivityResult.
	 */
	private void startSettingsActivity() {
		getTruvenMenu().onItemSelected(104);
	}

	/**
	 * Based on the tab open the address of the user is fetched
	 */
	public void getAddressBasedOnTabSelection() {
		// Only tab 5001 resolves a location. On the first visit the flag is committed before the
		// location-service check starts, so the check runs only while that flag is unset. Later
		// visits go straight to getLocationAddress.
		if (findProviderSelectedTab == 5001) {
			if (sPrefsTruven.getBoolean(
					"has_user_answered_location_alert_find_provider", false)) {
				getLocationAddress();
			} else {
				// Updating preference in shared preference file
				final SharedPreferences.Editor sPrefsEditorLocation = sPrefsTruven
						.edit();
				sPrefsEditorLocation.putBoolean(
						"has_user_answered_location_alert_find_provider", true);
				sPrefsEditorLocation.commit();
				getLocationService();
			}
		} else if (findProviderSelectedTab == 5005) {
			// Tab 5005 searches with the DTO exactly as stored, without resetting the radius or
			// the service codes.
			calledFromFavoriteActivity();
		} else {
			otherTabSelected();
		}
	}

	/**
	 * The result of the check comes back through the LocationUtilListener methods implemented
	 * below.
	 */
	private void getLocationService() {
		LocationUtil locationUtil = new LocationUtil(this, 2);
		locationUtil.getLocationService();
	}

	/**
	 * Starts location updates in the application object, then resolves the address from whatever
	 * fix ConfigModel holds at that moment.
	 */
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
	 * Falls back to the profile address when there is no stored fix, the location-service setting
	 * is off, or GPS is disabled; any one of these is enough. Otherwise it sends a
	 * reverse-geocoding query with the fix, for example latlng=40.5,-74.2, and MsgHandlerGeoCoding
	 * continues with searchProviderCentersUsingCurrentLocation. The tabs are cleared first so the
	 * old result pages disappear while the new search runs.
	 */
	public void getLocationAddress() {
		actionbar.removeAllTabs();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		location = ConfigModel.getInstance().getLocation();
		if (location == null
				|| !sharedPreference.getBoolean(getResources().getString(
						R.string.settings_key_location_service), true)
				|| !locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			searchProviderCenterUsingAddressDto();
		} else {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				showProgressDialog("Please Wait", "Finding Providers..");

				new GeocoderUtil(new MsgHandlerGeoCoding(this))
						.execute(ServiceConstants.getGeocoderUrl() + "?sensor=false&latlng="
								+ location.getLatitude()
								+ ","
								+ location.getLongitude());
			} else {
				// Error type 1004 makes the dialog's positive button close the page.
				dismissProgressDialog();
				setErrorType(1004);
				showConnectionError();
			}
		}
	}

	/**
	 * LocationUtil gives the profile address back through userProfileLocation.
	 */
	public void searchProviderCenterUsingAddressDto() {
		final LocationUtil locationUtil = new LocationUtil(this, 2);
		locationUtil.getUserProfileLocation();
	}

	/*
	 * Geocodes the address of the user profile
	 */
	@Override
	public void userProfileLocation(String address) {
		// URL-encodes the address so that spaces and commas survive the query: "12 Main St,
		// Springfield" becomes "12+Main+St%2C+Springfield". The geocoded result then takes the
		// same route as a GPS fix.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog("Please Wait", "Finding Providers..");
			try {
				new GeocoderUtil(new MsgHandlerGeoCoding(this))
						.execute(ServiceConstants.getGeocoderUrl() + "?address="
								+ URLEncoder.encode(address, "UTF-8")
								+ "&sensor=true");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch only closes
				// the dialog and prints the trace.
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
	 * Copies the geocoded point and address into the search, applies the saved radius (default 50)
	 * and joins any extra service codes. No progress dialog is opened here because the geocoding
	 * step already opened one. The radius preference must parse as an integer, or parseInt throws.
	 */
	public void searchProviderCentersUsingCurrentLocation(
			GeocoderAddressDTO geoCoderAddress) {
		AddressInfo addressDto = new AddressInfo();
		addressDto.setLatitude(geoCoderAddress.getLatitude());
		addressDto.setLongitude(geoCoderAddress.getLongitute());
		addressDto.setZipCode(geoCoderAddress.getPostalCode());
		addressDto.setFullAddress(geoCoderAddress.getFormattedAddress());
		providerSearchDto.setAddress(addressDto);
		providerSearchDto.setDistance(Integer.parseInt(sharedPreference
				.getString(
						getResources().getString(R.string.settings_key_radius),
						"50")));

		if (ConfigModel.getInstance().getCurrentEstimate() != null
				&& ConfigModel.getInstance().getCurrentEstimate()
						.getAdditionalServiceCodes() != null) {
			ArrayList<String> additionalServices = ConfigModel.getInstance()
					.getCurrentEstimate().getAdditionalServiceCodes();
			// Joins the codes with commas and no trailing comma, so [A1, B2, C3] becomes
			// "A1,B2,C3". An empty list gives an empty string, which is still set on the DTO.
			String additionalServicesString = "";
			if (additionalServices != null && additionalServices.size() > 0) {
				for (int i = 0; i < additionalServices.size(); i++) {
					additionalServicesString += additionalServices.get(i);
					if (((i + 1) < additionalServices.size())) {
						additionalServicesString += ",";
					}
				}
			}
			providerSearchDto
					.setAdditionalServicesCodes(additionalServicesString
							.toString());
		}

		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			makeServiceRequestToGetProviderList();
		} else {
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}
	}

	/**
	 * Keeps the address already in the search DTO and refreshes only the radius and the extra
	 * service codes. makeServiceRequestToGetProviderList reads that address, so it must already be
	 * set when this tab is used.
	 */
	public void otherTabSelected() {
		actionbar.removeAllTabs();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		providerSearchDto.setDistance(Integer.parseInt(sharedPreference
				.getString(
						getResources().getString(R.string.settings_key_radius),
						"50")));

		if (ConfigModel.getInstance().getCurrentEstimate() != null
				&& ConfigModel.getInstance().getCurrentEstimate()
						.getAdditionalServiceCodes() != null) {
			ArrayList<String> additionalServices = ConfigModel.getInstance()
					.getCurrentEstimate().getAdditionalServiceCodes();
			String additionalServicesString = "";
			if (additionalServices != null && additionalServices.size() > 0) {
				for (int i = 0; i < additionalServices.size(); i++) {
					additionalServicesString += additionalServices.get(i);
					if (((i + 1) < additionalServices.size())) {
						additionalServicesString += ",";
					}
				}
			}
			providerSearchDto
					.setAdditionalServicesCodes(additionalServicesString
							.toString());
		}

		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog("Please Wait", "Finding Providers..");
			makeServiceRequestToGetProviderList();
		} else {
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}
	}

	/**
	 * Uses the search DTO as stored, which keeps the favorite's own radius and codes.
	 */
	public void calledFromFavoriteActivity() {
		actionbar.removeAllTabs();
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog("Please Wait", "Finding Providers..");
			makeServiceRequestToGetProviderList();
		} else {
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}
	}

	/**
	 * Fills the per-request fields and submits request 400 with MsgHandler as the receiver.
	 * Provider id and sequence number are cleared because makeServiceCallToGetProviderDetails sets
	 * them on the same DTO, and a list search must not carry them. The search address is also
	 * saved to ConfigModel as the user location.
	 */
	public void makeServiceRequestToGetProviderList() {
		setProgerssDialogMessage("Finding Providers near "
				+ providerSearchDto.getAddress().getFullAddress());

		providerSearchDto.setPayerId(ConfigModel.getInstance()
				.getLoginResponse().getConsumerPlanInfo().getPayerId());
		providerSearchDto.setSecurityToken(ConfigModel.getInstance()
				.getSecurityToken());
		providerSearchDto.setProviderSearch(true);
		providerSearchDto.setPrintProvider(false);
		// The age and gender of the active profile are sent with each list search.
		AgeGenderDTO ageGenderDto = TCCUtil.getInstance()
				.getAgeGenderofActiveProfile();
		providerSearchDto.setAge(ageGenderDto.getAge());
		providerSearchDto.setMemberGender(ageGenderDto.getMemberGender());
		providerSearchDto.setProviderId(null);
		providerSearchDto.setSeqNo(null);
		final GeocoderAddressDTO geoCoderAddress = new GeocoderAddressDTO(
				providerSearchDto.getAddress().getFullAddress(), providerSearchDto
						.getAddress().getLatitude(), providerSearchDto
						.getAddress().getLongitude(), providerSearchDto
						.getAddress().getZipCode());
		ConfigModel.getInstance().setUserLocation(geoCoderAddress);

		// Make a Request to Get Provider List
		hasIOException = false;
		ProviderListListener.getInstance().submitProviderListRequest(
				400, providerSearchDto,
				new MsgHandler(this), this);
	}

	/**
	 * Keeps a reference to the reply's result list. A non-empty list is sorted off the main
	 * thread, and the progress dialog stays up until onPostExecute; an empty list shows the empty
	 * panel at once.
	 */
	public void goToProviderResults() {
		providerListDTO = providerResponse.getResults();
		if (providerListDTO.size() > 0) {
			new SortProviderAsyncTask().execute();
		} else {
			dismissProgressDialog();
			showNoResultEmptyView();
		}

	}

	/**
	 * Replaces the pager with the empty panel. The heading adds "(0)" to the provider title. The
	 * address line says "50+ miles" when the stored radius is exactly "50", otherwise it shows the
	 * DTO's radius. It reads "No Location Found" when the search has no address, as after a
	 * geocoding error.
	 */
	public void showNoResultEmptyView() {
		viewpager.setVisibility(View.GONE);
		scrollViewEmpty.setVisibility(View.VISIBLE);

		TextView textViewTitle = (TextView) findViewById(R.id.textView_find_provider_result_empty_title);
		textViewTitle.setText(Html.fromHtml(titleProvider + "<b> (0)</b>"));

		TextView textViewAddress = (TextView) findViewById(R.id.textView_find_provider_result_empty_within_address_text);
		if (providerSearchDto.getAddress() != null
				&& providerSearchDto.getAddress().getFullAddress() != null) {
			if (sharedPreference
					.getString(
							getResources().getString(
									R.string.settings_key_radius), "50")
					.equalsIgnoreCase("50")) {
				textViewAddress.setText("Results within 50+ miles of "
						+ providerSearchDto.getAddress().getFullAddress());
			} else {
				textViewAddress
						.setText("Results within "
								+ providerSearchDto.getDistance()
								+ " miles of "
								+ providerSearchDto.getAddress()
										.getFullAddress());
			}
		} else {
			textViewAddress.setText("No Location Found");
		}

		ImageView imageViewSettings = (ImageView) findViewById(R.id.imageView_find_provider_result_empty_settings);
		imageViewSettings.setOnClickListener(this);

		Button buttonGoBack = (Button) findViewById(R.id.button_find_provider_result_empty_go_back);
		buttonGoBack.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.textView_find_provider_result_empty_options_right_criteria);
		// The span covers the character at index 81 of the string resource and replaces it with
		// the settings icon. The text must be at least 82 characters long or setSpan throws, and
		// editing the string moves the place where the icon lands.
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				getResources().getString(
						R.string.make_sure_you_filtered_your_search));
		Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
				R.drawable.settings_green);
		ImageSpan imageSpan = new ImageSpan(bitMap);
		// Sets the image in the Textview with the help of ImageSpan.
		ssb.setSpan(imageSpan, 81, 82, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		// Sets the ImageSpan to the TextView.
		textView.setText(ssb);
	}

	/**
	 * Handles the two controls on the empty panel.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_find_provider_result_empty_settings:
			startSettingsActivity();
			break;
		case R.id.button_find_provider_result_empty_go_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Each comparator orders by one key and, on a tie, falls back to getSortUsingSettingsSortBy,
	 * so providers that are equal on the tab's key follow the user's sort setting. A type outside
	 * the five constants leaves the comparator null.
	 */
	public Comparator<ProviderListDTO> getComparator(final int type) {
		Comparator<ProviderListDTO> comparator = null;
		switch (type) {
		case NAME_SORT:
			comparator = new Comparator<ProviderListDTO>() {
				public int compare(ProviderListDTO lhs, ProviderListDTO rhs) {
					int temp = 0;
					switch (getSortUsingName(lhs, rhs)) {
					case -1:
						temp = -1;
						break;
					case 0:
						temp = getSortUsingSettingsSortBy(lhs, rhs);
						break;
					case 1:
						temp = 1;
						break;
					}
					return temp;
				}
			};
			break;
		case DISTANCE_SORT:
			comparator = new Comparator<ProviderListDTO>() {
				public int compare(ProviderListDTO lhs, ProviderListDTO rhs) {
					int temp = 0;
					switch (getSortUsingDistance(lhs, rhs)) {
					case -1:
						temp = -1;
						break;
					case 0:
						temp = getSortUsingSettingsSortBy(lhs, rhs);
						break;
					case 1:
						temp = 1;
						break;

					}
					return temp;
				}
			};
			break;
		case QUALITY_SORT:
			comparator = new Comparator<ProviderListDTO>() {
				public int compare(ProviderListDTO lhs, ProviderListDTO rhs) {
					int temp = 0;
					switch (getSortUsingQuality(lhs, rhs)) {
					case -1:
						temp = -1;
						break;
					case 0:
						temp = getSortUsingSettingsSortBy(lhs, rhs);
						break;
					case 1:
						temp = 1;
						break;

					}
					return temp;
				}
			};
			break;
		case SPECIALTY_SORT:
			comparator = new Comparator<ProviderListDTO>() {
				public int compare(ProviderListDTO lhs, ProviderListDTO rhs) {
					int temp = 0;
					switch (getSortUsingSpeciality(lhs, rhs)) {
					case -1:
						temp = -1;
						break;
					case 0:
						temp = getSortUsingSettingsSortBy(lhs, rhs);
						break;
					case 1:
						temp = 1;
						break;

					}
					return temp;
				}
			};
			break;
		case COST_SORT:
			comparator = new Comparator<ProviderListDTO>() {
				public int compare(ProviderListDTO lhs, ProviderListDTO rhs) {
					int temp = 0;
					switch (getSortUsingCost(lhs, rhs)) {
					case -1:
						temp = -1;
						break;
					case 0:
						temp = getSortUsingSettingsSortBy(lhs, rhs);
						break;
					case 1:
						temp = 1;
						break;
					// -100 means a liability failed to parse. The settings tie-break then runs
					// only when StringUtil.isNumeric gives the same answer for both liabilities.
					// Otherwise temp stays 0 and the pair compares as equal.
					case -100:
						if ((!StringUtil.isNumeric(lhs.getPatientLiability()) && !StringUtil
								.isNumeric(rhs.getPatientLiability()))
								|| (StringUtil.isNumeric(lhs
										.getPatientLiability()) && StringUtil
										.isNumeric(rhs.getPatientLiability()))) {
							temp = getSortUsingSettingsSortBy(lhs, rhs);
						}
						break;
					}
					return temp;
				}
			};
			break;
		}
		return comparator;
	}

	/**
	 * Case-insensitive name order mapped to -1, 0 or 1, so "apple" and "Apple" tie and go on to
	 * the tie-break. A null provider or name on either side counts as a tie.
	 */
	private int getSortUsingName(ProviderListDTO lhs, ProviderListDTO rhs) {
		int flag = 0;
		if (lhs != null && lhs.get_name() != null && rhs != null
				&& rhs.get_name() != null) {
			if (lhs.get_name().compareToIgnoreCase(rhs.get_name()) != 0) {
				if (lhs.get_name().compareToIgnoreCase(rhs.get_name()) > 0) {
					flag = 1;
				} else {
					flag = -1;
				}
			}
		}
		return flag;
	}

	/**
	 * Parses both distances as doubles and puts the smaller first, so "2.5" against "10" gives -1.
	 * If either distance is null or fails StringUtil.isNumeric, the pair ties and is left to the
	 * next key.
	 */
	private int getSortUsingDistance(ProviderListDTO lhs, ProviderListDTO rhs) {
		int flag = 0;
		if (lhs != null && lhs.get_distance() != null
				&& StringUtil.isNumeric(lhs.get_distance()) && rhs != null
				&& rhs.get_distance() != null
				&& StringUtil.isNumeric(rhs.get_distance())) {
			Double change1 = Double.valueOf(lhs.get_distance());
			Double change2 = Double.valueOf(rhs.get_distance());
			if (change1.equals(change2) == false) {
				if (change1 > change2) {
					flag = 1;
				} else {
					flag = -1;
				}
			}

		}
		return flag;
	}

	/**
	 * Orders by quality rating, highest first: ratings 4 and 2 give -1, so the 4 sorts first.
	 * Equal ratings or a null provider give a tie.
	 */
	private int getSortUsingQuality(ProviderListDTO lhs, ProviderListDTO rhs) {
		int flag = 0;
		if (lhs != null && rhs != null
				&& lhs.getQualityRating() != rhs.getQualityRating()) {
			if (lhs.getQualityRating() < rhs.getQualityRating()) {
				flag = 1;
			} else {
				flag = -1;
			}
		}
		return flag;
	}

	/**
	 * Compares only the first specialty of each provider, case-insensitively. A provider with an
	 * empty or null specialty list sorts after those with one; two such providers compare as equal.
	 */
	private int getSortUsingSpeciality(ProviderListDTO lhs, ProviderListDTO rhs) {
		int flag = 0;
		if (lhs != null && lhs.getProviderSpecialties() != null
				&& lhs.getProviderSpecialties().size() > 0 && rhs != null
				&& rhs.getProviderSpecialties() != null
				&& rhs.getProviderSpecialties().size() > 0) {
			if (lhs.getProviderSpecialties().get(0)
					.getSpecialty()
					.compareToIgnoreCase(
							rhs.getProviderSpecialties()
									.get(0).getSpecialty()) == 0) {
				flag = 0;
			} else {
				if (lhs.getProviderSpecialties().get(0)
						.getSpecialty()
						.compareToIgnoreCase(
								rhs
										.getProviderSpecialties().get(0)
										.getSpecialty()) > 0) {
					flag = 1;
				} else {
					flag = -1;
				}
			}

		} else if (rhs != null && rhs.getProviderSpecialties() != null
				&& rhs.getProviderSpecialties().size() > 0) {
			flag = 1;
		} else if (lhs != null && lhs.getProviderSpecialties() != null
				&& lhs.getProviderSpecialties().size() > 0) {
			flag = -1;
		}
		return flag;
	}

	/**
	 * Parses both patient liabilities with the US number format and puts the lower one first, so
	 * "1,250.00" parses to 1250.0 and sorts after "99". Any parse failure is caught and returned
	 * as -100, which the cost comparator handles. A null liability on either side gives a tie.
	 */
	public int getSortUsingCost(ProviderListDTO lhs, ProviderListDTO rhs) {
		int flag = 0;
		if (lhs != null && lhs.getPatientLiability() != null && rhs != null
				&& rhs.getPatientLiability() != null) {
			try {
				Double change1 = convertStringToDouble(lhs
						.getPatientLiability());
				Double change2 = convertStringToDouble(rhs
						.getPatientLiability());
				if (change1.equals(change2) == false) {
					if (change1 > change2) {
						flag = 1;
					} else {
						flag = -1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = -100;
			}

		}
		return flag;
	}

	/**
	 * Secondary order from the sort-by preference, read again on every call. When it is "distance"
	 * (the default) it orders by distance, then by name; otherwise by name only.
	 */
	public int getSortUsingSettingsSortBy(ProviderListDTO lhs,
			ProviderListDTO rhs) {
		int temp;
		if (sharedPreference.getString(
				getResources().getString(R.string.settings_key_sort_result_by),
				"distance").equalsIgnoreCase("distance")) {
			temp = getSortUsingDistance(lhs, rhs);
			if (temp == 0) {
				temp = getSortUsingName(lhs, rhs);
			}
		} else {
			temp = getSortUsingName(lhs, rhs);
		}
		return temp;
	}

	/**
	 * Uses the US format, so commas are grouping separators and the dot is the decimal mark
	 * whatever the device locale. parse reads the longest number at the start, so "12abc" gives
	 * 12. It throws ParseException when the string does not start with a number, as with "$100".
	 */
	public static double convertStringToDouble(String costStr)
			throws ParseException {
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		return format.parse(costStr).doubleValue();
	}

	/**
	 * Guarded with hasListener so that repeated resumes never register the same listener twice.
	 */
	private void addListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
				findProviderResultButtonEventListener) == false) {
			dispatcher.addListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
					findProviderResultButtonEventListener);
		}
	}

	private void removeListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
				findProviderResultButtonEventListener)) {
			dispatcher.removeListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
					findProviderResultButtonEventListener);
		}
	}

	/**
	 * Maps dispatcher event types to actions: 6001 emails the PDF, 6002 asks to save a favorite,
	 * 6003 loads details for the provider carried by the event, 6004 opens settings and 6005 asks
	 * to remove the favorite. Other types, including the ones this activity dispatches itself, are
	 * ignored.
	 */
	private final IEventListener findProviderResultButtonEventListener = new IEventListener() {

		public void onEvent(final IEvent event) {
			final FindProviderResultEvent findProviderButtonEvent = (FindProviderResultEvent) event;
			switch (findProviderButtonEvent.getTypeOfEvent()) {
			case 6001:
				emailPdf();
				break;
			case 6002:
				addToFavourite();
				break;
			case 6003:
				makeServiceCallToGetProviderDetails(findProviderButtonEvent
						.getProviderListDto());
				break;
			case 6004:
				startSettingsActivity();
				break;
			case 6005:
				removeFromFavorite();
				break;
			}
		}
	};

	/**
	 * Turns the same search DTO into a print request: search flag off, print flag on and no
	 * provider id. It submits request 401, and MsgHandler's messages 4003 to 4005 report the
	 * outcome.
	 */
	public void emailPdf() {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog(getString(R.string.please_wait),
					"Generating Pdf..");
			providerSearchDto.setProviderSearch(false);
			providerSearchDto.setPrintProvider(true);
			providerSearchDto.setProviderId(null);
			providerSearchDto.setSeqNo(null);
			providerSearchDto.setPayerId(ConfigModel.getInstance()
					.getLoginResponse().getConsumerPlanInfo().getPayerId());
			providerSearchDto.setSecurityToken(ConfigModel.getInstance()
					.getSecurityToken());
			hasIOException = false;
			PrintProviderListener.getInstance().submitPrintProviderRequest(
					401, providerSearchDto, new MsgHandler(this), this);
		} else {
			// Error type 1002 leaves the page open when the dialog is confirmed.
			dismissProgressDialog();
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * Saves the returned PDF data as a cached file under the configured file name, then opens an
	 * email chooser and passes the same name to the intent builder. The recipient is the user's
	 * messaging email when it is known and null otherwise. HTML entities in the title are
	 * unescaped, so "&amp;" becomes "&". The progress dialog is dismissed before the chooser
	 * opens.
	 */
	private void emailPdfSuccess() {
		try {
			EmailUtil.getInstance().createCachedFile(
					this,
					res.getString(R.string.pdf_find_provider_name),
					printProviderResponse.getProviderSearchPDF());
			String to = null;
			if (ConfigModel.getInstance().getNotificationResponse() != null
					&& ConfigModel.getInstance().getNotificationResponse()
							.getMessagingPrefs() != null) {
				to = ConfigModel.getInstance().getNotificationResponse()
						.getMessagingPrefs().getEmailAddress();
			}
			String subject = res.getString(R.string.pdf_find_provider_subject);
			String text = res.getString(R.string.pdf_find_provider_text)
					+ StringEscapeUtils.unescapeHtml4(medicalProcedureTitle);
			dismissProgressDialog();
			startActivity(Intent.createChooser(EmailUtil.getInstance()
					.getSendEmailIntent(this, to, subject, text,
							res.getString(R.string.pdf_find_provider_name)),
					res.getString(R.string.pdf_send_email)));
		} catch (ActivityNotFoundException e) {
			// Java requires this narrower exception to be caught before the general Exception
			// clause. It covers devices where nothing handles the email intent.
			e.printStackTrace();
			dismissProgressDialog();
			showErrorDialog(
					res.getString(R.string.dialog_title_error),
					res.getString(R.string.pdf_there_is_no_application_in_your_device_to_send_email));
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
			showErrorDialog(res.getString(R.string.dialog_title_error),
					res.getString(R.string.pdf_error_while_generating_pdf));
		}
	}

	/**
	 * Only asks for confirmation. The save starts from the dialog's positive button.
	 */
	public void addToFavourite() {
		askUserPermissionForFavorite("Save to Favorites",
				"save this provider search criterion to your favorites?",
				"Save", FAVORITE_SAVE_EVENT);
	}

	/**
	 * Builds a confirmation that cannot be cancelled, with the message prefixed by "Would you like
	 * to ". The type decides the action: FAVORITE_SAVE_EVENT saves and any other value removes.
	 * Cancel does nothing.
	 */
	private void askUserPermissionForFavorite(String title, String message,
			String permission, final int type) {
		final AlertDialog.Builder alerdialogbuilder = new AlertDialog.Builder(
				this);
		alerdialogbuilder.setCancelable(false);
		alerdialogbuilder.setTitle(title);
		alerdialogbuilder.setMessage("Would you like to " + message);
		alerdialogbuilder.setPositiveButton(permission,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (type == FAVORITE_SAVE_EVENT) {
							userPermissionGrantedToSave();
						} else {
							userPermissionGrantedToRemove();
						}
					}
				});
		alerdialogbuilder.setNegativeButton("Cancel", null);
		alerdialogbuilder.show();
	}

	/**
	 * Builds the add-favorite request for the active profile, with the procedure title as the
	 * favorite's name and a snapshot of the current search as its content, then submits it.
	 */
	public void userPermissionGrantedToSave() {
		addFavoritesDto = new AddFavoritesDTO();
		addFavoritesDto.setSecurityToken(ConfigModel.getInstance()
				.getSecurityToken());
		addFavoritesDto.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		addFavoritesDto.setFvoriteType("E");
		addFavoritesDto.setFavoriteName(medicalProcedureTitle);
		addFavoritesDto.setViewInProfile("Y");
		addFavoritesDto.setDocumenTypeId(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PROVIDER);
		addFavoritesDto.setDocumentTypeProviderDto(getDocumentTypeProviderDto());
		addFavoriteDto();
	}

	/**
	 * Snapshots the current search into a favorite record. Radius and distance both take the
	 * search distance, the ids start empty, and the address fields come from the search address,
	 * which must be non-null here.
	 */
	public DocumentTypeProviderDTO getDocumentTypeProviderDto() {
		DocumentTypeProviderDTO documentTypeProviderTypeDto = new DocumentTypeProviderDTO();

		documentTypeProviderTypeDto.setFavId("");
		documentTypeProviderTypeDto.setProviderId("");
		documentTypeProviderTypeDto.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		documentTypeProviderTypeDto.setType("E");
		documentTypeProviderTypeDto.setDisplayName(providerSearchDto
				.getProviderName());
		documentTypeProviderTypeDto.setEstimateServiceCode(providerSearchDto
				.getServiceCode());
		documentTypeProviderTypeDto.setPostalCode(providerSearchDto
				.getAddress().getZipCode());
		documentTypeProviderTypeDto.setLatitude(providerSearchDto.getAddress()
				.getLatitude());
		documentTypeProviderTypeDto.setLongitude(providerSearchDto.getAddress()
				.getLongitude());
		documentTypeProviderTypeDto.setKeyword(medicalProcedureTitle);
		documentTypeProviderTypeDto.setRadius(providerSearchDto.getDistance());
		documentTypeProviderTypeDto
				.setSpecialty(providerSearchDto.getSpecialty());
		documentTypeProviderTypeDto.setDistance(providerSearchDto.getDistance());
		documentTypeProviderTypeDto.setGender(providerSearchDto.getGender());
		documentTypeProviderTypeDto.setProviderType(providerSearchDto
				.getProviderType());
		documentTypeProviderTypeDto.setProviderCategory(providerSearchDto
				.getProviderCategory());
		documentTypeProviderTypeDto.setSpecialtyCategory("");
		documentTypeProviderTypeDto.setProviderFilterScenario(providerSearchDto
				.getProviderFilterScenario());
		documentTypeProviderTypeDto.setProcedureName(medicalProcedureTitle);
		documentTypeProviderTypeDto.setDescription(medicalProcedureDescription);
		documentTypeProviderTypeDto.setFormattedAddress(providerSearchDto
				.getAddress().getFullAddress());
		documentTypeProviderTypeDto
				.setAdditionalServicesCodes(providerSearchDto
						.getAdditionalServicesCodes());
		documentTypeProviderTypeDto
				.setQuality(providerSearchDto.isQualityDistinctions());
		return documentTypeProviderTypeDto;
	}

	/**
	 * Submits request 99000. MsgHandlerFavorite's messages 100022, 10044 and 100033 report
	 * progress, completion and failure.
	 */
	private void addFavoriteDto() {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog(getString(R.string.please_wait),
					"Adding To Favorites");
			hasIOException = false;
			AddFavoritesListener.getInstance().submitFavoritesResponseSearch(
					99000, addFavoritesDto, new MsgHandlerFavorite(this), this);
		} else {
			dismissProgressDialog();
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * Adds the new favorite, stamped with the id from the reply, to the favorites list cached in
	 * ConfigModel, so the cached list includes it without a reload. That cached favorites response
	 * must already exist. The action then switches to removal, and 6007 is dispatched, the same
	 * event onResume sends for an existing favorite.
	 */
	private void addToFavoriteSuccess() {
		// Update ConfigModel favoritesResponse
		if (addFavoritesDto != null) {
			FavoritesResponse favoriteResponse = ConfigModel.getInstance()
					.getAllFavoriteResponse();
			FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
			ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDto = favoritesDto
					.getProviders();
			DocumentTypeProviderDTO documentTypeProviderDto = addFavoritesDto
					.getDocumentTypeProviderDto();
			documentTypeProviderDto.setFavId(addFavoriteResponse.getFavId());
			listFavoriteProviderDto.add(documentTypeProviderDto);
			favoritesDto.setProviders(listFavoriteProviderDto);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
		}
		showAddToFavorite = false;
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
				"com.pelvedex.app.tcc.control.FindProviderResultEvent");
		findProviderResultButtonEvent.setTypeOfEvent(6007);
		dispatcher.dispatchEvent(findProviderResultButtonEvent);
	}

	public void removeFromFavorite() {
		askUserPermissionForFavorite("Remove from Favorites",
				"remove this provider search criterion from your favorites?",
				"Remove", FAVORITE_REMOVE_EVENT);
	}

	/**
	 * Looks up this search's favorite id and keeps it in favoriteId for the reply handler, then
	 * sends the delete for the active profile.
	 */
	public void userPermissionGrantedToRemove() {
		FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
		favoriteLocationDto.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		favoriteId = FavoriteUtil.getFavoriteIdProvider(providerSearchDto);
		favoriteLocationDto.setFavId(favoriteId);
		deleteFavorite(favoriteLocationDto);
	}

	/**
	 * Submits request 30003. MsgHandlerFavorite's messages 2005, 2007 and 20006 report progress,
	 * completion and failure.
	 */
	public void deleteFavorite(FavoriteLocationDTO favoriteLocationDto) {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog(getString(R.string.please_wait),
					"Deleting Favorite provider search criterion");
			hasIOException = false;
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(
							30003, favoriteLocationDto,
							new MsgHandlerFavorite(this), this);
		} else {
			dismissProgressDialog();
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * After Deleting Favorite Update Config Model in Run Time
	 * */
	private void removeFromFavoriteSuccess() {
		// Drops the first cached favorite whose id matches favoriteId, ignoring case, then
		// switches the action back to saving and dispatches 6006.
		FavoritesResponse favoriteResponse = ConfigModel.getInstance()
				.getAllFavoriteResponse();
		FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
		ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDto = favoritesDto
				.getProviders();
		for (int i = 0; i < listFavoriteProviderDto.size(); i++) {
			if (listFavoriteProviderDto.get(i).getFavId()
					.equalsIgnoreCase(favoriteId)) {
				listFavoriteProviderDto.remove(i);
				break;
			}
			favoritesDto.setProviders(listFavoriteProviderDto);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
		}
		showAddToFavorite = true;
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
				"com.pelvedex.app.tcc.control.FindProviderResultEvent");
		findProviderResultButtonEvent.setTypeOfEvent(6006);
		dispatcher.dispatchEvent(findProviderResultButtonEvent);
	}

	/**
	 * Reuses the search DTO for a lookup of one provider by setting that provider's id and
	 * sequence number; makeServiceRequestToGetProviderList clears them again. The reply goes to
	 * MsgHandlerProviderDetail and also lands in providerResponse, while providerListDTO still
	 * refers to the earlier result list.
	 */
	public void makeServiceCallToGetProviderDetails(ProviderListDTO providerListDto) {
		providerSearchDto.setProviderId(providerListDto.get_id());
		providerSearchDto.setSeqNo(String.valueOf(providerListDto.get_seqNo()));
		providerSearchDto.setProviderSearch(false);
		providerSearchDto.setPrintProvider(false);
		providerSearchDto.setPayerId(ConfigModel.getInstance()
				.getLoginResponse().getConsumerPlanInfo().getPayerId());
		providerSearchDto.setSecurityToken(ConfigModel.getInstance()
				.getSecurityToken());

		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog("Please Wait",
					getString(R.string.getting_provider_details));
			hasIOException = false;
			ProviderListListener.getInstance().submitProviderListRequest(
					400, providerSearchDto,
					new MsgHandlerProviderDetail(this), this);
		} else {
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * Hands the chosen provider to ConfigModel and the search context to intent extras before
	 * starting the detail screen.
	 */
	private void goToProviderDetailActivity(ProviderListDTO providerListDto) {
		ConfigModel.getInstance().setProviderListDto(providerListDto);
		Intent intent = new Intent(this, FindProviderDetailActivity.class);
		intent.putExtra("medical_procrdure_code", medicalProcedureTitle);
		intent.putExtra("service_code", providerSearchDto.getServiceCode());
		intent.putExtra("provider_type", providerSearchDto.getProviderType());
		intent.putExtra("provider_category",
				providerSearchDto.getProviderCategory());
		intent.putExtra(FindProviderActivity.PROVIDER_FILTER_SCENERIO,
				providerSearchDto.getProviderFilterScenario());
		startActivity(intent);

	}

	/**
	 * Routes returns from other screens. 1001 records the current GPS state as the location
	 * setting, 1002 uses the stored setting, and 1112, 1114 and 3333 go to settingsChangeEvent.
	 * Both location cases resolve the address again, and they start updates first when location is
	 * on.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// Stores the current GPS provider state as the location setting before
			// re-resolving the location.
			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// Updating Settings to make GPS as default
				final SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putBoolean(getResources().getString(
						R.string.settings_key_location_service), true);
				editor.commit();
				// Location is on, so updates start before the address is resolved again.
				requestLocationUpdates();
			} else {
				final SharedPreferences.Editor editor = sharedPreference.edit();
				editor.putBoolean(getResources().getString(
						R.string.settings_key_location_service), false);
				editor.commit();
				getLocationAddress();
			}
			break;
		case 1002:
			if (sharedPreference
					.getBoolean(
							getResources().getString(
									R.string.settings_key_location_service),
							true)) {
				requestLocationUpdates();
			} else {
				getLocationAddress();
			}
			break;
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

	public void settingsChangeEvent() {
		/**
		 * If previous location service value is not equal to current location
		 * service or if previous active profile id is not equal to current
		 * active profile id, store the new values and refresh the page based
		 * on the selected tab
		 */
		if (sharedPreference.getBoolean(
				getResources().getString(R.string.settings_key_location_service),
				true) != isLocationServiceChanged
				|| !activeProfileId.equalsIgnoreCase(ConfigModel.getInstance()
						.getActiveProfileId())) {
			// Updates the snapshots before refreshing, so the next comparison starts from the
			// values just applied. Tab 5001 resolves the location again; other tabs take the
			// radius, sort and result-count path.
			isLocationServiceChanged = sharedPreference.getBoolean(getResources()
					.getString(R.string.settings_key_location_service), true);
			activeProfileId = ConfigModel.getInstance().getActiveProfileId();
			if (findProviderSelectedTab == 5001) {
				refreshPageOnSettingsChangeLocation();
			} else {
				refreshPageOnSettingChangeRadius();
			}
		} else {
			refreshPageOnSettingChangeRadius();
		}
	}

	/**
	 * Reloads the sort and result-count snapshots, dispatches 6008 to listeners, then resolves the
	 * location and searches again.
	 */
	public void refreshPageOnSettingsChangeLocation() {
		settingsResultReturned = sharedPreference.getString(
				getResources().getString(R.string.settings_key_result_returned),
				"10");
		settingsSortBy = sharedPreference.getString(getResources().getString(
				R.string.settings_key_sort_result_by), "distance");
		/*
		 * Last remembered settings saved in shared preference & Last selected
		 * filter results are getting refreshed before making request for
		 * findProvider Service call.
		 */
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
	 * If radius is changed we have to call findProvider service but if radius
	 * is not changed result returned or result sort or both change do below
	 * steps based on the scenario
	 */
	public void refreshPageOnSettingChangeRadius() {
		// If radius is changed we have to call findProvider service
		if (Integer.parseInt(sharedPreference.getString(getResources()
				.getString(R.string.settings_key_radius), "50")) != providerSearchDto
				.getDistance()) {
			// The radius differs from the one in the last search, for example a stored "25"
			// against a DTO distance of 50. The method reloads the snapshots, dispatches 6008,
			// applies the new radius and searches again. When the DTO has no address, as after a
			// geocoding error, the location is resolved first.
			settingsResultReturned = sharedPreference.getString(getResources()
					.getString(R.string.settings_key_result_returned), "10");
			settingsSortBy = sharedPreference.getString(getResources()
					.getString(R.string.settings_key_sort_result_by),
					"distance");
			/*
			 * Last remembered settings saved in shared preference & Last
			 * selected filter results are getting refreshed before making
			 * request for findProvider Service call.
			 */
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				refreshListViewInFragments();
				providerSearchDto.setDistance(Integer.parseInt(sharedPreference
						.getString(
								getResources().getString(
										R.string.settings_key_radius), "50")));
				actionbar.removeAllTabs();
				actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				if (providerSearchDto.getAddress() == null) {
					getLocationAddress();
				} else {
					showProgressDialog("Please Wait", "Finding Providers..");
					makeServiceRequestToGetProviderList();
				}
			} else {
				dismissProgressDialog();
				setErrorType(1002);
				showConnectionError();
			}
		}
		/**
		 * If prevoius sort by setting is not equal to current setting then call
		 * refresh page
		 */
		else if (!settingsSortBy.equalsIgnoreCase(sharedPreference.getString(
				getResources().getString(R.string.settings_key_sort_result_by),
				"distance"))) {
			// The sort setting changed but the radius did not, so the existing results are sorted
			// again locally without a request.
			refreshPageOnSettingSortBy();
		} else if (!settingsResultReturned.equalsIgnoreCase(settingsResultReturned = sharedPreference
				.getString(
						getResources().getString(
								R.string.settings_key_result_returned), "10"))) {
			// In the test above, Java evaluates the receiver before the argument, so the old
			// snapshot is compared with the stored value while the assignment already saves the
			// new value. For example, old "10" against stored "25" counts as a change and leaves
			// settingsResultReturned at "25".
			refreshPageOnSettingResultReturned();
		}
	}

	/**
	 * Needs results from an earlier search and does nothing without them. Otherwise it rebuilds
	 * the tabs the same way a fresh reply does.
	 */
	private void refreshPageOnSettingSortBy() {
		settingsSortBy = sharedPreference.getString(getResources().getString(
				R.string.settings_key_sort_result_by), "distance");
		settingsResultReturned = sharedPreference
				.getString(
						getResources().getString(
								R.string.settings_key_result_returned), "10");
		if (providerListDTO != null && providerListDTO.size() > 0) {
			refreshListViewInFragments();
			actionbar.removeAllTabs();
			actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			showProgressDialog(getString(R.string.please_wait),
					"Finding Providers..");
			new SortProviderAsyncTask().execute();
		}
	}

	/**
	 * Only the result count changed, so nothing is sorted again. Event 6009 is dispatched so that
	 * listeners can act on the new setting.
	 */
	private void refreshPageOnSettingResultReturned() {
		settingsResultReturned = sharedPreference.getString(getResources().getString(R.string.settings_key_result_returned), "10");
		settingsSortBy = sharedPreference.getString(getResources().getString(R.string.settings_key_sort_result_by), "distance");
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent("com.pelvedex.app.tcc.control.FindProviderResultEvent");
		findProviderResultButtonEvent.setTypeOfEvent(6009);
		dispatcher.dispatchEvent(findProviderResultButtonEvent);
	}

	/**
	 * Dispatches event 6008 to listeners before a refresh.
	 */
	private void refreshListViewInFragments() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		final FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
				"com.pelvedex.app.tcc.control.FindProviderResultEvent");
		findProviderResultButtonEvent.setTypeOfEvent(6008);
		dispatcher.dispatchEvent(findProviderResultButtonEvent);
	}

	// Below two methods handle the ErrorDialog button clicks
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Acts on the error type set when the dialog was shown. 1000 and 1001 go to login, 1004
		// leaves the page through the default back handling, and 1005 shows the empty panel; other
		// types only close the dialog.
		switch (getErrorType()) {
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		case 1004:
			super.onBackPressed();
			break;
		case 1005:
			showNoResultEmptyView();
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Resets the type to 1002, which the positive handler ignores.
		setErrorType(1002);
	}

	@Override
	public void setException(Exception e) {
		// Each request sets this back to false when it is sent, so only an error from the request
		// that failed is based on the stored exception.
		hasIOException = true;
		exception = e;
	}

	/**
	 * Stores each reply by its runtime type before the handler message is processed. The three
	 * specific types must be tested before BaseResponse, which takes every other non-null reply as
	 * a delete reply. A null reply matches no branch and leaves all the fields unchanged.
	 */
	@Override
	public void setResponse(BaseResponse response) {
		if (response instanceof ProviderListResponse) {
			providerResponse = (ProviderListResponse) response;
		} else if (response instanceof PrintProviderResponse) {
			printProviderResponse = (PrintProviderResponse) response;
		} else if (response instanceof AddFavoriteResponse) {
			addFavoriteResponse = (AddFavoriteResponse) response;
		} else if (response instanceof BaseResponse) {
			favoriteDeleteResponse = response;
		}
	}

	public class SortProviderAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			providerListDTOName = new ArrayList<ProviderListDTO>();
			providerListDTOName.addAll(providerListDTO);
			try {
				Collections.sort(providerListDTOName, getComparator(NAME_SORT));
			} catch (Exception e) {
				e.printStackTrace();
			}

			providerListDTODistance = new ArrayList<ProviderListDTO>();
			providerListDTODistance.addAll(providerListDTO);
			try {
				Collections.sort(providerListDTODistance,
						getComparator(DISTANCE_SORT));
			} catch (Exception e) {
				e.printStackTrace();
			}

			providerListDTOQuality = new ArrayList<ProviderListDTO>();
			providerListDTOQuality.addAll(providerListDTO);
			try {
				Collections.sort(providerListDTOQuality,
						getComparator(QUALITY_SORT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			providerListDTOSpeciality = new ArrayList<ProviderListDTO>();
			providerListDTOSpeciality.addAll(providerListDTO);
			try {
				Collections.sort(providerListDTOSpeciality,
						getComparator(SPECIALTY_SORT));
			} catch (Exception e) {
				e.printStackTrace();
			}

			providerListDTOCost = new ArrayList<ProviderListDTO>();
			providerListDTOCost.addAll(providerListDTO);
			try {
				Collections.sort(providerListDTOCost, getComparator(COST_SORT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (FavoriteUtil.isFavoriteProvider(providerSearchDto)) {
				showAddToFavorite = false;
			} else {
				showAddToFavorite = true;
			}
			viewpager.setVisibility(View.VISIBLE);
			viewpager.setOffscreenPageLimit(4);
			scrollViewEmpty.setVisibility(View.GONE);
			actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			adapter = new TCCTabAdapter(getSupportFragmentManager(),
					FindProviderResultActivity.this, viewpager, actionbar);
			adapter.notifyDataSetChanged();
			Bundle bundleCost = new Bundle();
			bundleCost.putInt(FIND_PROVIDER_RESULT_SORT_KEY, COST_SORT);
			adapter.addTab(actionbar.newTab().setText("Cost"),
					FindProviderResultFragment.class, bundleCost);

			Bundle bundleName = new Bundle();
			bundleName.putInt(FIND_PROVIDER_RESULT_SORT_KEY, NAME_SORT);
			adapter.addTab(actionbar.newTab().setText("NAME"),
					FindProviderResultFragment.class, bundleName);

			Bundle bundleDistance = new Bundle();
			bundleDistance.putInt(FIND_PROVIDER_RESULT_SORT_KEY, DISTANCE_SORT);
			adapter.addTab(actionbar.newTab().setText("Distance"),
					FindProviderResultFragment.class, bundleDistance);

			Bundle bundleQuality = new Bundle();
			bundleQuality.putInt(FIND_PROVIDER_RESULT_SORT_KEY, QUALITY_SORT);
			adapter.addTab(
					actionbar.newTab().setText("Quality")
							.setIcon(R.drawable.quality_icon),
					FindProviderResultFragment.class, bundleQuality);

			String tabTitle;
			// Specialty tab title: type A with category P gives "Practice Types", A with S gives
			// "Specialties", and any other A gives "Specialty". Type P gives "Specialty", and any
			// other type gives "Specialty Facilities".
			if (providerSearchDto.getProviderType().equalsIgnoreCase("A")) {
				if (providerSearchDto.getProviderCategory()
						.equalsIgnoreCase("P")) {
					tabTitle = "Practice Types";
				} else if (providerSearchDto.getProviderCategory()
						.equalsIgnoreCase("S")) {
					tabTitle = "Specialties";
				} else {
					tabTitle = "Specialty";
				}
			} else if (providerSearchDto.getProviderType().equalsIgnoreCase(
					"P")) {
				tabTitle = "Specialty";
			} else {
				tabTitle = "Specialty Facilities";
			}

			Bundle bundleSpecialty = new Bundle();
			bundleSpecialty.putInt(FIND_PROVIDER_RESULT_SORT_KEY, SPECIALTY_SORT);
			adapter.addTab(actionbar.newTab().setText(tabTitle),
					FindProviderResultFragment.class, bundleSpecialty);
			dismissProgressDialog();
		}

	}

	/**
	 * Accessors for the raw and sorted lists. The sorted lists are null until
	 * SortProviderAsyncTask has finished once.
	 */
	public ArrayList<ProviderListDTO> getListProviderDTO() {
		return providerListDTO;
	}

	public void setListProviderDTO(ArrayList<ProviderListDTO> listProviderDTO) {
		this.providerListDTO = listProviderDTO;
	}

	public ArrayList<ProviderListDTO> getProviderListDTOName() {
		return providerListDTOName;
	}

	public void setProviderListDTOName(
			ArrayList<ProviderListDTO> providerListDTOName) {
		this.providerListDTOName = providerListDTOName;
	}

	public ArrayList<ProviderListDTO> getProviderListDTODistance() {
		return providerListDTODistance;
	}

	public void setProviderListDTODistance(
			ArrayList<ProviderListDTO> providerListDTODistance) {
		this.providerListDTODistance = providerListDTODistance;
	}

	public ArrayList<ProviderListDTO> getProviderListDTOQuality() {
		return providerListDTOQuality;
	}

	public void setProviderListDTOQuality(
			ArrayList<ProviderListDTO> providerListDTOQuality) {
		this.providerListDTOQuality = providerListDTOQuality;
	}

	public ArrayList<ProviderListDTO> getProviderListDTOSpeciality() {
		return providerListDTOSpeciality;
	}

	public void setProviderListDTOSpeciality(
			ArrayList<ProviderListDTO> providerListDTOSpeciality) {
		this.providerListDTOSpeciality = providerListDTOSpeciality;
	}

	public ArrayList<ProviderListDTO> getProviderListDTOCost() {
		return providerListDTOCost;
	}

	public void setProviderListDTOCost(
			ArrayList<ProviderListDTO> providerListDTOCost) {
		this.providerListDTOCost = providerListDTOCost;
	}

	public String getMedicalProcedureTitle() {
		return medicalProcedureTitle;
	}

	public void setMedicalProcedureTitle(String medicalProcedureTitle) {
		this.medicalProcedureTitle = medicalProcedureTitle;
	}

	public String getMedicalProcedureDescription() {
		return medicalProcedureDescription;
	}

	public void setMedicalProcedureDescription(
			String medicalProcedureDescription) {
		this.medicalProcedureDescription = medicalProcedureDescription;
	}

	public ProviderSearchDTO getProviderSearchDto() {
		return providerSearchDto;
	}

	public void setProviderSearchDto(ProviderSearchDTO providerSearchDto) {
		this.providerSearchDto = providerSearchDto;
	}

	public String getTitleProvider() {
		return titleProvider;
	}

	public void setTitleProvider(String titleProvider) {
		this.titleProvider = titleProvider;
	}

	public String getProviderType() {
		return providerType;
	}

	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	public boolean isShowAddToFavorite() {
		return showAddToFavorite;
	}

	public void setShowAddToFavorite(boolean showAddToFavorite) {
		this.showAddToFavorite = showAddToFavorite;
	}

	// ############################################ Message Handlers #############################################################################

	// Message Handler for receiving Provider List and PDF Information
	private static class MsgHandler extends
			WeakReferenceHandler<FindProviderResultActivity> {
		/**
		 * Receives messages for both the list request (4000 to 4002) and the PDF request (4003 to
		 * 4005), because both requests are submitted with this handler type.
		 */
		private static final String TAG = "FindProviderResultActivity.MsgHandler";

		public MsgHandler(FindProviderResultActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderResultActivity reference,
				Message msg) {
			String errMessage;
			switch (msg.what) {
			case 4000:
				TruvenLogger.log(TAG, "ON PROGRESS", 4);
				break;
			// The list request failed. A read timeout gets the error manager's timeout text and
			// any other failure gets the generic text; type 1004 closes the page on confirm.
			case 4001:
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errMessage = ConfigModel.getInstance().getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1004);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errMessage, reference.getErrorType());
				break;

			// Success needs a reply, no service error and a non-null result list; an empty list
			// still counts and leads to the empty panel. Error code TCC-000052 gives the
			// token-expired text and type 1000, which goes to login. Any other service error gives
			// type 1005, which shows the empty panel.
			case 4002:
				TruvenLogger.log(TAG, "ON COMPLETE", 4);
				if (reference.providerResponse != null
						&& !reference.errorManager
								.serviceErrorCheck(reference.providerResponse)
						&& reference.providerResponse.getResults() != null) {
					reference.goToProviderResults();
				} else {
					reference.dismissProgressDialog();
					if (reference.errorManager
							.serviceErrorCheck(reference.providerResponse)) {
						/* Error Condition for Expired Security Token */
						String errorMsg;
						if (reference.providerResponse.getErrorCode()
								.equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference
									.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance()
									.getErrorManager()
									.getErrorMessage(
											reference.providerResponse);
							reference.setErrorType(1005);
						}
						reference.showErrorDialog(reference.res
								.getString(R.string.dialog_title_error),
								errorMsg, reference.getErrorType());
					}
				}
				break;
			case 4003:
				TruvenLogger.log(TAG, "ON PROGRESS", 4);
				break;
			case 4004:
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errMessage = ConfigModel.getInstance().getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.getString(R.string.generic_error);
				}
				// PDF failures use type 1002, so confirming the dialog leaves the results in
				// place.
				reference.setErrorType(1002);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errMessage, reference.getErrorType());
				break;

			case 4005:
				TruvenLogger.log(TAG, "ON COMPLETE", 4);
				// PDF success also needs non-null PDF data in the reply.
				if (reference.printProviderResponse != null
						&& !reference.errorManager
								.serviceErrorCheck(reference.printProviderResponse)
						&& reference.printProviderResponse
								.getProviderSearchPDF() != null) {
					reference.emailPdfSuccess();
				} else {
					reference.dismissProgressDialog();
					if (reference.errorManager
							.serviceErrorCheck(reference.printProviderResponse)) {
						/* Error Condition for Expired Security Token */
						String errorMsg;
						// Same token-expired check as for the list reply, but other errors use
						// type 1002.
						if (reference.printProviderResponse.getErrorCode()
								.equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference
									.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance()
									.getErrorManager()
									.getErrorMessage(
											reference.printProviderResponse);
							reference.setErrorType(1002);
						}
						reference.showErrorDialog(reference.res
								.getString(R.string.dialog_title_error),
								errorMsg, reference.getErrorType());
					}
				}
				break;

			// Any unknown message is handled as a list failure and closes the page on confirm.
			default:
				reference.dismissProgressDialog();
				reference.setErrorType(1004);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						reference.getString(R.string.generic_error),
						reference.getErrorType());
				break;
			}
		}
	}

	// Message Handler for receiving Provider Detail Information
	private static class MsgHandlerProviderDetail extends
			WeakReferenceHandler<FindProviderResultActivity> {
		/**
		 * Handles replies to the detail lookup. Each of its error branches sets type 1002, so the
		 * results page stays open.
		 */
		private static final String TAG = "FindProviderResultActivity.MsgHandler";

		public MsgHandlerProviderDetail(FindProviderResultActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderResultActivity reference,
				Message msg) {
			String errMessage;
			switch (msg.what) {
			case 4000:
				TruvenLogger.log(TAG, "ON PROGRESS", 4);
				break;
			case 4001:
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errMessage = ConfigModel.getInstance().getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1002);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errMessage, reference.getErrorType());
				break;
			// Opens the detail screen with the first result. An empty or missing list shows the
			// provider-not-found message.
			case 4002:
				TruvenLogger.log(TAG, "ON COMPLETE", 4);
				reference.dismissProgressDialog();
				if (reference.providerResponse != null
						&& !reference.errorManager
								.serviceErrorCheck(reference.providerResponse)) {
					if (reference.providerResponse.getResults() != null
							&& reference.providerResponse.getResults().size() > 0) {
						reference
								.goToProviderDetailActivity(reference.providerResponse
										.getResults().get(0));
					} else {
						reference.setErrorType(1002);
						reference.showErrorDialog(reference.res
								.getString(R.string.dialog_title_error),
								reference.getString(R.string.provider_not_found),
								reference.getErrorType());
					}
				} else {
					reference.dismissProgressDialog();
					if (reference.errorManager
							.serviceErrorCheck(reference.providerResponse)) {
						/* Error Condition for Expired Security Token */
						String errorMsg;
						if (reference.providerResponse.getErrorCode()
								.equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference
									.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg = ConfigModel.getInstance()
									.getErrorManager()
									.getErrorMessage(
											reference.providerResponse);
							reference.setErrorType(1002);
						}
						reference.showErrorDialog(reference.res
								.getString(R.string.dialog_title_error),
								errorMsg, reference.getErrorType());
					}
				}
				break;
			default:
				reference.dismissProgressDialog();
				reference.setErrorType(1002);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						reference.getString(R.string.generic_error),
						reference.getErrorType());
				break;
			}
		}
	}

	/**
	 * Receives the geocoder outcome both for a GPS fix and for the profile address.
	 */
	public static class MsgHandlerGeoCoding extends
			WeakReferenceHandler<FindProviderResultActivity> {
		public MsgHandlerGeoCoding(FindProviderResultActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderResultActivity reference,
				Message msg) {
			switch (msg.what) {
			case 1101:
				Log.d(BaseFragmentActivity.TAG, "Geocoder Complete");
				// The geocoded address travels in the message data under the key "addressObject".
				GeocoderAddressDTO geoCoderAddress = msg.getData().getParcelable("addressObject");
				reference.searchProviderCentersUsingCurrentLocation(geoCoderAddress);
				break;
			case 1102:
				Log.d(BaseFragmentActivity.TAG, "Geocoder Error");
				reference.dismissProgressDialog();
				// Clearing the address makes a later radius refresh resolve the location again and
				// makes the empty panel show "No Location Found". Type 1005 shows that panel when
				// the dialog is confirmed.
				reference.providerSearchDto.setAddress(null);
				reference.setErrorType(1005);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error),reference.res.getString(R.string.location_service_geocoder_error));
				break;
			default:
				reference.dismissProgressDialog();
				break;
			}
		}
	}

	// Message Handler for receiving Favorites List Event
	public static class MsgHandlerFavorite extends
			WeakReferenceHandler<FindProviderResultActivity> {
		/**
		 * Handles both add-favorite and delete-favorite replies; the two requests' message codes
		 * keep them apart.
		 */
		public MsgHandlerFavorite(FindProviderResultActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderResultActivity reference,
				Message msg) {
			String errorMessage;
			switch (msg.what) {
			// Add Favorite Network Messages
			case 100022:
				TruvenLogger.println("ADD FAVORITE PROGRESS");
				break;

			// The add finished. A service error gives a message and type taken from the reply's
			// error code, where TCC-000052 means token expired and type 1000; otherwise the cache
			// update runs.
			case 10044:
				reference.dismissProgressDialog();
				if (reference.errorManager
						.serviceErrorCheck(reference.addFavoriteResponse)) {
					String errorMsg = null;
					if (reference.addFavoriteResponse != null) {
						String errorCode = reference.addFavoriteResponse
								.getErrorCode();
						if (errorCode != null) {
							if (errorCode.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference
										.getString(R.string.token_expired_error);
								reference.setErrorType(1000);
							} else {
								errorMsg = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.addFavoriteResponse);
								reference.setErrorType(1002);
							}
						}
					}
					reference.showErrorDialog(reference.res
							.getString(R.string.dialog_title_error), errorMsg,
							reference.errorType);
				} else {
					reference.addToFavoriteSuccess();
				}
				break;

			// The add failed before a reply was parsed. The message uses the same timeout check as
			// the other handlers.
			case 100033:
				TruvenLogger.println("FILTER_PROVIDER_ERROR");
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errorMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1002);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errorMessage);
				break;

			// Delete Favorite Network Messages
			case 2005:
				TruvenLogger.println("FAVORITE_DELETE_PROGRESS");
				break;

			// The delete finished. Service errors are handled as in the add case; otherwise
			// removeFromFavoriteSuccess updates the cache using the stored favoriteId.
			case 2007:
				TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
				reference.dismissProgressDialog();
				if (reference.errorManager
						.serviceErrorCheck(reference.favoriteDeleteResponse)) {
					String errorMsg = null;
					if (reference.favoriteDeleteResponse != null) {
						String errorCode = reference.favoriteDeleteResponse
								.getErrorCode();
						if (errorCode != null) {
							if (errorCode.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference
										.getString(R.string.token_expired_error);
								reference.setErrorType(1000);
							} else {
								errorMsg = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.favoriteDeleteResponse);
								reference.setErrorType(1002);
							}
						}
					}
					reference.showErrorDialog(reference.res
							.getString(R.string.dialog_title_error), errorMsg);
				} else {
					reference.removeFromFavoriteSuccess();
				}
				break;

			// The delete failed before a reply was parsed.
			case 20006:
				TruvenLogger.println("FAVORITE_DELETE_ERROR");
				reference.dismissProgressDialog();
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errorMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1002);
				reference.showErrorDialog(
						reference.res.getString(R.string.dialog_title_error),
						errorMessage);
				break;
			// Unknown codes are ignored.
			default:
				break;
			}
		}
	}
}
