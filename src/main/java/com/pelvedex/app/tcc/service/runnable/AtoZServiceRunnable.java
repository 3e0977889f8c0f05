/*
 * Runs an A to Z search as a request object. The constructor stores the call's method code, reply
 * listener and search DTO, then calls the inherited startServiceToMakeServiceCall. runPrivate
 * turns the DTO into a request string through RequestFactory. If one is produced, submitAZSearch
 * fetches it over HTTP, tells NetworkEngine the call is done, parses the body into an AtoZResponse
 * and passes it to the requester. Failures go to onError or onMalformedUrl instead of being
 * thrown.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.response.AtoZResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.AtoZServiceListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for the A to Z
 * search service call.
 * 
 */
public class AtoZServiceRunnable extends RequestBase {

	private ServiceDetailDTO serviceDetailDTO;
	/**
	 * Built in runPrivate and read by submitAZSearch, so it is only set once runPrivate has run.
	 */
	private String azRequest;

	public AtoZServiceRunnable(int method, ServiceDetailDTO serviceDetailDTO,
			INetworkReplyListener requester) {

		setMethod(method);
		setRequester(requester);
		setServiceDetailDTO(serviceDetailDTO);
		// The setters run first so the method, requester and DTO are already stored when this
		// inherited call proceeds.
		startServiceToMakeServiceCall();

	}

	/**
	 * Private implementation of run
	 */
	@Override
	public final void runPrivate() {
		azRequest = RequestFactory.createAtoZSearch(getServiceDetailDTO());

		if (azRequest != null) {
			submitAZSearch();
		} else {
			// A null request goes to the AtoZServiceListener singleton, not to the requester held
			// by this object.
			AtoZServiceListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method submits the A to Z search request and passes the parsed
	 * response to the requester.
	 */
	private void submitAZSearch() {
		this.getRequester().onProgress();

		InputStream inputStream = null;
		AtoZResponse azResponse = null;

		TruvenLogger.println("A to Z Request: " + azRequest);

		try {
			inputStream = HttpUtil.callServices(azRequest);

			Thread.sleep(150);

			// Reached only if callServices and the 150 ms pause both returned; it comes before
			// parsing, so NetworkEngine hears of completion even when parsing then fails.
			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				try {
					azResponse = ResponseFactory
							.parseResponse(inputStream, AtoZResponse.class);
				} catch (JsonParseException e) {
					this.getRequester().onError(e);
				} catch (JsonMappingException e) {
					this.getRequester().onError(e);
				} catch (IOException e) {
					this.getRequester().onError(e);

				} catch (Exception ioe) {
					this.getRequester().onError(ioe);
					ioe.printStackTrace();
				}

				// A parse exception leaves azResponse null, so the requester gets onError and
				// never onComplete; a parse that returns null without throwing gives neither.
				if (azResponse != null) {

					this.getRequester().onComplete(azResponse);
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

			// Closing runs on every path, and a failure to close is only printed and never reaches
			// the requester.
			try {
				if (inputStream != null) {
					inputStream.close();
				}

			} catch (Exception ioe) {
				ioe.printStackTrace();

			}
		}
	}

	/**
	 * @return the serviceDetailDTO
	 */
	public final ServiceDetailDTO getServiceDetailDTO() {
		return serviceDetailDTO;
	}

	/**
	 * @param serviceDetailDTO
	 *            the serviceDetailDTO to set
	 */
	public final void setServiceDetailDTO(ServiceDetailDTO serviceDetailDTO) {
		this.serviceDetailDTO = serviceDetailDTO;
	}

}
