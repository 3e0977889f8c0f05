/*
 * A list preference that draws its row from the shared settings layout, showing the title, an
 * optional summary and the display entry that matches the selected value. getView inflates a new
 * row on every call and ignores convertView. A counter shared by all instances decides whether the
 * value comes from the custom value field or from the stored preference value, and getEntryIndex
 * maps that value to its position in the entries.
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

public class SettingsCustomListPreferenceControl extends ListPreference {
    private LayoutInflater mInflater;
    private String mValue;
    private final Context context;
    /**
     * Static, so it is shared by every instance. Only the first getView call across all of them
     * reads getCustomValue; every later call reads getValue.
     */
    public static int count = 0;

    /**
     * Sets up mInflater so that getView works as with the two-argument constructor.
     */
    public SettingsCustomListPreferenceControl(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public SettingsCustomListPreferenceControl(Context context,
                                               AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public String getCustomValue() {
        return mValue;
    }

    /**
     * While mValue is null, the argument is ignored and the stored preference value is copied in
     * instead. Only later calls store the argument. Example: with stored "b", the first call with
     * "a" sets "b", and a second call with "a" sets "a".
     */
    public void setCustomValue(String value) {
        if (this.mValue != null) {
            this.mValue = value;
        } else {
            this.mValue = getValue();
        }
    }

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

        // For example, on the very first row drawn with mValue null, value is null, so the value
        // text is left as the layout has it.
        CharSequence value = null;
        if (count == 0) {
            value = getCustomValue();
            count++;
        } else {
            value = getValue();
        }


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
        if (value != null) {
            // The value is turned into a display entry by its index in the entry values. A value
            // that is not listed shows the first entry.
            txtValue.setText(getEntries()[getEntryIndex(value.toString())]);
        }

        return convertView;
    }

    /**
     * Finds the entry index in the array of entry values equal to the
     * preference value.
     */
    public int getEntryIndex(String mValue) {
        // Returns 0 when nothing matches, so a missing value cannot be told apart from the first
        // entry. A null argument matches nothing.
        int index = 0;

        CharSequence entryValues[] = getEntryValues();
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].equals(mValue)) {
                index = i;
                break;
            }
        }

        return index;
    }
}
