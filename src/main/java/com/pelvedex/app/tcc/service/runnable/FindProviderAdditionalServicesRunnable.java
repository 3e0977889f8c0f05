/*
 * Builds a find-provider-additional-services request from a ProviderListDTO, sends it over HTTP
 * and reports the result to the requester given at construction. The constructor stores the method
 * code, requester and DTO, then calls the inherited startServiceToMakeServiceCall. runPrivate
 * turns code 450 into a request string held in a field, and submitProviderOtherServicesRequest
 * sends it. The requester gets onProgress first, then onComplete, onError or onMalformedUrl
 * depending on the result.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.response.FindProviderAdditionalServicesResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.FindProviderAdditionalServicesListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

public class FindProviderAdditionalServicesRunnable extends RequestBase
{
	private ProviderListDTO providerListDTO;
	private String findProviderAdditionalServicesRequest;

	/**
	 * The fields are set before startServiceToMakeServiceCall so that runPrivate, which reads the
	 * method, requester and DTO, finds them in place.
	 */
	public FindProviderAdditionalServicesRunnable(int method, ProviderListDTO lclProviderListDTO, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		setProviderListDTO(lclProviderListDTO);
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate()
	{
		TruvenLogger.println("Run Prvivate "+getMethod());
		switch (getMethod())
		{
			// Only code 450 is handled; a null request string from the factory is reported to this
			// requester as a malformed URL, and no HTTP call is made.
			case 450:
				findProviderAdditionalServicesRequest = RequestFactory.createFindProviderAdditionalServicesRequest(getProviderListDTO());
				if(findProviderAdditionalServicesRequest!=null)
				{
					submitProviderOtherServicesRequest();
				}
				else
				{
					getRequester().onMalformedUrl("Malformed Url");
				}
				break;

			// Other codes are reported to the FindProviderAdditionalServicesListener singleton,
			// not to the requester passed in.
			default:
				FindProviderAdditionalServicesListener.getInstance().onMalformedUrl("Malformed Url");
				break;
		}

	}

	private void submitProviderOtherServicesRequest()
	{
		getRequester().onProgress();
		InputStream in = null;
		FindProviderAdditionalServicesResponse findProviderAdditionalServicesResponse = null;
		TruvenLogger.println("Other Service request is: "+findProviderAdditionalServicesRequest);

		try
		{
			in = HttpUtil.callServices(findProviderAdditionalServicesRequest);
			// The engine is told the call finished as soon as callServices returns, before the
			// body is parsed; if callServices throws, control goes to the outer catches and this
			// line does not run.
			NetworkEngine.getInstance().didComplete(this);
			if (in != null)
			{
				try
				{
					findProviderAdditionalServicesResponse = ResponseFactory.parseResponse(in, FindProviderAdditionalServicesResponse.class);
				}
				catch (IOException e)
				{
					getRequester().onError(e);
					e.printStackTrace();
				}
				catch (Exception ex)
				{
					getRequester().onError(ex);
					ex.printStackTrace();
				}
				// A parse failure has already gone to onError and leaves the response null, so
				// onComplete fires only for a parsed body.
				if (findProviderAdditionalServicesResponse != null)
				{
					getRequester().onComplete(findProviderAdditionalServicesResponse);
				}
			}
			else
			{
				getRequester().onMalformedUrl("Malformed Url");
			}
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
			// The stream is closed whether parsing succeeded or failed; a failure while closing is
			// only printed.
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

	public final ProviderListDTO getProviderListDTO()
	{
		return providerListDTO;
	}

	public final void setProviderListDTO(ProviderListDTO lclProviderListDTO)
	{
		this.providerListDTO = lclProviderListDTO;
	}
}
