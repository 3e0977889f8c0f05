/*
 * Relays the outcome of a provider print request back to its caller. submitPrintProviderRequest
 * keeps the caller and Handler in the single shared instance and passes the ProviderSearchDTO to
 * BusinessDelegate with that instance as the listener. The network layer then invokes the
 * callbacks, which send the engine's progress to the Handler under 4003 while running, 4005 on
 * completion, or 4004 on any failure. Each submit replaces the stored caller, so only the most
 * recent one hears about any reply.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class PrintProviderListener implements INetworkReplyListener
{
	private static PrintProviderListener							listener			= null;
	private ExceptionResponseInterface	activity		= null;
	private Handler											progressHandler	= null;

	private PrintProviderListener()
	{
	}

	public static PrintProviderListener getInstance()
	{
		if (listener == null)
		{
			listener = new PrintProviderListener();
		}

		return listener;
	}

	public void submitPrintProviderRequest(int networkEngineRequestType, ProviderSearchDTO providerSearchDto, Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity)
	{
		// Stored first so the callbacks find a non-null activity to report to.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitPrintProviderRequest(networkEngineRequestType, providerSearchDto, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				4003);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{

		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				4005);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		NetworkEngine.getInstance().resetEngine();
		//network request failed
		activity.setException(exception);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				4004);
	}

	@Override
	public void onMalformedUrl(final String exception)
	{
		TruvenLogger.log(TAG, exception, 7);
		// Unlike onError, this path gives activity no exception, so the caller sees only the 4004
		// message.
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				4004);
	}

}
