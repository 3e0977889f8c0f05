/*
 * Part of the stand-in for the plan's "librarian" REST API: the find-a-provider paths
 * (provider/search, provider/detail, provider/print, provider-services), answered from the
 * providers of stubs/librarian/data-providers.json, the service prices of data-costcalc.json and
 * the plan figures the request carries. The filters for a service (provider-filter) come from
 * PhysicianApi.
 */
package stub.librarian;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Provider searches for a service. A provider offers a service at its own price (a percentage of
 * the service's prices); the member's share of that price is estimated as EstimateApi does. A
 * provider is answered in the shape the app's ProviderListDTO reads, with its distance in miles
 * from the request's address.
 */
public final class ProviderApi {

	private static final Pattern COORDINATE = Pattern.compile("(latitude|longitude):(-?[0-9.]+)");
	private static final String[] FIGURES = {"PointPlanPaid", "PatientDeductible", "PatientCoPayment",
		"PatientCoInsurance", "PointLengthOfStay", "EstComponentList"};

	private final DataStore store;
	private final EstimateApi estimates;
	private final PhysicianApi physicianApi;

	/**
	 * @param store the data and state to answer from
	 */
	public ProviderApi(final DataStore store) {
		this.store = store;
		this.estimates = new EstimateApi(store);
		this.physicianApi = new PhysicianApi(store);
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("provider/search", request -> results(search(request, false)));
		routes.put("provider/detail", request -> results(search(request, true)));
		routes.put("provider/print", this::print);
		routes.put("provider-services", this::services);
	}

	private static ObjectNode results(final List<ObjectNode> found) {
		ObjectNode answer = Json.answer(true);
		answer.putArray("results").addAll(new ArrayList<JsonNode>(found));
		return answer;
	}

	/**
	 * {@code provider/search?address={latitude:..,longitude:..,zipCode:..}&gender=A&quality=false
	 * &providerName=N&providerType=P&providerCategory=S&serviceCode=S&specialty=any&distance=50
	 * &<plan figures>&additionalServiceCodes=[A,B]&payerId&securityToken}: the providers offering the
	 * service within the distance (miles), of the type and category (A: all), specialty (any: all),
	 * gender (A: both), with quality distinctions when quality is true and whose name holds the
	 * given name, nearest first. With detail (provider/detail), the one provider of providerId and
	 * seqNo.
	 */
	private List<ObjectNode> search(final Request request, final boolean detail) throws Fault.ApiFailure {
		Member member = estimates.member(request);
		String code = request.text("serviceCode");
		JsonNode service = estimates.service(code);
		double[] at = location(request);
		double distance = request.text("distance") == null ? Double.MAX_VALUE : Double.parseDouble(request.text("distance"));
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		for (JsonNode provider : store.getData().path("providers")) {
			double miles = Geocoder.distanceMiles(at[0], at[1], provider.path("lat").asDouble(), provider.path("lng").asDouble());
			boolean match = detail ? provider.path("id").asText().equals(request.text("providerId"))
					&& provider.path("seqNo").asText().equals(request.text("seqNo"))
					: provider.path("services").has(code) && miles <= distance && matches(provider, request);
			if (match) {
				ObjectNode described = describe(provider, at, miles);
				ObjectNode estimate = estimates.estimate(request, member, priced(service, provider));
				described.put("patientLiability", estimate.path("inNetPatientLiability").asText());
				described.put("pointEstimate", estimate.path("inNetPointEstimate").asText());
				for (String figure : FIGURES) {
					described.put("inNet" + figure, estimate.path("inNet" + figure));
				}
				// The components already hold the added services; the estimate's list is of those one may add.
				described.putArray("inNetAdditionalServicesList");
				described.put("serviceCode", code);
				found.add(described);
			}
		}
		found.sort(Comparator.comparingDouble((ObjectNode provider) -> provider.path("_distance").asDouble()));
		return found;
	}

	/** Whether the provider has the request's type, category, specialty, gender, quality and name. */
	private static boolean matches(final JsonNode provider, final Request request) {
		String name = request.text("providerName");
		return any(request.text("providerType"), "A", provider.path("type").asText())
				&& any(request.text("providerCategory"), "A", provider.path("category").asText())
				&& any(request.text("gender"), "A", provider.path("gender").asText())
				&& (request.text("specialty") == null || request.text("specialty").equalsIgnoreCase("any")
						|| provider.path("specialties").toString().contains("\"" + request.text("specialty") + "\""))
				&& (!"true".equalsIgnoreCase(request.text("quality")) || provider.path("qualityRating").asInt() > 0)
				&& (name == null || provider.path("name").asText().toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)));
	}

	/** Whether the wanted value is missing, the wildcard, or the provider's value. */
	private static boolean any(final String wanted, final String wildcard, final String value) {
		return wanted == null || wanted.equalsIgnoreCase(wildcard) || wanted.equalsIgnoreCase(value);
	}

	/** The latitude and longitude of the request's address={latitude:..,longitude:..} (or its latitude, longitude). */
	private static double[] location(final Request request) throws Fault.ApiFailure {
		String lat = request.text("latitude");
		String lng = request.text("longitude");
		Matcher matcher = COORDINATE.matcher(String.valueOf(request.param("address")));
		while (matcher.find()) {
			if (matcher.group(1).equals("latitude")) {
				lat = matcher.group(2);
			} else {
				lng = matcher.group(2);
			}
		}
		if (lat == null || lng == null) {
			throw Fault.SEARCH_REQUEST_MISSING.failure();
		}
		return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
	}

	/** The service with its components' prices at the provider's percentage. */
	private static JsonNode priced(final JsonNode service, final JsonNode provider) {
		ObjectNode copy = (ObjectNode) Json.copy(service);
		int percent = provider.path("services").path(service.path("code").asText()).asInt();
		for (JsonNode component : copy.path("components")) {
			Iterator<String> keys = component.getFieldNames();
			List<String> names = new ArrayList<String>();
			keys.forEachRemaining(names::add);
			for (String key : names) {
				if (component.get(key).isNumber()) {
					((ObjectNode) component).put(key, Math.round(component.get(key).asInt() * percent / 100f));
				}
			}
		}
		return copy;
	}

	/** A provider as the app's ProviderListDTO reads it, at its distance from the location. */
	private ObjectNode describe(final JsonNode provider, final double[] at, final double miles) {
		JsonNode data = store.getData();
		ObjectNode node = physicianApi.describe(provider, at[0], at[1], miles);
		node.put("providerType", provider.path("type").asText());
		ArrayNode facilities = node.putArray("associatedFacilities");
		ArrayNode physicians = node.putArray("associatedPhysicians");
		for (JsonNode id : provider.path("associated")) {
			for (JsonNode other : data.path("providers")) {
				if (other.path("id").asText().equals(id.asText())) {
					ObjectNode entry = ("P".equals(other.path("type").asText()) ? physicians : facilities).addObject()
							.putObject("providerEntry");
					entry.put("providerName", other.path("name").asText());
					entry.put("providerAddress1", other.path("address1").asText());
					entry.put("providerCity", other.path("city").asText());
					entry.put("providerState", other.path("state").asText());
					entry.put("providerZipCode", other.path("zip").asText());
					entry.put("providerPhoneNumber", other.path("phone").asText());
					entry.put("distance", String.format(Locale.US, "%.1f",
							Geocoder.distanceMiles(at[0], at[1], other.path("lat").asDouble(), other.path("lng").asDouble())));
				}
			}
		}
		return node;
	}

	/**
	 * {@code provider/print?<the provider/search parameters>}: the providers the search finds, as
	 * a PDF.
	 *
	 * @param request the request
	 * @return success, providerSearchPDF (the PDF in base64)
	 * @throws Fault.ApiFailure as provider/search, or GENERIC when the PDF can't be made
	 */
	public ObjectNode print(final Request request) throws Fault.ApiFailure {
		List<ObjectNode> found = search(request, false);
		List<String> lines = new ArrayList<String>();
		lines.add("Providers for " + estimates.service(request.text("serviceCode")).path("title").asText());
		for (ObjectNode provider : found) {
			lines.add(provider.path("_name").asText() + ", " + provider.path("formattedAddress").asText() + " ("
					+ provider.path("_distance").asText() + " mi): your share $" + provider.path("patientLiability").asText()
					+ " of $" + provider.path("pointEstimate").asText());
		}
		ObjectNode answer = Json.answer(true);
		answer.put("providerSearchPDF", EstimateApi.pdf(lines));
		return answer;
	}

	/**
	 * {@code provider-services?providerId=&providerSeqNo=&latitude=&longitude=&postalCode=&serviceCode=
	 * &<plan figures>&payerId&securityToken}: the provider's services other than serviceCode, each
	 * with its total and the member's share at the provider's price.
	 *
	 * @param request the request
	 * @return success, result [{serviceCode, serviceDescription, pointEstimate, patientLiability}]
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or an unknown provider
	 */
	public ObjectNode services(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		if (request.text("payerId") == null) {
			throw Fault.PAYER_ID_MISSING.failure();
		}
		for (JsonNode provider : store.getData().path("providers")) {
			if (provider.path("id").asText().equals(request.text("providerId"))
					&& provider.path("seqNo").asText().equals(request.text("providerSeqNo"))) {
				ObjectNode answer = Json.answer(true);
				ArrayNode result = answer.putArray("result");
				Iterator<String> codes = provider.path("services").getFieldNames();
				while (codes.hasNext()) {
					String code = codes.next();
					if (!code.equalsIgnoreCase(request.text("serviceCode"))) {
						JsonNode service = priced(estimates.service(code), provider);
						ObjectNode estimate = estimates.estimate(request, member, service);
						ObjectNode row = result.addObject();
						row.put("serviceCode", code);
						row.put("serviceDescription", service.path("title").asText());
						row.put("pointEstimate", estimate.path("inNetPointEstimate").asText());
						row.put("patientLiability", estimate.path("inNetPatientLiability").asText());
					}
				}
				return answer;
			}
		}
		throw Fault.OBJECT_NOT_FOUND.failure("provider " + request.text("providerId"));
	}
}
