/*
 * Sends a delete request for one favorite location and reports the outcome through a reply
 * listener. The constructor stores the method code, listener and final FavoriteLocationDTO, then
 * calls the inherited startServiceToMakeServiceCall. runPrivate builds the request string from
 * that DTO. submitFavoriteDelete performs the HTTP call, notifies NetworkEngine and parses the
 * body into a BaseResponse for onComplete. Errors reach the listener as onError or onMalformedUrl
 * instead of propagating.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.FavoriteDeleteListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for delete
 * favorite service call.
 * 
 */
public class FavoriteDeleteRunnable extends RequestBase {

	private String searchRequest;
	/**
	 * Final and assigned once in the constructor, so every run of runPrivate builds its request
	 * from the same location.
	 */
	private final FavoriteLocationDTO favouriteLocationDto;

	public FavoriteDeleteRunnable(int method, FavoriteLocationDTO favouriteLocationDto, INetworkReplyListener requester) {
		setMethod(method);
		setRequester(requester);
		this.favouriteLocationDto = favouriteLocationDto;
		// The fields are stored first so they are in place when the inherited start call proceeds.
		startServiceToMakeServiceCall();
	}

	/**
	 * Private implementation of run
	 */
	@Override
	public final void runPrivate() {
		// Only code 30003 builds a request. A null request here goes to this object's requester,
		// while a wrong code goes to the FavoriteDeleteListener singleton.
		if (getMethod() == 30003) {
			searchRequest = RequestFactory.createFavoriteDeleteResponseRequest(favouriteLocationDto);

			if (searchRequest != null) {
				submitFavoriteDelete();
			} else {
				this.getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			FavoriteDeleteListener.getInstance().onMalformedUrl("Malformed Url");
		}

	}

	/**
	 * This method submits the delete favorite request and passes the parsed
	 * response to the requester.
	 */
	private void submitFavoriteDelete() {

		this.getRequester().onProgress();

		InputStream inputStream = null;
		BaseResponse baseResponse = null;

		TruvenLogger.println("FAVORITE RESPONSE request is: " + searchRequest);

		try {
			inputStream = HttpUtil.callServices(searchRequest);

			Thread.sleep(150);

			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				TruvenLogger.println("FAVORITE Runnable and RESPONSE is Success");

				try {
					baseResponse = ResponseFactory.parseResponse(inputStream, BaseResponse.class);
				} catch (JsonParseException e) {
					this.getRequester().onError(e);
				} catch (JsonMappingException e) {
					this.getRequester().onError(e);
				} catch (IOException e) {
					this.getRequester().onError(e);

				} catch (Exception ioe) {
					this.getRequester().onError(ioe);
				}

				// onComplete fires only with a non-null BaseResponse, so a parse exception leads
				// to onError alone.
				if (baseResponse != null) {

					this.getRequester().onComplete(baseResponse);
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

			// The stream is closed on every path, and a close failure is only printed.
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
