/*
 * Lists health topics with alphabetical section labels and implements SectionIndexer so a
 * fast-scroll list can jump to a letter. The constructor maps each title's first character to the
 * lowest position that starts with it, then sorts those characters into the sections array.
 * getView shows a row's label only when its uppercased first letter differs from the previous
 * row's, so labels appear once per letter only when titles are grouped by first letter. Index keys
 * use the raw first character, so "a" and "A" form separate sections even though row labels
 * compare uppercased letters.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.HealthTopicDetailDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class HealthTopicDetailAdapter extends BaseAdapter implements SectionIndexer  {
	
	private final Context ctx;
	private final ArrayList<HealthTopicDetailDTO> healthTopics;
	/**
	 * Maps a first character to the smallest position whose title starts with it.
	 */
	private final HashMap<String, Integer> alphaIndexer;
	/**
	 * The distinct first characters in sorted order, returned by getSections.
	 */
	String[] sections;
	
	public HealthTopicDetailAdapter(Context context, ArrayList<HealthTopicDetailDTO> res) {
		ctx = context;
		healthTopics = res;
		alphaIndexer = new HashMap<String, Integer>();
		int size = healthTopics.size();
		// Walking from the end lets earlier positions overwrite later ones; titles "Acne",
		// "Allergy", "Back" give A to 0 and B to 2. An empty title makes substring(0, 1) throw.
		for(int i= size-1; i>=0;i--)
		{
			String element = healthTopics.get(i).getTitle();
			alphaIndexer.put(element.substring(0, 1), i);
		}
		Set<String> e = alphaIndexer.keySet();
		Iterator<String> it = e.iterator(); 
		//use hasNext() and next() methods of Iterator to iterate through the elements
		ArrayList<String> keyList = new ArrayList<String>();
		while(it.hasNext())
		{
			String Key = it.next();
			keyList.add(Key); 
		}
		
		// Natural String order, so uppercase letters sort before lowercase ones.
		Collections.sort(keyList);
		sections = new String[keyList.size()]; // section headings
		keyList.toArray(sections);
	}
	
	public int getCount() {
		return healthTopics.size();
	}
	
	public Object getItem(int Position) {
		return healthTopics.get(Position);
	}
	
	public long getItemId(int Position) {
		// Every row reports id 0.
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		final HealthTopicDetailDTO details = healthTopics.get(position);
		
		ListItem listItem = null;
		if (convertView == null) {
			// Inflating with a null parent drops the root layout params declared in the row XML.
			convertView = ((Activity) ctx).getLayoutInflater().inflate(R.layout.atoz_list_row, null);
			listItem = new ListItem();
			listItem.textViewSectionLabel = (TextView)convertView.findViewById(R.id.az_section_label);
			listItem.textViewTitle = (TextView)convertView.findViewById(R.id.az_title_txt);
			listItem.textViewDescription = (TextView)convertView.findViewById(R.id.az_desc_txt);
			convertView.setTag(listItem);
		} else {
			listItem  = (ListItem)convertView.getTag();
		}
		listItem.textViewTitle.setText(details.getTitle());
		listItem.textViewDescription.setText(details.getDesc());
		
		String label = details.getTitle();
		// An empty title makes charAt(0) throw here.
		char firstChar = label.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
		// The first row always shows its label since there is no previous row to compare with.
		if (position == 0) {
			listItem.textViewSectionLabel.setText(label.substring(0, 1).toUpperCase(Locale.US));
			listItem.textViewSectionLabel.setVisibility(View.VISIBLE);
		} else {
			// Show the section label only where the first letter changes
			HealthTopicDetailDTO details1 = healthTopics.get(position - 1);
			String preLabel = details1.getTitle();
			char preFirstChar = preLabel.toUpperCase(new Locale(Locale.ENGLISH.getDisplayName())).charAt(0);
			// For example "Acne" followed by "allergy" gives 'A' for both, so the second row's
			// label is GONE and takes no space.
			if (firstChar != preFirstChar) {
				listItem.textViewSectionLabel.setText(label.substring(0, 1).toUpperCase(Locale.US));
				listItem.textViewSectionLabel.setVisibility(View.VISIBLE);
			} else {
				listItem.textViewSectionLabel.setVisibility(View.GONE);
			}
		}
		
		listItem.textViewTitle.setText(label);
		
		return convertView;
	}
	
	private static class ListItem
	{
		private TextView textViewCode;
		private TextView textViewSectionLabel;
		private TextView textViewTitle;
		private TextView textViewDescription;
	
	}

	@Override
	public int getPositionForSection(int section) {
		// The section index selects a letter, and the stored Integer is unboxed as the first
		// position for that letter.
		String letter = sections[section];
		 
		return (alphaIndexer.get(letter));
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

  

}
