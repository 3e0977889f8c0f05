/*
 * Sends the request that RequestFactory builds from a Profile and parses the reply back into a
 * Profile for the requester. The constructor sets the method code, the requester and the profile
 * before startServiceToMakeServiceCall. runPrivate proceeds only for method 18001 and reports any
 * other code to ProfileListener's shared instance as a malformed URL. submitAddressRequest follows
 * a fixed order: onProgress, the HTTP call, a 150 ms pause, NetworkEngine.didComplete, and then
 * parsing, which ends in onComplete or onError.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ProfileListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class AddProfileRunnable extends RequestBase {
	private Profile profile;
	private String addProfileRequest;

	/**
	 * method value determines what operation needs to be carried out with the
	 * profile
	 * 
	 * @param method
	 * @param profile
	 * @param requester
	 */
	public AddProfileRunnable(final int method,
			final Profile profile,
			final INetworkReplyListener requester) {
		setMethod(method);
		setRequester(requester);
		setProfile(profile);
		startServiceToMakeServiceCall();
	}

	/**
	 * @return the profile
	 */
	public final Profile getProfile() {
		return profile;
	}

	/**
	 * @param profile
	 *            the profile to set
	 */
	public final void setProfile(final Profile profile) {
		// Replacing the profile only affects a request that runPrivate builds afterwards, since
		// runPrivate reads the profile through getProfile.
		this.profile = profile;
	}

	@Override
	public final void runPrivate() {
		if (getMethod() == 18001) {
			addProfileRequest = RequestFactory.createAddProfileRequest(getProfile());
			if (addProfileRequest != null) {
				submitAddressRequest();
			} else {
				getRequester().onMalformedUrl(
						"Malformed Url");
			}
		} else {
			ProfileListener
					.getInstance()
					.onMalformedUrl(
							"Malformed Url");
		}
	}

	private void submitAddressRequest() {
		getRequester().onProgress();
		InputStream stream = null;
		Profile response = null;
		TruvenLogger.println("LOGIN request is: " + addProfileRequest);
		try {
			stream = HttpUtil.callServices(addProfileRequest);
			Thread.sleep(150);
			// The engine is notified before the stream is examined, so a null stream or a parse
			// failure still counts there as completed.
			NetworkEngine.getInstance().didComplete(this);
			if (stream != null) {
				TruvenLogger
						.println("LOGIN Runnable and response is Success");
				// Each Jackson failure, and any other exception while parsing, goes to onError and
				// leaves response null, which keeps onComplete from running.
				try {
					response = ResponseFactory
							.parseResponse(stream,
									Profile.class);
				} catch (final JsonParseException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (final JsonMappingException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (final IOException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (final Exception e) {
					getRequester().onError(e);
					e.printStackTrace();
				}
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
			// onProgress runs outside this try. An exception thrown from onComplete lands in these
			// handlers and is also reported through onError.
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
