/*
 * Part of the stand-in for the plan's "librarian" REST API, Google's geocoding web service
 * and the SSO identity provider page: one HTTP request as the stand-in server reads it.
 */
package stub.librarian;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Method, path and query parameters of a request. The app sends every parameter in the
 * query, some values with raw {@code [ ] { } "}, so the raw query is split on {@code &} and
 * then on the first {@code =} before each key and value is URL-decoded. The path is decoded
 * too, so {@code service-types%2FtreatmentServiceDetails} reads as
 * {@code service-types/treatmentServiceDetails}.
 */
public final class Request {

	private final String method;
	private final String rawPath;
	private final String path;
	private final String rawQuery;
	private final Map<String, String> params;

	/**
	 * @param method the HTTP method
	 * @param target the request target as sent: raw path, optionally {@code ?} and raw query
	 */
	public Request(final String method, final String target) {
		this.method = method;
		int mark = target.indexOf('?');
		this.rawPath = mark < 0 ? target : target.substring(0, mark);
		this.rawQuery = mark < 0 ? "" : target.substring(mark + 1);
		this.path = decode(rawPath.replace("+", "%2B"));
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String piece : rawQuery.split("&")) {
			if (piece.isEmpty()) {
				continue;
			}
			int eq = piece.indexOf('=');
			String key = decode(eq < 0 ? piece : piece.substring(0, eq));
			String value = eq < 0 ? "" : decode(piece.substring(eq + 1));
			// The first occurrence of a key wins.
			map.putIfAbsent(key, value);
		}
		this.params = Collections.unmodifiableMap(map);
	}

	/**
	 * URL-decodes a piece; a piece with a stray {@code %} is kept as sent.
	 */
	private static String decode(final String raw) {
		try {
			return URLDecoder.decode(raw, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return raw;
		}
	}

	/**
	 * @return the HTTP method, e.g. GET or POST
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @return the path exactly as sent
	 */
	public String getRawPath() {
		return rawPath;
	}

	/**
	 * @return the decoded path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @return the query exactly as sent, "" when there is none
	 */
	public String getRawQuery() {
		return rawQuery;
	}

	/**
	 * @return all decoded parameters in the order sent
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * @param name a parameter name
	 * @return its decoded value, or null when the query lacks it
	 */
	public String param(final String name) {
		return params.get(name);
	}

	/**
	 * @param name a parameter name
	 * @return its decoded, trimmed value, or null when the query lacks it or it is blank
	 */
	public String text(final String name) {
		String value = params.get(name);
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return value.trim();
	}
}
