/*
 * Requests a provider's additional services and hands the reply to the requesting screen.
 * findProviderAdditionalServicesRequest stores the caller's Handler and ExceptionResponseInterface
 * on the shared instance. It then passes the ProviderListDTO to BusinessDelegate with that
 * instance as listener. The callbacks read the stored pair. Progress posts 4500 and success posts
 * 4502. Both error and malformed-URL post 4501, so the Handler cannot tell them apart by code
 * alone.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class FindProviderAdditionalServicesListener implements INetworkReplyListener
{
    /**
     * Lazily created on first use; every request from any screen shares this object and its two
     * fields.
     */
    private static FindProviderAdditionalServicesListener listener = null;
    private ExceptionResponseInterface activity;
    private Handler progressHandler;

    private FindProviderAdditionalServicesListener() { }

    public static FindProviderAdditionalServicesListener getInstance()
    {
        if (listener == null)
        {
            listener = new FindProviderAdditionalServicesListener();
        }
        return listener;
    }

    /**
     * Stores the targets before calling BusinessDelegate, so a callback fired during that call
     * already finds them set.
     */
    public void findProviderAdditionalServicesRequest(int method, ProviderListDTO providerListDto,
                                                      Handler lclProgressHandler,
                                                      ExceptionResponseInterface lclActivity)
    {
        this.activity =  lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.findProviderAdditionalServicesRequest(method, providerListDto, getInstance());
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                4500);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        // The reset runs before setException here, and the progress sent with 4501 is read after
        // the reset.
        NetworkEngine.getInstance().resetEngine();
        activity.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                4501);
    }

    /**
     * The response goes to the interface before the 4502 message is posted, so a Handler reacting
     * to 4502 can expect setResponse to have already run.
     */
    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                4502);
    }

    @Override
    public void onMalformedUrl(String message)
    {
  		// Logs and resets the engine but never calls the interface, so only the 4501 message
  		// signals this failure.
  		TruvenLogger.log(TAG, message,  7);
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                4501);
    }

}
