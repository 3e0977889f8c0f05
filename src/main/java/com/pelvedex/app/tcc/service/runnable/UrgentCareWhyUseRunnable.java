/*
 * Submits an urgent care "why use" request as a network request job. The constructor stores the
 * request code, the reply listener and an UrgentCareWhyUseDTO, then starts the call. runPrivate
 * accepts only code 910; it builds the request string from the DTO and keeps it in a field for
 * submitUrgentCareWhyUseRequest. That method sends the request, pauses 150 ms, notifies
 * NetworkEngine, parses an UrgentCareWhyUseResponse and reports to the requester through
 * onProgress, onComplete, onError or onMalformedUrl.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;
import com.pelvedex.app.tcc.model.response.UrgentCareWhyUseResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.UrgentCareWhyUseListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class UrgentCareWhyUseRunnable extends RequestBase {
    
    /**
     * The input for the request. The constructor sets it before the call starts, and runPrivate
     * reads it through getUrgentCareWhyUseDTO.
     */
    private UrgentCareWhyUseDTO urgentCareWhyUseDTO;
    private String urgentCareWhyUseRequest;

    public UrgentCareWhyUseRunnable(int method, UrgentCareWhyUseDTO lclUrgentCareWhyUseDTO,
            INetworkReplyListener requester) {
        super();
        
        setMethod(method);
        setRequester(requester);
        setUrgentCareWhyUseDTO(lclUrgentCareWhyUseDTO);
        
        this.startServiceToMakeServiceCall();
    }

    @Override
    public final void runPrivate() {
        // Only code 910 builds a request. Any other code is reported to the shared
        // UrgentCareWhyUseListener instance rather than to the requester.
        if (this.getMethod() == 910) {
            urgentCareWhyUseRequest = RequestFactory.createUrgentCareWhyUseRequest(this.getUrgentCareWhyUseDTO());
            
            if (urgentCareWhyUseRequest != null) {
                this.submitUrgentCareWhyUseRequest();
            } else {
                // A null request string from RequestFactory is reported to the requester, and no
                // HTTP call is made.
                this.getRequester().onMalformedUrl("Malformed Url");
            }
        } else {
            UrgentCareWhyUseListener.getInstance().onMalformedUrl("Malformed Url");
        }
    }

    private void submitUrgentCareWhyUseRequest() {
        getRequester().onProgress();

        InputStream inputStream = null;
        UrgentCareWhyUseResponse urgentCareWhyUseResponse = null;

        // The full request string is written to the log before the call is made.
        TruvenLogger.println("LOGIN request is: " + urgentCareWhyUseRequest);
        try {
            inputStream = HttpUtil.callServices(urgentCareWhyUseRequest);
            Thread.sleep(150);
            // NetworkEngine is told the job finished before parsing, even when no stream came
            // back; if callServices throws, this call is skipped.
            NetworkEngine.getInstance().didComplete(this);
            if (inputStream != null) {
                TruvenLogger.println("LOGIN Runnable and response is Success");
                try {
                    // Each parse exception type is reported through onError in the same way. The
                    // response then stays null, so onComplete is skipped.
                    urgentCareWhyUseResponse = ResponseFactory.parseResponse(inputStream, UrgentCareWhyUseResponse.class);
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
                if (urgentCareWhyUseResponse != null) {
                    getRequester().onComplete(urgentCareWhyUseResponse);

                }
            } else {
                getRequester().onMalformedUrl("Malformed Url");
            }
        } catch (InterruptedException iex) {
            // This can only come from the 150 ms Thread.sleep pause.
            getRequester().onError(iex);
        } catch (IOException ioe) {
            getRequester().onError(ioe);
        } catch (Exception e) {
            getRequester().onError(e);
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path, and a close failure is only printed.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final UrgentCareWhyUseDTO getUrgentCareWhyUseDTO() {
        return urgentCareWhyUseDTO;
    }

    public final void setUrgentCareWhyUseDTO(UrgentCareWhyUseDTO lclUrgentCareWhyUseDTO) {
        this.urgentCareWhyUseDTO = lclUrgentCareWhyUseDTO;
    }
}
