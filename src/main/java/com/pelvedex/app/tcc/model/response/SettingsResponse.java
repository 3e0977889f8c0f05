/*
 * Holds user search settings (sort order, result count, radius, location services) plus its own
 * success flag and security token. It also offers a comparison that reports whether two settings
 * objects differ. The token accessors override BaseResponse's and use this class's own field.
 */
package com.pelvedex.app.tcc.model.response;

public class SettingsResponse extends BaseResponse{

	private String sortBy;   	   
	private String resultsReturned;
	private String radius;
	private Boolean locationServices;
	private Boolean success;
	private String securityToken;

	/**
	 * Returns true when the two settings differ, not when they match, and reads only its
	 * arguments, never this instance. The string checks ignore case, so sortBy "ASC" against "asc"
	 * counts as equal, and checking stops at the first difference found. sortBy, resultsReturned
	 * and radius of settings1 must be non-null, since equalsIgnoreCase is called on them; success
	 * and securityToken are never compared.
	 */
	public boolean compareSettingsResponse(SettingsResponse settings1,
			SettingsResponse settings2) {

		if ((settings1.getLocationServices() != settings2.getLocationServices()) ||
				(!settings1.getSortBy().equalsIgnoreCase(settings2.getSortBy())) ||
				(!settings1.getResultsReturned().equalsIgnoreCase(settings2.getResultsReturned())) ||
				(!settings1.getRadius().equalsIgnoreCase(settings2.getRadius())))
		{
			return true;
		}
		return false;
	}

	public String getSortBy() {
		return sortBy;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	@Override
	public String getSecurityToken() {
		return securityToken;
	}

	@Override
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public String getResultsReturned() {
		return resultsReturned;
	}

	public void setResultsReturned(String resultsReturned) {
		this.resultsReturned = resultsReturned;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	/**
	 * This class does not override isSuccess; this field is read only through getSuccess.
	 */
	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public Boolean getLocationServices() {
		return locationServices;
	}

	public void setLocationServices(Boolean locationServices) {
		this.locationServices = locationServices;
	}
}
