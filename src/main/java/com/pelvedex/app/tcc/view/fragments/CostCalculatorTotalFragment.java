/*
 * Builds a total-cost breakdown from the estimate response of the hosting
 * CostCalculatorDetailsActivity. The first row is the overall total. Next comes one row per
 * in-network estimate component, paired by index with the out-of-network component list. A
 * "Prenatal Visit" component is moved right under the total, and a length-of-stay row is appended
 * when the stay is positive. The rows go to CostShareAdapter under an italic column header, with
 * the same lifecycle order as the share view: onCreate builds the data and onCreateView displays
 * it.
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
import com.pelvedex.app.tcc.model.dto.GeneralEstimateComponent;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateResult;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;
import com.pelvedex.app.tcc.util.StringUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CostCalculatorTotalFragment extends Fragment {
	
	private LinearLayout view;
	private ArrayList<Map<String, String>> data;
	private TextView title;
	private GeneralEstimateResult result;
	
	private String titleString;
	/**
	 * The US locale makes grouping commas and dot decimals parse, so "1,250.00" reads as 1250.0.
	 */
	private NumberFormat format;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CostCalculatorDetailsActivity context = (CostCalculatorDetailsActivity)getActivity();
        titleString = context.getTitleString();
		GeneralEstimateResponse response = context.getResponse();
		
		format = NumberFormat.getInstance(Locale.US);
		
		if (response != null)
		{			
			// When the response is null this step is skipped, and the adapter is later given a
			// null list.
			this.result = response.getResult().getGeneralEstimateResult();
			setUpTotalData();
		}
	}
	
	private void setUpTotalData()
	{
		data = new ArrayList<Map<String, String>>();	
		String shareName = getActivity().getResources().getString(R.string.share_name);
		String inNetwork = getActivity().getResources().getString(R.string.in_network);
		String outNetwork = getActivity().getResources().getString(R.string.out_network);
	
		Map<String, String> mapData = new HashMap<String, String>();

		mapData.put(shareName, getActivity().getResources().getString(R.string.total_cost));
		// Both totals are prefixed with "$" without checking for empty values.
		mapData.put(inNetwork, "$" + result.getInNetPointEstimate());
		mapData.put(outNetwork, "$" + result.getOutNetPointEstimate());
		data.add(mapData);
		
		// Add all the component data
		List <GeneralEstimateComponent> list = result.getInNetEstComponentList();
		// outlist is read by the same index as list, so it must have at least as many entries, or
		// get throws an IndexOutOfBoundsException.
		List <GeneralEstimateComponent> outlist = result.getOutNetEstComponentList();
		// count walks outlist alongside list, one entry per component, whether or not its row is
		// added.
		int count = 0;
		for (GeneralEstimateComponent generalEstimateComponent : list) {			
			
			// Labels are matched ignoring case, so "prenatal visit" is treated the same way.
			if (generalEstimateComponent.getLabel().equalsIgnoreCase("Prenatal Visit")) {
				if (StringUtil.isNumeric(generalEstimateComponent.getPointEstimate())) {
					Number number = null;
					try {
						// A parse failure prints the stack trace and leaves number null, so no row
						// is added for this component.
						number = format.parse(generalEstimateComponent.getPointEstimate());
					} catch (ParseException e) {
						e.printStackTrace();
					}	

					// intValue truncates, so "0.75" gives 0 and the row is skipped, while "1,250"
					// gives 1250 and the row is shown.
					if (number != null && number.intValue() > 0) {
						// Prenatal Visit is shown as "Prenatal Office Visit", only when its estimate is positive
						mapData = new HashMap<String, String>();						
						mapData.put(shareName, "Prenatal Office Visit");
						
						if (StringUtil.isNumeric(generalEstimateComponent.getPointEstimate())) {
							mapData.put(inNetwork, "$" + generalEstimateComponent.getPointEstimate());
						}
						else {
							mapData.put(inNetwork, generalEstimateComponent.getPointEstimate());
						}
						
						// The row is inserted at index 1, directly under the total and ahead of
						// any components already appended.
						mapData.put(outNetwork, "$" + outlist.get(count).getPointEstimate());
						
						// add to specific location
						data.add(1, mapData);
					}
				}
			}
			else {
				// Other components are appended in list order. A non-numeric in-network estimate
				// is shown without "$", while the out-of-network value is always prefixed.
				mapData = new HashMap<String, String>();						
				mapData.put(shareName, generalEstimateComponent.getLabel());
				
				if (StringUtil.isNumeric(generalEstimateComponent.getPointEstimate())) {
					mapData.put(inNetwork, "$" + generalEstimateComponent.getPointEstimate());
				}
				else {
					mapData.put(inNetwork, generalEstimateComponent.getPointEstimate());
				}
				
				mapData.put(outNetwork, "$" + outlist.get(count).getPointEstimate());
				
				data.add(mapData);
			}
			count ++;
		}
		
		// A null or empty stay counts as "0"; a non-integer such as "2.5" makes parseInt throw a
		// NumberFormatException.
		String dayValue = result.getInNetPointLengthOfStay();
		if (StringUtil.isNullOrEmpty(dayValue)) {
			dayValue = "0";
		}
		int days =  Integer.parseInt(dayValue);
		
		// Length of stay here
		if (days > 0) {
			// The length-of-stay row has no out-of-network key, so that cell has no value; for a
			// stay of 3 it shows 3 followed by the days resource string.
			mapData = new HashMap<String, String>();
			mapData.put(shareName, getActivity().getResources().getString(R.string.length_of_stay));
			mapData.put(inNetwork, days+ " " +getActivity().getResources().getString(R.string.days));
			data.add(mapData);	
		}
	}
	
	/**
	 * Works like the share view's header setup, but with fixed English column titles, and adds the
	 * header only when the list has none.
	 */
	public void setHeader(ListView shareView, View headerView)
	{	
		TextView shareName = (TextView) headerView.findViewById(R.id.your_share_name);
		TextView inNetworkEstimate = (TextView) headerView.findViewById(R.id.in_network_estimate);
		TextView outNetworkEstimate = (TextView) headerView.findViewById(R.id.out_network_estimate);
		
		shareName.setText("");
		
		SpannableString inNetworkHeader = new SpannableString("In-network (estimates)");
		inNetworkHeader.setSpan(new StyleSpan(Typeface.ITALIC), 0, inNetworkHeader.length(), 0);
		inNetworkEstimate.setText(inNetworkHeader);
		
		SpannableString outNetworkHeader = new SpannableString("Out-of-network (estimates)");
		outNetworkHeader.setSpan(new StyleSpan(Typeface.ITALIC), 0, outNetworkHeader.length(), 0);
		outNetworkEstimate.setText(outNetworkHeader);

		// Adding Header view to ListView
		if(shareView.getHeaderViewsCount() == 0)
			shareView.addHeaderView(headerView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
		// Reuses the share fragment's layout and header, so both screens share the same column
		// structure.
		view = (LinearLayout) inflater.inflate(R.layout.cost_calc_share_fragment, container, false);
		
		title = (TextView) view.findViewById(R.id.cost_main_title);
		title.setText(titleString);
		
		ListView shareView = (ListView) view.findViewById(R.id.your_share_list);
		
		View headerView = inflater.inflate(R.layout.cost_calc_details_share, null, false);
		
		setHeader(shareView,headerView);
		
		CostShareAdapter adapter = new CostShareAdapter(getActivity(), data);

		shareView.setAdapter(adapter);
		
		return view;
	}

}
