/*
 * Loads notifications or submits an edited notification, chosen by method code, and reports the
 * parsed NotificationResponse to the requester. The two constructors differ only in whether an
 * edited NotificationDTO is stored; both set the code and requester, then call the inherited
 * startServiceToMakeServiceCall. runPrivate builds the request for code 555 or 2010 into the
 * searchRequest field. submitNewLocation sends it, notifies NetworkEngine and parses the reply as
 * NotificationResponse for both codes.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.response.NotificationResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.NotificationListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class NotificationsRunnable extends RequestBase
{
	private NotificationDTO editedNotificationDTO;
	private String searchRequest;

	/**
	 * Leaves editedNotificationDTO null; code 555 does not read it, while code 2010 would pass
	 * that null to createEditNotificationRequest.
	 */
	public NotificationsRunnable(int method, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		startServiceToMakeServiceCall();
	}

	public NotificationsRunnable(int method, NotificationDTO lclEditedNotificationDTO, INetworkReplyListener requester)
	{
		setMethod(method);
		setRequester(requester);
		this.editedNotificationDTO = lclEditedNotificationDTO;
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate()
	{
		// Code 555 builds its request without arguments; a null result ends in onMalformedUrl on
		// the requester.
		if (getMethod() == 555)
		{
			searchRequest = RequestFactory.createNotificationRequest();
			if(searchRequest!=null)
			{
				 submitNewLocation();
			}
			else
			{
				getRequester().onMalformedUrl("Malformed Url");
			}
		}
		else
		if (getMethod() == 2010)
		{
			searchRequest = RequestFactory.createEditNotificationRequest(editedNotificationDTO);
			if(searchRequest!=null)
			{
				 submitNewLocation();
			}
			else
			{
				getRequester().onMalformedUrl("Malformed Url");
			}
		}
		else
		{
			// Any other code is reported to the NotificationListener singleton, not to the
			// requester.
			NotificationListener.getInstance().onMalformedUrl("Malformed Url");
		}

	}

	private void submitNewLocation()
	{
		TruvenLogger.println("submitNewLocation");
		getRequester().onProgress();
		InputStream in = null;
		NotificationResponse notificationsResponse = null;
		TruvenLogger.println("Notifications RESPONSE request is: "+searchRequest);
		try
		{
			in = HttpUtil.callServices(searchRequest);
			Thread.sleep(150);
			NetworkEngine.getInstance().didComplete(this);
			if (in != null)
			{
				TruvenLogger.println("Notifications Runnable and RESPONSE is Success");
				try
				{
					notificationsResponse = ResponseFactory.parseResponse(in, NotificationResponse.class);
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
				}

				if (notificationsResponse != null)
				{
					getRequester().onComplete(notificationsResponse);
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
			// The stream is closed whether or not parsing succeeded, and a close failure is only
			// printed.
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
}
