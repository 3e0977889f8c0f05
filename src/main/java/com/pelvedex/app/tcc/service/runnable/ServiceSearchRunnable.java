/*
 * Sends a service search built from a ServicesDTO and delivers the parsed SearchServiceResponse to
 * the requester. The constructor stores the method code, requester and DTO, then starts the call.
 * runPrivate accepts only method 600 and builds the request. submitServiceSearch calls the
 * service, tells NetworkEngine the call is done, then parses the returned stream.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.response.SearchServiceResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ServiceSearchListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Class ServiceSearchRunnable.
 */
public class ServiceSearchRunnable extends RequestBase {

	/** The search request. */
	private String searchRequest;

	/** The search dto. */
	private ServicesDTO searchDTO;

	/**
	 * Constructor
	 * @param method
	 * @param lclSearchDTO
	 * @param requester
	 */
	public ServiceSearchRunnable(final int method, final ServicesDTO lclSearchDTO, final INetworkReplyListener requester) {
		// All three fields are set before the call is started, so runPrivate finds the method and
		// DTO in place.
		setMethod(method);
		setRequester(requester);
		this.setSearchDTO(lclSearchDTO);
		this.startServiceToMakeServiceCall();
	}

	/**
	 * The Run private.
	 */
	@Override
	public final void runPrivate() {
		if (getMethod() == 600) {
			this.searchRequest = RequestFactory.createServiceSearchRequest(getSearchDTO());
			// The null check comes before submitServiceSearch, so a request the factory could not
			// build gets onMalformedUrl without onProgress.
			if (searchRequest != null) {
				submitServiceSearch();
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			// Any method code other than 600 is reported to the ServiceSearchListener singleton
			// instead of the constructor's requester.
			ServiceSearchListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * Submit the service Search call
	 */
	private void submitServiceSearch() {
		getRequester().onProgress();
		InputStream inputStream = null;

		SearchServiceResponse serviceSearchResponse = null;

		TruvenLogger.println("SERVICE SEARCH request is: " + this.searchRequest);
		try {
			inputStream = HttpUtil.callServices(this.searchRequest);
			Thread.sleep(150L);
			// NetworkEngine is notified before parsing, so it counts the call complete even if the
			// reply cannot be read.
			NetworkEngine.getInstance().didComplete(this);
			if (inputStream != null) {
				TruvenLogger.println("ServiceSearch Runnable and RESPONSE is Success");
				try {
					serviceSearchResponse = ResponseFactory.parseResponse(inputStream, SearchServiceResponse.class);
				} catch (IOException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (Exception e) {
					getRequester().onError(e);
					e.printStackTrace();
				}

				// Once a stream arrives, onComplete always fires; after a parse failure the
				// requester receives onError followed by onComplete(null).
				if (serviceSearchResponse != null) {
					getRequester().onComplete(serviceSearchResponse);
				} else {
					getRequester().onComplete(null);
				}
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}

		} catch (InterruptedException iex) {
			getRequester().onError(iex);
		} catch (IOException ioe) {
			getRequester().onError(ioe);
		} catch (Exception e) {
			getRequester().onError(e);
			e.printStackTrace();
		} finally {
			// Closing runs on every path that obtained a stream, and a failure to close is only
			// printed.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Gets the search dto.
	 * @return the search dto
	 */
	public final ServicesDTO getSearchDTO() {
		return searchDTO;
	}

	/**
	 * Sets the search dto.
	 * @param lclSearchDTO the new search dto
	 */
	public final void setSearchDTO(final ServicesDTO lclSearchDTO) {
		this.searchDTO = lclSearchDTO;
	}
}
