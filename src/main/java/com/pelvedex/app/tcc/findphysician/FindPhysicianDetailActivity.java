/*
 * Shows the details of the provider stored in ConfigModel as the selected search result, and lets
 * the user dial it, map it, save it as a contact, open its quality or facilities screen, and add
 * or remove it as a favorite. onCreate fills the views and gives each clickable view an Integer
 * tag, and onClick switches on that tag. Favorite changes first pass through a confirmation
 * dialog. They then build a DTO and submit it to a listener singleton together with a MsgHandler.
 * setResponse and setException keep results in fields that MsgHandler reads when a completion or
 * error message arrives, and it then updates the cached favorites and the buttons, or shows an
 * error dialog.
 */
package com.pelvedex.app.tcc.findphysician;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.favorite.FavoritePhysicianActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AddFavoriteResponse;
import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.AddFavoritesListener;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.urgentcare.TCCMapActivity;
import com.pelvedex.app.tcc.util.FavoriteUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.PhoneUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.ArrayList;

public class FindPhysicianDetailActivity extends BaseFragmentActivity
		implements View.OnClickListener, ErrorDialog.NoticeDialogListener {

	/**
	 * Tag values for the clickable views. onClick unboxes the tag of the pressed view, so each
	 * view that registers this listener must carry one of these distinct Integers.
	 */
	private static final int PHONE = 111;
	private static final int MAP = 222;
	private static final int ADD_CONTACTS = 333;
	private static final int ADD_FAVORITES = 444;
	private static final int REMOVE_FAVORITES = 555;
	/**
	 * QUALITY and FACILITIES are public because they also travel as the value of the
	 * QUALITY_FACILITIES extra, telling the opened detail screen which of the two rows was tapped.
	 */
	public static final int QUALITY = 666;
	public static final int FACILITIES = 777;
	public static final String QUALITY_FACILITIES = "quality_services";

	private CustomTextView textviewPhysicianDetailName;
	private CustomTextView textviewPhysicianDetailTopic;
	private CustomTextView textviewPhysicianDetailPhone;
	private CustomTextView textviewPhysicianDetailSpeciality;
	private CustomTextView textviewPhysicianDetailAddress;
	private CustomTextView textviewPhysicianDetailDistance;
	private CustomTextView textViewPhysicianQuality;
	private CustomTextView textViewPhysicianFacilities;
	private CustomTextView textviewPhysicianDetailMap;

	private Button buttonPhysicianAddToContacts;
	/**
	 * Belongs to this instance of the activity. onResume re-binds it to the current layout so
	 * that later button updates reach the visible screen.
	 */
	private Button buttonPhysicianAddToFavorites;
	private Button buttonPhysicainsRemoveFromFavorites;
	private ProviderSearchResult providerSearchResult;

	private ActionBar actionbar;

	private ImageView imageViewPhysicianFavorites;
	private ImageView imageViewPhysicianQuality;
	private ImageView imageViewPhysicianQualityDisclosure;
	private ImageView imageViewPhysicianFacilitiesDisclosure;
	private RelativeLayout relativeLayoutPhysicianQuality;
	private RelativeLayout relativeLayoutPhysicianFacilities;

	/**
	 * Favorite id used for deletion and for the cached entry. It comes from the launching intent,
	 * from setResponse after a successful add, or from FavoriteUtil lookup at removal time.
	 */
	private String favoriteId;

	/**
	 * Set true by setException and reset before each request. The error branches of MsgHandler
	 * read it to decide whether the exception message can be inspected.
	 */
	private boolean hasIOException = false;

	private Exception exception;

	private ErrorManager errorManager;

	/**
	 * Last response that was not an AddFavoriteResponse, checked by MsgHandler when the delete
	 * completes.
	 */
	private BaseResponse favoriteDeleteResponse;

	private AddFavoriteResponse favoriteResponse;

	private AddFavoritesDTO addToFavoritesDTO;

	/**
	 * Seeded from the intent in onCreate, but populateFavoriteButtonUI overwrites it on every
	 * onResume with the FavoriteUtil result.
	 */
	private boolean isFromFavorite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_physician_detail);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(
				this, getString(R.string.find_physician)));
		
		// The provider is read from shared state, not from the intent, so the caller must store it
		// in ConfigModel before starting this activity; every later method reads this field.
		providerSearchResult = ConfigModel.getInstance()
				.getFindPhysicianSelectedProvider();
		textviewPhysicianDetailTopic = (CustomTextView) findViewById(R.id.physician_your_selected_center_title);
		textviewPhysicianDetailName = (CustomTextView) findViewById(R.id.physician_detail_name);
		textviewPhysicianDetailSpeciality = (CustomTextView) findViewById(R.id.physician_detail_physician_speciality);
		textviewPhysicianDetailAddress = (CustomTextView) findViewById(R.id.physician_detail_address);
		textviewPhysicianDetailDistance = (CustomTextView) findViewById(R.id.physician_detail_distance);
		textviewPhysicianDetailPhone = (CustomTextView) findViewById(R.id.physician_care_detail_phone_number);
		textviewPhysicianDetailMap = (CustomTextView) findViewById(R.id.physician_detail_map);

		buttonPhysicianAddToContacts = (Button) findViewById(R.id.physician_add_to_contacts);
		buttonPhysicianAddToFavorites = (Button) findViewById(R.id.physician_add_to_favourites);
		buttonPhysicainsRemoveFromFavorites = (Button) findViewById(R.id.physician_remove_from_favourites);
		
		relativeLayoutPhysicianQuality = (RelativeLayout) findViewById(R.id.relativeLayout_find_physician_details_quality);
		relativeLayoutPhysicianFacilities = (RelativeLayout) findViewById(R.id.relativeLayout_find_physician_details_facilities);
		textViewPhysicianQuality = (CustomTextView) findViewById(R.id.textView_find_physician_details_quality);
		textViewPhysicianFacilities = (CustomTextView) findViewById(R.id.textView_find_physician_details_facilities);
		imageViewPhysicianQuality = (ImageView) findViewById(R.id.imageView_physician_quality);
		imageViewPhysicianFavorites = (ImageView) findViewById(R.id.imageView_physician_favorites);

		imageViewPhysicianQualityDisclosure = (ImageView) findViewById(R.id.imageView_find_physician_details_quality);
		imageViewPhysicianFacilitiesDisclosure = (ImageView) findViewById(R.id.imageView_find_physician_details_facilities);

		textviewPhysicianDetailPhone.setTag(PHONE);
		textviewPhysicianDetailMap.setTag(MAP);
		buttonPhysicianAddToContacts.setTag(ADD_CONTACTS);
		buttonPhysicianAddToFavorites.setTag(ADD_FAVORITES);
		buttonPhysicainsRemoveFromFavorites.setTag(REMOVE_FAVORITES);
		relativeLayoutPhysicianQuality.setTag(QUALITY);
		relativeLayoutPhysicianFacilities.setTag(FACILITIES);

		// Attach a click listener for the above widgets
		textviewPhysicianDetailPhone.setOnClickListener(this);
		textviewPhysicianDetailMap.setOnClickListener(this);
		buttonPhysicianAddToContacts.setOnClickListener(this);
		buttonPhysicianAddToFavorites.setOnClickListener(this);
		buttonPhysicainsRemoveFromFavorites.setOnClickListener(this);
		relativeLayoutPhysicianQuality.setOnClickListener(this);
		relativeLayoutPhysicianFacilities.setOnClickListener(this);

		textviewPhysicianDetailName.setText(providerSearchResult.get_name());
		// The quality badge and the row's trailing icon both appear only for a positive rating; a
		// rating of zero or less hides the badge and clears all four compound drawables.
		if (providerSearchResult.getQualityRating() > 0) {
			imageViewPhysicianQuality.setVisibility(View.VISIBLE);
		} else {
			imageViewPhysicianQuality.setVisibility(View.GONE);
		}
		
		imageViewPhysicianFavorites.setVisibility(View.GONE);
		if (providerSearchResult.getQualityRating() > 0) {
			textViewPhysicianQuality.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quality_icon, 0);
		} else
		{
			textViewPhysicianQuality.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Joins specialties with newlines and no trailing separator, for example "Cardiology" and
		// "Surgery" become "Cardiology\nSurgery"; a null or empty list leaves the text empty.
		StringBuilder speciality = new StringBuilder();
		if (providerSearchResult.getProviderSpecialties() != null
				&& providerSearchResult.getProviderSpecialties().size() > 0) {
			for (int j = 0; j < providerSearchResult.getProviderSpecialties()
					.size(); j++) {

				speciality
						.append(providerSearchResult.getProviderSpecialties()
								.get(j).getSpecialty());
				if (j < providerSearchResult.getProviderSpecialties().size() - 1) {
					speciality.append("\n");
				}
			}
		}
		textviewPhysicianDetailSpeciality.setText(speciality.toString());
		textviewPhysicianDetailAddress.setText(providerSearchResult
				.getFormattedAddress());
		textviewPhysicianDetailPhone.setText(StringUtil
				.formatPhoneNumber(providerSearchResult.get_phoneNumber()));
		// Distance is shown as the raw value plus a unit, so 2.5 displays as "2.5 mi".
		textviewPhysicianDetailDistance.setText(providerSearchResult
				.get_distance() + " mi");
		
		// Rows with nothing behind them lose their disclosure arrow and clickability. onClick
		// checks the arrow's visibility again, so an INVISIBLE arrow also blocks navigation.
		if (providerSearchResult.getAssociatedFacilities().isEmpty()) {
			imageViewPhysicianFacilitiesDisclosure.setVisibility(View.INVISIBLE);
			relativeLayoutPhysicianFacilities.setClickable(false);
		} 
		
		// The quality row stays active if any one of the three sources (quality groups, medical
		// school, residencies or fellowships) has entries.
		if (providerSearchResult.getProviderQualityGroupList().isEmpty() 
				&& providerSearchResult.getFormattedMedicalSchoolEducation().isEmpty() && providerSearchResult.getFormattedResidenciesOrFellowships().isEmpty()) {
			imageViewPhysicianQualityDisclosure.setVisibility(View.INVISIBLE);
			relativeLayoutPhysicianQuality.setClickable(false);
		}
		
		errorManager = ConfigModel.getInstance().getErrorManager();

		// Only when the caller supplies a favorite id is the IS_FROM_FAVORITE flag read; otherwise
		// favoriteId stays null until an add succeeds or removal looks it up.
		if (getIntent().getStringExtra(
				FavoritePhysicianActivity.FAVORITE_ID_TO_DELETE) != null) {
			favoriteId = getIntent().getStringExtra(
					FavoritePhysicianActivity.FAVORITE_ID_TO_DELETE);
			isFromFavorite = getIntent().getBooleanExtra(
					FavoritePhysicianActivity.IS_FROM_FAVORITE, false);

			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetch the favorite views for this instance before populateFavoriteButtonUI touches
		// them.
		buttonPhysicianAddToFavorites = (Button) findViewById(R.id.physician_add_to_favourites);
		buttonPhysicainsRemoveFromFavorites = (Button) findViewById(R.id.physician_remove_from_favourites);
		imageViewPhysicianFavorites = (ImageView) findViewById(R.id.imageView_physician_favorites);
		populateFavoriteButtonUI();
	}

	/**
	 * Chooses which favorite button and badge to show from FavoriteUtil's answer for this
	 * provider's id, tax id and sequence number. Because it runs on each resume, a change made on
	 * another screen is picked up when the user comes back.
	 */
	private void populateFavoriteButtonUI() {
		// check to see if the selected provider is already a favorite
		// and show the add or remove favorites button accordingly

		isFromFavorite = FavoriteUtil.isFavorite(providerSearchResult.get_id(),
				providerSearchResult.getTaxId(),
				providerSearchResult.get_seqNo(), 1002);

		if (isFromFavorite == true) {

			buttonPhysicainsRemoveFromFavorites.setVisibility(View.VISIBLE);
			buttonPhysicianAddToFavorites.setVisibility(View.GONE);
			imageViewPhysicianFavorites.setVisibility(View.VISIBLE);
		} else {
			buttonPhysicainsRemoveFromFavorites.setVisibility(View.GONE);
			buttonPhysicianAddToFavorites.setVisibility(View.VISIBLE);
			imageViewPhysicianFavorites.setVisibility(View.GONE);
		}
	}

	/* creates action bar menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		// Hands addMenu the ids 100, 106, 101 and 104 to show, together with 1010 and the about
		// title; the menu it returns is passed on to the superclass.
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 1010,
				res.getString(R.string.about_physician_finder)));

	}

	/* handles selected action bar menu button */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	@Override
	public void onClick(View v) {
		// Unboxing fails with a NullPointerException for a view without a tag, which is why every
		// registered view is tagged in onCreate.
		int returnPressedTag = (Integer) v.getTag();

		switch (returnPressedTag) {
		case PHONE:
			// Dials the formatted text as shown on screen; ACTION_DIAL only opens the dialer with
			// the number filled in and does not place the call.
			String number = "tel:"
					+ textviewPhysicianDetailPhone.getText().toString();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
			startActivity(intent);
			break;
		case MAP:
			Intent intent1 = new Intent(this, TCCMapActivity.class);
			intent1.putExtra("map_show", 113);
			startActivity(intent1);
			break;
		case ADD_CONTACTS:
			// Passes the displayed text of the name, formatted phone and address, not the raw
			// provider fields.
			PhoneUtil.saveContact(this,
					textviewPhysicianDetailName.getText(),
					textviewPhysicianDetailPhone.getText(),
					textviewPhysicianDetailAddress.getText());
			break;
		case ADD_FAVORITES:
			// The title string doubles as the selector in askUserPermissionForFavorite, which
			// compares it with "Save to Favorites" to choose between saving and removing; changing
			// this title text would route the confirm button to removal.
			askUserPermissionForFavorite("Save to Favorites",
					"save this Physician to your favorites?", "Save");

			break;

		case REMOVE_FAVORITES:
			askUserPermissionForFavorite("Remove from Favorites",
					"remove this Physician from your favorites?",
					"Remove");
			break;
			
		case QUALITY:
			if (imageViewPhysicianQualityDisclosure.getVisibility() == View.VISIBLE) {
				try {
					// Both rows open the same activity and differ only in the QUALITY_FACILITIES
					// extra value, QUALITY or FACILITIES.
					Intent findPhysicianDetailQualityActivity = new Intent(this,
							FindPhysicianDetailQualityActivity.class);
					findPhysicianDetailQualityActivity.putExtra(QUALITY_FACILITIES, QUALITY);
					startActivity(findPhysicianDetailQualityActivity);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			
		case FACILITIES:
			if (imageViewPhysicianFacilitiesDisclosure.getVisibility() == View.VISIBLE) {
				try {
					Intent findPhysicianDetailAssociatedActivity = new Intent(this,
							FindPhysicianDetailQualityActivity.class);
					findPhysicianDetailAssociatedActivity.putExtra(QUALITY_FACILITIES, FACILITIES);
					startActivity(findPhysicianDetailAssociatedActivity);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			break;
			
		default:
			break;
		}

	}

	/**
	 * Builds a non-cancelable confirmation dialog whose message is "Would you like to " plus the
	 * given phrase. Cancel just closes it, and the positive button runs the save path only when
	 * the title equals "Save to Favorites" ignoring case; any other title runs removal.
	 */
	private void askUserPermissionForFavorite(final String title, final String message,
			final String permission) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);

		builder.setTitle(title);
		builder.setMessage("Would you like to " + message);
		builder.setPositiveButton(permission,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (title.equalsIgnoreCase("Save to Favorites")) {
							userPermissionGrantedToSave();
						} else {
							userPermissionGrantedToRemove();
						}

					}
				});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	private void userPermissionGrantedToSave() {
		addtoFavorites();
	}

	/**
	 * Fills the request with the active profile, the security token, the favorite type "P" and the
	 * physician document type, and nests the provider details from generateDocumentType. The DTO
	 * is kept in a field because addToFavoriteSuccess adds its nested object to the cache later.
	 */
	private void addtoFavorites() {

		addToFavoritesDTO = new AddFavoritesDTO();
		addToFavoritesDTO.setDocumentTypeUrgentCareDTO(generateDocumentType());
		addToFavoritesDTO.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		addToFavoritesDTO.setFvoriteType("P");
		addToFavoritesDTO.setFavoriteName(providerSearchResult.get_name());
		addToFavoritesDTO.setViewInProfile("Y");
		addToFavoritesDTO.setSecurityToken(ConfigModel.getInstance()
				.getSecurityToken());
		addToFavoritesDTO
				.setDocumenTypeId(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PHYSICIAN);

		getAddTofavoritesDTO();
	}

	/**
	 * Copies provider identity and location into the nested favorite record. FavId starts empty
	 * and is set to the server's id in addToFavoriteSuccess.
	 */
	private DocumentTypeUrgentCareDTO generateDocumentType() {

		DocumentTypeUrgentCareDTO documentTypeUrgentCareDTO = new DocumentTypeUrgentCareDTO();
		documentTypeUrgentCareDTO.setFavId("");
		documentTypeUrgentCareDTO.setProviderId(providerSearchResult.get_id());
		documentTypeUrgentCareDTO.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		documentTypeUrgentCareDTO.setType("P");
		documentTypeUrgentCareDTO.setDisplayName(providerSearchResult.get_name());
		documentTypeUrgentCareDTO.setName(providerSearchResult.get_name());
		documentTypeUrgentCareDTO.setLatitude(providerSearchResult.get_latitude());
		documentTypeUrgentCareDTO.setLongitude(providerSearchResult.get_longitude());
		documentTypeUrgentCareDTO.setLatitude(providerSearchResult.get_latitude());
		documentTypeUrgentCareDTO.setPostalCode(providerSearchResult.get_zip());
		documentTypeUrgentCareDTO.setRadius("0");
		documentTypeUrgentCareDTO.setSeqNo(providerSearchResult.get_seqNo());
		
		// Same join as in onCreate but comma-separated, so "Cardiology" and "Surgery" become
		// "Cardiology,Surgery".
		StringBuilder speciality = new StringBuilder();
		if (providerSearchResult.getProviderSpecialties() != null
				&& providerSearchResult.getProviderSpecialties().size() > 0) {
			for (int j = 0; j < providerSearchResult.getProviderSpecialties()
					.size(); j++) {

				speciality
						.append(providerSearchResult.getProviderSpecialties()
								.get(j).getSpecialty());
				if (j < providerSearchResult.getProviderSpecialties().size() - 1) {
					speciality.append(",");
				}
			}
		}
		documentTypeUrgentCareDTO.setSpecialty(speciality.toString());
		documentTypeUrgentCareDTO.setTaxId(providerSearchResult.getTaxId());
		documentTypeUrgentCareDTO.setIsProvider("false");

		return documentTypeUrgentCareDTO;
	}

	/**
	 * Without a connection only showConnectionError runs and no dialog or request starts.
	 * Otherwise the flag is cleared so an earlier failure cannot steer the error text, and the
	 * request is tagged 99000 with a fresh MsgHandler.
	 */
	private void getAddTofavoritesDTO() {

		if (NetworkUtil.isConnectedToInternet(getApplication()) == true) {

			showProgressDialog(getString(R.string.please_wait),
					"Adding To Favorites");

			hasIOException = false;
			AddFavoritesListener.getInstance().submitFavoritesResponseSearch(
					99000, addToFavoritesDTO, new MsgHandler(this), this);

		} else {
			showConnectionError();
		}
	}

	/**
	 * Runs after a successful add and patches the cached favorites instead of reloading them: the
	 * submitted provider record gets the favoriteId stored by setResponse and is appended to the
	 * physicians list. The buttons then switch to the remove state.
	 */
	private void addToFavoriteSuccess() {

		if (addToFavoritesDTO != null) {

			// add the new favorite to the cached list of favorite physicians

			// get the FavoritesResponse from from the ConfigModel object
			FavoritesResponse favoriteResponse = ConfigModel.getInstance()
					.getAllFavoriteResponse();

			// get the FavoritesDTO object from the favoritesResponse object
			FavoritesDTO favoritesDto = favoriteResponse.getFavorites();

			// get a reference to the ArrayList of
			// documentTypePhysicianDto objects.
			ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = favoritesDto
					.getPhysicians();

			// sets the favoriteId to the DocumentUrgentCareDTO object
			DocumentTypeUrgentCareDTO documentTypePhysicianDto = addToFavoritesDTO
					.getDocumentTypeUrgentCareDTO();
			documentTypePhysicianDto.setFavId(favoriteId);

			// add the DocumentTypeUrgentCareDTO object to the
			// ArrayList<DocumentTypePhysicianDto>
			listFavoritePhysicianDto.add(documentTypePhysicianDto);
			favoritesDto.setPhysicians(listFavoritePhysicianDto);

			// set the FavoritesDTO in the FavoriteResponse
			favoriteResponse.setFavorites(favoritesDto);

			// set the favorites in the ConfigModel
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);

		}

		// update the buttons
		buttonPhysicainsRemoveFromFavorites.setVisibility(View.VISIBLE);
		buttonPhysicianAddToFavorites.setVisibility(View.GONE);
		imageViewPhysicianFavorites.setVisibility(View.VISIBLE);
	}

	/*
	 * user asked to remove the physician from favorites
	 */
	private void userPermissionGrantedToRemove() {
		// this will create the FavoriteLocationDTO and make the service call to
		// delete the physician from the user's profile.
		FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
		favoriteLocationDto.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		// A null id means the screen was not opened with one and no add has succeeded here, so the
		// id is looked up from the cached favorites using the same keys and 1002 argument as
		// populateFavoriteButtonUI.
		if (favoriteId == null) {
			// get the favoriteId by searching the favoritesDTO object using the
			// information from the selected physician.
			favoriteId = FavoriteUtil.getFavoriteId(
					providerSearchResult.get_id(),
					providerSearchResult.getTaxId(),
					providerSearchResult.get_seqNo(), 1002);
		}

		favoriteLocationDto.setFavId(favoriteId);

		deleteFavorite(favoriteLocationDto);
	}

	/* services class to delete the user's physician favorite */
	public void deleteFavorite(FavoriteLocationDTO favoriteLocationDto) {

		if (NetworkUtil.isConnectedToInternet(getApplication()) == true) {
			// make the service call via the FavoriteDeleteListener class to
			// remove the favorite
			hasIOException = false;
			FavoriteDeleteListener
					.getInstance()
					.submitFavoriteDeleteResponseSearch(30003,
							favoriteLocationDto, new MsgHandler(this), this);

			// brings up a modal progress dialog
			showProgressDialog(
					getString(R.string.please_wait),
					"Deleting Favorite Physician");

		} else {
			showConnectionError();
		}
	}

	/**
	 * Removes from the cached physicians list the first entry whose favId matches favoriteId,
	 * ignoring case, and stores the list back into ConfigModel. The buttons then switch to the add
	 * state.
	 */
	private void removeFromFavoriteSuccess() {

		// get the FavoritesResponse from from the ConfigModel object
		FavoritesResponse favoriteResponse = ConfigModel.getInstance()
				.getAllFavoriteResponse();

		// get the FavoritesDTO object from the favoritesResponse object
		FavoritesDTO favoritesDto = favoriteResponse.getFavorites();

		// get a reference to the ArrayList of documentTypePhysicianDto
		// objects.
		ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysiciansDto = favoritesDto
				.getPhysicians();

		// remove the DocumentTypeUrgentCareDTO object from the
		// ArrayList<DocumentTypePhysicianDto>

		for (int i = 0; i < listFavoritePhysiciansDto.size(); i++) {

			if (listFavoritePhysiciansDto.get(i).getFavId()
					.equalsIgnoreCase(favoriteId)) {

				listFavoritePhysiciansDto.remove(i);
				break;
			}

			favoritesDto.setPhysicians(listFavoritePhysiciansDto);

			// set the FavoritesDTO in the FavoriteResponse
			favoriteResponse.setFavorites(favoritesDto);

			// set the favorites in the ConfigModel
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);

		}

		// update the buttons
		buttonPhysicainsRemoveFromFavorites.setVisibility(View.GONE);
		buttonPhysicianAddToFavorites.setVisibility(View.VISIBLE);
		imageViewPhysicianFavorites.setVisibility(View.GONE);
	}

	/*
	 * ErrorDialog.NoticeDialogListener implements the following 2 methods
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// positive response of ErrorDialog
		// called when OK is pressed on the Error Dialog
		// shows the login screen for expired session errors
		switch (getErrorType()) {
		// Error types 1000 and 1001 both send the user to the login screen. MsgHandler sets 1000
		// when a response carries "TCC-000052".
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

	/**
	 * Cancelling resets the error type to 1002, which the positive handler's switch lets fall
	 * through to its default branch.
	 */
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// resets the error type
		setErrorType(1002);
	}

	/**
	 * Any exception reported here is flagged through hasIOException, not only I/O ones; MsgHandler
	 * then looks at its message.
	 */
	@Override
	public void setException(Exception e) {

		hasIOException = true;
		exception = e;

	}

	/**
	 * An AddFavoriteResponse also supplies favoriteId for the cache entry. Any other non-null
	 * response is taken as the delete result, and a null response matches neither check, so
	 * nothing is stored.
	 */
	@Override
	public void setResponse(BaseResponse response) {
		if (response instanceof AddFavoriteResponse) {
			favoriteResponse = (AddFavoriteResponse) response;

			// save the favoriteId object to favoriteId
			favoriteId = favoriteResponse.getFavId();
		} else {
			if (response instanceof BaseResponse) {
				favoriteDeleteResponse = response;
			}
		}

	}

	/**
	 * Routes service messages back to the activity it was built with. Completion messages check
	 * the response stored by setResponse, and error messages read the flag and exception stored by
	 * setException.
	 */
	static class MsgHandler extends WeakReferenceHandler<FindPhysicianDetailActivity> {
		public MsgHandler(FindPhysicianDetailActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindPhysicianDetailActivity reference, Message msg) {

			switch (msg.what) {

			// Progress messages only log and leave the progress dialog up.
			case 2005:
				TruvenLogger.println("FAVORITE_DELETE_PROGRESS");
				break;

			case 2007:
				TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
				reference.dismissProgressDialog();

				// A passing check applies the removal locally. Otherwise the error text is chosen:
				// the "TCC-000052" code gives the token-expired string and sets error type 1000,
				// any other code goes through ErrorManager, and a null response or code leaves
				// errorMsg null.
				if (!reference.errorManager
						.serviceErrorCheck(reference.favoriteDeleteResponse)) {
					reference.removeFromFavoriteSuccess();
				} else {

					String errorMsg = null;
					if (reference.favoriteDeleteResponse != null) {

						String errorCode = reference.favoriteDeleteResponse
								.getErrorCode();

						if (errorCode != null) {

							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference
										.getString(R.string.token_expired_error);
								reference
										.setErrorType(1000);

							} else {
								errorMsg = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.favoriteDeleteResponse);

							}

						}
					}

					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMsg);
				}
				break;

			// Completion of the add request. It mirrors the delete branch but reads
			// favoriteResponse and also passes the current error type to showErrorDialog.
			case 10044:
				reference.dismissProgressDialog();

				if (!reference.errorManager
						.serviceErrorCheck(reference.favoriteResponse)) {
					reference.addToFavoriteSuccess();
				} else {

					String errorMsg = null;
					if (reference.favoriteResponse != null) {

						String errorCode = reference.favoriteResponse
								.getErrorCode();

						if (errorCode != null) {

							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference
										.getString(R.string.token_expired_error);
								reference
										.setErrorType(1000);

							} else {
								errorMsg = ConfigModel.getInstance()
										.getErrorManager()
										.getErrorMessage(
												reference.favoriteResponse);

							}

						}
					}

					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMsg, reference.getErrorType());
				}
				break;

			// Failure of a request. With a stored exception whose message equals "Read timed out",
			// ignoring case, ErrorManager supplies the matching text; a null message fails that
			// comparison, and every other case shows the generic error.
			case 20006:
				TruvenLogger.println("FAVORITE_DELETE_ERROR");
				reference.dismissProgressDialog();

				String errorMessage = "";

				if (reference.hasIOException == true) {

					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {

						errorMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");

					} else {

						// can add further conditions to create a specific
						// message if required

						errorMessage = reference
								.getString(R.string.generic_error);

					}
				}

				else {

					errorMessage = reference.getString(R.string.generic_error);
				}

				// Showing a dialog fragment can throw IllegalStateException when the activity has
				// already saved its state; catching it keeps the handler from crashing, and the
				// message is then never shown.
				try {
					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMessage);
				} catch (IllegalStateException e) {

					e.printStackTrace();

				}

				break;

			// Logs "FILTER_PROVIDER_PROGRESS" and changes nothing else.
			case 100022:

				TruvenLogger.println("FILTER_PROVIDER_PROGRESS");
				break;

			// Uses the same timeout-or-generic message choice and guarded dialog display as the
			// 20006 branch, under a different log label.
			case 100033:

				TruvenLogger.println("FILTER_PROVIDER_ERROR");
				reference.dismissProgressDialog();

				String errorMessage_100033 = "";

				if (reference.hasIOException == true) {

					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {

						errorMessage_100033 = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");

					} else {

						// can add further conditions to create a specific
						// message if required

						errorMessage_100033 = reference
								.getString(R.string.generic_error);

					}
				}

				else {

					errorMessage_100033 = reference
							.getString(R.string.generic_error);
				}

				try {
					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMessage_100033);
				} catch (IllegalStateException e) {

					e.printStackTrace();

				}

				break;

			default:
				break;
			}

		}
	}

}
