package com.pelvedex.app.tcc.control;

/**
 * FindProviderEvent .
 *
 */

@SuppressWarnings("serial")
public class FindProviderEvent extends SimpleEvent {


    /** FindProviderEvent */
    public static final String FIND_PROVIDER_EVENT = FindProviderEvent.class.getSimpleName();
    /**
     * Defaults to false. The type string FIND_PROVIDER_EVENT is the simple class name.
     */
    private boolean enable;

    /**
     * @param type This contructor passes the content to the parent.
     */
    public FindProviderEvent(final String type) {
        super(type);
    }

    /**
     * @return the #enable
     */
    public final boolean isEnable() {
        return enable;
    }

    /**
     * @param lclEnable the #enable to set
     */
    public final void setEnable(final boolean lclEnable) {
        this.enable = lclEnable;
    }
}
