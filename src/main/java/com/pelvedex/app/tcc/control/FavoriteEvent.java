package com.pelvedex.app.tcc.control;

/**
 * FavoriteEvent.
 *
 */


@SuppressWarnings("serial")
public class FavoriteEvent extends SimpleEvent {

    /** FavoriteEvent. */
    public static final String FavoriteEvent = "com.pelvedex.app.tcc.control.FavoriteEvent";
    /**
     * The only typeOfEvent code defined here. The constant FavoriteEvent holds the event type
     * string.
     */
    public static final int FAVORITE_LIST_DELETE_CLICK = 9001;
    /** type of event. */
    private int typeOfEvent;
    /** position in list . */
    private int position;

    /**
     * @param type This constructor passes the content to the parent.
     */
    public FavoriteEvent(final String type) {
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
     * @return the #position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * @param lclPosition the #position to set
     */
    public final void setPosition(final int lclPosition) {
        // position defaults to 0, which is also a valid first index, so an unset position cannot
        // be told apart from the first row.
        this.position = lclPosition;
    }

}
