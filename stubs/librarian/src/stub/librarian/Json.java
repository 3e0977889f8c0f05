/*
 * Part of the stand-in for the plan's "librarian" REST API, Google's geocoding web service
 * and the SSO identity provider page: small JSON helpers on Jackson 1.9.
 */
package stub.librarian;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One shared ObjectMapper and a few tree helpers.
 */
public final class Json {

	/** The mapper every stand-in class reads and writes with. */
	public static final ObjectMapper MAPPER = new ObjectMapper();

	private Json() {
	}

	/**
	 * @return a new empty object node
	 */
	public static ObjectNode object() {
		return MAPPER.createObjectNode();
	}

	/**
	 * @param node any tree
	 * @return an independent deep copy of it
	 */
	public static JsonNode copy(final JsonNode node) {
		try {
			return MAPPER.readTree(MAPPER.writeValueAsBytes(node));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param success the value of "success"
	 * @return a new object holding only "success"
	 */
	public static ObjectNode answer(final boolean success) {
		ObjectNode node = object();
		node.put("success", success);
		return node;
	}
}
