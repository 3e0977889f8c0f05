/*
 * Sends the request that RequestFactory builds from a FavoriteLocationDTO, parses the reply into
 * an AddFavoriteResponse and reports it to the requester. The constructor stores the method code,
 * the requester and the DTO before calling startServiceToMakeServiceCall, so runPrivate finds them
 * set. runPrivate accepts only method 1024 and sends any other code to AddLocationListener's
 * shared instance instead of to the requester. submitNewLocation then runs in this order:
 * onProgress, the HTTP call, a 150 ms pause, NetworkEngine.didComplete, and parsing.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.AddFavoriteResponse;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.AddLocationListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

public class AddNewLocationRunnable extends RequestBase {
	private String searchRequest;
	private final FavoriteLocationDTO favouriteLocationDto;

	/**
	 * method determines what operation to be carried out with the favorite
	 * location
	 * 
	 * @param method
	 * @param favouriteLocationDto
	 * @param requester
	 */
	public AddNewLocationRunnable(final int method,
			final FavoriteLocationDTO favouriteLocationDto,
			final INetworkReplyListener requester) {
		setMethod(method);
		setRequester(requester);
		this.favouriteLocationDto = favouriteLocationDto;
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate() {
		if (getMethod() == 1024) {
			searchRequest = RequestFactory
					.createAddNewLocationRequest(favouriteLocationDto);
			if (searchRequest != null) {
				submitNewLocation();
			} else {
				// When RequestFactory returns a null request string, the requester is told of a
				// malformed URL and no HTTP call is made.
				getRequester().onMalformedUrl(
						"Malformed Url");
			}
		} else {
			AddLocationListener
					.getInstance()
					.onMalformedUrl(
							"Malformed Url");
		}

	}

	private void submitNewLocation() {
		getRequester().onProgress();
		InputStream stream = null;
		AddFavoriteResponse response = null;
		TruvenLogger.println("FAVORITE NEW LOCATION RESPONSE request is: "
				+ searchRequest);
		try {
			stream = HttpUtil.callServices(searchRequest);
			Thread.sleep(150);
			// didComplete runs before the stream is checked or parsed, so the engine is told the
			// call finished even when the stream is null or parsing fails.
			NetworkEngine.getInstance().didComplete(this);
			if (stream != null) {
				TruvenLogger
						.println("FAVORITE NEW LOCATION Runnable and RESPONSE is  Success");
				try {

					response = ResponseFactory
							.parseResponse(
									stream,
									AddFavoriteResponse.class);
				} catch (final IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					getRequester().onError(e);
				}

				// A parse failure calls onError and leaves response null, so onComplete is then
				// skipped.
				if (response != null) {
					getRequester().onComplete(response);

				}
			} else {
				getRequester()
						.onMalformedUrl(
								"Malformed Url");
			}
		} catch (final InterruptedException iex) {
			getRequester().onError(iex);
		} catch (final IOException ioe) {
			getRequester().onError(ioe);
		} catch (final Exception e) {
			getRequester().onError(e);
			e.printStackTrace();
		} finally {
			if (null != stream) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

}
