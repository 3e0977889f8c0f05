/*
 * Picks a VersionBase implementation from the running SDK level and builds it by reflection. Each
 * call to getVersionInstance maps getVersion's level to a class name, then loads and instantiates
 * a new object.
 */
package com.pelvedex.app.tcc.core;

import android.os.Build;

public final class VersionFactory {

	/**
	 * Constructor
	 */
	private VersionFactory() {

		// silently consume constructor call.
	}

	/**
	 * Get installed version object
	 */
	public static VersionBase getVersionInstance() {

		VersionBase versionObj = null;
		int installedVersion = VersionFactory.getVersion();
		String versionClass = null;
		// GINGERBREAD and GINGERBREAD_MR1 map to GingerBreadImpl, HONEYCOMB through
		// ICE_CREAM_SANDWICH_MR1 map to ICSImpl, and any other level leaves null.
		switch (installedVersion) {
			case Build.VERSION_CODES.GINGERBREAD:
				versionClass = "com.pelvedex.app.tcc.core.GingerBreadImpl";
				break;
			case Build.VERSION_CODES.GINGERBREAD_MR1:
				versionClass = "com.pelvedex.app.tcc.core.GingerBreadImpl";
				break;
			case Build.VERSION_CODES.HONEYCOMB:
				versionClass = "com.pelvedex.app.tcc.core.ICSImpl";
				break;
			case Build.VERSION_CODES.HONEYCOMB_MR1:
				versionClass = "com.pelvedex.app.tcc.core.ICSImpl";
				break;
			case Build.VERSION_CODES.HONEYCOMB_MR2:
				versionClass = "com.pelvedex.app.tcc.core.ICSImpl";
				break;
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
				versionClass = "com.pelvedex.app.tcc.core.ICSImpl";
				break;
			case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
				versionClass = "com.pelvedex.app.tcc.core.ICSImpl";
				break;
			default:
				versionClass = null;
				break;
		}
		// Levels above ICE_CREAM_SANDWICH_MR1 replace the switch result with JellyBeanImpl, while
		// levels below GINGERBREAD stay null and make the method return null.
		if (installedVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			versionClass = "com.pelvedex.app.tcc.core.JellyBeanImpl";
		}
		if (versionClass != null) {
			try {
				// A missing class, a class that is not a VersionBase, or a failed no-arg
				// construction is rethrown as IllegalStateException.
				Class<? extends VersionBase> version = Class.forName(versionClass).asSubclass(VersionBase.class);
				versionObj = version.newInstance();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		return versionObj;
	}

	/**
	 * This method return installed version code
	 * 
	 * @return int value
	 */
	public static int getVersion() {

		int model;
		model = android.os.Build.VERSION.SDK_INT;
		return model;
	}
}
