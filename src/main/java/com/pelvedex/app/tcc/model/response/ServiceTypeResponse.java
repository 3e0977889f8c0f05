/*
 * Carries two lists, service details and service types, alongside the BaseResponse fields; each
 * stays null until its setter is called.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServiceTypeDTO;

import java.util.ArrayList;

public class ServiceTypeResponse extends BaseResponse{

	private ArrayList<ServiceDetailDTO> serviceDetails;
	private ArrayList<ServiceTypeDTO> serviceTypes;

	public ArrayList<ServiceDetailDTO> getServiceDetails() {
		return serviceDetails;
	}

	public void setServiceDetails(ArrayList<ServiceDetailDTO> serviceDetails) {
		this.serviceDetails = serviceDetails;
	}

	public ArrayList<ServiceTypeDTO> getServiceTypes() {
		return serviceTypes;
	}

	public void setServiceTypes(ArrayList<ServiceTypeDTO> servicesTypes) {
		this.serviceTypes = servicesTypes;
	}
	@Override
	public String toString() {
		// Prints only serviceTypes, under the label servicesTypes; serviceDetails is left out of
		// the output.
		return "ServiceTypeResponse [servicesTypes=" + serviceTypes + "]";
	}
}
