package com.pelvedex.app.tcc.control;

/**
 * ControlClickedEvent .
 *
 */

@SuppressWarnings("serial")
public class ControlClickedEvent extends SimpleEvent {


    /** Event */
    public static final String CONTROL_CLICKED_EVENT = ControlClickedEvent.class.getSimpleName();
    /**
     * Fixed codes in the range 120–123. The type string of this event is the simple class name,
     * not a full package name, so listeners must register with exactly that value.
     */
    public static final int TYPE_PHYSICIAN = 120;
    public static final int TYPE_FACILITY = 121;
    public static final int TYPE_DISPLAY1 = 122;
    public static final int TYPE_DISPLAY2 = 123;
    /**
     * Defaults to false, and id and radioType default to 0 until they are set.
     */
    private boolean isSelected;
    private int id;
    private int radioType;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public ControlClickedEvent(final String type) {
        super(type);
    }

    /**
     * @return the #id
     */
    public final int getId() {
        return id;
    }

    /**
     * @param lclId the #id to set
     */
    public final void setId(final int lclId) {
        this.id = lclId;
    }

    /**
     * @return the #isSelected
     */
    public final boolean isSelected() {
        return isSelected;
    }

    /**
     * @param lclIsSelected the #isSelected to set
     */
    public final void setSelected(final boolean lclIsSelected) {
        this.isSelected = lclIsSelected;
    }

    /**
     * @return the #radioType
     */
    public final int getRadioType() {
        return radioType;
    }

    /**
     * @param lclRadioType the #radioType to set
     */
    public final void setRadioType(final int lclRadioType) {
        this.radioType = lclRadioType;
    }
}
