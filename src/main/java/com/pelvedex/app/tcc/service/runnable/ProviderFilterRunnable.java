/*
 * Fetches provider filter data for a ProviderSearchDTO and returns the parsed FiltersResponse to a
 * listener. The constructor stores the method code, DTO and listener, then starts the service
 * call. runPrivate checks the code and builds the filter request. submitFilterSearch calls
 * HttpUtil, signals NetworkEngine, parses the stream and answers through onProgress, onError,
 * onMalformedUrl or onComplete.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.FiltersResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ProviderFilterListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ProviderFilterRunnable extends RequestBase {

	private ProviderSearchDTO searchDTO;
	private String searchRequest;

	public ProviderFilterRunnable(int reqType, ProviderSearchDTO lclSearchDTO, INetworkReplyListener reqListener) {
		setMethod(reqType);
		setSearchDTO(lclSearchDTO);
		setRequester(reqListener);
		// All three fields are set before this call, so the request sees them if the call runs it.
		startServiceToMakeServiceCall();

	}

	@Override
	public final void runPrivate() {
		// Only code 700 is handled here. Other codes are reported to the ProviderFilterListener
		// singleton, not the listener given to the constructor.
		if (getMethod() == 700) {
			this.searchRequest = RequestFactory.createFilterSearchRequest(getSearchDTO());
			// A null request from createFilterSearchRequest stops before any network call and is
			// reported as a malformed URL.
			if (this.searchRequest != null) {
				submitFilterSearch();
			} else {
				getRequester().onMalformedUrl("Malformed Url");

			}
		} else {
			
			ProviderFilterListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void submitFilterSearch() {
		
		getRequester().onProgress();
		InputStream input = null;
		FiltersResponse filtersResponse = null;
		TruvenLogger.println("PROVIDER FILTER request is: " + this.searchRequest);

		try {
			input = HttpUtil.callServices(this.searchRequest);

			Thread.sleep(150L);

			// This runs only after callServices returns. An exception from the call skips it and
			// goes straight to the outer catch blocks.
			NetworkEngine.getInstance().didComplete(this);

			if (input != null) {
				TruvenLogger.println("ProviderFilter Runnable and RESPONSE is Success");

				try {
					filtersResponse = ResponseFactory.parseResponse(input,
							FiltersResponse.class);
				} catch (JsonParseException e) {
					getRequester().onError(e);
				} catch (JsonMappingException e) {
					getRequester().onError(e);
				} catch (IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					// Only unexpected exceptions print a stack trace here. JSON and IO errors go
					// to onError alone.
					getRequester().onError(e);
					e.printStackTrace();
				} finally {
					// A parse failure leaves filtersResponse null, so the listener receives
					// onError without a following onComplete.
					if (filtersResponse != null) {
						getRequester().onComplete(filtersResponse);
					}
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
			// The stream is closed on all paths once obtained, and close errors are only printed.
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final ProviderSearchDTO getSearchDTO() {
		return searchDTO;
	}

	public final void setSearchDTO(ProviderSearchDTO lclSearchDTO) {
		this.searchDTO = lclSearchDTO;
	}
}
