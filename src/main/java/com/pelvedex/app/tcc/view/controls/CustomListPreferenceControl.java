/*
 * A ListPreference whose row is built from a custom layout showing title, summary and the display
 * entry for the stored value. The display entry is found by matching the stored value against the
 * entry values with getEntryIndex.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

public class CustomListPreferenceControl extends ListPreference {

  private LayoutInflater        mInflater;
  Context                       context;

  public CustomListPreferenceControl(Context context) {

    super(context);
    this.context = context;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * This constructor also sets the inflater that getView uses.
   */
  public CustomListPreferenceControl(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.context = context;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public final View getView(View convertView, ViewGroup parent) {

    // A new row is inflated on every call; convertView is never reused.
    View view = mInflater.inflate(R.layout.layout_custompreference, parent,
        false);
    TextView txtTitle = (TextView) view.findViewById(R.id.pref_title);
    TextView txtSummary = (TextView) view.findViewById(R.id.pref_summary);
    TextView txtValue = (TextView) view.findViewById(R.id.pref_selectedvalue);

    CharSequence title = this.getTitle();
    CharSequence summary = this.getSummary();
    CharSequence value = this.getValue();

    if (title != null)
      txtTitle.setText(title.toString());
    if (summary != null) {
      txtSummary.setVisibility(View.VISIBLE);
      txtSummary.setText(summary.toString());
    } else
      txtSummary.setVisibility(View.GONE);
    
    // The stored value is mapped to its display text; for example, with entry values {"a","b"} and
    // value "b" the index is 1 and entries[1] is shown.
    if (value != null)
      txtValue.setText(this.getEntries()[getEntryIndex(value.toString())]);
    
    return view;
  }

  public final int getEntryIndex(String value) {

    for (int i = 0; i < getEntryValues().length; i++)
      if (getEntryValues()[i].equals(value))
        return i;
    // A value with no match falls back to index 0, so the first entry is shown instead.
    return 0;
  }

}
