/*
 * Shows physician search results as rows with the name, the distance in miles and the specialties
 * one per line. A quality icon appears beside the name when the rating is above zero. The list
 * given to the constructor is held by reference, and addData appends to it in place for paging;
 * the caller must then notify the adapter so the list view redraws. Rows reuse a view holder kept
 * in each row's tag.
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
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.dto.ProviderSpecialtyDTO;

import java.util.List;

public class FindPhysicianResultAdapter extends BaseAdapter {
	 
	private final Context context;
	 
	private final List<ProviderSearchResult> listProviderSearchResult;
	 
	public FindPhysicianResultAdapter(Context context, List<ProviderSearchResult> listProviderSearchResult) {
		 
		this.context = context;
		 
		// The same list object is kept, not copied, so it must support addAll for addData to work.
		this.listProviderSearchResult = listProviderSearchResult;
		 
	}

	@Override
	public int getCount() {
		return listProviderSearchResult.size();
	}

	@Override
	public Object getItem(int position) {
		return listProviderSearchResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		 
		ProviderSearchResult providerSearchDto = listProviderSearchResult.get(position);
		 
		ListItem listItem;
		 
		if (convertView == null) {
			 
			// The context must be an Activity, since it is cast to one to get its layout inflater.
			LayoutInflater inflator = ((Activity) context).getLayoutInflater();
			 
			convertView = inflator.inflate(R.layout.find_physician_result_row, parent, false);
			 
			listItem = new ListItem();
			 
			listItem.textViewTitle = (TextView) convertView.findViewById(R.id.textView_find_physician_result_row_title);
			 
			listItem.textViewDistance = (TextView) convertView.findViewById(R.id.textView_find_physician_result_row_distance);
			 
			listItem.textViewSpeciality = (TextView) convertView.findViewById(R.id.textView_find_physician_result_row_speciality);
			 
			convertView.setTag(listItem);
			 
		} else {
			 
			listItem = (ListItem) convertView.getTag();
			 
		}
		 
		listItem.textViewTitle.setText(providerSearchDto.get_name());
		 
		// The distance value is printed as-is followed by " mi", e.g. 3 shows as "3 mi".
		listItem.textViewDistance.setText(providerSearchDto.get_distance() + " mi");
		// Specialties are joined with a newline between items and none after the last, e.g.
		// "Cardiology" and "Pediatrics" give "Cardiology\nPediatrics"; a null or empty list gives
		// an empty string.
		StringBuilder builder=new StringBuilder();
		if(providerSearchDto.getProviderSpecialties()!=null){
			if(providerSearchDto.getProviderSpecialties().size()>0){
				
				for (int i=0;i<providerSearchDto.getProviderSpecialties().size();i++)
				{
					 
					builder.append(providerSearchDto.getProviderSpecialties().get(i).getSpecialty());
					 
					if(i<providerSearchDto.getProviderSpecialties().size()-1)
					{
						 
						builder.append("\n");
						 
					}
					
				}
			
			}
		}
		 
		listItem.textViewSpeciality.setText(builder.toString());
		 
 		// The icon goes in the right drawable slot, and the else branch clears it so that a
 		// recycled row does not keep the previous item's icon.
 		if (providerSearchDto.getQualityRating() > 0) {
 			listItem.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quality_icon, 0);
 		} else {
 			listItem.textViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
 		}
		return convertView;
	}
	
	/**
	 * The new results are appended after the existing ones, so positions already shown keep their
	 * items.
	 */
	public void addData(List<ProviderSearchResult> listProviderSearchResultLoadMore){
		
		listProviderSearchResult.addAll(listProviderSearchResultLoadMore);
		
	}
	
 	static class ListItem {
 		TextView textViewTitle;
		TextView textViewDistance;
		TextView textViewSpeciality;
		
	}
 	
}
