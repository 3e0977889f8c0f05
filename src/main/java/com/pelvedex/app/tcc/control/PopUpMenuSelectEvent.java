package com.pelvedex.app.tcc.control;

/**
 * Base class responsible for dispatching pop up menu selected events.
 *
 */

@SuppressWarnings("serial")
public class PopUpMenuSelectEvent extends SimpleEvent {

    /** The event */
    public static final String POP_UP_MENU_SELECT_EVENT =
            "com.pelvedex.app.tcc.control.PopUpMenuSelectEvent";
    /**
     * the selected value.
     */
    private String selectedValue;
    /**
     * the menuType.
     */
    private int menuType;
    /**
     * the raw value.
     */
    private String rawValue;

    /**
     * flag for dismiss clicked.
     */
    private boolean dismissClicked;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public PopUpMenuSelectEvent(final String  type) {
        // selectedValue and rawValue are separate strings and both start as null. menuType starts
        // at 0 and dismissClicked at false.
        super(type);
    }

    /**
     * @return the #selectedValue
     */
    public final String getSelectedValue() {
        return selectedValue;
    }

    /**
     * @param lclSelectedValue the #selectedValue to set
     */
    public final void setSelectedValue(final String lclSelectedValue) {
        // Kept apart from rawValue, so a listener can read both the selected value and the raw
        // value.
        this.selectedValue = lclSelectedValue;
    }

    /**
     * @return the #menuType
     */
    public final int getMenuType() {
        return menuType;
    }

    /**
     * @param lclMenuType the #menuType to set
     */
    public final void setMenuType(final int lclMenuType) {
        this.menuType = lclMenuType;
    }

    /**
     * @return the #rawValue
     */
    public final String getRawValue() {
        return rawValue;
    }

    /**
     * @param lclRawValue the #rawValue to set
     */
    public final void setRawValue(final String lclRawValue) {
        this.rawValue = lclRawValue;
    }

    /**
     * @return the #dismissClicked
     */
    public final boolean isDismissClicked() {
        return dismissClicked;
    }

    /**
     * @param lclDismissClicked the #dismissClicked to set
     */
    public final void setDismissClicked(final boolean lclDismissClicked) {
        // Defaults to false. A listener should check this flag before relying on the selected
        // values.
        this.dismissClicked = lclDismissClicked;
    }

}
