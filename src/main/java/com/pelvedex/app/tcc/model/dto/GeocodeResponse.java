package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

/**
 * The answer of the geocoding web service: its list of results. Other keys (such as status) are
 * ignored by the parser.
 */
public class GeocodeResponse {

	private ArrayList<GeocodeResult> results;

	/**
	 * @return the geocoder results, in the service's order
	 */
	public ArrayList<GeocodeResult> getResults() {
		return results;
	}

	/**
	 * @param results the geocoder results, in the service's order
	 */
	public void setResults(ArrayList<GeocodeResult> results) {
		this.results = results;
	}
}
