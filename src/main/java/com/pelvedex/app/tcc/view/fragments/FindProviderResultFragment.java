/*
 * Shows one sort order of provider search results in a paged list, with a title showing the total
 * count and buttons to email, add to favourites, remove from favourites or open settings. The sort
 * key from the fragment arguments picks which of the host activity's provider lists is the full
 * result set. Rows are copied from that list into a growing page list in chunks sized by a stored
 * preference. Scrolling to the bottom appends the next chunk after a short delay. Button and row
 * clicks are sent as dispatcher events, and events of the same class coming back switch the
 * favourite buttons or clear the list.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.FindProviderResultEvent;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.findprovider.FindProviderResultActivity;
import com.pelvedex.app.tcc.model.adapter.FindProviderResultAdpter;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.ArrayList;

public class FindProviderResultFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Set while a delayed page load is pending so that repeated onScroll calls at the bottom queue
     * only one load at a time.
     */
    boolean isLoading = false;
    private TextView textViewTitle;
    private TextView textViewResultWithIn;
    private Button buttonEmailPdf;
    private Button buttonAddToFavourite;
    private Button buttonRemoveFromFavorite;
    private ImageView imageViewSettings;
    private ListView listViewProvider;
    /**
     * The full result list for this tab, while loadMoreData holds the rows shown so far. These are
     * always the first N entries of listProviderDto in the same order, so list positions match
     * between the two.
     */
    private ArrayList<ProviderListDTO> listProviderDto;
    private ArrayList<ProviderListDTO> loadMoreData;
    private FindProviderResultActivity findProviderResultActivity;
    private RelativeLayout mFooterView;
    FindProviderResultAdpter findProviderResultAdpter;
    /**
     * Sort key read from the arguments in onCreate and used in onCreateView to choose the result
     * list.
     */
    private int type;
    private SharedPreferences sharedPreference;

    /**
     * Handles dispatcher events of the same event class: two type codes swap which favourite
     * button is visible, and two clear the displayed rows. Codes not listed are ignored, including
     * the codes this fragment dispatches itself.
     */
    private final IEventListener findProviderResultButtonEventListener = new IEventListener() {
        @Override
        public void onEvent(IEvent event) {
            FindProviderResultEvent findProviderButtonEvent = (FindProviderResultEvent) event;
            switch (findProviderButtonEvent.getTypeOfEvent()) {
                case 6006:
                    showAddToFavorite();
                    break;
                case 6007:
                    showRemoveFromFavorite();
                    break;
                case 6008:
                    refreshListView();
                    break;
                case 6009:
                    refreshListViewOnSettingsResultReturnedChanged();
                    break;
            }
        }

    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a FindProviderResultActivity. Bundle.getInt gives 0 for
        // a missing key, and 0 matches none of the sort cases.
        findProviderResultActivity = (FindProviderResultActivity) getActivity();
        type = getArguments().getInt("find_provider_result_sort_key");
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The listener is registered here and removed in onDestroy, so it outlives the view
        // between onDestroyView and onDestroy.
        addListeners();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before loadMore, which reads listProviderDto for its size and its rows.
        listProviderDto = getListProviderDtoBasedOnTadSelection(type);
        View view = inflater.inflate(R.layout.find_provider_result_fragment, container, false);
        loadMoreData = new ArrayList<ProviderListDTO>();
        // loadMore appends the first chunk into the new list and returns that same object, so the
        // field keeps pointing at the list given to the adapter below.
        loadMoreData = loadMore(0);

        textViewTitle = (TextView) view.findViewById(R.id.textView_find_provider_result_title);
        setTextViewTitle();

        buttonEmailPdf = (Button) view.findViewById(R.id.button_find_provider_email_pdf);
        buttonEmailPdf.setOnClickListener(this);

        buttonAddToFavourite = (Button) view.findViewById(R.id.button_find_provider_add_to_favourites);
        buttonAddToFavourite.setOnClickListener(this);

        buttonRemoveFromFavorite = (Button) view.findViewById(R.id.button_find_provider_remove_from_favourites);
        buttonRemoveFromFavorite.setOnClickListener(this);

        // The starting button state comes from the activity. Later changes arrive through
        // dispatcher events.
        if (findProviderResultActivity.isShowAddToFavorite()) {
            showAddToFavorite();
        } else {
            showRemoveFromFavorite();
        }

        textViewResultWithIn = (TextView) view.findViewById(R.id.textView_find_provider_result_within_address_text);

        textViewResultWithIn.setText("Results near "
                + findProviderResultActivity.getProviderSearchDto().getAddress().getFullAddress());

        imageViewSettings = (ImageView) view.findViewById(R.id.imageview_find_provider_result_settings_icon);

        imageViewSettings.setOnClickListener(this);

        mFooterView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, null, false);

        listViewProvider = (ListView) view.findViewById(R.id.listview_find_provider_result);
        // The footer is added with isSelectable false, so tapping it is not treated as an item
        // click. Its visibility signals that a page load is pending.
        listViewProvider.addFooterView(mFooterView, null, false);
        findProviderResultAdpter = new FindProviderResultAdpter(getActivity(), loadMoreData);
        listViewProvider.setAdapter(findProviderResultAdpter);
        listViewProvider.setOnItemClickListener(this);
        listViewProvider.setOnScrollListener(this);

        return view;
    }

    @Override
    public final void onDestroy() {
        removeListeners();
        super.onDestroy();
    }

    private void setTextViewTitle() {
        // Guards against a call before onCreateView has found the view.
        if (textViewTitle != null) {
            // The count in bold is the size of the full list, not of the rows shown. For example,
            // a title of "Doctors" with 25 results renders "Doctors (25)".
            textViewTitle.setText(Html.fromHtml(findProviderResultActivity.getTitleProvider() + "<b> ("
                    + listProviderDto.size() + ")</b>"));
        }
    }

    /**
     * Maps the tab's sort key to the matching activity list, one per sort key. Any other value
     * returns null.
     */
    public final ArrayList<ProviderListDTO> getListProviderDtoBasedOnTadSelection(int type) {
        ArrayList<ProviderListDTO> providerListDTOName = null;
        switch (type) {
            case 100:
                providerListDTOName = findProviderResultActivity.getProviderListDTOName();
                break;
            case 111:
                providerListDTOName = findProviderResultActivity.getProviderListDTODistance();
                break;
            case 122:
                providerListDTOName = findProviderResultActivity.getProviderListDTOQuality();
                break;
            case 133:
                providerListDTOName = findProviderResultActivity.getProviderListDTOSpeciality();
                break;
            case 144:
                providerListDTOName = findProviderResultActivity.getProviderListDTOCost();
                break;
            default:
                break;
        }
        return providerListDTOName;
    }

    private void addListeners() {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        // The membership check keeps one fragment from registering the same listener twice under
        // this event name.
        if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
                findProviderResultButtonEventListener)) {
            dispatcher.addListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
                    findProviderResultButtonEventListener);
        }
    }

    private void removeListeners() {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        if (dispatcher.hasListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
                findProviderResultButtonEventListener)) {
            dispatcher.removeListener("com.pelvedex.app.tcc.control.FindProviderResultEvent",
                    findProviderResultButtonEventListener);
        }
    }

    private void showAddToFavorite() {
        buttonAddToFavourite.setVisibility(View.VISIBLE);
        buttonRemoveFromFavorite.setVisibility(View.GONE);
    }

    private void showRemoveFromFavorite() {
        buttonAddToFavourite.setVisibility(View.GONE);
        buttonRemoveFromFavorite.setVisibility(View.VISIBLE);
    }

    private void refreshListView() {
        // Empties both the full list and the shown rows. Scrolling then finds nothing more to
        // load.
        listProviderDto.clear();
        loadMoreData.clear();
        findProviderResultAdpter.notifyDataSetChanged();
    }

    private void refreshListViewOnSettingsResultReturnedChanged() {
        // Clears only the shown rows and keeps the full list. The next scroll to the bottom sees
        // fewer rows than results and loads again from index 0, now using the current page-size
        // preference.
        loadMoreData.clear();
        findProviderResultAdpter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        // A new event is built for each click and dispatched after the switch for every clicked
        // view. Its type code is the only field set.
        FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
                "com.pelvedex.app.tcc.control.FindProviderResultEvent");
        switch (v.getId()) {
            case R.id.button_find_provider_email_pdf:
                findProviderResultButtonEvent.setTypeOfEvent(6001);
                break;
            case R.id.button_find_provider_add_to_favourites:
                findProviderResultButtonEvent.setTypeOfEvent(6002);
                break;
            case R.id.button_find_provider_remove_from_favourites:
                findProviderResultButtonEvent.setTypeOfEvent(6005);
                break;
            case R.id.imageview_find_provider_result_settings_icon:
                findProviderResultButtonEvent.setTypeOfEvent(6004);
                break;
            default:
                break;
        }
        dispatcher.dispatchEvent(findProviderResultButtonEvent);
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        TCCDispatcher dispatcher = TCCDispatcher.getInstance();
        FindProviderResultEvent findProviderResultButtonEvent = new FindProviderResultEvent(
                "com.pelvedex.app.tcc.control.FindProviderResultEvent");
        findProviderResultButtonEvent.setTypeOfEvent(6003);
        // pos indexes the full list directly. This works because the shown rows are the same
        // leading entries of listProviderDto, and the footer cannot be selected.
        findProviderResultButtonEvent.setProviderListDto(listProviderDto.get(pos));
        dispatcher.dispatchEvent(findProviderResultButtonEvent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isLoading) {
            // True when the last visible row is the last item the list holds, which counts the
            // footer.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // Loads while the adapter's rows, less the footer, are fewer than the full list.
                if (listViewProvider.getAdapter().getCount() - 1 < listProviderDto.size()) {
                    isLoading = true;
                    mFooterView.setVisibility(View.VISIBLE);
                    Handler handle = new Handler();
                    // A Handler created without arguments posts to the looper of the current
                    // thread, here the UI thread that calls onScroll. The 500 ms delay keeps the
                    // footer visible before the rows arrive.
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left before the page is due has no activity to load it for.
                            if (getActivity() == null) {
                                return;
                            }
                            // the list adapter's count includes the footer view
                            loadMoreData = loadMore(listViewProvider.getAdapter().getCount() - 1);
                            findProviderResultAdpter.notifyDataSetChanged();
                            // Cleared only after the new rows are appended, which allows the next
                            // scroll to the bottom to trigger another load.
                            isLoading = false;
                        }
                    }, 500);

                }
            } else {
                // Scrolling away from the bottom hides the footer, but only when no load is
                // pending.
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends rows start to start+size-1 of the full list to loadMoreData and returns that same
     * list. It stops early at the end of the full list. Example with a page size of "10" and 25
     * results: loadMore(0) adds rows 0-9. At the bottom the adapter count is 11, and 11-1=10 < 25,
     * so loadMore(10) adds rows 10-19. Then loadMore(20) adds 20-24 and returns when i reaches 25.
     * After that the count is 26, 25 < 25 is false, and loading stops.
     */
    public final ArrayList<ProviderListDTO> loadMore(final int start) {
        String sizeString = sharedPreference.getString(
                getResources().getString(R.string.settings_key_result_returned), "10");
        int size;
        if (StringUtil.isNumeric(sizeString)) {
            size = Integer.parseInt(sizeString);
        } else {
            // A non-numeric stored value makes one page hold the whole list.
            size = listProviderDto.size();
        }
        for (int i = start; i < start + size; i++) {
            if (i == listProviderDto.size()) {
                return loadMoreData;
            }
            loadMoreData.add(listProviderDto.get(i));
        }
        return loadMoreData;
    }
}
