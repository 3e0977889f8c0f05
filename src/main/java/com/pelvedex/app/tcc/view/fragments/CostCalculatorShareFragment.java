/*
 * Shows the patient's cost share as five rows (your share, deductible, copayment, coinsurance and
 * additional out-of-network responsibility), each with an in-network and an out-of-network amount.
 * onCreate reads the title and the estimate response from the hosting
 * CostCalculatorDetailsActivity and builds the rows. onCreateView inflates the layout, adds an
 * italic column header and hands the rows to CostShareAdapter. onCreate runs before onCreateView,
 * so the rows already exist when the adapter is made.
 */
package com.pelvedex.app.tcc.view.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.costcalc.CostCalculatorDetailsActivity;
import com.pelvedex.app.tcc.model.adapter.CostShareAdapter;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateResult;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CostCalculatorShareFragment extends Fragment {
	
	private LinearLayout view;
	/**
	 * One map per row, keyed by the share-name, in-network and out-network resource strings; it
	 * stays null when the activity has no response.
	 */
	private ArrayList<Map<String, String>> data;
	private TextView title;
	private GeneralEstimateResult result;
	private String titleString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast means this fragment works only inside CostCalculatorDetailsActivity; any other
		// host throws a ClassCastException.
		CostCalculatorDetailsActivity context = (CostCalculatorDetailsActivity)getActivity();
		titleString = context.getTitleString();
		
		GeneralEstimateResponse response = context.getResponse();
		
		// Without a response, setUpShareData is skipped and the adapter later receives a null
		// list.
		if (response != null)
		{			
			this.result = response.getResult().getGeneralEstimateResult();	
			setUpShareData();
		}
	}
	
	private void setUpShareData()
	{
		data = new ArrayList<Map<String, String>>();
		// All three column keys come from string resources, so every row map uses the same keys.
		String shareName = getActivity().getResources().getString(R.string.share_name);
		String inNetwork = getActivity().getResources().getString(R.string.in_network);
		String outNetwork = getActivity().getResources().getString(R.string.out_network);
			
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put(shareName, getActivity().getResources().getString(R.string.your_share));
		
		// An empty amount leaves the cell blank; otherwise "$" is prepended, so "120.00" shows as
		// "$120.00". A null amount throws on length().
		if (result.getInNetPatientLiability().length() == 0) {
			mapData.put(inNetwork, "");
		}
		else {
			mapData.put(inNetwork, "$"+result.getInNetPatientLiability());
		}
		
		if (result.getOutNetPatientLiability().length() == 0) {
			mapData.put(outNetwork, "");
		}
		else {
			mapData.put(outNetwork, "$"+result.getOutNetPatientLiability());
		}
		
		data.add(mapData);
		
		mapData = new HashMap<String, String>();
		mapData.put(shareName, getActivity().getResources().getString(R.string.deductible));
		
		if (result.getInNetPatientDeductible().length() == 0) {
			mapData.put(inNetwork, "");
		}
		else {
			mapData.put(inNetwork, "$"+result.getInNetPatientDeductible());
		}
		
		if (result.getOutNetPatientDeductible().length() == 0) {
			mapData.put(outNetwork, "");
		}
		else {
			mapData.put(outNetwork, "$"+result.getOutNetPatientDeductible());
		}
		
		data.add(mapData);	
		
		mapData = new HashMap<String, String>();
		mapData.put(shareName, getActivity().getResources().getString(R.string.copayment));
		
		if (result.getInNetPatientCoPayment().length() == 0) {
			mapData.put(inNetwork, "");
		}
		else {
			mapData.put(inNetwork, "$"+result.getInNetPatientCoPayment());
		}
		
		if (result.getOutNetPatientCoPayment().length() == 0) {
			mapData.put(outNetwork, "");
		}
		else {
			mapData.put(outNetwork, "$"+result.getOutNetPatientCoPayment());
		}
		
		data.add(mapData);
		
		mapData = new HashMap<String, String>();
		mapData.put(shareName, getActivity().getResources().getString(R.string.coinsurance));
		
		if (result.getInNetPatientCoInsurance().length() == 0) {
			mapData.put(inNetwork, "");
		}
		else {
			mapData.put(inNetwork, "$"+result.getInNetPatientCoInsurance());
		}
		
		if (result.getOutNetPatientCoInsurance().length() == 0) {
			mapData.put(outNetwork, "");
		}
		else {
			mapData.put(outNetwork, "$"+result.getOutNetPatientCoInsurance());
		}
		
		data.add(mapData);
		
		mapData = new HashMap<String, String>();
		mapData.put(shareName, getActivity().getResources().getString(R.string.additional_out_of_network_responsibility));
		// This row has no in-network figure, so its in-network cell is always blank.
		mapData.put(inNetwork, "");
		
		if (result.getOutNetBilledBalance().length() == 0) {
			mapData.put(outNetwork, "");
		}
		else {
			mapData.put(outNetwork, "$"+result.getOutNetBilledBalance());
		}
		
		data.add(mapData);		
	}
	
	/**
	 * Clears the first column's header and sets italic in-network and out-of-network titles. The
	 * header is added only when the list has none, so a repeated call does not stack headers.
	 */
	public void setHeader(ListView shareView, View headerView)
	{	
		TextView shareName = (TextView) headerView.findViewById(R.id.your_share_name);
		TextView inNetworkEstimate = (TextView) headerView.findViewById(R.id.in_network_estimate);
		TextView outNetworkEstimate = (TextView) headerView.findViewById(R.id.out_network_estimate);
		
		shareName.setText("");
		
		SpannableString inNetworkHeader = new SpannableString(shareView.getResources().getString(R.string.in_network_header));
		// The italic span covers the whole string, from 0 to its length, with no flags.
		inNetworkHeader.setSpan(new StyleSpan(Typeface.ITALIC), 0, inNetworkHeader.length(), 0);
		inNetworkEstimate.setText(inNetworkHeader);
		
		SpannableString outNetworkHeader = new SpannableString(shareView.getResources().getString(R.string.out_network_header));
		outNetworkHeader.setSpan(new StyleSpan(Typeface.ITALIC), 0, outNetworkHeader.length(), 0);
		outNetworkEstimate.setText(outNetworkHeader);

		// Adding Header view to ListView
		if(shareView.getHeaderViewsCount() == 0)
			shareView.addHeaderView(headerView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = (LinearLayout) inflater.inflate(R.layout.cost_calc_share_fragment, container, false);
		
		title = (TextView) view.findViewById(R.id.cost_main_title);
		title.setText(titleString);

		ListView shareView = (ListView) view.findViewById(R.id.your_share_list);
		
		// The header is inflated with no parent; the ListView attaches it itself through
		// addHeaderView.
		View headerView = inflater.inflate(R.layout.cost_calc_details_share, null, false);
		
		// setHeader runs before setAdapter because on older Android versions addHeaderView throws
		// if an adapter is already set.
		setHeader(shareView,headerView);
		
		CostShareAdapter adapter = new CostShareAdapter(getActivity(), data);

		shareView.setAdapter(adapter);
		
		return view;
	}

}
