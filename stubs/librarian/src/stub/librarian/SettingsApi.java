/*
 * Part of the stand-in for the plan's "librarian" REST API: the paths of the settings screens
 * (settings/updateSettings), the member's profiles (profiles, profiles/add, profiles/update,
 * profiles/delete) and the messaging preferences (msg-prefs/setPreferences).
 */
package stub.librarian;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Settings, profile and messaging-preference paths. The answers are built from the request and
 * the member's stored state; the JSON keys are those the app's SettingsResponse, ProfilesResponse,
 * Profile and NotificationResponse bind through their setters. Profiles keep their birth date as
 * "M/d/yyyy" (as sign-in's consumerPlanInfo gives it) and travel as epoch milliseconds.
 */
public final class SettingsApi {

	private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("M/d/yyyy");

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public SettingsApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("settings/updateSettings", this::updateSettings);
		routes.put("profiles", this::profiles);
		routes.put("profiles/add", this::addProfile);
		routes.put("profiles/update", this::updateProfile);
		routes.put("profiles/delete", this::deleteProfile);
		routes.put("msg-prefs/setPreferences", this::setPreferences);
	}

	/**
	 * {@code settings/updateSettings?securityToken=T&locationServices=true&radius=50&sortBy=D&resultsReturned=10}:
	 * stores the settings given (each optional); {@code settings} returns them at the next sign-in.
	 * resultsReturned "ALL" is stored as "100000", the form {@code settings} gives it in.
	 *
	 * @param request the request
	 * @return success and the stored settings
	 * @throws Fault.ApiFailure on a bad token or a value out of form
	 */
	public ObjectNode updateSettings(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String sortBy = request.text("sortBy");
		String results = request.text("resultsReturned");
		String radius = request.text("radius");
		String location = request.text("locationServices");
		if (sortBy != null && !sortBy.matches("[DN]")) {
			throw Fault.GENERIC.failure("sortBy must be D or N.");
		}
		if (results != null && !results.matches("\\d+|ALL")) {
			throw Fault.GENERIC.failure("resultsReturned must be a number or ALL.");
		}
		if (radius != null && !radius.matches("\\d+")) {
			throw Fault.GENERIC.failure("radius must be a number of miles.");
		}
		if (location != null && !location.matches("true|false")) {
			throw Fault.GENERIC.failure("locationServices must be true or false.");
		}
		if (sortBy != null) {
			member.putSetting("sortBy", Json.MAPPER.getNodeFactory().textNode(sortBy));
		}
		if (results != null) {
			member.putSetting("resultsReturned", Json.MAPPER.getNodeFactory().textNode(results.equals("ALL") ? "100000" : results));
		}
		if (radius != null) {
			member.putSetting("radius", Json.MAPPER.getNodeFactory().textNode(radius));
		}
		if (location != null) {
			member.putSetting("locationServices", Json.MAPPER.getNodeFactory().booleanNode(Boolean.parseBoolean(location)));
		}
		ObjectNode answer = Json.answer(true);
		answer.putAll(member.getSettings());
		return answer;
	}

	/**
	 * {@code profiles?securityToken=T}: the member's profiles, the primary one first.
	 *
	 * @param request the request
	 * @return success, securityToken, profiles [{profileId, profileName, firstName, lastName, gender, dob (ms), primaryFlag}]
	 * @throws Fault.ApiFailure on a missing or unknown token
	 */
	public ObjectNode profiles(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		ObjectNode answer = Json.answer(true);
		answer.put("securityToken", request.text("securityToken"));
		ArrayNode list = answer.putArray("profiles");
		synchronized (member) {
			list.add(profileJson(member.getPrimaryProfile()));
			for (JsonNode profile : member.getProfiles()) {
				if (profile != member.getPrimaryProfile()) {
					list.add(profileJson(profile));
				}
			}
		}
		return answer;
	}

	/** A stored profile as the app's Profile reads it. */
	private static ObjectNode profileJson(final JsonNode profile) {
		ObjectNode node = Json.object();
		node.put("profileId", profile.path("profileId").asText());
		node.put("profileName", profile.has("profileName") ? profile.path("profileName").asText()
				: profile.path("firstName").asText() + " " + profile.path("lastName").asText());
		node.put("firstName", profile.path("firstName").asText());
		node.put("lastName", profile.path("lastName").asText());
		node.put("gender", profile.path("gender").asText());
		node.put("dob", String.valueOf(LocalDate.parse(profile.path("dob").asText(), DOB)
				.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
		node.put("primaryFlag", profile.path("primaryFlag").asText());
		return node;
	}

	/**
	 * {@code profiles/add?securityToken=T&firstName=&lastName=&gender=M|F&primaryFlag=N&dob=<ms>&profileName=}:
	 * adds a secondary profile.
	 *
	 * @param request the request
	 * @return success and the new profileId
	 * @throws Fault.ApiFailure on a bad token or a missing or ill-formed field
	 */
	public ObjectNode addProfile(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		ObjectNode profile = Json.object();
		synchronized (member) {
			long next = 1;
			for (JsonNode existing : member.getProfiles()) {
				next = Math.max(next, Long.parseLong(existing.path("profileId").asText().replaceAll("\\D", "0")) + 1);
			}
			profile.put("profileId", "P" + next);
			profile.put("primaryFlag", "N");
			fillProfile(profile, request);
			member.getProfiles().add(profile);
		}
		ObjectNode answer = Json.answer(true);
		answer.put("profileId", profile.path("profileId").asText());
		return answer;
	}

	/**
	 * {@code profiles/update?profileName=&firstName=&lastName=&gender=&dob=<ms>&primaryFlag=&profileId=P&securityToken=T}:
	 * changes one of the member's profiles (its primary flag stays).
	 *
	 * @param request the request
	 * @return success and the profileId
	 * @throws Fault.ApiFailure on a bad token, a profile that is not the member's or an ill-formed field
	 */
	public ObjectNode updateProfile(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String profileId = request.text("profileId");
		synchronized (member) {
			ObjectNode profile = requireProfile(member, profileId);
			ObjectNode changed = (ObjectNode) Json.copy(profile);
			fillProfile(changed, request);
			profile.putAll(changed);
		}
		ObjectNode answer = Json.answer(true);
		answer.put("profileId", profileId);
		return answer;
	}

	/**
	 * {@code profiles/delete?profileId=P&securityToken=T}: deletes a secondary profile.
	 *
	 * @param request the request
	 * @return success and the profileId
	 * @throws Fault.ApiFailure on a bad token, a profile that is not the member's or the primary one
	 */
	public ObjectNode deleteProfile(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String profileId = request.text("profileId");
		synchronized (member) {
			ObjectNode profile = requireProfile(member, profileId);
			if (profile == member.getPrimaryProfile()) {
				throw Fault.GENERIC.failure("The primary profile can't be deleted.");
			}
			Iterator<JsonNode> profiles = member.getProfiles().getElements();
			while (profiles.hasNext()) {
				if (profiles.next() == profile) {
					profiles.remove();
				}
			}
		}
		ObjectNode answer = Json.answer(true);
		answer.put("profileId", profileId);
		return answer;
	}

	private static ObjectNode requireProfile(final Member member, final String profileId) throws Fault.ApiFailure {
		ObjectNode profile = profileId == null ? null : member.findProfile(profileId);
		if (profile == null) {
			throw Fault.OBJECT_NOT_FOUND.failure("profile " + profileId);
		}
		return profile;
	}

	/** Sets names, gender and birth date from the request; each is required. */
	private static void fillProfile(final ObjectNode profile, final Request request) throws Fault.ApiFailure {
		String firstName = request.text("firstName");
		String lastName = request.text("lastName");
		String gender = request.text("gender");
		String dob = request.text("dob");
		if (firstName == null || lastName == null) {
			throw Fault.GENERIC.failure("firstName and lastName are required.");
		}
		if (gender == null || !gender.matches("[MF]")) {
			throw Fault.GENERIC.failure("gender must be M or F.");
		}
		if (dob == null || !dob.matches("-?\\d+")) {
			throw Fault.GENERIC.failure("dob must be epoch milliseconds.");
		}
		profile.put("firstName", firstName);
		profile.put("lastName", lastName);
		profile.put("profileName", request.text("profileName") != null ? request.text("profileName") : firstName + " " + lastName);
		profile.put("gender", gender);
		profile.put("dob", Instant.ofEpochMilli(Long.parseLong(dob)).atZone(ZoneId.systemDefault()).toLocalDate().format(DOB));
	}

	/**
	 * {@code msg-prefs/setPreferences?securityToken=T&email=Y|N&emailAddress=&sms=Y|N&telephoneNumber=NNN-NNN-NNNN}:
	 * stores the messaging preferences; {@code msg-prefs} gives them back as "true"/"false".
	 *
	 * @param request the request
	 * @return success and messagingPrefs as {@code msg-prefs} gives them
	 * @throws Fault.ApiFailure on a bad token, a flag other than Y or N, or a chosen channel without its address
	 */
	public ObjectNode setPreferences(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String email = request.text("email");
		String sms = request.text("sms");
		String emailAddress = request.text("emailAddress");
		String phone = request.text("telephoneNumber");
		if (email == null || sms == null || !email.matches("[YN]") || !sms.matches("[YN]")) {
			throw Fault.GENERIC.failure("email and sms must be Y or N.");
		}
		if (email.equals("Y") && (emailAddress == null || !emailAddress.contains("@"))) {
			throw Fault.GENERIC.failure("An email address is required for email messages.");
		}
		if (sms.equals("Y") && (phone == null || !phone.matches("\\d{3}-\\d{3}-\\d{4}"))) {
			throw Fault.GENERIC.failure("A telephone number NNN-NNN-NNNN is required for text messages.");
		}
		synchronized (member) {
			ObjectNode prefs = member.getMessagingPrefs();
			prefs.put("email", email.equals("Y"));
			prefs.put("sms", sms.equals("Y"));
			if (emailAddress != null) {
				prefs.put("emailAddress", emailAddress);
			}
			if (phone != null) {
				prefs.put("telephoneNumber", phone);
			}
		}
		return new SignInApi(store).messagePreferences(request);
	}
}
