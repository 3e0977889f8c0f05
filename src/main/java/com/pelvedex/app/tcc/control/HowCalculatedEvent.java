package com.pelvedex.app.tcc.control;

/**
 * Class responsible for handling user actions related to HowCalculatedEvent.
 *
 */

@SuppressWarnings("serial")
public class HowCalculatedEvent extends SimpleEvent {

    /**.Event*/
    public static final String HOW_CALCULATED_EVENT = HowCalculatedEvent.class.getSimpleName();
    /**
     * @param type This contructor passes the content to the parent.
     */
    public HowCalculatedEvent(final String type) {
        // Carries no data beyond the type string, which is the simple class name.
        super(type);
    }

}
