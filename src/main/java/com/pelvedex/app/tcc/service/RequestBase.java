/*
 * Abstract base for a request that runs on a NetworkEngine thread: a subclass implements
 * runPrivate, and startServiceToMakeServiceCall queues this same object in the shared engine,
 * whose startNext later runs it through the final run. The requester listener and the int method
 * code are held for subclasses through the getters and setters; they are null and 0 until set. The
 * engine frees this request's active slot only when didComplete receives this object.
 */
package com.pelvedex.app.tcc.service;

/**
 * This class supports all remote service calls.
 * 
 */

public abstract class RequestBase implements Runnable {

    public static final int LOOP_INTERVAL = 150;
    public static final String IO_EXCEPTION = "IOException";
    public static final String INTERRUPTED_EXCEPTION = "InterruptedException";
    public static final String TIMEOUT_EXCEPTION = "TimeoutException";

    /**
     * Request identifiers stored as plain ints; this class does not check that a value given to
     * setMethod is one of them.
     */
    public static final int LOGIN = 100;
    public static final int SETTINGS = 101;

    public static final int SETTINGS_PROFILE_EDIT = 660;
    public static final int SETTINGS_PROFILE_DELETE = 550;

    public static final int ADD_FAVORITE = 99000;
    public static final int SETTINGS_NOTIFICATIONS = 555;
    public static final int UPDATE_SETTINGS = 102;
    public static final int UPDATE_EULA_STATUS = 5410;
    public static final int CALL_EULA_STATUS = 5310;
    public static final int CALL_EULA_CONTENT = 5210;

    public static final int RETRIEVE_SERVICE_TYPES = 200;
    public static final int RETRIEVE_SERVICE_TYPE_DETAIL = 201;

    public static final int EDIT_SETTINGS_NOTIFICATIONS = 2010;

    public static final int RETRIEVE_HEALTH_TOPICS = 300;
    public static final int RETRIEVE_HEALTH_TOPIC_DETAILS = 301;

    public static final int GET_REGISTRATION = 20000;

    public static final int PROVIDER_LIST = 400;
    public static final int PRINT_PROVIDER_LIST = 401;

    public static final int A_Z_SERVICE = 500;
    public static final int A_Z_SERVICE_FULL = 501;
    public static final int SERVICE_SEARCH = 600;

    public static final int FILTER_PROVIDER_SEARCH = 700;

    public static final int GENERAL_ESTIMATE_REQUEST = 800;

    public static final int PRINT_ESTIMATE_REQUEST = 801;

    public static final int URGENT_CARE_REQUEST = 900;

    public static final int URGENT_CARE_WHY_USE_REQUEST = 910;

    public static final int ADDRESS_REQUEST = 920;

    public static final int PHYSICIAN_SEARCH_REQUEST = 901;

    public static final int ADD_PROFILE_REQUEST = 18001;
    public static final int FIND_PROVIDER_ADDITIONAL_SERVICES = 450;

    public static final int PROFILES_RESPONSE_SEARCH = 10001;
    public static final int FAVORITE_RESPONSE_SEARCH = 20002;
    public static final int ADD_FAVORITES = 555;
    public static final int FAVORITE_DELETE_RESPONSE = 30003;

    public static final int SECURITY_QUESTION_REQUEST = 902;

    public static final int USER_SECURITY_QUESTION_REQUEST = 903;

    public static final int SECURITY_QUESTION_SAVE_REQUEST = 904;

    public static final int USER_REGISTRATION_REQUEST = 90200;

    public static final int VALIDATE_REGISTRATION = 7010;
    public static final int VALIDATE_USERNAME = 7020;

    public static final int SETTINGS_ADD_NEW_LOCATION = 1024;

    private INetworkReplyListener requester;
    private int method;


    /**
     * Start service to make a service call.
     *
     */
    public void startServiceToMakeServiceCall() {
        // Does not run the request itself: execute only queues it, and the run happens on a new
        // thread, possibly after earlier requests finish.
        NetworkEngine.getInstance().execute(this);
    }


    /**
     * This method is overridden by child classes to set the runnable object.
     */
    public abstract void runPrivate();

    /**
     * Runs the request.
     */
    @Override
    public final void run() {
        // run is final, so every thread started by NetworkEngine goes through runPrivate, and
        // subclasses cannot replace this entry point.
        this.runPrivate();
    }

    public final INetworkReplyListener getRequester() {
        return this.requester;
    }

    public final void setRequester(final INetworkReplyListener requester) {
        // No null check here; a request whose requester was never set keeps a null listener.
        this.requester = requester;
    }

    public final int getMethod() {
        return this.method;
    }

    public final void setMethod(final int method) {
        this.method = method;
    }
  

}
