package com.pelvedex.app.tcc.model.dto;

/**
 * A coded choice sent by the server, such as a gender filter, a specialty or a service category:
 * the code sent back in requests and the name shown to the user. A service category of a service
 * search (ServicesDTO.serviceCategoryMap) has an id and a count of matching services instead of a
 * code.
 */
public class BaseServiceDTO {

	private String code;
	private String displayName;
	private String id;
	private int count;

	/**
	 * @return the code sent in requests
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code sent in requests
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the name shown to the user
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName the name shown to the user
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the id of a service category
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id of a service category
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the number of services found in a service category
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count the number of services found in a service category
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
