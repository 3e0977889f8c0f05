/*
 * Forwards an urgent care search, described by a GeneralEstimateDTO, through BusinessDelegate and
 * reports the outcome to a caller's Handler. The codes are 9000 for progress, 9002 for completion,
 * and 9001 for an error or a malformed URL. The shared instance keeps the Handler and
 * ExceptionResponseInterface from the last submitUrgentCareRequest call, and the callbacks read
 * those fields. So the submit must come first, and a newer submit takes over any reply still
 * pending.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class UrgentCareListener implements
		INetworkReplyListener {
	private ExceptionResponseInterface activity;
	private static UrgentCareListener listener = null;
	private Handler progressHandler;

	private UrgentCareListener() {
	}

	public static UrgentCareListener getInstance() {
		if (listener == null)
			listener = new UrgentCareListener();
		return listener;
	}

	/**
	 * Submits an urgent care search request.
	 * 
	 */
	public void submitUrgentCareRequest(int method,
			GeneralEstimateDTO inDto,
			Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity) {
		this.activity = lclActivity;
		this.progressHandler = lclProgressHandler;
		BusinessDelegate.submitUrgentCareSearch(method, inDto,
				getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						9000);

	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						9001);
	}

	@Override
	public void onComplete(BaseResponse response) {
		// The response is stored on the receiver before 9002 is posted, so code handling that
		// message can read it.
		activity.setResponse(response);
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						9002);
	}

	@Override
	public void onMalformedUrl(String msg) {
		// Logs the message and resets the engine but, unlike onError, stores nothing on the
		// receiver, so only the 9001 code signals the failure.
		TruvenLogger.log(TAG, msg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						9001);

	}
}
