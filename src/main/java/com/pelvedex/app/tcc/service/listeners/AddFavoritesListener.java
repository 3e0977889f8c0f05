/*
 * Forwards an add-favourite request to BusinessDelegate and turns the network callbacks into
 * numbered progress messages on an Android Handler. One lazily created instance holds the activity
 * and the handler set by submitFavoritesResponseSearch, and every callback reads them. Submit must
 * therefore run first, and a second submit replaces the pair used by any request still pending. On
 * success the response is stored on the activity before the completion code 10044 is sent.
 */
package com.pelvedex.app.tcc.service.listeners;

import android.os.Handler;

import com.pelvedex.app.tcc.ExceptionResponseInterface;
import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.BusinessDelegate;
import com.pelvedex.app.tcc.service.INetworkReplyListener;
import com.pelvedex.app.tcc.service.NetworkEngine;
import com.pelvedex.app.tcc.util.NetworkUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

public final class AddFavoritesListener implements INetworkReplyListener {

	private static AddFavoritesListener listener = null;

	private ExceptionResponseInterface activity;

	private Handler progressHandler;


	private AddFavoritesListener() {
	}

	public static AddFavoritesListener getInstance() {

		if (listener == null) {
			listener = new AddFavoritesListener();
		}

		return listener;
	}

	public void submitFavoritesResponseSearch(int method, AddFavoritesDTO addFavoriteDTO, Handler lclProgressHandler, ExceptionResponseInterface lclActivity) {
		activity = lclActivity;
		progressHandler = lclProgressHandler;
		// getInstance() yields this same object, because the private constructor is reached only
		// through getInstance.
		BusinessDelegate.submitAddFavorite(method, addFavoriteDTO, getInstance());
	}

	@Override
	public void onProgress() {
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 100022);
	}

	@Override
	public void onError(Exception e) {
		// Unlike the completion path, this one never gives the exception to the activity. The
		// handler learns of the failure only from code 100033, which onMalformedUrl also sends, so
		// the two failures look identical to it.
		TruvenLogger.log(TAG, e.getMessage(), 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 100033);
	}

	@Override
	public void onComplete(BaseResponse response) {
		activity.setResponse(response);
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 10044);
	}

	@Override
	public void onMalformedUrl(String message) {
		TruvenLogger.log(TAG, message, 7);
		NetworkEngine.getInstance().resetEngine();
		NetworkUtil.sendProgressMessage(progressHandler, NetworkEngine.getInstance().getProgress(), 100033);
	}
}
