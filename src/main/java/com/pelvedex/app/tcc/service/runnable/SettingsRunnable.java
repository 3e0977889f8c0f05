/*
 * Fetches or updates the user's settings as a network request job, choosing between the two by the
 * request code given to the constructor. The constructor stores the code, the reply listener and,
 * in its three-argument form, a SettingsResponse, then starts the call. runPrivate builds the
 * request string, for a fetch from the security token in ConfigModel and for an update from the
 * stored settings, and keeps it in a field for one of two submit methods. Both submit methods call
 * HttpUtil, pause 150 ms and notify NetworkEngine before reporting to the requester, but only the
 * fetch parses the reply.
 */
package com.pelvedex.app.tcc.service.runnable;

import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.service.RequestBase;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.service.ResponseFactory;
import com.pelvedex.app.tcc.service.listeners.SettingsListener;
import com.pelvedex.app.tcc.util.HttpUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class SettingsRunnable extends RequestBase {
    
    /**
     * The settings sent by an update (code 102); they stay null when the two-argument constructor
     * is used.
     */
    private SettingsResponse settingsResponse;
    private String settingsRequest;
    
    public SettingsRunnable(int method, INetworkReplyListener requester) {
        super();
        
        setMethod(method);
        setRequester(requester);
        
        this.startServiceToMakeServiceCall();
    }
    
    /**
     * The constructor for updates: the settings are stored before the call starts, so runPrivate
     * can build the update request from them.
     */
    public SettingsRunnable(int method, SettingsResponse lclSettingsResponse, INetworkReplyListener requester) {
        super();
        
        setMethod(method);
        setRequester(requester);
        setSettingsResponse(lclSettingsResponse);
        
        this.startServiceToMakeServiceCall();
    }

    @Override
    public final void runPrivate() {
        // 101 fetches the settings, 102 updates them
        if(this.getMethod() == 101) {
            // For a fetch, the security token is read from ConfigModel when the job runs, not when
            // it is constructed.
            settingsRequest = RequestFactory.createSettingsRequest(ConfigModel.getInstance().getSecurityToken());

            if (settingsRequest != null) {
                this.submitSettingsRequest();
            } else {
                this.getRequester().onMalformedUrl("Malformed Url");
            }
        } else if(this.getMethod() == 102) {
            // For an update, the request is built from whatever getSettingsResponse holds at run
            // time.
            settingsRequest = RequestFactory.updateSettingsRequest(getSettingsResponse());

            if (settingsRequest != null) {
                this.submitUpdateSettingsRequest();
            } else {
                this.getRequester().onMalformedUrl("Malformed Url");
            }
        } else {
            // Any other code, such as 103, builds no request and is reported to the shared
            // SettingsListener instance instead of the requester.
            SettingsListener.getInstance().onMalformedUrl("Malformed Url");
        }
    }

    /**
     * Unlike the update path, no onProgress call is made before the fetch is sent.
     */
    private void submitSettingsRequest() {
        InputStream inputStream = null;
        SettingsResponse lclSettingsResponse = null;

        TruvenLogger.println("Settings Request : " + settingsRequest);
        try {
            inputStream = HttpUtil.callServices(settingsRequest);
            Thread.sleep(150);
            // didComplete runs once the call returns, before parsing and even when no stream came
            // back.
            NetworkEngine.getInstance().didComplete(this);
            if (inputStream != null) {
                try {
                    // Each parse exception type is handled in the same way through onError. The
                    // response then stays null, so onComplete is skipped.
                    lclSettingsResponse = ResponseFactory.parseResponse(inputStream, SettingsResponse.class);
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
                if (lclSettingsResponse != null) {
                    getRequester().onComplete(lclSettingsResponse);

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
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private void submitUpdateSettingsRequest() {
        // onProgress is sent before the request goes out.
        this.getRequester().onProgress();
        
        InputStream inputStream = null;
        SettingsResponse lclSettingsResponse = null;

        TruvenLogger.println("Update Settings Request : " + settingsRequest);
        try {
            inputStream = HttpUtil.callServices(settingsRequest);
            Thread.sleep(150);
            NetworkEngine.getInstance().didComplete(this);
            if (inputStream != null) {
                // Any non-null stream counts as success. The body is never read, and onComplete
                // receives lclSettingsResponse, which is still null at this point.
                TruvenLogger.println("Update Settings Success");
                this.getRequester().onComplete(lclSettingsResponse);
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
            // Closing happens on every path, and a close failure is only printed.
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final SettingsResponse getSettingsResponse() {
        return settingsResponse;
    }

    public final void setSettingsResponse(SettingsResponse lclSettingsResponse) {
        this.settingsResponse = lclSettingsResponse;
    }
}
