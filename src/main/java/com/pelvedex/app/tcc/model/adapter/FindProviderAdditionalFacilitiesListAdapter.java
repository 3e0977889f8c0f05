/*
 * Supplies list rows for AssociatedDetails items, each showing the provider entry's name, a
 * space-joined address, a formatted phone number and a distance in miles. getView inflates a row
 * only when no recycled view is passed, caches its child views in a ListItem stored as the view's
 * tag, and then rebinds every field on each call. Tapping the phone number opens the dialer with
 * that entry's unformatted number. The type given at construction picks a green or orange scheme
 * for the phone text and row background; any other value applies neither.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.AssociatedDetails;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.ArrayList;

public class FindProviderAdditionalFacilitiesListAdapter extends BaseAdapter {
	
	private final Context context;
	private final ArrayList<AssociatedDetails> findProvidersFacilities; 
	/**
	 * Compared with FROM_PROVIDER and FROM_PHYSICIAN in getView to choose the color scheme of each
	 * row.
	 */
	private final int type;
	public final static int FROM_PROVIDER = 1002;
	public final static int FROM_PHYSICIAN = 1003;
	
	public FindProviderAdditionalFacilitiesListAdapter(Context context, ArrayList<AssociatedDetails> res, int type) {
		this.context = context;
		findProvidersFacilities = res;
		this.type = type;
	}
	
	public int getCount() {
		return findProvidersFacilities.size();
	}
	
	public Object getItem(int Position) {
		return findProvidersFacilities.get(Position);
	}
	
	/**
	 * Row ids are simply the positions.
	 */
	public long getItemId(int Position) {
		return Position;
	}
	
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		final AssociatedDetails findProviderList = findProvidersFacilities.get(position);
		
		ListItem listItem = null;
		if (convertView == null) {
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity or this throws ClassCastException; passing the parent with false
			// gives the row the parent's layout params without attaching it.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.urgent_care_current_location_row, viewgroup, false);
			listItem = new ListItem();
			listItem.textViewTitle = (TextView)convertView.findViewById(R.id.textView_urgent_care_title);
			listItem.textViewAddress = (TextView)convertView.findViewById(R.id.textView_urgent_care_address);
			listItem.textViewNumber = (TextView)convertView.findViewById(R.id.textView_urgent_care_phonenumber);
			listItem.textViewDistance = (TextView)convertView.findViewById(R.id.textView_urgent_care_result_in_network_centers);
			listItem.imageViewCall = (ImageView)convertView.findViewById(R.id.imageView_urgent_care_call);
			listItem.imageViewDisclosure = (ImageView)convertView.findViewById(R.id.imageView2);
			convertView.setTag(listItem);
		} else {
			listItem  = (ListItem)convertView.getTag();
		}		

		listItem.textViewTitle.setText(findProviderList.getProviderEntry().getProviderName());
		
		// The five parts are joined with single spaces and no checks, so an empty second address
		// line leaves a double space and a null part appears as the word "null".
		String providerAddress = findProviderList.getProviderEntry().getProviderAddress1() + " " +
	 findProviderList.getProviderEntry().getProviderAddress2() + " " +
	 findProviderList.getProviderEntry().getProviderCity() + " " +
	 findProviderList.getProviderEntry().getProviderState() + " " +
	 findProviderList.getProviderEntry().getProviderZipCode();		
		
		listItem.textViewAddress.setText(providerAddress);
		
		listItem.textViewNumber.setText(StringUtil.formatPhoneNumber(findProviderList.getProviderEntry().getProviderPhoneNumber()));
		listItem.textViewDistance.setText(findProviderList.getProviderEntry().getDistance() + " mi");
		
		// A new listener replaces the old one on every bind, so a recycled row always dials the
		// item it currently shows, captured through the final findProviderList.
		listItem.textViewNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uri = "tel:"+ findProviderList.getProviderEntry().getProviderPhoneNumber();
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
				context.startActivity(i);
			}
		});
		// The call icon and disclosure arrow are hidden on every row; INVISIBLE still keeps the
		// arrow's space in the layout.
		listItem.imageViewCall.setVisibility(View.GONE);
		listItem.imageViewDisclosure.setVisibility(View.INVISIBLE);
		if(type == FROM_PROVIDER) {
			try{
				// The parser is closed in finally even when parsing fails, and any exception from
				// loading or parsing falls through to the single fallback color below.
				XmlResourceParser xrp = context.getResources().getXml(R.drawable.text_color_green_dark_gray_drawable);
				try {
					ColorStateList csl = ColorStateList.createFromXml(context.getResources(), xrp);
					listItem.textViewNumber.setTextColor(csl);
				} finally {
					xrp.close();
				}
			} catch (Exception e) {
				// The fallback is a plain color, so the phone text then has no separate pressed or
				// focused color.
				listItem.textViewNumber.setTextColor(context.getResources().getColor(R.color.ge_green));
			}
			convertView.setBackgroundResource(R.drawable.list_background_green);
		} else if(type == FROM_PHYSICIAN) {
			try{
				XmlResourceParser xrp = context.getResources().getXml(R.drawable.text_color_orange_dark_gray_drawable);
				try {
					ColorStateList csl = ColorStateList.createFromXml(context.getResources(), xrp);
					listItem.textViewNumber.setTextColor(csl);
				} finally {
					xrp.close();
				}
			} catch (Exception e) {
				listItem.textViewNumber.setTextColor(context.getResources().getColor(R.color.ge_orange));
			}
			convertView.setBackgroundResource(R.drawable.list_background_orange);

		}
		return convertView;
	}
	
	static class ListItem
	{
		TextView textViewTitle;
		TextView textViewAddress;
		TextView textViewNumber;
		TextView textViewDistance;
		ImageView imageViewCall;
		ImageView imageViewDisclosure;
	}
}
