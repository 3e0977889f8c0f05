/*
 * Shows saved favorite locations as list rows, each with a display name and a one-line address
 * built from the optional street, city, state and postal code. The list given to the constructor
 * is held by reference, and getCount, getItem and getView all read it directly. Rows use a view
 * holder stored in the row's tag, so a recycled row skips the findViewById lookups.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;

import java.util.ArrayList;

public class FavoriteLocationAdapter extends BaseAdapter{

	
	private final Context context;

	private final ArrayList<FavoriteLocationDTO> favoriteLocationDTO;
	
	  
	public FavoriteLocationAdapter(Context context, ArrayList<FavoriteLocationDTO> favoriteLocationDTO) {
		
		this.context = context;
		
		this.favoriteLocationDTO = favoriteLocationDTO;
	}

	@Override
	public int getCount() {
		
		 
		return favoriteLocationDTO.size();
	}

	@Override
	public Object getItem(int position) {
		
		 
		return favoriteLocationDTO.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		
		 
		// The row position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 
		FavoriteLocationDTO dto = favoriteLocationDTO.get(position);
		 
		ListItem listItem;
		 
		if (convertView == null) {
			
			// The context must be an Activity, since it is cast to one to get its layout inflater.
			LayoutInflater inflator = ((Activity) context).getLayoutInflater();
			 
			convertView = inflator.inflate(R.layout.favorite_location_row, parent, false);
			 
			listItem = new ListItem();
			 
			listItem.textViewName = (TextView) convertView.findViewById(R.id.textview_favorite_location_address_title);
			 
			listItem.textViewAddress = (TextView) convertView.findViewById(R.id.textview_favorite_location_address);
			 
			convertView.setTag(listItem);
			 
		}else {
			 
			// A recycled row already carries its holder from the branch above, so only the text
			// needs rebinding.
			listItem = (ListItem) convertView.getTag();
			 
		}
		
		listItem.textViewName.setText(dto.getDisplayName());
		
		// Separators go only between present parts: a comma before city or state when an earlier
		// part exists, and a space before the postal code. For example, a null street with
		// "Dayton", "OH", "45402" gives "Dayton, OH 45402", a postal code alone gives "45402", and
		// all-null parts give an empty string.
		String address="";
		if(dto.getStreetAddress()!=null){
			
			address+=dto.getStreetAddress();
			
		}
		
		if(dto.getCity()!=null){
			
			if(dto.getStreetAddress()==null){
			
				address=address+dto.getCity();
			
			}
			else{
				
				address+=", "+dto.getCity();
				
			}
			
			
		}
		
		if(dto.getState()!=null){
			
			if(dto.getStreetAddress()==null&&dto.getCity()==null){
			
				address+=dto.getState();
			
			}
			else{
				
				address=address+", "+dto.getState();
				
			}
			
			
		}
		
		if(dto.getPostalCode()!=null){
			
			if(dto.getStreetAddress()==null&&dto.getCity()==null&&dto.getState()==null){
			
				address+=dto.getPostalCode();
			
			}
			else{
				
				address=address+" "+dto.getPostalCode();
				
			}
			
			
		}
		
		listItem.textViewAddress.setText(address);
		
		return convertView;
		
	}
	

	/**
	 * Holder for one row's text views, kept in the row's tag between recycles.
	 */
	static class ListItem {
		 
		TextView textViewName;
		 
		TextView textViewAddress;
		 
		}
	
	
}
