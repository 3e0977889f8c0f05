package com.pelvedex.app.tcc.util;

import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;

import java.util.ArrayList;

import org.codehaus.jackson.JsonNode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains JOSN utilization tasks by having lots of static methods.
 * 
 */
public final class JSONUtil {

	// Prevents instantiation.
    private JSONUtil() { }

    /** COUNT. */
	public static final String COUNT = "count";

	/** SUCCESS. */
	public static final String SUCCESS = "success";

	/** ERROR_CODE. */
	public static final String ERROR_CODE = "errorCode";

	/** ERROR_MESSAGE. */
	public static final String ERROR_MESSAGE = "errorMessage";

	/** SECURITY_TOKEN. */
	public static final String SECURITY_TOKEN = "securityToken";

	/** CODE. */
	public static final String CODE = "code";

	/**  ID. */
	public static final String ID = "id";

	/**  DISPLAY_NAME. */
	public static final String DISPLAY_NAME = "displayName";

	/**  services. */
	public static final String SERVICES = "services";

	/**  UNKNOWN. */
	public static final String UNKNOWN = "UNKNOWN";

	/**  INPATIENT. */
	public static final String INPATIENT = "INPATIENT";

	/**  RADIOLOGY. */
	public static final String RADIOLOGY = "RADIOLOGY";

	/**  LAB. */
	public static final String LAB = "LAB";

	/**  DISEASE. */
	public static final String DISEASE = "DISEASE";

	/**
	 * getIntValue static method is defined so that if we have the int value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default int value
	 * @return  integer value
	 */
	public static int getIntValue(final JsonNode node,
			final String valueNodeName, final int defaultValue) {
		// A missing field gives defaultValue. A field present as JSON null is not Java null, so
		// asInt returns 0 for it. Numeric text is parsed, e.g. "12" gives 12.
		return node.get(valueNodeName) != null ? node.get(valueNodeName)
				.asInt() : defaultValue;
	}

	/**
	 * getLongValue static method is defined so that if we have the long value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default long value
	 * @return  long value
	 */
	public static long getLongValue(final JsonNode node,
			final String valueNodeName, final long defaultValue) {
		// Unlike getIntValue, text is not parsed. getLongValue gives 0 for any non-numeric node,
		// e.g. "12" gives 0, not 12.
		return node.get(valueNodeName) != null ? node.get(valueNodeName)
				.getLongValue() : defaultValue;
	}

	/**
	 * getDoubleValue static method is defined so that if we have the double value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default double value
	 * @return double value
	 */
	public static double getDoubleValue(final JsonNode node,
			final String valueNodeName, final double defaultValue) {
		// Like getLongValue, a non-numeric node such as text or JSON null gives 0, not
		// defaultValue.
		return node.get(valueNodeName) != null ? node.get(valueNodeName)
				.getDoubleValue() : defaultValue;
	}

	/**
	 * getTextValue static method is defined so that if we have the text or
	 * String value stored in any of the fields for a node given, we get the
	 * value of the field end.
	 * @param node
	 *            the node
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default String value
	 * @return string value
	 */
	public static String getTextValue(final JsonNode node,
			final String valueNodeName, final String defaultValue) {
		// getTextValue returns null for non-text nodes. A field holding the number 5 gives null,
		// not defaultValue and not "5". Use getAsText when the field may be numeric.
		return node.get(valueNodeName) != null ? node.get(valueNodeName)
				.getTextValue() : defaultValue;
	}

	/**
	 * getTextValue static method is defined so that if we have the text or
	 * String value stored in any of the fields for a node given, we get the
	 * value of the field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name.
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default String value
	 * @return string value
	 */
	public static String getTextValue(final JsonNode node,
			final String nodeName, final String valueNodeName,
			final String defaultValue) {
		// defaultValue is returned if either the outer node or its child is missing.
		return node.get(nodeName) != null
				&& node.get(nodeName).get(valueNodeName) != null ? node.get(
				nodeName).get(valueNodeName).getTextValue() : defaultValue;
	}

	/**
	 * getBooleanValue static method is defined so that if we have the boolean value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node.
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default boolean value
	 * @return boolean value
	 */
	public static boolean getBooleanValue(final JsonNode node,
			final String valueNodeName, final boolean defaultValue) {
		// Only a missing field gives defaultValue. A field present as JSON null gives false.
		return node.get(valueNodeName) != null ? node.get(valueNodeName)
				.asBoolean() : defaultValue;
	}

	/**
	 * getBooleanValue static method is defined so that if we have the boolean value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default boolean value e
	 * @return boolean value
	 */
	public static boolean getBooleanValue(final JsonNode node,
			final String nodeName, final String valueNodeName,
			final boolean defaultValue) {
		// Both levels must exist, otherwise defaultValue is returned.
		return node.get(nodeName) != null
				&& node.get(nodeName).get(valueNodeName) != null ? node.get(
				nodeName).get(valueNodeName).asBoolean() : defaultValue;
	}

	/**
	 * getAsText static method is defined so that if we have the string value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name
	 * @param defaultValue
	 *            default String value
	 * @return String value
	 */
	public static String getAsText(final JsonNode node, final String nodeName,
			final String defaultValue) {
		// asText converts any present node to text, e.g. 5 gives "5" and true gives "true". A JSON
		// null field gives "null" rather than defaultValue.
		return node.get(nodeName) != null ? node.get(nodeName).asText()
				: defaultValue;
	}

	/**
	 * getAsText static method is defined so that if we have the string value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name
	 * @param valueNodeName
	 *            node child name
	 * @param defaultValue
	 *            default String value e
	 * @return String value
	 */
	public static String getAsText(final JsonNode node, final String nodeName,
			final String valueNodeName, final String defaultValue) {
		return node.get(nodeName) != null
				&& node.get(nodeName).get(valueNodeName) != null ? node.get(
				nodeName).get(valueNodeName).asText() : defaultValue;
	}

	/**
	 * getAsText static method is defined so that if we have the string value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name
	 * @param valueNodeName1
	 *            node child1 name
	 * @param valueNodeName2
	 *            node child2 name
	 * @param defaultValue
	 *            default String value
	 * @return String value
	 */
	public static String getAsText(final JsonNode node, final String nodeName,
			final String valueNodeName1, final String valueNodeName2,
			final String defaultValue) {
		// Each level of the path is checked before descending, so a gap anywhere yields
		// defaultValue instead of an exception.
		return node.get(nodeName) != null
				&& node.get(nodeName).get(valueNodeName1) != null
				&& node.get(nodeName).get(valueNodeName1).get(valueNodeName2) != null ? node
				.get(nodeName).get(valueNodeName1).get(valueNodeName2)
				.asText() : defaultValue;
	}

	/**
	 * getAsText static method is defined so that if we have the string value
	 * stored in any of the fields for a node given, we get the value of the
	 * field end.
	 * @param node
	 *            the node
	 * @param nodeName
	 *            node name
	 * @param valueNodeName1
	 *            node child1 name
	 * @param valueNodeName2
	 *            node child2 name
	 * @param valueNodeName3
	 *            node child3 name
	 * @param defaultValue
	 *            default String value
	 * @return String value, if not present, gives defauult value
	 */
	public static String getAsText(final JsonNode node, final String nodeName,
			final String valueNodeName1, final String valueNodeName2,
			final String valueNodeName3, final String defaultValue) {
		return node.get(nodeName) != null
				&& node.get(nodeName).get(valueNodeName1) != null
				&& node.get(nodeName).get(valueNodeName1).get(valueNodeName2) != null
				&& node.get(nodeName).get(valueNodeName1).get(valueNodeName2)
						.get(valueNodeName3) != null ? node.get(nodeName)
				.get(valueNodeName1).get(valueNodeName2).get(valueNodeName3)
				.asText() : defaultValue;
	}

	/**
	 * Strips every non digit character from the given input and sends the
	 * required result back.
	 * @param input
	 *            input character sequence
	 * @return string with only number output
	 */
	public static String stripNonDigits(final CharSequence input) {
		// input must not be null. The result is never longer than the input.
		final StringBuilder sb = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++) {
			final char c = input.charAt(i);
			// '/' and ':' are the neighbours of '0' and '9' in ASCII, so only those ten characters
			// are kept. For example "(12) 3-4" gives "1234". Non-ASCII digits are dropped.
			if (c > '/' && c < ':') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Get an instance, of list of geocoder address validation dto
	 * @param response The response to extract the values from.
     * @param address Address information that is logged for checking.
	 * @return List of GeocoderAddressDTO, throws JSONException on failure.
     */
	public static ArrayList<GeocoderAddressDTO> getGeocoderAddressValidationDto(final String response, String address) throws JSONException {
		
		// A missing "results" key throws JSONException, while a non-array value under it throws
		// ClassCastException. An empty array gives an empty list.
		ArrayList<GeocoderAddressDTO> addresDtoList = new ArrayList<GeocoderAddressDTO>();
		final JSONObject jsonObject = new JSONObject(response);
		final JSONArray jsonArrayResult = (JSONArray) jsonObject.get("results");
		
		for (int j = 0; j < jsonArrayResult.length(); j++) {
			// A new DTO is created per result. It is added once for each qualifying component, so
			// a result with two postal_code components is added twice.
			GeocoderAddressDTO geocoderAdddressDTO = new GeocoderAddressDTO();
			final JSONObject jsonObjectAddress = (JSONObject) jsonArrayResult.get(j); 
					
			final String formattedAddres = jsonObjectAddress.getString("formatted_address");
			
			final JSONArray jsonArrayAddressComponent = (JSONArray) jsonObjectAddress.get("address_components");
			
			for (int i = 0; i < jsonArrayAddressComponent.length(); i++) {
				
				final JSONObject individualAddressComponent = jsonArrayAddressComponent.getJSONObject(i);
				
				final JSONArray zipcodeString = individualAddressComponent.getJSONArray("types");
				// Only the first type of each component is checked, so a component where
				// postal_code is not listed first is skipped.
				final String newZipdata = zipcodeString.getString(0);
				
				// US results are recognised only by the literal, case-sensitive text "USA" in the
				// formatted address. The country code is never set on these DTOs.
				if(newZipdata.equals("postal_code") && formattedAddres.contains("USA")){
					
					final String postalCode = individualAddressComponent.getString("long_name");

					// Coordinates are read with getString, so numeric JSON values arrive as their
					// text form.
					final String longitude = jsonObjectAddress
							.getJSONObject("geometry").getJSONObject("location")
							.getString("lng");

					final String latitude = jsonObjectAddress
							.getJSONObject("geometry").getJSONObject("location")
							.getString("lat");
					
					geocoderAdddressDTO.setPostalCode(postalCode);
					geocoderAdddressDTO.setLatitude(latitude);
					geocoderAdddressDTO.setLongitute(longitude);
					geocoderAdddressDTO.setFormattedAddress(formattedAddres);
					
					addresDtoList.add(geocoderAdddressDTO);					
				}
			}
		}
		// The address argument is only logged and does not affect the result.
		TruvenLogger.println("ADDRES TO CHECK");
		TruvenLogger.println(address);
		return addresDtoList;
	}
}
