package com.pelvedex.app.tcc.model.dto;

import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * Answer of a saveFavorite call: the id the server gave the new favorite.
 */
public class AddFavoriteResponse extends BaseResponse {

	private String favId;

	/**
	 * @return the id of the saved favorite
	 */
	public String getFavId() {
		return favId;
	}

	/**
	 * @param favId the id of the saved favorite
	 */
	public void setFavId(String favId) {
		this.favId = favId;
	}
}
