/*
 * A Preference drawn with the same custom row layout as the list preference, showing its title,
 * its summary (hidden when null) and a value column. The title and summary overrides only delegate
 * to Preference.
 */
package com.pelvedex.app.tcc.view.controls;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;

public class CustomPreferenceControl extends Preference {

  private LayoutInflater mInflater;
  Context                context;

  public CustomPreferenceControl(Context context) {

    super(context);
    this.context = context;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * Like the single-argument constructor, this sets the inflater that getView uses.
   */
  public CustomPreferenceControl(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.context = context;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * These four overrides add no behaviour of their own; because they are final, subclasses cannot
   * change how the title or summary is read or set.
   */
  @Override
  public final CharSequence getTitle() {

    return super.getTitle();

  }

  @Override
  public final void setTitle(CharSequence title) {

    super.setTitle(title);
  }

  @Override
  public final CharSequence getSummary() {

    return super.getSummary();
  }

  @Override
  public final void setSummary(CharSequence summary) {

    super.setSummary(summary);
  }

  @Override
  public final View getView(View convertView, ViewGroup parent) {

    // A new row is inflated on every call; convertView is never reused.
    View view = mInflater.inflate(R.layout.layout_custompreference, parent,
        false);
    TextView txtTitle = (TextView) view.findViewById(R.id.pref_title);
    TextView txtSummary = (TextView) view.findViewById(R.id.pref_summary);
    TextView txtValue = (TextView) view.findViewById(R.id.pref_selectedvalue);

    CharSequence title = getTitle();
    CharSequence summary = getSummary();
    // The value column always shows this fixed text, whatever the preference stores.
    CharSequence value = "Sample User";

    if (title != null) {
      txtTitle.setText(title.toString());
    }
    // With no summary the summary view is set to GONE, so the row takes no space for it.
    if (summary != null) {
      txtSummary.setVisibility(View.VISIBLE);
      txtSummary.setText(summary.toString());
    } else {
      txtSummary.setVisibility(View.GONE);
    }
    
    if (value != null) {
      txtValue.setText(value);
    }
    
    return view;
  }

}
