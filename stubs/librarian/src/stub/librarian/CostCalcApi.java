/*
 * Part of the stand-in for the plan's "librarian" REST API: the paths the cost calculator
 * browses (health-topics, a-to-z-index/full, services, service-types/treatmentServiceDetails,
 * health-topic-details), answered from the health topics, service categories and medical
 * services of stubs/librarian/data-costcalc.json.
 */
package stub.librarian;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Cost calculator browsing paths. A service is answered in one shape that the app's
 * ServiceDetailDTO, TopicDetail and HealthTopicDetailDTO all bind: title, desc, description,
 * shortDesc, code, estimateType, benefitSvcType, categoryId, preventiveSvc and linkActive.
 */
public final class CostCalcApi {

	private static final Comparator<JsonNode> BY_TITLE = Comparator.comparing(
			(JsonNode service) -> service.path("title").asText(), String.CASE_INSENSITIVE_ORDER);

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public CostCalcApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("health-topics", this::healthTopics);
		routes.put("a-to-z-index/full", this::aToZ);
		routes.put("services", this::search);
		// The app sends this path as service-types%2FtreatmentServiceDetails; Request decodes it.
		routes.put("service-types/treatmentServiceDetails", this::serviceTypes);
		routes.put("health-topic-details", this::healthTopicDetails);
	}

	/**
	 * {@code health-topics?payerId=P&securityToken=T}: every health topic.
	 *
	 * @param request the request
	 * @return success, healthTopics [{topicId, topicTitle}]
	 * @throws Fault.ApiFailure on a bad token or a missing payerId
	 */
	public ObjectNode healthTopics(final Request request) throws Fault.ApiFailure {
		requireMember(request);
		ObjectNode answer = Json.answer(true);
		answer.put("healthTopics", Json.copy(store.getData().path("healthTopics")));
		return answer;
	}

	/**
	 * {@code a-to-z-index/full?payerId=P&securityToken=T}: every service, sorted by title and
	 * grouped by the title's first letter.
	 *
	 * @param request the request
	 * @return success, aToZindex [{letter, serviceDetails [service]}]
	 * @throws Fault.ApiFailure on a bad token or a missing payerId
	 */
	public ObjectNode aToZ(final Request request) throws Fault.ApiFailure {
		requireMember(request);
		ObjectNode answer = Json.answer(true);
		ArrayNode index = answer.putArray("aToZindex");
		ArrayNode letterServices = null;
		String letter = null;
		for (JsonNode service : services(s -> true)) {
			String first = service.path("title").asText().substring(0, 1).toUpperCase(Locale.US);
			if (!first.equals(letter)) {
				letter = first;
				ObjectNode group = index.addObject();
				group.put("letter", letter);
				letterServices = group.putArray("serviceDetails");
			}
			letterServices.add(describe(service));
		}
		return answer;
	}

	/**
	 * {@code services?payerId=P&searchTerm=S&securityToken=T}: the services whose title or
	 * descriptions contain the term (ignoring case), grouped by category with counts.
	 *
	 * @param request the request
	 * @return success, services {numberOfResults, orderedKeys, serviceCategoryMap {id:
	 *         {id, displayName, count}}, resultMap {id: [service]}}
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or a missing term
	 */
	public ObjectNode search(final Request request) throws Fault.ApiFailure {
		requireMember(request);
		String term = request.text("searchTerm");
		if (term == null) {
			throw Fault.SEARCH_TERM_MISSING.failure();
		}
		String needle = term.toLowerCase(Locale.US);
		List<JsonNode> found = services(s -> (s.path("title").asText() + "\n" + s.path("desc").asText() + "\n"
				+ s.path("description").asText()).toLowerCase(Locale.US).contains(needle));
		ObjectNode answer = Json.answer(true);
		ObjectNode result = answer.putObject("services");
		result.put("numberOfResults", found.size());
		ArrayNode keys = result.putArray("orderedKeys");
		ObjectNode categories = result.putObject("serviceCategoryMap");
		ObjectNode resultMap = result.putObject("resultMap");
		for (JsonNode category : store.getData().path("serviceCategories")) {
			String id = category.path("id").asText();
			ArrayNode list = Json.MAPPER.createArrayNode();
			for (JsonNode service : found) {
				if (service.path("categoryId").asText().equals(id)) {
					list.add(describe(service));
				}
			}
			if (list.size() > 0) {
				keys.add(id);
				ObjectNode entry = categories.putObject(id);
				entry.put("id", id);
				entry.put("displayName", category.path("displayName").asText());
				entry.put("count", list.size());
				resultMap.put(id, list);
			}
		}
		return answer;
	}

	/**
	 * {@code service-types/treatmentServiceDetails?payerId=P&securityToken=T&topicId=C}: the
	 * services of one treatment type (OV, LAB, RAD, OP, IA, IMM), sorted by title.
	 *
	 * @param request the request
	 * @return success, topicDetails [service]
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or topicId
	 */
	public ObjectNode serviceTypes(final Request request) throws Fault.ApiFailure {
		requireMember(request);
		String type = requireTopicId(request);
		ObjectNode answer = Json.answer(true);
		answer.put("topicDetails", describeAll(services(s -> s.path("treatmentType").asText().equalsIgnoreCase(type))));
		return answer;
	}

	/**
	 * {@code health-topic-details?payerId=P&topicId=T&securityToken=T}: the services a health
	 * topic lists, sorted by title.
	 *
	 * @param request the request
	 * @return success, healthTopicDetails [service]
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or topicId, or an unknown topic
	 */
	public ObjectNode healthTopicDetails(final Request request) throws Fault.ApiFailure {
		requireMember(request);
		String topicId = requireTopicId(request);
		boolean known = false;
		for (JsonNode topic : store.getData().path("healthTopics")) {
			known |= topic.path("topicId").asText().equalsIgnoreCase(topicId);
		}
		if (!known) {
			throw Fault.OBJECT_NOT_FOUND.failure("health topic " + topicId);
		}
		List<JsonNode> listed = services(s -> {
			for (JsonNode topic : s.path("topics")) {
				if (topic.asText().equalsIgnoreCase(topicId)) {
					return true;
				}
			}
			return false;
		});
		ObjectNode answer = Json.answer(true);
		answer.put("healthTopicDetails", describeAll(listed));
		return answer;
	}

	private void requireMember(final Request request) throws Fault.ApiFailure {
		store.requireSession(request.text("securityToken"));
		if (request.text("payerId") == null) {
			throw Fault.PAYER_ID_MISSING.failure();
		}
	}

	private static String requireTopicId(final Request request) throws Fault.ApiFailure {
		String topicId = request.text("topicId");
		if (topicId == null) {
			throw Fault.TOPIC_ID_MISSING.failure();
		}
		return topicId;
	}

	/** The data file's services that pass the test, sorted by title. */
	private List<JsonNode> services(final Predicate<JsonNode> test) {
		List<JsonNode> list = new ArrayList<JsonNode>();
		for (JsonNode service : store.getData().path("medicalServices")) {
			if (test.test(service)) {
				list.add(service);
			}
		}
		list.sort(BY_TITLE);
		return list;
	}

	private static ArrayNode describeAll(final List<JsonNode> services) {
		ArrayNode array = Json.MAPPER.createArrayNode();
		for (JsonNode service : services) {
			array.add(describe(service));
		}
		return array;
	}

	/** A service as the app's service DTOs read it. */
	private static ObjectNode describe(final JsonNode service) {
		ObjectNode node = Json.object();
		for (String key : new String[] {"title", "desc", "description", "shortDesc", "code", "estimateType", "benefitSvcType",
				"categoryId"}) {
			node.put(key, service.path(key).asText());
		}
		node.put("preventiveSvc", service.path("benefitSvcType").asText().equals("PREV") ? "Y" : "N");
		node.put("linkActive", false);
		return node;
	}
}
