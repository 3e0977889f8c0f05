/*
 * Part of the stand-in for the plan's "librarian" REST API: the paths the app's sign-in
 * chain calls (login, settings, provider-filter/genders, msg-prefs, favorites) and the EULA
 * gate of the first home visit (eula/status, eula, eula/status?accept=Y).
 */
package stub.librarian;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sign-in paths of the librarian API. Each answer is built from the request, the member's
 * stored state and the data file; the JSON keys are those the app's LoginResponse,
 * ConsumerPlanInfo, SettingsResponse, FiltersResponse, NotificationResponse,
 * FavoritesResponse and EULAResponse bind through their setters.
 */
public final class SignInApi {

	private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("M/d/yyyy");

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public SignInApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("login", this::login);
		routes.put("settings", this::settings);
		routes.put("provider-filter/genders", this::genders);
		routes.put("msg-prefs", this::messagePreferences);
		routes.put("favorites", this::favorites);
		routes.put("eula/status", this::eulaStatus);
		routes.put("eula", this::eulaText);
	}

	/**
	 * {@code login?username=U&password=P}, or {@code login?securityToken=T} with a token the
	 * SSO page handed out (or a session token still open): opens a session.
	 *
	 * @param request the request
	 * @return success, securityToken, profileId, the two pending flags and consumerPlanInfo
	 * @throws Fault.ApiFailure on missing or wrong credentials or an unknown token
	 */
	public ObjectNode login(final Request request) throws Fault.ApiFailure {
		String username = request.text("username");
		String token = request.text("securityToken");
		Member member;
		if (username == null && token != null) {
			member = store.redeemSsoToken(token);
			if (member == null) {
				member = store.findSession(token);
			}
			if (member == null) {
				throw Fault.SECURITY_TOKEN_EXPIRED.failure();
			}
		} else {
			if (username == null) {
				throw Fault.USERNAME_MISSING.failure();
			}
			String password = request.param("password");
			if (password == null || password.isEmpty()) {
				throw Fault.PASSWORD_MISSING.failure();
			}
			member = store.findByUsername(username);
			if (member == null || !member.checkPassword(password)) {
				throw Fault.AUTHENTICATION_FAILED.failure();
			}
		}
		ObjectNode answer = Json.answer(true);
		answer.put("securityToken", store.openSession(member));
		answer.put("profileId", member.getPrimaryProfile().path("profileId").asText());
		answer.put(Member.SECURITY_QUESTIONS_PENDING, String.valueOf(member.isPending(Member.SECURITY_QUESTIONS_PENDING)));
		answer.put(Member.MESSAGE_PREFERENCE_PENDING, String.valueOf(member.isPending(Member.MESSAGE_PREFERENCE_PENDING)));
		answer.put("consumerPlanInfo", consumerPlanInfo(member));
		return answer;
	}

	/**
	 * The member, plan figures and home address as ConsumerPlanInfo reads them. Remaining
	 * amounts are the annual amounts less what the data file says is spent this year
	 * (out-of-network amounts count the same spending), never below 0.
	 */
	private ObjectNode consumerPlanInfo(final Member member) {
		JsonNode record = member.getRecord();
		JsonNode primary = member.getPrimaryProfile();
		JsonNode plan = record.path("plan");
		JsonNode in = plan.path("inNetwork");
		JsonNode oon = plan.path("outOfNetwork");
		JsonNode spent = plan.path("spent");
		JsonNode address = record.path("address");

		ObjectNode info = Json.object();
		info.put("firstName", primary.path("firstName").asText());
		info.put("lastName", primary.path("lastName").asText());
		info.put("gender", primary.path("gender").asText());
		info.put("dateOfBirth", primary.path("dob").asText());
		info.put("age", age(primary.path("dob").asText()));
		info.put("emailAddress", record.path("email").asText());
		info.put("cellPhoneNumber", record.path("phone").asText());
		info.put("personId", record.path("personId").asText());
		info.put("payerId", member.getPayerId());
		info.put("planName", plan.path("planName").asText());
		info.put("carrier", plan.path("carrier").asText());
		info.put("coverageTier", plan.path("coverageTier").asText());
		info.put("payerPlanType", plan.path("payerPlanType").asText());
		info.put("includeFamily", !"EE".equals(plan.path("coverageTier").asText()));

		info.put("annualIndDeduct", amount(in, "indDeduct"));
		info.put("annualIndOOPMax", amount(in, "indOOPMax"));
		info.put("annualFamDeduct", amount(in, "famDeduct"));
		info.put("annualFamOOPMax", amount(in, "famOOPMax"));
		info.put("indivDeductRem", remaining(in, "indDeduct", spent, "indDeduct"));
		info.put("indivOOPRem", remaining(in, "indOOPMax", spent, "indOOP"));
		info.put("familyDeductRem", remaining(in, "famDeduct", spent, "famDeduct"));
		info.put("familyOOPRem", remaining(in, "famOOPMax", spent, "famOOP"));
		info.put("annualIndDeductOON", amount(oon, "indDeduct"));
		info.put("annualIndOOPMaxOON", amount(oon, "indOOPMax"));
		info.put("annualFamDeductOON", amount(oon, "famDeduct"));
		info.put("annualFamOOPMaxOON", amount(oon, "famOOPMax"));
		info.put("indivDeductRemOON", remaining(oon, "indDeduct", spent, "indDeduct"));
		info.put("indivOOPRemOON", remaining(oon, "indOOPMax", spent, "indOOP"));
		info.put("familyDeductRemOON", remaining(oon, "famDeduct", spent, "famDeduct"));
		info.put("familyOOPRemOON", remaining(oon, "famOOPMax", spent, "famOOP"));
		info.put("yearToDateDeduct", amount(spent, "indDeduct"));
		info.put("yearToDateOOP", amount(spent, "indOOP"));

		Iterator<Map.Entry<String, JsonNode>> benefits = plan.path("benefits").getFields();
		while (benefits.hasNext()) {
			Map.Entry<String, JsonNode> benefit = benefits.next();
			ObjectNode node = info.putObject("benefitInfo" + benefit.getKey());
			for (String key : new String[] {"coPayment", "coPaymentOON", "coInsuranceRate", "coInsuranceRateOON"}) {
				node.put(key, amount(benefit.getValue(), key));
			}
		}

		String street = address.path("street").asText();
		String city = address.path("city").asText();
		String state = address.path("state").asText();
		String zip = address.path("zip").asText();
		info.put("memberStreetAddress", street);
		info.put("memberCity", city);
		info.put("memberState", state);
		info.put("memberZipCode", zip);
		ObjectNode addressInfo = info.putObject("addressInfo");
		addressInfo.put("streetAddress", street);
		addressInfo.put("city", city);
		addressInfo.put("state", state);
		addressInfo.put("zipCode", zip);
		addressInfo.put("latitude", address.path("lat").asText());
		addressInfo.put("longitude", address.path("lng").asText());
		addressInfo.put("fullAddress", street + ", " + city + ", " + state + " " + zip);
		return info;
	}

	/** A whole-dollar amount of the data file as the app's string, "0" when absent. */
	private static String amount(final JsonNode node, final String key) {
		return String.valueOf(node.path(key).asLong(0));
	}

	/** An annual amount less the amount spent, never below 0. */
	private static String remaining(final JsonNode annual, final String annualKey, final JsonNode spent, final String spentKey) {
		return String.valueOf(Math.max(0, annual.path(annualKey).asLong(0) - spent.path(spentKey).asLong(0)));
	}

	/** Whole years from an "M/d/yyyy" birth date to today; "" when the date can't be read. */
	private static String age(final String dob) {
		try {
			return String.valueOf(Period.between(LocalDate.parse(dob, DOB), LocalDate.now()).getYears());
		} catch (DateTimeParseException e) {
			return "";
		}
	}

	/**
	 * {@code settings?securityToken=T}: the member's stored search settings.
	 *
	 * @param request the request
	 * @return success, securityToken, sortBy, resultsReturned, radius, locationServices
	 * @throws Fault.ApiFailure on a missing or unknown token
	 */
	public ObjectNode settings(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		ObjectNode answer = Json.answer(true);
		answer.put("securityToken", request.text("securityToken"));
		answer.putAll(member.getSettings());
		return answer;
	}

	/**
	 * {@code provider-filter/genders?payerId=P&securityToken=T}: the payer's gender filters.
	 *
	 * @param request the request
	 * @return success, genderFilters [{code, displayName}], providerFilterScenario
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or an unknown payer
	 */
	public ObjectNode genders(final Request request) throws Fault.ApiFailure {
		store.requireSession(request.text("securityToken"));
		String payerId = request.text("payerId");
		if (payerId == null) {
			throw Fault.PAYER_ID_MISSING.failure();
		}
		JsonNode payer = store.findPayer(payerId);
		if (payer == null) {
			throw Fault.OBJECT_NOT_FOUND.failure("payer " + payerId);
		}
		ObjectNode answer = Json.answer(true);
		answer.put("genderFilters", Json.copy(payer.path("genderFilters")));
		ObjectNode scenario = answer.putObject("providerFilterScenario");
		scenario.put("serviceCategory", Json.copy(payer.path("genderScenario")));
		scenario.putArray("specialtyChoices");
		return answer;
	}

	/**
	 * {@code msg-prefs?securityToken=T}: the member's messaging preferences.
	 *
	 * @param request the request
	 * @return success, messagingPrefs {email "true"/"false", emailAddress, sms, telephoneNumber}
	 * @throws Fault.ApiFailure on a missing or unknown token
	 */
	public ObjectNode messagePreferences(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		ObjectNode answer = Json.answer(true);
		ObjectNode prefs = answer.putObject("messagingPrefs");
		synchronized (member) {
			JsonNode stored = member.getMessagingPrefs();
			prefs.put("email", String.valueOf(stored.path("email").asBoolean(false)));
			prefs.put("emailAddress", stored.path("emailAddress").asText());
			prefs.put("sms", String.valueOf(stored.path("sms").asBoolean(false)));
			prefs.put("telephoneNumber", stored.path("telephoneNumber").asText());
		}
		return answer;
	}

	/**
	 * {@code favorites?securityToken=T&profileId=P}: one profile's favourites (the primary
	 * profile's when profileId is missing or "null").
	 *
	 * @param request the request
	 * @return success, favorites {urgentCareCenters, physicians, providers, locations}
	 * @throws Fault.ApiFailure on a bad token or a profile that is not the member's
	 */
	public ObjectNode favorites(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String profileId = request.text("profileId");
		if (profileId == null || "null".equals(profileId)) {
			profileId = member.getPrimaryProfile().path("profileId").asText();
		}
		if (!member.hasProfile(profileId)) {
			throw Fault.OBJECT_NOT_FOUND.failure("profile " + profileId);
		}
		ObjectNode answer = Json.answer(true);
		synchronized (member) {
			answer.put("favorites", Json.copy(member.getFavorites(profileId)));
		}
		return answer;
	}

	/**
	 * {@code eula/status?securityToken=T} reads the member's EULA acceptance;
	 * {@code eula/status?accept=Y&securityToken=T} (or N) stores it first.
	 *
	 * @param request the request
	 * @return success, eulaAcceptance
	 * @throws Fault.ApiFailure on a bad token or an accept value other than Y or N
	 */
	public ObjectNode eulaStatus(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String accept = request.text("accept");
		if (accept != null) {
			if (!accept.equalsIgnoreCase("Y") && !accept.equalsIgnoreCase("N")) {
				throw Fault.GENERIC.failure("accept must be Y or N.");
			}
			member.setEulaAccepted(accept.equalsIgnoreCase("Y"));
		}
		ObjectNode answer = Json.answer(true);
		answer.put("eulaAcceptance", member.isEulaAccepted());
		return answer;
	}

	/**
	 * {@code eula?securityToken=T}: the EULA text.
	 *
	 * @param request the request
	 * @return success, eulaText (HTML), eulaAcceptance
	 * @throws Fault.ApiFailure on a missing or unknown token
	 */
	public ObjectNode eulaText(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		ObjectNode answer = Json.answer(true);
		answer.put("eulaText", store.getData().path("eulaText").asText());
		answer.put("eulaAcceptance", member.isEulaAccepted());
		return answer;
	}
}
