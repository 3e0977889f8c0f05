/*
 * Shows the user's four favorite categories (locations, physicians, cost-calculator providers and
 * urgent care centers) as rows with counts, all read from the favorites data cached in the
 * ConfigModel singleton. onCreate binds the views and makes the activity the click listener for
 * each row. Each onResume redraws the rows, ending with populateFavoriteUI or
 * populateFavoriteEmptyUI. A row counts as enabled when its arrow is VISIBLE, and onClick opens
 * that category's activity only then. populateFavoriteUI also writes the location list back into
 * ConfigModel, which the next onResume reads.
 */
package com.pelvedex.app.tcc.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends BaseFragmentActivity implements
		ErrorDialog.NoticeDialogListener, View.OnClickListener {

	private final boolean hasIOException = false;
	/**
	 * Fetched once in onCreate from the ConfigModel singleton.
	 */
	private ErrorManager errorManager;
	private ActionBar actionbar;

	public static final int REQUEST_CODE_SETTINGS = 1001;

	private ImageView favoriteLocationArrow;
	private ImageView favoritePhysicianArrow;
	private ImageView favoriteCostCalculatorArrow;
	private ImageView favoriteUrgentCareArrow;

	private CustomTextView favoriteLocationTitle;
	private CustomTextView favoriteLocationCount;

	private CustomTextView favoritePhysicianTitle;
	private CustomTextView favoritePhysicianCount;
	private CustomTextView favoriteCostTitle;
	private CustomTextView favoriteCostDescription;

	private CustomTextView favoriteCostCount;
	private CustomTextView favoriteUrgentCareTitle;
	private CustomTextView favoriteUrgentCareCount;

	private LinearLayout locationsLayout;
	private LinearLayout physicianLayout;
	private LinearLayout costCalculatorLayout;

	private LinearLayout urgentCareLayout;

	private String activeProfileId;
	private Profile selectedProfileObject;

	private Exception exception;

	private FavoritesResponse favoriteResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite_main);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.favourite)));

		errorManager = ConfigModel.getInstance().getErrorManager();

		favoriteLocationTitle = (CustomTextView) findViewById(R.id.favorites_location_title);
		favoriteLocationCount = (CustomTextView) findViewById(R.id.favorites_location_count);

		favoritePhysicianTitle = (CustomTextView) findViewById(R.id.favorites_physician_title);
		favoritePhysicianCount = (CustomTextView) findViewById(R.id.favorites_physician_count);

		favoriteCostTitle = (CustomTextView) findViewById(R.id.favorites_cost_title);
		favoriteCostDescription = (CustomTextView) findViewById(R.id.favorites_cost_sub_title);
		favoriteCostCount = (CustomTextView) findViewById(R.id.favorites_cost_count);

		favoriteUrgentCareTitle = (CustomTextView) findViewById(R.id.favorites_urgent_care_title);
		favoriteUrgentCareCount = (CustomTextView) findViewById(R.id.favorites_urgent_care_count);

		favoriteLocationArrow = (ImageView) findViewById(R.id.favorites_location_arrow);
		favoritePhysicianArrow = (ImageView) findViewById(R.id.favorites_physician_arrow);
		favoriteCostCalculatorArrow = (ImageView) findViewById(R.id.favorites_cost_arrow);
		favoriteUrgentCareArrow = (ImageView) findViewById(R.id.favorites_urgent_care_arrow);

		locationsLayout = (LinearLayout) findViewById(R.id.favorites_location_layout);
		physicianLayout = (LinearLayout) findViewById(R.id.favorites_physician_layout);
		costCalculatorLayout = (LinearLayout) findViewById(R.id.favorites_cost_layout);
		urgentCareLayout = (LinearLayout) findViewById(R.id.favorites_urgent_care_layout);

		// Each row layout routes clicks to onClick, which tells the rows apart by view id.
		locationsLayout.setOnClickListener(this);
		physicianLayout.setOnClickListener(this);
		urgentCareLayout.setOnClickListener(this);
		costCalculatorLayout.setOnClickListener(this);
		physicianLayout.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ConfigModel.getInstance().setSelectedProfileId(
				ConfigModel.getInstance().getActiveProfileId());
		Profile selectedProfile = new Profile();
		selectedProfile.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());

		// Each list starts empty so that a missing part of the cached response leaves a usable
		// empty list for the size checks below.
		ArrayList<DocumentTypeUrgentCareDTO> urgentCareArray = new ArrayList<DocumentTypeUrgentCareDTO>();
		ArrayList<DocumentTypeProviderDTO> providersArray = new ArrayList<DocumentTypeProviderDTO>();
		ArrayList<DocumentTypeUrgentCareDTO> physicianArray = new ArrayList<DocumentTypeUrgentCareDTO>();
		ArrayList<FavoriteLocationDTO> locationsArray = new ArrayList<FavoriteLocationDTO>();

		if (ConfigModel.getInstance().getAllFavoriteResponse() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites().getUrgentCareCenters() != null) {
			urgentCareArray = ConfigModel.getInstance()
					.getAllFavoriteResponse().getFavorites()
					.getUrgentCareCenters();
		}

		if (ConfigModel.getInstance().getAllFavoriteResponse() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites().getProviders() != null) {
			providersArray = ConfigModel.getInstance().getAllFavoriteResponse()
					.getFavorites().getProviders();
		}

		if (ConfigModel.getInstance().getAllFavoriteResponse() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites() != null
				&& ConfigModel.getInstance().getAllFavoriteResponse()
						.getFavorites().getPhysicians() != null) {
			physicianArray = ConfigModel.getInstance().getAllFavoriteResponse()
					.getFavorites().getPhysicians();
		}

		// Unlike the other three, the location list comes from the selected-profile copy in
		// ConfigModel and can be null, which the checks below allow for.
		locationsArray = ConfigModel.getInstance()
				.getSelectedProfileFavoriteLocation();

		// The primary-profile result decides how the location row is counted and whether it can be
		// disabled.
		boolean isPrimaryProfile = new FavoriteLocationActivity()
				.isPrimaryProfile(selectedProfile);
		if (isPrimaryProfile) {
			if (locationsArray != null && locationsArray.size() != 0) {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				// For the primary profile the count is one more than the list size: two stored
				// locations display "3", and an empty or null list still displays "1" with the row
				// enabled.
				favoriteLocationCount.setText("" + (locationsArray.size() + 1));
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));

			} else {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				favoriteLocationCount.setText("1");
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));
			}
		} else {
			if (locationsArray != null && locationsArray.size() != 0) {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				favoriteLocationCount.setText("" + locationsArray.size());
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));

			} else {
				// A non-primary profile with no locations gets a disabled row: arrow and count
				// hidden and the title grayed, so onClick ignores taps on it.
				favoriteLocationArrow.setVisibility(View.INVISIBLE);
				favoriteLocationCount.setVisibility(View.INVISIBLE);
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_gray));
			}
		}

		// Each remaining row follows the same rule: a non-empty list shows the arrow and the size
		// in dark gray, otherwise the arrow and count are hidden and the text is gray.
		if (urgentCareArray != null && urgentCareArray.size() != 0) {
			favoriteUrgentCareArrow.setVisibility(View.VISIBLE);
			favoriteUrgentCareCount.setVisibility(View.VISIBLE);
			favoriteUrgentCareCount.setText("" + urgentCareArray.size());
			favoriteUrgentCareTitle.setTextColor(res
					.getColor(R.color.ge_dark_gray));
		} else {
			favoriteUrgentCareArrow.setVisibility(View.INVISIBLE);
			favoriteUrgentCareCount.setVisibility(View.INVISIBLE);
			favoriteUrgentCareTitle.setTextColor(res.getColor(R.color.ge_gray));
		}

		// The providers list drives the cost-calculator row, which also colors its subtitle.
		if (providersArray != null && providersArray.size() != 0) {
			favoriteCostCalculatorArrow.setVisibility(View.VISIBLE);
			favoriteCostCount.setVisibility(View.VISIBLE);
			favoriteCostCount.setText("" + providersArray.size());
			favoriteCostTitle.setTextColor(res.getColor(R.color.ge_dark_gray));
			favoriteCostDescription.setTextColor(res
					.getColor(R.color.ge_dark_gray));
		} else {
			favoriteCostCalculatorArrow.setVisibility(View.INVISIBLE);
			favoriteCostCount.setVisibility(View.INVISIBLE);
			favoriteCostTitle.setTextColor(res.getColor(R.color.ge_gray));
			favoriteCostDescription.setTextColor(res.getColor(R.color.ge_gray));
		}

		if (physicianArray != null && physicianArray.size() != 0) {
			favoritePhysicianArrow.setVisibility(View.VISIBLE);
			favoritePhysicianCount.setVisibility(View.VISIBLE);
			favoritePhysicianCount.setText("" + physicianArray.size());
			favoritePhysicianTitle
					.setTextColor(res.getColor(R.color.ge_dark_gray));
		} else {
			favoritePhysicianArrow.setVisibility(View.INVISIBLE);
			favoritePhysicianCount.setVisibility(View.INVISIBLE);
			favoritePhysicianTitle.setTextColor(res.getColor(R.color.ge_gray));
		}

		// Whichever branch runs, all four rows are drawn again, so the final state comes from this
		// call: from the full response when it exists, or all disabled when it does not.
		if (ConfigModel.getInstance().getAllFavoriteResponse() != null) {
			populateFavoriteUI();
		} else {
			populateFavoriteEmptyUI();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menu item ids: home, search, share
		ArrayList<Integer> menuti = new ArrayList<Integer>();
		menuti.add(100);
		menuti.add(101);
		menuti.add(104);
		// The ids are passed, with 0 and null, to the base class's addMenu, and the menu it
		// returns goes to the superclass.
		return super.onCreateOptionsMenu(addMenu(menuti, menu, 0, null));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item handling is delegated to the menu helper from the base class, keyed by item id.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	@Override
	public void onBackPressed() {
		// Sets result code 1114 with an empty intent before finishing, so a caller using
		// startActivityForResult sees that code.
		Intent returnIntent = new Intent();
		setResult(1114, returnIntent);
		finish();

	}

	@Override
	public void setException(Exception exception) {
	}

	@Override
	public void setResponse(BaseResponse response) {
	}

	/**
	 * Disables every row, including the location row, which populateFavoriteUI would keep enabled
	 * with "1" for a primary profile.
	 */
	public void populateFavoriteEmptyUI() {
		favoriteUrgentCareArrow.setVisibility(View.INVISIBLE);
		favoriteUrgentCareCount.setVisibility(View.INVISIBLE);
		favoriteUrgentCareTitle.setTextColor(res.getColor(R.color.ge_gray));

		favoriteCostCalculatorArrow.setVisibility(View.INVISIBLE);
		favoriteCostCount.setVisibility(View.INVISIBLE);
		favoriteCostTitle.setTextColor(res.getColor(R.color.ge_gray));
		favoriteCostDescription.setTextColor(res.getColor(R.color.ge_gray));

		favoritePhysicianArrow.setVisibility(View.INVISIBLE);
		favoritePhysicianCount.setVisibility(View.INVISIBLE);
		favoritePhysicianTitle.setTextColor(res.getColor(R.color.ge_gray));

		favoriteLocationArrow.setVisibility(View.INVISIBLE);
		favoriteLocationCount.setVisibility(View.INVISIBLE);
		favoriteLocationTitle.setTextColor(res.getColor(R.color.ge_gray));
	}

	/**
	 * Reads all four lists from the cached response, including locations, which come from the
	 * response here rather than from the selected-profile copy. A list the response leaves null is
	 * treated like an empty one by the checks below.
	 */
	public void populateFavoriteUI() {
		ArrayList<DocumentTypeUrgentCareDTO> urgentCareArray = new ArrayList<DocumentTypeUrgentCareDTO>();
		ArrayList<DocumentTypeProviderDTO> providersArray = new ArrayList<DocumentTypeProviderDTO>();
		ArrayList<DocumentTypeUrgentCareDTO> physicianArray = new ArrayList<DocumentTypeUrgentCareDTO>();
		ArrayList<FavoriteLocationDTO> locationsArray = new ArrayList<FavoriteLocationDTO>();

		Profile selectedProfile = new Profile();
		selectedProfile.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());

		// Only a non-null response and favorites object replace the empty defaults; the individual
		// lists may still be null.
		if (ConfigModel.getInstance().getAllFavoriteResponse() != null) {
			if (ConfigModel.getInstance().getAllFavoriteResponse()
					.getFavorites() != null) {
				urgentCareArray = ConfigModel.getInstance()
						.getAllFavoriteResponse().getFavorites()
						.getUrgentCareCenters();

				providersArray = ConfigModel.getInstance()
						.getAllFavoriteResponse().getFavorites().getProviders();

				physicianArray = ConfigModel.getInstance()
						.getAllFavoriteResponse().getFavorites().getPhysicians();

				locationsArray = ConfigModel.getInstance()
						.getAllFavoriteResponse().getFavorites().getLocations();

			}
		}

		if (urgentCareArray != null && urgentCareArray.size() != 0) {
			favoriteUrgentCareArrow.setVisibility(View.VISIBLE);
			favoriteUrgentCareCount.setVisibility(View.VISIBLE);
			favoriteUrgentCareCount.setText("" + urgentCareArray.size());
			favoriteUrgentCareTitle.setTextColor(res.getColor(R.color.ge_dark_gray));
		} else {
			favoriteUrgentCareArrow.setVisibility(View.INVISIBLE);
			favoriteUrgentCareCount.setVisibility(View.INVISIBLE);
			favoriteUrgentCareTitle.setTextColor(res.getColor(R.color.ge_gray));
		}

		if (providersArray != null && providersArray.size() != 0) {
			favoriteCostCalculatorArrow.setVisibility(View.VISIBLE);
			favoriteCostCount.setVisibility(View.VISIBLE);
			favoriteCostCount.setText("" + providersArray.size());
			favoriteCostTitle.setTextColor(res.getColor(R.color.ge_dark_gray));
			favoriteCostDescription.setTextColor(res
					.getColor(R.color.ge_dark_gray));
		} else {
			favoriteCostCalculatorArrow.setVisibility(View.INVISIBLE);
			favoriteCostCount.setVisibility(View.INVISIBLE);
			favoriteCostTitle.setTextColor(res.getColor(R.color.ge_gray));
			favoriteCostDescription.setTextColor(res.getColor(R.color.ge_gray));
		}

		if (physicianArray != null && physicianArray.size() != 0) {
			favoritePhysicianArrow.setVisibility(View.VISIBLE);
			favoritePhysicianCount.setVisibility(View.VISIBLE);
			favoritePhysicianCount.setText("" + physicianArray.size());
			favoritePhysicianTitle
					.setTextColor(res.getColor(R.color.ge_dark_gray));
		} else {
			favoritePhysicianArrow.setVisibility(View.INVISIBLE);
			favoritePhysicianCount.setVisibility(View.INVISIBLE);
			favoritePhysicianTitle.setTextColor(res.getColor(R.color.ge_gray));
		}

		// Uses the same primary-profile counting as onResume: list size plus one, or "1" when
		// there are none.
		boolean isPrimaryProfile = new FavoriteLocationActivity()
				.isPrimaryProfile(selectedProfile);
		if (isPrimaryProfile) {
			if (locationsArray != null && locationsArray.size() != 0) {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				favoriteLocationCount.setText("" + (locationsArray.size() + 1));
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));
				// Stores the response's locations as the selected profile's favorites, which
				// onResume reads on its next pass.
				ConfigModel.getInstance().setSelectedProfileFavoriteLocation(
						locationsArray);
			} else {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				favoriteLocationCount.setText("1");
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));
				// Stores an empty list rather than null whenever no locations exist.
				ConfigModel.getInstance().setSelectedProfileFavoriteLocation(
						new ArrayList<FavoriteLocationDTO>());
			}
		} else {
			if (locationsArray != null && locationsArray.size() != 0) {
				favoriteLocationArrow.setVisibility(View.VISIBLE);
				favoriteLocationCount.setVisibility(View.VISIBLE);
				favoriteLocationCount.setText("" + locationsArray.size());
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_dark_gray));
				ConfigModel.getInstance().setSelectedProfileFavoriteLocation(
						locationsArray);

			} else {
				favoriteLocationArrow.setVisibility(View.INVISIBLE);
				favoriteLocationCount.setVisibility(View.INVISIBLE);
				favoriteLocationTitle.setTextColor(res
						.getColor(R.color.ge_gray));

				ConfigModel.getInstance().setSelectedProfileFavoriteLocation(
						new ArrayList<FavoriteLocationDTO>());
			}
		}

	}

	@Override
	public void onClick(View view) {
		// Each branch starts its activity only when that row's arrow is VISIBLE, so taps on
		// disabled rows do nothing.
		if (view.getId() == R.id.favorites_location_layout) {
			if (favoriteLocationArrow.getVisibility() == View.VISIBLE) {
				Intent favoriteLocationIntent = new Intent(
						FavouriteActivity.this,
						FavoriteLocationActivity.class);
				startActivity(favoriteLocationIntent);
			}
		} else if (view.getId() == R.id.favorites_physician_layout) {
			if (favoritePhysicianArrow.getVisibility() == View.VISIBLE) {
				Intent favoritePhysicianIntent = new Intent(
						FavouriteActivity.this,
						FavoritePhysicianActivity.class);
				startActivity(favoritePhysicianIntent);
			}
		} else if (view.getId() == R.id.favorites_cost_layout) {
			if (favoriteCostCalculatorArrow.getVisibility() == View.VISIBLE) {
				Intent favoriteAIntent = new Intent(FavouriteActivity.this,
						FavoriteProviderActivity.class);
				startActivity(favoriteAIntent);
			}
		} else if (view.getId() == R.id.favorites_urgent_care_layout) {
			if (favoriteUrgentCareArrow.getVisibility() == View.VISIBLE) {
				Intent favoriteUrgentIntent = new Intent(
						FavouriteActivity.this, FavoriteUrgentCareActivity.class);
				startActivity(favoriteUrgentIntent);
			}
		}

	}

	/**
	 * Returns the profile whose id matches the active profile id, ignoring case. If none matches,
	 * it returns the first profile. With no profiles at all, it builds a primary profile from the
	 * login response.
	 */
	public Profile selectedProfileObject() {
		Profile selectedProfile = null;
		boolean isfoundSelectedProfile = false;
		List<Profile> profileArray = ConfigModel.getInstance().getProfiles();
		if (profileArray != null && profileArray.size() != 0) {
			for (Profile profileObject : profileArray) {
				// Calls equalsIgnoreCase on each profile's id, so every loaded profile needs a
				// non-null id.
				if (profileObject.getProfileId().equalsIgnoreCase(
						ConfigModel.getInstance().getActiveProfileId())) {
					isfoundSelectedProfile = true;
					selectedProfile = profileObject;
					break;
				}
			}
			// No match among loaded profiles falls back to the first entry, so a non-empty list
			// never yields null.
			if (!isfoundSelectedProfile) {
				selectedProfile = profileArray.get(0);
			}
		} else {
			// no profiles loaded: build the primary profile from the login data
			selectedProfile = new Profile();
			// This path needs a login response whose plan info has a date of birth, names and
			// gender, since each is dereferenced directly.
			ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance()
					.getLoginResponse().getConsumerPlanInfo();
			// The plan's date of birth is converted to milliseconds through DateUtil before it is
			// stored on the profile.
			selectedProfile.setDob(new DateUtil()
					.dateToMilliseconds(consumerPlanInfo.getDateOfBirth()));
			selectedProfile.setFirstName(consumerPlanInfo.getFirstName()
					.toString());
			selectedProfile.setLastName(consumerPlanInfo.getLastName()
					.toString());
			selectedProfile.setGender(consumerPlanInfo.getGender().toString());
			// The profile id comes from the login response itself, not from the plan info, and the
			// first name is reused as the profile name.
			selectedProfile.setProfileId(ConfigModel.getInstance()
					.getLoginResponse().getProfileId());
			selectedProfile.setProfileName(consumerPlanInfo.getFirstName()
					.toString());
			// Marks the built profile as primary with "Y".
			selectedProfile.setPrimaryFlag("Y");
		}
		return selectedProfile;
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		int error_type = getErrorType();
		switch (error_type) {
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {

		// Dismissing the dialog with the negative button records error type 1002 through the base
		// class, which the positive-click switch does not handle.
		setErrorType(1002);
	}
}
