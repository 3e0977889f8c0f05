/*
 * Part of the stand-in for the plan's "librarian" REST API: the urgent-care paths
 * (urgent-care: centres near a point; why-urgent-care: the member's cost of common services
 * at an urgent-care centre and at an emergency room). Data: stubs/librarian/data-urgentcare.json.
 */
package stub.librarian;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Urgent-care paths, answered in the shapes the app's UrgentCareResponse (result.data of
 * ProviderSearchResult) and UrgentCareWhyUseResponse bind.
 */
public final class UrgentCareApi {

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public UrgentCareApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("urgent-care", this::search);
		routes.put("why-urgent-care", this::whyUrgentCare);
	}

	/**
	 * {@code urgent-care?payerId=&firstRecord=&pageSize=&postalCode=&latitude=&longitude=&radius=&sortBy=&returnAll=&securityToken=}:
	 * the centres within radius miles (default 50) of latitude/longitude, sorted by distance
	 * or, with sortBy=name, by name; all of them with returnAll=true, else the page from
	 * firstRecord of pageSize.
	 *
	 * @param request the request
	 * @return success, securityToken, result {pageSize, firstRecord, totalNumberOfRecords, data}
	 * @throws Fault.ApiFailure on a bad token or a missing point
	 */
	public ObjectNode search(final Request request) throws Fault.ApiFailure {
		store.requireSession(request.text("securityToken"));
		double lat = number(request, "latitude", Double.NaN);
		double lng = number(request, "longitude", Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lng)) {
			throw Fault.GENERIC.failure("latitude and longitude are required.");
		}
		double radius = number(request, "radius", 50);
		List<ObjectNode> found = new ArrayList<ObjectNode>();
		for (JsonNode centre : store.getData().path("urgentCareCenters")) {
			double miles = Geocoder.distanceMiles(lat, lng, centre.path("lat").asDouble(), centre.path("lng").asDouble());
			if (miles <= radius) {
				found.add(row(centre, miles));
			}
		}
		Comparator<ObjectNode> order = "name".equalsIgnoreCase(request.text("sortBy"))
				? Comparator.comparing(row -> row.path("_name").asText().toLowerCase(Locale.US))
				: Comparator.comparingDouble(row -> row.path("_distance").asDouble());
		found.sort(order);

		int first = Math.min(found.size(), Math.max(0, (int) number(request, "firstRecord", 0)));
		int pageSize = (int) number(request, "pageSize", 10);
		boolean all = "true".equalsIgnoreCase(request.text("returnAll"));
		int end = all ? found.size() : Math.min(found.size(), first + Math.max(0, pageSize));

		ObjectNode answer = Json.answer(true);
		answer.put("securityToken", request.text("securityToken"));
		ObjectNode result = answer.putObject("result");
		result.put("pageSize", pageSize);
		result.put("firstRecord", first);
		result.put("totalNumberOfRecords", found.size());
		ArrayNode data = result.putArray("data");
		for (ObjectNode row : found.subList(first, end)) {
			data.add(row);
		}
		return answer;
	}

	/** One centre as a ProviderSearchResult, with its distance in miles to one decimal. */
	private static ObjectNode row(final JsonNode centre, final double miles) {
		String street = centre.path("street").asText();
		String city = centre.path("city").asText();
		String state = centre.path("state").asText();
		String zip = centre.path("zip").asText();
		ObjectNode row = Json.object();
		row.put("_id", centre.path("id").asText());
		row.put("_seqNo", centre.path("seqNo").asText());
		row.put("taxId", centre.path("taxId").asText());
		row.put("_name", centre.path("name").asText());
		row.put("_addressLine1", street);
		row.put("_city", city);
		row.put("_state", state);
		row.put("_zip", zip);
		row.put("_phoneNumber", centre.path("phone").asText());
		row.put("_latitude", centre.path("lat").asText());
		row.put("_longitude", centre.path("lng").asText());
		row.put("_distance", String.format(Locale.US, "%.1f", miles));
		row.put("formattedAddress", street + ", " + city + ", " + state + " " + zip);
		return row;
	}

	/**
	 * {@code why-urgent-care?latitude=&longitude=&postalCode=&memberGender=&age=&payerId=&annualIndDeduct=&indivDeductRem=&annualIndOOPMax=&indivOOPRem=&...&securityToken=}:
	 * for each service of the data file, its price at an urgent-care centre and at an emergency
	 * room, and what the member pays there: the part of the price within the remaining
	 * deductible, plus the data file's co-insurance percent of the rest, at most the remaining
	 * out-of-pocket amount (a missing remaining amount is taken as the annual one).
	 *
	 * @param request the request
	 * @return success, securityToken, whyUrgentCare [{serviceName, serviceCost {totalCost, yourCost}}]
	 * @throws Fault.ApiFailure on a bad token
	 */
	public ObjectNode whyUrgentCare(final Request request) throws Fault.ApiFailure {
		store.requireSession(request.text("securityToken"));
		double deductible = number(request, "indivDeductRem", number(request, "annualIndDeduct", 0));
		double outOfPocket = number(request, "indivOOPRem", number(request, "annualIndOOPMax", Double.MAX_VALUE));
		double rate = store.getData().path("whyUrgentCareCoInsurance").asDouble(0) / 100;

		ObjectNode answer = Json.answer(true);
		answer.put("securityToken", request.text("securityToken"));
		ArrayNode services = answer.putArray("whyUrgentCare");
		for (JsonNode service : store.getData().path("whyUrgentCareServices")) {
			ObjectNode entry = services.addObject();
			entry.put("serviceName", service.path("serviceName").asText());
			ObjectNode cost = entry.putObject("serviceCost");
			ObjectNode total = cost.putObject("totalCost");
			ObjectNode yours = cost.putObject("yourCost");
			for (String place : new String[] {"urgentCare", "emergencyRoom"}) {
				double price = service.path(place).asDouble();
				double inDeductible = Math.min(price, deductible);
				double share = Math.min(outOfPocket, inDeductible + (price - inDeductible) * rate);
				total.put(place, String.valueOf(Math.round(price)));
				yours.put(place, String.valueOf(Math.round(share)));
			}
		}
		return answer;
	}

	/** A number parameter, or the fallback when it is missing, "null" or not a number. */
	private static double number(final Request request, final String name, final double fallback) {
		try {
			String text = request.text(name);
			return text == null ? fallback : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
