/*
 * Fetches either a list of health topics or one topic's detail, depending on the method code,
 * using a HealthTopicDTO to build the request. The constructor stores the code, requester and DTO
 * and calls the inherited startServiceToMakeServiceCall. runPrivate picks the RequestFactory
 * builder for code 300 or 301 and stores the string in a field. submitHealthTopicRequest reads
 * that field and the method code again, so one code decides both the request built and the
 * response class it is parsed into.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.response.HealthTopicDetailResponse;
import com.pelvedex.app.tcc.model.response.HealthTopicResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.HealthTopicListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class HealthTopicRunnable extends RequestBase
{
	private HealthTopicDTO healthTopicDTO;
	private String healthTopicRequest;

	public HealthTopicRunnable(int method, HealthTopicDTO lclHealthTopicDTO, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		setHealthTopicDTO(lclHealthTopicDTO);
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate()
	{
		switch (getMethod())
		{
			// The built request is not null-checked here; submitHealthTopicRequest does that check
			// itself, after onProgress has fired.
			case 300:
				healthTopicRequest = RequestFactory.createHealthTopicsRequest(getHealthTopicDTO());
				submitHealthTopicRequest();
				break;
			case 301:
				healthTopicRequest = RequestFactory.createHealthTopicDetailRequest(getHealthTopicDTO());
				submitHealthTopicRequest();
				break;
			// Any other code clears the request and returns without calling submit, so the
			// requester gets no callback at all.
			default:
				healthTopicRequest = null;
				break;
		}

	}

	private void submitHealthTopicRequest()
	{
		// onProgress fires before the null check below, so a null request still produces a
		// progress call, followed by a malformed-URL report to the HealthTopicListener singleton.
		getRequester().onProgress();
		InputStream in = null;
		HealthTopicResponse healthTopicsResponse = null;
		HealthTopicDetailResponse healthTopicsDetailResponse = null;
		TruvenLogger.println("Health Topics Request : "+healthTopicRequest);
		if(healthTopicRequest!=null)
		{
			try
			{
				in = HttpUtil.callServices(healthTopicRequest);
				Thread.sleep(150);
				NetworkEngine.getInstance().didComplete(this);
				if (in != null)
				{
					try
					{
						// Code 301 parses into HealthTopicDetailResponse; the only other code that
						// reaches this point, 300, parses into HealthTopicResponse.
						if(getMethod() == 301)
						{
							healthTopicsDetailResponse = ResponseFactory.parseResponse(in, HealthTopicDetailResponse.class);
						}
						else
						{
							healthTopicsResponse = ResponseFactory.parseResponse(in, HealthTopicResponse.class);
						}
					}
					catch (JsonParseException e)
					{
						getRequester().onError(e);
					}
					catch (JsonMappingException e)
					{
						getRequester().onError(e);
					}
					catch (IOException e)
					{
						getRequester().onError(e);
					}
					catch (Exception ex)
					{
						getRequester().onError(ex);
						ex.printStackTrace();
					}
					// The branch above assigns at most one of the two responses, so at most one of
					// these onComplete calls runs.
					if (healthTopicsResponse != null)
					{
						getRequester().onComplete(healthTopicsResponse);
					}
					if (healthTopicsDetailResponse != null)
					{
						getRequester().onComplete(healthTopicsDetailResponse);
					}

				}
				else
				{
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
		else
		{
			HealthTopicListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	public final HealthTopicDTO getHealthTopicDTO()
	{
		return healthTopicDTO;
	}

	public final void setHealthTopicDTO(HealthTopicDTO lclHealthTopicDTO)
	{
		this.healthTopicDTO = lclHealthTopicDTO;
	}
}
