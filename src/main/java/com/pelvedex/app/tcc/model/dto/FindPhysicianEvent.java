/*
 * Adds an int sub-code to a SimpleEvent. The string given to the constructor goes to the
 * superclass, and typeOfEvent is set separately afterwards, for example to one of the three codes
 * 5001 to 5003.
 */
package com.pelvedex.app.tcc.model.dto;

import com.pelvedex.app.tcc.control.SimpleEvent;

/**
 * Used to control the Find Provider events
 */
public class FindPhysicianEvent extends SimpleEvent {

	public static final String SELECT_SPECIALTY = "com.pelvedex.app.tcc.control.FindProviderEvent";
	public static final int SELECT_SPECIALTY_BUTTON = 5001;
	public static final int CANCEL_SPECIALTY_BUTTON = 5002;
	public static final int DONE_SPECIALTY_BUTTON = 5003;

	/**
	 * Starts at 0, which matches none of the three codes, until setTypeOfEvent is called.
	 */
	private int typeOfEvent ;

	public FindPhysicianEvent(String type) {
		super(type);
	}

	public int getTypeOfEvent() {
		return typeOfEvent;
	}

	
	
	public void setTypeOfEvent(int typeOfEvent) {
		this.typeOfEvent = typeOfEvent;
	}

}
