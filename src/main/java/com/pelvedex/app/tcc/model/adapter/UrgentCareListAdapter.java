/*
 * Shows urgent care search results, one row per ProviderSearchResult. Each row shows the name,
 * formatted address, formatted phone number and distance, plus a call icon that opens the dialer
 * for that provider. Rows reuse a ListItem holder kept in the view tag, and every bind rewrites
 * all fields and the call listener. The context must be an Activity, because the inflater is taken
 * from it by a cast; it also starts the dial intent.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.List;

/**
 * The Class UrgentCareListAdapter.
 */
public class UrgentCareListAdapter extends BaseAdapter {

	/** The context. */
	private final Context context;

	/** The urgent care providers. */
	private final List<ProviderSearchResult> urgentCareProviders;

	/**
	 * Instantiates a new urgent care list adapter.
	 * 
	 * @param context
	 *            the context
	 * @param urgentCareProviders
	 *            the urgent care providers
	 */
	public UrgentCareListAdapter(Context context,
			List<ProviderSearchResult> urgentCareProviders) {
		this.context = context;
		// The list is kept by reference, so later changes to it show up at the next redraw.
		this.urgentCareProviders = urgentCareProviders;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return urgentCareProviders.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return urgentCareProviders.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is final so the call listener below can capture the provider for this row.
		final ProviderSearchResult urgentCareProvider = urgentCareProviders.get(position);
		ListItem listItem = null;

		// Inflate the View
		if (convertView == null) {
			// Inflation and the view lookups run only when there is no row to recycle.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.urgent_care_current_location_row, parent, false);
			listItem = new ListItem();
			// Get reference to TextView
			listItem.textViewTitle = (TextView) convertView
					.findViewById(R.id.textView_urgent_care_title);
			listItem.textViewAddress = (TextView) convertView
					.findViewById(R.id.textView_urgent_care_address);
			listItem.textViewNumber = (TextView) convertView
					.findViewById(R.id.textView_urgent_care_phonenumber);
			listItem.textViewDistance = (TextView) convertView
					.findViewById(R.id.textView_urgent_care_result_in_network_centers);
			listItem.imageViewCall = (ImageView) convertView
					.findViewById(R.id.imageView_urgent_care_call);

			convertView.setTag(listItem);
		} else {
			// A recycled row is assumed to carry a ListItem tag set by this adapter.
			listItem = (ListItem) convertView.getTag();
		}

		listItem.textViewTitle.setText(urgentCareProvider.get_name());
		listItem.textViewAddress.setText(urgentCareProvider.getFormattedAddress());
		// The shown number goes through StringUtil.formatPhoneNumber, while the dial URI below
		// uses the raw number.
		listItem.textViewNumber.setText(StringUtil.formatPhoneNumber(urgentCareProvider.get_phoneNumber()));
		// The distance is joined to " mi" by string concatenation; a distance of 2.5 reads "2.5
		// mi".
		listItem.textViewDistance.setText(urgentCareProvider.get_distance() + " mi");
		
		// The listener is replaced on every bind so that a recycled row dials its current
		// provider, not the one it showed before.
		listItem.imageViewCall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String phoneNumber = "tel:" + urgentCareProvider.get_phoneNumber();
				// ACTION_DIAL opens the dialer with the number filled in; the user still has to
				// place the call.
				Intent dialIntent = new Intent(android.content.Intent.ACTION_DIAL,
						Uri.parse(phoneNumber));
				context.startActivity(dialIntent);
			}
		});
		
		// Visibility and text color are set on every bind, so each row ends up the same however it
		// was recycled.
		listItem.imageViewCall.setVisibility(View.VISIBLE);
		listItem.textViewNumber.setTextColor(context.getResources().getColor(R.color.ge_black));
		return convertView;
	}

	/**
	 * The Class ListItem.
	 */
	static class ListItem {

		/** The text view title. */
		TextView textViewTitle;

		/** The text view address. */
		TextView textViewAddress;

		/** The text view number. */
		TextView textViewNumber;

		/** The text view distance. */
		TextView textViewDistance;

		/** The image view call. */
		ImageView imageViewCall;
	}
}
