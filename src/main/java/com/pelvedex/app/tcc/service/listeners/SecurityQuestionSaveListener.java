/*
 * Saves a user's security question answers and reports the result.
 * submitSecurityQuestionSaveRequest stores the caller and Handler in the shared instance, then
 * passes the auth token and QuestionDTO list to BusinessDelegate.saveSecurityQuestions with that
 * instance as listener. Callbacks send the engine's progress to the Handler using 9010 while
 * running and 9009 on completion. An exception sends 9011, but a malformed URL sends 9008, the
 * failure code SecurityQuestionListener also uses.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.QuestionDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.util.ArrayList;

public final class SecurityQuestionSaveListener implements INetworkReplyListener
{

	private static SecurityQuestionSaveListener	listener		= null;
	private ExceptionResponseInterface			activity	= null;
	private Handler								progressHandler;

	private SecurityQuestionSaveListener()
	{

	}

	public static SecurityQuestionSaveListener getInstance()
	{
		if (listener == null)
		{
			listener = new SecurityQuestionSaveListener();
		}

		return listener;
	}

	public void submitSecurityQuestionSaveRequest(int networkEngineRequestType, String authToken,
			ArrayList<QuestionDTO> listQuestionDto, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
	{
		// Overwritten on each submit, so a reply still pending for an earlier caller is delivered
		// to the new one.
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		BusinessDelegate.saveSecurityQuestions(networkEngineRequestType, authToken, listQuestionDto, getInstance());
	}

	@Override
	public void onProgress()
	{
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				9010);
	}

	@Override
	public void onComplete(BaseResponse baseResponse)
	{
		activity.setResponse(baseResponse);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				9009);

	}

	@Override
	public void onError(Exception exception)
	{
		TruvenLogger.log(TAG, exception.getMessage(), 7);
		// The exception reaches the caller before the reset; the 9011 message carries the progress
		// read after it.
		activity.setException(exception);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
				9011);

	}

	@Override
	public void onMalformedUrl(final String exception)
	{
		TruvenLogger.log(TAG, exception, 7);
		NetworkEngine.getInstance().resetEngine();
		// No exception reaches activity on this path, and the code sent is 9008 rather than the
		// 9011 that onError sends.
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 9008);
	}

}
