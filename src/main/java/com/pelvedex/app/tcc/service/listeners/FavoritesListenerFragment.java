/*
 * Sends a Profile-based favorites request through BusinessDelegate.submitFavoriteResponse and
 * routes the reply to whoever submitted it. It holds its own singleton, Handler and interface,
 * separate from FavoritesListener's, yet it calls the same BusinessDelegate method and posts the
 * same codes. The submit method stores the targets, and the four callbacks read them. Each
 * callback finishes by posting the engine's progress to the Handler.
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

public final class FavoritesListenerFragment implements INetworkReplyListener
{
    /**
     * A separate singleton, so a submit here does not overwrite the targets held by
     * FavoritesListener.
     */
    private static FavoritesListenerFragment listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private FavoritesListenerFragment() { }

    public static FavoritesListenerFragment getInstance()
    {
        if (listener == null)
        {
            listener = new FavoritesListenerFragment();
        }
        return listener;
    }

    /**
     * Overwrites the stored targets; a second submit before the first reply moves all later
     * callbacks to the new caller.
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
        // Called after setException, so the progress value posted with 20003 is read once the
        // engine is reset.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20003);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        // The interface is not told of this failure; only the 20003 message reaches the Handler.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                20003);
    }

}
