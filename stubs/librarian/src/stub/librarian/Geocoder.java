/*
 * Stand-in for Google's geocoding web service (maps/api/geocode/json?address=... and
 * ?latlng=lat,lng), answered from the place table of the stand-in's data file in Google's
 * JSON shape, as the app's GeocodeResponse / GeocodeResult / Geometry / AddressComponent read it.
 */
package stub.librarian;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Forward geocoding matches a 5-digit zip of the address in the place table, else its city
 * and state; reverse geocoding takes the nearest place. Answers
 * {"results":[{formatted_address, geometry.location{lat,lng}, address_components[...]}],
 * "status":"OK"}, or "ZERO_RESULTS" / "INVALID_REQUEST" with an empty results list.
 */
public final class Geocoder {

	private static final Pattern ZIP = Pattern.compile("(?<!\\d)(\\d{5})(?:-\\d{4})?(?!\\d)");
	private static final Pattern NUMBERED_STREET = Pattern.compile("^(\\d+[A-Za-z]?)\\s+(.+)$");
	private static final double EARTH_RADIUS_MILES = 3958.8;

	private final DataStore store;

	/**
	 * @param store holds the place table ("places": zip, city, state, stateName, county, lat, lng)
	 */
	public Geocoder(final DataStore store) {
		this.store = store;
	}

	/**
	 * Answers one geocoder request; "sensor" and any other parameter are ignored.
	 *
	 * @param request with "address" (forward) or "latlng" (reverse)
	 * @return the JSON answer
	 */
	public Reply handle(final Request request) {
		ObjectNode answer = Json.object();
		ArrayNode results = answer.putArray("results");
		String address = request.text("address");
		String latlng = request.text("latlng");
		boolean valid = true;
		if (address != null) {
			forward(address, results);
		} else if (latlng != null) {
			valid = reverse(latlng, results);
		} else {
			valid = false;
		}
		answer.put("status", !valid ? "INVALID_REQUEST" : results.size() > 0 ? "OK" : "ZERO_RESULTS");
		return Reply.json(answer);
	}

	private void forward(final String address, final ArrayNode results) {
		String words = " " + address.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim() + " ";
		List<JsonNode> matches = new ArrayList<JsonNode>();
		// A zip wins; the last 5-digit group that is a known zip is taken (a house number may come first).
		Matcher zip = ZIP.matcher(address);
		while (zip.find()) {
			JsonNode place = placeByZip(zip.group(1));
			if (place != null) {
				matches.clear();
				matches.add(place);
			}
		}
		if (matches.isEmpty()) {
			matches.addAll(placesByCity(words));
		}
		for (JsonNode place : matches) {
			results.add(result(place, street(address, place), place.path("lat").asDouble(), place.path("lng").asDouble()));
		}
	}

	private JsonNode placeByZip(final String zip) {
		for (JsonNode place : store.getData().path("places")) {
			if (place.path("zip").asText().equals(zip)) {
				return place;
			}
		}
		return null;
	}

	/**
	 * Places whose city is among the words, one per city and state (the first in the table),
	 * kept only where the state's code or name is among the words too, unless no known state is.
	 */
	private List<JsonNode> placesByCity(final String words) {
		Map<String, JsonNode> byCity = new LinkedHashMap<String, JsonNode>();
		boolean anyState = false;
		for (JsonNode place : store.getData().path("places")) {
			if (hasState(words, place)) {
				anyState = true;
			}
			String city = " " + place.path("city").asText().toLowerCase(Locale.US) + " ";
			String key = place.path("city").asText() + "|" + place.path("state").asText();
			if (words.contains(city) && !byCity.containsKey(key)) {
				byCity.put(key, place);
			}
		}
		List<JsonNode> withState = new ArrayList<JsonNode>();
		for (JsonNode place : byCity.values()) {
			if (hasState(words, place)) {
				withState.add(place);
			}
		}
		return anyState ? withState : new ArrayList<JsonNode>(byCity.values());
	}

	private static boolean hasState(final String words, final JsonNode place) {
		return words.contains(" " + place.path("state").asText().toLowerCase(Locale.US) + " ")
				|| words.contains(" " + place.path("stateName").asText().toLowerCase(Locale.US) + " ");
	}

	/**
	 * The street part of an address: what precedes the place's city, else a first
	 * comma-separated part holding a number and a word; null when there is none.
	 */
	private static String street(final String address, final JsonNode place) {
		String lower = address.toLowerCase(Locale.US);
		int at = lower.indexOf(place.path("city").asText().toLowerCase(Locale.US));
		String candidate;
		if (at >= 0) {
			candidate = address.substring(0, at);
		} else {
			String[] parts = address.split(",");
			candidate = parts.length > 1 ? parts[0] : "";
		}
		candidate = candidate.replaceAll("[,\\s]+$", "").trim();
		if (candidate.matches(".*\\d.*") && candidate.matches(".*[A-Za-z].*")) {
			return candidate;
		}
		return null;
	}

	private boolean reverse(final String latlng, final ArrayNode results) {
		String[] parts = latlng.split(",");
		if (parts.length != 2) {
			return false;
		}
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return false;
		}
		JsonNode nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonNode place : store.getData().path("places")) {
			double miles = distanceMiles(lat, lng, place.path("lat").asDouble(), place.path("lng").asDouble());
			if (miles < best) {
				best = miles;
				nearest = place;
			}
		}
		if (nearest != null) {
			// The place's area holds the point, so the point itself is the result's location.
			results.add(result(nearest, null, lat, lng));
		}
		return true;
	}

	/**
	 * Great-circle distance.
	 *
	 * @param lat1 latitude of the first point, degrees
	 * @param lng1 longitude of the first point, degrees
	 * @param lat2 latitude of the second point, degrees
	 * @param lng2 longitude of the second point, degrees
	 * @return the distance in statute miles
	 */
	public static double distanceMiles(final double lat1, final double lng1, final double lat2, final double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private static ObjectNode result(final JsonNode place, final String street, final double lat, final double lng) {
		ObjectNode result = Json.object();
		ArrayNode components = result.putArray("address_components");
		if (street != null) {
			Matcher numbered = NUMBERED_STREET.matcher(street);
			if (numbered.matches()) {
				components.add(component(numbered.group(1), numbered.group(1), "street_number"));
				components.add(component(numbered.group(2), numbered.group(2), "route"));
			} else {
				components.add(component(street, street, "route"));
			}
		}
		String city = place.path("city").asText();
		String state = place.path("state").asText();
		String zip = place.path("zip").asText();
		components.add(component(city, city, "locality", "political"));
		if (place.has("county")) {
			String county = place.path("county").asText();
			components.add(component(county, county, "administrative_area_level_2", "political"));
		}
		String stateName = place.has("stateName") ? place.path("stateName").asText() : state;
		components.add(component(stateName, state, "administrative_area_level_1", "political"));
		components.add(component("United States", "US", "country", "political"));
		components.add(component(zip, zip, "postal_code"));
		result.put("formatted_address", (street != null ? street + ", " : "") + city + ", " + state + " " + zip + ", USA");
		ObjectNode geometry = result.putObject("geometry");
		ObjectNode location = geometry.putObject("location");
		location.put("lat", lat);
		location.put("lng", lng);
		geometry.put("location_type", street != null ? "RANGE_INTERPOLATED" : "APPROXIMATE");
		ArrayNode types = result.putArray("types");
		types.add(street != null ? "street_address" : "postal_code");
		return result;
	}

	private static ObjectNode component(final String longName, final String shortName, final String... types) {
		ObjectNode component = Json.object();
		component.put("long_name", longName);
		component.put("short_name", shortName);
		ArrayNode list = component.putArray("types");
		for (String type : types) {
			list.add(type);
		}
		return component;
	}
}
