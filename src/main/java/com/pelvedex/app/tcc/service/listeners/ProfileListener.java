/*
 * Submits an add-profile request and reports its result. submitAddProfileRequest records the
 * caller and Handler in the shared instance, then passes the Profile to BusinessDelegate with that
 * instance as the reply listener. The callbacks send engine progress to the Handler: 10002 while
 * running, 1004 on completion, and 10003 on either kind of failure. Only onComplete calls back
 * into activity, so a failing request reaches the caller solely through its Handler message.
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

public final class ProfileListener implements INetworkReplyListener
{

	private static ProfileListener	listener		= null;
	private ExceptionResponseInterface	activity	= null;
	private Handler									progressHandler;

	private ProfileListener()
	{

	}

	public static ProfileListener getInstance()
	{

		if (listener == null)
		{
			listener = new ProfileListener();
		}

		return listener;
	}

	public void submitAddProfileRequest(int networkEngineRequestType, Profile profile, Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity)
	{
		// Overwrites any earlier caller; a reply still pending for that caller will be delivered
		// here instead.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitAddProfile(networkEngineRequestType, profile, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10002);
	}

	@Override
	public void onError(Exception e)
	{
		// Logs, resets the engine and sends 10003, without calling activity.setException.
		TruvenLogger.log(TAG, e.getMessage(), 7);
		NetworkEngine.getInstance().resetEngine();
		// network request failed
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10003);

	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 1004);
	}

	@Override
	public void onMalformedUrl(final String errorMsg)
	{
		TruvenLogger.log(TAG, errorMsg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10003);
	}
}
