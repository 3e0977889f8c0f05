/*
 * Wraps one ServicesDTO alongside the BaseResponse fields, in the same shape as
 * ServiceSearchResponse.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.ServicesDTO;

public class SearchServiceResponse extends BaseResponse {

	private ServicesDTO services;

	public ServicesDTO getServices() {
		return services;
	}

	public void setServices(ServicesDTO services) {
		this.services = services;
	}

}
