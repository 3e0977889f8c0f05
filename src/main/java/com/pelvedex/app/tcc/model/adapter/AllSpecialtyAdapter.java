/*
 * Turns a list of BaseServiceDTO entries into list rows that each show one display name. Rows are
 * inflated from all_specialties_list_row, and recycled rows are reused through a ListItem holder
 * kept in the view tag. The context given to the constructor must be an Activity, because getView
 * casts it to get the layout inflater.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.view.controls.CustomTextView;

import java.util.List;

public class AllSpecialtyAdapter extends BaseAdapter {

	private final List<BaseServiceDTO> allSpecialtyResult;

	private final Context ctx;

	public AllSpecialtyAdapter(Context ctx, List<BaseServiceDTO> allSpecialtyResult) {
		this.ctx = ctx;
		this.allSpecialtyResult = allSpecialtyResult;
	}

	@Override
	public int getCount() {
		return allSpecialtyResult.size();
	}

	@Override
	public Object getItem(int position) {
		return allSpecialtyResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItem listItem;
		// A new row is inflated and its text view is looked up once. A recycled row already
		// carries that holder in its tag, so the lookup is skipped.
		if (convertView == null) {

			convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.all_specialties_list_row, parent, false);

			listItem = new ListItem();
			listItem.textViewSpecialityName = (CustomTextView) convertView
					.findViewById(R.id.textview_all_specialty);

			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		BaseServiceDTO details = allSpecialtyResult.get(position);
		listItem.textViewSpecialityName.setText(details.getDisplayName());

		return convertView;

	}

	static class ListItem {

		CustomTextView textViewSpecialityName;
	}

}
