/*
 * Carries a list of Profile entries plus its own security token and success flag. It overrides the
 * BaseResponse accessors for both, so they read this class's fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.Profile;

import java.util.ArrayList;
import java.util.List;

public class ProfilesResponse extends BaseResponse{
	/**
	 * Starts as an empty list, so getProfiles returns non-null until setProfiles is given null.
	 */
	private List<Profile> profiles = new ArrayList();
	private String securityToken;
	/**
	 * Primitive, so it reads false until setSuccess is called.
	 */
	private boolean success;

	@Override
	public String getSecurityToken() {
		return securityToken;
	}
	@Override
	public void setSecurityToken(String securitytoken) {
		this.securityToken = securitytoken;
	}
	public List<Profile> getProfiles() {
		return profiles;
	}
	@Override
	public boolean isSuccess() {
		return success;
	}
	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

}
