/*
 * Collects the shared constants for service calls: int codes that mark the progress, completion
 * and error stage of each kind of request, base API URLs for each environment, single sign-on
 * start URLs, a string key, and a method that returns the geocoding URL. The codes are plain ints
 * compared by value, so only their numbers matter, not the group or name they are declared under.
 * SessionManager reads PRE as the default base URL when the system property tcc.api.url is unset.
 * All members are static, and the private constructor blocks instantiation.
 */
package com.pelvedex.app.tcc.service;

public class ServiceConstants {
    /**
     * Codes come in progress/complete/error sets, one set per kind of request, but the three
     * values have no fixed offsets between them. Profile uses 10002 and 10003 with a complete code
     * of 1004, and favorite-add uses 100022, 10044 and 100033, so no code can be computed from
     * another.
     */
    public static final int PROFILE_RESPONSE_PROGRESS = 10002;
    public static final int PROFILE_RESPONSE_COMPLETE = 1004;
    public static final int ADD_FAVORITE_PROGRESS = 100022;
    public static final int ADD_FAVORITE_COMPLETE = 10044;
    public static final int USER_REGISTRATION_PROGRESS = 90070;
    public static final int USER_REGISTRATION_COMPLETE = 90060;
    public static final int ON_SETTINGS_PROGRESS = 1112;
    public static final int ON_SETTINGS_COMPLETE = 1111;
    public static final int ON_SETTINGS_ERROR = 1113;
    public static final int FAVORITE_RESPONSE_COMPLETE = 2004;

    public static final int GENERAL_ESTIMATE_PROGRESS = 8000;
    public static final int GENERAL_ESTIMATE_COMPLETE = 8002;
    public static final int ON_TEST_HARNESS_COMPLETE = 2222;
    public static final int ON_SEARCH_COMPLETE = 3333;
    public static final int ON_HOME_COMPLETE = 4444;
    public static final int ON_FAVOURITE_COMPLETE = 1114;
    /**
     * This value, 1112, is also ON_SETTINGS_PROGRESS, so a comparison against either constant
     * matches both. The two also cannot appear as case labels in the same switch, since Java
     * rejects duplicate case constants.
     */
    public static final int ON_CUSTOMER_SETTINGS_COMPLETE = 1112;


    /**
     * The geocoder codes 10000 and 10001 sit just below the profile codes 10002 and 10003 and stay
     * distinct from them.
     */
    public static final int GEOCODER = 10000;
    public static final int FORWARD_GEOCODER = 10001;
    public static final int FILTER_PROVIDER_PROGRESS = 7000;
    public static final int FILTER_PROVIDER_COMPLETE = 7002;

    public static final int PROFILE_RESPONSE_ERROR = 10003;
    public static final int ADD_FAVORITE_ERROR = 100033;
    public static final int USER_REGISTRATION_ERROR = 90080;
    public static final int GENERAL_ESTIMATE_ERROR = 8001;
    public static final int FILTER_PROVIDER_ERROR = 7001;
    /**
     * CANCEL and DONE carry no request stage; at 100 and 101 they fall below every other code
     * here.
     */
    public static final int CANCEL = 100;
    public static final int DONE = 101;

    /**
     * The order within a set varies. Login takes 1000 for progress, 1001 for error and 1002 for
     * complete, while the settings sets below put complete first, as in 6600 complete, 6601
     * progress, 6602 error.
     */
    public static final int LOGIN_REQUEST_PROGRESS = 1000;
    public static final int LOGIN_REQUEST_COMPLETE = 1002;
    public static final int LOGIN_REQUEST_ERROR = 1001;

    public static final int SERVICE_TYPES_PROGRESS = 2000;
    public static final int SERVICE_TYPES_COMPLETE = 2003;
    public static final int SERVICE_TYPES_ERROR = 2001;

    /**
     * The progress and error codes here equal those of the registration-field set below (20002 and
     * 20003). The matching complete code is FAVORITE_RESPONSE_COMPLETE, 2004, declared above.
     */
    public static final int FAVORITE_RESPONSE_PROGRESS = 20002;
    public static final int FAVORITE_RESPONSE_ERROR = 20003;

    public static final int FAVORITE_DELETE_RESPONSE_PROGRESS = 2005;
    public static final int FAVORITE_DELETE_RESPONSE_COMPLETE = 2007;
    public static final int FAVORITE_DELETE_RESPONSE_ERROR = 20006;

    /**
     * These progress and error codes equal FAVORITE_RESPONSE_PROGRESS and FAVORITE_RESPONSE_ERROR,
     * so a receiver of 20002 or 20003 cannot tell the two requests apart by code alone. Only the
     * complete code, 20001, is unique to this set.
     */
    public static final int GET_REGISTRATION_FIELD_PROGRESS = 20002;
    public static final int GET_REGISTRATION_FIELD_COMPLETE = 20001;
    public static final int GET_REGISTRATION_FIELD_ERROR = 20003;


    public static final int PROVIDER_SEARCH_PROGRESS = 4000;
    public static final int PROVIDER_SEARCH_COMPLETE = 4002;
    public static final int PROVIDER_SEARCH_ERROR = 4001;

    public static final int FIND_PROVIDER_ADDITIONAL_SERVICES_PROGRESS = 4500;
    public static final int FIND_PROVIDER_ADDITIONAL_SERVICES_COMPLETE = 4502;
    public static final int FIND_PROVIDER_ADDITIONAL_SERVICES_ERROR = 4501;

    public static final int PRINT_PROVIDER_SEARCH_PROGRESS = 4003;
    public static final int PRINT_PROVIDER_SEARCH_COMPLETE = 4005;
    public static final int PRINT_PROVIDER_SEARCH_ERROR = 4004;

    public static final int PRINT_ESTIMATE_PROGRESS = 30001;
    public static final int PRINT_ESTIMATE_COMPLETE = 30003;
    public static final int PRINT_ESTIMATE_ERROR = 30002;


    /**
     * The three EULA sets follow one scheme over the bases 52100, 53100 and 54100: complete ends
     * in 1, progress in 2 and error in 3.
     */
    public static final int GET_EULA_CONTENT_PROGRESS = 52102;
    public static final int GET_EULA_CONTENT_COMPLETE = 52101;
    public static final int GET_EULA_CONTENT_ERROR = 52103;

    public static final int GET_EULA_STATUS_PROGRESS = 53102;
    public static final int GET_EULA_STATUS_COMPLETE = 53101;
    public static final int GET_EULA_STATUS_ERROR = 53103;


    public static final int UPDATE_EULA_CONTENT_PROGRESS = 54102;
    public static final int UPDATE_EULA_CONTENT_COMPLETE = 54101;
    public static final int UPDATE_EULA_CONTENT_ERROR = 54103;

    public static final int HEALTH_TOPICS_PROGRESS = 3000;
    public static final int HEALTH_TOPICS_COMPLETE = 3002;
    public static final int HEALTH_TOPICS_ERROR = 3001;

    public static final int A_Z_SERVICE_PROGRESS = 5000;
    public static final int A_Z_SERVICE_COMPLETE = 5002;
    public static final int A_Z_SERVICE_ERROR = 5001;

    public static final int SERVICE_SEARCH_PROGRESS = 6000;
    public static final int SERVICE_SEARCH_COMPLETE = 6002;
    public static final int SERVICE_SEARCH_ERROR = 6001;

    public static final int SETTINGS_PROFILE_EDIT_PROGRESS = 6601;
    public static final int SETTINGS_PROFILE_EDIT_COMPLETE = 6600;
    public static final int SETTINGS_PROFILE_EDIT_ERROR = 6602;

    public static final int SETTINGS_PROFILE_DELETE_PROGRESS = 5501;
    public static final int SETTINGS_PROFILE_DELETE_COMPLETE = 5500;
    public static final int SETTINGS_PROFILE_DELETE_ERROR = 5502;

    public static final int SETTINGS_NOTIFICATION_PROGRESS = 5551;
    public static final int SETTINGS_NOTIFICATION_COMPLETE = 5550;
    public static final int SETTINGS_NOTIFICATION_ERROR = 5552;

    public static final int SETTINGS_ADD_LOCATION_PROGRESS = 7701;
    public static final int SETTINGS_ADD_LOCATION_COMPLETE = 7700;
    public static final int SETTINGS_ADD_LOCATION_ERROR = 7702;

    public static final int URGENT_CARE_PROGRESS = 9000;
    public static final int URGENT_CARE_COMPLETE = 9002;
    public static final int URGENT_CARE_ERROR = 9001;

    public static final int URGENT_CARE_WHY_USE_PROGRESS = 9100;
    public static final int URGENT_CARE_WHY_USE_COMPLETE = 9102;
    public static final int URGENT_CARE_WHY_USE_ERROR = 9101;

    public static final int SECURITY_QUESTIONS_PROGRESS = 9007;
    public static final int SECURITY_QUESTIONS_COMPLETE = 9006;
    public static final int SECURITY_QUESTIONS_ERROR = 9008;

    public static final int SECURITY_QUESTIONS_SAVE_PROGRESS = 9010;
    public static final int SECURITY_QUESTIONS_SAVE_COMPLETE = 9009;
    public static final int SECURITY_QUESTIONS_SAVE_ERROR = 9011;

    public static final int PHYSICIAN_SEARCH_PROGRESS = 9004;
    public static final int PHYSICIAN_SEARCH_COMPLETE = 9003;
    public static final int PHYSICIAN_SEARCH_ERROR = 9005;

    public static final int NEW_PROFILE_ERROR = 18002;
    public static final int NEW_PROFILE_PROGRESS = 18001;
    public static final int NEW_PROFILE_COMPLETE = 18000;

/**
 * Base API URLs, one per environment, each ending in a slash. DEV and MT_THIDS hold the same
 * address, and PRE holds the same address as PROD; PRE is the default that SessionManager picks.
 */
public static final String DEV_SURESH = "http://172.25.221.139:22852/tcc/librarian/api/";
    public static final String DEV_VIGNESH = "http://172.25.221.13:22852/tcc/librarian/api/";
    public static final String MT_THIDS = "http://172.25.221.80:22852/tcc/librarian/api/";
    public static final String DEV = "http://172.25.221.80:22852/tcc/librarian/api/";
    public static final String INT = "https://int.consumer-portal.example/tcc/librarian/api/";
    public static final String UAT = "https://uat.consumer-portal.example/tcc/librarian/api/";
    public static final String PROD = "https://www.consumer-portal.example/tcc/librarian/api/";
    public static final String PRE = "https://www.consumer-portal.example/tcc/librarian/api/";

    /**
     * The geocoding web service's URL, to which the callers append the query: the setting
     * tcc.geocoder.url, by default Google's.
     */
    public static String getGeocoderUrl() {
        // The property is read on each call rather than cached, so a value set with
        // System.setProperty after class load takes effect on the next call.
        return System.getProperty("tcc.geocoder.url", "https://maps.google.com/maps/api/geocode/json");
    }

    /**
     * Start URLs for single sign-on, one for the UAT stage and one for production, each naming its
     * partner in the PartnerSpId query parameter.
     */
    public static final String UAT_SSO = "https://sso.stage.identity-provider.example/idp/startSSO.ping?PartnerSpId=uat.consumer-portal.example:consumer_portal";
    public static final String PROD_SSO = "https://sso.identity-provider.example/idp/startSSO.ping?PartnerSpId=www.consumer-portal.example:consumer_portal";
    public static final String IS_FROM_LOGIN = "isFromLogin";
    /**
     * Private and empty, so the class is never instantiated; every member is static.
     */
    private ServiceConstants() {

    }

}
