/*
 * Version strategy that flags the given menu item to show its text in the action bar, and ignores
 * the activity argument.
 */
package com.pelvedex.app.tcc.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.actionbarsherlock.view.MenuItem;

@SuppressLint("NewApi")
public class ICSImpl extends VersionBase {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void setActionBar(MenuItem item, Activity activity) {

		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

	}

}
