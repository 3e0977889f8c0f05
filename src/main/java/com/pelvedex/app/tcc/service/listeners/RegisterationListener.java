/*
 * Submits a user registration and hands the result to the most recent caller.
 * submitUserRegistrationRequest keeps the caller and Handler in the shared instance and passes the
 * UserRegistrationDTO to BusinessDelegate with that instance as listener. Callbacks send the
 * engine's progress to the Handler: 90070 while running, 90060 on completion, and 90080 for both
 * failure kinds. Because the caller lives in a field, submitting again before a reply arrives
 * changes who receives that reply.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.UserRegistrationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class RegisterationListener implements INetworkReplyListener
{
	private static RegisterationListener		listener		= null;
	private ExceptionResponseInterface	activity		= null;
	private Handler										progressHandler	= null;

	private RegisterationListener()
	{
	}

	public static RegisterationListener getInstance()
	{
		if (listener == null)
		{
			listener = new RegisterationListener();
		}

		return listener;
	}

	public void submitUserRegistrationRequest(int networkEngineRequestType, UserRegistrationDTO userRegistrationDTO,
			Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// Stored before the delegate call because onComplete and onError dereference activity.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitUserRegistration(networkEngineRequestType, userRegistrationDTO, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				90070);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				90060);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The exception is passed on before the reset, and 90080 carries the progress read after
		// the reset.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				90080);
	}

	@Override
	public void onMalformedUrl(final String exception)
	{
		// A malformed URL produces only a log entry and the 90080 message, with no exception to
		// activity.
		TruvenLogger.log(TAG, exception, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				90080);
	}

}
