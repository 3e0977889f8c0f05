/*
 * Builds the rows of a cost breakdown from maps holding "shareName" and "inNetwork" text, with the
 * out-of-network column hidden on every row. getView inflates a fresh row on each call and never
 * reuses the recycled view. Row 0 is styled as a header, bold with a green border, and all later
 * rows show plain text.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FindProviderCostAdapter extends BaseAdapter {

	private final Context ctx;
	private final ArrayList<Map<String, String>> data;

	public FindProviderCostAdapter(Context ctx,
			ArrayList<Map<String, String>> data) {
		this.ctx = ctx;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Map<String, String> getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Map<String, String> dto = data.get(position);
		// The incoming view is overwritten by a fresh inflation, so a row never carries the bold
		// spans or border of a previous header row.
		view = LayoutInflater.from(ctx).inflate(
				R.layout.cost_calc_details_share, parent, false);
		TextView shareName = (TextView) view
				.findViewById(R.id.your_share_name);
		TextView inNetworkEstimate = (TextView) view
				.findViewById(R.id.in_network_estimate);		
		TextView outNetworkEstimate = (TextView) view
				.findViewById(R.id.out_network_estimate);
		outNetworkEstimate.setVisibility(View.GONE);	
		
		// A key missing from the map gives null here.
		String shareNametext=dto.get("shareName");
		String inNetworkEstimateText=dto.get("inNetwork");
		
		if (position == 0) {
			SpannableString ss = new SpannableString(shareNametext);
			// The bold span covers the whole text, from index 0 to its length, with no extra span
			// flags.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
			shareName.setText(ss);			
			SpannableString ss1 = new SpannableString(inNetworkEstimateText);
			ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), 0);
			inNetworkEstimate.setText(ss1);
			
			shareName
					.setBackgroundResource(R.drawable.urgentcare_textview_border_green);
			inNetworkEstimate
					.setBackgroundResource(R.drawable.urgentcare_textview_border_green);
		}else{
			shareName.setText(shareNametext);			
			inNetworkEstimate.setText(inNetworkEstimateText);
		}
		return view;
	}
}
