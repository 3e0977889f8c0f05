/*
 * Sends a print-estimate request built from a GeneralEstimateDTO and returns the parsed
 * PrintEstimateResponse to a listener. The constructor stores the method code, listener and DTO
 * before starting the service call. runPrivate checks the code and builds the request.
 * submitPrintEstimateRequest calls HttpUtil, signals NetworkEngine, parses the stream and reports
 * through the listener's callbacks.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.PrintEstimateResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.PrintEstimateListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

public class PrintEstimateRunnable extends RequestBase {

	private GeneralEstimateDTO generalDTO;
	private String generalRequest;

	public PrintEstimateRunnable(int reqType, GeneralEstimateDTO lclGeneralDTO, INetworkReplyListener reqListener) {
		setMethod(reqType);
		setRequester(reqListener);
		setGeneralDTO(lclGeneralDTO);
		startServiceToMakeServiceCall();

	}

	@Override
	public final void runPrivate() {
		// The method code is logged before it is checked, so rejected codes also show up in the
		// log.
		TruvenLogger.println("Run Prvivate "+getMethod());
		// Only code 801 proceeds. Other codes go to the PrintEstimateListener singleton instead of
		// the given listener.
		if (getMethod() == 801) {
			this.generalRequest = RequestFactory.createGeneralEstimate(getGeneralDTO());
			if (this.generalRequest != null) {
				submitPrintEstimateRequest();
			} else {
				getRequester().onMalformedUrl("Malformed Url");

			}
		} else {
			
			PrintEstimateListener.getInstance().onMalformedUrl("Malformed Url");
		}
	}

	private void submitPrintEstimateRequest() {
		
		// onProgress is sent before the network call, so the listener sees it even when the call
		// then fails.
		getRequester().onProgress();
		InputStream input = null;
		PrintEstimateResponse printEstimateResponse = null;
		TruvenLogger.println("PRINT ESTIMATE request is: " + this.generalRequest);

		try {
			input = HttpUtil.callServices(this.generalRequest);

			Thread.sleep(150L);

			// NetworkEngine is told the request finished as soon as the stream is returned,
			// whether or not it later parses.
			NetworkEngine.getInstance().didComplete(this);

			if (input != null) {
				TruvenLogger.println("PRINT ESTIMATE Runnable and response is Success");

				try {
					printEstimateResponse = ResponseFactory.parseResponse(input,
							PrintEstimateResponse.class);
				} catch (IOException e) {
					getRequester().onError(e);
					e.printStackTrace();
				} catch (Exception e) {
					getRequester().onError(e);
					e.printStackTrace();
				}
				finally {
					// When parsing throws, printEstimateResponse stays null, so the listener gets
					// onError and never onComplete.
					if (printEstimateResponse != null) {
						getRequester().onComplete(printEstimateResponse);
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
			// A failure while closing is only printed, so it never reaches the listener after a
			// result was already delivered.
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
