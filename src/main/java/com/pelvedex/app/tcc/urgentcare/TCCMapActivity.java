package com.pelvedex.app.tcc.urgentcare;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.CustomInfoWindowAdapter;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;

import java.util.ArrayList;

/** @class TCCMapActivity <br>
 *         This is activity is used to show a map after selecting an urgent care provider or a physician from its
 *         corresponding list of fragments.
 * */

public class TCCMapActivity extends BaseFragmentActivity implements View.OnClickListener,
GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, ErrorDialog.NoticeDialogListener {
	/**
	 * These are the values of the "map_show" extra. They select the theme, the data source, the
	 * about menu entry and the dial and directions targets.
	 */
	public static final int URGENT_CARE = 111;
	public static final int PROVIDER_DETAILS = 112;
	public static final int FIND_PHYSICIAN = 113;
	private GoogleMap map;
	private TextView getDirections;
	private ProviderSearchResult urgentCareProvider;
	private ProviderListDTO providerListDto;
	private GeocoderAddressDTO geoCoderAddressDto;
	private String latstart, lonstart, latdest, londest;
	private Intent intent;
	private String uriString;
	private ProviderSearchResult findPhysicianProvider;
	private TruvenMenu truvenMenu;
	private int comingFrom;

	/** @brief : The onCreate is used to define/initialize
	 *         <p>
	 *         1. The layout used to show the map<br>
	 *         2.Gets the data from any one of the sections : urgent care, provider details and find physician <br>
	 *         </p>
	 * 
	 * @param savedInstanceState : carries the saved instance if the activity is being reloaded after being previously
	 *        closed.
	 * */
	@Override protected final void onCreate(final Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so that the layout uses
		// it. A missing extra defaults to URGENT_CARE. PROVIDER_DETAILS and any unknown value get
		// the green theme.
		this.comingFrom = getIntent().getIntExtra("map_show", TCCMapActivity.URGENT_CARE);
		if (this.comingFrom == TCCMapActivity.URGENT_CARE) {
			setTheme(R.style.redTheme);
		}
		else if (this.comingFrom == TCCMapActivity.FIND_PHYSICIAN) {
			setTheme(R.style.orangeTheme);
		}
		else {
			setTheme(R.style.greenTheme);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.map)));
		this.truvenMenu = new TruvenMenu(this);
		this.getDirections = (TextView) findViewById(R.id.get_directions);
		this.getDirections.setOnClickListener(this);
		// getDirections is looked up before this call because setMapData changes its visibility.
		setMapData();
		setUpMapIfNeeded();
	}

	/**
	 * @brief : The onResume is to update the layout after leaving the application and coming back.
	 *        <p>
	 *        This method is used to set up the map.
	 *        </p>
	 */
	@Override protected final void onResume() {
		super.onResume();
		// If the map was not ready in onCreate, this retries. The null check on map makes setUpMap
		// run at most once.
		setUpMapIfNeeded();
	}

	/**
	 * @brief : Calling the instances of the menu items on the create option menu <br>
	 * @param menu: The menu to inflate the views in.
	 * @return : The menu to be displayed.
	 */
	@Override public final boolean onCreateOptionsMenu(final Menu menu) {
		final ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		this.truvenMenu.setShownIDs(showIds);
		this.truvenMenu.createOptionsMenu(this, menu);
		final SubMenu sub1 = menu.addSubMenu(this.res.getString(R.string.action_menu));
		// The about entry depends on the source screen. An unknown source falls back to the same
		// entry as URGENT_CARE.
		switch (this.comingFrom) {
			case URGENT_CARE:
				sub1.add(Menu.NONE, 1000, 1, TCCUtil.getInstance().customFontForSpannableString(this,
						this.res.getString(R.string.about_urgent_care_title)));
				break;
			case FIND_PHYSICIAN:
				sub1.add(Menu.NONE, 1010, 1, TCCUtil.getInstance()
						.customFontForSpannableString(this, this.res.getString(R.string.about_physician_finder)));
				break;
			case PROVIDER_DETAILS:
				sub1.add(Menu.NONE, 1002, 1, TCCUtil.getInstance().customFontForSpannableString(
						this, this.res.getString(R.string.about_cost_calculator)));
				break;
			default:
				sub1.add(Menu.NONE, 1000, 1, TCCUtil.getInstance().customFontForSpannableString(this,
						this.res.getString(R.string.about_urgent_care_title)));
				break;
		}
		sub1.add(Menu.NONE, 2001, 2, TCCUtil.getInstance().customFontForSpannableString(this,
				getString(R.string.contactus)));
		sub1.add(Menu.NONE, 1001, 3, TCCUtil.getInstance().customFontForSpannableString(this,
				this.res.getString(R.string.sign_out)));
		// getItem() is the submenu's own item, which is always shown in the action bar. getItem(0)
		// is the about entry added first in the switch above.
		final MenuItem subitem1 = sub1.getItem();
		subitem1.setIcon(R.drawable.main_menu_icon);
		subitem1.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		sub1.getItem(0).setIcon(R.drawable.info_icon);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * @brief : It is used to invoke the onItemSelected which in turn invokes the method in TruvenMenu which executes the
	 *        action on clicking the menu items.
	 * @param item : The selected item.
	 * @return : The result of the menu handling.
	 */
	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		return super.getTruvenMenu().onItemSelected(item.getItemId());
	}

	private void setMapData() {
		// Without a user location, Get Directions is hidden and latstart and lonstart stay null.
		// All three known sources read the same user location.
		if (ConfigModel.getInstance().getUserLocation() != null) {
			this.getDirections.setVisibility(View.VISIBLE);
			switch (this.comingFrom) {
				case URGENT_CARE:
					this.geoCoderAddressDto = ConfigModel.getInstance().getUserLocation();
					this.latstart = this.geoCoderAddressDto.getLatitude();
					this.lonstart = this.geoCoderAddressDto.getLongitute();
					break;
				case PROVIDER_DETAILS:
					this.geoCoderAddressDto = ConfigModel.getInstance().getUserLocation();
					this.latstart = this.geoCoderAddressDto.getLatitude();
					this.lonstart = this.geoCoderAddressDto.getLongitute();
					break;
				case FIND_PHYSICIAN:
					this.geoCoderAddressDto = ConfigModel.getInstance().getUserLocation();
					this.latstart = this.geoCoderAddressDto.getLatitude();
					this.lonstart = this.geoCoderAddressDto.getLongitute();
					break;
			}
		}
		else {
			this.getDirections.setVisibility(View.GONE);
		}
	}

	/**
	 * @brief : This method is used to get the map from the layout, if there is no map yet.
	 *        <p>
	 *        The map is taken from the map fragment and stored in <code>map</code>; when it is available,
	 *        setUpMap is called.
	 *        </p>
	 * @param Void .<br>
	 * @return void.<br>
	 */
	private void setUpMapIfNeeded() {

		// The map is fetched only once. getMap can return null before the map is ready, and then
		// setUpMap is skipped until a later onResume.
		if (this.map == null) {

			this.map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

			if (this.map != null) {

				setUpMap();
			}
		}

	}

	/**
	 * @brief : This method is used to set the map with specified location and marker at that location.
	 *        <p>
	 *        The location can be of any one of the above section like urgent care or find physician or view on map from
	 *        provider details
	 *        </p>
	 *        The latitude and longitude of the location is fetched and the location is specified using the
	 *        <code>latitude</code> and <code>longitude</code>.
	 * @param Void. <br>
	 * @return void.
	 */
	private void setUpMap() {
		final MarkerOptions options = new MarkerOptions();
		String title = null;
		// If the selected provider is null or the source is unknown, the marker is placed at 0,0
		// with a null title.
		double lat = 0, lon = 0;
		switch (this.comingFrom) {
			case URGENT_CARE:
				this.urgentCareProvider = ConfigModel.getInstance().getUrgentCareSelectedProvider();
				if (this.urgentCareProvider != null) {
					// The coordinates are stored as strings. Double.parseDouble throws on null or
					// non-numeric text.
					try {
						lat = Double.parseDouble(this.urgentCareProvider.get_latitude());
						lon = Double.parseDouble(this.urgentCareProvider.get_longitude());
					} catch (final RuntimeException e) {
						TruvenLogger.println("set up map no marker: " + e.getMessage());
						return;
					}
					title = this.urgentCareProvider.get_name();
					// The info window adapter is set before the marker is added, so showInfoWindow
					// already uses it.
					this.map.setInfoWindowAdapter(new CustomInfoWindowAdapter(this, this.urgentCareProvider));
				}
				break;
			case PROVIDER_DETAILS:
				this.providerListDto = ConfigModel.getInstance().getProviderListDto();
				if (this.providerListDto != null) {
					lat = Double.parseDouble(this.providerListDto.get_latitude());
					lon = Double.parseDouble(this.providerListDto.get_longitude());
					title = this.providerListDto.get_name();
					this.map.setInfoWindowAdapter(new CustomInfoWindowAdapter(this, this.providerListDto));
				}
				break;
			case FIND_PHYSICIAN:
				this.findPhysicianProvider = ConfigModel.getInstance().getFindPhysicianSelectedProvider();
				if (this.findPhysicianProvider != null) {
					lat = Double.parseDouble(this.findPhysicianProvider.get_latitude());
					lon = Double.parseDouble(this.findPhysicianProvider.get_longitude());
					title = this.findPhysicianProvider.get_name();
					this.map.setInfoWindowAdapter(new CustomInfoWindowAdapter(this, this.findPhysicianProvider));
				}
				break;
			default:
				TruvenLogger.println("set up map default");
				break;
		}
		final LatLng latlng = new LatLng(lat, lon);
		options.position(latlng);
		options.title(title);
		this.map.setOnMarkerClickListener(this);
		this.map.setOnInfoWindowClickListener(this);
		this.map.addMarker(options).showInfoWindow();
		// The camera first jumps to zoom 15 on the marker, then animates out to zoom 11 over 2000
		// ms.
		this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
		this.map.animateCamera(CameraUpdateFactory.zoomTo(11), 2000, null);
	}

	/**
	 * @brief : returns false for not consuming the event on click marker icon.
	 *        <p>
	 *        This method will be invoked when the marker is clicked; it logs the name of the selected provider.
	 *        </p>
	 */
	@Override public boolean onMarkerClick(final Marker marker) {
		if (this.urgentCareProvider != null) {
			TruvenLogger.println("you clicked me URGENT CARE: " + this.urgentCareProvider.get_name());
		}
		if (this.providerListDto != null) {
			TruvenLogger.println("you clicked me PROVIDER DETAILS: " + this.providerListDto.get_name());
		}
		// Returning false keeps the map's default marker handling, which centers the marker and
		// shows its info window.
		return false;
	}

	/**
	 * @brief : Handler for clicking on InfoWindow.
	 *        <p>
	 *        The <code>comingFrom</code> checks from which section did it arrive to map.<br>
	 *        This method will be invoked when we click on the infowindow and opens the dialer with the phone number
	 *        of the selected provider.
	 *        </p>
	 */
	@Override public final void onInfoWindowClick(final Marker marker) {
		// This reads the provider field that setUpMap filled in for the same source. ACTION_DIAL
		// only prefills the number, and the user still has to place the call.
		switch (this.comingFrom) {
			case URGENT_CARE:
				final Intent callIntentUrgentCare = new Intent(Intent.ACTION_DIAL);
				final String phoneUrgentCare = this.urgentCareProvider.get_phoneNumber();
				callIntentUrgentCare.setData(Uri.parse("tel:" + phoneUrgentCare));
				startActivity(callIntentUrgentCare);
				break;
			case PROVIDER_DETAILS:
				final Intent callIntentFindProvider = new Intent(Intent.ACTION_DIAL);
				final String phoneFindProvider = this.providerListDto.get_phoneNumber();
				callIntentFindProvider.setData(Uri.parse("tel:" + phoneFindProvider));
				startActivity(callIntentFindProvider);
				break;
			case FIND_PHYSICIAN:
				final Intent callIntentFindPhysician = new Intent(Intent.ACTION_DIAL);
				final String phoneFindPhysician = this.findPhysicianProvider.get_phoneNumber();
				callIntentFindPhysician.setData(Uri.parse("tel:" + phoneFindPhysician));
				startActivity(callIntentFindPhysician);
				break;
			default:
				TruvenLogger.println("set up map default");
				break;
		}
	}

	/**
	 * @brief : Handler for clicking on getDirections TextView in map layout.
	 *        <p>
	 *        This method will be invoked when we click on the getDirections TextView.
	 *        </p>
	 */
	@Override public final void onClick(final View v) {
		// Each branch skips silently when the provider or its coordinates are null. Exceptions
		// such as a missing maps app are caught and logged, so a tap never crashes the screen.
		switch (this.comingFrom) {
			case URGENT_CARE:
				try {
					if (this.urgentCareProvider != null && this.urgentCareProvider.get_latitude() != null &&
							this.urgentCareProvider.get_longitude() != null) {
						this.latdest = this.urgentCareProvider.get_latitude();
						this.londest = this.urgentCareProvider.get_longitude();
						// The start comes from the user location and the destination from the
						// provider. For example, start 40.1,-75.2 and destination 40.3,-75.0 give
						// saddr=40.1,-75.2&daddr=40.3,-75.0.
						this.uriString = "http://maps.google.com/maps?saddr=" + this.latstart + "," + this.lonstart + "&daddr=" +
								this.latdest + "," + this.londest;
						this.intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(this.uriString));
						// The explicit component sends the intent directly to the Google Maps app
						// rather than showing a chooser.
						this.intent.setComponent(new ComponentName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity"));
						startActivity(this.intent);
					}
				} catch (final Exception e) {
					TruvenLogger.println(e.getMessage());
				}
				break;
			case PROVIDER_DETAILS:
				try {
					if (this.providerListDto != null && this.providerListDto.get_latitude() != null &&
							this.providerListDto.get_longitude() != null) {
						this.latdest = this.providerListDto.get_latitude();
						this.londest = this.providerListDto.get_longitude();
						this.uriString = "http://maps.google.com/maps?saddr=" + this.latstart + "," + this.lonstart + "&daddr=" +
								this.latdest + "," + this.londest;
						this.intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(this.uriString));
						this.intent.setComponent(new ComponentName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity"));
						startActivity(this.intent);
					}
				} catch (final Exception e) {
					TruvenLogger.println(e.getMessage());
				}
				break;
			case FIND_PHYSICIAN:
				try {
					if (this.findPhysicianProvider != null && this.findPhysicianProvider.get_latitude() != null &&
							this.findPhysicianProvider.get_longitude() != null) {
						this.latdest = this.findPhysicianProvider.get_latitude();
						this.londest = this.findPhysicianProvider.get_longitude();
						this.uriString = "http://maps.google.com/maps?saddr=" + this.latstart + "," + this.lonstart + "&daddr=" +
								this.latdest + "," + this.londest;
						this.intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(this.uriString));
						this.intent.setComponent(new ComponentName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity"));
						startActivity(this.intent);
					}
				} catch (final Exception e) {
					TruvenLogger.println(e.getMessage());
				}
				break;
			default:
				TruvenLogger.println("set up map default");
				break;
		}
	}

	@Override public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Only error type 1001 leads to login here. Every other type just closes the dialog.
		switch (getErrorType()) {
			case 1001:
				showLoginScreen();
				break;
			default:
				break;
		}
	}

	@Override public final void setException(final Exception e) {
	}

	@Override public final void setResponse(final BaseResponse response) {
	}

	@Override public final void onDialogNegativeClick(final DialogFragment dialog) {
		TruvenLogger.println("DO NOT LOG OUT");
	}
}
