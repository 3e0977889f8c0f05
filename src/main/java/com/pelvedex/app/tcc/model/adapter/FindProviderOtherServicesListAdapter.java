/*
 * Builds three-column cost rows from maps keyed "shareName", "inNetwork" and "outNetwork", using
 * the same row layout as the cost breakdown. Rows are reused through a ListItem holder stored as
 * the view tag, and all three texts are replaced on every bind so no value from the previous item
 * remains. Every row is styled alike.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class FindProviderOtherServicesListAdapter extends BaseAdapter {

	private final Context ctx;
	private final ArrayList<Map<String, String>> data;

	public FindProviderOtherServicesListAdapter(Context ctx,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, String> dto = data.get(position);
		ListItem listItem = null;		
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.cost_calc_details_share, parent, false);
			listItem = new ListItem();
			listItem.textViewShareName = (TextView) convertView
					.findViewById(R.id.your_share_name);
			listItem.textViewInNetworkEstimate = (TextView) convertView
					.findViewById(R.id.in_network_estimate);

			listItem.textViewOutNetworkEstimate = (TextView) convertView
					.findViewById(R.id.out_network_estimate);

			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		// All three columns are reset on each call; a key missing from the map gives null from
		// Map.get.
		listItem.textViewShareName
				.setText(dto.get("shareName"));
		listItem.textViewInNetworkEstimate
				.setText(dto.get("inNetwork"));
		listItem.textViewOutNetworkEstimate
				.setText(dto.get("outNetwork"));

		return convertView;
	}
	
	static class ListItem {
		TextView textViewShareName;
		TextView textViewInNetworkEstimate;
		TextView textViewOutNetworkEstimate;
	}
}
