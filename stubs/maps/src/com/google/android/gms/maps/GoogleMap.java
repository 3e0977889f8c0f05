/*
 * Stand-in for the Google Maps Android API v2, written for this project. It has only the members
 * the app calls and draws no map.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its markers, camera, listeners and info window adapter and draws nothing.
 * Camera moves and animations take effect at once.
 */
public final class GoogleMap {

	/**
	 * Told when a marker is tapped.
	 */
	public interface OnMarkerClickListener {
		/**
		 * @param marker the tapped marker
		 * @return true when the tap was handled, false for the map's own handling
		 */
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Told when a marker's info window is tapped.
	 */
	public interface OnInfoWindowClickListener {
		/**
		 * @param marker the marker whose info window was tapped
		 */
		void onInfoWindowClick(Marker marker);
	}

	/**
	 * Supplies the views of the markers' info windows.
	 */
	public interface InfoWindowAdapter {
		/**
		 * @param marker the marker to show a window for
		 * @return the whole window, or null to ask getInfoContents
		 */
		View getInfoWindow(Marker marker);

		/**
		 * @param marker the marker to show a window for
		 * @return the contents of the window, or null for none
		 */
		View getInfoContents(Marker marker);
	}

	/**
	 * Told when a camera animation ends.
	 */
	public interface CancelableCallback {
		/**
		 * Called once the animation is done.
		 */
		void onFinish();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private LatLng cameraTarget;
	private float cameraZoom;

	GoogleMap() {
	}

	/**
	 * @param adapter the adapter that supplies the info windows from now on
	 */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	/**
	 * @param listener the listener told of marker taps
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	/**
	 * @param listener the listener told of info window taps
	 */
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		this.onInfoWindowClickListener = listener;
	}

	/**
	 * Adds a marker; its info window comes from the adapter set when the window is shown.
	 *
	 * @param options where the marker is and its title
	 * @return the new marker
	 */
	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options, m -> infoWindowFor(m));
		markers.add(marker);
		return marker;
	}

	/**
	 * Moves the camera at once.
	 *
	 * @param update the change to make
	 */
	public void moveCamera(CameraUpdate update) {
		if (update.getTarget() != null) {
			cameraTarget = update.getTarget();
		}
		cameraZoom = update.getZoom();
	}

	/**
	 * Makes the change at once, since nothing is drawn, then tells callback it has finished.
	 *
	 * @param update the change to make
	 * @param durationMs how long the animation would last
	 * @param callback told when it ends, or null
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	/**
	 * Not in the real API: what a renderer would draw.
	 *
	 * @return the markers added, oldest first
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	private View infoWindowFor(Marker marker) {
		if (infoWindowAdapter == null) {
			return null;
		}
		final View window = infoWindowAdapter.getInfoWindow(marker);
		return window != null ? window : infoWindowAdapter.getInfoContents(marker);
	}
}
