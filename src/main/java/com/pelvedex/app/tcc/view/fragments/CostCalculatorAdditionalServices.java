/*
 * Shows the additional services of a general estimate as a checkable list with in-network and
 * out-of-network prices, and dispatches the codes the user picks. onCreate turns the host
 * activity's response into row maps before any view exists. onCreateView depends on that, because
 * it hands those rows to the adapter and then pre-checks rows whose codes are already on the
 * current estimate in ConfigModel. Edit reads the checked list positions, shifts them past the
 * header, and dispatches the codes in a CostCalculatorDetailEvent. Close pops the fragment back
 * stack.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.CostCalculatorDetailEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.costcalc.CostCalculatorDetailsActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.CostAdditionalAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateAdditionalComponent;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateResult;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;
import com.pelvedex.app.tcc.util.TruvenLogger;
import com.pelvedex.app.tcc.view.controls.CustomButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Needs a CostCalculatorDetailsActivity host, because onCreate casts getActivity() to it to read
 * the title and the estimate response.
 */
public class CostCalculatorAdditionalServices extends Fragment implements View.OnClickListener {

    private LinearLayout view;
    private TextView title;
    private CostAdditionalAdapter costShareAdapter;
    private String titleString;
    private GeneralEstimateResult result;
    /**
     * Holds one map per additional service, keyed by the localized code, share name, in-network
     * and out-of-network strings; row index i sits at ListView position i + 1 because of the
     * header.
     */
    private ArrayList<Map<String, String>> additionalList;
    private ListView shareView;
    /**
     * Holds the service codes collected from checked rows on the latest Edit click.
     */
    private ArrayList<String> codes;

    public CostCalculatorAdditionalServices() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CostCalculatorDetailsActivity activity = (CostCalculatorDetailsActivity) getActivity();
        titleString = activity.getTitleString();
        GeneralEstimateResponse response = activity.getResponse();
        // Rows are built only when the host already holds a response.
        if (response != null) {
            result = response.getResult().getGeneralEstimateResult();
            setUpAdditionalData();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.cost_calc_additional_fragment, container,
                false);
        title = (TextView) view.findViewById(R.id.cost_main_title);
        title.setText(getActivity().getResources().getString(R.string.additional_services_init));


        CustomButton closeButton = (CustomButton) view.findViewById(R.id
                .close_additional_provider);
        // Tags 100 and 101 are the values onClick switches on, so they must stay in step with its
        // cases.
        closeButton.setTag(100);
        closeButton.setOnClickListener(this);

        CustomButton editButton = (CustomButton) view.findViewById(R.id
                .edit_additional_provider);
        editButton.setTag(101);
        editButton.setOnClickListener(this);

        shareView = (ListView) view.findViewById(R.id.your_share_list);
        View headerView = inflater.inflate(R.layout.cost_calc_details_additional_header, null,
                false);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        setHeader(shareView, headerView);
        costShareAdapter = new CostAdditionalAdapter(getActivity(), additionalList);
        shareView.setAdapter(costShareAdapter);

        // Runs after the adapter is set, since setItemChecked works on adapter positions that
        // include the header.
        checkTheAdditionalServices();
        return view;
    }

    private void setHeader(ListView shareView, View headerView) {

        TextView shareName = (TextView) headerView.findViewById(R.id.your_share_name);
        TextView inNetworkEstimate = (TextView) headerView.findViewById(R.id.in_network_estimate);
        TextView outNetworkEstimate = (TextView) headerView.findViewById(R.id.out_network_estimate);


        SpannableString spanString = new SpannableString("Other treatments/services provided");
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
        shareName.setText(spanString);

        SpannableString spanString1 = new SpannableString("In-network (estimates)");
        spanString1.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString1.length(), 0);
        inNetworkEstimate.setText(spanString1);

        SpannableString spanString2 = new SpannableString("Out-of-network (estimates)");
        spanString2.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString2.length(), 0);

        outNetworkEstimate.setText(spanString2);

        // The guard stops a second header being added to the same ListView. Adding it as not
        // selectable means tapping position 0 never checks it.
        if (shareView.getHeaderViewsCount() == 0)
            shareView.addHeaderView(headerView, null, false);

    }

    /**
     * Builds one row per in-network component and pairs it with the out-of-network component at
     * the same index. Both lists must be in the same order, and the out-of-network list must be at
     * least as long. A point estimate that prints as 120 becomes "$120".
     */
    private void setUpAdditionalData() {

        additionalList = new ArrayList<Map<String, String>>();

        String shareName = getActivity().getResources().getString(R.string.share_name);
        String inNetwork = getActivity().getResources().getString(R.string.in_network);
        String outNetwork = getActivity().getResources().getString(R.string.out_network);
        String code = getActivity().getResources().getString(R.string.code);
        int count = 0;

        List<GeneralEstimateAdditionalComponent> inAdditionalServicesList = result
                .getInNetAdditionalServicesList();
        List<GeneralEstimateAdditionalComponent> outAdditionalServicesList = result
                .getOutNetAdditionalServicesList();

        Iterator<GeneralEstimateAdditionalComponent> iter = inAdditionalServicesList
                .iterator();
        while (iter.hasNext()) {
            Map<String, String> mapData = new HashMap<String, String>();
            GeneralEstimateAdditionalComponent generalEstimateAdditionalComponent = iter.next();
            TruvenLogger.println(generalEstimateAdditionalComponent.getComponentServiceCode());
            mapData.put(code, generalEstimateAdditionalComponent.getComponentServiceCode());
            mapData.put(shareName, generalEstimateAdditionalComponent.getComponentDesc());
            mapData.put(inNetwork, "$" + generalEstimateAdditionalComponent.getComponentPointEstimate());
            // count advances in step with the iterator, so the in-network row at index 2 takes its
            // out-of-network price from index 2.
            mapData.put(outNetwork, "$" + outAdditionalServicesList.get(count)
                    .getComponentPointEstimate());
            additionalList.add(mapData);
            count++;
        }

    }

    /**
     * Checks each row whose code matches, ignoring case, any code stored on the current estimate,
     * so earlier picks show as selected when the screen reopens. The break stops the inner loop at
     * the first match for a row.
     */
    private void checkTheAdditionalServices() {
        ArrayList<String> additionalServices = ConfigModel.getInstance().getCurrentEstimate()
                .getAdditionalServiceCodes();
        if (additionalServices != null && additionalServices.size() > 0) {
            for (int i = 0; i < additionalList.size(); i++) {
                for (int j = 0; j < additionalServices.size(); j++) {


                    String getCode = additionalList.get(i).get(getActivity().getResources()
                            .getString(R.string.code));
                    if (getCode.equalsIgnoreCase(additionalServices.get(j))) {
                        // list positions are shifted by one because of the header view
                        shareView.setItemChecked(i + 1, true);
                        break;
                    }

                }
            }
        }

    }

    @Override
    public final void onClick(View v) {
        // Only the close and edit buttons register this listener, and both carry Integer tags.
        int id = (Integer) v.getTag();
        switch (id) {
            case 100:
                getFragmentManager().popBackStackImmediate();
                break;

            case 101:

                // A fresh list on each click, so codes from an earlier click are not carried over.
                codes = new ArrayList<String>();

                // getCount includes the header, so positions run from 0 to additionalList.size().
                // A checked position p maps to row p - 1; for example, position 3 reads row 2.
                int cntChoice = shareView.getCount();
                SparseBooleanArray sparseBooleanArray = shareView.getCheckedItemPositions();

                for (int i = 0; i < cntChoice; i++) {
                    if (sparseBooleanArray.get(i)) {
                        String getCode = additionalList.get(i - 1).get(getActivity().getResources()
                                .getString(R.string.code));
                        codes.add(getCode);
                    }
                }

                // The event carries type 7001 and the chosen codes, which is an empty list when
                // nothing is checked.
                CostCalculatorDetailEvent costCalculatorDetailEvent =
                        new CostCalculatorDetailEvent("com.pelvedex.app.tcc.control.CostCalculatorDetailEvent");
                costCalculatorDetailEvent.setTypeOfEvent(7001);
                costCalculatorDetailEvent.setAdditionalServiceCodes(codes);
                TCCDispatcher.getInstance().dispatchEvent(costCalculatorDetailEvent);


                break;

            default:
                break;
        }
    }
}
