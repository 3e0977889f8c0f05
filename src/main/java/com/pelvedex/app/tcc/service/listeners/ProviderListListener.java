/*
 * Requests the provider list and returns the reply to the screen that last asked for it.
 * submitProviderListRequest saves that screen and its Handler in the single shared instance, then
 * passes the ProviderSearchDTO to BusinessDelegate.providerList with the instance as listener.
 * Callbacks send the engine's progress to the Handler using 4000 while running, 4002 on
 * completion, and 4001 for either failure. These codes differ from the 4003 to 4005 range that
 * PrintProviderListener uses, so one Handler can tell which listener sent a message.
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

/**
 * Singleton instance to list all the available providers in the system.
 */
public final class ProviderListListener implements INetworkReplyListener
{

	/**
	 * Created on the first getInstance call and then shared by every request this class handles.
	 */
	private static ProviderListListener			listener		= null;
	
	private ExceptionResponseInterface	activity		= null;
	
	private Handler										progressHandler;

	/**
	 * Default Constructor
	 */
	private ProviderListListener()
	{

	}

	/**
	 * Get a singular instance of the provider list listener
	 * 
	 * @return ProviderListListener
	 */
	public static ProviderListListener getInstance()
	{
		if (listener == null)
		{
			listener = new ProviderListListener();
		}

		return listener;
	}

	/**
	 * Submit a provider list request
	 * 
	 * @param networkEngineRequestType
	 * @param searchDTO
	 * @param lclProgressHandler
	 * @param lclActivity
	 */
	public void submitProviderListRequest(int networkEngineRequestType,
			ProviderSearchDTO searchDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// A new submit replaces the caller and Handler, so a reply still pending for the earlier
		// caller goes to the new one.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.providerList(networkEngineRequestType, searchDTO,
				getInstance());
	}

	

	/**
	 * @see com.pelvedex.app.tcc.service.INetworkReplyListener#onProgress()
	 */
	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 4000);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 4002);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The caller gets the exception before the engine is reset; the progress sent afterward is
		// read following the reset.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 4001);
	}

	@Override
	public void onMalformedUrl(String errorMsg)
	{
		// A malformed URL is only logged and signalled with 4001; activity gets no exception.
		TruvenLogger.log(TAG, errorMsg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 4001);
	}

}
