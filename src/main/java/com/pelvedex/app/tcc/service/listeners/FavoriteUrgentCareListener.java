/*
 * Relays the reply to an urgent-care search back to the fragment or activity that asked for it.
 * submitUrgentCareRequest must run first: it saves the caller's Handler and
 * ExceptionResponseInterface, then passes the GeneralEstimateDTO to
 * BusinessDelegate.submitUrgentCareSearch with the single shared instance as listener. Later
 * network callbacks read those saved fields. Each callback posts the engine's progress with a
 * fixed code, and the error and malformed-URL paths share 9001.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class FavoriteUrgentCareListener implements INetworkReplyListener
{
    /**
     * Lazily created singleton, so the two fields below are shared by every caller of this class.
     */
    private static FavoriteUrgentCareListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface fragment;

    private FavoriteUrgentCareListener()
    {

    }

    public static FavoriteUrgentCareListener getInstance()
    {
        if (listener == null)
        {
            listener = new FavoriteUrgentCareListener();
        }
        return listener;
    }

    /**
     * A later call replaces the stored targets, and replies to an earlier request still in flight
     * then go to the newer caller.
     */
    public void submitUrgentCareRequest(int method, GeneralEstimateDTO dto, Handler lclProgressHandler, ExceptionResponseInterface activity)
    {
        this.fragment = activity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.submitUrgentCareSearch(method, dto, getInstance());

    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9000);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        fragment.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9002);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        // The engine is reset before the fragment gets the exception, and the progress sent with
        // 9001 is read after the reset.
        NetworkEngine.getInstance().resetEngine();
        fragment.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9001);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9001);
    }

}
