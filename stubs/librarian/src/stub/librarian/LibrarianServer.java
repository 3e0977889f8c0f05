/*
 * Stand-in server for three things the app calls and that can't be had here: the plan's
 * "librarian" REST API (under /tcc/librarian/api/), Google's geocoding web service
 * (/maps/api/geocode/json) and the SSO identity provider page (/sso/start). It answers from
 * a small data file (stubs/librarian/data.json) and the state the requests build up.
 */
package stub.librarian;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.node.ObjectNode;

/**
 * A small HTTP/1.1 server on 127.0.0.1. The JDK's com.sun.net.httpserver refuses request
 * lines holding raw {@code [ ] { } "} (its URI parse answers 400), and the app sends such
 * values in its queries, so this class reads the request line itself.
 * <p>
 * Every request may be GET or POST; a body is read and ignored (parameters are only in the
 * query). Librarian API paths always answer 200 with JSON; a failure is
 * {"success":false,"errorCode":"TCC-0000nn","errorMessage":"..."}.
 * <p>
 * To add an API path, put a handler into the path table: see {@link SignInApi#register}.
 */
public final class LibrarianServer {

	/** Path prefix of the librarian API, as in the app's interface URLs. */
	public static final String API_PREFIX = "/tcc/librarian/api/";
	/** Path of the geocoder, as in Google's URL. */
	public static final String GEOCODER_PATH = "/maps/api/geocode/json";
	/** Port {@link #main} uses when none is given. */
	public static final int DEFAULT_PORT = 8089;
	/** System property naming the data file; default stubs/librarian/data.json (working directory). */
	public static final String DATA_PROPERTY = "librarian.data";

	/**
	 * Answers one librarian API path.
	 */
	public interface ApiHandler {

		/**
		 * @param request the request
		 * @return the JSON answer, normally with "success":true
		 * @throws Fault.ApiFailure to answer a failure with its code and message
		 */
		ObjectNode handle(Request request) throws Fault.ApiFailure;
	}

	/**
	 * Answers one non-API path (geocoder, SSO pages).
	 */
	public interface PageHandler {

		/**
		 * @param request the request
		 * @return the answer
		 */
		Reply handle(Request request);
	}

	private final DataStore store;
	private final ServerSocket serverSocket;
	private final String origin;
	private final ExecutorService workers;
	private final Map<String, ApiHandler> api = new HashMap<String, ApiHandler>();
	private final Map<String, PageHandler> pages = new HashMap<String, PageHandler>();

	private LibrarianServer(final DataStore store, final int port) throws IOException {
		this.store = store;
		this.serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		this.origin = "http://127.0.0.1:" + serverSocket.getLocalPort();
		this.workers = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "librarian-stub");
			thread.setDaemon(true);
			return thread;
		});

		new SignInApi(store).register(api);
		new CostCalcApi(store).register(api);
		new SettingsApi(store).register(api);
		new FavoritesApi(store).register(api);
		new UrgentCareApi(store).register(api);
		new EstimateApi(store).register(api);
		new PhysicianApi(store).register(api);
		new ProviderApi(store).register(api);

		Geocoder geocoder = new Geocoder(store);
		SsoPage sso = new SsoPage(store, origin);
		pages.put(GEOCODER_PATH, geocoder::handle);
		pages.put(SsoPage.START_PATH, sso::start);
		pages.put(SsoPage.DONE_PATH, sso::done);

		// Last, after the class serving msg-prefs/setPreferences: it wraps that save.
		new RegistrationApi(store).register(api);
	}

	/**
	 * Starts a server with the default data file: the {@value #DATA_PROPERTY} system property,
	 * else stubs/librarian/data.json relative to the working directory.
	 *
	 * @param port the port on 127.0.0.1, 0 for a free one
	 * @return the running server
	 * @throws IOException when the data file can't be read or the port can't be bound
	 */
	public static LibrarianServer start(final int port) throws IOException {
		return start(port, Paths.get(System.getProperty(DATA_PROPERTY, "stubs/librarian/data.json")));
	}

	/**
	 * Starts a server.
	 *
	 * @param port the port on 127.0.0.1, 0 for a free one
	 * @param dataFile the data file
	 * @return the running server
	 * @throws IOException when the data file can't be read or the port can't be bound
	 */
	public static LibrarianServer start(final int port, final Path dataFile) throws IOException {
		if (!Files.isRegularFile(dataFile)) {
			throw new FileNotFoundException("Data file " + dataFile.toAbsolutePath() + " not found: run from the project root, pass its path or set -D"
					+ DATA_PROPERTY);
		}
		LibrarianServer server = new LibrarianServer(DataStore.load(dataFile), port);
		Thread acceptor = new Thread(server::acceptLoop, "librarian-stub-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	/**
	 * @return the port the server listens on
	 */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * @return the librarian API base URL, with the trailing slash the app needs
	 */
	public String getBaseUrl() {
		return origin + API_PREFIX;
	}

	/**
	 * @return the geocoder URL, to which the app appends {@code ?address=...&sensor=true}
	 *         or {@code ?sensor=false&latlng=lat,lng}
	 */
	public String getGeocoderUrl() {
		return origin + GEOCODER_PATH;
	}

	/**
	 * @return the SSO start page (a form for the 9-digit id); {@code ?id=NNNNNNNNN} may be appended
	 */
	public String getSsoUrl() {
		return origin + SsoPage.START_PATH;
	}

	/**
	 * @return the data and state the server answers from
	 */
	public DataStore getStore() {
		return store;
	}

	/**
	 * @return the API path table (read-only view)
	 */
	public Map<String, ApiHandler> getApiPaths() {
		return Collections.unmodifiableMap(api);
	}

	/**
	 * Stops listening and ends the worker threads.
	 */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// Already closed.
		}
		workers.shutdownNow();
		try {
			workers.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Answers a request without going through a socket.
	 *
	 * @param request the request
	 * @return the answer
	 */
	public Reply answer(final Request request) {
		String method = request.getMethod().toUpperCase(Locale.US);
		if (!method.equals("GET") && !method.equals("POST")) {
			return Reply.text(405, "Only GET and POST are served.");
		}
		String path = request.getPath();
		if (path.startsWith(API_PREFIX)) {
			return Reply.json(answerApi(path.substring(API_PREFIX.length()), request));
		}
		PageHandler page = pages.get(path);
		if (page != null) {
			return page.handle(request);
		}
		return Reply.text(404, "Nothing is served at " + path);
	}

	private ObjectNode answerApi(final String apiPath, final Request request) {
		String key = apiPath.replaceAll("^/+|/+$", "");
		ApiHandler handler = api.get(key);
		try {
			if (handler == null) {
				throw Fault.HANDLER_NOT_CONFIGURED.failure(key);
			}
			return handler.handle(request);
		} catch (Fault.ApiFailure failure) {
			return failureJson(failure.getFault(), failure.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return failureJson(Fault.GENERIC, Fault.GENERIC.getMessage() + e);
		}
	}

	private static ObjectNode failureJson(final Fault fault, final String message) {
		ObjectNode node = Json.answer(false);
		node.put("errorCode", fault.getCode());
		node.put("errorMessage", message);
		return node;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				workers.execute(() -> serve(socket));
			} catch (SocketException e) {
				return;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (java.util.concurrent.RejectedExecutionException e) {
				return;
			}
		}
	}

	/** Reads one request from the connection, answers it and closes the connection. */
	private void serve(final Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			int firstSpace = requestLine.indexOf(' ');
			int lastSpace = requestLine.lastIndexOf(' ');
			Reply reply;
			long contentLength = 0;
			boolean chunked = false;
			String header;
			while ((header = readLine(in)) != null && !header.isEmpty()) {
				int colon = header.indexOf(':');
				if (colon > 0) {
					String name = header.substring(0, colon).trim().toLowerCase(Locale.US);
					String value = header.substring(colon + 1).trim();
					if (name.equals("content-length")) {
						contentLength = Long.parseLong(value);
					} else if (name.equals("transfer-encoding") && value.toLowerCase(Locale.US).contains("chunked")) {
						chunked = true;
					}
				}
			}
			if (chunked) {
				skipChunked(in);
			} else {
				in.skipNBytes(contentLength);
			}
			if (firstSpace <= 0 || lastSpace <= firstSpace) {
				reply = Reply.text(400, "Bad request line");
			} else {
				// The line was read as ISO-8859-1 bytes; a target with raw UTF-8 is re-read as UTF-8.
				String target = new String(requestLine.substring(firstSpace + 1, lastSpace).trim()
						.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				if (target.startsWith("http://") || target.startsWith("https://")) {
					int slash = target.indexOf('/', target.indexOf("//") + 2);
					target = slash < 0 ? "/" : target.substring(slash);
				}
				reply = answer(new Request(requestLine.substring(0, firstSpace), target));
			}
			write(s.getOutputStream(), reply);
		} catch (IOException | RuntimeException e) {
			// The client went away or sent something unreadable: nothing to answer.
		}
	}

	private static void write(final OutputStream out, final Reply reply) throws IOException {
		byte[] body = reply.getBody();
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(reply.getStatus()).append(' ').append(reason(reply.getStatus())).append("\r\n");
		head.append("Content-Type: ").append(reply.getContentType()).append("\r\n");
		head.append("Content-Length: ").append(body.length).append("\r\n");
		if (reply.getLocation() != null) {
			head.append("Location: ").append(reply.getLocation()).append("\r\n");
		}
		head.append("Cache-Control: no-store\r\n");
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static String reason(final int status) {
		switch (status) {
		case 200:
			return "OK";
		case 302:
			return "Found";
		case 400:
			return "Bad Request";
		case 404:
			return "Not Found";
		case 405:
			return "Method Not Allowed";
		default:
			return "Status";
		}
	}

	/** One CRLF- or LF-terminated line as ISO-8859-1, or null at the end of the stream. */
	private static String readLine(final InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				break;
			}
			if (line.size() > 65536) {
				throw new IOException("line too long");
			}
			line.write(b);
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		String text = line.toString(StandardCharsets.ISO_8859_1);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	private static void skipChunked(final InputStream in) throws IOException {
		while (true) {
			String size = readLine(in);
			if (size == null) {
				return;
			}
			int semi = size.indexOf(';');
			long length = Long.parseLong((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
			if (length == 0) {
				String trailer;
				while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
					// Trailers are ignored.
				}
				return;
			}
			in.skipNBytes(length);
			readLine(in);
		}
	}

	/**
	 * Starts the server on a fixed port and prints its three URLs.
	 *
	 * @param args optional port (default {@value #DEFAULT_PORT}) and optional data file path
	 * @throws Exception when it can't start
	 */
	public static void main(final String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		LibrarianServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
		System.out.println("Librarian API stand-in: " + server.getBaseUrl());
		System.out.println("Geocoder stand-in:      " + server.getGeocoderUrl());
		System.out.println("SSO page stand-in:      " + server.getSsoUrl());
		System.out.println("Members (username / password / SSO id):");
		for (Member member : server.getStore().getMembers()) {
			System.out.println("  " + member.getUsername() + " / " + member.getRecord().path("password").asText()
					+ " / " + member.getSsoId());
		}
		Thread.currentThread().join();
	}
}
