package com.pelvedex.app.tcc.model.dto;

/**
 * Display holder for one cost calculator row or tile: a title with a description, icon or topic id
 * for the tiles, and a cost with a caret flag for the cost rows. Built in code, never parsed.
 */
public class CostCalcDTO {

	private String title;
	private String desc;
	private String topicId;
	private String cost;
	private int logoId;
	private boolean showCaret;

	/**
	 * @return the title shown on the tile or row
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the tile description
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc the description to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the health topic id of a topic tile
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @param topicId the topic id to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @return the cost text of a cost row
	 */
	public String getCost() {
		return cost;
	}

	/**
	 * @param cost the cost text to set
	 */
	public void setCost(String cost) {
		this.cost = cost;
	}

	/**
	 * @return the drawable id of the tile icon, 0 for none
	 */
	public int getLogoId() {
		return logoId;
	}

	/**
	 * @param logoId the drawable id to set
	 */
	public void setLogoId(int logoId) {
		this.logoId = logoId;
	}

	/**
	 * @return whether the row shows a chevron and can be opened
	 */
	public boolean isShowCaret() {
		return showCaret;
	}

	/**
	 * @param showCaret whether the row shows a chevron
	 */
	public void setShowCaret(boolean showCaret) {
		this.showCaret = showCaret;
	}
}
