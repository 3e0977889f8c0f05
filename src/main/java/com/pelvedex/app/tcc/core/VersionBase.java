/*
 * Strategy type for adjusting an action-bar menu item by platform level.
 */
package com.pelvedex.app.tcc.core;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

public abstract class VersionBase {

	public abstract void setActionBar(MenuItem item, Activity activity);
}
