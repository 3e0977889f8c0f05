/*
 * Tracks in the shared TccApplication how many activities have started and stopped, so the app
 * knows when it goes to or returns from the background. Each onStart adds one to the start count
 * and each onStop adds one to the stop count, so subclasses that override either must call through
 * to super to keep the two counts balanced.
 */
package com.pelvedex.app.tcc;

import android.app.Activity;

import com.pelvedex.app.tcc.model.response.BaseResponse;

abstract public class BaseActivity extends Activity implements
		ExceptionResponseInterface {
	private TccApplication tccApplication;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		tccApplication = (TccApplication) getApplication();
		tccApplication.setStarted(tccApplication.getStarted() + 1);
		// Only the first start after the app was flagged as in background resumes location updates
		// and re-registers the receiver; clearing the flag makes later starts skip this.
		if (tccApplication.isApplicationInBackground()) {
			tccApplication.requestLocationUpdates();
			tccApplication.setApplicationInBackground(false);
			tccApplication.registerReceiver();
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		tccApplication.setStopped(tccApplication.getStopped() + 1);
		// Equal counts mean every start has been matched by a stop (for example 3 starts, 3
		// stops), so no counted activity is visible.
		if (tccApplication.getStarted() == tccApplication.getStopped()) {
			tccApplication.removeLocationUpdates();
			tccApplication.setApplicationInBackground(true);
			tccApplication.unRegisterReceiver();
		}
	}
}
