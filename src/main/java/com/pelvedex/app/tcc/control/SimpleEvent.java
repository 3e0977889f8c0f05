package com.pelvedex.app.tcc.control;

/**
 * A very simple implementation of the Event interface. Extend this anywhere you’d like to define a new event.
 */

public class SimpleEvent implements IEvent {

	/**
	 * The type is fixed at construction. Only the source can change afterwards.
	 */
	private final String	type;

	/**
	 * This is null until setSource is called. Events built here never set it themselves.
	 */
	private Object			source;

	public SimpleEvent(String type) {

		this.type = type;
	}

	public final String getType() {

		return type;
	}

	/**
	 * The source of the origin of the event
	 */
	public final Object getSource() {

		return source;
	}

	public final void setSource(Object source) {

		this.source = source;

	}

}
