/*
 * Shows the cost calculator's estimate screen. onCreate takes the title and the estimate response
 * from the host CostCalculatorDetailsActivity and, when a response exists, builds four fixed cost
 * rows. onCreateView fills the header texts and binds those rows to a ListView through
 * CostListAdapter. Tapping a row that has a caret replaces the shared cost_calc_main_fragment
 * container with a detail fragment and puts this screen on the back stack. The button starts
 * FindProviderActivity. Rows are identified only by index, so the order built in setUpCostData and
 * the positions tested in onItemClick must stay in step.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorDetailsActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderActivity;
import com.pelvedex.app.tcc.model.adapter.CostListAdapter;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateComponent;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateResult;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;

import java.util.ArrayList;
import java.util.List;

public class CostCalculatorCostFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private ScrollView view;
    private TextView title, based;
    private TextView outPocket;
    private Button buttonFindProvider;
    private ListView costList;
    /**
     * Set by a cast in onCreate, so any host that is not a CostCalculatorDetailsActivity throws
     * ClassCastException there.
     */
    private CostCalculatorDetailsActivity activity;
    private String titleString;
    private String outPocketFormat, basedOnFormat;
    public static final String COST_CALC_SHARE = "COST_CALC_SHARE";
    private GeneralEstimateResponse response;
    private GeneralEstimateResult result;
    private ArrayList<CostCalcDTO> costs;
    /**
     * Captured only when a response exists. onItemClick relies on it, which works because the list
     * gets its click listener only when result is set.
     */
    private FragmentManager fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CostCalculatorDetailsActivity) getActivity();
        titleString = activity.getTitleString();
        response = activity.getResponse();
        // Without a response, result, both formats, costs and fragment all stay null, and
        // onCreateView then fills in only the title and the find-provider button.
        if (response != null) {
            fragment = this.getFragmentManager();
            result = response.getResult().getGeneralEstimateResult();
            outPocketFormat = activity.getResources().getString(R.string.out_of_pocket);
            basedOnFormat = activity.getResources().getString(R.string.based_on);
            setUpCostData();
        }
    }
    /**
     * Builds the four rows from the in-network figures of result. Each row's caret flag decides
     * whether onItemClick opens a detail screen for it.
     */
    private void setUpCostData() {
        // costs
        costs = new ArrayList<CostCalcDTO>();
        CostCalcDTO dto1 = new CostCalcDTO();
        dto1.setTitle(getActivity().getResources().getString(R.string.your_share));
        // Amounts are shown by putting a dollar sign before the value, so a value that prints as
        // 120.5 reads "$120.5".
        dto1.setCost("$" + result.getInNetPatientLiability());
        dto1.setShowCaret(true);
        costs.add(dto1);
        CostCalcDTO dto2 = new CostCalcDTO();
        dto2.setTitle(getActivity().getResources().getString(R.string.plans_share));
        dto2.setCost("$" + result.getInNetPointPlanPaid());
        // The plan's share never gets a caret, so row 1 never opens anything.
        dto2.setShowCaret(false);
        costs.add(dto2);
        CostCalcDTO dto3 = new CostCalcDTO();
        dto3.setTitle(getActivity().getResources().getString(R.string.total_cost));
        dto3.setCost("$" + result.getInNetPointEstimate());
        List<GeneralEstimateComponent> estimateResponses =  result.getInNetEstComponentList();
        // Total cost is tappable only when there are estimate components to break down; an empty
        // component list clears the caret.
        if(estimateResponses.size() > 0){
            dto3.setShowCaret(true);
        } else {
            dto3.setShowCaret(false);
        }
        costs.add(dto3);
        CostCalcDTO dto4 = new CostCalcDTO();
        dto4.setTitle(getActivity().getResources().getString(R.string.additional_services));
        dto4.setShowCaret(false);
        String addServiceStr = "";
        // Additional services has three outcomes. A null list leaves the cost text empty with no
        // caret, an empty list shows the "none" string with no caret, and a non-empty list shows
        // no cost text but does get a caret.
        if (response.getResult().getGeneralEstimateResult().getInNetAdditionalServicesList() != null) {
            if (response.getResult().getGeneralEstimateResult().getInNetAdditionalServicesList().size() == 0) {
                addServiceStr = getActivity().getResources().getString(R.string.none);
            } else {
                dto4.setShowCaret(true);
            }
        }
        dto4.setCost(addServiceStr);
        costs.add(dto4);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        view = (ScrollView) inflater.inflate(R.layout.cost_calc_cost_fragment, container, false);


        buttonFindProvider = (Button)  view.findViewById(R.id.findProviderButton);
        buttonFindProvider.setOnClickListener(this);
        // The find-provider button is hidden for the tiers "MA" and "RG", and it stays visible
        // when there is no result.
        if(result !=null ){
            if(result.getInNetEstimatorTier().equals("MA") || result.getInNetEstimatorTier().equals("RG")){
                buttonFindProvider.setVisibility(View.GONE);
            }
        }
        title = (TextView) view.findViewById(R.id.cost_main_title);
        title.setText(titleString);
        outPocket = (TextView) view.findViewById(R.id.cost_out_pocket);
        if (result != null) {
            // Appends the amount wrapped in <b>, so for a liability of 120.5 Html.fromHtml renders
            // the format text followed by a bold " $120.5".
            String outStr = outPocketFormat + "<b>" + " $" + result.getInNetPatientLiability() + "</b>";
            outPocket.setText(Html.fromHtml(outStr));
            based = (TextView) view.findViewById(R.id.cost_based_on);
            // basedOnFormat is a format string whose first argument is filled with the host's
            // formatted address.
            String basedstr = String.format(basedOnFormat, activity.getFormattedAddress());
            based.setText(basedstr);
            costList = (ListView) view.findViewById(R.id.cost_detail_list);
            costList.setOnItemClickListener(this);
            CostListAdapter adapter = new CostListAdapter(getActivity(), costs);
            costList.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Positions are indices into costs as built in setUpCostData: 0 is your share, 2 is total
        // cost and 3 is additional services. Row 1 has no branch.
        if (position == 0) {
            // show your share
            if (costs.get(position).isShowCaret()) {
                FragmentTransaction fTransation = fragment.beginTransaction();
                // Adding the transaction to the back stack under this fragment's toString lets
                // Back pop the detail screen and bring this one back.
                fTransation.addToBackStack(toString());
                Fragment CostCalculatorShareFragments = Fragment.instantiate(
                        getActivity(), CostCalculatorShareFragment.class.getName());
                fTransation.replace(R.id.cost_calc_main_fragment, CostCalculatorShareFragments);
                // commitAllowingStateLoss commits even after the activity has saved its state,
                // with the risk that the change is lost if that saved state is later restored.
                fTransation.commitAllowingStateLoss();
            }
        } else if (position == 2) {
            // IF YOU HAVE CHANGE THE LIST THEN CHANGE THE LIST POSITION HERE.
            if (costs.get(position).isShowCaret()) {
                FragmentTransaction fTransation = fragment.beginTransaction();
                fTransation.addToBackStack(toString());
                Fragment CostCalculatorTotalFragments = Fragment.instantiate(
                        getActivity(), CostCalculatorTotalFragment.class.getName());
                fTransation.replace(R.id.cost_calc_main_fragment, CostCalculatorTotalFragments);
                fTransation.commitAllowingStateLoss();
            }
        } else if (position == 3) {
            if(costs.get(position).isShowCaret()) {
                FragmentTransaction fTransation = fragment.beginTransaction();
                fTransation.addToBackStack(toString());
                Fragment CostCalculatorAdditionalServices  = Fragment.instantiate(
                        getActivity(), CostCalculatorAdditionalServices.class.getName());
                fTransation.replace(R.id.cost_calc_main_fragment, CostCalculatorAdditionalServices );
                fTransation.commitAllowingStateLoss();

            }
        }
    }
    @Override
    public final void onClick(View v) {
        // Passes the title string and the long description to FindProviderActivity under these
        // extra keys, and the receiving activity must read them with exactly this spelling.
        if(v.getId() == R.id.findProviderButton) {
            Intent findProviderIntent = new Intent(getActivity(), FindProviderActivity.class);
            findProviderIntent.putExtra("medical_procrdure_code",
                    activity.getTitleString());
            findProviderIntent.putExtra("medical_procrdure_description",
                    activity.getLongDescription());
            startActivity(findProviderIntent);
        }
    }
}
