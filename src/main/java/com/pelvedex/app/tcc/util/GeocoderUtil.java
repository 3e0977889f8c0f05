package com.pelvedex.app.tcc.util;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;

/**
 * This class is used to geocoder Background process. GeocoderUtil class as use
 * to run GeoCoderLocationUtil in background, it extends AsyncTask class, which
 * provides a background thread to perform task. After performing background
 * thread task, it sends back the message to UI thread.
 */
public class GeocoderUtil extends AsyncTask<String, Void, Message> {

	/** The geocoder handler. */
	private final Handler geocoderHandler;

	/**
	 * Instantiates a new geocoder util.
	 * 
	 * @param geocoderHandler
	 *            the geocoder handler
	 */
	public GeocoderUtil(final Handler geocoderHandler) {
		this.geocoderHandler = geocoderHandler;

	}

	/**
	 * Runs on a worker thread. Only params[0] is read, so at least one URL must be passed or the
	 * array access throws.
	 */
	@Override
	protected final Message doInBackground(String... params) {

		String urlPath = params[0];

		// get the Geocoder Address Information
		final GeocoderAddressDTO geoCoderAddressDto = GeoCoderLocationUtil
				.getInstance().getUserGeoCoderLocation(urlPath);

		// A message is always returned, never null, so onPostExecute always delivers one to the
		// handler.
		final Message msg = Message.obtain();

		if (geoCoderAddressDto != null) {
			msg.what = IntegerUtil.GEOCODER_SUCCESS;

			final Bundle bundle = new Bundle();
			// The receiving handler must read the address under this same "addressObject" key.
			bundle.putParcelable("addressObject", geoCoderAddressDto);
			msg.setData(bundle);

		} else {
			// No bundle is attached on error, so the handler must check what before reading data.
			msg.what = IntegerUtil.GEOCODER_ERROR;

		}
		return msg;
	}

	/**
	 * Runs on the UI thread, so the handler is reached from there rather than from the worker
	 * thread.
	 */
	@Override
	protected final void onPostExecute(final Message result) {
		super.onPostExecute(result);

		// send the message
		geocoderHandler.sendMessage(result);
	}

}
