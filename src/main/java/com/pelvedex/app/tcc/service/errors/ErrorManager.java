/*
 * Turns server error codes into user-facing text drawn from the app's string resources. The
 * constructor only keeps the Context and its Resources, and populateMap then builds the map from
 * code to message. Both getErrorMessage overloads and showMappings read that map, which stays null
 * until populateMap runs, so calling them first would throw a NullPointerException. SessionManager
 * calls populateMap before handing the instance to ConfigModel, which keeps that order. A lookup
 * tries the map, then the response's own message where one is given, then the generic_error
 * string.
 */
package com.pelvedex.app.tcc.service.errors;

import android.content.Context;
import android.content.res.Resources;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.util.HashMap;

public class ErrorManager {
	/**
	 * populateMap stores this code under its literal text rather than through the constant. The
	 * two must stay equal for the constant to find its message.
	 */
	public static final String ERROR_PROCESSING_REQUEST = "TCC-000008";
	/**
	 * Null after construction. populateMap assigns a fresh HashMap keyed by the code text, with
	 * each value already resolved to a string.
	 */
	private HashMap<String, String> errorMappings;
	private final Context ctx;
	/**
	 * Taken once from the Context in the constructor; every message, including the generic
	 * fallback, is read through it.
	 */
	private final Resources res;

	/**
	 * populateMap uses this constant as the key for the TCC000052 string, so changing its value
	 * moves that message to a different code.
	 */
	public static final String TOKEN_EXPIRED = "TCC-000052";
	/**
	 * Same text as the literal key that populateMap stores for connection_timeout. A lookup with
	 * this constant finds that message only while the two stay identical.
	 */
	public static final String READ_TIMED_OUT = "Read timed out";

	/**
	 * The type values run from 1000 to 1005 but not in declaration order: DEFAULT is 1002, TIMEOUT
	 * 1000 and LOGOUT 1001.
	 */
	public static final int ERROR_TYPE_DEFAULT = 1002;
	public static final int ERROR_TYPE_TIMEOUT = 1000;
	public static final int ERROR_TYPE_LOGOUT = 1001;
	public static final int ERROR_TYPE_READ_TIMEOUT = 1003;
	public static final int ERROR_TYPE_ERROR = 1004;
	public static final int ERROR_TYPE_NO_RESULT = 1005;

	/**
	 * Does not build the map; populateMap must run before any lookup or showMappings call.
	 */
	public ErrorManager(final Context ctx) {
        this.ctx = ctx;
        this.res = ctx.getResources();
    }

	/**
	 * Logs every code and message through TruvenLogger. HashMap iteration order is unspecified, so
	 * the lines come out in no set order.
	 */
	public final void showMappings() {
		for (String key : errorMappings.keySet()) {
			TruvenLogger.println("Key: " + key + ", Value: "
					+ errorMappings.get(key));
		}
	}

	/**
	 * A response with code TCC-000052 gets the mapped TCC000052 string. Code TCC-000076, which
	 * populateMap never adds, gets the response's own error message, and if that message is also
	 * null, the generic_error string. A null code also misses the map, since no null key is
	 * stored, and takes the same path.
	 */
	public final String getErrorMessage(final BaseResponse baseResponse) {
		String message = null;
		if (errorMappings.containsKey(baseResponse.getErrorCode())) {
			message = errorMappings.get(baseResponse.getErrorCode());
		} else {
			message = baseResponse.getErrorMessage();
		}

		// Reached only when the code was unmapped and the response carried no message. Mapped
		// values come from getString, which returns a string or throws.
		if (message == null) {
			message = res.getString(R.string.generic_error);
		}

		return message;
	}

	/**
	 * Unlike the response overload, there is no server message to fall back on. An unmapped or
	 * null code, such as TCC-000137, goes straight to generic_error.
	 */
	public String getErrorMessage(final String errorCode) {
		String message = null;
		if (errorMappings.containsKey(errorCode)) {
			message = errorMappings.get(errorCode);
		}

		if (message == null) {
			message = res.getString(R.string.generic_error);
		}

		return message;
	}

	/**
	 * Only the presence of a code counts. Any non-null code reports an error, mapped or not, and a
	 * response with a message but a null code reports none.
	 */
	public final boolean serviceErrorCheck(final BaseResponse baseResponse) {
		boolean hasError = false;
		if (baseResponse.getErrorCode() != null) {
			hasError = true;
		}

		return hasError;
	}

	/**
	 * Assigns a new map on every call, so calling it again rebuilds the map from the current
	 * resources instead of adding to the old one. Each key is TCC- plus six digits, and its string
	 * resource has the same name without the hyphen, e.g. TCC-000001 maps to R.string.TCC000001.
	 */
	public final void populateMap() {
		errorMappings = new HashMap<String, String>();
		errorMappings.put("TCC-000001", res.getString(R.string.TCC000001));
		errorMappings.put("TCC-000002", res.getString(R.string.TCC000002));
		errorMappings.put("TCC-000003", res.getString(R.string.TCC000003));
		errorMappings.put("TCC-000004", res.getString(R.string.TCC000004));
		errorMappings.put("TCC-000005", res.getString(R.string.TCC000005));
		errorMappings.put("TCC-000006", res.getString(R.string.TCC000006));
		errorMappings.put("TCC-000007", res.getString(R.string.TCC000007));
		errorMappings.put("TCC-000008", res.getString(R.string.TCC000008));
		errorMappings.put("TCC-000009", res.getString(R.string.TCC000009));
		errorMappings.put("TCC-000010", res.getString(R.string.TCC000010));
		errorMappings.put("TCC-000011", res.getString(R.string.TCC000011));
		errorMappings.put("TCC-000012", res.getString(R.string.TCC000012));
		errorMappings.put("TCC-000013", res.getString(R.string.TCC000013));
		errorMappings.put("TCC-000014", res.getString(R.string.TCC000014));
		errorMappings.put("TCC-000015", res.getString(R.string.TCC000015));
		errorMappings.put("TCC-000016", res.getString(R.string.TCC000016));
		errorMappings.put("TCC-000017", res.getString(R.string.TCC000017));
		errorMappings.put("TCC-000018", res.getString(R.string.TCC000018));
		errorMappings.put("TCC-000019", res.getString(R.string.TCC000019));
		errorMappings.put("TCC-000020", res.getString(R.string.TCC000020));
		errorMappings.put("TCC-000021", res.getString(R.string.TCC000021));
		errorMappings.put("TCC-000022", res.getString(R.string.TCC000022));
		errorMappings.put("TCC-000023", res.getString(R.string.TCC000023));
		errorMappings.put("TCC-000024", res.getString(R.string.TCC000024));
		errorMappings.put("TCC-000025", res.getString(R.string.TCC000025));
		errorMappings.put("TCC-000026", res.getString(R.string.TCC000026));
		errorMappings.put("TCC-000027", res.getString(R.string.TCC000027));
		errorMappings.put("TCC-000028", res.getString(R.string.TCC000028));
		errorMappings.put("TCC-000029", res.getString(R.string.TCC000029));
		errorMappings.put("TCC-000030", res.getString(R.string.TCC000030));
		errorMappings.put("TCC-000031", res.getString(R.string.TCC000031));
		errorMappings.put("TCC-000032", res.getString(R.string.TCC000032));
		errorMappings.put("TCC-000033", res.getString(R.string.TCC000033));
		errorMappings.put("TCC-000034", res.getString(R.string.TCC000034));
		errorMappings.put("TCC-000035", res.getString(R.string.TCC000035));
		errorMappings.put("TCC-000036", res.getString(R.string.TCC000036));
		errorMappings.put("TCC-000037", res.getString(R.string.TCC000037));
		errorMappings.put("TCC-000038", res.getString(R.string.TCC000038));
		errorMappings.put("TCC-000039", res.getString(R.string.TCC000039));
		errorMappings.put("TCC-000040", res.getString(R.string.TCC000040));
		errorMappings.put("TCC-000041", res.getString(R.string.TCC000041));
		errorMappings.put("TCC-000042", res.getString(R.string.TCC000042));
		errorMappings.put("TCC-000043", res.getString(R.string.TCC000043));
		errorMappings.put("TCC-000044", res.getString(R.string.TCC000044));
		errorMappings.put("TCC-000045", res.getString(R.string.TCC000045));
		errorMappings.put("TCC-000046", res.getString(R.string.TCC000046));
		errorMappings.put("TCC-000047", res.getString(R.string.TCC000047));
		errorMappings.put("TCC-000048", res.getString(R.string.TCC000048));
		errorMappings.put("TCC-000049", res.getString(R.string.TCC000049));
		errorMappings.put("TCC-000050", res.getString(R.string.TCC000050));
		errorMappings.put("TCC-000051", res.getString(R.string.TCC000051));
		// Follows the same pattern through the constant: TOKEN_EXPIRED is TCC-000052 and reads
		// R.string.TCC000052.
		errorMappings.put(TOKEN_EXPIRED, res.getString(R.string.TCC000052));
		errorMappings.put("TCC-000053", res.getString(R.string.TCC000053));
		errorMappings.put("TCC-000054", res.getString(R.string.TCC000054));
		errorMappings.put("TCC-000055", res.getString(R.string.TCC000055));
		errorMappings.put("TCC-000056", res.getString(R.string.TCC000056));
		errorMappings.put("TCC-000057", res.getString(R.string.TCC000057));
		errorMappings.put("TCC-000058", res.getString(R.string.TCC000058));
		errorMappings.put("TCC-000059", res.getString(R.string.TCC000059));

		errorMappings.put("TCC-000060", res.getString(R.string.TCC000060));
		errorMappings.put("TCC-000061", res.getString(R.string.TCC000061));
		errorMappings.put("TCC-000062", res.getString(R.string.TCC000062));
		errorMappings.put("TCC-000063", res.getString(R.string.TCC000063));
		errorMappings.put("TCC-000064", res.getString(R.string.TCC000064));
		errorMappings.put("TCC-000065", res.getString(R.string.TCC000065));
		errorMappings.put("TCC-000066", res.getString(R.string.TCC000066));
		errorMappings.put("TCC-000067", res.getString(R.string.TCC000067));
		errorMappings.put("TCC-000068", res.getString(R.string.TCC000068));
		errorMappings.put("TCC-000069", res.getString(R.string.TCC000069));

		errorMappings.put("TCC-000070", res.getString(R.string.TCC000070));
		errorMappings.put("TCC-000071", res.getString(R.string.TCC000071));
		errorMappings.put("TCC-000072", res.getString(R.string.TCC000072));
		errorMappings.put("TCC-000073", res.getString(R.string.TCC000073));
		errorMappings.put("TCC-000074", res.getString(R.string.TCC000074));
		errorMappings.put("TCC-000075", res.getString(R.string.TCC000075));

		// Code TCC-000076 is not added, so it reaches the fallbacks in getErrorMessage.
		errorMappings.put("TCC-000077", res.getString(R.string.TCC000077));
		errorMappings.put("TCC-000078", res.getString(R.string.TCC000078));
		errorMappings.put("TCC-000079", res.getString(R.string.TCC000079));
		errorMappings.put("TCC-000080", res.getString(R.string.TCC000080));
		errorMappings.put("TCC-000081", res.getString(R.string.TCC000081));
		errorMappings.put("TCC-000082", res.getString(R.string.TCC000082));
		errorMappings.put("TCC-000083", res.getString(R.string.TCC000083));
		errorMappings.put("TCC-000084", res.getString(R.string.TCC000084));
		errorMappings.put("TCC-000085", res.getString(R.string.TCC000085));
		errorMappings.put("TCC-000086", res.getString(R.string.TCC000086));
		errorMappings.put("TCC-000087", res.getString(R.string.TCC000087));
		errorMappings.put("TCC-000088", res.getString(R.string.TCC000088));
		errorMappings.put("TCC-000089", res.getString(R.string.TCC000089));
		errorMappings.put("TCC-000090", res.getString(R.string.TCC000090));
		errorMappings.put("TCC-000091", res.getString(R.string.TCC000091));
		errorMappings.put("TCC-000092", res.getString(R.string.TCC000092));
		errorMappings.put("TCC-000093", res.getString(R.string.TCC000093));
		errorMappings.put("TCC-000094", res.getString(R.string.TCC000094));
		errorMappings.put("TCC-000095", res.getString(R.string.TCC000095));
		errorMappings.put("TCC-000096", res.getString(R.string.TCC000096));
		errorMappings.put("TCC-000097", res.getString(R.string.TCC000097));
		errorMappings.put("TCC-000098", res.getString(R.string.TCC000098));
		errorMappings.put("TCC-000099", res.getString(R.string.TCC000099));
		errorMappings.put("TCC-000100", res.getString(R.string.TCC000100));
		errorMappings.put("TCC-000101", res.getString(R.string.TCC000101));
		errorMappings.put("TCC-000102", res.getString(R.string.TCC000102));
		errorMappings.put("TCC-000103", res.getString(R.string.TCC000103));
		errorMappings.put("TCC-000104", res.getString(R.string.TCC000104));
		errorMappings.put("TCC-000105", res.getString(R.string.TCC000105));
		errorMappings.put("TCC-000106", res.getString(R.string.TCC000106));
		errorMappings.put("TCC-000107", res.getString(R.string.TCC000107));
		errorMappings.put("TCC-000108", res.getString(R.string.TCC000108));
		errorMappings.put("TCC-000109", res.getString(R.string.TCC000109));
		errorMappings.put("TCC-000110", res.getString(R.string.TCC000110));
		errorMappings.put("TCC-000111", res.getString(R.string.TCC000111));
		errorMappings.put("TCC-000112", res.getString(R.string.TCC000112));
		errorMappings.put("TCC-000113", res.getString(R.string.TCC000113));
		errorMappings.put("TCC-000114", res.getString(R.string.TCC000114));
		errorMappings.put("TCC-000115", res.getString(R.string.TCC000115));
		errorMappings.put("TCC-000116", res.getString(R.string.TCC000116));
		errorMappings.put("TCC-000117", res.getString(R.string.TCC000117));
		errorMappings.put("TCC-000118", res.getString(R.string.TCC000118));
		errorMappings.put("TCC-000119", res.getString(R.string.TCC000119));
		errorMappings.put("TCC-000120", res.getString(R.string.TCC000120));
		errorMappings.put("TCC-000121", res.getString(R.string.TCC000121));
		errorMappings.put("TCC-000122", res.getString(R.string.TCC000122));
		errorMappings.put("TCC-000123", res.getString(R.string.TCC000123));
		errorMappings.put("TCC-000124", res.getString(R.string.TCC000124));
		errorMappings.put("TCC-000125", res.getString(R.string.TCC000125));
		errorMappings.put("TCC-000126", res.getString(R.string.TCC000126));
		errorMappings.put("TCC-000127", res.getString(R.string.TCC000127));
		errorMappings.put("TCC-000128", res.getString(R.string.TCC000128));
		errorMappings.put("TCC-000129", res.getString(R.string.TCC000129));
		errorMappings.put("TCC-000130", res.getString(R.string.TCC000130));
		errorMappings.put("TCC-000131", res.getString(R.string.TCC000131));
		errorMappings.put("TCC-000132", res.getString(R.string.TCC000132));
		errorMappings.put("TCC-000133", res.getString(R.string.TCC000133));
		errorMappings.put("TCC-000134", res.getString(R.string.TCC000134));
		errorMappings.put("TCC-000135", res.getString(R.string.TCC000135));
		errorMappings.put("TCC-000136", res.getString(R.string.TCC000136));
		// TCC-000137 is skipped here as well, so the numbering resumes at 138.
		errorMappings.put("TCC-000138", res.getString(R.string.TCC000138));
		
		// The only key that is not a TCC code. It matches only when the code passed in is exactly
		// this text, as READ_TIMED_OUT is, and it maps to the connection_timeout string.
		errorMappings.put("Read timed out",
				res.getString(R.string.connection_timeout));
	}

}
