/*
 * Nothing ties the selected index to the list. The index defaults to 0 and is never range-checked,
 * and the list stays null until set, so both must be set before the index is used to pick an
 * element.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

/**
 * Holds the list of specialties and the index of the selected one.
 */
public class FindProviderSpecialityDTO {

	private ArrayList<BaseServiceDTO> listSpecialities;
	private int selectedSpeciality;

	public int getSelectedSpeciality() {
		return selectedSpeciality;
	}

	public void setSelectedSpeciality(int selectedSpeciality) {
		this.selectedSpeciality = selectedSpeciality;
	}

	public ArrayList<BaseServiceDTO> getListSpecialities() {
		return listSpecialities;
	}

	public void setListSpecialities(ArrayList<BaseServiceDTO> listSpecialities) {
		this.listSpecialities = listSpecialities;
	}

}
