package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.model.dto.HealthTopicDetailDTO;

import java.util.ArrayList;

/**
 * The Class ServiceDetailsAdapter.
 */
public class ServiceDetailsAdapter extends BaseAdapter {

	/** The ctx. */
	private final Context ctx;

	/** The health topic details. */
	private final ArrayList<HealthTopicDetailDTO> healthTopicDetails;

	/** The Constant TITLE_ID. */
	private static final int TITLE_ID = 100;

	/**
	 * Instantiates a new service details adapter.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param healthTopicDetails
	 *            the health topic details
	 */
	public ServiceDetailsAdapter(Context ctx,
			ArrayList<HealthTopicDetailDTO> healthTopicDetails) {
		this.ctx = ctx;
		this.healthTopicDetails = healthTopicDetails;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return healthTopicDetails.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return healthTopicDetails.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthTopicDetailDTO healthDetail = healthTopicDetails
				.get(position);
		// A new row is built on every call and convertView is never reused.
		return new DetailView(ctx, healthDetail);
	}

	/**
	 * This row is built in code: a bold 18sp title with the description laid out below it.
	 */
	private static final class DetailView extends RelativeLayout {

		/**
		 * Instantiates a new detail view.
		 * 
		 * @param context
		 *            the context
		 * @param healthDetail
		 *            the health detail
		 */
		public DetailView(Context context, HealthTopicDetailDTO healthDetail) {

			super(context);
			// The padding values are pixels, not dp.
			this.setPadding(15, 30, 15, 0);

			TextView title = new TextView(context);
			// The id gives the description a target for its BELOW rule. It only has to be unique
			// inside this RelativeLayout, so every row reuses 100.
			title.setId(TITLE_ID);
			title.setTextSize(18.0f);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			addView(title, params);
			title.setText(healthDetail.getTitle());

			TextView desc = new TextView(context);
			desc.setTextSize(12.0f);

			// A null description is concatenated as the text "null".
			String text = "<html><body><p align='justify'>"
					+ healthDetail.getDesc() + "</p></body></html>";
			// Calling toString drops all markup and keeps only the plain text with entities
			// decoded.
			desc.setText(Html.fromHtml(text).toString());
			RelativeLayout.LayoutParams descparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			descparams.addRule(RelativeLayout.BELOW,
					title.getId());
			addView(desc, descparams);
		}
	}
}
