/*
 * Sends a new favourite-location request through BusinessDelegate and reports its outcome as
 * numbered messages on a Handler, using one shared instance. submitAddLocation must be called
 * first, because it sets the activity and handler that every callback uses, and a later call
 * replaces them for any pending request. Progress sends 7701, success stores the response and then
 * sends 7700, and both failure paths send 7702.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class AddLocationListener implements INetworkReplyListener {

	private static AddLocationListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;


	private AddLocationListener() {
	}

	public static AddLocationListener getInstance() {

		if (listener == null) {
			listener = new AddLocationListener();
		}

		return listener;
	}

	public void submitAddLocation(int method, FavoriteLocationDTO flDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		// Passing getInstance() passes this object, so the callbacks land on the fields just set.
		BusinessDelegate.submitAddNewLocation(method, flDTO, getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7701);
	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7700);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// The activity gets the exception here, but onMalformedUrl sends the same code 7702
		// without one, so the activity sees nothing for a bad URL.
		activity.setException(e);
		NetworkEngine.getInstance().resetEngine();
		// getProgress is read after resetEngine, so the value sent is whatever the reset leaves.
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7702);
	}

	@Override
	public void onMalformedUrl(String message) {
		TruvenLogger.log(TAG, message, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7702);
	}
}
