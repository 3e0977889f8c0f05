package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.NotificationDTO;

/**
 * NotificationEvent.
 *
 */

@SuppressWarnings("serial")
public class NotificationEvent extends SimpleEvent {

    /** NotificationEvent. */
    public static final String  NOTIFICATION_EVENT = "com.pelvedex.app.tcc.control.NotificationEvent";
    /** Id for edit event. */
    public static final int     NOTIFICATION_EDIT  = 6002;
    /** Id for cancel event. */
    public static final int     NOTIFICATION_CANCEL = 6003;
    /** Id for Done event. */
    public static final int     NOTIFICATION_DONE = 6004;

    /** type of event. */
    private int typeOfEvent;
    /** edited object. */
    private NotificationDTO editedNotificationDTO;

    /**
     * @return the #editedNotification
     */
    public final NotificationDTO getEditedNotificationDTO() {
        // Returns the stored object itself. It is null until set.
        return editedNotificationDTO;
    }

    /**
     * @param lclEditedNotification the #editedNotification to set
     */
    public final void setEditedNotificationDTO(final NotificationDTO lclEditedNotification) {
        this.editedNotificationDTO = lclEditedNotification;
    }

    /**
     * @param type the parent type
     */
    public NotificationEvent(final String type) {
        // typeOfEvent is 0 until set, which matches none of the codes above.
        super(type);
    }

    /**
     * @return the #typeOfEvent
     */
    public final int getTypeOfEvent() {
        // Codes 6002–6004 overlap with FindProviderResultEvent. NOTIFICATION_EVENT is what tells
        // them apart, so check the type first.
        return typeOfEvent;
    }

    /**
     * @param lclTypeOfEvent the #typeOfEvent to set
     */
    public final void setTypeOfEvent(final int lclTypeOfEvent) {
        this.typeOfEvent = lclTypeOfEvent;
    }


}
