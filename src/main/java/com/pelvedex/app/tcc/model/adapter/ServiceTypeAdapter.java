package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;

import java.util.ArrayList;

/**
 * The Class ServiceTypeAdapter.
 */
public class ServiceTypeAdapter extends BaseAdapter {

	/** The ctx. */
	private final Context ctx;

	/** The health topics. */
	private final ArrayList<HealthTopicDTO> healthTopics;

	/**
	 * Instantiates a new service type adapter.
	 * 
	 * @param context
	 *            the ctx
	 * @param healthTopics
	 *            the health topics
	 */
	public ServiceTypeAdapter(Context context, ArrayList<HealthTopicDTO> healthTopics) {
		this.ctx = context;
		this.healthTopics = healthTopics;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return healthTopics.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return healthTopics.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthTopicDTO healthDTO = healthTopics.get(position);
		if (convertView == null) {
			return new ServiceTypeView(ctx, healthDTO);
		}
		((ServiceTypeView) convertView).bind(healthDTO);
		return convertView;
	}

	/**
	 * The Class ServiceTypeView.
	 */
	private static final class ServiceTypeView extends RelativeLayout {

		/** The title. */
		private final TextView title;

		/** The chevron. */
		private final ImageView chevron;

		/**
		 * Binds this row to the given topic.
		 * 
		 * @param healthDTO
		 *            the health dto
		 */
		void bind(HealthTopicDTO healthDTO) {
			title.setText(healthDTO.getTopicTitle());
			chevron.setTag(healthDTO);
		}

		/**
		 * Instantiates a new service type view.
		 * 
		 * @param context
		 *            the context
		 * @param healthDTO
		 *            the health dto
		 */
		public ServiceTypeView(Context context, HealthTopicDTO healthDTO) {

			// This row is built in code, with the topic title on the left.
			super(context);
			// The padding is in pixels, and only the left edge gets any.
			this.setPadding(15, 0, 0, 0);

			title = new TextView(context);
			title.setText(healthDTO.getTopicTitle());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The title is centred vertically with 15 px above and below, and those margins set
			// the row height.
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params.setMargins(0, 15, 0, 15);
			addView(title, params);

			chevron = new ImageView(context);
			chevron.setImageResource(R.drawable.navigation_next_item);
			chevron.setTag(healthDTO);
			
			RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			imageparams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			imageparams.setMargins(0, 0, 10, 0);
			addView(chevron, imageparams);
			
		}

	}
}
