/*
 * Drives the profile settings screen. It loads the selected profile's favorites, shows them in
 * view, edit and location fragments inside one container, and sends edit, delete and save-location
 * requests. User actions arrive as SettingsEvent codes through the dispatcher while the activity
 * is resumed. Service replies arrive as Message codes on MsgHandler, which reads the response that
 * setResponse or setException stored on the activity. Editing is staged: deletions are kept in a
 * local working copy and a list of positions, then replayed against the server one request at a
 * time after the profile edit succeeds, each successful reply triggering the next. Shared state
 * (profiles, selected and active profile ids, favorite lists) lives in the ConfigModel singleton
 * and is kept in step with the local lists.
 */
package com.pelvedex.app.tcc.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.SettingsEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AddFavoriteResponse;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;
import com.pelvedex.app.tcc.model.dto.FavoriteDeleteDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.AddLocationListener;
import com.pelvedex.app.tcc.service.listeners.DeleteProfileListener;
import com.pelvedex.app.tcc.service.listeners.EditProfileListener;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.service.listeners.FavoritesListener;
import com.pelvedex.app.tcc.util.DateUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.ProfileEditFragment;
import com.pelvedex.app.tcc.view.fragments.ProfileLocationFragment;
import com.pelvedex.app.tcc.view.fragments.ProfileViewFragment;
import com.pelvedex.app.tcc.view.fragments.ProfilesDatePickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the error dialog's button callbacks and the date picker's result; the error type
 * set before each dialog decides what the positive button does.
 */
public class ProfileActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,ProfilesDatePickerFragment.OnCompleteDateSetListener{

	private ProfileViewFragment profileViewFragment;
	private FragmentManager fragmentManager;
	private ProfileEditFragment profileEditFragment;
	/**
	 * Value stored under PROFILE_LOCATION_KEY to open the location fragment in add mode;
	 * PROFILE_EDIT_LOCATION opens it in edit mode together with a position under
	 * SELECTED_FAVORITE_POSITION.
	 */
	public static final int PROFILE_ADD_LOCATION = 1001;
	public static final String PROFILE_LOCATION_KEY ="profile_location_key";
	public static final int PROFILE_EDIT_LOCATION = 1002;
	private String selectedDate;
	private ActionBar actionbar; 
	public static final String SELECTED_FAVORITE_POSITION = "selected_favorite_location";
	private FavoritesDTO favoritesDTO;
	/**
	 * Favorite locations of the selected profile as last confirmed by the server; it is only
	 * replaced or changed after a successful reply.
	 */
	private ArrayList<FavoriteLocationDTO>selectedProfileFavoriteLocation;
	private FavoritesResponse allFavoritesLocation;
	private Profile selectedProfileObject;
	private Profile editProfile;
	private AddressInfo addressInfo;
	private AddFavoriteResponse addFavoriteResponse;
	/**
	 * Last position passed to deleteLocation or editLocation.
	 */
	private int position;
	/**
	 * Set by setException and cleared before every request, so the failure cases only consult
	 * exception for the request that just failed.
	 */
	private boolean hasIOException = false;
	private Exception exception;
	private ErrorManager errorManager;
	/**
	 * Working copy shown by the edit screen; deleteLocation removes from it at once, while
	 * selectedProfileFavoriteLocation keeps the server state until the deletions are confirmed.
	 */
	public ArrayList<FavoriteLocationDTO>selectedProfileFavoriteLocationAdapter;
	/**
	 * Index into listFavoriteDeleteDto of the next deletion to send during the replay in
	 * deleteFavoritesFromList.
	 */
	private int deleteFavoritePosition;
	/**
	 * Replies stored by setResponse and read by MsgHandler; each field holds only the latest reply
	 * of its kind.
	 */
	private BaseResponse favoriteDeleteResponse;
	private Profile profileResponse;
	FavoritesResponse favoriteResponse;
	/**
	 * Positions recorded by deleteLocation, each relative to the working copy after the earlier
	 * removals; editProfile creates it anew.
	 */
	ArrayList<FavoriteDeleteDTO> listFavoriteDeleteDto;
 	/**
 	 * Static so the static MsgHandler can reach the location saved under event 5010 when the 7700
 	 * reply arrives; it is shared by every instance of this activity.
 	 */
 	private static FavoriteLocationDTO addEditFavoriteDTO;


	/**
	 * Handles the favorites reload that deleteProfileComplete starts after the active profile was
	 * deleted. Every outcome except progress and unknown codes ends by opening
	 * ProfileViewActivity.
	 */
	static final class MsgHandlerGetFavorites extends WeakReferenceHandler<ProfileActivity> {
		public MsgHandlerGetFavorites(ProfileActivity reference) {
			super(reference);
		}
		@Override
		protected final void handleMessage(ProfileActivity reference, Message msg) {
			switch (msg.what) {
			// Progress code: only logged.
			case 20002:
				TruvenLogger.println("FAVORITE_PROVIDER_PROGRESS");
				break;

			// On a service error the reload is dropped and the user moves on; otherwise the result
			// is cached in ConfigModel.
			case 2004:
				if (reference.errorManager.serviceErrorCheck(reference.favoriteResponse)) {
					reference.goToViewProfileActivity();
				} else {
					// A reply without favorites gets empty location, provider, physician and
					// urgent care lists, so later readers of the cached response find lists rather
					// than null.
					if(reference.favoriteResponse.getFavorites() == null){
						FavoritesDTO favoriteDTO =  new FavoritesDTO();
						favoriteDTO.setLocations(new ArrayList<>());
						favoriteDTO.setProviders(new ArrayList<>());
						favoriteDTO.setPhysicians(new ArrayList<>());
						favoriteDTO.setUrgentCareCenters(new ArrayList<>());
						reference.favoriteResponse.setFavorites(favoriteDTO);
						ConfigModel.getInstance().setAllFavoriteResponse(reference.favoriteResponse);
					}else {
						ConfigModel.getInstance().setAllFavoriteResponse(reference.favoriteResponse);
					}
					reference.goToViewProfileActivity();
				}
				break;

			// A failed request still moves on to the profile view, without an error dialog.
			case 20003:
				TruvenLogger.println("FAVORITE_PROVIDER_ERROR");
				reference.goToViewProfileActivity();
				break;
			default:
				TruvenLogger.log(TAG, "default hit", 4);
				break;
			}

		}

	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The action bar shows an up arrow instead of the home icon. errorManager must be set
		// before getFavorites, because the replies it triggers are checked with it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.settings)));
		errorManager = ConfigModel.getInstance().getErrorManager();
		this.fragmentManager = getSupportFragmentManager();
		getFavorites();
	}

	@Override
	protected final void onResume() {
		// Listening only while resumed means settings events fired while another screen is in
		// front are not handled here.
		super.onResume();
		addListeners();
	}

	@Override
	protected final void onPause() {
		super.onPause();
		removeListeners();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		addMenu(showIds, menu, 901, res.getString(R.string.about_this_app));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Every menu choice is answered by the shared menu helper's result.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	// Sends a request to get the selected profile's favorites
	public final void getFavorites() {
		// The profile to load is found in one of three ways. It is the ConfigModel profile whose
		// id matches the selected id, ignoring case. Without a profile list, it is a primary
		// profile built from the login's consumer plan info. If the list exists but nothing
		// matches, selectedProfileObject keeps its previous value. The reply comes back as 2004 on
		// MsgHandler.
		if(NetworkUtil.isConnectedToInternet(getApplication())) {
            if(ConfigModel.getInstance().getProfiles() != null && ConfigModel.getInstance().getProfiles().size() != 0){
				List<Profile> allProfiles = ConfigModel.getInstance().getProfiles();
				for( int i =0 ;i < allProfiles.size();i++) {
					if(allProfiles.get(i).getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getSelectedProfileId())) {
						selectedProfileObject = allProfiles.get(i);
						break;
					}
				}
			}else  {
				// The built profile takes the login profile id and the primary flag "Y", with the
				// first name as its profile name.
				Profile profile = new Profile();
				ConsumerPlanInfo userInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
				profile.setDob(new DateUtil().dateToMilliseconds(userInfo.getDateOfBirth()));
				profile.setFirstName(userInfo.getFirstName().toString());
				profile.setLastName(userInfo.getLastName().toString());
				profile.setGender(userInfo.getGender().toString());
				profile.setProfileId(ConfigModel.getInstance().getLoginResponse().getProfileId());
				profile.setProfileName(userInfo.getFirstName().toString());
				profile.setPrimaryFlag("Y");
				selectedProfileObject = profile;
			}

            // The logged-in user's own profile gets its birth date from the login response when it
            // has none, so the edit screen has a date to show.
            if (selectedProfileObject != null && selectedProfileObject.getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getLoginResponse().getProfileId())&& StringUtil.isNullOrEmpty(selectedProfileObject.getDob())) {
                selectedProfileObject.setDob(new DateUtil().dateToMilliseconds(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getDateOfBirth()));
            }
			ConfigModel.getInstance().setSelectedProfileObject(selectedProfileObject);
			hasIOException = false;
			FavoritesListener.getInstance().submitFavoritesResponseSearch(
					20002, selectedProfileObject,
					new MsgHandler(this), this);
			// The progress dialog stays up until MsgHandler dismisses it on 2004 or on a failure
			// code.
			showProgressDialog(getString(R.string.please_wait), "Loading Profiles Information");
		} else {
			// Error type 1004 makes the dialog's positive button call onBackPressed, leaving the
			// screen.
			setErrorType(1004);
			showConnectionError();
		}		
	}
	
	/**
	 * Returns the first index whose favId equals favId ignoring case, or -1 when none does; for
	 * ids [a1, B2, c3] and "b2" it returns 1.
	 */
	private int getLocationPositionFromFavoriteId(
			ArrayList<FavoriteLocationDTO> selectedFavoritesLocationDTO,String favId) {
		int position=-1;
		for(int i=0;i<selectedFavoritesLocationDTO.size();i++){
			if(selectedFavoritesLocationDTO.get(i).getFavId().equalsIgnoreCase(favId)){
				position =i ;
				break;
			}
		}
		return position;
	}

	/**
	 * Pops every back stack entry (a null name with the inclusive flag clears all), then shows a
	 * fresh view fragment, so after leaving edit or location screens there is nothing to go back
	 * to. Unlike populateUI it uses a local fragment and leaves the profileViewFragment field as
	 * it was. commitAllowingStateLoss lets this run when a reply arrives after the activity's
	 * state was saved, at the cost of the change possibly being lost on restore.
	 */
	public final void loadViewFragment() {
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		ProfileViewFragment profileViewFragment = (ProfileViewFragment) Fragment.instantiate(this, ProfileViewFragment.class.getName());
		this.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentTransaction.replace(R.id.profile_main_container, profileViewFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	// Populates ProfileView Fragment
	public final void populateUI() {
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		// Replaces without touching the back stack; used once the first favorites reply has been
		// stored.
		profileViewFragment = (ProfileViewFragment) Fragment.instantiate(this, ProfileViewFragment.class.getName());
		fragmentTransaction.replace(R.id.profile_main_container, profileViewFragment);
		fragmentTransaction.commitAllowingStateLoss();		
	}

	/**
	 * Routes each SettingsEvent type to one action; codes not listed, 5007 among them, are
	 * ignored. The cast assumes everything dispatched under the SettingsEvent key is a
	 * SettingsEvent.
	 */
	private final IEventListener settingsEventListener = new IEventListener() {

		@Override
		public void onEvent(final IEvent event) {
			SettingsEvent settingsEvent = ((SettingsEvent)event);
			switch(settingsEvent.getTypeOfEvent()){

			case 5001:
				deleteLocation(settingsEvent.getFavouriteLocationDtoPosition());
				break;

			case 5002:
				editProfile();
				break;

			case 5003:
				cancelProfile();
				break;

			case 5004:
				doneProfile(settingsEvent.getEditProfile());
				break;

			case 5005:
				deleteProfile();
				break;

			case 5006:
				addLocationProfile();
				break;
			case 5008:
				editLocation(settingsEvent.getFavouriteLocationDtoPosition());
				break;
			case 5009:
				editLocationCancel();
				break;
			case 5010:
				// Stored in the static field first, because the 7700 reply handler completes the
				// add or edit with this same object.
				addEditFavoriteDTO = settingsEvent.getFavoriteLocationDTO();
				editlocationDone(addEditFavoriteDTO);
				break;
				case 5011:
				viewNotification();
				break;
			}
		}

	};

	private void addListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// Registers under the SettingsEvent class name; the check keeps a repeated onResume from
		// adding the listener twice.
		if(!dispatcher.hasListener("com.pelvedex.app.tcc.control.SettingsEvent", settingsEventListener)) {
			dispatcher.addListener("com.pelvedex.app.tcc.control.SettingsEvent", settingsEventListener);
		}
	}
	/**
	 * Removes listeners
	 */
	private void removeListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if(dispatcher.hasListener("com.pelvedex.app.tcc.control.SettingsEvent", settingsEventListener)) {
			dispatcher.removeListener("com.pelvedex.app.tcc.control.SettingsEvent", settingsEventListener);
		}
	}

	/**
	 * Asks before removing a location from the working copy only; nothing is sent until
	 * doneProfile. The message reads the item at position, so position must be valid in
	 * selectedProfileFavoriteLocationAdapter, which editProfile creates.
	 */
	public void deleteLocation(final int position){
		this.position = position;	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete Location"); 
		builder.setMessage("Do you really want to delete this location "+ selectedProfileFavoriteLocationAdapter.get(position).getDisplayName()+  "?");  
		builder.setPositiveButton("Delete",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				// The recorded position is relative to the working copy as it is now, after
				// earlier removals; deleteFavoritesFromList replays the removals in the same
				// order, so each position points at the same item again. Example: on [A,B,C,D],
				// deleting 1 then 2 records [1,2] and leaves [A,C].
				FavoriteDeleteDTO favoriteDeleteDto =  new FavoriteDeleteDTO();
				favoriteDeleteDto.setPosition(position);
				listFavoriteDeleteDto.add(favoriteDeleteDto);
				selectedProfileFavoriteLocationAdapter.remove(position);
				profileEditFragment.notifyDataSetChanged();
			}
		});  
		builder.setNegativeButton("Cancel", null);         
		builder.show();
	}

	public void editProfile(){
		// Opens the edit screen on fresh state: an empty deletion list and a working copy of the
		// confirmed locations, so deletions made and then cancelled do not carry over. The back
		// stack entry lets the back key return to the view fragment.
		listFavoriteDeleteDto = new ArrayList<FavoriteDeleteDTO>();
		this.selectedProfileFavoriteLocationAdapter = new ArrayList<FavoriteLocationDTO>();
		selectedProfileFavoriteLocationAdapter.addAll(selectedProfileFavoriteLocation);
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		profileEditFragment = (ProfileEditFragment) Fragment.instantiate(this, ProfileEditFragment.class.getName());
		fragmentTransaction.addToBackStack(ProfileViewFragment.class.getName());
		fragmentTransaction.replace(R.id.profile_main_container, profileEditFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void cancelProfile(){
		// Cancelling discards the working copy simply by showing the view again; the next
		// editProfile rebuilds it.
		this.loadViewFragment();
	}

	// Make Request to Edit Profile and Edit Favorite Locations
	public final void doneProfile(final Profile editProfile){
		// Kept for editProfileComplete, which copies it into the selected profile.
		this.editProfile = editProfile;
		if(NetworkUtil.isConnectedToInternet(getApplication())){
			showProgressDialog(getString(R.string.please_wait), "Saving Profile");			
			// For the logged-in user's own profile no edit request is submitted and the change is
			// applied locally at once; other profiles go through request 660 and continue on reply
			// 6600.
			if(ConfigModel.getInstance().getLoginResponse().getProfileId().equalsIgnoreCase(editProfile.getProfileId())){	
					editProfileComplete();
			}else{
				hasIOException = false;
				EditProfileListener.getInstance().submitEditProfile(660, editProfile, new MsgHandler(this), this);
			}
		}else{
			// Error type 1002 gives the dialog's positive button no action.
			setErrorType(1002);
			showConnectionError();
		}
	}


	// Edit Profile Completed and Now Request to Delete Favorites if any 
	/**
	 * This method is called when edit profile operation is complete.
	 */
	public final void editProfileComplete() {
			// Updates the cached selected profile; the profile name becomes first and last name
			// joined by a space.
			selectedProfileObject.setFirstName(editProfile.getFirstName());
			selectedProfileObject.setLastName(editProfile.getLastName());
			selectedProfileObject.setProfileName(editProfile.getFirstName()+" "+editProfile.getLastName());	
			selectedProfileObject.setGender(editProfile.getGender());	
			selectedProfileObject.setDob(editProfile.getDob());	
            ConfigModel.getInstance().setSelectedProfileObject(selectedProfileObject);
			// The matching entry is removed and the updated object appended, so the edited profile
			// moves to the end of the cached list.
			List<Profile> allProfiles = ConfigModel.getInstance().getProfiles();
			if(allProfiles!=null){
				for( int i =0 ;i < allProfiles.size();i++) {
					if(allProfiles.get(i).getProfileId().equals(editProfile.getProfileId())){
						allProfiles.remove(i);
						allProfiles.add(selectedProfileObject);
						break;
					}
				}
				ConfigModel.getInstance().setProfiles(allProfiles);
			}
			// listFavoriteDeleteDto must exist, so editProfile must have run first. Without
			// pending deletions the flow ends here; otherwise the working copy is rebuilt from the
			// confirmed list and the deletions are replayed from the start.
			if(listFavoriteDeleteDto.size() <=0){
				dismissProgressDialog();
				loadViewFragment();
			}
			else{
				selectedProfileFavoriteLocationAdapter = new ArrayList<FavoriteLocationDTO>();
				selectedProfileFavoriteLocationAdapter.addAll(selectedProfileFavoriteLocation);
				deleteFavoritePosition = 0;
				deleteFavoritesFromList();
			}
	}

	/**
	 * Steps through the recorded deletions one request at a time. Each call, first from
	 * editProfileComplete and then from each successful 2007 reply, applies the previous deletion
	 * locally and sends the next. With [1,2] on [A,B,C,D]: call one sends B; call two removes
	 * index 1, giving [A,C,D], and sends D; call three removes index 2, giving [A,C], and reloads
	 * the view.
	 */
	public final void deleteFavoritesFromList(){	
		if(deleteFavoritePosition < listFavoriteDeleteDto.size()){
			// The first call has no confirmed deletion yet to apply, so it only sends.
			if(deleteFavoritePosition == 0){
				deleteFavorite(selectedProfileFavoriteLocationAdapter.get(listFavoriteDeleteDto.get(deleteFavoritePosition).getPosition()));
				deleteFavoritePosition++;
			}
			else{
				// The previous request succeeded, so its item is removed from the working copy,
				// and the confirmed list and ConfigModel are refreshed from it.
				selectedProfileFavoriteLocationAdapter.remove(listFavoriteDeleteDto.get(deleteFavoritePosition-1).getPosition());
				selectedProfileFavoriteLocation = new ArrayList<FavoriteLocationDTO>();
				selectedProfileFavoriteLocation.addAll(selectedProfileFavoriteLocationAdapter);

				ConfigModel.getInstance().setSelectedProfileFavoriteLocation(selectedProfileFavoriteLocation);
				// The all-favorites cache is only updated when the profile being edited is the
				// active one.
				if(ConfigModel.getInstance().getActiveProfileId().equalsIgnoreCase(
						ConfigModel.getInstance().getSelectedProfileId())){
					ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().setLocations(selectedProfileFavoriteLocationAdapter);
				} 
				deleteFavorite(selectedProfileFavoriteLocationAdapter.get(listFavoriteDeleteDto.get(deleteFavoritePosition).getPosition()));
				deleteFavoritePosition++;
			}
		}
		else{			
			// All deletions have been sent; this applies the last confirmed one, closes the
			// progress dialog and returns to a fresh view fragment.
			selectedProfileFavoriteLocationAdapter.remove(listFavoriteDeleteDto.get(deleteFavoritePosition-1).getPosition());
			selectedProfileFavoriteLocation = new ArrayList<FavoriteLocationDTO>();
			selectedProfileFavoriteLocation.addAll(selectedProfileFavoriteLocationAdapter);

			ConfigModel.getInstance().setSelectedProfileFavoriteLocation(selectedProfileFavoriteLocation);
			if(ConfigModel.getInstance().getActiveProfileId().equalsIgnoreCase(
					ConfigModel.getInstance().getSelectedProfileId())){
				ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().setLocations(selectedProfileFavoriteLocationAdapter);
			}  
			dismissProgressDialog();
			loadViewFragment();
		}
	}

	public final void deleteFavorite(final FavoriteLocationDTO favoriteLocationDto){
		if(NetworkUtil.isConnectedToInternet(getApplication())){
			hasIOException = false;
			// Delete request 30003 replies as 2007, which drives the next replay step; without a
			// connection the replay stops here and the progress dialog is closed.
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(30003,favoriteLocationDto, new MsgHandler(this), this);
		}else{
			setErrorType(1002);
			showConnectionError();
			dismissProgressDialog();
		}
	}

	// Switches to the add location screen
	public final void addLocationProfile(){
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// Add mode carries no position; the fragment reads the mode from PROFILE_LOCATION_KEY.
		bundle.putInt(PROFILE_LOCATION_KEY, PROFILE_ADD_LOCATION);
		ProfileLocationFragment profileLocationFragment = (ProfileLocationFragment) Fragment.instantiate(this, ProfileLocationFragment.class.getName(),bundle);
		fragmentTransaction.addToBackStack(ProfileLocationFragment.class.getName());
		fragmentTransaction.replace(R.id.profile_main_container, profileLocationFragment);
		fragmentTransaction.commitAllowingStateLoss();

	}

	// Asks for confirmation before deleting the profile
	public final void deleteProfile() {
		confirmDeleteSecondaryProfile();
	}
	
	
	//prompt user if user really wants to delete profile
	
	public final void confirmDeleteSecondaryProfile(){
		
		// The dialog cannot be dismissed by back or an outside touch, so only its two buttons
		// close it; Delete leads to request 550.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 		// set title
		alertDialogBuilder.setTitle("Delete Location");
 		// set dialog message
		alertDialogBuilder
			.setMessage("Do you really want to delete the "+selectedProfileObject.getFirstName() + " " + selectedProfileObject.getLastName()+"'s Profile?")
			.setCancelable(false)
			.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					deleteSecondaryProfile();
				}
			  });
		
			alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});
			
		 	// create alert dialog
			AlertDialog alert = alertDialogBuilder.create();
			// show it
			alert.show();
		
	}
	
	// request to delete the seleceted secondary profile
	public final void deleteSecondaryProfile() {
		if(NetworkUtil.isConnectedToInternet(getApplication())) {
			// The current security token is set on the profile before it is sent with request 550,
			// whose reply arrives as 5500.
			selectedProfileObject.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			hasIOException = false;
			DeleteProfileListener.getInstance().submitDeleteSecondaryProfile(550,selectedProfileObject, new MsgHandler(this), this);
			showProgressDialog(getString(R.string.please_wait), "Deleting Profile");
		} else {
			setErrorType(1002);
			showConnectionError();
		}
	}
	

	public final void deleteProfileComplete() {
		// Removes the deleted profile from the cached list by the selected id. If it was the
		// active profile, the login profile becomes active and its favorites are reloaded through
		// MsgHandlerGetFavorites, which then opens the profile view; otherwise the view opens at
		// once.
		List<Profile> allProfiles = ConfigModel.getInstance().getProfiles();
		for( int i =0 ;i < allProfiles.size();i++) {
			if(allProfiles.get(i).getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getSelectedProfileId())){
				ConfigModel.getInstance().getProfiles().remove(i);
				break;
			}
		}
		if(selectedProfileObject.getProfileId().equalsIgnoreCase(ConfigModel.getInstance().getActiveProfileId())) {
			ConfigModel.getInstance().setActiveProfileId(ConfigModel.getInstance().getLoginResponse().getProfileId());
			// Only the id and the token are set on this request profile.
			Profile profile = new Profile();
			profile.setProfileId(ConfigModel.getInstance().getActiveProfileId());
			profile.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
			hasIOException = false;
			FavoritesListener.getInstance().submitFavoritesResponseSearch(
					20002, profile, new MsgHandlerGetFavorites(this), this);
		}else{
			goToViewProfileActivity();
		}
	}

	public final void goToViewProfileActivity(){
		dismissProgressDialog();
		Intent intent = new Intent(this, ProfileViewActivity.class);
		// If ProfileViewActivity is already in the task, the activities above it are finished, so
		// the user returns to it rather than stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Method to handle Edit Location including but not limited to Switching to AddLocation Screen
	public final void editLocation(final int position){
		this.position = position;
		TruvenLogger.println("Position : "+position);
		FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// The position is also put in the bundle so the location fragment knows which favorite to
		// edit; the back stack entry returns to the edit screen on cancel or after a saved edit.
		bundle.putInt(PROFILE_LOCATION_KEY, PROFILE_EDIT_LOCATION);
		bundle.putInt(SELECTED_FAVORITE_POSITION, position);
		ProfileLocationFragment profileLocationFragment = (ProfileLocationFragment) Fragment.instantiate(this, ProfileLocationFragment.class.getName(),bundle);
		fragmentTransaction.addToBackStack(ProfileEditFragment.class.getName());
		fragmentTransaction.replace(R.id.profile_main_container, profileLocationFragment);
		fragmentTransaction.commitAllowingStateLoss();

	}

	// Switches Back onto EditProfile Screen
	public final void editLocationCancel(){
		this.onBackPressed();
	}

	// Sends a request to save the location
	public final void editlocationDone(final FavoriteLocationDTO favoriteLocationDTO){
		if(NetworkUtil.isConnectedToInternet(getApplication())){
			showProgressDialog(getString(R.string.please_wait), "Saving Location");
			hasIOException = false;
			// Request 1024 replies as 7700, where whether it was an add or an edit is decided by
			// whether the reply carries a favId.
			AddLocationListener.getInstance().submitAddLocation(1024,favoriteLocationDTO, new MsgHandler(this), this);
		}else{
			setErrorType(1002);
			showConnectionError();
		}



	}

	public final void viewNotification() {
		Intent notificationEvent= new Intent(this,NotificationActivity.class);
		startActivity(notificationEvent);
	}

	// Sets Selected Date and Updates Date of Birth in custom date picker
	@Override
	public final void onCompleteDateSet(final String date) {
		// profileEditFragment must exist, so the date picker only works after editProfile has
		// opened the edit screen.
		setSelectedDate(date);
		profileEditFragment.onAgeChanged();
	}

	public final String getSelectedDate() {
		// Holds the last date from the picker; nothing here clears it.
		return selectedDate;
	}
	public final void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}
	// Implement onDialogPositiveClick to respond to Dialog Callback
	@Override
	public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Error types set before each dialog: 1000 and 1001 send the user to login, 1004 leaves
		// the screen by back navigation, and any other type only closes the dialog.
		switch (getErrorType()) {
		case 1000:
			showLoginScreen();
			break;
		case 1001:
			showLoginScreen();
			break;
		case 1004:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	public final void onDialogNegativeClick(final DialogFragment dialog) {
		// Resets the type to 1002, the no-action value, so a stale type does not act on a later
		// dialog.
		setErrorType(1002);

	}

	// Handles the service responses
	public static final class MsgHandler extends WeakReferenceHandler<ProfileActivity> {
		public MsgHandler(ProfileActivity reference) {
			super(reference);
		}

		@Override
		protected final void handleMessage(ProfileActivity reference, Message msg) {
			switch (msg.what) {

			// Reply to the initial favorites load. Token expiry code TCC-000052 sets type 1000
			// (login on OK), and other coded errors set 1004 (leave the screen). With no response
			// or no error code the message stays null and the type is unchanged.
			case 2004:
				reference.dismissProgressDialog();
				if (reference.errorManager.serviceErrorCheck(reference.favoriteResponse)) {
					String errorMsg = null;
					if(reference.favoriteResponse!=null){		
						if (reference.favoriteResponse.getErrorCode()!= null) {
							if (reference.favoriteResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) { // Token Expiry
								// Error
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);

							} else {
								reference.setErrorType(1004);

								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteResponse);

							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
				} else {
					// Missing favorites or locations become an empty list, so the edit screen
					// always has a list to copy.
					if (reference.favoriteResponse != null && reference.favoriteResponse.getFavorites()!=null && reference.favoriteResponse.getFavorites().getLocations()!=null) {
						reference.allFavoritesLocation = reference.favoriteResponse;
						reference.favoritesDTO = reference.allFavoritesLocation.getFavorites();
						reference.selectedProfileFavoriteLocation = reference.favoritesDTO.getLocations();
						ConfigModel.getInstance().setSelectedProfileFavoriteLocation(reference.selectedProfileFavoriteLocation);
					}else{
						reference.selectedProfileFavoriteLocation = new ArrayList<FavoriteLocationDTO>();
						ConfigModel.getInstance().setSelectedProfileFavoriteLocation(reference.selectedProfileFavoriteLocation);
					}
					// Load Profile Fragments
					reference.populateUI();
				}
				break;

			// Progress codes for each request are only logged.
			case 2005:
			case 5501:
			case 6601:
			case 7701:
			case 20002:
				TruvenLogger.println("Settings PROGRESS");
				break;

			// Request failures. A read timeout gets its mapped message, and any other exception,
			// or none, gets the generic one; equalsIgnoreCase returns false for a null message, so
			// an exception without a message also gets the generic text.
			case 5502:
			case 6602:
			case 7702:
			case 20003:
			case 20006:
				reference.dismissProgressDialog();
				String errorMessage;
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}

				// A failed favorites load (20003) sets 1004 so OK leaves the screen; the other
				// failures set 1002 and keep the user here.
				if(msg.what == 20003){
					reference.setErrorType(1004);
				}else{ 
					reference.setErrorType(1002);
				}

				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
				break;

			case 6600:
				// Edit profile reply. Success needs a non-null response flagged as success and no
				// service error; then editProfileComplete continues with any pending deletions,
				// keeping the progress dialog open.
				if(reference.profileResponse != null && reference.profileResponse.isSuccess() && !reference.errorManager.serviceErrorCheck(reference.profileResponse)){
					reference.editProfileComplete();
				}else{
					reference.dismissProgressDialog();
					String errorMsg = null;
					if(reference.profileResponse!=null){

						if (reference.profileResponse.getErrorCode() != null) {
							if (reference.profileResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) { // Token Expiry
								// Error
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);

							} else {
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.profileResponse);

								reference.setErrorType(1002);
							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);
				}
				break;
			case 2007:	
				TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
				// Each successful delete reply advances the replay. An error stops it: the
				// remaining deletions are not sent, and the local lists stay as they were after
				// the last confirmed step.
				if (! reference.errorManager.serviceErrorCheck(reference.favoriteDeleteResponse)){
					reference.deleteFavoritesFromList();				
				} else {
					reference.dismissProgressDialog();
					String errorMsg = null;
					if(reference.favoriteDeleteResponse!=null){

						if (reference.favoriteDeleteResponse.getErrorCode() != null) {
							if (reference.favoriteDeleteResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) { // Token Expiry
								// Error
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);

							} else {
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteDeleteResponse);
								reference.setErrorType(1002);
							}
						}

					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);


				}
				break;
			case 5500:
					// Delete profile reply; on success deleteProfileComplete decides when the
					// progress dialog closes.
					if(reference.profileResponse != null && reference.profileResponse.isSuccess() && !reference.errorManager.serviceErrorCheck(reference.profileResponse)){							
						reference.deleteProfileComplete();

					}else{
						reference.dismissProgressDialog();
						String errorMsg = null;
						if(reference.profileResponse!=null){

							if (reference.profileResponse.getErrorCode() != null) {
								if (reference.profileResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) { // Token Expiry
									// Error
									errorMsg = reference.getString(R.string.token_expired_error);
									reference.setErrorType(1000);

								} else {
									errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.profileResponse);

									reference.setErrorType(1002);
								}
							}

						}
						reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);

					}
				
				break;

			case 7700:
				reference.dismissProgressDialog();
				// Save location reply. A favId in the reply marks a new favorite: it takes that id
				// and is appended to the confirmed list. For the active profile it is also added
				// to the all-favorites cache, creating the favorites object or the location list
				// when missing.
				if (reference.addFavoriteResponse != null && reference.addFavoriteResponse.isSuccess() && !reference.errorManager.serviceErrorCheck(reference.addFavoriteResponse)){
					if(reference.addFavoriteResponse.getFavId()!=null){
						addEditFavoriteDTO.setFavId(reference.addFavoriteResponse.getFavId());
						reference.selectedProfileFavoriteLocation.add(addEditFavoriteDTO);
						ConfigModel.getInstance().setSelectedProfileFavoriteLocation(reference.selectedProfileFavoriteLocation);
						if(ConfigModel.getInstance().getActiveProfileId().equalsIgnoreCase(ConfigModel.getInstance().getSelectedProfileId())){

							if(ConfigModel.getInstance().getAllFavoriteResponse().getFavorites()==null){
								FavoritesResponse favoriteResponse = new FavoritesResponse();
								FavoritesDTO favoriteDTO = new FavoritesDTO();
								ArrayList<FavoriteLocationDTO>favoriteLocationDTO = new ArrayList<FavoriteLocationDTO>();
								favoriteLocationDTO.add(addEditFavoriteDTO);
								favoriteDTO.setLocations(favoriteLocationDTO);
								favoriteResponse.setFavorites(favoriteDTO);
								ConfigModel.getInstance().getAllFavoriteResponse().setFavorites(favoriteDTO);
							}else if(ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations()==null){
								ArrayList<FavoriteLocationDTO>favoriteLocationDTO = new ArrayList<FavoriteLocationDTO>();
								favoriteLocationDTO.add(addEditFavoriteDTO);
								ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().setLocations(favoriteLocationDTO);
							}else{
								ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations().add(addEditFavoriteDTO);
							}
						}
						reference.loadViewFragment();
					}else{
						// Without a favId the saved object is an edit. It replaces the entry with
						// its own favId in place in the confirmed list, in the all-favorites cache
						// at that same index, and in the working copy, then back returns to the
						// edit screen. This relies on the favId being in these lists at matching
						// positions.
						int position = reference.getLocationPositionFromFavoriteId(reference.selectedProfileFavoriteLocation, addEditFavoriteDTO.getFavId());
						reference.selectedProfileFavoriteLocation.remove(position);
						reference.selectedProfileFavoriteLocation.add(position,addEditFavoriteDTO);

						ConfigModel.getInstance().setSelectedProfileFavoriteLocation(reference.selectedProfileFavoriteLocation);
						if(ConfigModel.getInstance().getActiveProfileId().equalsIgnoreCase(ConfigModel.getInstance().getSelectedProfileId())){
							ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations().remove(position);
							ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getLocations().add(position,addEditFavoriteDTO);
						}

						position = reference.getLocationPositionFromFavoriteId(reference.selectedProfileFavoriteLocationAdapter, addEditFavoriteDTO.getFavId());
						reference.selectedProfileFavoriteLocationAdapter.remove(position);
						reference.selectedProfileFavoriteLocationAdapter.add(position,addEditFavoriteDTO);
						reference.onBackPressed();
					}
				}else{
					// Failure uses the same token-expiry handling as the other replies, and the
					// user stays on the location screen.
					String errorMsg = null;
					if (reference.addFavoriteResponse != null) {
						if (reference.addFavoriteResponse.getErrorCode() != null) {
							if (reference.addFavoriteResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) { // Token Expiry
								// Error
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);

							} else {
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.addFavoriteResponse);
								reference.setErrorType(1002);
							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);
				}
				break;

			default:
				TruvenLogger.log(TAG, "default hit", 4);
				break;
			}

		}

	}

	@Override
	public final void setException(Exception e) {
		// Marks the current request as failed by an exception; the failure codes in MsgHandler
		// read both fields.
		this.hasIOException = true;
		this.exception = e;

	}

	@Override
	public final void setResponse(BaseResponse response) {
		// Stores each reply in the field its handler reads. The FavoritesResponse test is
		// separate, and the last branch accepts any non-null response, so a FavoritesResponse that
		// is neither a Profile nor an AddFavoriteResponse is also stored as
		// favoriteDeleteResponse; a null response changes nothing.
		if(response instanceof FavoritesResponse){
			favoriteResponse = (FavoritesResponse)response;
		}	
		if (response instanceof Profile) {
			profileResponse = (Profile) response;

		} else if (response instanceof AddFavoriteResponse) {
			addFavoriteResponse = (AddFavoriteResponse) response;

		} else if (response instanceof BaseResponse) {
			favoriteDeleteResponse = response;

		}


	}


}
