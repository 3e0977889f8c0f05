package com.pelvedex.app.tcc.control;

/**
 * Connectivity changed event.
 *
 */
@SuppressWarnings("serial")
public class ConnectivityEvent extends SimpleEvent {
    /**.Event*/
    public static final String CONNECTIVITY_EVENT = "com.pelvedex.app.tcc.control.ConnectivityEvent";
    /**
     * Defaults to false. It is true only when the receiver found the no-connectivity extra set on
     * the broadcast.
     */
    private boolean noConnectivity;



    /**
     * Constructor.
     * @param type This contructor passes the content to the parent.
     */
    public ConnectivityEvent(final String type) {
        super(type);
    }



    /**
     * @return the #noConnectivity
     */
    public final boolean isNoConnectivity() {
        return noConnectivity;
    }



    /**
     * @param lclNoConnectivity the #noConnectivity to set
     */
    public final void setNoConnectivity(final boolean lclNoConnectivity) {
        this.noConnectivity = lclNoConnectivity;
    }
}
