/*
 * A preference whose row shows its title, an optional summary and a free-text value held in
 * mValue. setValue only stores the text; it appears the next time getView draws the row, which
 * also passes it to setDefaultValue. The click handler only logs and does not consume the click.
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
import com.pelvedex.app.tcc.util.TruvenLogger;

public class SettingsCustomPreferenceControl extends Preference implements
        Preference.OnPreferenceClickListener {
    private LayoutInflater mInflater;
    /**
     * Set only through setValue and never persisted here. A null value draws as empty text.
     */
    private String mValue;
    Context context;

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public SettingsCustomPreferenceControl(Context context) {
        super(context);
    }

    public SettingsCustomPreferenceControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public CharSequence getTitle() {
        return super.getTitle();
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    public CharSequence getSummary() {
        return super.getSummary();
    }

    public void setSummary(CharSequence summary) {
        super.setSummary(summary);
    }

    /**
     * Inflates a new row on each call and ignores convertView, so a value change shows only when
     * the row is requested again.
     */
    @Override
    public View getView(View convertView, ViewGroup parent) {

        // Sets the layout
        convertView = mInflater.inflate(
                R.layout.settings_custom_preference_layout, parent, false);

        TextView txtTitle = (TextView) convertView
                .findViewById(R.id.textview_settings_title);
        TextView txtSummary = (TextView) convertView
                .findViewById(R.id.textview_settings_summary);
        TextView txtValue = (TextView) convertView
                .findViewById(R.id.textview_settings_selectedvalue);

        // Retrieves the preference info
        CharSequence title = getTitle();
        CharSequence summary = getSummary();
        CharSequence value = mValue;

        // Sets the title if set in xml
        if (title != null) {
            txtTitle.setText(title.toString());
        }

        // Sets the summary if set in xml, else hides the summary
        if (summary != null) {
            txtSummary.setVisibility(View.VISIBLE);
            txtSummary.setText(summary.toString());
        } else {
            txtSummary.setVisibility(View.GONE);
        }

        // Sets the value
        if (txtValue != null) {
            txtValue.setText(value);
            this.setDefaultValue(value);
        }

        return convertView;
    }

    /**
     * Returning false lets the preference's default click handling continue.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        TruvenLogger.println("The preference Is clicked");
        return false;
    }

}
