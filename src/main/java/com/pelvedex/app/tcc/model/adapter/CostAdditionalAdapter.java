/*
 * Builds one row per map in a list, inflating each row fresh from cost_calc_additional_servces and
 * filling three text fields. The maps are keyed by the text of the share_name, in_network and
 * out_network string resources. Those keys must match the localized strings exactly for the values
 * to appear.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CostAdditionalAdapter extends BaseAdapter {

	private final Context ctx;

	private final ArrayList<Map<String, String>> data;
	
	public Map<String, Boolean> checkedValue;

	public CostAdditionalAdapter(Context context, ArrayList<Map<String, String>> data) {
		this.ctx = context;
		this.data = data;
		this.checkedValue = new HashMap<String,Boolean>();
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
		// The keys are read from resources on every call. A key missing from the map yields null,
		// which TextView shows as empty text.
		String shareName = ctx.getResources().getString(R.string.share_name);
		String inNetwork = ctx.getResources().getString(R.string.in_network);
		String outNetwork = ctx.getResources().getString(R.string.out_network);
		String code = ctx.getResources().getString(R.string.code);
		
		// The passed-in view is replaced by a new inflation each time, so recycled rows are never
		// reused.
		view = inflater.inflate(R.layout.cost_calc_additional_servces, parent, false);
		
		// Reads the current estimate from the ConfigModel singleton. getCurrentEstimate must
		// return non-null before rows are drawn, because the next call is made on its result.
		ConfigModel configModel = ConfigModel.getInstance();
		GeneralEstimateDTO generalEstimateDTO = configModel.getCurrentEstimate();
		
		generalEstimateDTO.getAdditionalServiceCodes();
		
		TextView your_share_name = (TextView) view.findViewById(R.id.your_share_name);
		TextView in_network_estimate = (TextView) view.findViewById(R.id.in_network_estimate);
		TextView out_network_estimate = (TextView) view.findViewById(R.id.out_network_estimate);
		
		String yourShareName = dto.get(shareName);
		String inNetworkEstimate = dto.get(inNetwork);
		
		your_share_name.setText(yourShareName);
		in_network_estimate.setText(inNetworkEstimate);
		out_network_estimate.setText(dto.get(outNetwork));
		
		return view;
	}

}
