/*
 * Renders CostCalcDTO items as title-and-cost rows, inflating a fresh cost_calc_details_cost view
 * on each call. Items whose isShowCaret is true show the chevron. All other items get a white
 * background, wider padding and green cost text instead.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;

import java.util.ArrayList;

public class CostListAdapter extends BaseAdapter {

	private final Context ctx;
	private final ArrayList<CostCalcDTO> data;

	public CostListAdapter(Context context, ArrayList<CostCalcDTO> data) {
		this.ctx = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public CostCalcDTO getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CostCalcDTO dto = data.get(position);

		LayoutInflater inflater = LayoutInflater.from(ctx);
		// A new view on every call means styling set for one item never carries over to another.
		// That is why neither branch resets what the other one sets.
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.cost_calc_details_cost, null);

		final TextView title = (TextView) view.findViewById(R.id.ccdc_title);
		final TextView cost = (TextView) view.findViewById(R.id.ccdc_cost);
		final ImageView chevron = (ImageView) view.findViewById(R.id.ccdc_chevron);

		title.setText(dto.getTitle());
		cost.setText(dto.getCost());

		if (dto.isShowCaret()) {
			chevron.setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.ge_white));
			// The padding values are raw pixels: 15 on the left and right, 30 on the top and
			// bottom.
			view.setPadding(15, 30, 15, 30);
			cost.setTextColor(ctx.getResources().getColor(R.color.ge_green));
		}

		return view;
	}
}
