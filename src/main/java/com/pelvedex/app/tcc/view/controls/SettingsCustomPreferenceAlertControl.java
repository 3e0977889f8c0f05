/*
 * A plain preference whose row shows only its title in the shared settings layout, with the
 * summary and value views hidden. Its click handler compares the clicked preference's key against
 * the terms, privacy policy and disclaimer string resources and only logs which one matched.
 * getView uses the inflater created in the constructor that takes attributes.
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

public class SettingsCustomPreferenceAlertControl extends Preference implements
        Preference.OnPreferenceClickListener {
    Context context;
    private LayoutInflater mInflater;

    public SettingsCustomPreferenceAlertControl(Context context) {
        super(context);
    }

    public SettingsCustomPreferenceAlertControl(Context context, AttributeSet attrs) {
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

    /**
     * Inflates a new row on each call and ignores convertView. The summary and value are hidden
     * even if they are set in XML.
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

        // Sets the title if set in xml
        if (title != null) {
            txtTitle.setText(title.toString());
        }

        txtSummary.setVisibility(View.GONE);

        txtValue.setVisibility(View.GONE);
        return convertView;

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The checks run in order, and the first matching key is logged. A key matching none of
        // the three does nothing.
        if (preference
                .getKey()
                .equals(getContext().getResources()
                        .getString(R.string.terms))) {
            TruvenLogger.println("terms is pressed");
        } else if (preference
                .getKey()
                .equals(getContext().getResources()
                        .getString(R.string.privacy_policy))) {
            TruvenLogger.println("Privacy policy clicked");
        } else if (preference
                .getKey()
                .equals(getContext().getResources()
                        .getString(R.string.disclaimer))) {
            TruvenLogger.println("Disclaimer clicked");
        }
        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }

}
