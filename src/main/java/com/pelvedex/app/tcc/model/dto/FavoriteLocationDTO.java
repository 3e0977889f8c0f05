/*
 * Adds street, city and state to the favorite fields inherited from BaseFavoritesDTO, and turns a
 * favorite into JSON member text. getFavoriteKeyValuePair reads the DTO passed in, not this
 * object, and calls escapeJson on some of the values it inserts.
 */
package com.pelvedex.app.tcc.model.dto;

public class FavoriteLocationDTO extends BaseFavoritesDTO {

	private String streetAddress;
	private String city;
	private String state;

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "FavoriteLocationDTO [streetAddress=" + streetAddress + ", city="
				+ city + ", state=" + state + "]";
	}

	// Builds the JSON key/value pairs describing the given favorite location
	public String getFavoriteKeyValuePair(FavoriteLocationDTO favoriteLocationDTO) {
		// The result is bare members with no braces and no trailing comma, such as
		// "favId":"7",...,"longitude":"-71.0", so it can be wrapped in {} or joined after other
		// members.
		String buildURL = "";
		buildURL += "\"favId\":\""+ favoriteLocationDTO.getFavId() +"\",";
		buildURL += "\"providerId\":\""+ favoriteLocationDTO.getProviderId() +"\",";
		buildURL += "\"profileId\":\""+ favoriteLocationDTO.getProfileId() +"\",";
		buildURL += "\"type\":\""+ favoriteLocationDTO.getType() +"\",";
		// Only displayName, streetAddress and city go through escapeJson; the other values are
		// written as their string form, and every value, latitude and longitude included, is
		// quoted as a JSON string.
		buildURL += "\"displayName\":\""+ escapeJson(favoriteLocationDTO.getDisplayName()) +"\",";
		buildURL += "\"streetAddress\":\""+ escapeJson(favoriteLocationDTO.getStreetAddress()) +"\",";
		buildURL += "\"city\":\""+ escapeJson(favoriteLocationDTO.getCity()) +"\",";
		buildURL += "\"state\":\""+ favoriteLocationDTO.getState()+"\",";
		buildURL += "\"postalCode\":\""+ favoriteLocationDTO.getPostalCode() +"\",";
		buildURL += "\"latitude\":\""+ favoriteLocationDTO.getLatitude() +"\",";
		buildURL += "\"longitude\":\""+ favoriteLocationDTO.getLongitude() +"\"";

		return buildURL;
	}

	// Escapes a value for use inside a JSON string; null becomes the text null
	private static String escapeJson(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// A quote or backslash gets a backslash in front of it, so a"b becomes a\"b.
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
