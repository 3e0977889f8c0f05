/*
 * Shows a table of services, one row per UrgentCareWhyUseDTO. Each row shows the service name, the
 * urgent care cost and the emergency room cost, each cost prefixed with "$". A new row is inflated
 * on every getView call; the recycled convertView is not used, so no holder is needed. The context
 * must be an Activity, because the inflater is taken from it by a cast.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;

import java.util.ArrayList;

/**
 * The Class UrgentCareWhyUseAdapter.
 */
public class UrgentCareWhyUseAdapter extends BaseAdapter {

    /** The ctx. */
    private final Context ctx;

    /** The urgentcare list items. */
    private final ArrayList<UrgentCareWhyUseDTO> urgentcare;

    /**
     * Instantiates a new urgentcare list adapter.
     * 
     * @param ctx
     *            the ctx
     * @param urgentcare
     *            the urgentcare
     */
    public UrgentCareWhyUseAdapter(Context ctx, ArrayList<UrgentCareWhyUseDTO> urgentcare) {
        this.ctx = ctx;
        // The list is kept by reference; the row count and every row read it as it is at draw
        // time.
        this.urgentcare = urgentcare;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return urgentcare.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int pos) {
        return urgentcare.get(pos);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UrgentCareWhyUseDTO url = urgentcare.get(position);

        // A fresh view is inflated on each call with no parent, and convertView is ignored.
        View view = ((Activity) ctx).getLayoutInflater().inflate(R.layout.urgent_care_why_use_row,
                null);

        TextView textViewServiceName = (TextView) view
                .findViewById(R.id.textView_urgentcare_whyuse_serviceName);

        TextView textViewServiceUrgentCare = (TextView) view
                .findViewById(R.id.textView_urgentcare_whyuse_urgentCare);

        TextView textViewServiceEmergencyRoom = (TextView) view
                .findViewById(R.id.textView_urgentcare_whyuse_emergencyRoom);

        textViewServiceName.setText(url.getServiceName());
        // Both cost lines go through getServiceCost().getYourCost(), so each DTO needs both
        // objects present. An urgent care cost of 50 reads "$50".
        textViewServiceUrgentCare.setText("$" + url.getServiceCost().getYourCost().getUrgentCare());
        textViewServiceEmergencyRoom.setText("$" + url.getServiceCost().getYourCost()
                .getEmergencyRoom());

        return view;
    }

}
