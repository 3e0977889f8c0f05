/*
 * Sends a provider-list request built from a ProviderSearchDTO and returns the parsed
 * PrintProviderResponse to a listener. The constructor stores the method code, DTO and listener,
 * then starts the service call. runPrivate accepts only one code, builds the request and passes it
 * to printProviders. printProviders fetches the stream, signals NetworkEngine, parses it and
 * reports progress, errors, malformed URLs or completion.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.PrintProviderResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.PrintProviderListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class PrintProviderRunnable extends RequestBase {

	private ProviderSearchDTO searchDTO;
	private String searchRequest;

	public PrintProviderRunnable(int lclMethod, ProviderSearchDTO lclSearchDTO, INetworkReplyListener lclRequester) {
		setMethod(lclMethod);
		setSearchDTO(lclSearchDTO);
		setRequester(lclRequester);
		// The DTO and requester are set before this call, so they are in place if it triggers
		// runPrivate.
		startServiceToMakeServiceCall();

	}

	@Override
	public final void runPrivate() {

		TruvenLogger.println("" + getMethod());
		// Code 401 is the only accepted value. Anything else is reported to the
		// PrintProviderListener singleton rather than to the stored requester.
		if (getMethod() == 401) {
			this.searchRequest = RequestFactory.createProviderListRequest(getSearchDTO());
			// A null request string means RequestFactory could not build one, and it is treated as
			// a malformed URL.
			if (this.searchRequest != null) {
				printProviders();
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			
			PrintProviderListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void printProviders() {
		
		getRequester().onProgress();
		InputStream input = null;
		PrintProviderResponse printProviderListResponse = null;
		TruvenLogger.println("PRINT PROVIDER LIST request is: " + this.searchRequest);

		try {
			input = HttpUtil.callServices(this.searchRequest);

			Thread.sleep(150L);

			// didComplete is reached only when callServices returns normally, and it happens
			// before the response is parsed.
			NetworkEngine.getInstance().didComplete(this);

			if (input != null) {
				TruvenLogger.println("Print Provider List Runnable and RESPONSE is Success");

				try {
					printProviderListResponse = ResponseFactory.parseResponse(input,
							PrintProviderResponse.class);
				} catch (JsonParseException e) {
					getRequester().onError(e);
				} catch (JsonMappingException e) {
					getRequester().onError(e);
				} catch (IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					getRequester().onError(e);

					e.printStackTrace();
				} finally {
					// The finally block still runs after a caught parse error, but the response is
					// null then, so onComplete is skipped.
					if (printProviderListResponse != null) {
						getRequester().onComplete(printProviderListResponse);
					}
				}

			} else {
				// A null stream from HttpUtil is reported as a malformed URL, the same way as an
				// unbuilt request.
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
