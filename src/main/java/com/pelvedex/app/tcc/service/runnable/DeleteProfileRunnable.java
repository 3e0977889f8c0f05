package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.DeleteProfileListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for delete
 * profile service call.
 * 
 */
public class DeleteProfileRunnable extends RequestBase {

	private Profile profile;
	private String searchRequest;

	/**
	 * Constructor to auto initialize this class with the request parameters
	 * 
	 * @param method
	 *            Signifies the type of service request
	 * @param profile
	 *            Represents the DTO that would carry profile related data.
	 */
	public DeleteProfileRunnable(int method, Profile profile,
			INetworkReplyListener requester) {

		// Method, requester and profile are set before the service starts, since runPrivate and
		// submitDeleteProfile read them.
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
		// Only method code 550 builds a delete request. Any other code, or a null request, is
		// reported to the DeleteProfileListener singleton rather than to the requester.
		if (getMethod() == 550) {
			searchRequest = RequestFactory
					.createDeleteProfileResponseRequest(getProfile());

			if (searchRequest != null) {
				submitDeleteProfile();
			} else {
				DeleteProfileListener.getInstance().onMalformedUrl(
						"Malformed Url");
			}
		} else {
			DeleteProfileListener.getInstance().onMalformedUrl("Malformed Url");
		}

	}

	/**
	 * This method submits the delete profile request and passes the parsed
	 * response to the requester.
	 */
	private void submitDeleteProfile() {

		// onProgress is sent before the HTTP call.
		this.getRequester().onProgress();

		InputStream inputStream = null;
		Profile profileDTO = null;

		TruvenLogger
				.println("Delete Profile RESPONSE request is: " + searchRequest);

		try {
			inputStream = HttpUtil.callServices(searchRequest);

			// A fixed 150 ms pause. If it is interrupted, the error goes to onError and the stream
			// is still closed.
			Thread.sleep(150);

			// The engine is notified before the body is parsed, so parse errors do not stop it
			// from counting this request as done.
			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				// This is logged whenever any stream comes back, before the body has been checked.
				TruvenLogger.println("Delete Profile Runnable and RESPONSE is Success");

				// On any parse exception profileDTO stays null and onComplete is skipped.
				try {
					profileDTO = ResponseFactory.parseResponse(inputStream, Profile.class);

				} catch (JsonParseException e) {
					this.getRequester().onError(e);
				} catch (JsonMappingException e) {
					this.getRequester().onError(e);
				} catch (IOException e) {
					this.getRequester().onError(e);

				} catch (Exception ioe) {
					this.getRequester().onError(ioe);
				}

				if (profileDTO != null) {

					this.getRequester().onComplete(profileDTO);
				}
			} else {

				// No stream is treated as a malformed URL and reported to the requester.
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

			// A failed close is printed only.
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
