/*
 * Part of the stand-in for the plan's "librarian" REST API, Google's geocoding web service
 * and the SSO identity provider page: the data file they answer from and the state they keep.
 */
package stub.librarian;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Loads data.json (members, payers, settings defaults, EULA text, place table) and keeps the
 * server's state: the members (with those who open an account), the session tokens issued at
 * login and the one-time tokens the SSO page hands out. Every token is random, so an unknown token is simply absent.
 */
public final class DataStore {

	private final JsonNode data;
	private final List<Member> members;
	private final Map<String, Member> sessions = new HashMap<String, Member>();
	private final Map<String, Member> ssoTokens = new HashMap<String, Member>();
	private final SecureRandom random = new SecureRandom();

	private DataStore(final JsonNode data) {
		this.data = data;
		List<Member> list = new ArrayList<Member>();
		for (JsonNode record : data.path("members")) {
			list.add(new Member(record, data.path("settingsDefaults")));
		}
		this.members = new CopyOnWriteArrayList<Member>(list);
	}

	/**
	 * Reads a data file, and adds the top-level entries of each data-*.json file beside it (the
	 * data of one area of the app: services, providers, centres, ...).
	 *
	 * @param file the path of data.json
	 * @return a store with no sessions yet
	 * @throws IOException when a file can't be read or parsed
	 */
	public static DataStore load(final Path file) throws IOException {
		ObjectNode data;
		try (InputStream in = Files.newInputStream(file)) {
			data = (ObjectNode) Json.MAPPER.readTree(in);
		}
		Path folder = file.toAbsolutePath().getParent();
		try (DirectoryStream<Path> parts = Files.newDirectoryStream(folder, "data-*.json")) {
			for (Path part : parts) {
				try (InputStream in = Files.newInputStream(part)) {
					data.putAll((ObjectNode) Json.MAPPER.readTree(in));
				}
			}
		}
		return new DataStore(data);
	}

	/**
	 * @return the whole data file, not to be changed
	 */
	public JsonNode getData() {
		return data;
	}

	/**
	 * @return all members, not to be changed but through {@link #addMember}
	 */
	public List<Member> getMembers() {
		return members;
	}

	/**
	 * Adds a member who has just opened an account.
	 *
	 * @param member the new member
	 */
	public void addMember(final Member member) {
		members.add(member);
	}

	/**
	 * @param username a sign-in name, compared ignoring case
	 * @return the member, or null
	 */
	public Member findByUsername(final String username) {
		for (Member member : members) {
			if (member.getUsername().equalsIgnoreCase(username)) {
				return member;
			}
		}
		return null;
	}

	/**
	 * @param ssoId a 9-digit SSO id
	 * @return the member, or null
	 */
	public Member findBySsoId(final String ssoId) {
		for (Member member : members) {
			if (member.getSsoId().equals(ssoId)) {
				return member;
			}
		}
		return null;
	}

	/**
	 * @param payerId a payer id
	 * @return the payer's entry in the data file, or null
	 */
	public JsonNode findPayer(final String payerId) {
		for (JsonNode payer : data.path("payers")) {
			if (payer.path("payerId").asText().equals(payerId)) {
				return payer;
			}
		}
		return null;
	}

	/**
	 * Issues a new session token for a member.
	 *
	 * @param member the member signing in
	 * @return the token
	 */
	public synchronized String openSession(final Member member) {
		String token = newToken();
		sessions.put(token, member);
		return token;
	}

	/**
	 * @param token a session token, may be null
	 * @return its member, or null when the token was never issued
	 */
	public synchronized Member findSession(final String token) {
		return token == null ? null : sessions.get(token);
	}

	/** Forgets a session token, as the server does when a session times out. @param token the token */
	public synchronized void closeSession(final String token) {
		sessions.remove(token);
	}

	/**
	 * The member a request's session token belongs to, for paths that need a signed-in member.
	 *
	 * @param token the request's securityToken, may be null
	 * @return the member
	 * @throws Fault.ApiFailure TCC-000054 when the token is missing, TCC-000052 when it is unknown
	 */
	public Member requireSession(final String token) throws Fault.ApiFailure {
		if (token == null || token.trim().isEmpty()) {
			throw Fault.AUTH_TOKEN_MISSING.failure();
		}
		Member member = findSession(token.trim());
		if (member == null) {
			throw Fault.SECURITY_TOKEN_EXPIRED.failure();
		}
		return member;
	}

	/**
	 * Issues a one-time token the SSO page hands to the app.
	 *
	 * @param member the member the SSO page identified
	 * @return the token
	 */
	public synchronized String issueSsoToken(final Member member) {
		String token = newToken();
		ssoTokens.put(token, member);
		return token;
	}

	/**
	 * Uses up a token the SSO page handed out.
	 *
	 * @param token the token
	 * @return its member, or null when it was never issued or is already used
	 */
	public synchronized Member redeemSsoToken(final String token) {
		return token == null ? null : ssoTokens.remove(token);
	}

	private String newToken() {
		byte[] bytes = new byte[18];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
