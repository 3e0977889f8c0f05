package com.pelvedex.app.tcc;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;

/**
 * Base class for helpers working on behalf of a
 * {@link BaseFragmentActivity}
 * 
 * 
 */
abstract public class BaseClass implements ExceptionResponseInterface {

	/**
	 * Stored only. The dialog methods use their own errorType argument, not this field.
	 */
	private int errorType;
	private final BaseFragmentActivity baseFragmentActivity;
	private final ProgressDialog progressDialog;
	public static final String TAG = BaseClass.class.toString();
	private ErrorDialog errorDialog;
	private final InputMethodManager imm;
	private final FragmentManager fragmentManager;

	/**
	 * Constructor for {@link BaseClass}
	 * 
	 * @param baseFragmentActivity
	 */
	public BaseClass(BaseFragmentActivity baseFragmentActivity) {
		// The progress dialog, the keyboard service and the fragment manager all come from the
		// given activity, so dialogs shown here attach to that activity.
		this.baseFragmentActivity = baseFragmentActivity;
		progressDialog = new ProgressDialog(baseFragmentActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		imm = (InputMethodManager) baseFragmentActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		fragmentManager = baseFragmentActivity.getSupportFragmentManager();
	}

	abstract public void setResponse(BaseResponse response);

	abstract public void setException(Exception e);

	/**
	 * Method to display {@link ErrorDialog} in case of connection issues
	 */
	public final void showConnectionError() {
		showErrorDialog(
				baseFragmentActivity.getString(R.string.dialog_title_error),
				baseFragmentActivity.getString(R.string.connection_error));
	}

	/**
	 * Method to display {@link ErrorDialog}
	 * 
	 * @param title
	 * @param message
	 * @param errorType
	 */
	public final void showErrorDialog(String title, String message,
			int errorType) {

		// Each call builds a new ErrorDialog under the same tag, and an earlier one still showing
		// is not removed. Failures are only printed, so the caller never learns that the dialog
		// did not show.
		try {
			errorDialog = new ErrorDialog();
			errorDialog.setTitle(title);
			errorDialog.setMessage(message);
			// 1001 shows the negative button as well
			if (errorType == 1001) {
				errorDialog.setShowNegativeButton(true);
			}
			errorDialog.setCancelable(false);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(errorDialog, "errorDialog");
			// This commits even after the activity state is saved, which avoids
			// IllegalStateException, but the dialog can then be lost when the state is restored.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to display {@link ErrorDialog}
	 * 
	 * @param title
	 * @param message
	 */
	public final void showErrorDialog(String title, String message) {
		try {
			errorDialog = new ErrorDialog();
			errorDialog.setTitle(title);
			errorDialog.setMessage(message);
			errorDialog.setCancelable(false);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(errorDialog, "errorDialog");
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to display {@link ErrorDialog}
	 * 
	 * @param message
	 * @param errorType
	 */
	public final void showErrorDialog(String message, int errorType) {
		try {
			errorDialog = new ErrorDialog();
			// This overload always uses the logout title.
			errorDialog.setTitle(baseFragmentActivity.getResources().getString(
					R.string.dialog_title_logout));
			errorDialog.setMessage(message);
			if (errorType == 1001) {
				errorDialog.setShowNegativeButton(true);
			}
			errorDialog.setCancelable(false);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.add(errorDialog, "errorDialog");
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to display progress dialog
	 * 
	 * @param title
	 * @param message
	 */
	public final void showProgressDialog(String title, String message) {

		// One ProgressDialog is reused, and each call overwrites its title and message before
		// showing it.
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.show();

	}

	/**
	 * Method to dismiss the progress dialog
	 */
	public final void dismissProgressDialog() {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	/**
	 * Method to set message of progress dialog
	 * 
	 * @param msg
	 */
	public final void setProgerssDialogMessage(String msg) {

		// Ignored when the dialog is not showing, so it cannot preset text for a later show.
		if (progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
		}

	}

	/**
	 * Method to redirect to login screen
	 */
	public final void showLoginScreen() {
		TCCUtil.getInstance().goToLoginScreen(baseFragmentActivity);
	}

	/**
	 * Method to hide the keyboard
	 * 
	 * @param view
	 */
	public final void hideKeyboard(View view) {

		// A null view is ignored, so getCurrentFocus() can be passed directly.
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * @return the errorType
	 */
	public final int getErrorType() {
		return errorType;
	}

	/**
	 * @param errorType
	 *            the errorType to set
	 */
	public final void setErrorType(int errorType) {
		this.errorType = errorType;
	}

}
