/*
 * Relays the outcome of a print-estimate request to the screen that started it.
 * submitPrintEstimateRequest stores the caller and its Handler in the one shared instance, then
 * hands the GeneralEstimateDTO to BusinessDelegate with that instance as reply listener. Each
 * callback sends the NetworkEngine's current progress to the stored Handler with a code: 30001
 * while running, 30003 on completion, and 30002 on either failure. A second submit before the
 * first reply arrives overwrites both fields, so that reply reaches the newer caller.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class PrintEstimateListener implements INetworkReplyListener
{
	private static PrintEstimateListener						listener					= null;
	private ExceptionResponseInterface	fragment		= null;
	private Handler										progressHandler	= null;

	private PrintEstimateListener()
	{
	}

	public static PrintEstimateListener getInstance()
	{
		if (listener == null)
		{
			listener = new PrintEstimateListener();
		}

		return listener;
	}

	public void submitPrintEstimateRequest(int networkEngineRequestType, GeneralEstimateDTO generalDTO, Handler lclProgressHandler,
			ExceptionResponseInterface lclFragment)
	{
		// Set before the delegate call because onComplete and onError dereference fragment and
		// would throw if it were still null.
		fragment = lclFragment;
		progressHandler = lclProgressHandler;
		BusinessDelegate.submitPrintEstimateRequest(networkEngineRequestType, generalDTO, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				30001);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		fragment.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				30003);
	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The reset runs before getProgress, so the value sent with 30002 is read from the engine
		// after the reset.
		NetworkEngine.getInstance().resetEngine();
		//network request failed
		fragment.setException(exception);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				30002);
	}

	@Override
	public void onMalformedUrl(final String exception)
	{
		TruvenLogger.log(TAG, exception, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				30002);
	}

}
