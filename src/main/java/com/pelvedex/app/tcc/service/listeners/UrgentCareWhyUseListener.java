/*
 * Sends the urgent care why-use request through BusinessDelegate and signals the caller's Handler
 * with NetworkEngine's progress. The codes are 9100 for progress, 9102 for completion, and 9101
 * for an error or a malformed URL. As with the other reply listeners, one shared instance holds
 * the Handler and ExceptionResponseInterface set by the latest submit, and the callbacks depend on
 * those fields being set first.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;

/**
 * 
 * This is the Listener notified about the service call for the
 * "why use urgent care" request.
 * 
 */
public final class UrgentCareWhyUseListener implements INetworkReplyListener {
	private ExceptionResponseInterface activity;
	private static UrgentCareWhyUseListener listener = null;
	private Handler progressHandler;

	private UrgentCareWhyUseListener() {
	}

	public static UrgentCareWhyUseListener getInstance() {
		if (listener == null)
			listener = new UrgentCareWhyUseListener();
		return listener;
	}

	/**
	 * Submits the "why use urgent care" request to the backend
	 * 
	 */
	public void submitUrgentCareWhyUseRequest(int method,
			UrgentCareWhyUseDTO urgentWhyUseDTO,
			Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitUrgentCareWhyUseRequest(method, urgentWhyUseDTO,
				getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(
				progressHandler,
				NetworkEngine.getInstance().getProgress(),
				9100);

	}

	@Override
	public void onError(Exception e) {
		// Unlike the other listeners' error paths, this logs nothing. The engine is reset and the
		// exception handed to the receiver before 9101 is posted, so the handler can read the
		// stored exception.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		NetworkUtil.sendProgressMessage(
				progressHandler,
				NetworkEngine.getInstance().getProgress(),
				9101);
	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(
				progressHandler,
				NetworkEngine.getInstance().getProgress(),
				9102);
	}

	@Override
	public void onMalformedUrl(String msg) {
		// A malformed URL resets the engine and posts 9101 without storing any exception on the
		// receiver.
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(
				progressHandler,
				NetworkEngine.getInstance().getProgress(),
				9101);

	}
}
