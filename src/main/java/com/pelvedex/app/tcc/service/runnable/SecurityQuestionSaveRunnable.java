package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.QuestionDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.SecurityQuestionSaveListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The Class SecurityQuestionSaveRunnable.
 */
public class SecurityQuestionSaveRunnable extends RequestBase {

	/** The security request. */
	private String securityRequest;

	/** The question dto list. */
	private ArrayList<QuestionDTO> listQuestionDto;
	
	/** The security token. */
	private String securityToken;
	

	/**
	 * Gets the security token.
	 * @return the security token
	 */
	public final String getSecurityToken() {
		return securityToken;
	}

	/**
	 * Sets the security token.
	 * @param lclSecurityToken the security token
	 */
	public final void setSecurityToken(final String lclSecurityToken) {
		this.securityToken = lclSecurityToken;
	}

	/**
	 * Constructor
	 * @param method
	 * @param lclSecurityToken
	 * @param lclListQuestionDto
	 * @param requester
	 */
	public SecurityQuestionSaveRunnable(final int method, String lclSecurityToken, ArrayList<QuestionDTO> lclListQuestionDto, final INetworkReplyListener requester) {
		// The token and question list are stored without checks before the call is started,
		// because runPrivate passes both straight to the factory.
		setMethod(method);
		setRequester(requester);
		setListQuestionDto(lclListQuestionDto);
		setSecurityToken(lclSecurityToken);
		this.startServiceToMakeServiceCall();
	}

	/** Builds the security questions save request and submits it. */
	@Override
	public final void runPrivate() {
		// Only method 904 is handled. Other codes go to the shared SecurityQuestionSaveListener,
		// not to this requester.
		if (getMethod() == 904) {
			this.securityRequest = RequestFactory.createSecurityQuestionsSaveRequest(getListQuestionDto(), getSecurityToken());
			submitSecurityQuestionsSaveRequest();
		} else {
			SecurityQuestionSaveListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	/**
	 * This method is the one that actually performs the security question save call to the respective web service
	 */
	private void submitSecurityQuestionsSaveRequest() {
		// onProgress fires before the null check below, so a null request from the factory yields
		// onProgress followed by onMalformedUrl.
		getRequester().onProgress();
		InputStream inputStream = null;

		BaseResponse baseResponse = null;

		// The request carries the security token and answers, so it is not logged
		TruvenLogger.println("SECURITY QUESTION SAVE request is being sent");

		if (this.securityRequest != null) {
			try {
				inputStream = HttpUtil.callServices(this.securityRequest);
				Thread.sleep(150L);
				// The engine is told the request is complete before the body is parsed, so a later
				// parse failure still counts as completed.
				NetworkEngine.getInstance().didComplete(this);
				if (inputStream != null) {
					TruvenLogger.println("SECURITY QUESTION SAVE Runnable and response is Success");
					try {
						// The Jackson exceptions extend IOException, so their catches must stay
						// ahead of the IOException catch.
						baseResponse = ResponseFactory.parseResponse(inputStream, BaseResponse.class);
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

					// A parse error leaves the response null, so the requester gets onError and
					// never onComplete.
					if (baseResponse != null) {
						getRequester().onComplete(baseResponse);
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
				// A failure while closing the stream is only printed and never reaches the
				// requester.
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
	 * Gets the list question dto.
	 * @return the listQuestionDto
	 */
	public final ArrayList<QuestionDTO> getListQuestionDto() {
		return listQuestionDto;
	}

	/**
	 * Sets the list question dto.
	 * @param lclListQuestionDto the listQuestionDto to set
	 */
	public final void setListQuestionDto(final ArrayList<QuestionDTO> lclListQuestionDto) {
		this.listQuestionDto = lclListQuestionDto;
	}
}
