package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.UrgentCareFormAddressDTO;

import java.util.ArrayList;

/**
 * The Class UrgentCareFormAddressAdapter.
 */
public class UrgentCareFormAddressAdapter extends BaseAdapter{

	/** The ctx. */
	private final Context ctx;

	/** The urgentcare list form address. */
	private final ArrayList<UrgentCareFormAddressDTO> urgentCareFormAddress;
	
	/**
	 * Expected to be URGENT_CARE, PHYSICIAN or PROVIDER, which picks the red, orange or green
	 * tick. Any other value keeps the layout's default button drawable.
	 */
	private final int type;
	
	/** The URGENT_CARE type. */
	public static final int URGENT_CARE = 1600;
	
	/** The PHYSICIAN. */
	public static final int PHYSICIAN = 1601;
	
	/** The PROVIDER. */
	public static final int PROVIDER = 1602;

	/**
	 * Instantiates a new urgentcare list form address adapter.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param urgentcare
	 *            the urgentcare
	 * @param type
	 *            the address type
	 */
	public UrgentCareFormAddressAdapter(Context ctx, ArrayList<UrgentCareFormAddressDTO> urgentcare, int type) {
		this.ctx = ctx;
		this.urgentCareFormAddress = urgentcare;
		this.type = type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return urgentCareFormAddress.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int pos) {
		return urgentCareFormAddress.get(pos);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UrgentCareFormAddressDTO addressDTO = urgentCareFormAddress.get(position);
		ListItem listItem = null;

		// Inflate the View
		if (convertView == null) {
			// The context must be an Activity. Inflating with a null root drops the row layout's
			// root layout params.
			convertView = ((Activity) ctx).getLayoutInflater().inflate(
					R.layout.urgent_care_form_list_address_row, null);
			listItem = new ListItem();
			// Get reference to TextView
			listItem.textViewAddressType = (TextView) convertView
					.findViewById(R.id.textview_urgent_care_form_address_type);
			listItem.textViewAddress = (TextView) convertView
					.findViewById(R.id.textview_urgent_care_form_address);
			listItem.radioButton = (RadioButton) convertView
					.findViewById(R.id.radio);
			
			// The drawable is set only when a row is inflated. It depends only on the adapter-wide
			// type, so recycled rows already carry the right one.
			switch (this.type) {
			case URGENT_CARE:
				listItem.radioButton.setButtonDrawable(R.drawable.tick_red_drawable);
				break;

			case PHYSICIAN:
				listItem.radioButton.setButtonDrawable(R.drawable.tick_orange_drawable);
				break;

			case PROVIDER:
				listItem.radioButton.setButtonDrawable(R.drawable.tick_green_drawable);
				break;

			default:
				break;
			}
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		// Both texts are rebound on every call because a recycled row still shows the previous
		// address.
		listItem.textViewAddressType.setText(addressDTO.getAddressType());;
		listItem.textViewAddress.setText(addressDTO.getAddress());;
		
		return convertView;
	}

	/**
	 * The Class ListItem.
	 */
	private static class ListItem {

		/** The text view address type. */
		private TextView textViewAddressType;
		
		/** The text view address. */
		private TextView textViewAddress;
		
		/** The Radio Button. */
		private RadioButton radioButton;

		
	}
}
