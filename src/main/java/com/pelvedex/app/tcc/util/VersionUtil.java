/*
 * Named Android API level numbers and the fully qualified class names of the per-release
 * implementations for Gingerbread, Ice Cream Sandwich and Jelly Bean. The private constructor
 * stops instances; only the constants are meant for use.
 */
package com.pelvedex.app.tcc.util;

public final class VersionUtil {
	private VersionUtil() {
		super();

	}

	public static final int FROYO = 8;
	public static final int GINGERBREAD = 9;
	public static final int GINGERBREAD_MR1 = 10;
	public static final int HONEYCOMB = 11;
	public static final int HONEYCOMB_MR1 = 12;
	public static final int ICE_CREAM_SANDWICH_40 = 14;
	public static final int ICE_CREAM_SANDWICH_403 = 15;
	public static final int JELLY_BEAN_4_1 = 16;
	public static final int JELLY_BEAN_4_2 = 17;
	public static final String GINGERBREAD_IMPL = "com.pelvedex.app.tcc.core.GingerBreadImpl";
	public static final String ICE_CREAM_SANDWICH_IMPL = "com.pelvedex.app.tcc.core.ICSImpl";
	public static final String JELLY_BEAN_IMPL = "com.pelvedex.app.tcc.core.JellyBeanImpl";

}
