package com.pelvedex.app.tcc.model.dto;

/**
 * One tile of the home screen grid: the icon resource and the title shown under it.
 */
public class HomeDTO {

	private int imageId;
	private String title;

	/**
	 * @return the drawable resource id of the tile's icon
	 */
	public int getImageId() {
		return imageId;
	}

	/**
	 * @param imageId the drawable resource id of the tile's icon
	 */
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/**
	 * @return the tile's title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the tile's title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
