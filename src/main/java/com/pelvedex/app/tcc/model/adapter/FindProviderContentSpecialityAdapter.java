/*
 * Shows specialty names as CheckedTextView rows, reusing recycled rows through a ListItem holder
 * kept in the view tag. The int passed as the constructor's second argument goes both to
 * ArrayAdapter as its resource id and into selectedSpeciality, and the single row whose position
 * equals it is drawn checked.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.pelvedex.app.tcc.R;

import java.util.ArrayList;

public class FindProviderContentSpecialityAdapter extends ArrayAdapter<String> {
	private Context context;
	private ArrayList<String> listSpecialties;
	private int selectedSpeciality;

	public FindProviderContentSpecialityAdapter(Context context, int textviewId,
			ArrayList<String> ListSpecialities) {
		super(context, textviewId, ListSpecialities);
		this.context = context;		
		this.listSpecialties = ListSpecialities;
		// Same value the superclass receives as its resource id; for example 2 checks the third
		// row.
		this.selectedSpeciality = textviewId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			listItem = new ListItem();
			convertView = ((Activity) context).getLayoutInflater().
					inflate(R.layout.find_provider_content_speciality_adapter_layout, parent, false);
			
			listItem.checkTextViewDialog = (CheckedTextView) convertView.findViewById
					 (R.id.textview_findprovidercontentsppecialityadapter_speciality_displayname);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}				
		listItem.checkTextViewDialog.setText(listSpecialties.get(position));

		// Both states are set explicitly because a recycled row still carries the checked state of
		// the item it last showed.
		if (position == selectedSpeciality) {
			listItem.checkTextViewDialog.setChecked(true);
		} else {
			listItem.checkTextViewDialog.setChecked(false);
		}		
		return convertView;
	}

	static class ListItem {		
		CheckedTextView checkTextViewDialog;
	}
}
