/*
 * Pairs a favorite's string id with an int position and checks neither; the id is null and the
 * position 0 until set.
 */
package com.pelvedex.app.tcc.model.dto;

public class FavoriteDeleteDTO {
	
	private String favoriteId;
	private int position;

	public String getFavoriteId() {
		return favoriteId;
	}
	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
