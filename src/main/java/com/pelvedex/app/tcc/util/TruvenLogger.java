package com.pelvedex.app.tcc.util;

import android.util.Log;

import com.pelvedex.app.tcc.model.ConfigModel;

/**
 * utility class to enable all logging only in debug mode
 * 
 * Log has 5 levels:
 * 
 * Log.v(String, String) (verbose) Log.d(String, String) (debug) Log.i(String, String) (information) Log.w(String, String) (warning) Log.e(String, String) (error)
 * 
 */
public final class TruvenLogger {

	/**
	 * Static-only class; it is never instantiated.
	 */
	private TruvenLogger() {

	}

	/**
	 * static method to log a value given a static class name (usually TAG)
	 * 
	 * @param tag
	 *            the static class name
	 * @param message
	 *            the value to output
	 * @param priority
	 *            the priority level to output - Log.v(String, String) (verbose) Log.d(String, String) (debug) Log.i(String, String) (information) Log.w(String, String) (warning) Log.e(String, String) (error)
	 */
	public static void log(String tag, String message, int priority) {
		// Writes only when ConfigModel reports dev mode, and null messages are skipped. priority
		// is a Log level constant such as Log.DEBUG.
		if (ConfigModel.getInstance().isDevMode() && message != null) {
			Log.println(priority, tag, message);
		}
	}

	/**
	 * used to debug Helper method that checks if it's running in debug mode, if so outputs message
	 * 
	 * @param message
	 *            the value to output
	 */
	public static void println(String message) {
		// Prints to standard output under the same dev-mode and non-null rule as log.
		if (ConfigModel.getInstance().isDevMode() && message != null) {
			System.out.println(message);
		}
	}
}
