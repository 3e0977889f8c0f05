/*
 * Stand-in for the SSO identity provider page that the app's login/WebViewActivity loads:
 * it identifies a member by their 9-digit SSO id and redirects to a URL carrying
 * CAPF_TOKEN_NATIVE_APP=<token>, which the librarian stand-in accepts at login?securityToken=.
 */
package stub.librarian;

/**
 * {@code /sso/start} without an id shows a form for the 9-digit id; the form (or a start URL
 * that already carries it) asks {@code /sso/start?id=NNNNNNNNN}, which answers a 302 to
 * {@code /sso/done?CAPF_TOKEN_NATIVE_APP=<one-time token>}. {@code /sso/done} is a plain
 * page, for a browser that follows the redirect instead of the app consuming it.
 */
public final class SsoPage {

	/** Path of the start page. */
	public static final String START_PATH = "/sso/start";
	/** Path the start page redirects to. */
	public static final String DONE_PATH = "/sso/done";
	/** Query parameter the app watches for in WebViewActivity. */
	public static final String TOKEN_PARAM = "CAPF_TOKEN_NATIVE_APP";

	private final DataStore store;
	private final String origin;

	/**
	 * @param store the members and the SSO tokens
	 * @param origin the server's scheme, host and port, e.g. http://127.0.0.1:8089
	 */
	public SsoPage(final DataStore store, final String origin) {
		this.store = store;
		this.origin = origin;
	}

	/**
	 * The start page.
	 *
	 * @param request optionally with "id", the member's 9-digit SSO id
	 * @return the form, the form with a message, or the redirect carrying a token
	 */
	public Reply start(final Request request) {
		String id = request.text("id");
		if (id == null) {
			return form(null);
		}
		if (!id.matches("\\d{9}")) {
			return form("Enter your 9-digit id.");
		}
		Member member = store.findBySsoId(id);
		if (member == null) {
			return form("No account is registered for id " + id + ".");
		}
		return Reply.redirect(origin + DONE_PATH + "?" + TOKEN_PARAM + "=" + store.issueSsoToken(member));
	}

	/**
	 * The page the redirect lands on when nothing consumes it.
	 *
	 * @param request the request
	 * @return a short page saying whether a token came along
	 */
	public Reply done(final Request request) {
		boolean hasToken = request.text(TOKEN_PARAM) != null;
		return Reply.html(page(hasToken ? "<p>Signed in. Return to the app to continue.</p>"
				: "<p>No sign-in token was received. <a href=\"" + START_PATH + "\">Start again</a>.</p>"));
	}

	private static Reply form(final String message) {
		StringBuilder body = new StringBuilder();
		if (message != null) {
			body.append("<p style=\"color:#b00\">").append(message).append("</p>");
		}
		body.append("<form method=\"get\" action=\"").append(START_PATH).append("\">")
				.append("<label for=\"id\">Employee id (9 digits)</label><br>")
				.append("<input id=\"id\" name=\"id\" type=\"text\" inputmode=\"numeric\" maxlength=\"9\" pattern=\"[0-9]{9}\" required><br>")
				.append("<input type=\"submit\" value=\"Sign in\">")
				.append("</form>");
		return Reply.html(page(body.toString()));
	}

	private static String page(final String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>Single sign-on</title></head><body><h3>Single sign-on</h3>" + body + "</body></html>";
	}
}
