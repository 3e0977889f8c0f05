/*
 * Turns TopicDetail entries into the same A-to-Z row layout with fast-scroll sections. The
 * constructor records each title's first character at its earliest position in alphaIndexer and
 * stores the sorted characters in sections. getSections returns that array, and
 * getPositionForSection maps an entry back to a position. getView inflates or recycles
 * atoz_list_row through a ListItem holder. It shows a letter header only where the upper-cased
 * first character changes from the row before, so grouping depends on the list being sorted by
 * title.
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
import com.pelvedex.app.tcc.model.response.TopicDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class CostCalcServiceTypeSectionedAdapter extends BaseAdapter implements SectionIndexer{
	private final Context ctx;
	private final List<TopicDetail> serviceDetailsTotal;
	private final HashMap<String, Integer> alphaIndexer;
	/**
	 * Null if the constructor got a null list. Otherwise it holds one entry per distinct first
	 * character, in String order, for example B before a.
	 */
	String[] sections;
	private TextView textView;
	
	public CostCalcServiceTypeSectionedAdapter(Context context, List<TopicDetail> serviceDetailsTotal) {
		this.ctx = context;
		this.serviceDetailsTotal = serviceDetailsTotal;
		alphaIndexer = new HashMap<String, Integer>();
		if(serviceDetailsTotal!=null) {
			// Iterating backwards leaves each first letter mapped to its earliest position
			int size = serviceDetailsTotal.size();
			for  (int x = (size -1); x>=0;x--) {
				String element = serviceDetailsTotal.get(x).getTitle();
				// Titles Cat, Dog, Dove map to C→0 and D→1, because the later put for index 1
				// overwrites the one for index 2. An empty title would make substring(0, 1) throw.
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
		TopicDetail serviceDetailDTO = serviceDetailsTotal.get(position);
		
		if (convertView == null) {
			// Inflating with a null parent drops the root layout params from the XML. The holder
			// saves repeated findViewById calls on recycled rows.
			convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.atoz_list_row, null);

			listItem = new ListItem();
			listItem.textViewSectionLabel = (TextView) convertView.findViewById(R.id.az_section_label);
			listItem.textViewTitle = (TextView) convertView.findViewById(R.id.az_title_txt);
			listItem.textViewDescription = (TextView) convertView.findViewById(R.id.az_desc_txt);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// Only getDesc is shown, with no fallback to another field.
		listItem.textViewDescription.setText(serviceDetailDTO.getDesc());
		
		String label = serviceDetailDTO.getTitle();
		
		char firstChar = label.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
		
		if (position == 0) {
			listItem.textViewSectionLabel.setText(label.substring(0, 1).toUpperCase());
			listItem.textViewSectionLabel.setVisibility(View.VISIBLE);
		} else {
			
			TopicDetail preServiceDetailDTO = serviceDetailsTotal.get(position-1);
			String preLabel = preServiceDetailDTO.getTitle();
			char preFirstChar = preLabel.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
			
			// With Cat, Dog, Dove, row 1 shows D and row 2 hides its header. Hiding the header
			// explicitly clears any header left on a recycled row.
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
		// Any section index at or beyond the section count resolves to position 0.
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
