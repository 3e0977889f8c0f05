/*
 * Sends a profiles request and returns the reply to a listener. The request is built from a
 * ProfilesResponse held by this runnable, and the reply is parsed into a separate
 * ProfilesResponse. The constructor stores the method code, listener and source object before
 * starting the service call. runPrivate validates the code, and submitProfileResponse performs the
 * HTTP call, NetworkEngine signal, parse and callbacks.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.response.ProfilesResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ProfilesResponseListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ProfileResponseRunnable extends RequestBase {

	private ProfilesResponse profileResponse;
	private String searchRequest;

	public ProfileResponseRunnable(int lclMethod, ProfilesResponse lclProfileResponse,
			INetworkReplyListener lclRequester) {
		setMethod(lclMethod);
		setRequester(lclRequester);
		setProfileResponse(lclProfileResponse);
		// The listener and source object are assigned first, so they exist if this call starts the
		// request.
		startServiceToMakeServiceCall();

	}

	public final ProfilesResponse getProfileResponse() {
		return profileResponse;
	}

	public final void setProfileResponse(ProfilesResponse lclProfileResponse) {
		this.profileResponse = lclProfileResponse;
	}

	@Override
	public final void runPrivate() {
		// Only code 10001 builds a request. Other codes notify the ProfilesResponseListener
		// singleton instead of the stored requester.
		if (getMethod() == 10001) {
			this.searchRequest = RequestFactory.createProfileResponseRequest(getProfileResponse());
			if (this.searchRequest != null) {
				submitProfileResponse();
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			
			ProfilesResponseListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void submitProfileResponse() {
		
		getRequester().onProgress();
		InputStream input = null;
		// This local holds the parsed reply. It never replaces the profileResponse field used to
		// build the request.
		ProfilesResponse profilesResponse = null;
		TruvenLogger.println("PROFILES RESPONSE request is: " + this.searchRequest);

		try {
			input = HttpUtil.callServices(this.searchRequest);

			Thread.sleep(150L);

			// The engine is signalled before parsing, so it learns of completion even if the body
			// later fails to parse.
			NetworkEngine.getInstance().didComplete(this);

			if (input != null) {
				TruvenLogger.println("ProfileResponse Runnable and RESPONSE is Success");

				try {
					profilesResponse = ResponseFactory.parseResponse(input,
							ProfilesResponse.class);
				} catch (JsonParseException e) {
					// Every parse exception goes to onError without a stack trace, and then the
					// null check below skips onComplete.
					getRequester().onError(e);
				} catch (JsonMappingException e) {
					getRequester().onError(e);
				} catch (IOException e) {
					getRequester().onError(e);
				} catch (Exception e) {
					getRequester().onError(e);
				} finally {
					if (profilesResponse != null) {
						getRequester().onComplete(profilesResponse);
					}
				}

			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}

		} catch (InterruptedException iex) {
			// Failures in the HTTP call, the sleep or the inner callbacks end here and are
			// reported through onError.
			getRequester().onError(iex);
		} catch (IOException ioe) {
			getRequester().onError(ioe);
		} catch (Exception ioe) {
			getRequester().onError(ioe);
		} finally {
			// The stream is closed after every outcome once obtained. A close failure is printed
			// rather than reported.
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
