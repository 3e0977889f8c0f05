package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.ProviderListDTO;

/**
 * FindProviderResultEvent.
 *
 */


@SuppressWarnings("serial")
public class FindProviderResultEvent extends SimpleEvent {

    /**FindProviderResultEvent*/
    public static final String FindProviderResultEvent =
            "com.pelvedex.app.tcc.control.FindProviderResultEvent";

    /**FIND_PROVIDER_RESULT_EMAIL_PDF*/
    public static final int FIND_PROVIDER_RESULT_EMAIL_PDF = 6001;

    /**FIND_PROVIDER_RESULT_ADD_TO_FAVOURITE*/
    public static final int FIND_PROVIDER_RESULT_ADD_TO_FAVOURITE = 6002;

    /**FIND_PROVIDER_RESULT_LIST_ITEM_CLICK*/
    public static final int FIND_PROVIDER_RESULT_LIST_ITEM_CLICK = 6003;

    /**FIND_PROVIDER_RESULT_IMAGE_SETTINGS_CLICK*/
    public static final int FIND_PROVIDER_RESULT_IMAGE_SETTINGS_CLICK = 6004;

    /**FIND_PROVIDER_RESULT_REMOVE_FROM_FAVORITE*/
    public static final int FIND_PROVIDER_RESULT_REMOVE_FROM_FAVORITE = 6005;

    /**FIND_PROVIDER_RESULT_SHOW_ADD_TO_FAVORITE*/
    public static final int FIND_PROVIDER_RESULT_SHOW_ADD_TO_FAVORITE = 6006;

    /**FIND_PROVIDER_RESULT_SHOW_REMOVE_FROM_FAVORITE*/
    public static final int FIND_PROVIDER_RESULT_SHOW_REMOVE_FROM_FAVORITE = 6007;

    /**Reloading the data in settings*/
    public static final int FIND_PROVIDER_RESULT_SETTINGS_REFRESH = 6008;

    /**Reloading the data in settings Result*/
    public static final int FIND_PROVIDER_RESULT_SETTINGS_RESULT_RETURNED_CHANGED = 6009;

    /** type of event. */
    private int typeOfEvent;

    /**
     * Null until set. typeOfEvent defaults to 0, which matches none of the codes 6001–6009.
     */
    private ProviderListDTO providerListDto;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public FindProviderResultEvent(final String type) {
        // The type string passed in decides which listeners receive the event. The constant
        // FindProviderResultEvent holds the fully qualified name.
        super(type);
    }

    /**
     * @return the #typeOfEvent
     */
    public final int getTypeOfEvent() {
        // Codes 6002–6004 are also used by NotificationEvent. Events are told apart only by their
        // type string, so check the type before reading this code.
        return typeOfEvent;
    }

    /**
     * @param lclTypeOfEvent the #typeOfEvent to set
     */
    public final void setTypeOfEvent(final int lclTypeOfEvent) {
        this.typeOfEvent = lclTypeOfEvent;
    }

    /**
     * @return the #providerListDto
     */
    public final ProviderListDTO getProviderListDto() {
        return providerListDto;
    }

    /**
     * @param lclProviderListDto the #providerListDto to set
     */
    public final void setProviderListDto(final ProviderListDTO lclProviderListDto) {
        this.providerListDto = lclProviderListDto;
    }
}
