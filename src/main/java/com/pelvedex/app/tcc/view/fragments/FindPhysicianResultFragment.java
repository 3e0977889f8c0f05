/*
 * Shows one tab of provider search results inside FindPhysicianResultActivity, a page at a time.
 * The sort key in the arguments picks which of the activity's four result lists to show. onCreate
 * must run before onCreateView, because it captures the activity, the sort type and the default
 * shared preferences that the view setup reads. loadMore appends slices of the full list to
 * loadMoreData, which backs the adapter, and onScroll asks for the next slice when the bottom of
 * the list comes into view. Taps and the settings icon are reported as FindPhysicianResultEvent
 * objects through the TCCDispatcher singleton, and the same dispatcher sends refresh events back
 * to findPhysicianResultEventListener.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.FindPhysicianResultEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.findphysician.FindPhysicianResultActivity;
import com.pelvedex.app.tcc.model.adapter.FindPhysicianResultAdapter;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.ArrayList;

public class FindPhysicianResultFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener{
	/**
	 * Sort key read from the arguments; 100, 111, 122 and 133 select the name, distance, quality
	 * and specialty lists.
	 */
	private int type;
	/**
	 * Full result list for this tab; loadMoreData holds the prefix of it that is currently shown.
	 */
	private ArrayList<ProviderSearchResult> listProviderSearchResult;
	private ListView listViewProvider;
	private FindPhysicianResultAdapter findPhysicianResultAdapter;
	private TextView textViewInNetworkCenters;
	private TextView textViewResultWithIn;
	private ImageView imageViewSettings;
	private FindPhysicianResultActivity findPhysicianResultActivity;
	private RelativeLayout mFooterView;
	private SharedPreferences sharedPreference;
	/**
	 * Displayed rows, passed to the adapter; loadMore appends to this same list and returns it, so
	 * reassigning the field from loadMore keeps the object the adapter was built with.
	 */
	private ArrayList<ProviderSearchResult> loadMoreData;
	
	/**
	 * Set while a delayed page load is pending, so further scroll callbacks do not queue another
	 * one.
	 */
	boolean isLoading = false;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findPhysicianResultActivity = (FindPhysicianResultActivity) getActivity();
		this.type = getArguments().getInt("find_physician_result_sort_key");
		
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		
		// Registering here rather than in onCreateView keeps one listener across view recreations;
		// onDestroy removes it.
		addListeners();
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
																						final Bundle savedInstanceState) {
		// Relies on type and the activity captured in onCreate.
		listProviderSearchResult = getListProviderSearchResultBasedOnTabSelection(type);
		
		View view = inflater.inflate(R.layout.find_physician_result_fragment, container, false);
		
		loadMoreData = new ArrayList<ProviderSearchResult>();
		
		// Fills the first page: indices 0 up to the page size, which defaults to 10.
		loadMoreData = loadMore(0);
		
		mFooterView =  (RelativeLayout) inflater.inflate(R.layout.load_more_footer, null, false); 
		
		textViewInNetworkCenters = (TextView) view.findViewById(R.id.textView_find_physician_result_title);
		setInNetworkTextView();
		
		textViewResultWithIn = (TextView) view.findViewById(R.id.textView_find_physician_result_within_address_text);
		
		// A radius setting of "50" (also the default) is shown as "50+ miles"; any other stored
		// value is printed as is, so "25" gives "Results within 25 miles of " plus the formatted
		// address.
		if (sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50")
				.equalsIgnoreCase("50")) {
			textViewResultWithIn.setText("Results within 50+ miles of " 
					+ findPhysicianResultActivity.getGeneralEstimateDto().getFormattedAddress());
		}
		else {
			textViewResultWithIn.setText("Results within "
					+ sharedPreference.getString(getResources().getString(R.string.settings_key_radius), "50")
					+ " miles of " + findPhysicianResultActivity.getGeneralEstimateDto().getFormattedAddress());
		}
		
		imageViewSettings = (ImageView) view.findViewById(R.id.imageview_find_physician_result_settings_icon);
		imageViewSettings.setOnClickListener(this);
		
		listViewProvider = (ListView) view.findViewById(R.id.listview_find_physician_result);
		
		// Added before setAdapter and marked not selectable, so the adapter count is the loaded
		// row count plus one and taps on the footer are not reported as items.
		listViewProvider.addFooterView(mFooterView, null, false);
		
		findPhysicianResultAdapter = new FindPhysicianResultAdapter(getActivity(), loadMoreData);
		listViewProvider.setAdapter(findPhysicianResultAdapter);
		listViewProvider.setOnScrollListener(this);
		listViewProvider.setOnItemClickListener(this);

		return view;
	}
	
	@Override
	public final void onDestroy() {
		removeListeners();
		super.onDestroy();
	}
	
	private final void setInNetworkTextView() {
		if (textViewInNetworkCenters != null) {
		 // The count is the full result list size, not the number of rows loaded so far.
		 textViewInNetworkCenters.setText("In-Network Physicians (" + listProviderSearchResult.size() + ")");
		}
	}
	
	public final ArrayList<ProviderSearchResult> getListProviderSearchResultBasedOnTabSelection(final int type) {
		ArrayList<ProviderSearchResult> list = null;

		// Any other type leaves the result null.
		switch (type) {
		case 100:
			list = findPhysicianResultActivity.getListProviderSearchResultName();
			break;
		case 111:
			list = findPhysicianResultActivity.getListProviderSearchResultDistance();
			break;
		case 122:
			list = findPhysicianResultActivity.getListProviderSearchResultQuality();
			break;
		case 133:
			list = findPhysicianResultActivity.getListProviderSearchResultSpeciality();
			break;
		default:
			break;
		}
		return list;
	}
	
	private void addListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// The check keeps a repeated call from registering the listener twice.
		if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener)) {
			dispatcher.addListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener);
		}
	}
	
	
	private void removeListeners() {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener)) {
			dispatcher.removeListener("com.pelvedex.app.tcc.control.FindPhysicianResultEvent", findPhysicianResultEventListener);
		}
	}
	
	private void refreshListView() {
		// Empties both the tab's full result list and the displayed rows before the adapter is
		// told to redraw.
		listProviderSearchResult.clear();
		loadMoreData.clear();
		findPhysicianResultAdapter.notifyDataSetChanged();
	}
	
	private void refreshListViewOnSettingsResultReturnedChanged() {
		// Clears only the displayed rows; the full list stays, so a later scroll callback can page
		// it again from index 0 with the current page-size setting.
		loadMoreData.clear();
		findPhysicianResultAdapter.notifyDataSetChanged();
	}
	
	private final IEventListener findPhysicianResultEventListener = new IEventListener() {

		@Override
		public final void onEvent(final IEvent event) {
			FindPhysicianResultEvent findhysicianResultEvent = ((FindPhysicianResultEvent) event);
			switch (findhysicianResultEvent.getTypeOfEvent()) {
			// 5007 wipes all results; 5008 only resets the paging.
			case 5007:
				refreshListView();
				break;
			case 5008:
				refreshListViewOnSettingsResultReturnedChanged();
			default:
				break;
			}
		}
	};

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, 
																final int pos, final long id) {
		
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		FindPhysicianResultEvent findPhysicianResultEvent = new FindPhysicianResultEvent(
				"com.pelvedex.app.tcc.control.FindPhysicianResultEvent");
		findPhysicianResultEvent
				.setTypeOfEvent(5001);
		
		// Rows are filled from index 0 in order, so the list position is also the index into the
		// full list.
		findPhysicianResultEvent.setProviderSearchResult(listProviderSearchResult.get(pos));
		
		dispatcher.dispatchEvent(findPhysicianResultEvent);

	}

	@Override
	public final void onClick(final View view) {
		TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		
		FindPhysicianResultEvent findPhysicianResultEvent = new FindPhysicianResultEvent(
				"com.pelvedex.app.tcc.control.FindPhysicianResultEvent");
		
		// Only the settings icon sets a type (5002); the event is dispatched after the switch
		// whichever view was clicked.
		switch (view.getId()) {
		case R.id.imageview_find_physician_result_settings_icon:
			findPhysicianResultEvent
					.setTypeOfEvent(5002);
			break;
		default:
			break;
		}
		dispatcher.dispatchEvent(findPhysicianResultEvent);
		
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		 if(isLoading == false) {
		        // Example: 10 rows plus the footer give totalItemCount 11; with firstVisibleItem 5
		        // and 6 rows visible, lastItem is 11, so the bottom is reached, and 10 loaded rows
		        // under a full list of 25 start a load.
		        int lastItem = firstVisibleItem + visibleItemCount;
		        if(lastItem == totalItemCount) {
		        	if(listViewProvider.getAdapter().getCount() - 1 < listProviderSearchResult.size()) {
		        	isLoading = true;
		        	mFooterView.setVisibility(View.VISIBLE);
		        	Handler handle = new Handler();
		        	// The half-second delay leaves the footer visible before the next page is
		        	// appended.
		        	handle.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							// A screen left before the page is due has no activity to load it for.
							if(getActivity() == null) {
								return;
							}
							// the adapter count includes the footer view
							loadMoreData = loadMore(listViewProvider.getAdapter().getCount() - 1);
							findPhysicianResultAdapter.notifyDataSetChanged();
							isLoading = false;
						}
					}, 500L);
		        	}
		        }
		        else {
		        	// Hides the footer whenever the last row is not in view.
		        	mFooterView.setVisibility(View.GONE);
		        }
		 }
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	 // Appends the next page of results, beginning at start, to the displayed list
	 public final ArrayList<ProviderSearchResult> loadMore(final int start) {
		 
		 // Page size comes from the result-returned setting, default "10"; a non-numeric value
		 // makes the page as large as the whole list, so one load shows everything that remains.
		 String sizeString = sharedPreference.getString(
					getResources().getString(R.string.settings_key_result_returned), "10");
			int size;
			if (StringUtil.isNumeric(sizeString)) {
				size = Integer.parseInt(sizeString);
			} else {
				size = listProviderSearchResult.size();
			}
		 
		 
		 // With size 10 and 25 results, start 0 adds indices 0 to 9, start 10 adds 10 to 19, and
		 // start 20 adds 20 to 24, then returns when i reaches 25.
		 for(int i=start; i<start + size; i++)  {
			 if(i == listProviderSearchResult.size()){
				 return loadMoreData;
			 }
			loadMoreData.add(listProviderSearchResult.get(i)); 
		 }
		 return loadMoreData;
     }
}
