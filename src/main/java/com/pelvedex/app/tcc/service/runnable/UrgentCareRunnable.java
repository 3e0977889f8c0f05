/*
 * Runs an urgent care search as a network request job. The constructor stores the request code,
 * the reply listener and a GeneralEstimateDTO holding the search input, then starts the call.
 * runPrivate accepts only code 900; it builds the request string from the DTO, logs it and calls
 * searchUrgentCare. searchUrgentCare performs the HTTP call, notifies NetworkEngine, parses an
 * UrgentCareResponse and reports the outcome to the requester.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.UrgentCareResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.UrgentCareListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

public class UrgentCareRunnable extends RequestBase {
    
    /**
     * The search input. The constructor sets it before the call starts, and runPrivate reads it
     * when it builds the request.
     */
    private GeneralEstimateDTO urgentDTO;
    private String urgentCareRequest;

    public UrgentCareRunnable(int method, GeneralEstimateDTO lclUrgentDTO, INetworkReplyListener requester) {
        super();
        
        setMethod(method);
        setRequester(requester);
        setUrgentDTO(lclUrgentDTO);
        
        this.startServiceToMakeServiceCall();
    }

    @Override
    public final void runPrivate() {
        // Only code 900 runs a search. Any other code goes to the shared UrgentCareListener
        // instance rather than to the requester.
        if (this.getMethod() == 900) {
            urgentCareRequest = RequestFactory.createUrgentCareSearchRequest(this.getUrgentDTO());
            TruvenLogger.println(urgentCareRequest);

            if (urgentCareRequest != null) {
                this.searchUrgentCare();
            } else {
                this.getRequester().onMalformedUrl("Malformed Url");
            }
        } else {
            UrgentCareListener.getInstance().onMalformedUrl("Malformed Url");
        }
    }

    private void searchUrgentCare() {
        getRequester().onProgress();

        InputStream inputStream = null;
        UrgentCareResponse urgentCareResponse = null;

        try {
            inputStream = HttpUtil.callServices(urgentCareRequest);
            // No pause comes after the call, so no InterruptedException can arise here, and
            // NetworkEngine is notified as soon as callServices returns, even with a null stream.
            NetworkEngine.getInstance().didComplete(this);
            if (inputStream != null) {
                try {
                    // A parse failure reports onError and leaves the response null, so onComplete
                    // is not called.
                    urgentCareResponse = ResponseFactory.parseResponse(inputStream, UrgentCareResponse.class);
                } catch (IOException e) {
                    getRequester().onError(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    getRequester().onError(e);
                    e.printStackTrace();
                }
                if (urgentCareResponse != null) {
                    getRequester().onComplete(urgentCareResponse);

                }
            } else {
                getRequester().onMalformedUrl("Malformed Url");
            }
        } catch (IOException ioe) {
            getRequester().onError(ioe);
        } catch (Exception e) {
            getRequester().onError(e);
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path, and close failures are only printed.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final GeneralEstimateDTO getUrgentDTO() {
        return urgentDTO;
    }

    public final void setUrgentDTO(GeneralEstimateDTO lclUrgentDTO) {
        this.urgentDTO = lclUrgentDTO;
    }
}
