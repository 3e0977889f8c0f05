package com.pelvedex.app.tcc.service;

import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * All classes which must be notified of network-related events must implement
 * this interface.
 * 
 */
public interface INetworkReplyListener {

	/**
	 * Resolves to the interface's fully qualified name, for use as a log tag.
	 */
	public static final String TAG = INetworkReplyListener.class.getCanonicalName();

	/**
	 * This method is invoked to notify network progress.
	 */
	public abstract void onProgress();

	/**
	 * This method is invoked to notify network completion.
	 * 
	 * @param response
	 *            the response
	 */
	public abstract void onComplete(BaseResponse response);

	/**
	 * This method is invoked to notify a malformed URL.
	 * 
	 * @param malformedUrl
	 *            the malformed URL
	 */
	public abstract void onMalformedUrl(String malformedUrl);

	/**
	 * Notified if there is an exception.
	 * 
	 * @param exception
	 */
	public abstract void onError(Exception exception);

}
