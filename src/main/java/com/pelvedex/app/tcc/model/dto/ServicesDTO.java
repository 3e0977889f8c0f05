package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * resultMap maps each key to its ServiceDetailDTO list, and orderedKeys holds keys as a separate
 * list. A Map by itself promises no iteration order. Nothing here keeps orderedKeys,
 * numberOfResults and resultMap consistent with each other.
 */
public class ServicesDTO {

	private String services;
	private String payerId;
	private boolean isForTerm;
	private String searchTerm;
	
	/**
	 * @return the services
	 */
	public String getServices() {
		return services;
	}
	/**
	 * @param services the services to set
	 */
	public void setServices(String services) {
		this.services = services;
	}
	/**
	 * It is declared as ArrayList, so its getter and setter need that concrete type.
	 */
	private ArrayList<String> orderedKeys; 
	private int numberOfResults;
	
	
	/**
	 * @return the payerId
	 */
	public String getPayerId() {
		return payerId;
	}
	/**
	 * @param payerId the payerId to set
	 */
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
	/**
	 * @return the orderedKeys
	 */
	public ArrayList<String> getOrderedKeys() {
		return orderedKeys;
	}
	/**
	 * @param orderedKeys the orderedKeys to set
	 */
	public void setOrderedKeys(ArrayList<String> orderedKeys) {
		this.orderedKeys = orderedKeys;
	}
	/**
	 * @return the numberOfResults
	 */
	public int getNumberOfResults() {
		return numberOfResults;
	}
	/**
	 * @param numberOfResults the numberOfResults to set
	 */
	public void setNumberOfResults(int numberOfResults) {
		this.numberOfResults = numberOfResults;
	}
	/**
	 * @return the serviceCategoryMap
	 */
	public Map<String, BaseServiceDTO> getServiceCategoryMap() {
		return serviceCategoryMap;
	}
	/**
	 * @param serviceCategoryMap the serviceCategoryMap to set
	 */
	public void setServiceCategoryMap(
			Map<String, BaseServiceDTO> serviceCategoryMap) {
		this.serviceCategoryMap = serviceCategoryMap;
	}
	/**
	 * @return the resultMap
	 */
	public Map<String, List<ServiceDetailDTO>> getResultMap() {
		return resultMap;
	}
	/**
	 * @param resultMap the resultMap to set
	 */
	public void setResultMap(Map<String, List<ServiceDetailDTO>> resultMap) {
		this.resultMap = resultMap;
	}
	/**
	 * Both maps are null until set and are held by reference, not copied.
	 */
	private Map<String,BaseServiceDTO> serviceCategoryMap;
	private Map<String,List<ServiceDetailDTO>> resultMap;
	
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The label reads "Services", and services, payerId, isForTerm and searchTerm are not
		// printed. Each map prints through its own toString.
		return "Services [orderedKeys=" + orderedKeys + ", numberOfResults="
				+ numberOfResults + ", serviceCategoryMap="
				+ serviceCategoryMap + ", resultMap=" + resultMap + "]";
	}
	
	
}
