/*
 * Shows the profiles tied to the login, lets the user switch the active profile, and opens the
 * edit and add screens. onCreate asks ProfilesResponseListener for profiles with a MsgHandler. The
 * listener hands back data through setResponse or setException, then posts a message that
 * MsgHandler turns into populateUI or an error dialog. Switching profiles marks the row active at
 * once and fetches that profile's favorites, then either commits the new active id in ConfigModel
 * or restores the earlier row. ConfigModel holds the shared state (profile list, active and
 * selected ids, favorites), and the error type set before each dialog decides what its positive
 * button does.
 */
package com.pelvedex.app.tcc.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.SettingsProfileAdapter;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.ProfilesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.FavoritesListener;
import com.pelvedex.app.tcc.service.listeners.ProfilesResponseListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * This activity shows the list of profiles that are linked to the particular login.
 */
public class ProfileViewActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult handles both the same way.
	 */
	private static final int EDIT_PROFILE = 1001;
	private static final int ADD_PROFILE = 1002;
	/**
	 * Filled by setResponse and read by MsgHandler when the matching completion message arrives,
	 * so a listener has to call setResponse before posting that message.
	 */
	private ProfilesResponse profileResponse;
	private FavoritesResponse favoriteResponse;
	private ListView profileslistView;
	private TextView textViewEmptyList;
	private CustomButton addProfileButton;
	private SettingsProfileAdapter settingsProfileAdapter;
	public static String PROFILE_KEY = "profile_key";
	private TruvenMenu truvenMenu;
	private ErrorManager errorManager;
	/**
	 * Adapter position of the row being activated; getFavoritesSuccess reads it again to commit
	 * that profile's id.
	 */
	private int selectedProfilePosition;
	/**
	 * Row that was active before a switch, so getFavoritesError can put the highlight back.
	 */
	private int currentActiveProfilePosition;
	private String nameSelected;
	/**
	 * Set by setException and cleared before each request; MsgHandler checks it to pick a timeout
	 * message over the generic one.
	 */
	public boolean hasIOException;
	private Exception exception;
	/**
	 * Sorted list whose indexes match the adapter rows, so list positions from clicks index
	 * straight into it.
	 */
	private List<Profile> profiles;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiles_list);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.settings)));
		errorManager = ConfigModel.getInstance().getErrorManager();
		res = getResources();
		truvenMenu = new TruvenMenu(this);
		profileslistView = (ListView) findViewById(R.id.listView_profile_list);
		textViewEmptyList = (TextView) findViewById(android.R.id.empty);
		profileslistView.setEmptyView(textViewEmptyList);
		addProfileButton = (CustomButton) findViewById(R.id.addProfileButton);
		ProfilesResponse profilesResponse;
		profilesResponse = new ProfilesResponse();
		// The request only carries the session security token from ConfigModel; the profiles come
		// back through setResponse.
		profilesResponse.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			hasIOException = false;
			ProfilesResponseListener.getInstance().submitProfilesResponseSearch(10001, profilesResponse,
					new MsgHandler(this), this);
			showProgressDialog(getString(R.string.please_wait), "Loading Profiles..");
		} else {
			// With no connection, type 1004 makes the dialog's positive button leave this screen
			// through onBackPressed.
			setErrorType(1004);
			showConnectionError();
		}
	}

	/**
	 * To add the menu options to the settings activity.
	 */
	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Item ids are passed with the extra 901 entry to the base class addMenu helper, which
		// builds the menu.
		final ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		addMenu(showIds, menu, 901, getString(R.string.about_this_app));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * To handle the menu item selection.
	 */
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Returns whatever TruvenMenu reports for the item id, so every item is routed there.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * To populate the profiles list ui with the stored profiles
	 */
	public final void populateUI() {
		// The add button gets its listener only here, so it does nothing until profiles have
		// loaded once.
		addProfileButton.setText("  " + getResources().getString(R.string.add_profile));
		addProfileButton.setOnClickListener(this);
		profiles = ConfigModel.getInstance().getProfiles();
		if (profiles != null && profiles.size() > 0) {
			// Sorting before the adapter is built makes row positions and list indexes match.
			Collections.sort(profiles, getComparator());
			settingsProfileAdapter = new SettingsProfileAdapter(this, R.layout.profiles_row, profiles);
			// With no active id yet, the primary profile becomes active; both branches then look
			// up that id's row in the sorted list.
			if (ConfigModel.getInstance().getActiveProfileId() == null) {
				ConfigModel.getInstance().setActiveProfileId(getPrimaryProfileId());
				settingsProfileAdapter.setActiveProfilePosition(getActiveProfilePositionInList(ConfigModel
						.getInstance().getActiveProfileId()));
			} else {
				settingsProfileAdapter.setActiveProfilePosition(getActiveProfilePositionInList(ConfigModel
						.getInstance().getActiveProfileId()));
			}
			profileslistView.setAdapter(settingsProfileAdapter);
			profileslistView.setOnItemClickListener(this);
		}
	}

	/**
	 * To get comparator for the profile list.
	 */
	public final Comparator<Profile> getComparator() {
		Comparator<Profile> testComparator = new Comparator<Profile>() {
			/**
			 * compare the two profiles based on primary flag and name.
			 */

			@Override
			public int compare(final Profile p1, final Profile p2) {
				// Example: flags "Y" and "N" give "N".compareToIgnoreCase("Y") < 0, so the primary
				// sorts first; two "N" profiles "bob" and "Alice" fall through to the name compare
				// and Alice comes first, case ignored.
				String flag1 = p1.getPrimaryFlag();
				String flag2 = p2.getPrimaryFlag();
				String name1 = p1.getFirstName();
				String name2 = p2.getFirstName();
				// descending order, so the primary profile comes first
				int c = flag2.compareToIgnoreCase(flag1);
				if (c == 0) {
					// ascending order
					c = name1.compareToIgnoreCase(name2);
				}
				return c;
			}
		};
		return testComparator;
	}

	/**
	 * To get the primary profile id
	 */
	public final String getPrimaryProfileId() {
		// Returns the id of the first profile whose flag equals "Y" in any case, or null when the
		// list is null or has no such profile.
		ArrayList<Profile> profiles = (ArrayList<Profile>) ConfigModel.getInstance().getProfiles();
		Profile profile;
		if (profiles != null) {
			for (int i = 0; i < profiles.size(); i++) {
				profile = profiles.get(i);
				if (profile.getPrimaryFlag().equalsIgnoreCase("Y")) {
					return profile.getProfileId();
				}
			}
		}
		return null;
	}

	/**
	 * To get the position of the active profile in the profiles list.
	 */
	public final int getActiveProfilePositionInList(final String activeProfileId) {
		// Finds the row of the given id in the sorted list.
		for (int i = 0; i < profiles.size(); i++) {
			Profile profile = profiles.get(i);
			if (profile.getProfileId().equalsIgnoreCase(activeProfileId)) {
				return i;
			}
		}
		// An id that matches no row is replaced in ConfigModel by the primary id, a side effect
		// callers rely on to repair a stale active id.
		ConfigModel.getInstance().setActiveProfileId(getPrimaryProfileId());
		for (int i = 0; i < profiles.size(); i++) {
			Profile profile = profiles.get(i);
			if (profile.getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId())) {
				return i;
			}
		}
		// Also reached when there is no primary profile, since equalsIgnoreCase(null) is false, so
		// the first row is the last fallback.
		return 0;
	}

	/**
	 * To activate the selected profile.
	 */

	public final void activateProfile(final View v) {
		// Saved before the optimistic change below so a failed fetch can undo it.
		currentActiveProfilePosition = settingsProfileAdapter.getActiveProfilePosition();
		// Expects v to sit directly in a row RelativeLayout whose parent is the ListView.
		RelativeLayout relativeLayoutProfilesRow = (RelativeLayout) v.getParent();
		ListView listViewProfiles = (ListView) relativeLayoutProfilesRow.getParent();
		// Only visible rows are children, matched by identity; getPositionForView then turns the
		// row into its adapter position, allowing for scrolling.
		for (int i = 0; i < listViewProfiles.getChildCount(); i++) {
			RelativeLayout relativeLayoutProfilesRowChild = (RelativeLayout) listViewProfiles.getChildAt(i);
			if (relativeLayoutProfilesRow == relativeLayoutProfilesRowChild) {
				selectedProfilePosition = listViewProfiles.getPositionForView(relativeLayoutProfilesRow);
				if (NetworkUtil.isConnectedToInternet(getApplication())) {
					// services call
					Profile selectedProfileObject = new Profile();
					selectedProfileObject.setProfileId(profiles.get(selectedProfilePosition).getProfileId());
					showProgressDialog(getString(R.string.please_wait), "Loading Favorites");
					hasIOException = false;
					FavoritesListener.getInstance().submitFavoritesResponseSearch(20002,
							selectedProfileObject, new MsgHandler(this), this);
					// The row is shown as active before the favorites arrive; ConfigModel's active
					// id changes only in getFavoritesSuccess.
					settingsProfileAdapter.setActiveProfilePosition(selectedProfilePosition);
					settingsProfileAdapter.notifyDataSetChanged();
				} else {
					setErrorType(1002);
					showConnectionError();
					// No request went out, so the highlight goes back to the earlier row right
					// away.
					getFavoritesError();
				}
				break;
			}
		}

	}

	/**
	 * To handle get favorites success
	 */
	private void getFavoritesSuccess() {
		// A missing favorites object is replaced by one with four empty lists, so readers of
		// ConfigModel get empty lists, not null.
		if (favoriteResponse.getFavorites() == null) {
			FavoritesDTO favoriteDTO = new FavoritesDTO();
			favoriteDTO.setLocations(new ArrayList<>());
			favoriteDTO.setProviders(new ArrayList<>());
			favoriteDTO.setPhysicians(new ArrayList<>());
			favoriteDTO.setUrgentCareCenters(new ArrayList<>());
			favoriteResponse.setFavorites(favoriteDTO);
			ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
		} else {
			ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
		}
		// The switch is committed to ConfigModel only after favorites for the new profile have
		// loaded.
		ConfigModel.getInstance().setActiveProfileId(profiles.get(selectedProfilePosition).getProfileId());
		settingsProfileAdapter.setActiveProfilePosition(selectedProfilePosition);
		settingsProfileAdapter.notifyDataSetChanged();
	}

	/**
	 * To handle get favorites error
	 */
	private void getFavoritesError() {
		settingsProfileAdapter.setActiveProfilePosition(currentActiveProfilePosition);
		settingsProfileAdapter.notifyDataSetChanged();
	}

	public final String getNameSelected() {
		return nameSelected;
	}

	public final void setNameSelected(final String nameSelected) {
		this.nameSelected = nameSelected;
	}

	/**
	 * called on profile item click
	 */

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		// Indexes the sorted list directly because the adapter was built from it.
		Profile selectedProfile = profiles.get(position);
		// The selected id goes into ConfigModel before ProfileActivity starts; offline, it is set
		// anyway and no screen opens.
		ConfigModel.getInstance().setSelectedProfileId(selectedProfile.getProfileId());
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			Intent profileActivityIntent = new Intent(this, ProfileActivity.class);
			startActivityForResult(profileActivityIntent, EDIT_PROFILE);
		} else {
			setErrorType(1002);
			showConnectionError();
		}
	}

	@Override
	public final void onClick(final View v) {
		// Only the add button registers this listener, so every click opens AddProfileActivity.
		Intent intent = new Intent(this, AddProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, ADD_PROFILE);
	}

	/**
	 * On getting result from profile edit or new profile add.
	 */

	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// The result code is ignored; the list is rebuilt from ConfigModel with no new network
		// call.
		switch (requestCode) {
			case EDIT_PROFILE:
			case ADD_PROFILE:
				populateUI();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		// 1000 and 1001 send the user to login, 1004 closes this screen, and any other type, such
		// as 1002, just dismisses.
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
			default:
				break;
		}
	}

	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
		// Resets to 1002 so a later positive click does nothing.
		setErrorType(1002);
	}

	/**
	 * called on getting response by the listeners.
	 */
	@Override
	public final void setResponse(final BaseResponse response) {
		// Responses of any other type are dropped.
		if (response instanceof ProfilesResponse) {
			profileResponse = (ProfilesResponse) response;
		} else if (response instanceof FavoritesResponse) {
			favoriteResponse = (FavoritesResponse) response;
		}
	}

	/**
	 * called on exception by the listeners.
	 */

	@Override
	public final void setException(final Exception e) {
		this.hasIOException = true;
		this.exception = e;
	}

	/**
	 * Handler to handle messages from listener.
	 */

	static class MsgHandler extends WeakReferenceHandler<ProfileViewActivity> {
		public MsgHandler(final ProfileViewActivity reference) {
			super(reference);
		}

		@Override
		protected final void handleMessage(final ProfileViewActivity reference, final Message msg) {
			switch (msg.what) {
				case 1004:
					TruvenLogger.println("PROFILE_RESPONSE_COMPLETE");
					reference.dismissProgressDialog();
					// Success means a response arrived and ErrorManager found no service error in
					// it.
					if (reference.profileResponse != null
							&& !reference.errorManager.serviceErrorCheck(reference.profileResponse)) {
						ConfigModel.getInstance().setProfiles(reference.profileResponse.getProfiles());
						if (ConfigModel.getInstance().getActiveProfileId() == null) {
							ConfigModel.getInstance().setActiveProfileId(reference.getPrimaryProfileId());
						}
						reference.populateUI();
					} else if (reference.errorManager.serviceErrorCheck(reference.profileResponse)) {
						String errorMsg = null;
						// This error code gives type 1000, so the positive button goes to login;
						// any other service error gives 1004 and closes the screen.
						if (reference.profileResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
							errorMsg = reference.getString(R.string.token_expired_error);
							reference.setErrorType(1000);
						} else {
							errorMsg =
									ConfigModel.getInstance().getErrorManager()
											.getErrorMessage(reference.profileResponse);
							reference.setErrorType(1004);
						}
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg,
								reference.getErrorType());
					}
					break;
				case 2004:
					reference.dismissProgressDialog();
					if (reference.favoriteResponse != null
							&& !reference.errorManager.serviceErrorCheck(reference.favoriteResponse)) {
						reference.getFavoritesSuccess();
					} else {
						// If the response is null or has no error code, errorMsg stays null and
						// the error type keeps its last value.
						String errorMsg = null;
						if (reference.favoriteResponse != null) {
							final String errorCode = reference.favoriteResponse.getErrorCode();
							if (errorCode != null) {
								if (errorCode.equalsIgnoreCase("TCC-000052")) {
									errorMsg = reference.getString(R.string.token_expired_error);
									reference.setErrorType(1000);
								} else {

									errorMsg =
											ConfigModel.getInstance().getErrorManager()
													.getErrorMessage(reference.favoriteResponse);
									reference.setErrorType(1002);
								}
							}
						}
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg,
								reference.getErrorType());
						// Every favorites failure restores the earlier active row.
						reference.getFavoritesError();
					}
					break;
				case 10002:
				case 20002:
					TruvenLogger.println("PROVIDER_PROGRESS");
					break;
				case 10003:
				case 20003:
					TruvenLogger.println("PROVIDER_ERROR");
					reference.dismissProgressDialog();
					String errorMessage = null;
					if (reference.hasIOException) {
						// Only an exception whose message is exactly "Read timed out" (any case)
						// gets the ErrorManager timeout text.
						if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
							errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
						} else {
							errorMessage = reference.getString(R.string.generic_error);
						}
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
					// A failed profiles request leaves the screen when confirmed (1004); a failed
					// favorites request only dismisses (1002).
					if (msg.what == 10003) {
						reference.setErrorType(1004);
					} else {
						reference.setErrorType(1002);
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
					if (msg.what == 20003) {
						reference.getFavoritesError();
					}
					break;
				default:
					TruvenLogger.log(TAG, "default hit", 4);
					break;
			}
		}
	}

}
