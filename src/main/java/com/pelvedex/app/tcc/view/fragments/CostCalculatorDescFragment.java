/*
 * Shows the selected procedure's title and long description. onCreate copies both strings from the
 * host CostCalculatorDetailsActivity, and onCreateView puts them into the two TextViews of the
 * inflated scroll layout. This relies on the fragment lifecycle running onCreate before
 * onCreateView.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorDetailsActivity;

public class CostCalculatorDescFragment extends Fragment{
    private ScrollView view;
    private String titleString;
    private String longDescription;
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host that is not a CostCalculatorDetailsActivity fails this cast with
        // ClassCastException.
        CostCalculatorDetailsActivity activity = (CostCalculatorDetailsActivity) getActivity();
        titleString = activity.getTitleString();
        longDescription = activity.getLongDescription();
    }
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ScrollView) inflater.inflate(R.layout.cost_calc_desc_fragment, container, false);
        TextView title = (TextView) view.findViewById(R.id.desc_main_title);
        title.setText(titleString);
        TextView desc = (TextView) view.findViewById(R.id.desc_long_desc);
        desc.setText(longDescription);
        return view;
    }
}
