/*
 * Registers a user as a network request job. The constructor stores the request code, the reply
 * listener and a UserRegistrationDTO, then starts the call. runPrivate accepts only code 90200; it
 * builds the registration request string from the DTO and hands off to
 * submitUserRegistrationRequest. That method sends the request, pauses 150 ms, notifies
 * NetworkEngine, parses a RegistrationResponse and reports the outcome to the requester.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.UserRegistrationDTO;
import com.pelvedex.app.tcc.model.response.RegistrationResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.RegisterationListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class UserRegistrationRunnable extends RequestBase {

	/**
	 * The registration input read by runPrivate. The constructor sets it before
	 * startServiceToMakeServiceCall is called.
	 */
	private UserRegistrationDTO userRegistrationDTO;
	private String userRegistrationRequest;

	public final UserRegistrationDTO getUserRegistrationDTO() {
		return userRegistrationDTO;
	}

	public final void setUserRegistrationDTO(UserRegistrationDTO lclUserRegistrationDTO) {
		this.userRegistrationDTO = lclUserRegistrationDTO;
	}

	public UserRegistrationRunnable(int method, UserRegistrationDTO lclUserRegistrationDTO, INetworkReplyListener requester) {
		super();

		setMethod(method);
		setRequester(requester);
		setUserRegistrationDTO(lclUserRegistrationDTO);

		this.startServiceToMakeServiceCall();
	}

	@Override
	public final void runPrivate() {
		// Only code 90200 builds a request. Any other code is reported to the shared
		// RegisterationListener instance instead of the requester.
		if (this.getMethod() == 90200) {
			userRegistrationRequest = RequestFactory.createUserRegistrationRequest(this.getUserRegistrationDTO());

			if (userRegistrationRequest != null) {
				this.submitUserRegistrationRequest();
			} else {
				this.getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			RegisterationListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void submitUserRegistrationRequest() {
		getRequester().onProgress();

		InputStream inputStream = null;
		RegistrationResponse regiatrationResponse = null;

		// Only a fixed message is logged here, not the request string built from the DTO.
		TruvenLogger.println("LOGIN request submitted");
		try {
			inputStream = HttpUtil.callServices(userRegistrationRequest);
			Thread.sleep(150);
			// didComplete runs after the pause and before parsing, even when the stream is null;
			// it is skipped if callServices throws.
			NetworkEngine.getInstance().didComplete(this);
			if (inputStream != null) {
				TruvenLogger.println("LOGIN Runnable and response is Success");
				try {
					// A parse failure reports onError and leaves the response null, so onComplete
					// is not called after it.
					regiatrationResponse = ResponseFactory.parseResponse(inputStream, RegistrationResponse.class);
				} catch (JsonParseException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (IOException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (Exception e) {
					getRequester().onError(e);
					e.printStackTrace();
				}
				if (regiatrationResponse != null) {
					getRequester().onComplete(regiatrationResponse);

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
			try {
				// The stream is closed on every path, and a failure to close is only printed.
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
