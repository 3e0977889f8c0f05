package com.pelvedex.app.tcc.model.dto;

/**
 * Pairs the total cost with your cost, each holding emergency room and urgent care values. Both
 * are null until set.
 */
public class UrgentCareWhyUseServiceCostDTO {
	private UrgentCareWhyUseTotalCostDTO totalCost;
	private UrgentCareWhyUseYourCostDTO yourCost;
	/**
	 * @return the totalCost
	 */
	public UrgentCareWhyUseTotalCostDTO getTotalCost() {
		return totalCost;
	}
	/**
	 * @param totalCost the totalCost to set
	 */
	public void setTotalCost(UrgentCareWhyUseTotalCostDTO totalCost) {
		this.totalCost = totalCost;
	}
	/**
	 * @return the yourCost
	 */
	public UrgentCareWhyUseYourCostDTO getYourCost() {
		return yourCost;
	}
	/**
	 * @param yourCost the yourCost to set
	 */
	public void setYourCost(UrgentCareWhyUseYourCostDTO yourCost) {
		this.yourCost = yourCost;
	}

	
}
