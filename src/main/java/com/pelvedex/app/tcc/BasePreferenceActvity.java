/*
 * Counts this preference screen's starts and stops in the shared TccApplication, the same way the
 * other base activities do, so the app's foreground and background switch still works while
 * settings are open. onStop must follow onStart, because onStop reads the application field that
 * onStart sets.
 */
package com.pelvedex.app.tcc;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * Base preference activity that tracks the application's foreground state
 *
 */
public abstract class BasePreferenceActvity extends SherlockPreferenceActivity
		implements ExceptionResponseInterface {

	/**
	 * Application context
	 */
	private TccApplication tccApplication;

	@Override
	protected void onStart() {
		super.onStart();

		// Set here and read again in onStop, so onStop relies on onStart having run first.
		tccApplication = (TccApplication) getApplication();

		tccApplication.setStarted(tccApplication.getStarted() + 1);

		// Only the first start after the app was marked as in background resumes location updates
		// and re-registers the receiver.
		if (tccApplication.isApplicationInBackground()) {
			tccApplication.requestLocationUpdates();
			tccApplication.setApplicationInBackground(false);
			tccApplication.registerReceiver();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		tccApplication.setStopped(tccApplication.getStopped() + 1);
		// Equal start and stop counts (for example 4 and 4) mean no counted activity is visible,
		// so updates stop and the app is marked as in background.
		if (tccApplication.getStarted() == tccApplication.getStopped()) {
			tccApplication.removeLocationUpdates();
			tccApplication.setApplicationInBackground(true);
			tccApplication.unRegisterReceiver();
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelvedex.app.tcc.ExceptionResponseInterface#setResponse(com.pelvedex.app.
	 * tcc.model.response.BaseResponse)
	 */
	/**
	 * set response of the webservice
	 */
	public abstract void setResponse(BaseResponse response);

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.pelvedex.app.tcc.ExceptionResponseInterface#setException(java.lang.Exception
	 * )
	 */
	/**
	 * Error is caught
	 */
	public abstract void setException(Exception e);

}
