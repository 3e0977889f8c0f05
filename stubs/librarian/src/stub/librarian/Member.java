/*
 * Part of the stand-in for the plan's "librarian" REST API: one plan member, as the data
 * file describes them, plus what the app has changed on the server since it started.
 */
package stub.librarian;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A member: sign-in data, plan figures and profiles from the data file (read-only), and the
 * stored state the API changes: search settings, EULA acceptance, pending registration steps,
 * favourites per profile, the profiles (seeded from the data file) and the messaging preferences.
 * Methods that touch the stored state are synchronized on the member.
 */
public final class Member {

	private static final String[] FAVORITE_LISTS = {"urgentCareCenters", "physicians", "providers", "locations"};
	/** The registration step of answering security questions, as login names its flag. */
	public static final String SECURITY_QUESTIONS_PENDING = "securityQuestionsPending";
	/** The registration step of setting message preferences, as login names its flag. */
	public static final String MESSAGE_PREFERENCE_PENDING = "messagePreferencePending";

	private final JsonNode record;
	private final ObjectNode settings;
	private final ArrayNode profiles;
	private final ObjectNode messagingPrefs;
	private boolean eulaAccepted;
	private final Set<String> pendingSteps = new HashSet<String>();
	private final Map<String, ObjectNode> favorites = new HashMap<String, ObjectNode>();

	/**
	 * @param record the member's entry in the data file
	 * @param settingsDefaults the data file's settings defaults, overridden by the entry's "settings"
	 */
	Member(final JsonNode record, final JsonNode settingsDefaults) {
		this.record = record;
		this.settings = Json.object();
		if (settingsDefaults.isObject()) {
			settings.putAll((ObjectNode) Json.copy(settingsDefaults));
		}
		if (record.path("settings").isObject()) {
			settings.putAll((ObjectNode) Json.copy(record.path("settings")));
		}
		this.eulaAccepted = record.path("eulaAccepted").asBoolean(false);
		this.profiles = (ArrayNode) Json.copy(record.path("profiles"));
		this.messagingPrefs = Json.object();
		messagingPrefs.put("email", record.path("messagingPrefs").path("email").asBoolean(false));
		messagingPrefs.put("emailAddress", record.path("email").asText());
		messagingPrefs.put("sms", record.path("messagingPrefs").path("sms").asBoolean(false));
		messagingPrefs.put("telephoneNumber", record.path("phone").asText());
		for (String step : new String[] {SECURITY_QUESTIONS_PENDING, MESSAGE_PREFERENCE_PENDING}) {
			if (record.path(step).asBoolean(false)) {
				pendingSteps.add(step);
			}
		}
	}

	/**
	 * @return the member's entry in the data file, not to be changed
	 */
	public JsonNode getRecord() {
		return record;
	}

	/**
	 * @return the sign-in name
	 */
	public String getUsername() {
		return record.path("username").asText();
	}

	/**
	 * @return the 9-digit id the SSO page knows the member by
	 */
	public String getSsoId() {
		return record.path("ssoId").asText();
	}

	/**
	 * @return the plan's payer id
	 */
	public String getPayerId() {
		return record.path("payerId").asText();
	}

	/**
	 * @param password a password as typed
	 * @return whether it is the member's password
	 */
	public boolean checkPassword(final String password) {
		return record.path("password").asText().equals(password);
	}

	/**
	 * @return the profile marked primaryFlag "Y", else the first one
	 */
	public synchronized JsonNode getPrimaryProfile() {
		for (JsonNode profile : profiles) {
			if ("Y".equalsIgnoreCase(profile.path("primaryFlag").asText())) {
				return profile;
			}
		}
		return profiles.path(0);
	}

	/**
	 * @param profileId a profile id
	 * @return whether that profile belongs to the member
	 */
	public synchronized boolean hasProfile(final String profileId) {
		return findProfile(profileId) != null;
	}

	/**
	 * The stored profiles (from the data file, then as the API adds, updates and deletes them).
	 * The returned node is the stored one: change it only while holding this member's lock.
	 *
	 * @return [{profileId, firstName, lastName, gender, dob "M/d/yyyy", primaryFlag, profileName?}]
	 */
	public synchronized ArrayNode getProfiles() {
		return profiles;
	}

	/**
	 * @param profileId a profile id
	 * @return the stored profile, or null when the member has none with that id
	 */
	public synchronized ObjectNode findProfile(final String profileId) {
		for (JsonNode profile : profiles) {
			if (profile.path("profileId").asText().equals(profileId)) {
				return (ObjectNode) profile;
			}
		}
		return null;
	}

	/**
	 * The stored messaging preferences, seeded from the data file's messagingPrefs, email and phone.
	 * The returned node is the stored one: change it only while holding this member's lock.
	 *
	 * @return {email (boolean), emailAddress, sms (boolean), telephoneNumber}
	 */
	public synchronized ObjectNode getMessagingPrefs() {
		return messagingPrefs;
	}

	/**
	 * @return a copy of the stored search settings (sortBy, resultsReturned, radius, locationServices)
	 */
	public synchronized ObjectNode getSettings() {
		return (ObjectNode) Json.copy(settings);
	}

	/**
	 * Stores one search setting.
	 *
	 * @param name the setting's JSON key
	 * @param value its new value
	 */
	public synchronized void putSetting(final String name, final JsonNode value) {
		settings.put(name, value);
	}

	/**
	 * @return whether the member has accepted the EULA
	 */
	public synchronized boolean isEulaAccepted() {
		return eulaAccepted;
	}

	/**
	 * @param accepted the new acceptance
	 */
	public synchronized void setEulaAccepted(final boolean accepted) {
		this.eulaAccepted = accepted;
	}

	/**
	 * @param step {@link #SECURITY_QUESTIONS_PENDING} or {@link #MESSAGE_PREFERENCE_PENDING}
	 * @return whether that registration step is still to be done
	 */
	public synchronized boolean isPending(final String step) {
		return pendingSteps.contains(step);
	}

	/**
	 * Marks a registration step done.
	 *
	 * @param step {@link #SECURITY_QUESTIONS_PENDING} or {@link #MESSAGE_PREFERENCE_PENDING}
	 */
	public synchronized void clearPending(final String step) {
		pendingSteps.remove(step);
	}

	/**
	 * The favourites of one profile, created empty (all four lists present) on first use.
	 * The returned node is the stored one: change it only while holding this member's lock.
	 *
	 * @param profileId a profile id of this member
	 * @return {urgentCareCenters, physicians, providers, locations}
	 */
	public synchronized ObjectNode getFavorites(final String profileId) {
		ObjectNode lists = favorites.get(profileId);
		if (lists == null) {
			lists = Json.object();
			for (String name : FAVORITE_LISTS) {
				lists.putArray(name);
			}
			favorites.put(profileId, lists);
		}
		return lists;
	}
}
