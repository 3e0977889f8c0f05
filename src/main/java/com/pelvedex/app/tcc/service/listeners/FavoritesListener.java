/*
 * Passes a Profile to BusinessDelegate.submitFavoriteResponse to load favorites, then forwards the
 * outcome to the caller. The single instance keeps the Handler and ExceptionResponseInterface from
 * the last submitFavoritesResponseSearch call. The progress, complete, error and malformed-URL
 * callbacks all read those fields. Every callback ends by posting the engine's current progress
 * with a fixed code to that Handler.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class FavoritesListener implements INetworkReplyListener
{
    /**
     * Set on the first getInstance call; the stored Handler and interface live in this one object.
     */
    private static FavoritesListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private FavoritesListener() { }

    public static FavoritesListener getInstance()
    {
        if (listener == null)
        {
            listener = new FavoritesListener();
        }
        return listener;
    }

    /**
     * Must be called before any callback arrives, since the callbacks use the fields set here
     * without a null check.
     */
    public void submitFavoritesResponseSearch(int method, Profile profile, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.submitFavoriteResponse(method, profile, getInstance());
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20002);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                2004);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        activity.setException(e);
        // The reset follows setException, so the progress posted with 20003 reflects the engine
        // after reset.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20003);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        // Shares the 20003 code with onError but skips setException, leaving the interface without
        // a response or exception.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20003);
    }

}
