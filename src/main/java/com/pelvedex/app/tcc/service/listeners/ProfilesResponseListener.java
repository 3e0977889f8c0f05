/*
 * Runs a profiles search and delivers the reply to the most recent caller.
 * submitProfilesResponseSearch saves the caller and Handler in the shared instance and passes the
 * given ProfilesResponse to BusinessDelegate as the request, registering that instance as
 * listener. Callbacks push the engine's progress to the Handler with 10002 while running, 1004 on
 * completion, and 10003 on failure. These are the same codes ProfileListener sends, so a Handler
 * receiving from both cannot tell the two apart by code alone.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.model.response.ProfilesResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class ProfilesResponseListener implements INetworkReplyListener
{

	private static ProfilesResponseListener		listener		= null;
	private ExceptionResponseInterface	activity		= null;
	private Handler										progressHandler;

	/**
	 * Default Constructor
	 */
	private ProfilesResponseListener()
	{

	}

	/**
	 * Get a singular instance of the profiles listener
	 * 
	 * @return ProfilesResponseListener
	 */
	public static ProfilesResponseListener getInstance()
	{
		if (listener == null)
		{
			listener = new ProfilesResponseListener();
		}

		return listener;
	}

	/**
	 * Submit a profiles search request
	 * 
	 * @param networkEngineRequestType
	 * @param profilesResponse
	 * @param lclProgressHandler
	 * @param lclActivity
	 */
	public void submitProfilesResponseSearch(int networkEngineRequestType, ProfilesResponse profilesResponse, Handler lclProgressHandler,
			ExceptionResponseInterface lclActivity)
	{
		// Must be set before the delegate call, because onComplete and onError dereference
		// activity.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitProfilesResponseSearch(networkEngineRequestType, profilesResponse, getInstance());
	}

	/**
	 * @see com.pelvedex.app.tcc.service.INetworkReplyListener#onProgress()
	 */
	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10002);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 1004);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The caller gets the exception before the engine is reset; only the progress read in the
		// last step depends on the reset having run.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10003);
	}

	@Override
	public void onMalformedUrl(String errorMsg)
	{
		// A malformed URL is logged and signalled with 10003, but activity receives no exception
		// object.
		TruvenLogger.log(TAG, errorMsg, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10003);
	}

}
