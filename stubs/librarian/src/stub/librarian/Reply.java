/*
 * Part of the stand-in for the plan's "librarian" REST API, Google's geocoding web service
 * and the SSO identity provider page: one HTTP answer of the stand-in server.
 */
package stub.librarian;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Status, content type, optional redirect target and body of an answer.
 */
public final class Reply {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final int status;
	private final String contentType;
	private final String location;
	private final byte[] body;

	private Reply(final int status, final String contentType, final String location, final byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.location = location;
		this.body = body;
	}

	/**
	 * A 200 answer with a JSON body.
	 *
	 * @param json the body
	 * @return the answer
	 */
	public static Reply json(final JsonNode json) {
		try {
			return new Reply(200, "application/json; charset=UTF-8", null, MAPPER.writeValueAsBytes(json));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A 200 answer with an HTML body.
	 *
	 * @param html the page
	 * @return the answer
	 */
	public static Reply html(final String html) {
		return new Reply(200, "text/html; charset=UTF-8", null, html.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A 302 redirect.
	 *
	 * @param location the absolute URL to go to
	 * @return the answer
	 */
	public static Reply redirect(final String location) {
		return new Reply(302, "text/html; charset=UTF-8", location,
				("<a href=\"" + location + "\">continue</a>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A plain-text answer with any status, for requests outside every stand-in.
	 *
	 * @param status the HTTP status
	 * @param text the body
	 * @return the answer
	 */
	public static Reply text(final int status, final String text) {
		return new Reply(status, "text/plain; charset=UTF-8", null, text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @return the HTTP status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the Content-Type header value
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @return the Location header value, or null when this is no redirect
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @return the body bytes
	 */
	public byte[] getBody() {
		return body.clone();
	}

	/**
	 * @return the body as UTF-8 text
	 */
	public String getBodyText() {
		return new String(body, StandardCharsets.UTF_8);
	}
}
