/*
 * Shows the find-a-physician screen, whose layout has separate portrait and landscape texts.
 * onCreateView inflates the layout and keeps both TextViews, and onConfigurationChanged shows the
 * one that matches the new orientation and hides the other.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

public class CostCalculatorPhysicianFragment extends Fragment  {

	private LinearLayout view;
	private TextView findPhysician, findPhysicianLandscape;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the host handles configuration changes itself instead of
        // being recreated. The starting visibility comes from the layout, as no code here sets it
        // at creation.
        int orient = newConfig.orientation;
        switch (orient) {
            case Configuration.ORIENTATION_LANDSCAPE:
                findPhysician.setVisibility(View.GONE);
                findPhysicianLandscape.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                findPhysician.setVisibility(View.VISIBLE);
                findPhysicianLandscape.setVisibility(View.GONE);
                break;
            // Any other orientation value leaves both views as they were.
            default:
                break;
        }
    }
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = (LinearLayout) inflater.inflate(R.layout.cost_calc_physician, container,
				false);
		// Both fields are assigned here, and onConfigurationChanged depends on them, so it only
		// works once onCreateView has run.
		findPhysician = (TextView) view.findViewById(R.id.find_a_physician);
		findPhysicianLandscape = (TextView) view.findViewById(R.id.find_a_physician_landscape);
		return view;
	}
}
