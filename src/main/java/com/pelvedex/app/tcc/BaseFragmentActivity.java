/*
 * Base for the app's fragment activities that counts visible activities in the shared
 * TccApplication, so location updates and the receiver run only while the app is in the
 * foreground. Login and registration screens are left out of that counting. onCreate must run
 * first because it builds the progress dialog, keyboard manager, fragment manager and TruvenMenu
 * that the dialog, keyboard and menu helpers use. The error dialogs are added as fragments without
 * a layout container, and addMenu puts the shared overflow submenu on the action bar.
 */
package com.pelvedex.app.tcc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.registration.CompleteRegistration;
import com.pelvedex.app.tcc.registration.CreateRegistration;
import com.pelvedex.app.tcc.registration.NotificationRegistration;
import com.pelvedex.app.tcc.registration.Registration;
import com.pelvedex.app.tcc.registration.SecurityQuestionRegistration;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.TruvenMenu;

import java.util.ArrayList;

/**
 * Base activity which will be inherited by all the Activities
 * 
 * 
 */
abstract public class BaseFragmentActivity extends SherlockFragmentActivity
		implements ExceptionResponseInterface {

	/**
	 * Stored value only; the getter and setter do nothing else with it.
	 */
	private int errorType;
	private TruvenMenu truvenMenu;
	private ProgressDialog progressDialog;
	private InputMethodManager imm;
	public static final String TAG = BaseFragmentActivity.class.toString();
	private ErrorDialog errorDialog;
	/**
	 * Set only in onStart, and only for activities that are not login or registration screens; it
	 * stays null for those screens.
	 */
	private TccApplication tccApplication;
	private FragmentManager fragmentManager;
	protected Resources res;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Login and registration screens do not take part in the start/stop counting, so they
		// never trigger the foreground or background switch. onStop must use the same list of
		// screens to keep the counts balanced.
		if (this instanceof SSOLoginActivity || this instanceof Registration
				|| this instanceof SecurityQuestionRegistration
				|| this instanceof NotificationRegistration
				|| this instanceof CompleteRegistration
				|| this instanceof CreateRegistration) {

		} else {

			tccApplication = (TccApplication) getApplication();

			// Every counted start raises the shared count, which onStop compares against the stop
			// count.
			tccApplication.setStarted(tccApplication.getStarted() + 1);

			// Only the first counted start after the app was marked as in background resumes
			// location updates and re-registers the receiver. Clearing the flag makes later starts
			// skip this.
			if (tccApplication.isApplicationInBackground()) {
				tccApplication.requestLocationUpdates();
				tccApplication.setApplicationInBackground(false);
				tccApplication.registerReceiver();
			}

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
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Cached so that showConnectionError and addMenu can read strings without calling
		// getResources again.
		res = getResources();

		// One progress dialog is built per activity and reused by every showProgressDialog call,
		// so only one can be on screen at a time.
		progressDialog = new ProgressDialog(this);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		fragmentManager = getSupportFragmentManager();

		truvenMenu = new TruvenMenu(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// getCurrentFocus can be null when no view has focus, which hideKeyboard allows for.
		hideKeyboard(getCurrentFocus());

		if (this instanceof SSOLoginActivity || this instanceof Registration
				|| this instanceof SecurityQuestionRegistration
				|| this instanceof NotificationRegistration
				|| this instanceof CompleteRegistration
				|| this instanceof CreateRegistration) {
		} else {

			// Uses the field set in onStart, so this branch depends on onStart having taken its
			// own else branch for the same screen.
			tccApplication.setStopped(tccApplication.getStopped() + 1);

			// Equal counts mean every counted start has a matching stop (for example 2 and 2), so
			// no counted activity remains visible. The app then stops location updates, flags
			// itself as in background and unregisters the receiver.
			if (tccApplication.getStarted() == tccApplication.getStopped()) {
				tccApplication.removeLocationUpdates();
				tccApplication.setApplicationInBackground(true);
				tccApplication.unRegisterReceiver();
			}

		}

	}

	/**
	 * Adds the menu to the activity
	 * 
	 * @param ids
	 * @param menu
	 * @param groupId
	 * @param menuText
	 * @return
	 */
	public final Menu addMenu(ArrayList<Integer> ids, Menu menu, int groupId,
			String menuText) {
		// The given ids decide which items TruvenMenu puts into the top-level menu; the submenu
		// below is added after them.
		truvenMenu.setShownIDs(ids);

		truvenMenu.createOptionsMenu(this, menu);

		SubMenu sub1 = menu.addSubMenu(res.getString(R.string.action_menu));

		int menuItemCounter = 0;

		// A groupId of 0 means no extra screen item. With a nonzero groupId the items get orders
		// 0, 1 and 2 (screen item, contact us, sign out); with 0 they get orders 0 and 1.
		if (groupId != 0) {
			sub1.add(0, groupId, menuItemCounter, TCCUtil.getInstance()
					.customFontForSpannableString(this, menuText));
			// The submenu was just created and is empty, so index 0 here is the screen item that
			// was just added.
			sub1.getItem(menuItemCounter).setIcon(R.drawable.info_icon);
			menuItemCounter++;
		}

		// 2001: contact us item
		sub1.add(0, 2001, menuItemCounter, TCCUtil
				.getInstance().customFontForSpannableString(this,
						getString(R.string.contactus)));
		menuItemCounter++;

		// 1001: sign out item
		sub1.add(0, 1001, menuItemCounter, TCCUtil
				.getInstance().customFontForSpannableString(this,
						getString(R.string.sign_out)));

		// This is the item that opens the submenu, not one of its entries; it gets the menu icon
		// and is always shown on the action bar.
		MenuItem subitem1 = sub1.getItem();
		subitem1.setIcon(R.drawable.main_menu_icon);
		subitem1.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return menu;
	}

	/**
	 * Method to get truven menu
	 * 
	 * @return
	 */
	public final TruvenMenu getTruvenMenu() {
		return truvenMenu;
	}

	public final void showConnectionError() {
		showErrorDialog(res.getString(R.string.dialog_title_error),
				getString(R.string.connection_error));
	}

	/**
	 * Only errorType 1001 adds a negative button; any other value gives a dialog with the positive
	 * button alone.
	 */
	public final void showErrorDialog(String title, String msg, int errorType) {

		try {
			errorDialog = new ErrorDialog();
			errorDialog.setTitle(title);
			errorDialog.setMessage(msg);
			// 1001 shows the negative button as well
			if (errorType == 1001) {
				errorDialog.setShowNegativeButton(true);
			}
			errorDialog.setCancelable(false);
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// Added by tag with no container. Each call creates a new dialog, so repeated errors
			// can stack several dialogs under the same tag.
			fragmentTransaction.add(errorDialog, "errorDialog");
			// Allowing state loss keeps the commit from throwing after the activity has saved its
			// state, but a dialog added then may not come back when the activity is restored.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void showErrorDialog(String title, String msg) {
		try {
			errorDialog = new ErrorDialog();
			errorDialog.setTitle(title);
			errorDialog.setMessage(msg);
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
	 * Same as the three-argument form, but the title is always the logout title string.
	 */
	public final void showErrorDialog(String msg, int errorType) {
		try {
			errorDialog = new ErrorDialog();
			errorDialog.setTitle(getResources().getString(
					R.string.dialog_title_logout));
			errorDialog.setMessage(msg);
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

	public final void showProgressDialog(String title, String msg) {

		progressDialog.setMessage(msg);
		// The dialog is not cancelable, so it stays up until dismissProgressDialog is called.
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.show();

	}

	public final void dismissProgressDialog() {

		// Guarded so that calling this when nothing is showing does nothing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	public final void setProgerssDialogMessage(String msg) {

		// A message set while the dialog is hidden is dropped; showProgressDialog sets its own
		// message when the dialog is shown.
		if (progressDialog.isShowing()) {
			progressDialog.setMessage(msg);

		}

	}

	public final void showLoginScreen() {

		TCCUtil.getInstance().goToLoginScreen(this);

	}

	public final void hideKeyboard(View v) {

		if (v != null) {

			// Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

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
