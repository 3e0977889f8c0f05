/*
 * Requests the favorites for a profile and reports the result through a reply listener. The
 * constructor stores the method code, listener and Profile, then calls the inherited
 * startServiceToMakeServiceCall. runPrivate builds a request string from the profile.
 * submitFavoriteProfile sends it, notifies NetworkEngine, parses the reply into a
 * FavoritesResponse and passes it to onComplete. Failures reach the listener as onError or
 * onMalformedUrl instead of being thrown.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.FavoritesListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for Favorites
 * service call.
 * 
 */
public class FavoritesRunnable extends RequestBase {

	private Profile profile;
	/**
	 * Set by runPrivate and read by submitFavoriteProfile, which therefore has to run after it.
	 */
	private String searchRequest;

	/**
	 * Constructor to auto initialize this class with the request parameters
	 * 
	 * @param method
	 *            Signifies the type of service request
	 * @param profile
	 *            Represents the DTO that would carry profile related data.
	 */
	public FavoritesRunnable(int method, Profile profile, INetworkReplyListener requester) {

		setMethod(method);
		setRequester(requester);
		setProfile(profile);
		startServiceToMakeServiceCall();

	}

	public final Profile getProfile() {
		return profile;
	}

	public final void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Private implementation of run
	 */
	@Override
	public final void runPrivate() {

		// Only code 20002 builds a request; a wrong code and a null request both go to the
		// FavoritesListener singleton, not to the requester.
		if (getMethod() == 20002) {
			searchRequest = RequestFactory.createFavoriteProfileResponseRequest(getProfile());

			if (searchRequest != null) {
				submitFavoriteProfile();
			} else {
				FavoritesListener.getInstance().onMalformedUrl("Malformed Url");
			}
		} else {
			FavoritesListener.getInstance().onMalformedUrl("Malformed Url");
		}

	}

	/**
	 * This method submits the favorites request and passes the parsed
	 * response to the requester.
	 */
	private void submitFavoriteProfile() {

		// onProgress is sent before any network work, so the requester hears of progress even when
		// the call then fails.
		this.getRequester().onProgress();

		InputStream inputStream = null;
		FavoritesResponse favoritesDTO = null;

		TruvenLogger.println("FAVORITE RESPONSE request is: " + searchRequest);

		try {
			inputStream = HttpUtil.callServices(searchRequest);

			Thread.sleep(150);

			// Reached only if callServices and the 150 ms pause both returned. It comes before
			// parsing, so a later parse error does not undo it.
			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				TruvenLogger.println("FAVORITE Runnable and RESPONSE is Success");

				try {
					favoritesDTO = ResponseFactory.parseResponse(inputStream, FavoritesResponse.class);

				} catch (JsonParseException e) {
					this.getRequester().onError(e);
				} catch (JsonMappingException e) {
					this.getRequester().onError(e);
				} catch (IOException e) {
					this.getRequester().onError(e);

				} catch (Exception ioe) {
					this.getRequester().onError(ioe);
				}

				// A parse exception leaves favoritesDTO null, so onError is the only outcome; a
				// null result without an exception yields no final callback at all.
				if (favoritesDTO != null) {

					this.getRequester().onComplete(favoritesDTO);
				}
			} else {

				this.getRequester().onMalformedUrl("Malformed Url");

			}
		} catch (InterruptedException iex) {
			this.getRequester().onError(iex);
		} catch (IOException ioe) {

			this.getRequester().onError(ioe);

		} catch (Exception ioe) {

			this.getRequester().onError(ioe);

		}

		finally {

			// Close failures are only printed and are never passed to the requester.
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
