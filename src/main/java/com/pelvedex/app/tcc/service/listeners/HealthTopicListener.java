/*
 * Fetches health topics through BusinessDelegate.getHealthTopics and sends the outcome back to the
 * requesting screen. submitHealthTopicRequest saves the caller's Handler and
 * ExceptionResponseInterface on the one shared instance before sending the HealthTopicDTO. The
 * callbacks then use those saved targets. Each posts the engine's progress with a fixed code, and
 * the two failure paths share 3001.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class HealthTopicListener implements INetworkReplyListener
{
    /**
     * Set on the first getInstance call and kept for reuse, so all screens share these fields.
     */
    private static HealthTopicListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private HealthTopicListener()
    {

    }

    public static HealthTopicListener getInstance()
    {
        if (listener == null)
        {
            listener = new HealthTopicListener();
        }
        return listener;
    }

    /**
     * Replaces the stored targets on every call, so only the latest caller receives callbacks.
     */
    public void submitHealthTopicRequest(int method, HealthTopicDTO healthDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity)
    {
        this.activity = lclActivity;
        this.progressHandler = lclProgressHandler;
        BusinessDelegate.getHealthTopics(method, healthDTO, getInstance());
    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                3000);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                3002);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        // Resets the engine before notifying the interface, so the progress posted with 3001 is
        // read after the reset.
        NetworkEngine.getInstance().resetEngine();
        activity.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                3001);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        TruvenLogger.log(TAG, message, 7);
        // Ends with the same 3001 code as onError, but the interface receives no exception on this
        // path.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                3001);
    }

}
