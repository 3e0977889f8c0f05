/*
 * Strategy the factory picks for SDK levels above ICE_CREAM_SANDWICH_MR1; like ICSImpl, it only
 * sets the item's show-with-text flag and ignores the activity.
 */
package com.pelvedex.app.tcc.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.actionbarsherlock.view.MenuItem;

@SuppressLint("NewApi")
public class JellyBeanImpl extends VersionBase {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void setActionBar(MenuItem item, Activity activity) {

		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

	}
}
