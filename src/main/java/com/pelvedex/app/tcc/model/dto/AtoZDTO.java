/*
 * Pairs one letter string with a list of ServiceDetailDTO entries, for listing services under that
 * letter. Nothing here checks that the entries match the letter.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class AtoZDTO {

	private String letter;
	private ArrayList<ServiceDetailDTO> serviceDetails;

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public ArrayList<ServiceDetailDTO> getServiceDetails() {
		return serviceDetails;
	}

	public void setServiceDetails(ArrayList<ServiceDetailDTO> serviceDetails) {
		this.serviceDetails = serviceDetails;
	}

	/**
	 * The list is printed through ArrayList.toString, which prints each ServiceDetailDTO through
	 * its own toString.
	 */
	@Override
	public String toString() {
		return "AtoZDTO [letter=" + letter + ", serviceDetails="
				+ serviceDetails + "]";
	}
	
	
	
}
