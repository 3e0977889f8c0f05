/*
 * Shows the signed-in user's stored physician favorites from ConfigModel in a list, and lets the
 * user delete them in an edit mode or open one in a detail screen. In edit mode, rows are removed
 * from the list at once and queued. Done then sends the server deletes one at a time, each
 * completion message calling deleteFavoritesFromList again to apply that removal to ConfigModel
 * and send the next. Tapping a row rebuilds a provider or physician search from the favorite. If
 * that search finds nothing, the user is offered to remove the favorite. Service results arrive
 * through setResponse or setException, which store them in fields; then a message reaches
 * MsgHandler or MsgHandlerFavorite, which read those fields.
 */
package com.pelvedex.app.tcc.favorite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.util.Log;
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
import com.pelvedex.app.tcc.findphysician.FindPhysicianDetailActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderDetailActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoriteResultAdapter;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteDeleteDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.PhysicianSearchResponse;
import com.pelvedex.app.tcc.model.response.ProviderListResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.service.listeners.PhysicianSearchListener;
import com.pelvedex.app.tcc.service.listeners.ProviderListListener;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the view and item clicks, it receives the positive and negative clicks of the error
 * dialogs, which it dispatches on the error type set before the dialog was shown.
 */
public class FavoritePhysicianActivity extends BaseFragmentActivity implements View.OnClickListener, ErrorDialog.NoticeDialogListener, AdapterView.OnItemClickListener{
	private ListView listViewProcedureList;
	private SharedPreferences sharedPreference;

	private ActionBar actionbar;
	private TextView textViewPhysicianTitle;
	private LinearLayout layoutPhysicianEdit;
	private LinearLayout layoutPhysicianSave;
	private CustomButton buttonPhysicianEdit;
	private CustomButton buttonPhysicianCancel;
	private CustomButton buttonPhysicianDone;
	private FavoriteResultAdapter favoriteResultAdapter;
	/**
	 * Working list bound to the adapter. In edit mode, rows are taken out of it before any server
	 * delete, so its indices can differ from those of favoritesDto.getPhysicians().
	 */
	private ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto;
	/**
	 * Index of the next queued delete to send; once a request is sent, the entry at
	 * deleteFavoritePosition - 1 is the one awaiting its response.
	 */
	private int deleteFavoritePosition;
	/**
	 * Queue of deletes made in edit mode, each holding the favorite id and the row index it had in
	 * the shrinking working list when it was picked.
	 */
	ArrayList<FavoriteDeleteDTO>listFavoriteDeleteDto;
	private List<ProviderSearchResult> listProviderSearchResult;
	/**
	 * Index, in the stored favorites, of the row last tapped; read later by the detail intent and
	 * by removeFavorite.
	 */
	private int position;
	/**
	 * Favorite id of the last tapped row, sent to the detail screens with FAVORITE_ID_TO_DELETE.
	 */
	private String selectedFavoriteId;
	/**
	 * Tells the delete-complete handler whether to continue the batch (true) or to finish a single
	 * removal started from removeFavorite (false).
	 */
	private boolean isDeleteMultiple;
	/**
	 * Stored favorites as read in populateUI; its physician list is the source both for rebuilding
	 * the working list and for resolving position.
	 */
	private FavoritesDTO favoritesDto;
	
	private GeneralEstimateDTO generalEstimateDto;
	/**
	 * Result fields written by setResponse and read by the handlers after their completion
	 * messages.
	 */
	private BaseResponse favoriteDeleteResponse;
	private PhysicianSearchResponse physicianSearchResponse;
	private ProviderListResponse providerResponse;
	
	public ErrorManager errorManager;
	
	/**
	 * Cleared before each request and set only by setException, so the handlers read exception
	 * only for the request that failed.
	 */
	public boolean hasIOException;

	public Exception exception;
	/**
	 * Handles the messages for the provider-list and physician searches started from a row tap;
	 * the weak-reference base passes in the activity that handleMessage works on.
	 */
	private static class MsgHandler extends WeakReferenceHandler<FavoritePhysicianActivity> {
		private static final String TAG = "FavoritePhysicianActivity.MsgHandler";

		public MsgHandler(final FavoritePhysicianActivity activity) {
			super(activity);
		}

		@Override
		protected void handleMessage(final FavoritePhysicianActivity activity, final Message msg) {
			switch (msg.what) {
			// Progress messages are only logged; the progress dialog stays up until a completion
			// or error case dismisses it.
			case 4000:
			case 9004:
				TruvenLogger.log(TAG, "ON PROGRESS", Log.INFO);
				break;

			// Provider-list completion. With results and no service error, it opens the detail
			// screen. An empty result is taken to mean the favorite can no longer be found, and
			// removeFavorite offers to delete it.
			case 4002:
				activity.dismissProgressDialog();
				TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
				if(activity.providerResponse!= null && !activity.errorManager.serviceErrorCheck(activity.providerResponse)){
					if(activity.providerResponse.getResults()!= null && activity.providerResponse.getResults().size()>0){
						activity.populateProviderDetails();
					} else {
						activity.removeFavorite();
					}
					
				} else {
					// An expired token sets error type 1000, which onDialogPositiveClick turns
					// into the login screen. Any other service error takes the same removal path
					// as an empty result.
					if (activity.errorManager.serviceErrorCheck(activity.providerResponse)) {
						if (activity.providerResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
							String errorMsg = activity.getString(R.string.token_expired_error);
							activity.setErrorType(1000);
							activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error),errorMsg, activity.getErrorType());
						} else {
							activity.removeFavorite();
						}
					}
				}
				
				break;

				// Physician-search completion, handled by the same rules as the provider case:
				// data found opens the detail screen, while an empty result or a non-token error
				// offers removal.
				case 9003:
					activity.dismissProgressDialog();
					TruvenLogger.log(TAG, "ON COMPLETE", Log.INFO);
					if (!activity.errorManager.serviceErrorCheck(activity.physicianSearchResponse)) {
						if (activity.physicianSearchResponse != null && activity.physicianSearchResponse.getResult() != null && activity.physicianSearchResponse.getResult().getData().size()!= 0) {
							activity.populatePhysicianDetails();
						} else {
							activity.removeFavorite();
						}
						
					} else {
						if (activity.errorManager.serviceErrorCheck(activity.physicianSearchResponse)) {
							if (activity.physicianSearchResponse.getErrorCode().equalsIgnoreCase("TCC-000052")) {
								String errorMsg = activity.getString(R.string.token_expired_error);
								activity.setErrorType(1000);
								activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error),errorMsg, activity.getErrorType());
							} else {
								activity.removeFavorite();
						}
					}
						
						
					}
					break;

			// Transport failures of either search. The timeout text from the error manager is used
			// only when setException recorded an exception with that message. Error type 1002
			// makes the dialog's positive click do nothing further.
			case 9005:
			case 4001:
				activity.dismissProgressDialog();
				
				String errMessage = null;
				
				if (activity.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(activity.exception.getMessage())) {
						errMessage = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errMessage = activity.getString(R.string.generic_error);
					}
				} else {
					errMessage = activity.getString(R.string.generic_error);
				}
		
				activity.setErrorType(1002);
				activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error),errMessage,
						activity.getErrorType());
				
				break;

			default:
				
				activity.dismissProgressDialog();
				break;
			}
		}

	}
	/**
	 * Intent extra keys the detail screens receive, so they know they were opened from a favorite
	 * and which favorite id it is.
	 */
	public static String FAVORITE_ID_TO_DELETE = "favorite_id_to_delete";
	public static String IS_FROM_FAVORITE = "is-from-favorite";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_result_activity);
		
		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this,getString(R.string.favourite)));

		
		
		errorManager = ConfigModel.getInstance().getErrorManager();
		
		
		
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		
		generalEstimateDto = new GeneralEstimateDTO();
		
		textViewPhysicianTitle = (TextView)findViewById(R.id.textview_favorite_result_title);
		
		layoutPhysicianEdit = (LinearLayout)findViewById(R.id.linearlayout_favorite_result_edit_layout);
		layoutPhysicianSave = (LinearLayout)findViewById(R.id.linearlayout_favorite_result_save_layout);
		
		buttonPhysicianEdit = (CustomButton)findViewById(R.id.button_favorite_result_edit);
		buttonPhysicianCancel = (CustomButton)findViewById(R.id.button_favorite_result_cancel);
		buttonPhysicianDone = (CustomButton)findViewById(R.id.button_favorite_result_done);
	
		buttonPhysicianEdit.setOnClickListener(this);
		buttonPhysicianCancel.setOnClickListener(this);
		buttonPhysicianDone.setOnClickListener(this);	

		// Runs after all views are bound, because populateUI reads and sets both layouts and the
		// title view.
		populateUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Registered here and removed in onPause, so favorite events reach this screen only while
		// it is in the foreground.
		addListeners();
		
		// Reloads from ConfigModel on return from another screen, but not while edit mode is
		// showing, so rows queued for deletion stay as they are.
		if(layoutPhysicianEdit.getVisibility() == View.VISIBLE){
			populateUI();	
		} 
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		removeListeners();
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menu ids handed to the shared addMenu builder; item clicks go back to the same menu
		// through onOptionsItemSelected.
		ArrayList<Integer> showIds = new ArrayList<Integer>();	
		
		showIds.add(100);
		showIds.add(106);		
		showIds.add(101);		
		showIds.add(104);
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 0, null));
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {		
		return getTruvenMenu().onItemSelected(item.getItemId());
		
	}
	
	/**
	 * Leaves edit mode, then rebuilds the working list and a new adapter from ConfigModel's stored
	 * favorites. The title count is taken from the stored list, not the working one.
	 */
	private void populateUI(){
		layoutPhysicianEdit.setVisibility(View.VISIBLE);
		layoutPhysicianSave.setVisibility(View.GONE);
	
		textViewPhysicianTitle.setText("PHYSICIANS ("+ ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getPhysicians().size()+ ")");
		favoritesDto = ConfigModel.getInstance().getAllFavoriteResponse().getFavorites();
		listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
		
		
		
		listViewProcedureList = (ListView)findViewById(R.id.listview_favorite_result_list);
		
		favoriteResultAdapter = new FavoriteResultAdapter(this,R.layout.favorite_result_list_row,7002,false);
		
		favoriteResultAdapter.setListPhysicianDto(listFavoritePhysicianDto);
		listViewProcedureList.setAdapter(favoriteResultAdapter);
		listViewProcedureList.setEmptyView(findViewById(android.R.id.empty));
		
		listViewProcedureList.setOnItemClickListener(this);
		
	}	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.button_favorite_result_edit){
			editClick();
		}else if(v.getId() == R.id.button_favorite_result_done){
			doneClick();
		}else if(v.getId() == R.id.button_favorite_result_cancel){
			cancelClick();
		}
	}
	
	/**
	 * Creates a new empty delete queue, dropping any queue left from an earlier edit, and has the
	 * adapter show its delete controls.
	 */
	public void editClick(){
		layoutPhysicianEdit.setVisibility(View.GONE);
		layoutPhysicianSave.setVisibility(View.VISIBLE);
		
		listFavoriteDeleteDto = new ArrayList<FavoriteDeleteDTO>();
		
		favoriteResultAdapter.setDisplayDelete(true);
		favoriteResultAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Restores every row removed in this edit by copying the stored list again; the queue is left
	 * alone, but the next editClick replaces it.
	 */
	public void cancelClick(){
		layoutPhysicianEdit.setVisibility(View.VISIBLE);
		layoutPhysicianSave.setVisibility(View.GONE);
		listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
		
		favoriteResultAdapter.setListPhysicianDto(listFavoritePhysicianDto);
		favoriteResultAdapter.setDisplayDelete(false);
		favoriteResultAdapter.notifyDataSetChanged();
	}
	
	/**
	 * With an empty queue it does nothing and stays in edit mode. Otherwise the working list is
	 * rebuilt from the full stored list, because the queued row indices replay the removals in the
	 * order they were made.
	 */
	public void doneClick(){
		if (listFavoriteDeleteDto.size() > 0) {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {	
				showProgressDialog(getString(R.string.please_wait),"Deleting Favorites");
				listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
				listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
				deleteFavoritePosition = 0;
				deleteFavoritesFromList();
			} else {
				setErrorType(1002);
				showConnectionError();
			}
		}
	}
	
	// Deletes the queued favorites one at a time; each completed request calls back into this method.
	public void deleteFavoritesFromList(){
		
		// Each call after the first also applies the delete confirmed by the response just
		// handled. For example, with stored [A,B,C], B is queued at index 1 (leaving [A,C]) and C
		// at index 1 (leaving [A]). Replaying on [A,B,C] removes index 1 to give [A,C], then index
		// 1 again to give [A].
		if(deleteFavoritePosition < listFavoriteDeleteDto.size()){
			// The first call has no confirmed delete yet, so it only sends the first request.
			if(deleteFavoritePosition == 0){
				
				showProgressDialog("Please Wait","Deleting Favorites");
				FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
				favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
				favoriteLocationDto.setFavId(listFavoriteDeleteDto.get(deleteFavoritePosition).getFavoriteId());
				
				// Advanced before sending, so that when the response arrives,
				// deleteFavoritePosition - 1 names the entry whose delete was just confirmed.
				deleteFavoritePosition++;
				isDeleteMultiple = true;
				deleteFavorite(favoriteLocationDto);

			} else {

				// Reached only after the previous delete succeeded, so ConfigModel only ever loses
				// favorites the server confirmed as deleted.
				listFavoritePhysicianDto.remove(listFavoriteDeleteDto.get(deleteFavoritePosition - 1).getPosition());
				
				FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
				FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
				ArrayList<DocumentTypeUrgentCareDTO>listFavoriteProviderDtoConfig = new ArrayList<DocumentTypeUrgentCareDTO>();
				listFavoriteProviderDtoConfig.addAll(listFavoritePhysicianDto);
				favoritesDto.setPhysicians(listFavoriteProviderDtoConfig);
				favoriteResponse.setFavorites(favoritesDto);
				
				// Stored after each success, so if a later delete fails, the earlier ones are
				// still gone from the stored favorites.
				ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
				
				FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
				favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
				favoriteLocationDto.setFavId(listFavoriteDeleteDto.get(deleteFavoritePosition).getFavoriteId());
				
				deleteFavoritePosition++;
				isDeleteMultiple = true;
				deleteFavorite(favoriteLocationDto);

				
			}
			
		} else {
			// All requests have been answered: apply the last confirmed removal, store it, and
			// leave edit mode.
			listFavoritePhysicianDto.remove(listFavoriteDeleteDto.get(deleteFavoritePosition-1).getPosition());
			FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
			FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
			ArrayList<DocumentTypeUrgentCareDTO>listFavoriteProviderDtoConfig = new ArrayList<DocumentTypeUrgentCareDTO>();
			listFavoriteProviderDtoConfig.addAll(listFavoritePhysicianDto);
			favoritesDto.setPhysicians(listFavoriteProviderDtoConfig);
			favoriteResponse.setFavorites(favoritesDto);
			ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
			
			refreshView();
			
			dismissProgressDialog();
		}
	}
			
	/**
	 * Shows the working list without delete controls, returns to the non-edit layout, and sets the
	 * title from ConfigModel's count.
	 */
	private void refreshView() {
		favoriteResultAdapter.setListPhysicianDto(listFavoritePhysicianDto);
		favoriteResultAdapter.setDisplayDelete(false);
		favoriteResultAdapter.notifyDataSetChanged();
		
		layoutPhysicianEdit.setVisibility(View.VISIBLE);
		layoutPhysicianSave.setVisibility(View.GONE);
		
		textViewPhysicianTitle.setText("PHYSICIANS ("+ ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getPhysicians().size()+ ")");
		
	}



	/**
	 * Handles the messages of favorite delete requests, both batch deletes and single removals.
	 */
	public static class MsgHandlerFavorite extends WeakReferenceHandler<FavoritePhysicianActivity> {

		public MsgHandlerFavorite(FavoritePhysicianActivity activity) {
			super(activity);			
			
		}

		@Override
		protected void handleMessage(final FavoritePhysicianActivity activity, final Message msg) {
			
			String errorMsg = null;
			
			switch (msg.what) {

			case 2005:
				TruvenLogger.println("FAVORITE_DELETE_PROGRESS");
				break;

			// Delete completion. Without a service error, it continues the batch or finishes the
			// single removal, as isDeleteMultiple selects.
			case 2007:
				TruvenLogger.println("FAVORITE_DELETE_COMPLETE");
				
			if(!activity.errorManager.serviceErrorCheck(activity.favoriteDeleteResponse)){
					if(activity.isDeleteMultiple){
						activity.deleteFavoritesFromList();
					} else {
						activity.deleteFavoriteNoLongerAvailableSuccess();
					}
				} else {
					activity.dismissProgressDialog();
					// If the response is null or has no error code, errorMsg stays null and the
					// error type keeps its previous value.
					if (activity.favoriteDeleteResponse != null) {
						String errorCode = activity.favoriteDeleteResponse.getErrorCode();
						if (errorCode == null) {
						} else if (errorCode.equalsIgnoreCase("TCC-000052")) {
							errorMsg = activity.getString(R.string.token_expired_error);
							activity.setErrorType(1000);
						} else {
							// Other service errors use the error manager's text for this response,
							// with type 1004, so the positive click refreshes the view.
							errorMsg = ConfigModel.getInstance().getErrorManager().getErrorMessage(activity.favoriteDeleteResponse);
							activity.setErrorType(1004);
						}
					}
					activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error),errorMsg);
				}
				break;

			// Transport failure of a delete. The batch stops here, and any queued deletes after
			// the failed one are not sent.
			case 20006:
				TruvenLogger.println("FAVORITE_DELETE_ERROR");
				activity.dismissProgressDialog();
				
				if (activity.hasIOException) {
					if ("Read timed out".equalsIgnoreCase(activity.exception.getMessage())) {
						errorMsg = ConfigModel.getInstance()
								.getErrorManager()
								.getErrorMessage("Read timed out");
					} else {
						errorMsg = activity.getString(R.string.generic_error);
					}
				} else {
					errorMsg = activity.getString(R.string.generic_error);
				}
				// Type 1004 makes the positive click run refreshView, leaving edit mode with the
				// list as last applied.
				activity.setErrorType(1004);
				activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error),errorMsg);
				break;

			default:
				break;
			}
		}

	}
	
	private void addListeners() {
		TCCDispatcher ccDispatcher = TCCDispatcher.getInstance();

		// The hasListener check keeps repeated onResume calls from adding the same listener twice.
		if (!ccDispatcher.hasListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener)) {
			ccDispatcher.addListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener);
		}
	}

	private void removeListeners() {
		TCCDispatcher ccDispatcher = TCCDispatcher.getInstance();

		if (ccDispatcher.hasListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener)) {
			ccDispatcher.removeListener("com.pelvedex.app.tcc.control.FavoriteEvent",favoriteEventListener);
		}
	}
	
	/**
	 * Only FavoriteEvent type 9001 is acted on. Its position is an index into the working list the
	 * adapter is showing.
	 */
	private final IEventListener favoriteEventListener = new IEventListener() {
		public void onEvent(IEvent event) {
			FavoriteEvent favoriteEvent = (FavoriteEvent)event;
			switch (favoriteEvent.getTypeOfEvent()) {
			
			case 9001:
				askUserPermissionToDeleteFavorite(getString(R.string.remove_from_favorite), getString(R.string.do_you_really_want_to_delete), favoriteEvent.getPosition());
				break;

			default:
				break;
			}
		}
	};


	/**
	 * Cancelling closes the dialog without queuing anything. Delete queues the row through
	 * onFavoriteDeleteClick.
	 */
	public void askUserPermissionToDeleteFavorite(String title, String message,final int position) {
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
    	adb.setTitle(title);
		adb.setMessage(message);
		adb.setCancelable(false);
		
		adb.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onFavoriteDeleteClick(position);
							}
				});
		adb.setNegativeButton("Cancel", null);
		adb.show();
	}
	
	

	/**
	 * Requires editClick to have created the queue. The index is recorded against the list as it
	 * stands now, before this row is removed; doneClick relies on that for its replay.
	 */
	public void onFavoriteDeleteClick(final int position){
		
		FavoriteDeleteDTO favoriteDeleteDto = new FavoriteDeleteDTO();
		favoriteDeleteDto.setPosition(position);
		favoriteDeleteDto.setFavoriteId(listFavoritePhysicianDto.get(position).getFavId());
		listFavoriteDeleteDto.add(favoriteDeleteDto);
		
		listFavoritePhysicianDto.remove(position);
		favoriteResultAdapter.setListPhysicianDto(listFavoritePhysicianDto);
		favoriteResultAdapter.notifyDataSetChanged();
		
	}
	
	public void deleteFavorite(FavoriteLocationDTO favoriteLocationDto) {
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			
			// Cleared so that a failure recorded for an earlier request does not change the
			// message shown for this one.
			hasIOException = false;
			// A new handler is made for each request, and results come back through setResponse
			// and setException on this activity.
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(
							30003, favoriteLocationDto,
							new MsgHandlerFavorite(this),this);

		} else {
			// Without a connection, nothing is sent; type 1004 makes the dialog's positive click
			// refresh the view.
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		
		// The tapped row is mapped to its index in the stored list, because the working list may
		// have rows removed; the search methods and removeFavorite all use stored indices.
		int index = favoritesDto.getPhysicians().indexOf(listFavoritePhysicianDto.get(pos));
		// Only an isProvider value of "true", in any letter case, runs the provider search; null
		// or any other value runs the physician search.
		if(listFavoritePhysicianDto.get(pos).getIsProvider()!=null && listFavoritePhysicianDto.get(pos).getIsProvider().equalsIgnoreCase("true")){
			searchFavoriteProvider(index);
		} else {
			searchFavoritePhysician(index);
		}
	}
	
	
	private ProviderSearchDTO providerSearchDto;
	public void searchFavoriteProvider(int pos){
		
		position = pos;
		// A local copy of the stored favorites, which pos indexes; onItemClick maps the tapped row
		// to its stored index. position and selectedFavoriteId are kept for the detail screen and
		// for a later removal.
		ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
		DocumentTypeUrgentCareDTO physicianInformation = listFavoritePhysicianDto.get(position);
		selectedFavoriteId = physicianInformation.getFavId();
		providerSearchDto = new ProviderSearchDTO();
		
		AddressInfo addressInfo = new AddressInfo();
        addressInfo.setLatitude(physicianInformation.getLatitude());
        addressInfo.setLongitude(physicianInformation.getLongitude());
        addressInfo.setZipCode(physicianInformation.getPostalCode());
        providerSearchDto.setAddress(addressInfo);
        // Fixed criteria for this search: gender "A", no quality distinctions, distance 0, and not
        // a provider or print search; the other fields come from the stored favorite.
        providerSearchDto.setGender("A");
        providerSearchDto.setQualityDistinctions(false);
        providerSearchDto.setMemberGender(physicianInformation.getMemberGender());
        providerSearchDto.setAge(physicianInformation.getAge());
        providerSearchDto.setProviderType(physicianInformation.getProviderType());
        providerSearchDto.setProviderCategory(physicianInformation.getProviderCategory());
        providerSearchDto.setServiceCode(physicianInformation.getServiceCode());
        providerSearchDto.setProviderFilterScenario(physicianInformation.getProviderFilterScenario());
        // Only the first specialty goes into the search when the stored text lists several.
        String[] str = splitSpecialities(physicianInformation.getSpecialty());
        if (str!=null && str.length>0)
        	providerSearchDto.setSpecialty(str[0]);
        else
        	providerSearchDto.setSpecialty(physicianInformation.getSpecialty());
        providerSearchDto.setDistance(0);
        providerSearchDto.setProviderName(listFavoritePhysicianDto.get(position).getDisplayName());
        // Needs a login response with plan info in ConfigModel; the payer id and security token
        // come from the signed-in session.
        providerSearchDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
        providerSearchDto.setProviderId(physicianInformation.getProviderId());
        providerSearchDto.setSeqNo(physicianInformation.getSeqNo());
        providerSearchDto.setProviderSearch(false);
        providerSearchDto.setPrintProvider(false);
        providerSearchDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		
        makeFavoriteProviderServiceCall();
		
	}
	 /**
	  * Sends the search with the DTO built by searchFavoriteProvider; its result reaches
	  * MsgHandler as a provider-list response.
	  */
	 public void makeFavoriteProviderServiceCall() {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {	
				showProgressDialog(getString(R.string.please_wait), "Loading Physician");
				hasIOException = false;
				ProviderListListener.getInstance().submitProviderListRequest(
						400,
						providerSearchDto, new MsgHandler(this),this);

			} else {
				setErrorType(1002);
				showConnectionError();
			}
	 }
	 
	/**
	 * Same flow as searchFavoriteProvider, but it fills the generalEstimateDto created in
	 * onCreate. Each call overwrites the same fields, and populatePhysicianDetails later matches
	 * results against its provider name.
	 */
	public void searchFavoritePhysician(int pos){
		
		position = pos;
		ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
		selectedFavoriteId = listFavoritePhysicianDto.get(pos).getFavId();
		String[] str = splitSpecialities(listFavoritePhysicianDto.get(pos).getSpecialty());
		if (str!=null && str.length>0)
			generalEstimateDto.setSpeciality(str[0]);
		else
			generalEstimateDto.setSpeciality(listFavoritePhysicianDto.get(pos).getSpecialty());
		generalEstimateDto.setRadius("0");
		generalEstimateDto.setLatitude(listFavoritePhysicianDto.get(pos).getLatitude());
		generalEstimateDto.setLongitude(listFavoritePhysicianDto.get(pos).getLongitude());
		generalEstimateDto.setPostalCode(listFavoritePhysicianDto.get(pos).getPostalCode());
		
		generalEstimateDto.setProviderName(listFavoritePhysicianDto.get(pos).getDisplayName());
		generalEstimateDto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		generalEstimateDto.setSeqNo(listFavoritePhysicianDto.get(pos).getSeqNo());
		generalEstimateDto.setProviderId(listFavoritePhysicianDto.get(pos).getProviderId());
		// Asks for the first page of 10 with returnAll and physician detail set, and a radius of
		// "0".
		generalEstimateDto.setFirstRecord("0");
		generalEstimateDto.setPageSize("10");
		generalEstimateDto.setReturnAll(true);
		generalEstimateDto.setPhysicianDetail(true);
		generalEstimateDto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		
		makeFavoritePhysicianServiceCall();
	}
	 
	// Splits on bare commas while keeping ", " inside a single specialty name.
	private String[] splitSpecialities(String specialities){
			// Example: "Cardiology, Adult,Pediatrics" becomes "Cardiology:::Adult,Pediatrics",
			// then "Cardiology, Adult\nPediatrics", and splits into ["Cardiology, Adult",
			// "Pediatrics"]. A null argument throws NullPointerException.
			String str[] = specialities.replaceAll(", ",":::").replaceAll(",","\n").replaceAll(":::", ", ").split("\n");
			return str;
		}
	 
	/**
	 * Its result reaches MsgHandler as a physician-search response.
	 */
	public void makeFavoritePhysicianServiceCall() {
			if (NetworkUtil.isConnectedToInternet(getApplication())) {	
				showProgressDialog(getString(R.string.please_wait), "Loading Physician");
				hasIOException = false;
				PhysicianSearchListener.getInstance().submitPhysicianSearch(901,
						generalEstimateDto, new FavoritePhysicianActivity.MsgHandler(this),this);

			} else {
				setErrorType(1002);
				showConnectionError();
			}
	 }
		
	/**
	 * With one result, that one opens. With several, the first whose name equals the searched
	 * provider name, ignoring case, opens. For example, results [Smith, JONES] searched as "Jones"
	 * open JONES, and with no match the first result opens.
	 */
	public void populateProviderDetails(){
		ArrayList<ProviderListDTO> listProviderListDto = providerResponse.getResults();
		if(listProviderListDto.size()>0){
			if(listProviderListDto.size()==1){
				goToFindProviderDetailActivity(listProviderListDto.get(0));
				
			} else {
				int i;
				for(i=0;i<listProviderListDto.size();i++){
					if(listProviderListDto.get(i).get_name().equalsIgnoreCase(providerSearchDto.getProviderName())){
						goToFindProviderDetailActivity(listProviderListDto.get(i));
						break;
						
					}
				}
				// The loop leaves i equal to the size only when no name matched.
				if(i>=listProviderListDto.size()){
					goToFindProviderDetailActivity(listProviderListDto.get(0));
				}
				
			}
		}
	}
	
	/**
	 * The chosen provider is handed over through ConfigModel, and the user location is cleared
	 * there first; the intent carries only codes and the favorite flags.
	 */
	private void goToFindProviderDetailActivity(ProviderListDTO providerListDto) {
		ConfigModel.getInstance().setUserLocation(null);
		ConfigModel.getInstance().setProviderListDto(providerListDto);
		Intent intent = new Intent(this,
				FindProviderDetailActivity.class);
		// Requires position to still index the stored favorites used by
		// searchFavoriteProvider.
		intent.putExtra(
				"medical_procrdure_code",
				favoritesDto.getPhysicians().get(position).getProcedureTitle());
		intent.putExtra("service_code",
				providerSearchDto.getServiceCode());
		intent.putExtra("provider_type", providerSearchDto.getProviderType());
		intent.putExtra("provider_category", providerSearchDto.getProviderCategory());
		intent.putExtra(FindProviderActivity.PROVIDER_FILTER_SCENERIO, providerSearchDto.getProviderFilterScenario());
		
		intent.putExtra(FAVORITE_ID_TO_DELETE, selectedFavoriteId);
		intent.putExtra(IS_FROM_FAVORITE, true);
		startActivity(intent);		
	}	

	/**
	 * Applies the same choice as populateProviderDetails, matching names against
	 * generalEstimateDto's provider name.
	 */
	public void populatePhysicianDetails(){
		
		listProviderSearchResult = physicianSearchResponse.getResult().getData();
		
		if(listProviderSearchResult.size()>0){
			if(listProviderSearchResult.size()==1){
				goToFindPhysicianDetailActivity(listProviderSearchResult.get(0));
				
			} else {
				int i;
				for(i=0;i<listProviderSearchResult.size();i++){
					if(listProviderSearchResult.get(i).get_name().equalsIgnoreCase(generalEstimateDto.getProviderName())){
						goToFindPhysicianDetailActivity(listProviderSearchResult.get(i));
						break;
						
					}
				}
				if(i>=listProviderSearchResult.size()){
					goToFindPhysicianDetailActivity(listProviderSearchResult.get(0));
				}
			}
		}
	}
	
	/**
	 * The selected physician is passed through ConfigModel rather than as an intent extra.
	 */
	private void goToFindPhysicianDetailActivity(
			ProviderSearchResult providerSearchResult) {
		
		ConfigModel.getInstance().setUserLocation(null);
		Intent target = new Intent(this, FindPhysicianDetailActivity.class);
		
		target.putExtra(FAVORITE_ID_TO_DELETE, selectedFavoriteId);
		target.putExtra(IS_FROM_FAVORITE, true);
		ConfigModel.getInstance().setFindPhysicianSelectedProvider(providerSearchResult);
		startActivity(target);
	}
	
	/**
	 * Offered when a tapped favorite's search returns nothing or a non-token service error.
	 * Removing it sends a single delete for the stored entry at position.
	 */
	public void removeFavorite(){
	
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setCancelable(false);
		adb.setTitle(res.getString(R.string.remove_favorite_title));
		adb.setMessage(res.getString(R.string.remove_physician_favorite_description));
		adb.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			showProgressDialog("Please Wait","Deleting Favorite");
			FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
			favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
			// Uses position from the last search, which is an index into the stored favorites.
			favoriteLocationDto.setFavId(favoritesDto.getPhysicians().get(position).getFavId());
			
			// False so that the delete-complete handler calls
			// deleteFavoriteNoLongerAvailableSuccess instead of continuing a batch.
			isDeleteMultiple = false;
			deleteFavorite(favoriteLocationDto);
		}
		});
		
		adb.setNegativeButton("Cancel", null);
		adb.show();
	}
	
	/**
	 * Rebuilds the working list from the stored favorites, drops the entry at position, stores the
	 * result in ConfigModel, and refreshes the screen.
	 */
	private void deleteFavoriteNoLongerAvailableSuccess(){
		
		listFavoritePhysicianDto = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoritePhysicianDto.addAll(favoritesDto.getPhysicians());
		listFavoritePhysicianDto.remove(position);
		FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
		FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
		ArrayList<DocumentTypeUrgentCareDTO>listFavoriteProviderDtoConfig = new ArrayList<DocumentTypeUrgentCareDTO>();
		listFavoriteProviderDtoConfig.addAll(listFavoritePhysicianDto);
		favoritesDto.setPhysicians(listFavoriteProviderDtoConfig);
		favoriteResponse.setFavorites(favoritesDto);
		ConfigModel.getInstance().setAllFavoriteResponse(favoriteResponse);
		
		refreshView();
		dismissProgressDialog();
	}
	
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
		// 1000 and 1001 send the user to the login screen, 1004 redraws the list, and any other
		// type, including 1002, only closes the dialog.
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

		}
		
	}
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Resets to 1002, which onDialogPositiveClick ignores, so a stale type cannot act on a
		// later dialog.
		setErrorType(1002);
	}
	
	@Override
	public void onBackPressed() {
		// In edit mode, Back discards the queued rows the same way Cancel does, instead of leaving
		// the screen.
		if (layoutPhysicianSave.getVisibility() == View.VISIBLE) {
			cancelClick();
		} else {
			super.onBackPressed();	
		}
	}

	@Override
	public void setException(Exception e) {
		// The flag is set to true only here. The error handlers read exception only when it is true.
		this.hasIOException =true;
		this.exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		 // PhysicianSearchResponse and ProviderListResponse are tested first, so any other
		 // BaseResponse is taken as a delete result. A null response matches no branch and nothing
		 // is stored.
		 if (response instanceof PhysicianSearchResponse) {
	    	 
	       	this.physicianSearchResponse = (PhysicianSearchResponse)response;
	    } else if (response instanceof ProviderListResponse) {
	       	this.providerResponse = (ProviderListResponse)response;
	    } else if (response instanceof BaseResponse) {
	    	this.favoriteDeleteResponse = response;
	    }  			
		
	}
		
	
     
}
