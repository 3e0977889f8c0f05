/*
 * Holds one page of provider search results alongside a general estimate and its bundled services.
 * The paging fields pageSize, firstRecord and totalNumberOfRecords describe where data sits within
 * the full result set, and callers set them together with data.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.List;

public class Result {
	
	private GeneralEstimateResult generalEstimateResult;
	private BundledService[] bundledServices;	
	private int pageSize;
	private int firstRecord;
	private int totalNumberOfRecords;
	private List<ProviderSearchResult> data;
	
	
	public GeneralEstimateResult getGeneralEstimateResult() {
		return generalEstimateResult;
	}
	
	public void setGeneralEstimateResult(GeneralEstimateResult generalEstimateResult) {
		this.generalEstimateResult = generalEstimateResult;
	}
	public BundledService[] getBundledServices() {
		// Returns a shallow copy, so callers can't replace entries in the stored array, though the
		// BundledService objects are shared; null stays null.
		return bundledServices == null ? null : bundledServices.clone();
	}
	public void setBundledServices(BundledService[] bundledServices) {
		// Stores a copy, so later changes to the caller's array don't reach this object.
		this.bundledServices = bundledServices == null ? null : bundledServices.clone();
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getFirstRecord() {
		return firstRecord;
	}
	public void setFirstRecord(int firstRecord) {
		this.firstRecord = firstRecord;
	}
	public int getTotalNumberOfRecords() {
		return totalNumberOfRecords;
	}
	public void setTotalNumberOfRecords(int totalNumberOfRecords) {
		this.totalNumberOfRecords = totalNumberOfRecords;
	}
	public List<ProviderSearchResult> getData() {
		// Unlike the bundled services array, the list is returned and stored as given, so changes
		// through either reference are seen by both.
		return data;
	}
	public void setData(List<ProviderSearchResult> data) {
		this.data = data;
	}
}
