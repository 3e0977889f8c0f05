package com.pelvedex.app.tcc.model.dto;

/**
 * One entry of a provider's providerSpecialties list: the name of a specialty the provider
 * practises, as shown in the result rows and detail screens.
 */
public class ProviderSpecialtyDTO {

	private String specialty;

	/**
	 * @return the specialty name
	 */
	public String getSpecialty() {
		return specialty;
	}

	/**
	 * @param specialty the specialty name to set
	 */
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
}
