/*
 * Sends the request that RequestFactory builds from an AddFavoritesDTO and parses the reply into
 * an AddFavoriteResponse for the requester. The constructor records the method code, the requester
 * and the DTO before startServiceToMakeServiceCall. runPrivate acts only on method 99000 and
 * reports any other code to AddFavoritesListener's shared instance rather than to the requester.
 * submitAddFavorites calls onProgress, makes the HTTP call, pauses 150 ms, notifies
 * NetworkEngine.didComplete and then parses, calling onComplete on a non-null result.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.AddFavoriteResponse;
import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.AddFavoritesListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class AddToFavoritesRunnable extends RequestBase {
	private String searchRequest;

	private final AddFavoritesDTO addFavoriteDTO;

	/**
	 * method checks the operation to be carried out with the favorites
	 * 
	 * @param method
	 * @param addFavoriteDTO
	 * @param requester
	 */

	public AddToFavoritesRunnable(int method, AddFavoritesDTO addFavoriteDTO,
			INetworkReplyListener requester) {
		setMethod(method);
		setRequester(requester);

		this.addFavoriteDTO = addFavoriteDTO;
		startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate() {
		if (getMethod() == 99000) {
			searchRequest = RequestFactory.createAddToFavoritesRequest(addFavoriteDTO);
			TruvenLogger.println(searchRequest);
			if (searchRequest != null) {
				submitAddFavorites();
			} else {
				getRequester().onMalformedUrl(
						"Malformed Url");
			}
		} else {
			AddFavoritesListener
					.getInstance()
					.onMalformedUrl(
							"Malformed Url");
		}

	}

	private void submitAddFavorites() {
		getRequester().onProgress();
		InputStream stream = null;
		AddFavoriteResponse response = null;
		try {
			stream = HttpUtil.callServices(searchRequest);
			Thread.sleep(150);
			// Because the engine is notified before the null check, a null stream, which is
			// reported as a malformed URL, still marks the call complete.
			NetworkEngine.getInstance().didComplete(this);
			if (stream != null) {
				try {
					response = ResponseFactory.parseResponse(stream,
							AddFavoriteResponse.class);

				} catch (final JsonParseException e) {
					getRequester().onError(e);
				} catch (final JsonMappingException e) {
					getRequester().onError(e);
				} catch (final IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					getRequester().onError(e);
				}

				// response stays null when parsing threw, so that path ends with onError alone.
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
		} catch (Exception ioe) {
			getRequester().onError(ioe);
		} finally {
			// The stream is closed whatever happened above; a failure to close is only printed and
			// is never passed to the requester.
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
