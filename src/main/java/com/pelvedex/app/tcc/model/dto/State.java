package com.pelvedex.app.tcc.model.dto;

/**
 * One entry of res/raw/states.xml: a state's name and its postal code. The first entry is the
 * placeholder "State" with an empty code.
 */
public class State {

	private String statename;
	private String statecode;

	/**
	 * @return the state's name
	 */
	public String getStatename() {
		return statename;
	}

	/**
	 * @param statename the state's name
	 */
	public void setStatename(String statename) {
		this.statename = statename;
	}

	/**
	 * @return the state's postal code
	 */
	public String getStatecode() {
		return statecode;
	}

	/**
	 * @param statecode the state's postal code
	 */
	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}
}
