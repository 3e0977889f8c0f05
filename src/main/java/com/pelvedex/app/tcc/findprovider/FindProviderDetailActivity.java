/*
 * Shows the details of one provider read from the shared ConfigModel and lets the user call it,
 * map it, add it to contacts, save or remove it as a favorite, and open its cost, quality,
 * associated-list and other-services screens. onCreate fills the views and tags each clickable
 * view with an int constant so the single onClick can switch on it, and onResume sets the favorite
 * buttons from FavoriteUtil. Favorite add and delete and the other-services lookup go through
 * listener singletons given a MsgHandler. setResponse and setException store results in fields
 * that the handler cases later read, so those callbacks must run before the matching message is
 * handled. Before any detail screen starts, the provider DTO is written back into ConfigModel so
 * the shared model holds this provider.
 */
package com.pelvedex.app.tcc.findprovider;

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
import com.pelvedex.app.tcc.model.dto.AgeGenderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.FindProviderAdditionalServicesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.AddFavoritesListener;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.service.listeners.FindProviderAdditionalServicesListener;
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

/**
 * Also implements ErrorDialog.NoticeDialogListener, so the error dialog's buttons come back to
 * onDialogPositiveClick and onDialogNegativeClick, which act on the error type set by the handler.
 */
public class FindProviderDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, ErrorDialog.NoticeDialogListener {

	private CustomTextView textviewProviderDetailTitle;
	private CustomTextView textviewProviderDetailName;
	private CustomTextView textviewProviderDetailSpeciality;
	private CustomTextView textviewProviderDetailAddress;
	private CustomTextView textviewProviderDetailDistance;
	private CustomTextView textviewProviderDetailPhone;
	private CustomTextView textviewProviderDetailMap;

	private CustomTextView textviewProviderDetailTopic;

	private CustomTextView textviewProviderCosts;
	private CustomTextView textviewProviderFacilities;
	private CustomTextView textviewProviderOtherServices;
	private CustomTextView textviewProviderQuality;

	private ImageView imageViewProviderQualityDisclosure;
	private ImageView imageViewProviderCostDisclosure;
	private ImageView imageViewProviderFacilitiesDisclosure;
	private ImageView imageViewProviderServicesDisclosure;
	private ImageView imageViewProviderQuality;
	private ImageView imageViewProviderFavorites;

	private RelativeLayout relativeLayoutProviderCosts;
	private RelativeLayout relativeLayoutProviderQuality;
	private RelativeLayout relativeLayoutProviderFacilities;
	private RelativeLayout relativeLayoutProviderOtherServices;

	private Button buttonProviderAddToContacts;
	private Button buttonProviderAddToFavorites;
	private Button buttonRemoveFromFavorites;

	/**
	 * Tag values for the clickable views; they must stay distinct because onClick picks its branch
	 * by comparing the view's tag to them.
	 */
	private static final int PHONE = 111;
	private static final int MAP = 222;
	private static final int ADD_CONTACTS = 333;
	private static final int ADD_FAVORITES = 444;
	private static final int COSTS = 555;
	/**
	 * QUALITY and FACILITIES are public and are also sent as the QUALITY_FACILITIES extra, which
	 * is how the two rows that open FindProviderDetailQualityActivity are told apart in the
	 * intent.
	 */
	public static final int QUALITY = 666;
	public static final int FACILITIES = 777;
	private static final int SERVICES = 888;
	private static final int DELETE_FAVORITES = 999;

	private ActionBar actionbar;
	private ProviderListDTO providerListDto;

	/**
	 * Taken from ConfigModel in onCreate; the handler's completion cases use its serviceErrorCheck
	 * to decide between the success path and the error dialog.
	 */
	public ErrorManager errorManager;

	/**
	 * Set together by setException. The error cases in the handler call exception.getMessage()
	 * only when this flag is true. The flag is reset to false before each favorite add or delete
	 * request.
	 */
	private boolean hasIOException = false;
	private Exception exception = null;
	/**
	 * Filled by setResponse, then read by the handler's additional-services completion case and
	 * handed to ConfigModel by goToAdditionalServices.
	 */
	private FindProviderAdditionalServicesResponse findProviderAdditionalServicesResponse;
	public final static String FIND_PROVIDER_ADDITIONAL_SERVICES = "find-provider-additional-services";
	/**
	 * Intent key for the Bundle that carries FIND_PROVIDER_PROVIDER_TYPE and
	 * FIND_PROVIDER_OTHER_SERVICES to FindProviderDetailOtherServicesActivity.
	 */
	public final static String FIND_PROVIDER_ADDITIONAL_SERVICES_BUNDLE = "find-provider-additional-services_bundle";
	public final static String FIND_PROVIDER_PROVIDER_TYPE = "provider-type";
	public final static String FIND_PROVIDER_OTHER_SERVICES = "other-services";
	public static final String QUALITY_FACILITIES = "quality_services";

	/**
	 * Built by addtoFavorites and sent to the server; after a successful add, its nested document
	 * object is reused as the entry appended to the cached favorites.
	 */
	private AddFavoritesDTO addToFavoritesDTO;
	private AddFavoriteResponse favoriteResponse;
	/**
	 * Can come from three places: the FAVORITE_ID_TO_DELETE extra, the AddFavoriteResponse in
	 * setResponse, or FavoriteUtil when a removal starts without one. It is written into the new
	 * cached entry and used to find the entry to drop from the cache.
	 */
	private String favoriteId;
	private BaseResponse favoriteDeleteResponse;

	/**
	 * First read from the intent in onCreate, then overwritten by populateFavoriteButtonUI on
	 * every onResume for providers whose type is not "F".
	 */
	private boolean isFromFavorite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_provider_detail);
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar
				.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,
						getString(R.string.cost_calculator_name)));
		// The provider comes from the shared ConfigModel, not from the intent. It must be set
		// before this activity starts, because it is dereferenced below without a null check, and
		// so is its provider type.
		providerListDto = ConfigModel.getInstance().getProviderListDto();

		errorManager = ConfigModel.getInstance().getErrorManager();

		textviewProviderDetailTopic = (CustomTextView) findViewById(R.id.provider_your_selected_center_title);
		textviewProviderDetailTitle = (CustomTextView) findViewById(R.id.textview_provider_title);
		textviewProviderDetailName = (CustomTextView) findViewById(R.id.provider_detail_name);
		textviewProviderDetailSpeciality = (CustomTextView) findViewById(R.id.provider_detail_physician_speciality);
		textviewProviderDetailAddress = (CustomTextView) findViewById(R.id.provider_detail_address);
		textviewProviderDetailDistance = (CustomTextView) findViewById(R.id.provider_detail_distance);
		textviewProviderDetailPhone = (CustomTextView) findViewById(R.id.provider_care_detail_phone_number);
		textviewProviderDetailMap = (CustomTextView) findViewById(R.id.provider_detail_map);

		buttonProviderAddToContacts = (Button) findViewById(R.id.provider_add_to_contacts);
		buttonProviderAddToFavorites = (Button) findViewById(R.id.provider_add_to_favourites);
		buttonRemoveFromFavorites = (Button) findViewById(R.id.find_provider_remove_from_favourites);

		relativeLayoutProviderQuality = (RelativeLayout) findViewById(R.id.relativeLayout_find_provider_details_quality);
		relativeLayoutProviderCosts = (RelativeLayout) findViewById(R.id.relativeLayout_find_provider_details_costs);
		relativeLayoutProviderFacilities = (RelativeLayout) findViewById(R.id.relativeLayout_find_provider_details_facilities);
		relativeLayoutProviderOtherServices = (RelativeLayout) findViewById(R.id.relativeLayout_find_provider_details_other_services);

		textviewProviderQuality = (CustomTextView) findViewById(R.id.textView_find_provider_details_quality);
		textviewProviderCosts = (CustomTextView) findViewById(R.id.textView_find_provider_details_costs);
		textviewProviderFacilities = (CustomTextView) findViewById(R.id.textView_find_provider_details_facilities);
		textviewProviderOtherServices = (CustomTextView) findViewById(R.id.textView_find_provider_details_other_services);

		imageViewProviderQuality = (ImageView) findViewById(R.id.imageView_provider_quality);
		imageViewProviderFavorites = (ImageView) findViewById(R.id.imageView_provider_favorites);

		imageViewProviderQualityDisclosure = (ImageView) findViewById(R.id.imageView_find_provider_details_quality);
		imageViewProviderCostDisclosure = (ImageView) findViewById(R.id.imageView_find_provider_details_costs);
		imageViewProviderFacilitiesDisclosure = (ImageView) findViewById(R.id.imageView_find_provider_details_facilities);
		imageViewProviderServicesDisclosure = (ImageView) findViewById(R.id.imageView_find_provider_details_other_services);

		// onClick switches on these tags.
		textviewProviderDetailPhone.setTag(PHONE);
		textviewProviderDetailMap.setTag(MAP);
		buttonProviderAddToContacts.setTag(ADD_CONTACTS);
		buttonProviderAddToFavorites.setTag(ADD_FAVORITES);
		buttonRemoveFromFavorites.setTag(DELETE_FAVORITES);
		relativeLayoutProviderCosts.setTag(COSTS);

		relativeLayoutProviderQuality.setTag(QUALITY);
		relativeLayoutProviderFacilities.setTag(FACILITIES);
		relativeLayoutProviderOtherServices.setTag(SERVICES);

		textviewProviderDetailPhone.setOnClickListener(this);
		textviewProviderDetailMap.setOnClickListener(this);
		buttonProviderAddToContacts.setOnClickListener(this);
		buttonProviderAddToFavorites.setOnClickListener(this);
		buttonRemoveFromFavorites.setOnClickListener(this);
		relativeLayoutProviderCosts.setOnClickListener(this);

		relativeLayoutProviderQuality.setOnClickListener(this);
		relativeLayoutProviderFacilities.setOnClickListener(this);
		relativeLayoutProviderOtherServices.setOnClickListener(this);

		// The key "medical_procrdure_code" is spelled this way on every intent in this file. It
		// must match exactly, or the title and the forwarded value come out null.
		textviewProviderDetailTitle.setText(getIntent().getStringExtra(
				"medical_procrdure_code"));

		textviewProviderDetailName.setText(providerListDto.get_name());

		// A rating of 0 or below hides the quality icon; any positive rating shows it, and the
		// same test below adds the icon as a right-hand drawable on the quality row.
		if (providerListDto.getQualityRating() > 0) {
			imageViewProviderQuality.setVisibility(View.VISIBLE);
		} else {
			imageViewProviderQuality.setVisibility(View.GONE);
		}
		// Hidden here; onResume decides the final state, because that runs after onCreate and
		// again each time the user returns.
		imageViewProviderFavorites.setVisibility(View.GONE);

		if (providerListDto.getQualityRating() > 0) {
			textviewProviderQuality.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.quality_icon, 0);
		} else {
			textviewProviderQuality.setCompoundDrawablesWithIntrinsicBounds(0,
					0, 0, 0);
		}

		// Joins the specialties one per line. For example, ["Cardiology", "Internal Medicine"]
		// gives "Cardiology\nInternal Medicine". A null or empty list leaves the text empty.
		StringBuilder speciality = new StringBuilder();
		if (providerListDto.getProviderSpecialties() != null
				&& providerListDto.getProviderSpecialties().size() > 0) {
			for (int j = 0; j < providerListDto.getProviderSpecialties()
					.size(); j++) {
				speciality.append(providerListDto
						.getProviderSpecialties().get(j).getSpecialty());
				if (j < providerListDto.getProviderSpecialties().size() - 1) {
					speciality.append("\n");
				}
			}
		}
		textviewProviderDetailSpeciality.setText(speciality.toString());
		textviewProviderDetailAddress.setText(providerListDto.getFormattedAddress());
		textviewProviderDetailPhone.setText(StringUtil.formatPhoneNumber(providerListDto
				.get_phoneNumber()));
		// Plain concatenation with a unit suffix, so a distance of 3.2 is shown as "3.2 mi".
		textviewProviderDetailDistance.setText(providerListDto.get_distance()
				+ " mi");
		// A type of "P" (any case) gets physician wording and links to associated facilities. Any
		// other type gets hospital/facility wording and links to associated physicians. In both
		// cases an empty list hides the disclosure arrow and makes the row non-clickable, and
		// onClick also checks that arrow before opening anything.
		if (providerListDto.getProviderType().equalsIgnoreCase("P")) {
			textviewProviderDetailTopic
					.setText("IN-NETWORK PHYSICIAN FOR");
			
			textviewProviderCosts
					.setText("Cost of using this Physician");
			textviewProviderFacilities.setText("Associated Facilities");

			if (providerListDto.getAssociatedFacilities().isEmpty()) {
				imageViewProviderFacilitiesDisclosure
						.setVisibility(View.INVISIBLE);
				relativeLayoutProviderFacilities.setClickable(false);
			}
		} else {
			textviewProviderDetailTopic
					.setText("IN-NETWORK HOSPITAL/FACILITY FOR");
			
			textviewProviderCosts
					.setText("Cost of using this Hospital/Facility");
			textviewProviderFacilities.setText("Associated Physicians");

			if (providerListDto.getAssociatedPhysicians().isEmpty()) {
				imageViewProviderFacilitiesDisclosure
						.setVisibility(View.INVISIBLE);
				relativeLayoutProviderFacilities.setClickable(false);
			}
		}

		// The quality row is disabled only when all three sources are empty; any one non-empty
		// list keeps it active.
		if (providerListDto.getProviderQualityGroupList().isEmpty()
				&& providerListDto.getFormattedMedicalSchoolEducation()
						.isEmpty()
				&& providerListDto.getFormattedResidenciesOrFellowships()
						.isEmpty()) {
			imageViewProviderQualityDisclosure.setVisibility(View.INVISIBLE);
			relativeLayoutProviderQuality.setClickable(false);
		}

		// A FAVORITE_ID_TO_DELETE extra means the screen was opened from the favorites list. That
		// id is kept so a later removal need not look it up, and IS_FROM_FAVORITE defaults to
		// false when absent.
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

		// The button and favorite-icon fields are looked up again here so they point at this
		// activity's views before the favorite UI uses them.
		buttonProviderAddToFavorites = (Button) findViewById(R.id.provider_add_to_favourites);
		buttonRemoveFromFavorites = (Button) findViewById(R.id.find_provider_remove_from_favourites);
		imageViewProviderFavorites = (ImageView) findViewById(R.id.imageView_provider_favorites);

		// Providers of type "F" get no favorite buttons at all. Every other type has its buttons
		// set from the current favorite state each time the screen resumes, so a change made
		// elsewhere shows up on return.
		if (providerListDto.getProviderType().equalsIgnoreCase("F")) {
			buttonProviderAddToFavorites.setVisibility(View.GONE);
			buttonRemoveFromFavorites.setVisibility(View.GONE);
		} else {
			populateFavoriteButtonUI();
		}
	}

	/**
	 * Asks FavoriteUtil whether this provider is a favorite, keyed by id, tax id and sequence
	 * number. It then shows exactly one of the add and remove buttons, with the favorite icon
	 * shown only when the provider is a favorite.
	 */
	private void populateFavoriteButtonUI() {

		isFromFavorite = FavoriteUtil.isFavorite(providerListDto.get_id(),
				providerListDto.getTaxId(), providerListDto.get_seqNo(),
				1002);

		if (isFromFavorite) {
			buttonRemoveFromFavorites.setVisibility(View.VISIBLE);
			buttonProviderAddToFavorites.setVisibility(View.GONE);
			imageViewProviderFavorites.setVisibility(View.VISIBLE);
		} else {
			buttonRemoveFromFavorites.setVisibility(View.GONE);
			buttonProviderAddToFavorites.setVisibility(View.VISIBLE);
			imageViewProviderFavorites.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids handed, with 1002 and the about-screen title, to the base class's addMenu; this
		// method only chooses them and does not build the items itself.
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		addMenu(showIds, menu, 1002,
				getString(R.string.about_cost_calculator));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item handling is delegated entirely to the base class's menu object, whose result is
		// returned as whether the selection was consumed.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener got an Integer tag in onCreate. A view without
		// a tag would fail here when the null is unboxed.
		final int tag = (Integer) v.getTag();
		switch (tag) {
		case PHONE:
			// Dials the displayed text, so the tel: URI holds whatever
			// StringUtil.formatPhoneNumber produced. ACTION_DIAL only opens the dialer with the
			// number filled in.
			String number = "tel:"
					+ textviewProviderDetailPhone.getText().toString();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
			startActivity(intent);
			break;
		case MAP:
			Intent intentMap = new Intent(this, TCCMapActivity.class);
			intentMap.putExtra("map_show", 112);
			startActivity(intentMap);
			break;
		case ADD_CONTACTS:
			// Saves the contact from the texts already shown on screen, so it gets the same
			// formatted phone and address the user sees.
			PhoneUtil.saveContact(this, textviewProviderDetailName.getText(),
					textviewProviderDetailPhone.getText(),
					textviewProviderDetailAddress.getText());
			break;
		case ADD_FAVORITES:

			askUserPermissionForFavorite("Save to Favorites",
					"save this provider to your favorites?", "Save");
			break;
		case COSTS:
			// Each detail row acts only while its disclosure arrow is visible. onCreate hides the
			// quality and facilities arrows for empty data, while the cost and services arrows are
			// not changed here and keep their layout state.
			if (imageViewProviderCostDisclosure.getVisibility() == View.VISIBLE) {
				try {
					intent = new Intent(this,
							FindProviderDetailCostActivity.class);
					intent.putExtra("medical_procrdure_code", getIntent()
							.getStringExtra("medical_procrdure_code"));
					// Writes the provider back into the shared model just before starting the next
					// screen, so that model holds this provider when it starts.
					ConfigModel.getInstance().setProviderListDto(
							providerListDto);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case QUALITY:
			if (imageViewProviderQualityDisclosure.getVisibility() == View.VISIBLE) {
				try {
					intent = new Intent(this,
							FindProviderDetailQualityActivity.class);

					ConfigModel.getInstance().setProviderListDto(
							providerListDto);

					intent.putExtra(QUALITY_FACILITIES, QUALITY);

					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case FACILITIES:
			if (imageViewProviderFacilitiesDisclosure.getVisibility() == View.VISIBLE) {
				try {
					intent = new Intent(this,
							FindProviderDetailQualityActivity.class);

					ConfigModel.getInstance().setProviderListDto(
							providerListDto);

					intent.putExtra(QUALITY_FACILITIES, FACILITIES);
					intent.putExtra("medical_procrdure_code", getIntent()
							.getStringExtra("medical_procrdure_code"));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case SERVICES:
			if (imageViewProviderServicesDisclosure.getVisibility() == View.VISIBLE) {
				// Copies the active profile's age and gender into the provider before the request,
				// because the provider DTO is what gets sent.
				AgeGenderDTO ageGenderDto = TCCUtil.getInstance()
						.getAgeGenderofActiveProfile();
				providerListDto.setAge(ageGenderDto.getAge());
				providerListDto.setMemberGender(ageGenderDto.getMemberGender());

				ConfigModel.getInstance().setProviderListDto(providerListDto);
				// Without a connection only the error is shown and no request or progress dialog
				// is started.
				if (!NetworkUtil.isConnectedToInternet(getApplication())) {
					showConnectionError();
				} else {
					showProgressDialog(getString(R.string.please_wait),
							getString(R.string.find_provider_detail_other_services_loading));
					// service_code overwrites the provider's value only when the extra exists;
					// otherwise whatever the provider already held is sent.
					if (getIntent().getStringExtra("service_code") != null) {
						providerListDto.setServiceCode(getIntent()
								.getStringExtra("service_code"));
					}
					// The outcome comes back through a new MsgHandler and is handled by the
					// handler cases that log "find provider additional services"; the success case
					// opens FindProviderDetailOtherServicesActivity.
					FindProviderAdditionalServicesListener.getInstance()
							.findProviderAdditionalServicesRequest(
									450,
									providerListDto,
									new MsgHandler(this),
									this);
				}
			}
			break;
		case DELETE_FAVORITES:
			askUserPermissionForFavorite("Remove from Favorites",
					"remove this provider from your favorites?", "Remove");
			break;

		default:
			break;
		}
	}

	private void askUserPermissionForFavorite(final String title,
			String message, String permission) {
		// The dialog cannot be dismissed by back or an outside tap. The message becomes "Would you
		// like to save this provider to your favorites?" for the save case.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage("Would you like to " + message);
		builder.setPositiveButton(permission, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The positive action is chosen by comparing the title text, so the title passed
				// from onClick for saving must stay exactly "Save to Favorites"; any other title
				// leads to removal. Cancel has no listener and just closes the dialog.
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

	private void addtoFavorites() {
		// Fills the request with a fresh document built from the provider and the active profile;
		// getAddTofavoritesDTO then performs the network call.
		addToFavoritesDTO = new AddFavoritesDTO();
		addToFavoritesDTO.setDocumentTypeUrgentCareDTO(generateDocumentType());
		addToFavoritesDTO.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());

		addToFavoritesDTO.setFvoriteType("P");
		addToFavoritesDTO.setFavoriteName(providerListDto.get_name());
		addToFavoritesDTO.setViewInProfile("Y");
		addToFavoritesDTO.setSecurityToken(ConfigModel.getInstance()
				.getSecurityToken());
		addToFavoritesDTO
				.setDocumenTypeId(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PHYSICIAN);

		getAddTofavoritesDTO();
	}

	private DocumentTypeUrgentCareDTO generateDocumentType() {

		DocumentTypeUrgentCareDTO documentTypeUrgentCareDTO = new DocumentTypeUrgentCareDTO();

		// The favorite id starts empty because none exists yet. addToFavoriteSuccess sets it to
		// the id from the AddFavoriteResponse before caching the entry.
		documentTypeUrgentCareDTO.setFavId("");
		documentTypeUrgentCareDTO.setProviderId(providerListDto.get_id());
		documentTypeUrgentCareDTO.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());
		documentTypeUrgentCareDTO.setType("P");
		documentTypeUrgentCareDTO.setDisplayName(providerListDto.get_name());
		documentTypeUrgentCareDTO.setName(providerListDto.get_name());
		documentTypeUrgentCareDTO.setLatitude(providerListDto.get_latitude());
		documentTypeUrgentCareDTO.setLongitude(providerListDto.get_longitude());
		documentTypeUrgentCareDTO.setPostalCode(providerListDto.get_zip());
		documentTypeUrgentCareDTO.setRadius("0");
		documentTypeUrgentCareDTO.setSeqNo(providerListDto.get_seqNo());
		
		// Same join as in onCreate but with commas, so ["Cardiology", "Internal Medicine"] is
		// stored as "Cardiology,Internal Medicine".
		StringBuilder speciality = new StringBuilder();
		if (providerListDto.getProviderSpecialties() != null
				&& providerListDto.getProviderSpecialties().size() > 0) {
			for (int j = 0; j < providerListDto.getProviderSpecialties()
					.size(); j++) {
				speciality.append(providerListDto
						.getProviderSpecialties().get(j).getSpecialty());
				if (j < providerListDto.getProviderSpecialties().size() - 1) {
					speciality.append(",");
				}
			}
		}
		documentTypeUrgentCareDTO.setSpecialty(speciality.toString());
		documentTypeUrgentCareDTO.setTaxId(providerListDto.getTaxId());
		documentTypeUrgentCareDTO.setProcedureTitle(getIntent()
				.getStringExtra("medical_procrdure_code"));

		AgeGenderDTO ageGenderDto = TCCUtil.getInstance()
				.getAgeGenderofActiveProfile();
		documentTypeUrgentCareDTO.setAge(ageGenderDto.getAge());
		documentTypeUrgentCareDTO.setMemberGender(ageGenderDto
				.getMemberGender());

		// These values are copied from the intent as they are; an absent extra leaves the field
		// null.
		documentTypeUrgentCareDTO.setProviderType(getIntent()
				.getStringExtra("provider_type"));
		documentTypeUrgentCareDTO.setProviderCategory(getIntent()
				.getStringExtra("provider_category"));
		documentTypeUrgentCareDTO.setServiceCode(getIntent().getStringExtra(
				"service_code"));
		documentTypeUrgentCareDTO.setProviderFilterScenario(getIntent()
				.getStringExtra(FindProviderActivity.PROVIDER_FILTER_SCENERIO));
		documentTypeUrgentCareDTO.setIsProvider("true");
		return documentTypeUrgentCareDTO;
	}

	private void getAddTofavoritesDTO() {

		// Checks the connection first. When offline, it shows the error and sends nothing.
		// Otherwise it shows progress and clears any earlier IO error flag before submitting, so a
		// stale exception cannot affect this request's error text.
		if (!NetworkUtil.isConnectedToInternet(FindProviderDetailActivity.this
				.getApplication())) {
			showConnectionError();
		} else {
			showProgressDialog(getString(R.string.please_wait),
					"Adding To Favorites");
			hasIOException = false;
			AddFavoritesListener.getInstance().submitFavoritesResponseSearch(
					99000, addToFavoritesDTO, new MsgHandler(this), this);
		}
	}

	private void addToFavoriteSuccess() {
		// Add the new favorite, with its returned id, to the cached favorites
		if (addToFavoritesDTO != null) {
			FavoritesResponse favoriteResponse = ConfigModel.getInstance()
					.getAllFavoriteResponse();

			FavoritesDTO favoritesDto = favoriteResponse.getFavorites();

			ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = favoritesDto
					.getPhysicians();

			DocumentTypeUrgentCareDTO documentTypePhysicianDto = addToFavoritesDTO
					.getDocumentTypeUrgentCareDTO();
			documentTypePhysicianDto.setFavId(favoriteId);
			listFavoritePhysicianDto.add(documentTypePhysicianDto);
			favoritesDto.setPhysicians(listFavoritePhysicianDto);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
		}

		// Switches the UI to the favorite state directly instead of calling
		// populateFavoriteButtonUI.
		buttonProviderAddToFavorites.setVisibility(View.GONE);
		buttonRemoveFromFavorites.setVisibility(View.VISIBLE);
		imageViewProviderFavorites.setVisibility(View.VISIBLE);

	}

	private void userPermissionGrantedToRemove() {
		FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
		favoriteLocationDto.setProfileId(ConfigModel.getInstance()
				.getActiveProfileId());

		// Looks up the id only when none is known yet from the intent extra or an earlier add in
		// this screen.
		if (favoriteId == null) {
			favoriteId = FavoriteUtil.getFavoriteId(providerListDto.get_id(),
					providerListDto.getTaxId(), providerListDto.get_seqNo(),
					1002);
		}

		favoriteLocationDto.setFavId(favoriteId);

		deleteFavorite(favoriteLocationDto);

	}

	/**
	 * Deletes a favorite.
	 * 
	 * @param deletefavorite
	 *            object which contains favorite id.
	 */
	public void deleteFavorite(FavoriteLocationDTO deletefavorite) {
		// Only sends the delete when connected, and clears the IO error flag before submitting.
		// The outcome is handled by the handler cases that log FAVORITE_DELETE.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			hasIOException = false;
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(30003,
					deletefavorite, new MsgHandler(this), this);
			showProgressDialog(getString(R.string.please_wait),
					"Deleting Favorite Physician");

		} else {
			showConnectionError();
		}
	}

	private void removeFromFavoriteSuccess() {
		// Goes through the cached physician favorites and removes the first one whose favId
		// matches favoriteId, ignoring case. Each entry checked must have a non-null favId,
		// because equalsIgnoreCase is called on it.
		FavoritesResponse favoriteResponse = ConfigModel.getInstance()
				.getAllFavoriteResponse();

		FavoritesDTO favoritesDto = favoriteResponse.getFavorites();

		ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysiciansDto = favoritesDto
				.getPhysicians();
		for (int i = 0; i < listFavoritePhysiciansDto.size(); i++) {
			if (listFavoritePhysiciansDto.get(i).getFavId()
					.equalsIgnoreCase(favoriteId)) {
				listFavoritePhysiciansDto.remove(i);
				break;
			}
			favoritesDto.setPhysicians(listFavoritePhysiciansDto);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
		}

		// Puts the UI back into the non-favorite state so the provider can be saved again.
		buttonProviderAddToFavorites.setVisibility(View.VISIBLE);
		buttonRemoveFromFavorites.setVisibility(View.GONE);
		imageViewProviderFavorites.setVisibility(View.GONE);
	}

	public void goToAdditionalServices() {
		Intent intent;
		try {
			intent = new Intent(this,
					FindProviderDetailOtherServicesActivity.class);


			// The bundle carries the provider type and an other-services flag of 0. The response
			// itself goes through ConfigModel, not the intent.
			Bundle bundle = new Bundle();

			bundle.putString(FIND_PROVIDER_PROVIDER_TYPE,
					providerListDto.getProviderType());

			intent.putExtra("medical_procrdure_code", getIntent()
					.getStringExtra("medical_procrdure_code"));

			bundle.putInt(FIND_PROVIDER_OTHER_SERVICES, 0);
			ConfigModel.getInstance().setFindProviderAdditionalServicesResponse(findProviderAdditionalServicesResponse);
			intent.putExtra(FIND_PROVIDER_ADDITIONAL_SERVICES_BUNDLE, bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used when the services response has no result. It sends the flag as 1, with no provider type
	 * and no response stored in ConfigModel.
	 */
	public void goToAdditionalServicesNoResult() {

		Intent intent;
		intent = new Intent(this, FindProviderDetailOtherServicesActivity.class);

		Bundle bundle = new Bundle();
		bundle.putInt(FIND_PROVIDER_OTHER_SERVICES, 1);

		intent.putExtra("medical_procrdure_code", getIntent()
				.getStringExtra("medical_procrdure_code"));
		intent.putExtra(FIND_PROVIDER_ADDITIONAL_SERVICES_BUNDLE, bundle);
		startActivity(intent);
	}

	/**
	 * Static so it holds the activity only through the WeakReferenceHandler base. Its
	 * handleMessage override receives the activity as reference and reads and updates that
	 * activity's fields.
	 */
	private static class MsgHandler extends
			WeakReferenceHandler<FindProviderDetailActivity> {
		public MsgHandler(FindProviderDetailActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FindProviderDetailActivity reference,
				Message msg) {
			// Codes that only log leave the progress dialog up. Error and completion codes dismiss
			// it first, and any code not listed only dismisses it.
			switch (msg.what) {
			case 4500:
				TruvenLogger
						.println("in Handler find provider additional services progress");
				break;
			case 4501:
				TruvenLogger
						.println("in Handler find provider additional services error");
				reference.dismissProgressDialog();
				String errorMessage;
				// An IO failure whose message is "Read timed out" (any case) gets the error
				// manager's text for that key. Every other failure, including one with no IO
				// exception recorded, gets the generic error string.
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(
							reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errorMessage = reference
								.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				// An IllegalStateException from showing the dialog is printed and otherwise
				// ignored, so the handler keeps running.
				try {
					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMessage);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case 4502:
				reference.dismissProgressDialog();
				// A response that passes serviceErrorCheck goes to the detail screen when it has a
				// result, and to the no-result variant when getResult() is null.
				if (!reference.errorManager
						.serviceErrorCheck(reference.findProviderAdditionalServicesResponse)) {
					if (reference.findProviderAdditionalServicesResponse
							.getResult() != null) {
						reference.goToAdditionalServices();
						
					} else {
						reference.goToAdditionalServicesNoResult();
					}
				} else {
					String errorMsg;
					FindProviderAdditionalServicesResponse servicesResponse = reference.findProviderAdditionalServicesResponse;
					// A missing response or error code gives the generic text. Code TCC-000052
					// gives the token-expired text and sets error type 1000, so the dialog's
					// positive button leads to the login screen. Any other code uses the error
					// manager's message for the response.
					if (servicesResponse == null
							|| servicesResponse.getErrorCode() == null) {
						errorMsg = reference.getString(R.string.generic_error);
					} else if (servicesResponse
							.getErrorCode().equalsIgnoreCase("TCC-000052")) {
						errorMsg = reference
								.getString(R.string.token_expired_error);
						reference.setErrorType(1000);
					} else {
						errorMsg = ConfigModel
								.getInstance()
								.getErrorManager()
								.getErrorMessage(
										reference.findProviderAdditionalServicesResponse);
					}
					reference.showErrorDialog(
							reference.res.getString(R.string.dialog_title_error),
							errorMsg, reference.getErrorType());
				}
				break;

			case 10044:
				reference.dismissProgressDialog();

				// Success updates the cache and buttons through addToFavoriteSuccess. On failure,
				// TCC-000052 again means token expiry, and a missing response or error code leaves
				// errorMsg null when the dialog is shown.
				if (!reference.errorManager.serviceErrorCheck(reference.favoriteResponse)) {
					reference.addToFavoriteSuccess();
				} else {
					String errorMsg = null;
					if (reference.favoriteResponse != null) {
						String errorCode = reference.favoriteResponse
								.getErrorCode();
						if (errorCode != null) {
							if (errorCode
									.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);
							} else {
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteResponse);
							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());
				}
				break;
				
			case 2005:
				System.out.println("FAVORITE_DELETE_PROGRESS");
				break;
			case 20006:
				System.out.println("FAVORITE_DELETE_ERROR");
				reference.dismissProgressDialog();

				// Same timeout-or-generic choice as the services error case, reusing the
				// errorMessage variable declared there.
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				try {
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case 2007:
				System.out.println("FAVORITE_DELETE_COMPLETE");
				reference.dismissProgressDialog();

				// Mirrors the add case, but this dialog is shown without an error type, so the
				// token-expired path here does not pass its type into the dialog call.
				if (!reference.errorManager.serviceErrorCheck(reference.favoriteDeleteResponse)) {
					reference.removeFromFavoriteSuccess();
				} else {
					String errorMsg = null;
					if (reference.favoriteDeleteResponse != null) {
						String errorCode = reference.favoriteDeleteResponse.getErrorCode();
						if (errorCode != null) {
							if (errorCode.equalsIgnoreCase("TCC-000052")) {
								errorMsg = reference.getString(R.string.token_expired_error);
								reference.setErrorType(1000);
							} else {
								errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteDeleteResponse);
							}
						}
					}
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);
				}
				break;

			case 100022:
				System.out.println("FILTER_PROVIDER_PROGRESS");
				break;
			case 100033:
				System.out.println("FILTER_PROVIDER_ERROR");
				reference.dismissProgressDialog();

				// Same timeout-or-generic error handling as the other error cases.
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				try {
					reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;

			default:
				reference.dismissProgressDialog();
				break;
			}
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Error types 1000 and 1001 both send the user to the login screen; any other type leaves
		// the positive click with no effect.
		switch (getErrorType()) {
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
		// Cancelling the error dialog resets the error type to 1002, which onDialogPositiveClick
		// treats as having no action.
		setErrorType(1002);
	}

	@Override
	public void setException(Exception e) {
		// Records the failure for the handler's error cases, which check this flag before reading
		// the exception's message.
		this.hasIOException = true;
		this.exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		// The two specific types are tested before the last branch, which takes any other non-null
		// response as the delete result. For example, an AddFavoriteResponse fills
		// favoriteResponse and also sets favoriteId from its getFavId(). A null response matches
		// no branch and changes nothing.
		if (response instanceof FindProviderAdditionalServicesResponse) {
			findProviderAdditionalServicesResponse = (FindProviderAdditionalServicesResponse) response;
		}else if(response instanceof AddFavoriteResponse){
			favoriteResponse = (AddFavoriteResponse) response;		
			favoriteId = favoriteResponse.getFavId();
		}else if(response instanceof BaseResponse){
			favoriteDeleteResponse = response;
		}
	}
}
