/*
 * Shows a profile's favorite locations as rows with a title, a street line and a city line. The
 * isEditProfile flag chooses between a view mode (no delete, hidden disclosure, visible divider)
 * and an edit mode with the delete and disclosure icons shown. A tap on delete sends a
 * SettingsEvent with type 5001 and the row position through the TCCDispatcher singleton. The list
 * passed in goes to the ArrayAdapter superclass and is also kept in locationDTO, which getCount,
 * getItem and getView read directly.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.SettingsEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;

import java.util.ArrayList;

public class FavoritesLocationAdapter extends ArrayAdapter<FavoriteLocationDTO>{
	
	Context ctx;
    int resourceId;
    ArrayList<FavoriteLocationDTO> locationDTO;
    /**
     * This is a boxed Boolean that is unboxed in getView, so it must be non-null.
     */
    Boolean isEditProfile;
	
    public FavoritesLocationAdapter(Context context, int textViewResourceId, ArrayList<FavoriteLocationDTO> objects,Boolean isEditProfile) {
        super(context, textViewResourceId, objects);
        
        this.ctx = context;
        this.resourceId = textViewResourceId;
        this.locationDTO = objects;
        this.isEditProfile=isEditProfile;
    }
    
    @Override
    public int getCount() {
    	return locationDTO.size();
    }
    
    @Override
    public FavoriteLocationDTO getItem(int position) {
    	return locationDTO.get(position);
    }
    
    @Override
    public long getItemId(int position) {
    	return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ListItem listItem;

		if (convertView == null) {
			
			// The context must be an Activity, since it is cast to one to get its layout inflater,
			// and the row layout is fixed here.
			LayoutInflater inflator = ((Activity) ctx).getLayoutInflater();
			convertView = inflator.inflate(R.layout.settings_profile_location_row, parent, false);
			 
			listItem = new ListItem();
			listItem.deleteButton = (ImageView) convertView.findViewById(R.id.button_delete_location);
			listItem.textViewLocationTitle = (TextView) convertView.findViewById(R.id.textView_location_title);
			listItem.textViewStreet = (TextView) convertView.findViewById(R.id.textView_street);
			listItem.textViewCity = (TextView) convertView.findViewById(R.id.textView_city);
			listItem.disclosure=(ImageView) convertView.findViewById(R.id.imageView_disclosure);
			listItem.divider=convertView.findViewById(R.id.divider_location);
			convertView.setTag(listItem);
			 
		} else {
			 
			listItem = (ListItem) convertView.getTag();
			 
		}
		
		if(!isEditProfile){
			listItem.deleteButton.setVisibility(View.GONE);
			// INVISIBLE keeps the disclosure's space in the layout while GONE would free it, so in
			// view mode the row width stays the same as in edit mode.
			listItem.disclosure.setVisibility(View.INVISIBLE);
			listItem.divider.setVisibility(View.VISIBLE);
			
		}
		else{
			listItem.deleteButton.setVisibility(View.VISIBLE);
			listItem.disclosure.setVisibility(View.VISIBLE);
			listItem.divider.setVisibility(View.INVISIBLE);
			listItem.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		
		listItem.textViewLocationTitle.setText(locationDTO.get(position).getDisplayName());
		// The street line always ends with a comma, and the city line reads "city, state postal",
		// e.g. "Dayton, OH 45402"; a null part appears as the text "null".
		listItem.textViewStreet.setText(locationDTO.get(position).getStreetAddress()+",");
		listItem.textViewCity.setText(locationDTO.get(position).getCity()+", "+locationDTO.get(position).getState()+" "+locationDTO.get(position).getPostalCode());
		
        // This listener is set on every row in both modes, and a view keeps only one click
        // listener, so this is the one a tap reaches. In view mode the button is GONE and cannot
        // be tapped.
        listItem.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			 
			@Override
			public void onClick(View arg0) {
				 
				TCCDispatcher tccDispatcher = TCCDispatcher.getInstance();
				 
				SettingsEvent settingsEvent = new SettingsEvent(SettingsEvent.class.getName());
				settingsEvent.setTypeOfEvent(5001);
				 
				// The row position is captured through the final parameter, so the receiver must
				// resolve it against this same list.
				settingsEvent.setFavouriteLocationDtoPosition(position);
				 
				tccDispatcher.dispatchEvent(settingsEvent);
				 
			}
			 
		});
    
    return convertView; 
    }
    
    /**
     * Holder for one row's views, kept in the row's tag between recycles.
     */
    static class ListItem {
    	TextView textViewLocationTitle;
		TextView textViewStreet;
		TextView textViewCity;
		ImageView deleteButton;
		ImageView disclosure;
		View divider;
    }
}
