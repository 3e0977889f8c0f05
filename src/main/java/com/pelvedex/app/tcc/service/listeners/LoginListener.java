/*
 * Sends a login request and passes the server's reply back to the screen that started it.
 * submitLoginRequest stores the caller's Handler and ExceptionResponseInterface on the single
 * instance. It then gives the LoginDTO to BusinessDelegate with that instance as listener. The
 * callbacks post progress codes 1000, 1002 or 1001 to the stored Handler. getProgressHandler
 * exposes the Handler from the latest submit.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class LoginListener implements INetworkReplyListener
{
    /**
     * Lazily created by getInstance; the private constructor below blocks any other instance.
     */
    private static LoginListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    public static LoginListener getInstance()
    {
        if (listener == null)
        {
            listener = new LoginListener();
        }
        return listener;
    }

    /**
     * Returns null until submitLoginRequest has run once; after that it returns the Handler from
     * the most recent call.
     */
    public Handler getProgressHandler()
    {
        return progressHandler;
    }

    private LoginListener()
    {

    }

    /**
     * Overwrites both fields, so a second login started before the first replies takes over its
     * callbacks.
     */
    public void submitLoginRequest(int method, LoginDTO loginDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.submitLoginRequest(method, loginDTO, getInstance());
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                1000);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        // The reset comes before setException, and the progress posted with 1001 is read from the
        // reset engine.
        NetworkEngine.getInstance().resetEngine();
        activity.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                1001);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                1002);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        // Uses the same 1001 code as onError without calling setException, so the interface gets
        // nothing here.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                1001);
    }

}
