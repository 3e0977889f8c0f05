package com.pelvedex.app.tcc.control;

/**
 * The typeOfEvent field holds one of the REGISTRATION_ constants to say which UI action raised the
 * event.
 */
public class RegistrationEvent extends SimpleEvent {

	public static final String REGISTRATION_EVENT = "com.pelvedex.app.tcc.control.RegistrationEvent";

	/**
	 * The codes 1200 to 1203 are distinct from each other and from the SettingsEvent codes.
	 */
	public static final int REGISTRATION_CONVERT_VIEW_CLICK = 1200;

	public static final int REGISTRATION_NAVIGATION_BUTTOM_CLICK = 1201;

	public static final int REGISTRATION_NAVIGATION_TOP_CLICK = 1202;

	public static final int REGISTRATION_EDITTEXT_TEXT_CHANGE = 1203;

	/**
	 * This defaults to 0, which matches no constant here, so senders must set it.
	 */
	private int		typeOfEvent;

	/**
	 * This defaults to 0, which is indistinguishable from a real first position if it is never
	 * set.
	 */
	private int		position;

	private String	text;

	/**
	 * Simple event
	 * 
	 * @param type
	 */
	public RegistrationEvent(String type) {

		super(type);
	}

	/**
	 * @return the typeOfEvent
	 */
	public final int getTypeOfEvent() {

		return typeOfEvent;
	}

	/**
	 * @param typeOfEvent
	 *            the typeOfEvent to set
	 */
	public final void setTypeOfEvent(int typeOfEvent) {

		this.typeOfEvent = typeOfEvent;
	}

	/**
	 * @return the position
	 */
	public final int getPosition() {

		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public final void setPosition(int position) {

		this.position = position;
	}

	/**
	 * @return the text
	 */
	public final String getText() {

		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public final void setText(String text) {

		this.text = text;
	}
}
