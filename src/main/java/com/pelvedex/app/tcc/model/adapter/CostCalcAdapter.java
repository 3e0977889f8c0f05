/*
 * Shows ServiceTypeDTO items as tiles built in code: a CalcView holds a fixed placeholder image
 * centered above a bold black title. A tile is built only when no convertView is supplied. A
 * recycled tile is cast back to CalcView and only its title text is replaced. That is enough
 * because the image is the same for every item.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.ServiceTypeDTO;

import java.util.ArrayList;

public class CostCalcAdapter extends BaseAdapter {

	private final ArrayList<ServiceTypeDTO> serviceTypes;

	private final static int TITLE_ID = 1;
	private final static int IMAGE_ID = 2;

	private final Context ctx;

	public CostCalcAdapter(Context context, ArrayList<ServiceTypeDTO> serviceTypes) {
		ctx = context;
		this.serviceTypes = serviceTypes;
	}

	@Override
	public int getCount() {
		return this.serviceTypes.size();
	}

	@Override
	public ServiceTypeDTO getItem(int position) {
		return this.serviceTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ServiceTypeDTO serviceDTO = serviceTypes.get(position);
		View row = convertView;

		// The cast to CalcView assumes any convertView came from this adapter.
		if (row == null) {
			row = new CalcView(ctx, serviceDTO);
		} else {
			((CalcView) row).title.setText(serviceDTO.getShortDescription());
		}

		return row;
	}

	private final static class CalcView extends RelativeLayout {

		private final Context ctx;
		private final ImageView image;
		private final TextView title;

		public CalcView(Context context, ServiceTypeDTO serviceType) {
			super(context);
			this.ctx = context;
			
			this.image = new ImageView(this.ctx);
			this.image.setId(IMAGE_ID);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(	LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE, which turns the centering rule on.
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			this.image.setImageResource(R.drawable.service_type_temp);
			addView(this.image, imageParams);
			
			this.title = new TextView(this.ctx);
			this.title.setId(TITLE_ID);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The title is placed below the image by id, so IMAGE_ID must be set before this rule
			// refers to it. The ids 1 and 2 only need to be distinct within this layout.
			lp.addRule(RelativeLayout.BELOW, this.image.getId());
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			this.title.setTextColor(Color.BLACK);
			this.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			this.title.setText(serviceType.getShortDescription());
			this.addView(this.title, lp);
		}
	}
}
