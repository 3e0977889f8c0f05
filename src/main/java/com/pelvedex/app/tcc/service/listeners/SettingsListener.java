/*
 * Submits either a settings fetch or a settings update through BusinessDelegate and maps the
 * network callbacks to codes on a caller's Handler: 1112 for progress, 1111 for completion, and
 * 1113 for an error or a malformed URL. Both submit methods overwrite the same Handler and
 * ExceptionResponseInterface fields on the one shared instance, and both pass that instance as the
 * reply listener. Fetch and update replies therefore produce identical codes and go to whichever
 * caller submitted last.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class SettingsListener implements
		INetworkReplyListener {

	private ExceptionResponseInterface activity;
	private static SettingsListener listener = null;
	private Handler progressHandler;

	private SettingsListener() {
	}

	public static SettingsListener getInstance() {
		if (listener == null) {
			listener = new SettingsListener();
		}
		return listener;
	}

	public void submitSettingsRequest(int method,
			Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity) {
		this.activity = lclActivity;
		this.progressHandler = lclProgressHandler;
		BusinessDelegate.submitSettingsRequest(method,
				getInstance());
	}

	public void submitUpdateSettingsRequest(int method,
			SettingsResponse settingsResponse,
			Handler lclProgressHandler,
			ExceptionResponseInterface activity) {
		// The parameter shadows the field of the same name, so the this prefix is what makes the
		// assignment reach the field.
		this.activity = activity;
		this.progressHandler = lclProgressHandler;
		BusinessDelegate.submitUpdateSettingsRequest(method,
				settingsResponse, getInstance());

	}

	@Override
	public void onProgress() {
		NetworkUtil
				.sendProgressMessage(progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						1112);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// The engine is reset before its progress is read, so the 1113 message reports the value
		// after the reset.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		NetworkUtil
				.sendProgressMessage(progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						1113);

	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil
				.sendProgressMessage(progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						1111);
	}

	@Override
	public void onMalformedUrl(String msg) {
		TruvenLogger.log(TAG, msg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil
				.sendProgressMessage(progressHandler,
						NetworkEngine.getInstance()
								.getProgress(),
						1113);

	}
}
