/*
 * Part of the stand-in for the plan's "librarian" REST API: registering a new member (verify
 * identity, check a username, open the account), the security questions of registration, and
 * the pending step the message-preference save completes.
 */
package stub.librarian;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Registration paths of the librarian API. A member without an account is an entry of the data
 * file's "newMembers"; registering copies it into a member with the requested username and
 * password and both pending steps set, which login reports until the security-question and
 * message-preference saves clear them. The JSON keys are those the app's
 * ValidateRegistrationResponse, RegistrationResponse and SecurityQuestionResponse bind.
 */
public final class RegistrationApi {

	/** The message-preference save, whose success also completes that registration step. */
	static final String SET_PREFERENCES = "msg-prefs/setPreferences";

	private static final String PASSWORD_RULE = "(?=.*[A-Z])(?!.*\\s).{6,}";

	private final DataStore store;
	private final Map<Member, JsonNode> answers = new HashMap<Member, JsonNode>();

	/**
	 * @param store the data and state to answer from
	 */
	public RegistrationApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table. The message-preference save already in
	 * the table (SettingsApi's) is kept, and completes the pending step when it succeeds.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("registration", this::registration);
		routes.put("registration/register", this::register);
		routes.put("registration/securityQuestions", this::securityQuestions);
		routes.put("security-questions", this::saveSecurityQuestions);
		LibrarianServer.ApiHandler save = routes.get(SET_PREFERENCES);
		routes.put(SET_PREFERENCES, request -> {
			ObjectNode answer = save.handle(request);
			if (answer.path("success").asBoolean(false)) {
				store.requireSession(request.text("securityToken")).clearPending(Member.MESSAGE_PREFERENCE_PENDING);
			}
			return answer;
		});
	}

	/**
	 * {@code registration?registrationInputs=[{elementName, elementValue}...]&cpnm=C} verifies
	 * an identity (sso_id, dob_mmdd "MM/DD", last4ssn); {@code registration?requestedUsername=U}
	 * tells whether a username is free.
	 *
	 * @param request the request
	 * @return success and result "valid", or success and available "true"
	 * @throws Fault.ApiFailure when the identity matches no member without an account, or the
	 *         name is empty or taken
	 */
	public ObjectNode registration(final Request request) throws Fault.ApiFailure {
		ObjectNode answer = Json.answer(true);
		if (request.param("registrationInputs") != null) {
			newMember(request);
			answer.put("result", "valid");
			return answer;
		}
		if (store.findByUsername(requestedUsername(request)) != null) {
			throw Fault.USERNAME_TAKEN.failure();
		}
		answer.put("available", "true");
		return answer;
	}

	/**
	 * {@code registration/register?requestedUsername=U&requestedPassword=P&registrationInputs=[...]&cpnm=C}:
	 * opens the account of the member the inputs identify, with both registration steps pending.
	 *
	 * @param request the request
	 * @return success and userName
	 * @throws Fault.ApiFailure on an identity that matches no member without an account, a taken
	 *         or empty name, or a password against the rules
	 */
	public synchronized ObjectNode register(final Request request) throws Fault.ApiFailure {
		JsonNode entry = newMember(request);
		String username = requestedUsername(request);
		if (store.findByUsername(username) != null) {
			throw Fault.USERNAME_TAKEN.failure();
		}
		String password = request.param("requestedPassword");
		if (password == null || password.isEmpty()) {
			throw Fault.PASSWORD_MISSING.failure();
		}
		if (!password.trim().matches(PASSWORD_RULE)) {
			throw Fault.PASSWORD_INCORRECT_FORMAT.failure();
		}
		ObjectNode record = (ObjectNode) Json.copy(entry);
		record.put("username", username);
		record.put("password", password);
		record.put("eulaAccepted", false);
		record.put(Member.SECURITY_QUESTIONS_PENDING, true);
		record.put(Member.MESSAGE_PREFERENCE_PENDING, true);
		store.addMember(new Member(record, store.getData().path("settingsDefaults")));
		ObjectNode answer = Json.answer(true);
		answer.put("userName", username);
		return answer;
	}

	/**
	 * The data file's entry of the member the request's registrationInputs identify: same SSO id,
	 * birth month and day of the primary profile, and last four SSN digits, and no account yet.
	 */
	private JsonNode newMember(final Request request) throws Fault.ApiFailure {
		Map<String, String> inputs = new HashMap<String, String>();
		try {
			for (JsonNode element : Json.MAPPER.readTree(request.param("registrationInputs"))) {
				inputs.put(element.path("elementName").asText(), element.path("elementValue").asText().trim());
			}
		} catch (IOException | NullPointerException e) {
			throw Fault.INVALID_VERIFICATION_INFO_PROVIDED.failure();
		}
		String ssoId = inputs.get("sso_id");
		if (ssoId != null && store.findBySsoId(ssoId) == null) {
			for (JsonNode entry : store.getData().path("newMembers")) {
				String[] dob = primaryDob(entry).split("/");
				if (entry.path("ssoId").asText().equals(ssoId)
						&& entry.path("ssnLast4").asText().equals(inputs.get("last4ssn"))
						&& dob.length == 3 && String.format("%02d/%02d", Integer.parseInt(dob[0]), Integer.parseInt(dob[1])).equals(inputs.get("dob_mmdd"))) {
					return entry;
				}
			}
		}
		throw Fault.INVALID_VERIFICATION_INFO_PROVIDED.failure();
	}

	/** The "M/d/yyyy" birth date of a data-file entry's primary profile. */
	private static String primaryDob(final JsonNode entry) {
		for (JsonNode profile : entry.path("profiles")) {
			if ("Y".equalsIgnoreCase(profile.path("primaryFlag").asText())) {
				return profile.path("dob").asText();
			}
		}
		return "";
	}

	private static String requestedUsername(final Request request) throws Fault.ApiFailure {
		String username = request.text("requestedUsername");
		if (username == null) {
			throw Fault.USERNAME_EMPTY.failure();
		}
		return username;
	}

	/**
	 * {@code registration/securityQuestions}: the questions a new member picks from.
	 *
	 * @param request the request
	 * @return success, requiredNumberQuestions and questions [{preparedQuestionId, languageCode,
	 *         sequence, questionSet, securityQuestion}]
	 */
	public ObjectNode securityQuestions(final Request request) {
		JsonNode config = store.getData().path("securityQuestions");
		ObjectNode answer = Json.answer(true);
		answer.put("requiredNumberQuestions", config.path("requiredNumberQuestions").asInt());
		ArrayNode questions = answer.putArray("questions");
		int sequence = 0;
		for (JsonNode text : config.path("questions")) {
			ObjectNode question = questions.addObject();
			sequence++;
			question.put("preparedQuestionId", sequence);
			question.put("languageCode", "en");
			question.put("sequence", sequence);
			question.put("questionSet", "1");
			question.put("securityQuestion", text.asText());
		}
		return answer;
	}

	/**
	 * {@code security-questions?questions=[{question, answer}...]&securityToken=T&cpnm=C}: stores
	 * the member's answers and completes that registration step.
	 *
	 * @param request the request
	 * @return success
	 * @throws Fault.ApiFailure on a bad token, or unless the required number of distinct offered
	 *         questions each has an answer of at least 3 characters
	 */
	public ObjectNode saveSecurityQuestions(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		JsonNode config = store.getData().path("securityQuestions");
		Set<String> offered = new HashSet<String>();
		for (JsonNode text : config.path("questions")) {
			offered.add(text.asText().toLowerCase());
		}
		ArrayNode chosen = Json.MAPPER.createArrayNode();
		try {
			for (JsonNode pair : Json.MAPPER.readTree(request.param("questions"))) {
				if (offered.remove(pair.path("question").asText().toLowerCase()) && pair.path("answer").asText().trim().length() >= 3) {
					chosen.add(pair);
				}
			}
		} catch (IOException | NullPointerException e) {
			throw Fault.INVALID_SECURITY_ANSWERS_PROVIDED.failure();
		}
		if (chosen.size() < config.path("requiredNumberQuestions").asInt()) {
			throw Fault.INVALID_SECURITY_ANSWERS_PROVIDED.failure();
		}
		synchronized (answers) {
			answers.put(member, chosen);
		}
		member.clearPending(Member.SECURITY_QUESTIONS_PENDING);
		return Json.answer(true);
	}
}
