/*
 * Submits profile edits through BusinessDelegate and translates the network callbacks into
 * numbered messages on a Handler. One shared instance holds the activity and handler set by
 * submitEditProfile, and every callback reads them. That call must precede any callback, and a
 * repeat call redirects the callbacks of a request already pending. Progress sends 6601, success
 * stores the response and then sends 6600, and both failure paths send 6602.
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

public final class EditProfileListener implements INetworkReplyListener {

	private static EditProfileListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;


	private EditProfileListener() {
	}

	public static EditProfileListener getInstance() {

		if (listener == null) {
			listener = new EditProfileListener();
		}

		return listener;
	}

	public void submitEditProfile(int method, Profile profile, Handler lclPogressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclPogressHandler;
		// getInstance() is this object, so the callbacks see the fields assigned just above.
		BusinessDelegate.submitEditProfileResponse(method, profile, getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 6601);
	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 6600);
	}

	@Override
	public void onError(Exception e) {
		TruvenLogger.log(TAG, e.getMessage(), 7);
		// Only this failure path passes the exception to the activity. onMalformedUrl sends the
		// same 6602 with no exception, and in both paths progress is read after the engine reset.
		activity.setException(e);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 6602);
	}

	@Override
	public void onMalformedUrl(String message) {
		TruvenLogger.log(TAG, message, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 6602);
	}
}
