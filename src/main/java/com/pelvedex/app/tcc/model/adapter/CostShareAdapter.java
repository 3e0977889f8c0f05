/*
 * Builds cost-share table rows from maps keyed by the share_name, in_network and out_network
 * string resources, inflating a fresh cost_calc_details_share view on each call. Styling depends
 * on position. Row 0 is a bold header with green borders on all three cells. Row 4 shows its name
 * in italics unless that name equals the length_of_stay string, and every other row is plain.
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
public class CostShareAdapter extends BaseAdapter {

	private final Context ctx;

	private final ArrayList<Map<String, String>> data;

	public CostShareAdapter(Context context, ArrayList<Map<String, String>> data) {
		this.ctx = context;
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
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Map<String, String> dto = data.get(position);

		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Inflating anew each time keeps the bold, italic and border styling of rows 0 and 4 from
		// leaking into other rows.
		view = inflater.inflate(R.layout.cost_calc_details_share, parent, false);
		TextView your_share_name = (TextView) view.findViewById(R.id.your_share_name);
		TextView in_network_estimate = (TextView) view.findViewById(R.id.in_network_estimate);
		TextView out_network_estimate = (TextView) view.findViewById(R.id.out_network_estimate);
		
		// These resource strings serve as map keys, so they must match the keys the data maps were
		// built with.
		String shareName = view.getContext().getResources().getString(R.string.share_name);
		String inNetwork = view.getContext().getResources().getString(R.string.in_network);
		String outNetwork = view.getContext().getResources().getString(R.string.out_network);
		
		
		String yourShareName = dto.get(shareName);
		String inNetworkEstimate = dto.get(inNetwork);
		
		
		// The position checks are hard-coded to indices 0 and 4, so the styling follows row order
		// rather than row content, apart from the length_of_stay name check.
		if (position == 0) {
			
			SpannableString spanString = new SpannableString(yourShareName);
			// The span runs from index 0 to the string's length, so the whole name is bold.
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
			your_share_name.setText(spanString);
			
			SpannableString spanInNetworkEstimate = new SpannableString(inNetworkEstimate);
			spanInNetworkEstimate.setSpan(new StyleSpan(Typeface.BOLD), 0, spanInNetworkEstimate.length(), 0);
			in_network_estimate.setText(spanInNetworkEstimate);
			
			your_share_name.setBackgroundResource(R.drawable.urgentcare_textview_border_green);
			
			in_network_estimate.setBackgroundResource(R.drawable.urgentcare_textview_border_green);
			
			out_network_estimate.setBackgroundResource(R.drawable.urgentcare_textview_border_green); 
			

		}else if(position == 4 && (!yourShareName.equals(view.getContext().getResources().getString(R.string.length_of_stay))) ){
			// Reached only at position 4 when the name differs from the length_of_stay string; a
			// fifth row with that name falls through to the plain branch. The in-network value
			// stays unstyled here.
			SpannableString spanString = new SpannableString(yourShareName);
			spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanString.length(), 0);
			your_share_name.setText(spanString);
			in_network_estimate.setText(inNetworkEstimate);
		} else {
			your_share_name.setText(yourShareName);
			in_network_estimate.setText(inNetworkEstimate);
			
		}
		// The out-of-network cell is set the same way for every row, after the branches, and it is
		// never bolded.
		out_network_estimate.setText(dto.get(outNetwork));

		return view;
	}
}
