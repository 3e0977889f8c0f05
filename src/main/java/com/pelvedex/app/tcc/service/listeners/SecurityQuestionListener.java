/*
 * Fetches security questions and delivers the reply to the last caller. Two submit overloads
 * exist: one asks BusinessDelegate with only the request type, the other also passes a username.
 * Both store the caller and Handler in the shared instance before delegating. Callbacks send the
 * engine's progress to the Handler with 9007 while running, 9006 on completion, and 9008 on
 * failure.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class SecurityQuestionListener implements INetworkReplyListener
{

	private static SecurityQuestionListener	listener		= null;
	private ExceptionResponseInterface		activity	= null;
	private Handler								progressHandler;

	private SecurityQuestionListener()
	{

	}

	public static SecurityQuestionListener getInstance()
	{
		if (listener == null)
		{
			listener = new SecurityQuestionListener();
		}

		return listener;
	}

	public void submitSecurityQuestionRequest(int networkEngineRequestType, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// Stored before delegating because onComplete and onError dereference activity.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.getSecurityQuestions(networkEngineRequestType, getInstance());
	}

	public void submitSecurityQuestionRequest(int networkEngineRequestType, Handler lclProgressHandler, String username, BaseFragmentActivity lclActivity)
	{
		// Assigning a BaseFragmentActivity to this ExceptionResponseInterface field compiles only
		// because that class implements the interface.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		// Same flow as the first overload, but the username goes along to the delegate.
		BusinessDelegate.getSecurityQuestions(networkEngineRequestType, username, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 9007);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 9006);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The caller is told of the error, then the engine is reset, and 9008 carries the progress
		// read after the reset.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 9008);
	}

	@Override
	public void onMalformedUrl(final String exception)
	{
		TruvenLogger.log(TAG, exception, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 9008);
	}

}
