package com.pelvedex.app.tcc.model.dto;

/**
 * Search input: a search term, a flag for the bean property "forTerm", and a payer id.
 */
public class ServiceSearchDTO extends BaseDTO {
	
	private boolean isForTerm;
	private String searchTerm;
	private String payerId;
	
	

	
	/**
	 * @return the payerId
	 */
	@Override
	public String getPayerId() {
		// This overrides BaseDTO's accessor and reads this class's own payerId field. A value set
		// through either type is therefore stored and read here.
		return payerId;
	}

	/**
	 * @param payerId the payerId to set
	 */
	@Override
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	/**
	 * @return the isForTerm
	 */
	public boolean isForTerm() {
		return isForTerm;
	}

	/**
	 * @param isForTerm the isForTerm to set
	 */
	public void setForTerm(boolean isForTerm) {
		this.isForTerm = isForTerm;
	}

	/**
	 * @return the searchTerm
	 */
	public String getSearchTerm() {
		return searchTerm;
	}

	/**
	 * @param searchTerm the searchTerm to set
	 */
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	
}
