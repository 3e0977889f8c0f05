/*
 * Event that carries an optional list of additional service codes on top of the type string and
 * source held by SimpleEvent.
 */
package com.pelvedex.app.tcc.control;

import java.util.ArrayList;

public class RecalculateEvent extends SimpleEvent {

	public static final String RECALCULATE_EVENT = "com.pelvedex.app.tcc.control.RecalculateEvent";

	private ArrayList<String> additionalServiceCodes;

	/**
	 * Simple event
	 * 
	 * @param type
	 */
	public RecalculateEvent(String type) {

		super(type);
	}

	/**
	 * @return the additionalServiceCodes
	 */
	public final ArrayList<String> getAdditionalServiceCodes() {

		return additionalServiceCodes;
	}

	/**
	 * @param additionalServiceCodes
	 *            the additionalServiceCodes to set
	 */
	public final void setAdditionalServiceCodes(final ArrayList<String> additionalServiceCodes) {

		// Stores the caller's list reference, not a copy, so later changes to that list show
		// through getAdditionalServiceCodes; the field stays null until this is called.
		this.additionalServiceCodes = additionalServiceCodes;
	}
}
