/*
 * Submits deletion of a secondary Profile through BusinessDelegate and reports the result to a
 * Handler as numbered codes. A single shared instance stores the activity and handler passed to
 * submitDeleteSecondaryProfile, and every callback reads them. Submit must therefore come first,
 * and calling it again reroutes the callbacks of any request still pending. Progress sends 5501,
 * completion sends 5500 after storing the response, and failures send 5502.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class DeleteProfileListener implements INetworkReplyListener {

	private static DeleteProfileListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;


	private DeleteProfileListener() {
	}

	public static DeleteProfileListener getInstance() {

		if (listener == null) {
			listener = new DeleteProfileListener();
		}

		return listener;
	}

	public void submitDeleteSecondaryProfile(int method, Profile profile, Handler lclProgressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		// getInstance() returns this object, because no other instance can exist.
		BusinessDelegate.submitDeleteProfileResponse(method, profile, getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5501);
	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5500);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// The activity receives the exception before the engine resets. onMalformedUrl skips that
		// step yet sends the same 5502, so the handler cannot distinguish the two.
		activity.setException(e);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5502);
	}

	@Override
	public void onMalformedUrl(String message) {
		TruvenLogger.log(TAG, message, 7);
		NetworkEngine.getInstance().resetEngine();
		// Progress is read after resetEngine, so the value reflects the reset engine.
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 5502);
	}
}
