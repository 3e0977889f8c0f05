/*
 * Fetches the service types for one topic as a network request job. The constructor stores the
 * request code, the reply listener and the topic id, then starts the call. When runPrivate runs,
 * it builds the request string from the topic id and keeps it in a field for getServiceTypes.
 * getServiceTypes performs the HTTP call, tells NetworkEngine the job is done, parses the reply
 * into a ServiceTypesResponse and reports to the requester through onProgress, onComplete, onError
 * or onMalformedUrl.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.response.ServiceTypesResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.ServiceTypesListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

public class ServiceTypeRunnable extends RequestBase {
    
    private static final String TAG = "ServiceTypeRunnable";
    private String serviceTypeRequest;
    private String topicId;
    
    /**
     * Method, requester and topic id are all stored before startServiceToMakeServiceCall, so they
     * are in place when the request is built from them.
     */
    public ServiceTypeRunnable(int method, String lclTopicId, INetworkReplyListener requester) {
        super();
        
        setMethod(method);
        setRequester(requester);
        setTopicId(lclTopicId);
        
        this.startServiceToMakeServiceCall();
    }

    @Override
    public final void runPrivate() {
        serviceTypeRequest = RequestFactory.createServiceTypesRequest(this.getTopicId());
        
        if (serviceTypeRequest != null) {
            this.getServiceTypes();
        } else {
            // A null request string is reported to the shared ServiceTypesListener instance, not
            // to the requester passed to the constructor.
            ServiceTypesListener.getInstance().onMalformedUrl("Malformed Url");
        }
    }

    private void getServiceTypes() {
        // The requester hears onProgress before anything is sent, so it is told of progress even
        // if the call then fails.
        getRequester().onProgress();

        InputStream inputStream = null;
        ServiceTypesResponse serviceTypeResponse = null;

        TruvenLogger.println("SERVICE TYPE request is: " + serviceTypeRequest);
        try {
            inputStream = HttpUtil.callServices(serviceTypeRequest);
            Thread.sleep(150);
            // NetworkEngine is notified after the 150 ms pause and before parsing, even when no
            // stream came back; if callServices throws, this call is skipped and the outer catch
            // reports the error.
            NetworkEngine.getInstance().didComplete(this);
            if (inputStream != null) {
                TruvenLogger.println(TAG + " " + inputStream);
                try {
                    // A parse failure reports onError and leaves the response null, so onComplete
                    // is skipped; a parse that returns null without throwing reaches neither
                    // callback.
                    serviceTypeResponse = ResponseFactory.parseResponse(inputStream, ServiceTypesResponse.class);
                } catch (IOException e) {
                    getRequester().onError(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    getRequester().onError(e);
                    e.printStackTrace();
                }
                if (serviceTypeResponse != null) {
                    getRequester().onComplete(serviceTypeResponse);

                }
            } else {
                getRequester().onMalformedUrl("Malformed Url");
            }
        } catch (InterruptedException iex) {
            // The InterruptedException can only come from the Thread.sleep pause above.
            getRequester().onError(iex);
        } catch (IOException ioe) {
            getRequester().onError(ioe);
        } catch (Exception e) {
            getRequester().onError(e);
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, and a failure while closing is only printed,
            // never passed to the requester.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTopicId(String lclTopicId) {
        this.topicId = lclTopicId;
    }

    private String getTopicId() {
        return this.topicId;
    }
}
