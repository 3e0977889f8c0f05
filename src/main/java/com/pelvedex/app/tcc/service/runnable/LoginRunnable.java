/*
 * Submits a login request built from a LoginDTO and hands the parsed LoginResponse to the
 * requester given at construction. The constructor sets the code, requester and DTO, then calls
 * the inherited startServiceToMakeServiceCall. runPrivate builds the request for code 100 into a
 * field read by submitLoginRequest. That method calls the service, notifies NetworkEngine, parses
 * the stream and closes it.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.LoginListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class LoginRunnable extends RequestBase
{
	private LoginDTO loginDTO;
	private String loginRequest;

	public LoginRunnable(int method, LoginDTO lclLoginDTO, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		setLoginDTO(lclLoginDTO);
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate()
	{
		switch (getMethod())
		{
			// A null request string from createLoginRequest is reported to this requester, and
			// processing stops before any network call.
			case 100:
				loginRequest = RequestFactory.createLoginRequest(getLoginDTO());
				if(loginRequest!=null)
				{
					 submitLoginRequest();
				}
				else
				{
					getRequester().onMalformedUrl("Malformed Url");
				}
				break;
			// Codes other than 100 are reported to the LoginListener singleton.
			default:
				LoginListener.getInstance().onMalformedUrl("Malformed Url");
				break;
		}

	}

	private void submitLoginRequest()
	{
		getRequester().onProgress();
		InputStream in = null;
		LoginResponse loginResponse = null;
		// The request carries the user's credentials, so only the fact of submission is logged
		TruvenLogger.println("LOGIN request is being submitted");
		try
		{
			in = HttpUtil.callServices(loginRequest);
			// A 150 ms pause follows the call; an InterruptedException from it falls to the single
			// outer catch, which reports any failure through onError.
			Thread.sleep(150);
			NetworkEngine.getInstance().didComplete(this);
			if (in != null)
			{
				TruvenLogger.println("LOGIN Runnable and response is Success");
				try
				{
					loginResponse = ResponseFactory.parseResponse(in, LoginResponse.class);
				}
				catch (JsonParseException e)
				{
					getRequester().onError(e);
					e.printStackTrace();
				}
				catch (JsonMappingException e)
				{
					getRequester().onError(e);
					e.printStackTrace();
				}
				catch (IOException e)
				{
					getRequester().onError(e);
					e.printStackTrace();
				}
				catch (Exception e)
				{
					getRequester().onError(e);
					e.printStackTrace();
				}

				if (loginResponse != null)
				{
					getRequester().onComplete(loginResponse);
				}
			}
			else
			{
				getRequester().onMalformedUrl("Malformed Url");
			}
		}
		catch (Exception e)
		{
			getRequester().onError(e);
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed on every path that opened it; a close failure is printed, not
			// reported.
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public final LoginDTO getLoginDTO()
	{
		return loginDTO;
	}

	public final void setLoginDTO(LoginDTO lclLoginDTO)
	{
		this.loginDTO = lclLoginDTO;
	}
}
