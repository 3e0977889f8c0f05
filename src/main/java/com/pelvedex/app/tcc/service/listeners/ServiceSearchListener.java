/*
 * Relays a service search through BusinessDelegate and turns the network callbacks into progress
 * messages for a caller's Handler. One shared instance from getInstance serves every caller.
 * submitServiceSearch stores the Handler and the ExceptionResponseInterface in fields that the
 * callbacks read, so it must run before any callback arrives, and a later submit hands any pending
 * reply to the newer caller. Each message carries NetworkEngine's current progress and an outcome
 * code: 2000 for progress, 2003 for completion, and 2001 for an error or a malformed URL.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class ServiceSearchListener implements
		INetworkReplyListener {
	private Handler progressHandler;
	private ExceptionResponseInterface activity;
	private static ServiceSearchListener listener = null;

	private ServiceSearchListener() {
	}

	public static ServiceSearchListener getInstance() {
		if (listener == null)
			listener = new ServiceSearchListener();
		return listener;
	}

	public void submitServiceSearch(int method,
			ServicesDTO serviceSearchDTO,
			Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate
				.submitServiceSearch(method, serviceSearchDTO,
						getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						2000);
	}

	@Override
	public void onComplete(BaseResponse response) {
		// The response is stored before 2003 is posted, so a handler reacting to that code can
		// already read it from the receiver.
		activity.setResponse(response);
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						2003);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// The engine is reset before its progress is read, so the 2001 message carries the value
		// after the reset.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						2001);
	}

	@Override
	public void onMalformedUrl(String msg) {
		TruvenLogger.log(TAG, msg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil
				.sendProgressMessage(
						progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						2001);
	}
}
