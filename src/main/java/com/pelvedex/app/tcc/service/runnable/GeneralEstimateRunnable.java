/*
 * Sends a general estimate request built from a GeneralEstimateDTO and delivers the parsed
 * GeneralEstimateResponse to the requester given at construction. The constructor records the
 * method code, requester and DTO before calling the inherited startServiceToMakeServiceCall.
 * runPrivate builds the request string for code 800 and passes it through a field to
 * submitGeneralEstimateRequest. That method makes the HTTP call, notifies NetworkEngine, parses
 * the reply and closes the stream.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.GeneralEstimateListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class GeneralEstimateRunnable extends RequestBase
{
	private GeneralEstimateDTO generalDTO;
	private String generalRequest;

	public GeneralEstimateRunnable(int method, GeneralEstimateDTO lclGeneralDTO, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		setGeneralDTO(lclGeneralDTO);
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate()
	{
		switch (getMethod())
		{
			// Code 800 is the only accepted code; a null request from RequestFactory gives
			// onMalformedUrl on the requester, and no HTTP call is made.
			case 800:
				generalRequest = RequestFactory.createGeneralEstimate(getGeneralDTO());
				if(generalRequest!=null)
				{
					 submitGeneralEstimateRequest();
				}
				else
				{
					getRequester().onMalformedUrl("Malformed Url");
				}
				break;
			// Unknown codes go to the GeneralEstimateListener singleton instead of the requester.
			default:
				GeneralEstimateListener.getInstance().onMalformedUrl("Malformed Url");
				break;
		}

	}

	private void submitGeneralEstimateRequest()
	{
		getRequester().onProgress();
		InputStream in = null;
		GeneralEstimateResponse generalEstimateResponse = null;
		TruvenLogger.println("GENERAL ESTIMATE request is: "+generalRequest);
		try
		{
			in = HttpUtil.callServices(generalRequest);
			// The thread pauses 150 ms after the response stream arrives and before NetworkEngine
			// is notified; an interrupt during the pause is caught below and reported through
			// onError.
			Thread.sleep(150);
			NetworkEngine.getInstance().didComplete(this);
			if (in != null)
			{
				TruvenLogger.println("GENERAL ESTIMATE Runnable and response is Success");
				try
				{
					generalEstimateResponse = ResponseFactory.parseResponse(in, GeneralEstimateResponse.class);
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

				// This is also reached after a parse failure, but the response is then still null,
				// so onComplete is skipped.
				if (generalEstimateResponse != null)
				{
					getRequester().onComplete(generalEstimateResponse);
				}
			}
			else
			{
				// A null stream from callServices is reported as a malformed URL rather than
				// through onError.
				getRequester().onMalformedUrl("Malformed Url");
			}
		}
		catch(InterruptedException iex)
		{
			getRequester().onError(iex);
		}
		catch (IOException ioe)
		{
			getRequester().onError(ioe);
		}
		catch (Exception e)
		{
			getRequester().onError(e);
			e.printStackTrace();
		}
		finally
		{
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

	public final GeneralEstimateDTO getGeneralDTO()
	{
		return generalDTO;
	}

	public final void setGeneralDTO(GeneralEstimateDTO lclGeneralDTO)
	{
		this.generalDTO = lclGeneralDTO;
	}
}
