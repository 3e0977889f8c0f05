/*
 * Sends a registration validation request and reports its outcome.
 * submitRegistrationValidationRequest records the caller and Handler in the one shared instance,
 * then gives the RegistrationDTO to BusinessDelegate.validateRegistration with that instance as
 * listener. Callbacks forward engine progress to the Handler with 20002 while running, 20001 on
 * completion, and 20003 on failure. Each submit replaces the stored caller, so any reply reaches
 * the latest one.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.RegistrationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class RegistrationValidationListener implements INetworkReplyListener
{
	private static RegistrationValidationListener	listener		= null;
	
	private ExceptionResponseInterface					activity	= null;
	private Handler											progressHandler	= null;
	
	private RegistrationValidationListener()
	{
	}
	
	public static RegistrationValidationListener getInstance()
	{
		if (listener == null)
		{
			listener = new RegistrationValidationListener();
		}
		
		return listener;
	}
	
	public void submitRegistrationValidationRequest(int networkEngineRequestType, RegistrationDTO registrationDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// Assigned first so that a callback arriving after the delegate call finds a non-null
		// activity.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.validateRegistration(networkEngineRequestType, registrationDTO, getInstance());
	}
	
	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 20002);
	}
	
	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 20001);
	}
	
	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The engine is reset before the caller is given the exception, unlike the order in
		// several sibling listeners; the 20003 progress is read after the reset.
		NetworkEngine.getInstance().resetEngine();
		activity.setException(exception);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 20003);
	}
	
	@Override
	public void onMalformedUrl(final String exception)
	{
		// Only the 20003 message signals this failure; no exception is passed to activity.
		TruvenLogger.log(TAG, exception, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 20003);
	}
	
}
