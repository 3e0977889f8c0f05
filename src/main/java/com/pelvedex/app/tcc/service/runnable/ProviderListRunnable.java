package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.ProviderListResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ProviderListListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The Class ProviderListRunnable.
 */
public class ProviderListRunnable extends RequestBase {

	/** The search request. */
	private String searchRequest;

	/** The search dto. */
	private ProviderSearchDTO searchDTO;

	/**
	 * Constructor
	 * @param method
	 * @param lclSearchDTO
	 * @param requester
	 */
	public ProviderListRunnable(final int method, final ProviderSearchDTO lclSearchDTO, final INetworkReplyListener requester) {
		// Every field is set before startServiceToMakeServiceCall, because runPrivate reads the
		// method, the DTO and the requester.
		setMethod(method);
		this.setSearchDTO(lclSearchDTO);
		setRequester(requester);
		this.startServiceToMakeServiceCall();
	}

	/**
	 * The Run private.
	 * Builds the provider list request for the requested method and makes the HTTP call.
	 */
	@Override
	public final void runPrivate() {

		// Only method 400 builds a request. Any other code is reported to the shared
		// ProviderListListener instance rather than to this requester.
		if (getMethod() == 400) {
			this.searchRequest = RequestFactory.createProviderListRequest(getSearchDTO());
			if (searchRequest != null) {
				searchProviders();
			} else {
				// A null request from the factory is reported as a malformed URL, and no HTTP call
				// is made.
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			ProviderListListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method is the one that actually performs the search service call to the respective web service
	 */
	private void searchProviders() {

		getRequester().onProgress();
		InputStream inputStream = null;

		ProviderListResponse providerListResponse = null;

		TruvenLogger.println("PROVIDER LIST request is: " + this.searchRequest);
		try {
			inputStream = HttpUtil.callServices(this.searchRequest);
			Thread.sleep(150L);
			// The engine is told the request is complete before the body is parsed, so a parse
			// failure still counts as completed. If callServices throws, this line is skipped.
			NetworkEngine.getInstance().didComplete(this);
			if (inputStream != null) {
				TruvenLogger.println("Provider List Runnable and RESPONSE Success");
				try {
					// In Jackson 1.x, JsonParseException and JsonMappingException are subclasses
					// of IOException, so their catches must stay ahead of the IOException catch.
					providerListResponse = ResponseFactory.parseResponse(inputStream,
							ProviderListResponse.class);
				} catch (JsonParseException e) {
					getRequester().onError(e);
				} catch (JsonMappingException e) {
					getRequester().onError(e);
				} catch (IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					getRequester().onError(e);
					e.printStackTrace();
				}

				// A parse error leaves the response null, so the requester gets onError and never
				// onComplete.
				if (providerListResponse != null) {
					getRequester().onComplete(providerListResponse);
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
	public final ProviderSearchDTO getSearchDTO() {
		return searchDTO;
	}

	/**
	 * Sets the search dto.
	 * @param lclSearchDTO the new search dto
	 */
	public final void setSearchDTO(final ProviderSearchDTO lclSearchDTO) {
		this.searchDTO = lclSearchDTO;
	}

}
