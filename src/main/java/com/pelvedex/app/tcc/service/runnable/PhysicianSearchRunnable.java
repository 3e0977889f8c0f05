/*
 * Sends a physician search request and reports the result to a listener. The constructor stores
 * the method code, listener and estimate DTO, then calls startServiceToMakeServiceCall. runPrivate
 * builds the request string, and submitPhysicianSearch fetches a stream through HttpUtil. It
 * signals the NetworkEngine singleton, parses the stream into a PhysicianSearchResponse and
 * answers through the listener's callbacks.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.PhysicianSearchResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.PhysicianSearchListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class PhysicianSearchRunnable extends RequestBase {

	private GeneralEstimateDTO generalDTO;
	private String generalRequest;

	public PhysicianSearchRunnable(int reqType, GeneralEstimateDTO lclGeneralDTO, INetworkReplyListener reqListener) {
		setMethod(reqType);
		setRequester(reqListener);
		setGeneralDTO(lclGeneralDTO);
		// The three setters run before the service call starts, so the fields are already set if
		// that call runs the request.
		startServiceToMakeServiceCall();

	}

	@Override
	public final void runPrivate() {
		// Only method code 901 is handled. Any other code notifies the PhysicianSearchListener
		// singleton, not the listener passed to the constructor.
		if (getMethod() == 901) {
			this.generalRequest = RequestFactory.createPhysicianSearchRequest(getGeneralDTO());
			// When RequestFactory returns null, it is reported as a malformed URL and no network
			// call is made.
			if (this.generalRequest != null) {
				submitPhysicianSearch();
			} else {
				getRequester().onMalformedUrl("Malformed Url");

			}
		} else {
			
			PhysicianSearchListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void submitPhysicianSearch() {
		
		getRequester().onProgress();
		InputStream input = null;
		PhysicianSearchResponse physicianSearchResponse = null;
		TruvenLogger.println("PHYSICIAN SEARCH REQUEST is: " + this.generalRequest);

		try {
			input = HttpUtil.callServices(this.generalRequest);

			Thread.sleep(150L);

			// didComplete runs after the stream arrives but before parsing. It is skipped when
			// callServices throws.
			NetworkEngine.getInstance().didComplete(this);

			if (input != null) {
				TruvenLogger.println("PHYSICIAN SEARCH Runnable and response is Success");

				try {
					physicianSearchResponse = ResponseFactory.parseResponse(input,
							PhysicianSearchResponse.class);
				} catch (JsonParseException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (JsonMappingException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (IOException e) {
					getRequester().onError(e);
					e.printStackTrace();
				}catch(Exception e){
					getRequester().onError(e);
					e.printStackTrace();
				}
				finally {
					// onComplete fires only for a non-null result. A parse exception gives onError
					// instead, and a null result with no exception triggers neither callback.
					if (physicianSearchResponse != null) {
						getRequester().onComplete(physicianSearchResponse);
					}
				}

			} else {
				getRequester().onMalformedUrl("Malformed Url");
			}

		} catch (InterruptedException iex) {
			getRequester().onError(iex);
		} catch (IOException ioe) {
			getRequester().onError(ioe);
		}catch(Exception e){
			getRequester().onError(e);
			e.printStackTrace();
		}
		finally {
			// The stream is closed on every path once it was obtained, including after parse
			// errors.
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public final GeneralEstimateDTO getGeneralDTO() {
		return generalDTO;
	}

	public final void setGeneralDTO(GeneralEstimateDTO lclGeneralDTO) {
		this.generalDTO = lclGeneralDTO;
	}
}
