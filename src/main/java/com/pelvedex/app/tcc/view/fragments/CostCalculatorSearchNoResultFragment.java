package com.pelvedex.app.tcc.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

/**
 * Covers the cost calculator tiles with a "no results" message for the search word passed in the
 * argument "search".
 */
public class CostCalculatorSearchNoResultFragment extends Fragment {

	/**
	 * Shows the message with the search word.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cost_calc_search_no_result, container, false);
		TextView text = (TextView) view.findViewById(R.id.textview_cost_cal_no_result);
		text.setText(getString(R.string.no_results_found_for, getArguments().getString("search")));
		return view;
	}
}
