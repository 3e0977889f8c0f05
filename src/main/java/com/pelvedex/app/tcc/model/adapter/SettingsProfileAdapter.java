/*
 * Shows a list of Profile rows and marks one of them as active. A row is active when its position
 * equals activeProfilePosition: its radio button is checked and its status text is visible. All
 * other rows are unchecked and their status text is hidden. Rows are inflated from the layout id
 * given to the constructor and reuse a ListItem holder kept in the view tag. Setting the active
 * position does not redraw rows itself; rows already on screen change only when getView is called
 * for them again.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.Profile;

import java.util.List;

public class SettingsProfileAdapter extends ArrayAdapter<Profile> {

    /* The ctx. */
    private final Context ctx;

    /** The profiles. */
    private final List<Profile> profiles;

    /**
     * resourceId is the row layout inflated in getView. pos is overwritten with each position
     * passed to getView, so it holds the most recently bound row, not a selection.
     */
    int resourceId, pos;

    /**
     * This starts at 0, so the first row is active until it is set. A value matching no position
     * leaves every row unchecked.
     */
    public int activeProfilePosition;

    public int getActiveProfilePosition() {
        return activeProfilePosition;
    }

    public void setActiveProfilePosition(int activeProfilePosition) {
        this.activeProfilePosition = activeProfilePosition;
    }
    /**
     * Instantiates a new settings profile adapter.
     *
     * @param ctx           the ctx
     * @param resourceId    the row layout resource
     * @param profiles the profiles
     */

    public SettingsProfileAdapter(Context ctx, int resourceId, List<Profile> profiles) {
        // The same list goes to ArrayAdapter, but getCount and getItem below read profiles
        // directly.
        super(ctx, resourceId, profiles);
        this.ctx = ctx;
        this.profiles = profiles;
        this.resourceId = resourceId;
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Profile getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ListItem listItem = null;
        pos = position;
        // Inflate the View
        if (convertView == null) {
            listItem = new ListItem();
            LayoutInflater vi = ((Activity) ctx).getLayoutInflater();
            // Inflating against parent without attaching gives the row the parent's layout params;
            // the holder lookups follow.
            convertView = vi.inflate(resourceId, parent, false);

            // The name, status and radio views are looked up inside this RelativeLayout, so the
            // layout must contain R.id.relativeLayout.
            listItem.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);

            // Get reference to TextView
            listItem.name = (TextView) listItem.relativeLayout.findViewById(R.id.textView_Name);
            listItem.status = (TextView) listItem.relativeLayout.findViewById(R.id.textView_Status);
            listItem.statusRadio = (RadioButton) listItem.relativeLayout.findViewById(R.id.radioButton_Status);

            convertView.setTag(listItem);
        } else {
            listItem = (ListItem) convertView.getTag();
        }

        listItem.name.setText(profiles.get(position).getProfileName());
        // Both branches set the checked state and the visibility, so a recycled row never keeps
        // the previous row's marking. For example, with an active position of 2, row 2 is checked
        // with status shown, and rows 0 and 1 are unchecked with status gone.
        if(position == this.activeProfilePosition) {
            listItem.statusRadio.setChecked(true);
            listItem.status.setVisibility(View.VISIBLE);
        }
        else {
            listItem.statusRadio.setChecked(false);
            listItem.status.setVisibility(View.GONE);
        }

        return convertView;
    }


    static class ListItem {

        RelativeLayout relativeLayout;

        TextView name;
        TextView status;
        RadioButton statusRadio;
    }
}
