/*
 * Version strategy whose setActionBar leaves the menu item unchanged.
 */
package com.pelvedex.app.tcc.core;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

public class GingerBreadImpl extends VersionBase {

	@Override
	public void setActionBar(MenuItem actionMenuItem, Activity activity) {

	}
}
