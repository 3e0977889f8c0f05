/*
 * Shows the favorite provider searches cached in ConfigModel, lets the user mark some for deletion
 * in an edit mode, and deletes them on the server one request at a time. A row's delete request
 * arrives as a FavoriteEvent through TCCDispatcher and is confirmed in a dialog. The confirmed row
 * is recorded in listFavoriteDeleteDto and disappears from the working list. On Done,
 * deleteFavoritesFromList sends the first request, and each success message in MsgHandlerFavorite
 * calls it again to apply the confirmed removal to the cache and send the next one. Tapping a row
 * turns its saved search into a ProviderSearchDTO and opens the provider results.
 */
package com.pelvedex.app.tcc.favorite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.FavoriteEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.core.WeakReferenceHandler;
import com.pelvedex.app.tcc.findprovider.FindProviderResultActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoriteResultAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteDeleteDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;

public class FavoriteProviderActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ErrorDialog.NoticeDialogListener {

	private ActionBar actionbar;
	private TextView textViewMedicalProcedureTitle;
	private LinearLayout layoutMedicalProcedureEdit;
	private LinearLayout layoutMedicalProcedureSave;
	private CustomButton buttonMedicalProcedureEdit;
	private CustomButton buttonMedicalProcedureCancel;
	private CustomButton buttonMedicalProcedureDone;
	private ListView listViewProcedureList;

	private FavoriteResultAdapter favoriteResultAdapter;
	private ErrorManager errorManager;

	private FavoritesDTO favoritesDto;

	/**
	 * Favorites marked for deletion in edit mode, in the order they were marked. Each entry's
	 * position is relative to the list after the earlier marks were removed, so replaying the
	 * marks in order reproduces the same removals.
	 */
	ArrayList<FavoriteDeleteDTO> listFavoriteDeleteDto;
	/**
	 * Working copy handed to the adapter and indexed by onItemClick. Removals here leave the
	 * cached favorites alone until a delete is confirmed.
	 */
	ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDto;

	/**
	 * Index into listFavoriteDeleteDto of the next request to send. It is advanced before each
	 * send, so when a response arrives, this value minus one names the request just confirmed.
	 */
	private int deleteFavoritePosition;
	/**
	 * Written by setResponse and setException during a delete request and read by
	 * MsgHandlerFavorite when the request's message arrives.
	 */
	private BaseResponse favoriteDeleteResponse;
	private Exception exception;
	private boolean hasIOException;

	public static final int FIND_PROVIDER_FAVORITE = 5005;
	
	/**
	 * Registered only between onResume and onPause. Event type 9001 asks for the row at the
	 * event's position to be deleted, once the user confirms in a dialog.
	 */
	private final IEventListener favoriteEventListener = new IEventListener() {
		@Override
		public void onEvent(final IEvent event) {
			FavoriteEvent favoriteEvent = (FavoriteEvent) event;
			switch (favoriteEvent.getTypeOfEvent()) {
			case 9001:
				askUserPermissionToDeleteFavorite(getString(R.string.remove_from_favorite),getString(R.string.do_you_really_want_to_delete),favoriteEvent.getPosition());
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_result_activity);

		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,getString(R.string.favourite)));	

		errorManager = ConfigModel.getInstance().getErrorManager();

		textViewMedicalProcedureTitle = (TextView) findViewById(R.id.textview_favorite_result_title);
		layoutMedicalProcedureEdit = (LinearLayout) findViewById(R.id.linearlayout_favorite_result_edit_layout);
		layoutMedicalProcedureSave = (LinearLayout) findViewById(R.id.linearlayout_favorite_result_save_layout);
		buttonMedicalProcedureEdit = (CustomButton) findViewById(R.id.button_favorite_result_edit);
		buttonMedicalProcedureCancel = (CustomButton) findViewById(R.id.button_favorite_result_cancel);
		buttonMedicalProcedureDone = (CustomButton) findViewById(R.id.button_favorite_result_done);
		listViewProcedureList = (ListView) findViewById(R.id.listview_favorite_result_list);

		buttonMedicalProcedureEdit.setOnClickListener(this);
		buttonMedicalProcedureCancel.setOnClickListener(this);
		buttonMedicalProcedureDone.setOnClickListener(this);
		listViewProcedureList.setOnItemClickListener(this);
		
		populateUI();
	}

	/* (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onResume()
	 */
	@Override
		protected void onResume() {
			// Rebuilds the list from the cache only outside edit mode, so marks made in edit mode
			// survive a pause and resume.
			super.onResume();
			addListeners();
			if (layoutMedicalProcedureEdit.getVisibility() == View.VISIBLE) {
				populateUI();
			}
		}

	@Override
	protected void onPause() {
		super.onPause();
		// Once unregistered, favorite events raised while the activity is paused are not handled
		// by it.
		removeListeners();
	}


	/*
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		return super.onCreateOptionsMenu(addMenu(showIds, menu, 0, null));

	}


	/*
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}


	/*
	 * This method populate the ui components of the activity.
	 */
	private void populateUI() {
		// Resets to view mode. The list is a fresh copy of the cached providers, so changes to it
		// don't reach the cache until deletions are confirmed.
		layoutMedicalProcedureEdit.setVisibility(View.VISIBLE);
		layoutMedicalProcedureSave.setVisibility(View.GONE);
		textViewMedicalProcedureTitle.setText("PROCEDURE + PROVIDER SEARCH QUERIES (" + ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getProviders().size()+ ")");
		favoritesDto = ConfigModel.getInstance().getAllFavoriteResponse().getFavorites();


		listFavoriteProviderDto = new ArrayList<DocumentTypeProviderDTO>();
		listFavoriteProviderDto.addAll(favoritesDto.getProviders());

		favoriteResultAdapter = new FavoriteResultAdapter(this, R.layout.favorite_result_list_row, 7003, false);
		favoriteResultAdapter.setListProviderDto(listFavoriteProviderDto);
		listViewProcedureList.setEmptyView(findViewById(android.R.id.empty));
		listViewProcedureList.setAdapter(favoriteResultAdapter);
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.button_favorite_result_edit) {
			editClick();
		} else if (v.getId() == R.id.button_favorite_result_done) {
			doneClick();
		} else if (v.getId() == R.id.button_favorite_result_cancel) {
			cancelClick();
		}
	}

	/*
	 * Perform activity functionality when user click Edit button
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void editClick() {
		layoutMedicalProcedureEdit.setVisibility(View.GONE);
		layoutMedicalProcedureSave.setVisibility(View.VISIBLE);
		// A new list each time edit mode starts, so marks left from a cancelled edit are dropped.
		listFavoriteDeleteDto = new ArrayList<FavoriteDeleteDTO>();
		favoriteResultAdapter.setDisplayDelete(true);
		favoriteResultAdapter.notifyDataSetChanged();
	}

	/*
	 * Perform activity functionality when user click cancel button
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void cancelClick() {
		layoutMedicalProcedureEdit.setVisibility(View.VISIBLE);
		layoutMedicalProcedureSave.setVisibility(View.GONE);
		// Brings back rows hidden by marking by copying the cached providers again. The marks stay
		// in listFavoriteDeleteDto until editClick replaces it.
		listFavoriteProviderDto = new ArrayList<DocumentTypeProviderDTO>();
		listFavoriteProviderDto.addAll(favoritesDto.getProviders());		
		favoriteResultAdapter.setListProviderDto(listFavoriteProviderDto);
		favoriteResultAdapter.setDisplayDelete(false);
		favoriteResultAdapter.notifyDataSetChanged();

	}

	/*
	 * Perform activity functionality when user click Done button
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void doneClick() {
		// With nothing marked, Done does nothing and the screen stays in edit mode.
		if (listFavoriteDeleteDto.size() > 0) {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {
				showProgressDialog(getString(R.string.please_wait), "Deleting Favorites");
				// The working list is reset to the full cached list because
				// deleteFavoritesFromList replays each mark's removal on it. Example: with [A, B,
				// C], marking B records 1 and shows [A, C]; marking C records 1 again and shows
				// [A]; replaying remove(1) twice on [A, B, C] gives [A, C], then [A].
				listFavoriteProviderDto = new ArrayList<DocumentTypeProviderDTO>();
				listFavoriteProviderDto.addAll(favoritesDto.getProviders());
				deleteFavoritePosition = 0;
				deleteFavoritesFromList();
			} else {
				setErrorType(1002);
				showConnectionError();
			}
		}
	}

	/*
	 * Deletes the marked favorites one request at a time; after each completed
	 * request the previous removal is applied to the cached favorites.
	 */
	public void deleteFavoritesFromList() {
		// Every call after the first comes from MsgHandlerFavorite after the previous request
		// succeeded without a service error, so the cache loses an entry only after the server has
		// confirmed it.
		if (deleteFavoritePosition < listFavoriteDeleteDto.size()) {

			// The first request goes out with nothing removed yet.
			if (deleteFavoritePosition == 0) {
				showProgressDialog("Please Wait", "Deleting Favorites");
				FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
				favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
				favoriteLocationDto.setFavId(listFavoriteDeleteDto.get(deleteFavoritePosition).getFavoriteId());
				deleteFavoritePosition = deleteFavoritePosition + 1;
				deleteFavorite(favoriteLocationDto);
			} else {
				// Applies the removal confirmed by the last response, then copies the working list
				// into the cached favorites so cache and list agree before the next request goes
				// out.
				listFavoriteProviderDto.remove(listFavoriteDeleteDto.get(deleteFavoritePosition - 1).getPosition());

				FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
				FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
				ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDtoConfig = new ArrayList<DocumentTypeProviderDTO>();
				listFavoriteProviderDtoConfig.addAll(listFavoriteProviderDto);
				favoritesDto.setProviders(listFavoriteProviderDtoConfig);
				favoriteResponse.setFavorites(favoritesDto);
				ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
				FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
				favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
				favoriteLocationDto.setFavId(listFavoriteDeleteDto.get(deleteFavoritePosition).getFavoriteId());
				deleteFavoritePosition = deleteFavoritePosition + 1;
				deleteFavorite(favoriteLocationDto);
			}
		} else {
			// All requests are confirmed: apply the last removal, store it in the cache, and
			// return to view mode.
			listFavoriteProviderDto.remove(listFavoriteDeleteDto.get(deleteFavoritePosition - 1).getPosition());

			FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
			FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
			ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDtoConfig = new ArrayList<DocumentTypeProviderDTO>();
			listFavoriteProviderDtoConfig.addAll(listFavoriteProviderDto);
			favoritesDto.setProviders(listFavoriteProviderDtoConfig);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
			refreshView();
			dismissProgressDialog();
		}
	}
	public void refreshView() {
		// Returns to view mode showing the working list. The title count is read from the cache,
		// which holds only confirmed deletions, so after a failed chain it matches the rows shown.
		favoriteResultAdapter.setListProviderDto(listFavoriteProviderDto);
		favoriteResultAdapter.setDisplayDelete(false);
		favoriteResultAdapter.notifyDataSetChanged();
		layoutMedicalProcedureEdit.setVisibility(View.VISIBLE);
		layoutMedicalProcedureSave.setVisibility(View.GONE);
		textViewMedicalProcedureTitle.setText("PROCEDURE + PROVIDER SEARCH QUERIES (" + ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getProviders().size()+ ")");
	}

	/*
	 * Sends the delete request for a single favorite.
	 */
	public void deleteFavorite(FavoriteLocationDTO favoriteLocationDto) {

		// hasIOException is cleared before sending so an exception from an earlier request cannot
		// shape this request's error message. A new handler is created per request, and the
		// activity itself is passed too; the handler reads the fields that setResponse and
		// setException write.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			hasIOException = false;
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(30003, favoriteLocationDto, new MsgHandlerFavorite(this),this);
		} else {
			// Offline, the chain stops here. Error type 1004 is the one onDialogPositiveClick maps
			// to refreshView.
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}
	}

	/*
	 * Perform activity functionality when user click item from result list
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the same list the adapter was given, so in edit mode, rows hidden by marking
		// are already left out.
		goToFindProviderResultActivity(listFavoriteProviderDto.get(pos));
	}

	/*
	 * Opens the provider search results for the given favorite.
	 */
	public void goToFindProviderResultActivity(DocumentTypeProviderDTO favoriteProviderDto) {

		// Rebuilds the saved search from the favorite and stores it in ConfigModel for the results
		// screen. The bundle carries the favorite tab marker plus the procedure code and
		// description.
		ProviderSearchDTO providerSearchDto = new ProviderSearchDTO();
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.setFullAddress(favoriteProviderDto.getFormattedAddress());
		addressInfo.setLatitude(favoriteProviderDto.getLatitude());
		addressInfo.setLongitude(favoriteProviderDto.getLongitude());
		addressInfo.setZipCode(favoriteProviderDto.getPostalCode());
		providerSearchDto.setAddress(addressInfo);
		providerSearchDto.setGender(favoriteProviderDto.getGender());
		providerSearchDto.setProviderType(favoriteProviderDto.getProviderType());
		providerSearchDto.setProviderCategory(favoriteProviderDto.getProviderCategory());
		providerSearchDto.setServiceCode(favoriteProviderDto.getEstimateServiceCode());
		providerSearchDto.setProviderFilterScenario(favoriteProviderDto.getProviderFilterScenario());
		providerSearchDto.setSpecialty(favoriteProviderDto.getSpecialty());
		providerSearchDto.setDistance(favoriteProviderDto.getRadius());
		providerSearchDto.setAdditionalServicesCodes(favoriteProviderDto.getAdditionalServicesCodes());
		// A blank display name leaves the search's provider name unset.
		if (!StringUtil.isNullOrEmpty(favoriteProviderDto.getDisplayName())) {
			providerSearchDto.setProviderName(favoriteProviderDto.getDisplayName());
		}

		providerSearchDto.setQualityDistinctions(favoriteProviderDto.isQuality());
		providerSearchDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		ConfigModel.getInstance().setProviderSearchDto(providerSearchDto);
		Intent intent = new Intent(this, FindProviderResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("find_provider_selected_tab", FIND_PROVIDER_FAVORITE);
		bundle.putString("medical_procrdure_code", favoriteProviderDto.getProcedureName());
		bundle.putString("medical_procrdure_description", favoriteProviderDto.getDescription());
		intent.putExtra("find_provider_activity_bundle", bundle);
		startActivity(intent);
	}
	

	private void addListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// The check keeps repeated onResume calls from adding the same listener twice.
		if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener)) {
			dispatcher.addListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener);
		}
	}

	private void removeListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();

		if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener)) {
			dispatcher.removeListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener);
		}
	}

	/*
	 * Handles the results of the favorite delete requests.
	 */
	public static class MsgHandlerFavorite extends
			WeakReferenceHandler<FavoriteProviderActivity> {

		public MsgHandlerFavorite(FavoriteProviderActivity reference) {
			super(reference);
		}

		@Override
		protected void handleMessage(FavoriteProviderActivity reference,
				Message msg) {
			// 2007 means a delete request finished, 2005 is progress and is only logged, and 20006
			// means the request failed.
			switch (msg.what) {

			case 2007:
				TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
				// When serviceErrorCheck reports an error, the chain stops and only the deletions
				// confirmed earlier remain in the cache. A null response or null error code leaves
				// errorMsg null and the error type unchanged.
				if (reference.errorManager.serviceErrorCheck(reference.favoriteDeleteResponse)) {
					reference.dismissProgressDialog();
					
					String errorMsg = null;
					if (reference.favoriteDeleteResponse != null) {
						String errorCode = reference.favoriteDeleteResponse.getErrorCode();
					if(errorCode != null){
						// TCC-000052 is handled as an expired token: type 1000 sends the user to
						// login from the dialog, while 1004 for other codes returns to view mode
						// through refreshView.
						if (errorCode.equalsIgnoreCase("TCC-000052")) {

							errorMsg = reference.getString(R.string.token_expired_error);
							reference.setErrorType(1000);

						} else {

							reference.setErrorType(1004);
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(reference.favoriteDeleteResponse);

						}
					}
				}

				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMsg);
			} else {
					// On success, go on with the next marked favorite, or finish if none are left.
					reference.deleteFavoritesFromList();
			}
			break;

			case 2005:
				TruvenLogger.println("FAVORITE_DELETE_PROGRESS");
				break;
			case 20006:
				TruvenLogger.println("FAVORITE_DELETE_ERROR");
				// A failed request also ends the chain. Only an exception whose message equals
				// Read timed out, ignoring case, gets its own mapped message; any other failure
				// gets the generic one.
				reference.dismissProgressDialog();
				String errorMessage;
				// hasIOException is set to true by setException and cleared when a request is sent.
				if (reference.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(reference.exception.getMessage())) {
						errorMessage = ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
					} else {
						errorMessage = reference.getString(R.string.generic_error);
					}
				} else {
					errorMessage = reference.getString(R.string.generic_error);
				}
				reference.setErrorType(1004);
				reference.showErrorDialog(reference.res.getString(R.string.dialog_title_error), errorMessage);
				break;
			}

		}
	}

	public void askUserPermissionToDeleteFavorite(final String title,
			final String message, final int position) {
		// The dialog is not cancelable, so the user must pick a button. Cancel only closes it, and
		// nothing is marked.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);

		alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onFavoriteDeleteClick(position);
			}
		});
		alert.setNegativeButton("Cancel", null);

		alert.show();
	}

	/**
	 * Marks the favorite at the given position for deletion and hides it from the list.
	 *
	 * @param position position of the favorite in the displayed list
	 */
	public void onFavoriteDeleteClick(int position) {
		// The favorite id is read before the row is removed. The recorded position is relative to
		// the current, already shortened list, which doneClick relies on when it replays the
		// removals.
		FavoriteDeleteDTO favoriteDeleteDto = new FavoriteDeleteDTO();
		favoriteDeleteDto.setPosition(position);
		favoriteDeleteDto.setFavoriteId(listFavoriteProviderDto.get(position).getFavId());
		listFavoriteDeleteDto.add(favoriteDeleteDto);
		listFavoriteProviderDto.remove(position);
		favoriteResultAdapter.setListProviderDto(listFavoriteProviderDto);
		favoriteResultAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// 1000 and 1001 lead to the login screen, and 1004 leads back to view mode. Any other type
		// does nothing here.
		switch (getErrorType()) {
		
			case 1000:
				showLoginScreen();
				break;
			case 1001:
				showLoginScreen();
				break;
		
			case 1004:
				refreshView();
				break;

			default:
				break;
			}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Resets the type, so a later positive click falls to the default case and does nothing.
		setErrorType(1002);
		
	}

	@Override
	public void onBackPressed() {
		// In edit mode, Back works like Cancel and restores the list instead of leaving the
		// screen.
		if (layoutMedicalProcedureSave.getVisibility() == View.VISIBLE) {
			cancelClick();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setException(Exception exception) {
		// Recorded for the 20006 branch of MsgHandlerFavorite, which reads the message only when
		// this flag is set.
		hasIOException = true;
		this.exception = exception;
	}

	@Override
	public void setResponse(BaseResponse response) {
		// The instanceof test is false only for null, so a null response keeps whatever response
		// was stored before.
		if (response instanceof BaseResponse) {
			favoriteDeleteResponse = response;

		}
	}

	
	
	
}
