package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.EditProfileListener;
import com.pelvedex.app.tcc.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Class for HTTP call to the backend service, specifically used for Edit
 * profile service call.
 * 
 */
public class EditProfileRunnable extends RequestBase {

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
	public EditProfileRunnable(int method, Profile profile,
			INetworkReplyListener requester) {

		// All three fields are set before the service is started, because runPrivate and
		// submitEditProfile depend on them.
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
		// Method code 660 is the only code that builds an edit request. Other codes, and a null
		// request, are reported to the EditProfileListener singleton instead of the requester.
		if (getMethod() == 660) {
			searchRequest = RequestFactory
					.createEditProfileResponseRequest(getProfile());

			if (searchRequest != null) {
				submitEditProfile();
			} else {
				EditProfileListener.getInstance().onMalformedUrl(
						"Malformed Url");
			}
		} else {
			EditProfileListener.getInstance().onMalformedUrl("Malformed Url");
		}

	}

	/**
	 * This method submits the edit profile request and passes the parsed
	 * response to the requester.
	 */
	private void submitEditProfile() {

		// onProgress fires before the network call.
		this.getRequester().onProgress();

		InputStream inputStream = null;
		Profile profileDTO = null;

		try {
			inputStream = HttpUtil.callServices(searchRequest);
			// Sleeps 150 ms. If interrupted, it reports onError and still closes the stream in
			// finally.
			Thread.sleep(150);

			// Notifies the engine before parsing, so completion is recorded whether or not parsing
			// succeeds.
			NetworkEngine.getInstance().didComplete(this);

			if (inputStream != null) {

				// Parse failures go to onError and keep profileDTO null. A null result without an
				// exception calls neither onError nor onComplete.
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

				// A missing stream is passed to the requester as a malformed URL.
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

			// Exceptions while closing are only printed.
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
