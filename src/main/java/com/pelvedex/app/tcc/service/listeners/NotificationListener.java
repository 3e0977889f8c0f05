/*
 * Loads notifications and submits edits to them, routing both replies through one shared listener
 * to the requesting screen. Each submit method stores the caller's Handler and
 * ExceptionResponseInterface, then calls its BusinessDelegate method. Because both request kinds
 * share these fields and the same reply codes (5551, 5550 and 5552), the receiver cannot tell a
 * load reply from an edit reply by code alone. No callback here logs before resetting the engine.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;

public final class NotificationListener implements INetworkReplyListener
{
    /**
     * The one instance used by both submit methods, so a load and an edit overwrite each other's
     * stored targets.
     */
    private static NotificationListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private NotificationListener() { }

    public static NotificationListener getInstance()
    {
        if (listener == null)
        {
            listener = new NotificationListener();
        }
        return listener;
    }
    /**
     * No DTO is sent; only the method value and this listener reach BusinessDelegate.
     */
    public void submitNotificationsRequest(int method, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.submitNotificationsRequest(method, getInstance());
    }

    public void submitEditNotificationsRequest(int method, NotificationDTO editedNotificationDTO, Handler lclProgressHandler,
                                  ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        // Passes this rather than getInstance(), which is the same object because the private
        // constructor allows no other instance.
        BusinessDelegate.submitEditNotificationsRequest(method, editedNotificationDTO, this);
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                5551);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                5550);
    }

    @Override
    public void onError(Exception e)
    {
        // The reset runs before setException, so the progress posted with 5552 is read after the
        // reset.
        NetworkEngine.getInstance().resetEngine();
        activity.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                5552);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        // Posts the same 5552 code as onError but does not pass any exception to the stored
        // interface.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                5552);
    }

}
