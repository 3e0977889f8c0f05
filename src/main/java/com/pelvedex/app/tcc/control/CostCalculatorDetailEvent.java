package com.pelvedex.app.tcc.control;

import java.util.ArrayList;

/**
 * CostCalculatorDetailEvent.
 *
 */


@SuppressWarnings("serial")
public class CostCalculatorDetailEvent extends SimpleEvent {

    /** The event **/
    public static final String COST_CALCULATOR_DETAIL_EVENT =
            "com.pelvedex.app.tcc.control.CostCalculatorDetailEvent";

    /**Additional.Service ID*/
    public static final int COST_CALCULATOR_DETAIL_ADDITIONAL_SERVICES = 7001;

    /** type of event. */
    private int typeOfEvent;

    /**Additional Service Code**/
    private ArrayList<String> additionalServiceCodes;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public CostCalculatorDetailEvent(final String type) {
        // The only code this class defines is COST_CALCULATOR_DETAIL_ADDITIONAL_SERVICES = 7001.
        // typeOfEvent is 0 until set.
        super(type);
    }

    /**
     * @return the #typeOfEvent
     */
    public final int getTypeOfEvent() {
        return typeOfEvent;
    }

    /**
     * @param lclTypeOfEvent the #typeOfEvent to set
     */
    public final void setTypeOfEvent(final int lclTypeOfEvent) {
        this.typeOfEvent = lclTypeOfEvent;
    }

    /**
     * Returns the stored list itself rather than a copy. It is null until set.
     */
    public ArrayList<String> getAdditionalServiceCodes() {
        return additionalServiceCodes;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show up here.
     */
    public void setAdditionalServiceCodes(ArrayList<String> additionalServiceCodes) {
        this.additionalServiceCodes = additionalServiceCodes;
    }
}
