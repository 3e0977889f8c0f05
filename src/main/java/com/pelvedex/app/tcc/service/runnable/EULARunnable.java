/*
 * Fetches or updates EULA data over HTTP as a request object. The constructor stores a method code
 * and reply listener, then calls the inherited startServiceToMakeServiceCall. runPrivate maps the
 * code to one of three RequestFactory builders. storeEULAContent sends the chosen request, reports
 * completion to NetworkEngine, parses the body into an EULAResponse and hands it to the requester.
 * Errors go to onError or onMalformedUrl instead of being thrown.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.response.EULAResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.EULAListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for EULA
 * service calls.
 * 
 */
public class EULARunnable extends RequestBase {

	private String eulaRequest;

	public EULARunnable(int method, INetworkReplyListener requester) {

		setMethod(method);
		setRequester(requester);

		startServiceToMakeServiceCall();

	}

	/**
	 * Private implementation of run
	 */
	@Override
	public final void runPrivate() {
		// Only codes 5210, 5310 and 5410 pick a builder; any other code is reported to the
		// EULAListener singleton and returns before eulaRequest is read.
		if (getMethod() == 5210) {
			eulaRequest = RequestFactory.submitGetEULAContentRequest();
		}else if (getMethod() == 5310) {
			eulaRequest = RequestFactory.submitGetEULAStatusRequest();
		}else if (getMethod() == 5410) {
			eulaRequest = RequestFactory.submitUpdateEULARequest();
		}else {
			EULAListener.getInstance().onMalformedUrl("Malformed Url");
			return;
		}

		// A builder that returns null is also reported to the EULAListener singleton rather than
		// to the requester.
		if (eulaRequest != null) {
			storeEULAContent();
		} else {
			EULAListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method submits the EULA request and passes the parsed response to
	 * the requester.
	 */
	private void storeEULAContent() {
		TruvenLogger.println("storeEULAContent");
		
		this.getRequester().onProgress();

		InputStream inputStream = null;
		EULAResponse eulaResponse = null;

		TruvenLogger.println("EULA get content RESPONSE request is: " + eulaRequest);

		try {
			inputStream = HttpUtil.callServices(eulaRequest);

			// A 150 ms pause; an interrupt here skips didComplete and ends in onError.
			Thread.sleep(150);

			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				TruvenLogger.println("EULA get content Runnable and RESPONSE is Success");

				try {
					eulaResponse = ResponseFactory.parseResponse(inputStream, EULAResponse.class);
				} catch (JsonParseException e) {
					this.getRequester().onError(e);
				} catch (JsonMappingException e) {
					this.getRequester().onError(e);
				} catch (IOException e) {
					this.getRequester().onError(e);

				} catch (Exception ioe) {
					this.getRequester().onError(ioe);
				}

				// After a parse exception only onError fires, because onComplete needs a non-null
				// EULAResponse.
				if (eulaResponse != null) {

					this.getRequester().onComplete(eulaResponse);
				}
			} else {

				this.getRequester().onMalformedUrl("Malformed Url");

			}
		} catch (InterruptedException iex) {
			this.getRequester().onError(iex);
		} catch (IOException ioe) {

			this.getRequester().onError(ioe);

		}

		catch (Exception ioe) {

			this.getRequester().onError(ioe);
			ioe.printStackTrace();
		}

		finally {

			try {
				if (inputStream != null) {
					inputStream.close();
				}

			} catch (Exception ioe) {
				ioe.printStackTrace();

			}
		}
	}
}
