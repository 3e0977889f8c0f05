/*
 * Holds one part of an address: a long and a short form of its name, plus a list of type tags. The
 * fields and accessors keep the snake_case names long_name and short_name, so anything that maps
 * by name uses those keys.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class AddressComponent {

	private String long_name;
	
	private String short_name;
	
	private ArrayList<String> types;

	public final String getLong_name() {
		return long_name;
	}

	public final void setLong_name(String long_name) {
		this.long_name = long_name;
	}

	public final String getShort_name() {
		return short_name;
	}

	public final void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes tags changes this object
	 * too.
	 */
	public final ArrayList<String> getTypes() {
		return types;
	}

	public final void setTypes(ArrayList<String> types) {
		this.types = types;
	}
}
