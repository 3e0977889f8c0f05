/*
 * Carries favorites as a response object built on BaseResponse, split into four lists by kind.
 * Urgent care centers and physicians share the DocumentTypeUrgentCareDTO element type, providers
 * use DocumentTypeProviderDTO and locations use FavoriteLocationDTO. Each list is null until its
 * setter runs, and the setters keep the caller's list rather than a copy.
 */
package com.pelvedex.app.tcc.model.dto;

import com.pelvedex.app.tcc.model.response.BaseResponse;

import java.util.ArrayList;

public class FavoritesDTO extends BaseResponse {

	private ArrayList<DocumentTypeUrgentCareDTO> urgentCareCenters;
	private ArrayList<DocumentTypeUrgentCareDTO> physicians;
	private ArrayList<DocumentTypeProviderDTO> providers;
	private ArrayList<FavoriteLocationDTO> locations;

	public ArrayList<DocumentTypeUrgentCareDTO> getUrgentCareCenters() {
		return urgentCareCenters;
	}

	public void setUrgentCareCenters(
			ArrayList<DocumentTypeUrgentCareDTO> urgentCareCenters) {
		this.urgentCareCenters = urgentCareCenters;
	}

	public ArrayList<DocumentTypeUrgentCareDTO> getPhysicians() {
		return physicians;
	}

	public void setPhysicians(ArrayList<DocumentTypeUrgentCareDTO> physicians) {
		this.physicians = physicians;
	}

	public ArrayList<DocumentTypeProviderDTO> getProviders() {
		return providers;
	}

	public void setProviders(ArrayList<DocumentTypeProviderDTO> providers) {
		this.providers = providers;
	}

	public ArrayList<FavoriteLocationDTO> getLocations() {
		return locations;
	}

	public void setLocations(ArrayList<FavoriteLocationDTO> locations) {
		this.locations = locations;
	}

	@Override
	public String toString() {
		// Location entries print only street, city and state, since those are the only fields
		// FavoriteLocationDTO.toString includes.
		return "FavoritesDTO [urgentCareCenters=" + urgentCareCenters
				+ ", physicians=" + physicians + ", providers=" + providers
				+ ", locations=" + locations + "]";
	}

}
