/*
 * Shows the active profile's saved locations in a list, with a count in the heading. On each
 * resume it checks the profile list in ConfigModel to decide whether the active profile is
 * primary. A primary profile gets a list that starts with a "Home address" entry built from the
 * stored address. Any other profile gets only its own favorites. Both paths write the selected
 * profile's favorites into the shared all-favorites response and build a new adapter. A tapped row
 * opens the profile screen when online, and error dialog buttons are handled by error type.
 */
package com.pelvedex.app.tcc.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoriteLocationAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.settings.ProfileActivity;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocationActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, AdapterView.OnItemClickListener {

	private FavoriteLocationAdapter favoriteLocationAdapter;
	private AddressInfo homeLocation;
	private Profile allProfiles;
	private ErrorManager errorManager;
	/**
	 * Rebuilt from scratch by each populate method and handed to a new adapter, so it never keeps
	 * rows from an earlier resume.
	 */
	private ArrayList<FavoriteLocationDTO> allLocationsDTO;
	private FavoriteLocationDTO locationsDTO;

	private boolean hasIOException = false;
	private Exception exception;

	private ListView locationList;
    private ActionBar actionbar;
	private CustomTextView favoriteLocationTopic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_location);
		 actionbar = getSupportActionBar();
	        actionbar.setDisplayShowHomeEnabled(false);
	        actionbar.setDisplayHomeAsUpEnabled(true);
	        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.favourite)));
		errorManager = ConfigModel.getInstance().getErrorManager();

		// Both views are looked up only here but used on every populateUI call, so onCreate must
		// run before onResume reaches them.
		locationList = (ListView) findViewById(R.id.favorite_location_list);
		favoriteLocationTopic = (CustomTextView) findViewById(R.id.favorite_location_your_selected_center_title);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up changes to ConfigModel's favorites made while
		// another screen was in front.
		populateUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		return super.onCreateOptionsMenu(addMenu(showIds, menu,
				0, null));
	}

	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		// Menu handling is passed to the base class's menu object, keyed only by the item id.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * Returns true when the profile list is null or empty. Otherwise it returns true only if an
	 * entry whose id matches, ignoring case, has primary flag "Y", also ignoring case. With
	 * profiles A (flag N) and B (flag Y): B gives true, A gives false, and an unknown id C gives
	 * false.
	 */
	public boolean isPrimaryProfile(Profile currentProfile) {
		ArrayList<Profile> profiles = (ArrayList<Profile>) ConfigModel
				.getInstance().getProfiles();

		if (profiles != null) {
			int size = profiles.size();
			if (size != 0) {
				for (int i = 0; i < profiles.size(); i++) {
					if (profiles.get(i).getProfileId()
							.equalsIgnoreCase(currentProfile.getProfileId())) {
						if (profiles.get(i).getPrimaryFlag()
								.equalsIgnoreCase("Y"))
							return true;
					}
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns the first profile whose id matches, ignoring case, or a new empty Profile when none
	 * does. The profile list must be non-null, since the for-each loop reads it directly.
	 */
	public Profile activeProfile(String profileId) {
		Profile profileData = new Profile();
		List<Profile> profiles = ConfigModel.getInstance().getProfiles();
		for (Profile profile : profiles) {
			if (profile.getProfileId().equalsIgnoreCase(profileId)) {
				profileData = profile;
				return profileData;
			}
		}
		return profileData;
	}

	public void populateUI() {
		// Only the id is set on this temporary Profile because isPrimaryProfile reads nothing else
		// from it.
		Profile currentProfile = new Profile();
		String profileId = ConfigModel.getInstance().getActiveProfileId();
		currentProfile.setProfileId(profileId);
		if (isPrimaryProfile(currentProfile)) {
			populateAllLocations();
		} else {
			populateFavoriteLocations();
		}
	}

	public void populateAllLocations() {
		FavoriteLocationDTO homeLocationDTO = new FavoriteLocationDTO();
		homeLocation = ConfigModel.getInstance().getAddressInfo();

		homeLocationDTO.setDisplayName("Home address");
		// The shared response's locations are cleared and then replaced by the selected profile's
		// favorites list, the same list appended below.
		ConfigModel.getInstance().getAllFavoriteResponse().getFavorites()
				.setLocations(null);
		ConfigModel.getInstance().getAllFavoriteResponse().getFavorites()
				.setLocations(
						ConfigModel.getInstance()
								.getSelectedProfileFavoriteLocation());

		// Only non-null address parts are copied, so any part the stored address lacks keeps the
		// DTO's default.
		if (homeLocation.getStreetAddress() != null) {
			homeLocationDTO.setStreetAddress(homeLocation.getStreetAddress());

		}
		if (homeLocation.getCity() != null)
			homeLocationDTO.setCity(homeLocation.getCity());

		if (homeLocation.getState() != null)
			homeLocationDTO.setState(homeLocation.getState());

		if (homeLocation.getZipCode() != null)
			homeLocationDTO.setPostalCode(homeLocation.getZipCode());
		// The home entry sits at position 0 and is counted in the heading. With 3 favorites the
		// title ends in "(4)".
		allLocationsDTO = new ArrayList<FavoriteLocationDTO>();
		allLocationsDTO.add(homeLocationDTO);
		allLocationsDTO.addAll(ConfigModel.getInstance()
				.getSelectedProfileFavoriteLocation());
		favoriteLocationTopic.setText(getResources().getString(
				R.string.favorite_location_topic)
				+ " (" + allLocationsDTO.size() + ")");
		favoriteLocationAdapter = new FavoriteLocationAdapter(
				FavoriteLocationActivity.this, allLocationsDTO);
		locationList.setAdapter(favoriteLocationAdapter);
		locationList.setOnItemClickListener(this);
	}

	public void populateFavoriteLocations() {
		ConfigModel.getInstance().getAllFavoriteResponse().getFavorites()
				.setLocations(null);
		ConfigModel.getInstance().getAllFavoriteResponse().getFavorites()
				.setLocations(
						ConfigModel.getInstance()
								.getSelectedProfileFavoriteLocation());
		// No home entry is added here, so 3 favorites give a heading ending in "(3)".
		allLocationsDTO = new ArrayList<FavoriteLocationDTO>();
		allLocationsDTO.addAll(ConfigModel.getInstance()
				.getSelectedProfileFavoriteLocation());
		favoriteLocationTopic.setText(getResources().getString(
				R.string.favorite_location_topic)
				+ " (" + allLocationsDTO.size() + ")");
		favoriteLocationAdapter = new FavoriteLocationAdapter(
				FavoriteLocationActivity.this, allLocationsDTO);
		locationList.setAdapter(favoriteLocationAdapter);
		locationList.setOnItemClickListener(this);
	}

	@Override
	public void setResponse(BaseResponse response) {

	}

	@Override
	public void setException(Exception e) {
		// Only records the failure in these two fields; no dialog is shown from this method.
		hasIOException = true;
		exception = e;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The tapped position is not used, so every row leads to the same profile screen.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			Intent profileIntent = new Intent(FavoriteLocationActivity.this,
					ProfileActivity.class);
			startActivity(profileIntent);
		} else {
			showConnectionError();
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Error types 1000 and 1001 send the user to the login screen; any other type just lets
		// the dialog close.
		switch (getErrorType()) {
		case 1000:
		case 1001:
			showLoginScreen();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Overwrites the stored error type with 1002. A later positive click will then not open
		// login unless a new type has been set first.
		setErrorType(1002);
	}

}
