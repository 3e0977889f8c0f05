package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;

/**
 * FindPhysicianResultEvent.
 *
 */


@SuppressWarnings("serial")
public class FindPhysicianResultEvent extends SimpleEvent {

    /**FindPhysicianResultEvent*/
    public static final String FindPhysicianResultEvent =
            "com.pelvedex.app.tcc.control.FindPhysicianResultEvent";

    /**FIND_PHYSICIAN_RESULT_LIST_ITEM_CLICK*/
    public static final int FIND_PHYSICIAN_RESULT_LIST_ITEM_CLICK = 5001;

    /**FIND_PHYSICIAN_RESULT_IMAGE_SETTINGS_CLICK*/
    public static final int FIND_PHYSICIAN_RESULT_IMAGE_SETTINGS_CLICK = 5002;

    /**FIND_PHYSICIAN_RESULT_LOAD_MORE_DATA*/
    public static final int FIND_PHYSICIAN_RESULT_LOAD_MORE_DATA = 5003;

    /**FIND_PHYSICIAN_RESULT_SHOW_LOAD_MORE*/
    public static final int FIND_PHYSICIAN_RESULT_SHOW_LOAD_MORE = 5004;

    /**FIND_PHYSICIAN_RESULT_LOAD_MORE_SUCCESS*/
    public static final int FIND_PHYSICIAN_RESULT_LOAD_MORE_SUCCESS = 5005;

    /**FIND_PHYSICIAN_RESULT_LOAD_MORE_FAILURE*/
    public static final int FIND_PHYSICIAN_RESULT_LOAD_MORE_FAILURE = 5006;

    /**Reloading the data in settings*/
    public static final int FIND_PHYSICIAN_RESULT_SETTINGS_REFRESH = 5007;

    /**Reloading the data in settings Result*/
    public static final int FIND_PHYSICIAN_RESULT_SETTINGS_RESULT_RETURNED_CHANGED = 5008;

    /** type of event. */
    private int typeOfEvent;

    /**
     * Null until set. typeOfEvent defaults to 0, which matches none of the codes 5001–5008 above.
     */
    private ProviderSearchResult providerSearchResult;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public FindPhysicianResultEvent(final String type) {
        // The type string passed in decides which listeners receive the event. The constant
        // FindPhysicianResultEvent holds the fully qualified name.
        super(type);
    }

    /**
     * @return the #typeOfEvent
     */
    public final int getTypeOfEvent() {
        // Codes 5001–5008 are consecutive. A listener should compare against the named constants
        // rather than the numbers.
        return typeOfEvent;
    }

    /**
     * @param lclTypeOfEvent the #typeOfEvent to set
     */
    public final void setTypeOfEvent(final int lclTypeOfEvent) {
        this.typeOfEvent = lclTypeOfEvent;
    }

    /**
     * @return the #providerSearchResult
     */
    public final ProviderSearchResult getProviderSearchResult() {
        return providerSearchResult;
    }

    /**
     * @param lclProviderSearchResult the #providerSearchResult to set
     */
    public final void setProviderSearchResult(final ProviderSearchResult lclProviderSearchResult) {
        this.providerSearchResult = lclProviderSearchResult;
    }
}
