/*
 * Requests the service types for one service id through BusinessDelegate and reports the outcome
 * to a caller's Handler. It uses the same codes as ServiceSearchListener: 2000 for progress, 2003
 * for completion, and 2001 for an error or a malformed URL. The single shared instance keeps the
 * latest Handler and ExceptionResponseInterface from submitServiceTypesRequest, and every callback
 * reads them, so a callback that arrives before any submit finds both fields null.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class ServiceTypesListener implements
		INetworkReplyListener {
	private Handler progressHandler;
	private ExceptionResponseInterface activity;
	private static ServiceTypesListener listener = null;

	private ServiceTypesListener() {
	}

	public static ServiceTypesListener getInstance() {
		if (listener == null)
			listener = new ServiceTypesListener();
		return listener;
	}

	public void submitServiceTypesRequest(int method,
			String serviceId,
			Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		// getInstance() yields this same object, because the private constructor is reached only
		// through getInstance.
		BusinessDelegate.getServiceTypes(method, serviceId,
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
		// Unlike onError, this passes nothing to the receiver; the caller learns of the failure
		// only from the 2001 code.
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
