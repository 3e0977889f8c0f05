/*
 * Carries the filter data for a provider search alongside the BaseResponse fields: one
 * ProviderFilterScenario plus a list of gender filter options.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.ProviderFilterScenario;

import java.util.ArrayList;

public class FiltersResponse  extends BaseResponse{

	private ProviderFilterScenario providerFilterScenario;
	/**
	 * Each gender option uses the generic BaseServiceDTO type; the list stays null until
	 * setGenderFilters is called.
	 */
	private ArrayList<BaseServiceDTO> genderFilters;

	public ProviderFilterScenario getProviderFilterScenario() {
		return providerFilterScenario;
	}

	public void setProviderFilterScenario(ProviderFilterScenario providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}

	public ArrayList<BaseServiceDTO> getGenderFilters() {
		return genderFilters;
	}

	public void setGenderFilters(ArrayList<BaseServiceDTO> genderFilters) {
		this.genderFilters = genderFilters;
	}

}
