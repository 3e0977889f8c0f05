/*
 * Part of the stand-in for the plan's "librarian" REST API: the favourites store
 * (favorites/saveFavorite, favorites/updateFavorite, favorites/deleteFavorite). The
 * "favorites" list path of SignInApi answers from the same per-profile store.
 */
package stub.librarian;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Stores each saved favourite's {@code document} (the JSON object the app's RequestFactory
 * writes) in the profile's list for its favoriteType: U urgentCareCenters, P physicians (the
 * app sends physician and provider-detail favourites as P), E providers (procedure + provider
 * searches), L locations. The stored document gets its favId, profileId, type, the request's
 * favoriteName as {@code name} and viewInProfile; the other keys stay as sent.
 */
public final class FavoritesApi {

	private final DataStore store;
	private final AtomicInteger lastId = new AtomicInteger(1000);

	/**
	 * @param store the data and state to answer from
	 */
	public FavoritesApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("favorites/saveFavorite", request -> save(request, false));
		routes.put("favorites/updateFavorite", request -> save(request, true));
		routes.put("favorites/deleteFavorite", this::delete);
	}

	/**
	 * {@code favorites/saveFavorite?securityToken=&profileId=&favoriteType=&document={...}&favoriteName=&viewInProfile=}
	 * adds a favourite; {@code favorites/updateFavorite?...&favId=} replaces the stored one.
	 *
	 * @param request the request
	 * @param update whether the favourite named by favId is replaced
	 * @return success, and for a new favourite its favId (the app takes a reply with a favId to an
	 *         update as a new favourite)
	 * @throws Fault.ApiFailure on a bad token or profile, an unknown type, an unreadable
	 *         document or an unknown favId
	 */
	private ObjectNode save(final Request request, final boolean update) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String profileId = profileId(member, request);
		String type = request.text("favoriteType");
		String list = listFor(type);
		ObjectNode document = document(request.param("document"));
		String favId = update ? request.text("favId") : null;
		if (update && (favId == null || "null".equals(favId))) {
			favId = document.path("favId").getTextValue();
		}
		if (!update) {
			favId = "F" + lastId.incrementAndGet();
		}
		document.put("favId", favId);
		document.put("profileId", profileId);
		document.put("type", type.toUpperCase());
		document.put("name", request.param("favoriteName"));
		document.put("viewInProfile", request.param("viewInProfile"));
		synchronized (member) {
			ObjectNode lists = member.getFavorites(profileId);
			if (update && !remove(lists, favId)) {
				throw Fault.OBJECT_NOT_FOUND.failure("favorite " + favId);
			}
			((ArrayNode) lists.get(list)).add(document);
		}
		ObjectNode answer = Json.answer(true);
		if (!update) {
			answer.put("favId", favId);
		}
		return answer;
	}

	/**
	 * {@code favorites/deleteFavorite?securityToken=&profileId=&favId=}: removes a favourite of
	 * any type.
	 *
	 * @param request the request
	 * @return success
	 * @throws Fault.ApiFailure on a bad token or profile or an unknown favId
	 */
	public ObjectNode delete(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		String profileId = profileId(member, request);
		String favId = request.text("favId");
		synchronized (member) {
			if (favId == null || !remove(member.getFavorites(profileId), favId)) {
				throw Fault.OBJECT_NOT_FOUND.failure("favorite " + favId);
			}
		}
		return Json.answer(true);
	}

	/** The request's profileId, the primary profile's when missing or "null"; must be the member's. */
	private static String profileId(final Member member, final Request request) throws Fault.ApiFailure {
		String profileId = request.text("profileId");
		if (profileId == null || "null".equals(profileId)) {
			profileId = member.getPrimaryProfile().path("profileId").asText();
		}
		if (!member.hasProfile(profileId)) {
			throw Fault.OBJECT_NOT_FOUND.failure("profile " + profileId);
		}
		return profileId;
	}

	/** The favourites list a favoriteType is kept in. */
	private static String listFor(final String type) throws Fault.ApiFailure {
		switch (type == null ? "" : type.toUpperCase()) {
		case "U":
			return "urgentCareCenters";
		case "P":
			return "physicians";
		case "E":
			return "providers";
		case "L":
			return "locations";
		default:
			throw Fault.GENERIC.failure("favoriteType must be U, P, E or L.");
		}
	}

	/** The document parameter as a JSON object. */
	private static ObjectNode document(final String text) throws Fault.ApiFailure {
		try {
			JsonNode node = text == null ? null : Json.MAPPER.readTree(text);
			if (node instanceof ObjectNode) {
				return (ObjectNode) node;
			}
		} catch (IOException e) {
			// Answered below.
		}
		throw Fault.GENERIC.failure("document must be a JSON object.");
	}

	/** Removes the favourite with this favId from whichever list holds it. */
	private static boolean remove(final ObjectNode lists, final String favId) {
		for (JsonNode list : lists) {
			Iterator<JsonNode> items = list.iterator();
			while (items.hasNext()) {
				if (favId.equals(items.next().path("favId").getTextValue())) {
					items.remove();
					return true;
				}
			}
		}
		return false;
	}
}
