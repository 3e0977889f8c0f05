/*
 * Fetches security questions from a web service and reports the outcome to a listener. A
 * constructor stores the method code, the requester and, in one form, a username, then starts the
 * service call. runPrivate picks the request builder by method code, and
 * submitSecurityQuestionsRequest sends the request, parses the reply and calls the requester's
 * onProgress, onComplete, onError or onMalformedUrl. Method 902 asks for questions without a
 * username and 903 asks with one.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.response.SecurityQuestionResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.SecurityQuestionListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The Class Security Question Runnable.
 * 
 */
public class SecurityQuestionRunnable extends RequestBase {

	/** The security request. */
	private String securityRequest;
	
	/** The username. */
	private String username;


	/**
	 * Constructor
	 * @param method
	 * @param requester
	 */
	public SecurityQuestionRunnable(final int method, final INetworkReplyListener requester) {
		// This form leaves username null, so if it is used with method 903, getUsername passes
		// null to the request builder.
		setMethod(method);
		setRequester(requester);
		this.startServiceToMakeServiceCall();
	}
	
	/**
	 * Constructor
	 * @param method
	 * @param lclUsername
	 * @param requester
	 */
	public SecurityQuestionRunnable(final int method,String lclUsername, final INetworkReplyListener requester) {
		// Method, requester and username are stored before startServiceToMakeServiceCall, so any
		// later runPrivate reads them already set.
		setMethod(method);
		setRequester(requester);
		setUsername(lclUsername);
		this.startServiceToMakeServiceCall();
	}

	/** Builds the security questions request for the requested method and submits it. */
	@Override
	public final void runPrivate() {
		// For example, new SecurityQuestionRunnable(903, name, listener) takes the second branch
		// and calls createSecurityQuestionsRequest(name), while 902 uses the no-argument builder.
		if (getMethod() == 902) {
			this.securityRequest = RequestFactory.createSecurityQuestionsRequest();
			submitSecurityQuestionsRequest();
		} else if (getMethod() == 903) {
			this.securityRequest = RequestFactory.createSecurityQuestionsRequest(getUsername());
			submitSecurityQuestionsRequest();
		} else {
			// Any other method code is reported to the SecurityQuestionListener singleton, not to
			// the requester passed to the constructor.
			SecurityQuestionListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method is the one that actually performs the security question call to the respective web service
	 */
	private void submitSecurityQuestionsRequest() {
		getRequester().onProgress();
		InputStream inputStream = null;

		SecurityQuestionResponse securityQuestionResponse = null;

		TruvenLogger.println("SECURITY QUESTION request is: " + this.securityRequest);

		// A null request from either builder gets onMalformedUrl without any network call, after
		// onProgress has already fired.
		if (this.securityRequest != null) {
			try {
				inputStream = HttpUtil.callServices(this.securityRequest);
				Thread.sleep(150L);
				// The engine is told the call is complete before the reply is parsed, so this
				// happens even when parsing later fails.
				NetworkEngine.getInstance().didComplete(this);
				if (inputStream != null) {
					TruvenLogger.println("SECURITY QUESTION Runnable and response is Success");
					try {
						// A parse failure is sent to onError and leaves the response null, so
						// onComplete is skipped and the requester sees only the error.
						securityQuestionResponse = ResponseFactory.parseResponse(inputStream, SecurityQuestionResponse.class);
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

					if (securityQuestionResponse != null) {
						getRequester().onComplete(securityQuestionResponse);
					}
				} else {
					// callServices returned no stream, which is reported as a malformed URL rather
					// than as an error.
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
				// The stream is closed on every path that opened it, and a failure to close is
				// only printed.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			getRequester().onMalformedUrl("Malformed Url");
		}
	}
	
	
	/**
	 * Gets the username.
	 * @return the username
	 */
	public final String getUsername() {
		return username;
	}

	/**
	 * Sets the username.
	 * @param lclUsername the new username
	 */
	public final void setUsername(final String lclUsername) {
		this.username = lclUsername;
	}
}
