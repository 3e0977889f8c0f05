package com.pelvedex.app.tcc.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class contains Http Data retrieving utilization tasks. It is 
 * used to get Http connection input stream as well as get String data from  
 * URL.
 * 
 */
public final class HttpUtil {

	// Prevents instantiation.
    private HttpUtil() { }

	/** type of ConnectionTimeout. */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 50000;

	/** type of ReadConnectionTimeout. */
	public static final int READ_CONNECITON_TIMEOUT = 80000;

	/**
	 * This method calls service to get the input stream object from the URL connection.
	 * 
	 * @param url
	 *            the URL
	 * @return the input stream
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */

	public static InputStream callServices(final String url)
			throws IOException {

		// Unlike callServicesToGetString, no timeouts are set here. Every failure, including I/O
		// errors, reaches the caller as IllegalArgumentException. The caller owns the returned
		// stream and must close it.
		try {

			final URL mainURL = new URL(url);

			URLConnection connection = null;
			connection = mainURL.openConnection();

			connection.setDoOutput(true);
			return connection.getInputStream();

		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Malformed URL: " + e);

		} catch (Exception e) {
			throw new IllegalArgumentException("Malformed URL: " + e);

		}
	}

	/**
	 * This method connects to the HTTP server and reads the string response.
	 * 
	 * @param url
	 *            the URL path.
	 * @return the string response.
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */

	public static String callServicesToGetString(final String url)
			throws IOException {
		String responseStr = null;

		// The full URL is logged, including its query string.
		TruvenLogger.println("URL : " + url);

		try {
			final URL mainURL = new URL(url);

			URLConnection connection = null;
			connection = mainURL.openConnection();

			connection.setDoOutput(true);
			// Both timeouts are in milliseconds: 50000 is 50 s to connect and 80000 is 80 s
			// between reads.
			connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT);
			connection.setReadTimeout(READ_CONNECITON_TIMEOUT);

			StringBuilder builder = new StringBuilder();
			// The body is always decoded as UTF-8. readLine strips line breaks, so lines are
			// joined with no separator. For JSON this only removes whitespace.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"), 8);
			try {
				String line = null;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

				try {
					responseStr = builder.toString();
				} catch (Exception ee) {
					TruvenLogger.println("HTTP UTIL exception hit " + ee.getMessage());
				}
			} finally {
				connection.getInputStream().close();
				reader.close();
			}

		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Malformed URL: " + e);
		}

		// An empty response body gives an empty string.
		return responseStr;
	}
}
