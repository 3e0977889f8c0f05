package com.pelvedex.app.tcc.model.dto;

/**
 * One service type with its short description.
 */
public class ServiceTypeDTO {

	private String shortDescription;

	/**
	 * @return the short description
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * @param shortDescription the short description to set
	 */
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
}
