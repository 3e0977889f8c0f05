/*
 * Renders ProviderListDTO search results as rows with the name, the patient's share, specialties
 * and distance in miles. Rows are reused through a ListItem holder stored as the view tag, and
 * every field, including the quality icon, is rewritten on each bind. A numeric liability is shown
 * as a dollar amount, while other text is shown as-is.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSpecialtyDTO;
import com.pelvedex.app.tcc.util.StringUtil;

import java.util.List;

public class FindProviderResultAdpter extends BaseAdapter {
	
	private final Context context;
	private final List<ProviderListDTO> physicianFacilityProviders; 

	
	public FindProviderResultAdpter(Context context, List<ProviderListDTO> res) {
		this.context = context;
		physicianFacilityProviders = res;
	}
	
	public int getCount() {
		return physicianFacilityProviders.size();
	}
	
	public Object getItem(int Position) {
		return physicianFacilityProviders.get(Position);
	}
	
	public long getItemId(int Position) {
		return Position;
	}
	
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		final ProviderListDTO findProviders = physicianFacilityProviders.get(position);
		
		ListItem listItem = null;
		if (convertView == null) {
			// Casting the context to Activity means the adapter must be built with an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.find_provider_result_row, viewgroup, false);
			listItem = new ListItem();
			listItem.textViewName = (TextView)convertView.findViewById(R.id.textView_find_provider_result_row_name);
			listItem.textViewYourShare = (TextView)convertView.findViewById(R.id.textView_find_provider_result_row_your_share);
			listItem.textViewSpeciality = (TextView)convertView.findViewById(R.id.textView_find_provider_result_row_speciality);
			listItem.textViewDistance = (TextView)convertView.findViewById(R.id.textView_find_provider_result_row_distance);
			convertView.setTag(listItem);
		} else {
			listItem  = (ListItem)convertView.getTag();
		}
		
		listItem.textViewName.setText(findProviders.get_name());
		// For example "25" becomes "$25 Your Share", while a value that StringUtil.isNumeric
		// rejects is shown unchanged.
		if(StringUtil.isNumeric(findProviders.getPatientLiability()))
			listItem.textViewYourShare.setText("$" + findProviders.getPatientLiability() + " Your Share");
		else
			listItem.textViewYourShare.setText(findProviders.getPatientLiability());
		StringBuilder sp = new StringBuilder();
		// A null or empty specialty list leaves the builder empty, which clears any specialties
		// left on a recycled row.
		if(findProviders.getProviderSpecialties() != null && findProviders.getProviderSpecialties().size() > 0){
			for(int i = 0; i <findProviders.getProviderSpecialties().size(); i++){
				sp.append(findProviders.getProviderSpecialties().get(i).getSpecialty());
				// The newline goes only between entries, so "A", "B" and "C" become three lines
				// with no trailing break.
				if(i <  findProviders.getProviderSpecialties().size() -1 )
				sp.append("\n");
			}
		}
		listItem.textViewSpeciality.setText(sp.toString());
		listItem.textViewDistance.setText(findProviders.get_distance() + " mi");
		// A rating above 0 puts the quality icon right of the name; otherwise the icon is cleared
		// so a recycled row doesn't keep it.
		if(findProviders.getQualityRating() > 0){
			listItem.textViewName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.quality_icon, 0);
		}else{
			listItem.textViewName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}
	
	static class ListItem
	{
		TextView textViewName;
		TextView textViewYourShare;
		TextView textViewSpeciality;
		TextView textViewDistance;
	}
}
