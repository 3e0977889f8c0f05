/*
 * Runs a physician search and delivers its reply to the requesting screen. submitPhysicianSearch
 * stores the caller's Handler and ExceptionResponseInterface on the shared instance. It then
 * passes the GeneralEstimateDTO to BusinessDelegate.submitPhysicianSearch with that instance as
 * listener. The callbacks read the stored pair and post the engine's progress with codes 9004 for
 * progress, 9003 for success, and 9005 for either failure path.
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

public final class PhysicianSearchListener implements INetworkReplyListener
{
    /**
     * Lazily created singleton; its two fields are shared by every screen that searches.
     */
    private static PhysicianSearchListener listener = null;
    private Handler progressHandler;
    private ExceptionResponseInterface activity;

    private PhysicianSearchListener()
    {

    }

    public static PhysicianSearchListener getInstance()
    {
        if (listener == null)
        {
            listener = new PhysicianSearchListener();
        }
        return listener;
    }

    /**
     * The parameter activity hides the field, so the body uses this.activity to store it.
     */
    public void submitPhysicianSearch(int method, GeneralEstimateDTO dto,  Handler lclProgressHandler,
                                   ExceptionResponseInterface activity)
    {
        this.activity = activity;
        this.progressHandler = lclProgressHandler;
        // Replies to any earlier search still in flight now go to this caller, since the fields
        // were just overwritten.
        BusinessDelegate.submitPhysicianSearch(method, dto, getInstance());

    }

    @Override
    public void onProgress()
    {
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9004);
    }

    @Override
    public void onComplete(BaseResponse response)
    {
        this.activity.setResponse(response);
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9003);

    }

    @Override
    public void onError(Exception e)
    {
        TruvenLogger.log(TAG, e.getMessage(), 7);
        this.activity.setException(e);
        // setException runs before the reset here, so the progress posted with 9005 is read from
        // the engine after reset.
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9005);

    }

    @Override
    public void onMalformedUrl(String message)
    {
        // Logs and resets like onError but leaves the stored interface uninformed; only the 9005
        // message signals failure.
        TruvenLogger.log(TAG, message, 7);
        NetworkEngine.getInstance().resetEngine();
        NetworkUtil.sendProgressMessage(progressHandler,
                NetworkEngine.getInstance().getProgress(),
                9005);

    }

}
