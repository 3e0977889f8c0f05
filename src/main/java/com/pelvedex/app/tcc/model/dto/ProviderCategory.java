package com.pelvedex.app.tcc.model.dto;

/**
 * The provider category of a specialty choice (e.g. code "Pri" for primary care, "Spec" for
 * specialists). Besides the code and display name of BaseServiceDTO it carries the searchCode
 * that a provider search sends as providerCategory.
 */
public class ProviderCategory extends BaseServiceDTO {

	private String searchCode;

	/**
	 * @return the code to send as providerCategory in a provider search
	 */
	public String getSearchCode() {
		return searchCode;
	}

	/**
	 * @param searchCode the search code to set
	 */
	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}
}
