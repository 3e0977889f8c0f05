/*
 * Turns a list of ServiceDetailDTO entries into an A-to-Z list with fast-scroll sections. The
 * constructor builds alphaIndexer, which maps each title's first character to the earliest
 * position holding it, and sorts those characters into sections. getPositionForSection resolves a
 * section back through alphaIndexer. getView shows a letter header only where a row's upper-cased
 * first character differs from the previous row's, so headers group correctly only when the list
 * is sorted by title.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class CostCalcSectionedAdapter extends BaseAdapter implements SectionIndexer{
	private final Context ctx;
	private final ArrayList<ServiceDetailDTO> serviceDetailsTotal;
	private final HashMap<String, Integer> alphaIndexer;
	/**
	 * Holds the sorted first characters, in String order, which puts upper-case letters before
	 * lower-case ones. It stays null when the constructor receives a null list.
	 */
	String[] sections;
	private TextView textView;
	
	public CostCalcSectionedAdapter(Context context, ArrayList<ServiceDetailDTO> serviceDetailsTotal) {
		this.ctx = context;
		this.serviceDetailsTotal = serviceDetailsTotal;
		alphaIndexer = new HashMap<String, Integer>();
		if(serviceDetailsTotal!=null) {
			// Iterating backwards leaves each first letter mapped to its earliest position
			int size = serviceDetailsTotal.size();
			for  (int x = (size -1); x>=0;x--) {
				String element = serviceDetailsTotal.get(x).getTitle();
				// For titles Apple, Avocado, Beet, the loop stores B→2, then A→1, then A→0, giving
				// sections [A, B]. Every title must be non-empty, because substring(0, 1) throws
				// on an empty string.
				alphaIndexer.put(element.substring(0, 1), x);
			}
			Set<String> keys = alphaIndexer.keySet();
			Iterator<String> it = keys.iterator();
			ArrayList<String> keyList = new ArrayList<String>();
			while (it.hasNext()) {
				String Key = it.next();
				keyList.add(Key);
			}
			Collections.sort(keyList);
			sections = new String[keyList.size()];
			keyList.toArray(sections);
		}
	}
	@Override
	public int getCount() {
		return this.serviceDetailsTotal.size();
	}

	@Override
	public Object getItem(int position) {
		return this.serviceDetailsTotal.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListItem listItem;
		ServiceDetailDTO serviceDetailDTO = serviceDetailsTotal.get(position);
		
		if (convertView == null) {
			convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.atoz_list_row, null);

			listItem = new ListItem();
			listItem.textViewSectionLabel = (TextView) convertView.findViewById(R.id.az_section_label);
			listItem.textViewTitle = (TextView) convertView.findViewById(R.id.az_title_txt);
			listItem.textViewDescription = (TextView) convertView.findViewById(R.id.az_desc_txt);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// desc takes priority. description is the fallback when desc is null or empty.
		if(serviceDetailDTO.getDesc() == null || serviceDetailDTO.getDesc().equals("")){
			listItem.textViewDescription.setText(serviceDetailDTO.getDescription());
		}else {			
			listItem.textViewDescription.setText(serviceDetailDTO.getDesc());
		}
		
		String label = serviceDetailDTO.getTitle();
		
		// The comparison uses upper-cased first characters, so titles starting with a and A share
		// one header.
		char firstChar = label.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
		
		// The first row always shows its letter, and later rows compare with the previous title.
		// With Apple, Avocado, Beet, the header shows on rows 0 and 2 and is hidden on row 1.
		// Setting GONE explicitly matters because a recycled row may still show a header from
		// earlier use.
		if (position == 0) {
			listItem.textViewSectionLabel.setText(label.substring(0, 1).toUpperCase());
			listItem.textViewSectionLabel.setVisibility(View.VISIBLE);
		} else {
			
			ServiceDetailDTO preServiceDetailDTO = serviceDetailsTotal.get(position-1);
			String preLabel = preServiceDetailDTO.getTitle();
			char preFirstChar = preLabel.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
			
			if (firstChar != preFirstChar) {
				listItem.textViewSectionLabel.setText(label.substring(0, 1).toUpperCase());
				listItem.textViewSectionLabel.setVisibility(View.VISIBLE);
			} else {
				listItem.textViewSectionLabel.setVisibility(View.GONE);
			}
		}
		
		listItem.textViewTitle.setText(label);

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		String letter;
		int position = 0;
		// A section index past the end returns position 0 instead of reading beyond the array.
		if(sections.length > section){
			letter = this.sections[section];
			position = alphaIndexer.get(letter);
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
	
	private static class ListItem {
		private TextView textViewTitle;
		private TextView textViewCode;
		private TextView textViewDescription;
		private TextView textViewSectionLabel;
	}

}
