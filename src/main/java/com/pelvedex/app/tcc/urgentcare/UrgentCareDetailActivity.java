/*
 * Shows the details of the urgent care provider stored in ConfigModel and lets the user dial it,
 * open a map, save it as a contact, and add or remove it as a favorite. Adding and removing each
 * start with a confirmation dialog and then a network request. Results come back in two ways:
 * setException and setResponse store them in fields, and messages handled by MsgHandler read those
 * fields to show an error or to update the cached favorites list and the buttons. The favorite
 * buttons and star image are re-synced from FavoriteUtil on every onResume, and favoriteId ties
 * together the add, remove and cache-update steps.
 */
package com.pelvedex.app.tcc.urgentcare;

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
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.favorite.FavoriteUrgentCareActivity;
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
import com.pelvedex.app.tcc.util.FavoriteUtil;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.PhoneUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;

import java.util.ArrayList;

/**
 * Serves as the error dialog's listener and as the click listener for the two favorite buttons.
 * The contact, phone and map views use their own anonymous listeners instead.
 */
public class UrgentCareDetailActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener,
        View.OnClickListener {

    private ActionBar actionbar;
    private TextView textViewName;
    private TextView textViewAddress;
    private TextView textViewPhoneNumber;
    private TextView textViewMap;
    private TextView textViewDistance;
    private Button urgentCareAddToFavoritesButton;
    private Button urgentCareRemoveFromFavorites;
    private ImageView urgentCareFavoriteImage;
    private ProviderSearchResult urgentCareProviderSearchResult;
    /**
     * Set from the launching intent in onCreate, but populateFavoriteButtonUI overwrites it with
     * FavoriteUtil's answer on every resume.
     */
    private boolean isFromFavorite = false;

    private ErrorManager errorManager;
    /**
     * Read by MsgHandler only when hasIOException is true, so it is never dereferenced unless
     * setException stored it.
     */
    private Exception exception;
    private BaseResponse favoriteDeleteResponse;
    private AddFavoriteResponse favoriteResponse;
    /**
     * Comes from the intent extra, from FavoriteUtil.getFavoriteId, or from the add response in
     * setResponse. The most recent of these is used both for deletion and as the favId of a newly
     * cached entry.
     */
    private String favoriteId;
    /**
     * Cleared before each request and set by setException. MsgHandler treats it as forcing the
     * error path no matter what response is stored.
     */
    private boolean hasIOException = false;
    /**
     * Holds the last add request so addToFavoriteSuccess can copy its urgent care entry into the
     * cached favorites after the service succeeds.
     */
    private AddFavoritesDTO addToFavoritesDTO;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.urgent_care_detail);

        actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.urgent_care)));

        urgentCareAddToFavoritesButton = (Button)findViewById(R.id.urgent_care_add_to_favourites);
        urgentCareAddToFavoritesButton.setOnClickListener(this);
        Button urgentCareAddContacts = (Button)findViewById(R.id.urgent_care_add_to_contacts);
        urgentCareAddContacts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                contactSaveClick(v);
            }
        });

        urgentCareRemoveFromFavorites = (Button)findViewById(R.id.urgent_care_remove_from_favourites);
        urgentCareRemoveFromFavorites.setOnClickListener(this);
        urgentCareFavoriteImage = (ImageView)findViewById(R.id.imageView_urgent_care_favorites);
        urgentCareFavoriteImage.setVisibility(View.GONE);

        // Every text view and both request DTOs derive from this provider. Its getters are called
        // without a null check, so the provider must be set in ConfigModel before this activity
        // starts.
        urgentCareProviderSearchResult = ConfigModel.getInstance().getUrgentCareSelectedProvider();

        textViewName = (TextView)findViewById(R.id.urgent_care_detail_name);
        textViewName.setText(urgentCareProviderSearchResult.get_name());

        textViewAddress = (TextView)findViewById(R.id.urgent_care_detail_address);
        textViewAddress.setText(urgentCareProviderSearchResult.getFormattedAddress());

        textViewPhoneNumber = (TextView)findViewById(R.id.urgent_care_detail_phone_number);
        // The view shows the formatted number, and the dial and contact actions reuse that
        // displayed text rather than the raw value.
        textViewPhoneNumber.setText(StringUtil.formatPhoneNumber(urgentCareProviderSearchResult.get_phoneNumber()));
        textViewPhoneNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Builds the dial URI from whatever the view currently shows. ACTION_DIAL only
                // opens the dialer with the number filled in; it does not place the call.
                String number = "tel:" + ((TextView)v).getText();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
                startActivity(intent);
            }
        });

        textViewMap = (TextView)findViewById(R.id.urgent_care_detail_map);
        textViewMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Intent intentMap = new Intent(UrgentCareDetailActivity.this, TCCMapActivity.class);
                intentMap.putExtra("map_show", 111);
                startActivity(intentMap);
            }
        });
        textViewDistance = (TextView)findViewById(R.id.urgent_care_detail_distance);
        // Appends a miles suffix to the raw distance value. For example, a distance of 3.2
        // displays as "3.2 mi".
        textViewDistance.setText(urgentCareProviderSearchResult.get_distance() + " mi");

        errorManager = ConfigModel.getInstance().getErrorManager();

        //from favorite
        if (getIntent().getStringExtra(FavoriteUrgentCareActivity.FAVORITE_ID_TO_DELETE) != null) {
            // The id is stored only when the extra is present. Otherwise favoriteId stays null
            // until the user removes or adds the favorite.
            favoriteId = getIntent().getStringExtra(FavoriteUrgentCareActivity.FAVORITE_ID_TO_DELETE);
            isFromFavorite = getIntent().getBooleanExtra(FavoriteUrgentCareActivity.IS_FROM_FAVORITE, false);
        }
    }

    @Override
    protected final void onResume() {

        super.onResume();
        // The button and image fields belong to this instance. Re-reading them here binds them to
        // this activity's layout before they are toggled.
        urgentCareRemoveFromFavorites = (Button)findViewById(R.id.urgent_care_remove_from_favourites);
        urgentCareAddToFavoritesButton = (Button)findViewById(R.id.urgent_care_add_to_favourites);
        urgentCareFavoriteImage = (ImageView)findViewById(R.id.imageView_urgent_care_favorites);
        populateFavoriteButtonUI();
    }

    /**
     * Check if the current provider is a favorite
     */
    private void populateFavoriteButtonUI() {

        //check if the urgent care center is in favorite
        isFromFavorite =
            FavoriteUtil.isFavorite(urgentCareProviderSearchResult.get_id(), urgentCareProviderSearchResult.getTaxId(),
                urgentCareProviderSearchResult.get_seqNo(), 1001);
        // Shows exactly one of the add or remove buttons, and shows the star image only alongside
        // the remove button.
        if (isFromFavorite) {
            // display the favorite layout
            urgentCareRemoveFromFavorites.setVisibility(View.VISIBLE);
            urgentCareAddToFavoritesButton.setVisibility(View.GONE);
            urgentCareFavoriteImage.setVisibility(View.VISIBLE);
        } else {
            urgentCareRemoveFromFavorites.setVisibility(View.GONE);
            urgentCareAddToFavoritesButton.setVisibility(View.VISIBLE);
            urgentCareFavoriteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ArrayList<Integer> showIds = new ArrayList<Integer>();
        // Passes these item ids, together with the about-title text, to the inherited addMenu
        // helper, which builds the menu that the superclass then receives.
        showIds.add(100);
        showIds.add(106);
        showIds.add(101);
        showIds.add(104);
        return super.onCreateOptionsMenu(addMenu(showIds, menu, 1000,
            res.getString(R.string.about_urgent_care_title)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Forwards every selected item id, including the home/up item, to the shared menu handler
        // and returns its result.
        return getTruvenMenu().onItemSelected(item.getItemId());
    }

    public final void contactSaveClick(View v) {

        // Saves the name, formatted phone and address exactly as the text views display them.
        PhoneUtil.saveContact(this, textViewName.getText(), textViewPhoneNumber.getText(), textViewAddress.getText());
    }

    public final void whyUseUrgentCare(View v) {

        Intent intentUrgentCareWhyUseActivity = new Intent(this, UrgentCareWhyUseActivity.class);
        // Passes the provider's coordinates and zip so the next screen can work from this
        // provider's location.
        intentUrgentCareWhyUseActivity.putExtra("latitude", urgentCareProviderSearchResult.get_latitude());
        intentUrgentCareWhyUseActivity.putExtra("longitude",
            urgentCareProviderSearchResult.get_longitude());
        intentUrgentCareWhyUseActivity.putExtra("zipcode", urgentCareProviderSearchResult.get_zip());
        startActivity(intentUrgentCareWhyUseActivity);
    }

    public final void whenToUseUrgentCare(View v) {

        Intent intentWhenToUse = new Intent(this, UrgentCareWhenToUseActivity.class);
        // Both this method and whenToUseEmergencyRoom open the same activity; only the POSITION
        // extra differs, with 1 here and 2 there.
        intentWhenToUse.putExtra("POSITION", 1);
        startActivity(intentWhenToUse);
    }

    public final void whenToUseEmergencyRoom(View v) {

        Intent intentWhenToUse = new Intent(this, UrgentCareWhenToUseActivity.class);
        intentWhenToUse.putExtra("POSITION", 2);
        startActivity(intentWhenToUse);
    }

    @Override
    public void onClick(View v) {

        //add to favorite
        if (v.getId() == R.id.urgent_care_add_to_favourites) {
            //ask user for consent
            askUserPermissionForFavorite(res.getString(R.string.save_to_favorites), res.getString(R.string.save_this_urgent_care_to_your_favorites), res
                .getString(R.string.save));

        }
        // remove from favorites
        else if (v.getId() == R.id.urgent_care_remove_from_favourites) {
            //ask user for consent
            askUserPermissionForFavorite(res.getString(R.string.remove_from_favourites), res.getString(R.string.remove_this_urgent_care_from_your_favorites),
                res.getString(R.string.remove));
        }
    }

    private void askUserPermissionForFavorite(final String title, final String message, final String permission) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so it can only close through Save/Remove or Cancel.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage("Would you like to " + message);
        builder.setPositiveButton(permission, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The branch is chosen by comparing the dialog title to a literal, ignoring case.
                // Only a title equal to "Save to Favorites" saves; any other title, including the
                // remove title, leads to removal.
                if (title.equalsIgnoreCase("Save to Favorites")) {
                    userPermissionGrantedToSave();
                } else {
                    userPermissionGrantedToRemove();
                }
            }

        });
        // A null listener means Cancel simply dismisses the dialog and sends no request.
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }

    /**
     * Call service end points to add this urgentCare center to favorite
     */
    private void userPermissionGrantedToSave() {

        addtoFavorites();
    }

    /**
     * create add to favorite request
     */
    private void addtoFavorites() {

        // A fresh DTO is built for each add, replacing the previous one that addToFavoriteSuccess
        // would otherwise append.
        addToFavoritesDTO = new AddFavoritesDTO();

        addToFavoritesDTO.setDocumentTypeUrgentCareDTO(generateDocumentType());
        addToFavoritesDTO.setProfileId(ConfigModel.getInstance().getActiveProfileId());
        // The favorite type "U" matches the type set on the inner urgent care entry in
        // generateDocumentType.
        addToFavoritesDTO.setFvoriteType("U");
        addToFavoritesDTO.setFavoriteName(urgentCareProviderSearchResult.get_name());

        addToFavoritesDTO.setViewInProfile("Y");
        addToFavoritesDTO.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
        addToFavoritesDTO.setDocumenTypeId(AddFavoritesDTO.DOCUMENT_TYPE_URGENT_CARE);

        // Sends the request built above. Nothing runs after this call; the outcome arrives later
        // through setResponse, setException and MsgHandler.
        getAddTofavoritesDTO();
    }

    /**
     * get the document type urgent care from the provider search result
     */
    private DocumentTypeUrgentCareDTO generateDocumentType() {

        DocumentTypeUrgentCareDTO documentTypeUrgentCareDTO = new DocumentTypeUrgentCareDTO();
        // The favId starts empty and is filled in by addToFavoriteSuccess from the id that
        // setResponse received.
        documentTypeUrgentCareDTO.setFavId("");
        documentTypeUrgentCareDTO.setProviderId(urgentCareProviderSearchResult.get_id());

        documentTypeUrgentCareDTO.setProfileId(ConfigModel.getInstance().getActiveProfileId());
        documentTypeUrgentCareDTO.setType("U");
        documentTypeUrgentCareDTO.setDisplayName(urgentCareProviderSearchResult.get_name());
        documentTypeUrgentCareDTO.setName(urgentCareProviderSearchResult.get_name());
        documentTypeUrgentCareDTO.setLatitude(urgentCareProviderSearchResult.get_latitude());
        documentTypeUrgentCareDTO.setLongitude(urgentCareProviderSearchResult.get_longitude());
        documentTypeUrgentCareDTO.setPostalCode(urgentCareProviderSearchResult.get_zip());
        // Urgent care favorites are stored with a radius of "0"; only the provider's own
        // coordinates and address are kept.
        documentTypeUrgentCareDTO.setRadius("0");

        documentTypeUrgentCareDTO.setTaxId(urgentCareProviderSearchResult.getTaxId());
        documentTypeUrgentCareDTO.setSeqNo(urgentCareProviderSearchResult.get_seqNo());

        documentTypeUrgentCareDTO.setStreetAddress(urgentCareProviderSearchResult.get_addressLine1());
        documentTypeUrgentCareDTO.setCity(urgentCareProviderSearchResult.get_city());
        documentTypeUrgentCareDTO.setState(urgentCareProviderSearchResult.get_state());

        return documentTypeUrgentCareDTO;

    }

    /**
     * call the service add to favorite service
     */
    private void getAddTofavoritesDTO() {

        // Without a connection, no request is sent and no progress dialog is shown; only the
        // connection error appears.
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            // Cleared first so an exception from an earlier request cannot make this request's
            // result look like a failure.
            hasIOException = false;
            showProgressDialog(getString(R.string.please_wait), "Adding To Favorites");
            // The MsgHandler holds the activity weakly, so a pending response does not keep a
            // finished activity in memory.
            AddFavoritesListener.getInstance().submitFavoritesResponseSearch(
                99000, addToFavoritesDTO, new MsgHandler(this), this);
        } else {
            showConnectionError();
        }
    }

    /**
     * add the new favorite entry to the uiFavorite
     */
    private void addToFavoriteSuccess() {

        // addToFavoritesDTO is null only if no add was ever built on this instance. In that case
        // the cache is left alone, but the buttons are still switched.
        if (addToFavoritesDTO != null) {

            //add the new favorite to the the ui favorite list
            FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
            FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
            ArrayList<DocumentTypeUrgentCareDTO> listFavoriteUrgentCarerDto = favoritesDto.getUrgentCareCenters();
            DocumentTypeUrgentCareDTO documentTypUrgentCareroviderDto = addToFavoritesDTO.getDocumentTypeUrgentCareDTO();
            // Relies on favoriteId having been set from the add response in setResponse. Without
            // it, the cached entry would carry the empty or stale id.
            documentTypUrgentCareroviderDto.setFavId(favoriteId);
            // Appends the same entry object that was sent in the request to the cached urgent care
            // list held by ConfigModel.
            listFavoriteUrgentCarerDto.add(documentTypUrgentCareroviderDto);
            favoritesDto.setUrgentCareCenters(listFavoriteUrgentCarerDto);
            favoriteResponse.setFavorites(favoritesDto);
            ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
        }

        // Switches to the favorite layout directly instead of calling populateFavoriteButtonUI, so
        // the screen matches the cache just updated.
        urgentCareFavoriteImage.setVisibility(View.VISIBLE);
        urgentCareAddToFavoritesButton.setVisibility(View.GONE);
        urgentCareRemoveFromFavorites.setVisibility(View.VISIBLE);
    }

    /**
     * Remove this urgentCare center from favorite
     */
    private void userPermissionGrantedToRemove() {

        TruvenLogger.println("REMOVE FORM FAVORITES");
        FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();

        favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());

        // Used when the screen was not opened from the favorites list and nothing was added here.
        // The id is then looked up from the provider's id, tax id and sequence number.
        if (favoriteId == null) {
            favoriteId =
                FavoriteUtil.getFavoriteId(urgentCareProviderSearchResult.get_id(), urgentCareProviderSearchResult.getTaxId(),
                    urgentCareProviderSearchResult.get_seqNo(), 1001);
        }
        favoriteLocationDto.setFavId(favoriteId);
        deleteFavorite(favoriteLocationDto);
    }

    /**
     * Delete this favorite from the service
     */
    public final void deleteFavorite(FavoriteLocationDTO dto) {

        // Same connection check and flag reset as the add path. Here, though, the progress dialog
        // is shown after the request has been submitted.
        if (NetworkUtil.isConnectedToInternet(getApplication())) {
            hasIOException = false;
            FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(30003, dto,
                new MsgHandler(this), this);
            showProgressDialog(getString(R.string.please_wait), "Deleting Favorite Urgent Care Center");
        } else {
            showConnectionError();
        }
    }

    /**
     * Remove this favorite from the ui favorite list
     */
    private void removeFromFavoriteSuccess() {

        //remove this urgentCarer from the uiFavorite list
        FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
        // Scans the cached urgent care list for the first entry whose favId equals favoriteId,
        // ignoring case, removes it, and stops.
        FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
        ArrayList<DocumentTypeUrgentCareDTO> listFavoriteUrgentCareDto = favoritesDto.getUrgentCareCenters();
        for (int i = 0; i < listFavoriteUrgentCareDto.size(); i++) {
            if (listFavoriteUrgentCareDto.get(i).getFavId().equalsIgnoreCase(favoriteId)) {
                listFavoriteUrgentCareDto.remove(i);
                break;
            }
            favoritesDto.setUrgentCareCenters(listFavoriteUrgentCareDto);
            favoriteResponse.setFavorites(favoritesDto);
            ConfigModel.getInstance().setFavoriteResponse(favoriteResponse);
        }

        // The buttons are reset to the non-favorite layout whether or not a matching cache entry
        // was found.
        urgentCareFavoriteImage.setVisibility(View.GONE);
        urgentCareRemoveFromFavorites.setVisibility(View.GONE);
        urgentCareAddToFavoritesButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDialogPositiveClick(final DialogFragment dialog) {

        // Only error types 1000 and 1001 send the user to login. For example, a delete or add
        // response with code TCC-000052 sets type 1000, so pressing the dialog's positive button
        // shows the login screen.
        switch (getErrorType()) {
            case 1000:
                showLoginScreen();
                break;
            case 1001:
                showLoginScreen();
                break;
            default:
        }

    }

    @Override
    public final void onDialogNegativeClick(final DialogFragment dialog) {

        // Setting type 1002 makes a later positive click fall to the default case, where nothing
        // happens.
        setErrorType(1002);
    }

    /**
     * Static, holding the activity through WeakReferenceHandler, so each branch below acts on the
     * activity passed in as reference.
     */
    static class MsgHandler extends WeakReferenceHandler<UrgentCareDetailActivity> {

        public MsgHandler(final UrgentCareDetailActivity reference) {

            super(reference);
        }

        @Override
        protected void handleMessage(final UrgentCareDetailActivity reference, final Message msg) {

            String errorMsg;
            String errorCode;

            // Each code is handled on its own. The branches that only log a label leave the
            // progress dialog open.
            switch (msg.what) {
            //DELETE FAVORITES
                case 2005:
                    TruvenLogger.println("FAVORITE_DELETE_PROGRESS");
                    break;
                // Error branch for deletion. It closes the progress dialog and shows a timeout
                // message only when a stored exception's message is "Read timed out"; every other
                // case shows the generic error.
                case 20006:
                    TruvenLogger.println("FAVORITE_DELETE_ERROR");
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
                    // An IllegalStateException from showing the dialog is caught and printed, so
                    // the handler returns normally instead of throwing.
                    try {
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2007:
                    TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
                    reference.dismissProgressDialog();
                    // The error path is taken if an exception was stored or if serviceErrorCheck
                    // flags the stored delete response. Otherwise the cache and buttons are
                    // updated.
                    if (reference.hasIOException || reference.errorManager.serviceErrorCheck((reference.favoriteDeleteResponse))) {
                        errorMsg = null;
                        // errorMsg stays null when the response or its error code is null, and the
                        // dialog is still shown with that null message.
                        if (reference.favoriteDeleteResponse != null) {
                            errorCode = reference.favoriteDeleteResponse.getErrorCode();
                            if (errorCode != null) {
                                if (errorCode.equalsIgnoreCase("TCC-000052")) {
                                    errorMsg = reference.getString(R.string.token_expired_error);
                                    reference.setErrorType(1000);
                                } else {
                                    errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteDeleteResponse);
                                }

                            }

                        }
                        // Unlike the add branch, no error type is passed here. The token-expired
                        // case relies on setErrorType having been called just above.
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);

                    } else {
                        reference.removeFromFavoriteSuccess();
                    }

                    break;

                //ADD Favorite
                case 10044:
                    reference.dismissProgressDialog();
                    // Same decision as the delete branch, applied to the add response. Success
                    // appends the new entry to the cache through addToFavoriteSuccess.
                    if (reference.hasIOException || reference.errorManager.serviceErrorCheck((reference.favoriteResponse))) {
                        errorMsg = null;
                        if (reference.favoriteResponse != null) {
                            errorCode = reference.favoriteResponse.getErrorCode();
                            if (errorCode != null) {
                                if (errorCode.equalsIgnoreCase("TCC-000052")) {
                                    errorMsg = reference.getString(R.string.token_expired_error);
                                    reference.setErrorType(1000);
                                } else {
                                    errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteResponse);
                                }

                            }

                        }
                        // Passes the current error type along, so a token-expired error (type
                        // 1000) reaches the dialog with the value onDialogPositiveClick checks.
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg, reference.getErrorType());

                    } else {
                        reference.addToFavoriteSuccess();
                    }
                    break;
                case 100022:
                    TruvenLogger.println("FILTER_PROVIDER_PROGRESS");
                    break;
                // Uses the same timeout-or-generic message choice and guarded dialog display as
                // the delete error branch.
                case 100033:
                    TruvenLogger.println("FILTER_PROVIDER_ERROR");
                    reference.dismissProgressDialog();
                    String errorMessage1;
                    if (reference.hasIOException) {
                        if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
                            errorMessage1 = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
                        } else {
                            errorMessage1 = reference.getString(R.string.generic_error);
                        }
                    } else {
                        errorMessage1 = reference.getString(R.string.generic_error);
                    }
                    try {
                        reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void setException(final Exception exception) {

        // Marks the current request as failed. MsgHandler then takes the error path even if a
        // response object is also stored.
        hasIOException = true;
        this.exception = exception;
    }

    @Override
    public final void setResponse(BaseResponse response) {

        // An add response is checked first, since it also matches the broader type check below.
        // Its favorite id replaces favoriteId for the later cache update and any later removal.
        if (response instanceof AddFavoriteResponse) {
            this.favoriteResponse = (AddFavoriteResponse)response;
            this.favoriteId = favoriteResponse.getFavId();
        } else if (response instanceof BaseResponse) {
            this.favoriteDeleteResponse = response;
        }

    }
}
