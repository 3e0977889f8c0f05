/*
 * Part of the stand-in for the plan's "librarian" REST API: the find-a-physician paths
 * (provider-filter, physician, physician/detail), answered from the filter scenarios, quality
 * groups, facilities and physicians of stubs/librarian/data-physicians.json.
 */
package stub.librarian;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Provider filters and physician searches. A physician is answered in the shape the app's
 * ProviderSearchResult reads (_id, _seqNo, _name, _distance, providerSpecialties, ...), with its
 * distance in miles from the request's latitude and longitude.
 */
public final class PhysicianApi {

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public PhysicianApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("provider-filter", this::providerFilter);
		routes.put("physician", request -> physicians(request, false));
		routes.put("physician/detail", request -> physicians(request, true));
	}

	/**
	 * {@code provider-filter?serviceCode=S&estimateType=E&payerId=P&securityToken=T}: the filter
	 * scenario of the data file's providerFilters entry for that service code and estimate type
	 * (for another service of data-costcalc.json, the one its providers give), and the payer's
	 * gender filters (as provider-filter/genders answers them).
	 *
	 * @param request the request
	 * @return success, providerFilterScenario {serviceCategory, specialtyChoices}, genderFilters
	 * @throws Fault.ApiFailure on a bad token, a missing or unknown payerId or no scenario for the codes
	 */
	public ObjectNode providerFilter(final Request request) throws Fault.ApiFailure {
		ObjectNode genders = new SignInApi(store).genders(request);
		String serviceCode = request.text("serviceCode");
		String estimateType = request.text("estimateType");
		for (JsonNode filter : store.getData().path("providerFilters")) {
			if (filter.path("serviceCode").asText().equalsIgnoreCase(serviceCode)
					&& filter.path("estimateType").asText().equalsIgnoreCase(estimateType)) {
				ObjectNode scenario = genders.putObject("providerFilterScenario");
				scenario.put("serviceCategory", Json.copy(filter.path("serviceCategory")));
				scenario.put("specialtyChoices", Json.copy(filter.path("specialtyChoices")));
				return genders;
			}
		}
		for (JsonNode service : store.getData().path("medicalServices")) {
			if (service.path("code").asText().equalsIgnoreCase(serviceCode)
					&& service.path("estimateType").asText().equalsIgnoreCase(estimateType)) {
				genders.put("providerFilterScenario", scenario(service));
				return genders;
			}
		}
		throw Fault.OBJECT_NOT_FOUND.failure("provider filter " + serviceCode + "/" + estimateType);
	}

	/**
	 * The filter scenario of a service of data-costcalc.json that providerFilters doesn't hold,
	 * worked out from the providers of data-providers.json that offer it: the service's category,
	 * and a Physician (P) and a Hospital/Facility (F) choice, each with "All" and then the
	 * specialties of those providers of its type. A choice's category is the one its providers
	 * share, A (all) when they have none or several.
	 */
	private ObjectNode scenario(final JsonNode service) {
		JsonNode data = store.getData();
		ObjectNode scenario = Json.object();
		ObjectNode category = scenario.putObject("serviceCategory");
		category.put("code", service.path("categoryId").asText());
		for (JsonNode each : data.path("serviceCategories")) {
			if (each.path("id").asText().equals(service.path("categoryId").asText())) {
				category.put("displayName", each.path("displayName").asText());
			}
		}
		ArrayNode choices = scenario.putArray("specialtyChoices");
		for (String type : new String[] {"P", "F"}) {
			Set<String> categories = new TreeSet<String>();
			Set<String> specialties = new TreeSet<String>();
			for (JsonNode provider : data.path("providers")) {
				if (provider.path("type").asText().equals(type) && provider.path("services").has(service.path("code").asText())) {
					categories.add(provider.path("category").asText());
					for (JsonNode code : provider.path("specialties")) {
						specialties.add(code.asText());
					}
				}
			}
			ObjectNode choice = choices.addObject();
			choice.put("providerType", named("providerType", "code", type));
			String searchCode = categories.size() == 1 ? categories.iterator().next() : "A";
			ObjectNode all = Json.object();
			all.put("code", searchCode);
			all.put("displayName", "All");
			all.put("searchCode", searchCode);
			JsonNode named = named("providerCategory", "searchCode", searchCode);
			choice.put("providerCategory", named == null ? all : named);
			ArrayNode specialities = choice.putArray("specialities");
			ObjectNode any = specialities.addObject();
			any.put("code", "any");
			any.put("displayName", "All");
			for (String code : specialties) {
				ObjectNode specialty = specialities.addObject();
				specialty.put("code", code);
				specialty.put("displayName", specialtyName(code));
			}
		}
		return scenario;
	}

	/** A copy of the first key object of providerFilters' choices whose field has the value, or null. */
	private JsonNode named(final String key, final String field, final String value) {
		for (JsonNode filter : store.getData().path("providerFilters")) {
			for (JsonNode choice : filter.path("specialtyChoices")) {
				if (choice.path(key).path(field).asText().equalsIgnoreCase(value)) {
					return Json.copy(choice.path(key));
				}
			}
		}
		return null;
	}

	/**
	 * {@code physician?payerId=P&firstRecord=0&pageSize=10&postalCode=Z&latitude=..&longitude=..
	 * &radius=50&specialty=any&providerName=N&gender=A&returnAll=true&securityToken=T}: the
	 * physicians within the radius (miles) of the location, of the specialty (any: all), gender
	 * (A: both) and whose name holds the given name, nearest first; one page of them unless
	 * returnAll is true. With the path physician/detail, the one physician of
	 * {@code providerId} and {@code seqNo}.
	 *
	 * @param request the request
	 * @param detail whether one physician's details are asked for
	 * @return success, result {pageSize, firstRecord, totalNumberOfRecords, data [physician]}
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or a missing location
	 */
	public ObjectNode physicians(final Request request, final boolean detail) throws Fault.ApiFailure {
		store.requireSession(request.text("securityToken"));
		if (request.text("payerId") == null) {
			throw Fault.PAYER_ID_MISSING.failure();
		}
		if (request.text("latitude") == null || request.text("longitude") == null) {
			throw Fault.SEARCH_REQUEST_MISSING.failure();
		}
		double lat = Double.parseDouble(request.text("latitude"));
		double lng = Double.parseDouble(request.text("longitude"));
		double radius = request.text("radius") == null ? Double.MAX_VALUE : Double.parseDouble(request.text("radius"));
		String specialty = request.text("specialty");
		String gender = request.text("gender");
		String name = request.text("providerName");
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		for (JsonNode physician : store.getData().path("physicians")) {
			double miles = Geocoder.distanceMiles(lat, lng, physician.path("lat").asDouble(), physician.path("lng").asDouble());
			boolean match = detail ? physician.path("id").asText().equals(request.text("providerId"))
					&& physician.path("seqNo").asText().equals(request.text("seqNo"))
					: miles <= radius && (specialty == null || specialty.equalsIgnoreCase("any") || has(physician.path("specialties"), specialty))
							&& (gender == null || gender.equalsIgnoreCase("A") || physician.path("gender").asText().equalsIgnoreCase(gender))
							&& (name == null || physician.path("name").asText().toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)));
			if (match) {
				found.add(describe(physician, lat, lng, miles));
			}
		}
		found.sort(Comparator.comparingDouble((ObjectNode physician) -> physician.path("_distance").asDouble()));
		int first = request.text("firstRecord") == null ? 0 : Integer.parseInt(request.text("firstRecord"));
		int size = request.text("pageSize") == null ? found.size() : Integer.parseInt(request.text("pageSize"));
		boolean all = "true".equalsIgnoreCase(request.text("returnAll"));
		ObjectNode answer = Json.answer(true);
		ObjectNode result = answer.putObject("result");
		result.put("pageSize", size);
		result.put("firstRecord", first);
		result.put("totalNumberOfRecords", found.size());
		ArrayNode data = result.putArray("data");
		for (int i = all ? 0 : first; i < found.size() && (all || i < first + size); i++) {
			data.add(found.get(i));
		}
		return answer;
	}

	private static boolean has(final JsonNode codes, final String code) {
		for (JsonNode each : codes) {
			if (each.asText().equalsIgnoreCase(code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A physician (or a provider of data-providers.json, which has the same keys) as the app's
	 * ProviderSearchResult and ProviderListDTO read it, at its distance from the location.
	 *
	 * @param physician the data file's entry
	 * @param lat latitude of the location
	 * @param lng longitude of the location
	 * @param miles its distance from the location
	 * @return the answer's entry
	 */
	ObjectNode describe(final JsonNode physician, final double lat, final double lng, final double miles) {
		JsonNode data = store.getData();
		ObjectNode node = Json.object();
		node.put("_id", physician.path("id").asText());
		node.put("_seqNo", physician.path("seqNo").asText());
		node.put("_name", physician.path("name").asText());
		node.put("_addressLine1", physician.path("address1").asText());
		node.put("_city", physician.path("city").asText());
		node.put("_state", physician.path("state").asText());
		node.put("_zip", physician.path("zip").asText());
		node.put("_phoneNumber", physician.path("phone").asText());
		node.put("_latitude", physician.path("lat").asText());
		node.put("_longitude", physician.path("lng").asText());
		node.put("_distance", String.format(Locale.US, "%.1f", miles));
		node.put("formattedAddress", physician.path("address1").asText() + ", " + physician.path("city").asText() + ", "
				+ physician.path("state").asText() + " " + physician.path("zip").asText());
		node.put("gender", physician.path("gender").asText());
		node.put("providerType", "P");
		node.put("taxId", physician.path("taxId").asText());
		node.put("qualityRating", physician.path("qualityRating").asInt());
		ArrayNode specialties = node.putArray("providerSpecialties");
		for (JsonNode code : physician.path("specialties")) {
			specialties.addObject().put("specialty", specialtyName(code.asText()));
		}
		node.put("_specialty", specialties.size() > 0 ? specialties.get(0).path("specialty").asText() : "");
		node.put("formattedMedicalSchoolEducation", Json.copy(physician.path("education")));
		node.put("formattedResidenciesOrFellowships", Json.copy(physician.path("residencies")));
		ArrayNode groups = node.putArray("providerQualityGroupList");
		for (JsonNode code : physician.path("qualityGroups")) {
			groups.add(Json.copy(data.path("qualityGroups").path(code.asText())));
		}
		ArrayNode facilities = node.putArray("associatedFacilities");
		for (JsonNode id : physician.path("facilities")) {
			JsonNode facility = data.path("facilities").path(id.asText());
			ObjectNode entry = (ObjectNode) Json.copy(facility);
			entry.remove("lat");
			entry.remove("lng");
			entry.put("distance", String.format(Locale.US, "%.1f",
					Geocoder.distanceMiles(lat, lng, facility.path("lat").asDouble(), facility.path("lng").asDouble())));
			facilities.addObject().put("providerEntry", entry);
		}
		return node;
	}

	/** The display name of a specialty code in the physician filter's choices. */
	private String specialtyName(final String code) {
		for (JsonNode filter : store.getData().path("providerFilters")) {
			for (JsonNode choice : filter.path("specialtyChoices")) {
				for (JsonNode specialty : choice.path("specialities")) {
					if (specialty.path("code").asText().equalsIgnoreCase(code)) {
						return specialty.path("displayName").asText();
					}
				}
			}
		}
		return code;
	}
}
