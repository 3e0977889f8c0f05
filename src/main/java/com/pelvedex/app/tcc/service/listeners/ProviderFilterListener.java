/*
 * Sends a filtered provider search and reports back to whichever caller submitted last.
 * submitFilterProviderSearch stores that caller and its Handler in the shared instance and
 * forwards the ProviderSearchDTO to BusinessDelegate with the instance as listener. Callbacks post
 * the engine's progress to the Handler using 7000 while running, 7002 on completion, and 7001 for
 * both failure kinds. Both fields are overwritten on each submit.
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

public final class ProviderFilterListener implements INetworkReplyListener
{

	private static ProviderFilterListener				listener		= null;

	private ExceptionResponseInterface	activity		= null;
	
	private Handler										progressHandler;

	private ProviderFilterListener()
	{

	}

	public static ProviderFilterListener getInstance()
	{
		if (listener == null)
		{
			listener = new ProviderFilterListener();
		}

		return listener;
	}

	public void submitFilterProviderSearch(int networkEngineRequestType,
			ProviderSearchDTO searchDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// Assigned before the delegate call so that a reply finds a caller to notify.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitProviderFilterSearch(networkEngineRequestType,
				searchDTO, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7000);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7002);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The exception goes to the caller first, then the engine is reset and the 7001 message
		// carries the progress read after the reset.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7001);
	}

	@Override
	public void onMalformedUrl(final String errorMsg)
	{
		// Unlike onError, no exception reaches activity here; only the 7001 message signals the
		// failure.
		TruvenLogger.log(TAG, errorMsg, 7);		
		NetworkEngine.getInstance().resetEngine();		
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 7001);
	}
}
