/*
 * Hosts the cost screens. onCreateView inflates a layout containing the cost_calc_main_fragment
 * container and at once puts a new CostCalculatorCostFragment into it.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvedex.app.tcc.R;

public class CostCalculatorCostMainFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view =(LinearLayout) inflater.inflate(R.layout.cost_calc_details_cost_main, container, false);
        moveFragments();
        return view;
    }

    public final void moveFragments() {
        // This transaction is not added to the back stack, so the cost fragment is the base that
        // detail screens are stacked above. Each onCreateView call creates a fresh instance.
        FragmentTransaction fTransation = getFragmentManager().beginTransaction();
        Fragment costCalculatorCostFragment = Fragment.instantiate(getActivity(), CostCalculatorCostFragment.class.getName());
        fTransation.replace(R.id.cost_calc_main_fragment, costCalculatorCostFragment);
        fTransation.commitAllowingStateLoss();
    }

}
