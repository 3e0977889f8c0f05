/*
 * Carries the reply to a favorite-location delete request back to the screen that sent it. A
 * caller takes the shared instance and calls submitFavoriteDeleteResponseSearch, which stores the
 * caller's Handler and ExceptionResponseInterface and passes the DTO to BusinessDelegate with this
 * instance as listener. The network side then calls back onProgress, onComplete, onError or
 * onMalformedUrl. Each callback posts the engine's current progress with its own fixed code to the
 * stored Handler.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class FavoriteDeleteListener implements INetworkReplyListener
{
    /**
     * Created on the first getInstance call and reused after that; the private constructor makes
     * getInstance the only way to obtain it.
     */
    private static FavoriteDeleteListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private FavoriteDeleteListener() { }

    public static FavoriteDeleteListener getInstance()
    {
        if (listener == null)
        {
            listener = new FavoriteDeleteListener();
        }
        return listener;
    }

    /**
     * Both fields are overwritten on every call, so callbacks always reach the Handler and
     * interface of the latest submit.
     */
    public void submitFavoriteDeleteResponseSearch(int method, FavoriteLocationDTO favouriteLocationDto, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.submitFavoriteDeleteResponse(method, favouriteLocationDto, getInstance());
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                2005);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                2007);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        activity.setException(e);
        // This runs after setException, so the progress value posted with 20006 is read from the
        // engine after its reset.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20006);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20006);
    }

}
