/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map fragment a layout declares with a fragment tag. Its view is an empty View; its map keeps
 * what it is given and draws nothing.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/**
	 * Gives an empty view, since there is no map to draw.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	/**
	 * @return the map of this fragment, always ready
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
