/*
 * Submits an A-to-Z lookup built from a ServiceDetailDTO through BusinessDelegate and relays the
 * outcome as numbered messages on a Handler. One shared instance keeps the activity and handler
 * from the latest submitAtoZRequest, and the callbacks use them. A callback arriving before any
 * submit would dereference a null activity, and a newer submit redirects the callbacks of an older
 * pending request. Progress sends 5000, success sends 5002 and failures send 5001.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class AtoZServiceListener implements INetworkReplyListener {

	private static AtoZServiceListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;

	public static AtoZServiceListener getInstance() {

		if (listener == null) {
			listener = new AtoZServiceListener();
		}

		return listener;
	}

	private AtoZServiceListener() {
	}

	public void submitAtoZRequest(int method, ServiceDetailDTO serviceDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.aToZSearch(method, serviceDTO, getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5000);
	}

	@Override
	public void onComplete(BaseResponse response) {
		// The response is stored before 5002 goes out, so a handler that reads it from the
		// activity on that message finds it already set.
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5002);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// Both failure paths end with code 5001, but only this one hands the exception to the
		// activity. The engine is reset before that hand-off.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5001);
	}

	@Override
	public void onMalformedUrl(String message) {
		TruvenLogger.log(TAG, message, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5001);
	}
}
