package com.pelvedex.app.tcc.util;

/**
 * This class contains all integer codes used for Handler to process the async task.
 */
public final class IntegerUtil {
	
	// Prevents instantiation.
    private IntegerUtil() { }
	
	/** Constant for URGENT_CARE_LOCATION_NO_PROVIDER. */
	public static final int URGENT_CARE_LOCATION_NO_PROVIDER = 1001;
	
	/** Constant for URGENT_CARE_LOCATION_IN_PROGRESS. */
	public static final int URGENT_CARE_LOCATION_IN_PROGRESS = 1002;

	/** Constant for URGENT_CARE_LOCATION_SUCCESS. */
	public static final int URGENT_CARE_LOCATION_SUCCESS = 1003;

	/** Constant for GEOCODER_SUCCESS. */
	public static final int GEOCODER_SUCCESS = 1101;

	/** Constant for GEOCODER_ERROR. */
	public static final int GEOCODER_ERROR = 1102;
	
	/** Constant for URGENT_CARE_GEOCODER_ERROR_IO_EXCEPTION. */
	public static final int URGENT_CARE_GEOCODER_ERROR_IO_EXCEPTION = 1103;
	
	/** Constant for URGENT_CARE_GEOCODER_ERROR_JSON_EXCEPTION. */
	public static final int URGENT_CARE_GEOCODER_ERROR_JSON_EXCEPTION = 1104;

	/** Constant for URGENT_CARE_GET_ADDRESS_COMPLETE. */
	public static final int URGENT_CARE_GET_ADDRESS_COMPLETE = 1201;

	/** Constant for URGENT_CARE_CURRENT_LOCATION_COMPLETE. */
	public static final int URGENT_CARE_CURRENT_LOCATION_COMPLETE = 1202;

	/** Constant for position of ABOUT_THIS_APP. */
	public static final int ABOUT_THIS_APP_INT = 101;

}
