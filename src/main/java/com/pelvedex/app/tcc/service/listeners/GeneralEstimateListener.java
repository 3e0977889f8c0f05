/*
 * Submits a general cost-estimate request and returns its result to the caller.
 * submitGeneralEstimateRequest records the caller's Handler and ExceptionResponseInterface on the
 * single shared instance. It then hands the GeneralEstimateDTO to BusinessDelegate with that
 * instance as listener. The four callbacks use those recorded targets. Each posts the engine's
 * current progress with its own code, and onError and onMalformedUrl both use 8001.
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

public final class GeneralEstimateListener implements INetworkReplyListener
{
    /**
     * Created by the first getInstance call; the recorded targets are shared by every caller.
     */
    private static GeneralEstimateListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private GeneralEstimateListener()
    {

    }

    public static GeneralEstimateListener getInstance()
    {
        if (listener == null)
        {
            listener = new GeneralEstimateListener();
        }
        return listener;
    }

    /**
     * The parameter named activity hides the field, so the assignment below needs this. to reach
     * the field.
     */
    public void submitGeneralEstimateRequest(int method, GeneralEstimateDTO generalDTO, Handler lclProgressHandler, ExceptionResponseInterface activity)
    {
        this.activity = activity;
        this.progressHandler = lclProgressHandler;
        // Any earlier request's pending callbacks will now also reach this caller, because the
        // fields were just replaced.
        BusinessDelegate.submitGeneralEstimateRequest(method, generalDTO, getInstance());

    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                8000);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                8002);
    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        // Resetting first means the progress posted with 8001 comes from the reset engine.
        NetworkEngine.getInstance().resetEngine();
        activity.setException(e);
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                8001);
    }

    @Override
    public void onMalformedUrl(String message)
    {
        // No setException call here, so the interface keeps whatever it last received.
        TruvenLogger.log(TAG, message, 7);
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(),
                8001);
    }

}
