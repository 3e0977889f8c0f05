/*
 * Shows the find-a-facility screen, whose layout has separate portrait and landscape texts.
 * onCreateView inflates the layout and keeps both TextViews, and onConfigurationChanged shows the
 * one that matches the new orientation and hides the other.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

public class CostCalculatorFacilityFragment extends Fragment {

    private LinearLayout view;
    private TextView findFacility, findFacilityLandscape;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the host handles configuration changes itself instead of
        // being recreated. The starting visibility comes from the layout, since nothing here sets
        // it at creation.
        int orient = newConfig.orientation;
        switch (orient) {
            case Configuration.ORIENTATION_LANDSCAPE:
                findFacility.setVisibility(View.GONE);
                findFacilityLandscape.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                findFacility.setVisibility(View.VISIBLE);
                findFacilityLandscape.setVisibility(View.GONE);
                break;
            // Any other orientation value leaves both views unchanged.
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (LinearLayout) inflater.inflate(R.layout.cost_calc_facility, container, false);
        // Both views must be looked up here, because onConfigurationChanged uses these fields and
        // so only works after onCreateView has run.
        findFacility = (TextView) view.findViewById(R.id.find_a_facility);
        findFacilityLandscape = (TextView) view.findViewById(R.id.find_a_facility_landscape);
        return view;
    }
}
