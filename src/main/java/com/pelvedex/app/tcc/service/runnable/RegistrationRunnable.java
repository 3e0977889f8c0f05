package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.RegistrationDTO;
import com.pelvedex.app.tcc.model.response.ValidateRegistrationResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.RegistrationValidationListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The Class RegistrationRunnable. Communicates with server to validate the user during registration and checks if user name is available
 * to proceed with the registration process
 */
public class RegistrationRunnable extends RequestBase {

	/** The registration request. */
	private String registrationRequest;

	/** The registration dto. */
	private RegistrationDTO registrationDTO;

	/**
	 * Gets the registration dto.
	 * @return the registration dto
	 */
	public final RegistrationDTO getRegistrationDTO() {
		return registrationDTO;
	}

	/**
	 * Sets the registration dto.
	 * @param lclRegistrationDTO the new registration dto
	 */
	public final void setRegistrationDTO(final RegistrationDTO lclRegistrationDTO) {
		this.registrationDTO = lclRegistrationDTO;
	}


	/**
	 * Constructor
	 * @param method
	 * @param lclRegistrationDTO
	 * @param requester
	 */
	public RegistrationRunnable(final int method, final RegistrationDTO lclRegistrationDTO, final INetworkReplyListener requester) {
		// Method, requester and DTO are all set before startServiceToMakeServiceCall, because
		// runPrivate reads each of them.
		setMethod(method);
		setRequester(requester);
		setRegistrationDTO(lclRegistrationDTO);
		this.startServiceToMakeServiceCall();
	}

	/** Builds the validation request for the requested method and submits it. */
	@Override
	public final void runPrivate() {
		TruvenLogger.println("Run Prvivate " + getMethod());

		// Methods 7010 and 7020 differ only in the request the factory builds, and both are sent
		// and parsed by validateRegistration. Any other code goes to the shared
		// RegistrationValidationListener, not to the requester.
		if (getMethod() == 7010) {
			this.registrationRequest = RequestFactory.validateRegistation(getRegistrationDTO());
			if (this.registrationRequest != null) {
				validateRegistration();
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else if (getMethod() == 7020) {
			this.registrationRequest = RequestFactory.validateUserName(getRegistrationDTO());
			if (this.registrationRequest != null) {
				validateRegistration();
			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}
		} else {
			RegistrationValidationListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method is the one that actually performs the registration call to the respective web service
	 */
	private void validateRegistration() {
		getRequester().onProgress();
		InputStream inputStream = null;

		ValidateRegistrationResponse validateRegistrationResponse = null;

		TruvenLogger.println("Registration request submitted");
		try {
			inputStream = HttpUtil.callServices(this.registrationRequest);
			// The thread waits 150 ms after the call. An interrupt here reaches onError as an
			// InterruptedException, and the stream is still closed in finally.
			Thread.sleep(150L);
			NetworkEngine.getInstance().didComplete(this);
			if (inputStream != null) {
				TruvenLogger.println("Registration Runnable and response is Success");
				try {
					// This body is parsed with parseResponseWithoutToken, not parseResponse. The
					// Jackson exceptions extend IOException, so their catches must precede the
					// IOException catch.
					validateRegistrationResponse = ResponseFactory.parseResponseWithoutToken(inputStream,
							ValidateRegistrationResponse.class);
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

				// A parse error leaves the response null, so onComplete is skipped and the
				// requester only sees onError.
				if (validateRegistrationResponse != null) {
					getRequester().onComplete(validateRegistrationResponse);
				}
			} else {
				// A null stream is reported as a malformed URL rather than as an error.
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
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
