/*
 * Requests one of several EULA texts through BusinessDelegate and reports the outcome to a Handler
 * with a code that depends on which text was asked for. callGetEULAContent stores the activity,
 * the handler and the method number on the one shared instance, and each callback maps that stored
 * method to its own code. A second call before the first finishes overwrites all three, so the
 * earlier request's callbacks would use the newer method's codes and targets.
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

public final class EULAListener implements INetworkReplyListener {

	private static EULAListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;

	/**
	 * Kept from callGetEULAContent so that each callback can choose its message code. Unlike the
	 * other fields, it also changes which codes are sent.
	 */
	private int method;


	private EULAListener() {
	}

	public static EULAListener getInstance() {

		if (listener == null) {
			listener = new EULAListener();
		}

		return listener;
	}

	public void callGetEULAContent(int lclMethod, Handler lclProgressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		method = lclMethod;
		BusinessDelegate.submitEULARequest(method, getInstance());
	}

	@Override
	public void onProgress() {
		TruvenLogger.println("GET_EULA_CONTENT_PROGRESS");
		// Progress message code depends on which EULA was requested
		int progress = 0;
		// Only 5210, 5310 and 5410 are mapped. For example, method 5310 sends 53102 here, 53101 on
		// completion and 53103 on failure, while any other method sends 0 from every callback.
		if (method == 5210)
			progress = 52102;
		else if (method == 5310)
			progress = 53102;
		else if (method == 5410)
			progress = 54102;
		TruvenLogger.println("progress : " + progress);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), progress);
	}

	@Override
	public void onComplete(BaseResponse response) {
		TruvenLogger.println("GET_EULA_CONTENT_COMPLETE");
		// The response is stored before the completion code is sent, so it is present when the
		// handler receives the code.
		activity.setResponse(response);
		int progress = 0;
		if (method == 5210)
			progress = 52101;
		else if (method == 5310)
			progress = 53101;
		else if (method == 5410)
			progress = 54101;
		TruvenLogger.println("progress : " + progress);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), progress);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.println("GET_EULA_CONTENT_ERROR");
		// The engine is reset before the activity gets the exception, and progress is read
		// afterwards, so the value sent reflects the reset.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(e);
		int progress = 0;
		if (method == 5210)
			progress = 52103;
		else if (method == 5310)
			progress = 53103;
		else if (method == 5410)
			progress = 54103;
		TruvenLogger.println("progress : " + progress);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), progress);
	}

	@Override
	public void onMalformedUrl(String message) {
		// Sends the same codes as onError, but it logs no message and does not inform the
		// activity, so only the handler learns of the failure.
		NetworkEngine.getInstance().resetEngine();
		int progress = 0;
		if (method == 5210)
			progress = 52103;
		else if (method == 5310)
			progress = 53103;
		else if (method == 5410)
			progress = 54103;
		TruvenLogger.println("progress : " + progress);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), progress);
	}
}
