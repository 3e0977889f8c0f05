/*
 * Shows the urgent care favorites stored in ConfigModel for the active profile and lets the user
 * delete them or open one again. In edit mode, each FavoriteEvent from the dispatcher asks before
 * queueing a row's id into deleteFavoriteIds. Done sends the queued deletions one request at a
 * time: each reply comes back through MsgHandler to deleteComplete, which drops that id from the
 * stored list and sends the next. Tapping a row outside edit mode searches again at the favorite's
 * saved point, and searchComplete opens the matching centre or offers to remove the favorite. The
 * service listeners store their answer through setResponse or setException, and the handler's
 * callbacks then read those fields.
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
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.FavoriteResultAdapter;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.UrgentCareResponse;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.service.listeners.FavoriteUrgentCareListener;
import com.pelvedex.app.tcc.urgentcare.UrgentCareDetailActivity;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the urgent care centres saved as favorites of the active profile, in the manner of
 * FavoritePhysicianActivity. Edit mode queues rows for deletion and Done deletes them one request
 * at a time. Tapping a row searches the centre again at its saved location and opens
 * UrgentCareDetailActivity; a centre that is no longer found is offered for removal.
 */
public class FavoriteUrgentCareActivity extends BaseFragmentActivity implements View.OnClickListener,
		ErrorDialog.NoticeDialogListener, AdapterView.OnItemClickListener {

	/** Intent extra: the favorite id the detail screen removes. */
	public static final String FAVORITE_ID_TO_DELETE = "favorite_id_to_delete";
	/** Intent extra: true when the detail screen was opened from the favorites. */
	public static final String IS_FROM_FAVORITE = "is-from-favorite";

	private TextView textViewTitle;
	private LinearLayout layoutEdit;
	/**
	 * Only one of layoutEdit and layoutSave is visible at a time; a visible layoutSave is how
	 * onItemClick, onBackPressed and onResume tell that edit mode is on.
	 */
	private LinearLayout layoutSave;
	private FavoriteResultAdapter favoriteResultAdapter;
	/** The rows shown; in edit mode, without the rows queued for deletion. */
	private ArrayList<DocumentTypeUrgentCareDTO> listFavoriteUrgentCareDto;
	/** The favorite ids queued in edit mode. */
	private ArrayList<String> deleteFavoriteIds;
	/**
	 * Index into deleteFavoriteIds of the deletion awaiting its reply. With ids [a, b], the reply
	 * for a moves it to 1 and sends b; the reply for b moves it to 2, which is not below 2, so the
	 * batch ends.
	 */
	private int deleteFavoritePosition;
	/**
	 * True for a batch started by Done, false for a single removal started by removeFavorite;
	 * deleteComplete uses it to choose which id it drops from the stored list.
	 */
	private boolean isDeleteMultiple;
	/**
	 * The row tapped outside edit mode, kept for the match in searchComplete and for a single
	 * removal.
	 */
	private DocumentTypeUrgentCareDTO selectedFavorite;
	/**
	 * Set by setResponse for any answer that is not an UrgentCareResponse, that is, the delete
	 * replies.
	 */
	private BaseResponse favoriteDeleteResponse;
	private UrgentCareResponse urgentCareResponse;
	/**
	 * Read once by failureMessage, which clears it so a later failure does not reuse it.
	 */
	private Exception exception;

	/**
	 * Holds the activity weakly; a new handler is built for each request.
	 */
	private static class MsgHandler extends WeakReferenceHandler<FavoriteUrgentCareActivity> {

		MsgHandler(final FavoriteUrgentCareActivity activity) {
			super(activity);
		}

		@Override
		protected void handleMessage(final FavoriteUrgentCareActivity activity, final Message msg) {
			switch (msg.what) {
				// Closes the progress dialog before searchComplete, which may open the detail
				// screen or a dialog.
				case 9002:
					activity.dismissProgressDialog();
					activity.searchComplete();
					break;
				case 2007:
					// deleteComplete closes the progress dialog itself, and only when the batch
					// ends or fails, so the dialog stays up between chained deletions.
					activity.deleteComplete();
					break;
				case 9001:
				case 20006:
					activity.dismissProgressDialog();
					// Error type 1004 makes the dialog's positive button call refreshView, which
					// leaves edit mode and drops any queued deletions.
					activity.setErrorType(1004);
					activity.showErrorDialog(activity.res.getString(R.string.dialog_title_error), activity.failureMessage());
					break;
				default:
					break;
			}
		}
	}

	private final IEventListener favoriteEventListener = new IEventListener() {
		public void onEvent(IEvent event) {
			final FavoriteEvent favoriteEvent = (FavoriteEvent) event;
			// Events of other types are ignored; the position is a row index in the list as it is
			// now shown.
			if (favoriteEvent.getTypeOfEvent() == 9001) {
				askUserPermissionToDeleteFavorite(favoriteEvent.getPosition());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_result_activity);
		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.favourite)));

		textViewTitle = (TextView) findViewById(R.id.textview_favorite_result_title);
		layoutEdit = (LinearLayout) findViewById(R.id.linearlayout_favorite_result_edit_layout);
		layoutSave = (LinearLayout) findViewById(R.id.linearlayout_favorite_result_save_layout);
		((CustomButton) findViewById(R.id.button_favorite_result_edit)).setOnClickListener(this);
		((CustomButton) findViewById(R.id.button_favorite_result_cancel)).setOnClickListener(this);
		((CustomButton) findViewById(R.id.button_favorite_result_done)).setOnClickListener(this);

		favoriteResultAdapter = new FavoriteResultAdapter(this, R.layout.favorite_result_list_row,
				FavoriteResultAdapter.URGENT_CARE, false);
		final ListView listView = (ListView) findViewById(R.id.listview_favorite_result_list);
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		// refreshView uses the adapter, the two layouts and the title view, so it must run after
		// they are set up above.
		refreshView();
		listView.setAdapter(favoriteResultAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// The listener is added on resume and removed on pause, so only the screen in front
		// receives favorite events.
		if (!dispatcher.hasListener(FavoriteEvent.class.getName(), favoriteEventListener)) {
			dispatcher.addListener(FavoriteEvent.class.getName(), favoriteEventListener);
		}
		// The detail screen may have removed the centre; pending edit-mode removals are kept.
		if (layoutEdit.getVisibility() == View.VISIBLE) {
			refreshView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCCDispatcher.getInstance().removeListener(FavoriteEvent.class.getName(), favoriteEventListener);
	}

	/**
	 * Adds the common menu entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		// The ids select which entries addMenu shows.
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 0, null));
	}

	/**
	 * Hands the chosen menu entry to the common menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * Handles Edit, Cancel and Done.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_favorite_result_edit) {
			// Each time Edit is pressed the queue starts empty.
			deleteFavoriteIds = new ArrayList<String>();
			layoutEdit.setVisibility(View.GONE);
			layoutSave.setVisibility(View.VISIBLE);
			favoriteResultAdapter.setDisplayDelete(true);
			favoriteResultAdapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.button_favorite_result_cancel) {
			refreshView();
		} else if (v.getId() == R.id.button_favorite_result_done && deleteFavoriteIds.size() > 0) {
			isDeleteMultiple = true;
			deleteFavoritePosition = 0;
			showProgressDialog(getString(R.string.please_wait), getString(R.string.deleting_favorites));
			// Only the first deletion is sent here; deleteComplete sends the rest after each
			// reply.
			deleteFavorite(deleteFavoriteIds.get(0));
		}
	}

	/**
	 * Leaves edit mode and shows the stored favorites.
	 */
	private void refreshView() {
		// A copy, so rows removed in edit mode leave ConfigModel's stored list untouched until the
		// server confirms each deletion.
		listFavoriteUrgentCareDto = new ArrayList<DocumentTypeUrgentCareDTO>(storedFavorites());
		favoriteResultAdapter.setListUrgentCareDto(listFavoriteUrgentCareDto);
		favoriteResultAdapter.setDisplayDelete(false);
		favoriteResultAdapter.notifyDataSetChanged();
		layoutEdit.setVisibility(View.VISIBLE);
		layoutSave.setVisibility(View.GONE);
		// The title includes the number of favorites shown.
		textViewTitle.setText(getString(R.string.favorite_urgent_care_title, listFavoriteUrgentCareDto.size()));
	}

	private ArrayList<DocumentTypeUrgentCareDTO> storedFavorites() {
		return ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getUrgentCareCenters();
	}

	/**
	 * Asks before queueing the row at position for deletion.
	 *
	 * @param position the row as now shown
	 */
	public void askUserPermissionToDeleteFavorite(final int position) {
		new AlertDialog.Builder(this).setTitle(R.string.remove_from_favorite)
				.setMessage(R.string.do_you_really_want_to_delete).setCancelable(false)
				.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The row is taken out of the shown list and its id is queued in one step,
						// so later positions match the shorter list. With rows [A, B, C], position
						// 1 queues B's id and leaves [A, C].
						deleteFavoriteIds.add(listFavoriteUrgentCareDto.remove(position).getFavId());
						favoriteResultAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void deleteFavorite(final String favId) {
		// When offline, the progress dialog is closed and error type 1004 is set, as for a failed
		// request.
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			final FavoriteLocationDTO favoriteLocationDto = new FavoriteLocationDTO();
			favoriteLocationDto.setProfileId(ConfigModel.getInstance().getActiveProfileId());
			favoriteLocationDto.setFavId(favId);
			FavoriteDeleteListener.getInstance().submitFavoriteDeleteResponseSearch(30003, favoriteLocationDto,
					new MsgHandler(this), this);
		} else {
			dismissProgressDialog();
			setErrorType(1004);
			showConnectionError();
		}
	}

	/**
	 * Takes the confirmed favorite out of the stored list, then sends the next queued deletion.
	 */
	private void deleteComplete() {
		// A service error ends the batch: ids not yet sent stay queued and are never sent, and the
		// stored list still holds them.
		if (ConfigModel.getInstance().getErrorManager().serviceErrorCheck(favoriteDeleteResponse)) {
			dismissProgressDialog();
			showServiceError(favoriteDeleteResponse);
			return;
		}
		// The post-increment reads the id that was just confirmed and moves the index on to the
		// next queued id.
		final String favId = isDeleteMultiple ? deleteFavoriteIds.get(deleteFavoritePosition++)
				: selectedFavorite.getFavId();
		// Rebuilds the stored list without the confirmed id, keeping the other rows in their
		// order.
		final ArrayList<DocumentTypeUrgentCareDTO> stored = new ArrayList<DocumentTypeUrgentCareDTO>();
		for (final DocumentTypeUrgentCareDTO favorite : storedFavorites()) {
			if (!favId.equals(favorite.getFavId())) {
				stored.add(favorite);
			}
		}
		final FavoritesResponse favoritesResponse = ConfigModel.getInstance().getAllFavoriteResponse();
		final FavoritesDTO favoritesDto = favoritesResponse.getFavorites();
		favoritesDto.setUrgentCareCenters(stored);
		favoritesResponse.setFavorites(favoritesDto);
		// Writes the list back so that refreshView, here and on other screens, reads the shorter
		// list.
		ConfigModel.getInstance().setAllFavoriteResponse(favoritesResponse);
		if (isDeleteMultiple && deleteFavoritePosition < deleteFavoriteIds.size()) {
			deleteFavorite(deleteFavoriteIds.get(deleteFavoritePosition));
		} else {
			dismissProgressDialog();
			refreshView();
		}
	}

	/**
	 * Searches the tapped centre again at its saved location.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Taps are ignored in edit mode.
		if (layoutSave.getVisibility() == View.VISIBLE) {
			return;
		}
		selectedFavorite = listFavoriteUrgentCareDto.get(pos);
		final GeneralEstimateDTO dto = new GeneralEstimateDTO();
		dto.setLatitude(selectedFavorite.getLatitude());
		dto.setLongitude(selectedFavorite.getLongitude());
		dto.setPostalCode(selectedFavorite.getPostalCode());
		dto.setRadius(selectedFavorite.getRadius());
		// Asks for the first page of 10 results, sorted by distance from the favorite's saved
		// point.
		dto.setSortBy("distance");
		dto.setFirstRecord("0");
		dto.setPageSize("10");
		dto.setReturnAll(true);
		dto.setPayerId(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId());
		dto.setSecurityToken(ConfigModel.getInstance().getSecurityToken());
		if (NetworkUtil.isConnectedToInternet(getApplication())) {
			showProgressDialog(getString(R.string.please_wait), getString(R.string.searching_urgent_care_centers));
			// Method 900: the runnable sends any other method's errors to UrgentCareListener.
			FavoriteUrgentCareListener.getInstance().submitUrgentCareRequest(900, dto, new MsgHandler(this), this);
		} else {
			// Error type 1002 is neither of the types onDialogPositiveClick handles, so dismissing
			// this dialog changes nothing on the screen.
			setErrorType(1002);
			showConnectionError();
		}
	}

	/**
	 * Opens the found centre, or offers to remove a centre that is no longer found.
	 */
	private void searchComplete() {
		// An expired-token answer goes to showServiceError, which sets type 1000 so the dialog
		// leads to login.
		if (urgentCareResponse != null && "TCC-000052".equalsIgnoreCase(urgentCareResponse.getErrorCode())) {
			showServiceError(urgentCareResponse);
			return;
		}
		// A missing response, result or data list counts the same as an empty list: the centre is
		// treated as no longer found.
		final List<ProviderSearchResult> results = urgentCareResponse == null || urgentCareResponse.getResult() == null
				? null : urgentCareResponse.getResult().getData();
		if (results == null || results.isEmpty()) {
			removeFavorite();
			return;
		}
		ProviderSearchResult found = null;
		for (final ProviderSearchResult result : results) {
			// A match on provider id, tax id and sequence number wins and stops the loop. A
			// case-insensitive name match is only kept, and the loop goes on. With results [X with
			// the same name, Y with the same ids], found is X after the first pass and Y after the
			// second.
			if (selectedFavorite.getProviderId() != null && selectedFavorite.getProviderId().equals(result.get_id())
					&& selectedFavorite.getTaxId() != null && selectedFavorite.getTaxId().equals(result.getTaxId())
					&& selectedFavorite.getSeqNo() != null && selectedFavorite.getSeqNo().equals(result.get_seqNo())) {
				found = result;
				break;
			}
			if (found == null && result.get_name() != null && result.get_name().equalsIgnoreCase(selectedFavorite.getName())) {
				found = result;
			}
		}
		if (found == null) {
			removeFavorite();
			return;
		}
		// The chosen provider is handed to UrgentCareDetailActivity through ConfigModel; the user
		// location is cleared first.
		ConfigModel.getInstance().setUserLocation(null);
		ConfigModel.getInstance().setUrgentCareSelectedProvider(found);
		final Intent intent = new Intent(this, UrgentCareDetailActivity.class);
		intent.putExtra(FAVORITE_ID_TO_DELETE, selectedFavorite.getFavId());
		intent.putExtra(IS_FROM_FAVORITE, true);
		startActivity(intent);
	}

	/**
	 * Offers to remove the selected favorite, whose centre the search no longer finds.
	 */
	private void removeFavorite() {
		new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.remove_favorite_title)
				.setMessage(R.string.remove_urgent_care_favorite_description)
				.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A single deletion: deleteComplete drops selectedFavorite's id and then
						// ends with refreshView.
						isDeleteMultiple = false;
						showProgressDialog(getString(R.string.please_wait), getString(R.string.deleting_favorites));
						deleteFavorite(selectedFavorite.getFavId());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * The expired-token code gets type 1000 and a fixed message; any other code gets type 1004 and
	 * the error manager's message for the response.
	 */
	private void showServiceError(final BaseResponse response) {
		if ("TCC-000052".equalsIgnoreCase(response.getErrorCode())) {
			setErrorType(1000);
			showErrorDialog(res.getString(R.string.dialog_title_error), getString(R.string.token_expired_error));
		} else {
			setErrorType(1004);
			showErrorDialog(res.getString(R.string.dialog_title_error),
					ConfigModel.getInstance().getErrorManager().getErrorMessage(response));
		}
	}

	private String failureMessage() {
		final Exception e = exception;
		exception = null;
		// Only a "Read timed out" exception gets the error manager's message; any other failure,
		// or none, gets the generic error.
		if (e != null && "Read timed out".equalsIgnoreCase(e.getMessage())) {
			return ConfigModel.getInstance().getErrorManager().getErrorMessage("Read timed out");
		}
		return getString(R.string.generic_error);
	}

	/**
	 * Type 1000 (expired token) leads to login; type 1004 leaves edit mode with the stored list.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		// Type 1000 opens the login screen, and type 1004 returns to the stored list outside edit
		// mode.
		if (getErrorType() == 1000) {
			showLoginScreen();
		} else if (getErrorType() == 1004) {
			refreshView();
		}
	}

	/**
	 * Nothing to do.
	 */
	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	}

	/**
	 * In edit mode, Back discards the queued deletions instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		// In edit mode, Back leaves edit mode and the screen stays open.
		if (layoutSave.getVisibility() == View.VISIBLE) {
			refreshView();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void setException(Exception e) {
		this.exception = e;
	}

	@Override
	public void setResponse(BaseResponse response) {
		// Search answers and delete answers are told apart only by their class.
		if (response instanceof UrgentCareResponse) {
			urgentCareResponse = (UrgentCareResponse) response;
		} else {
			favoriteDeleteResponse = response;
		}
	}
}
