/*
 * Holds the payer id and security token shared by the request DTOs that extend it, such as
 * AddFavoritesDTO. Its accessors are not final, so subclasses may override them.
 */
package com.pelvedex.app.tcc.model.dto;

public class BaseDTO {
	
	private String payerId;
	private String securityToken;
	
	public String getPayerId() {
		return payerId;
	}
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public String getSecurityToken() {
		return securityToken;
	}
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

}
