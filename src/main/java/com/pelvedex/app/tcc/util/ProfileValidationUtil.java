/*
 * Validates profile, location, notification and password input for screens. Each validator returns
 * true only when every check passes; the first failing check shows one modal error dialog with a
 * fixed message and returns false. Patterns are compiled on each call, and matchers are kept in
 * fields of the instance, which getInstance creates lazily and shares.
 */
package com.pelvedex.app.tcc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Profile Validation util class
 */
public class ProfileValidationUtil {

	/**
	 * Exact form "(555)123-4567"; "555-123-4567" or a space after the parenthesis fails.
	 */
	String PHONE_PATTERN 		= "^\\(\\d{3}\\)\\d{3}-\\d{4}$";
	String EMAIL_PATTERN 		= "^[\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4}$";
	/**
	 * Used with matches(), so the whole string needs an uppercase letter, no whitespace and at
	 * least 6 characters: "Abcdef" passes, "abcdef" and "Ab cdef" fail.
	 */
	String PASSWORD_PATTERN 	= "(?=.*[A-Z])(?!.*\\s).{6,}$";
	private Pattern password_pattern;
	private Matcher password_matcher;
	private Pattern  email_pattern;
	private Matcher  email_matcher;
	private Pattern  sms_pattern;
	private Matcher  sms_matcher;
	private static ProfileValidationUtil profileValidationUtil = null;

	/**
	 * First and last names are trimmed before the null check, so both must be non-null. Age must
	 * parse as an int in 1..113: "0" and "114" fail, and non-numeric text throws
	 * NumberFormatException.
	 */
	public final Boolean validateForm(Context context, String sFirstName, String sLastName, String sGender, String sAge ) 
	{
		Boolean validForm = false;

		if(StringUtil.isNullOrEmpty(sFirstName.trim())) {
			showErrorDialog(context, "Please select a valid first name");
		} else if(StringUtil.isNullOrEmpty(sLastName.trim())){
			showErrorDialog(context, "Please select a valid last name");
		} else if(StringUtil.isNullOrEmpty(sGender)) {
			showErrorDialog(context, "Please select a gender");
		} else if(StringUtil.isNullOrEmpty(sAge)) {
			showErrorDialog(context, "Illegal values entered (Age) \u00d0 please correct");
		} else if(!StringUtil.isNullOrEmpty(sAge)) {
			int  iAge = Integer.parseInt(sAge);
			if( iAge <=0 || iAge > 113) {
				showErrorDialog(context, "Illegal values entered (Age) \u00d0 please correct");
			} else {
				validForm = true;
			}
		} else {
			validForm = true;
		}
		return validForm;
	}

	/**
	 * Name, street, city, state and zip must be non-null because trim or equalsIgnoreCase runs on
	 * each. The state placeholder "State" (any case) is rejected, and the zip only needs exactly 5
	 * characters after trimming, so "12a45" passes.
	 */
	public final Boolean validateLocation(Context context, String sName, String sStreetAddress, String sCity, String sState, String sZipCode ) 
	{
		Boolean validLocation = false;

		if(StringUtil.isNullOrEmpty(sName.trim())) {
			showErrorDialog(context, "Please enter a valid location name");
		} else if(StringUtil.isNullOrEmpty(sStreetAddress.trim())) {
			showErrorDialog(context, "Please select a valid street address");
		} else if(StringUtil.isNullOrEmpty(sCity.trim())) {
			showErrorDialog(context, "Please select a valid City");
		} else if(sState.equalsIgnoreCase("State")) {
			showErrorDialog(context, "Please select a valid State");
		} else if(StringUtil.isNullOrEmpty(sZipCode.trim())) {
			showErrorDialog(context, "Please select a valid Zip Code");
		} else if(!StringUtil.isNullOrEmpty(sZipCode.trim())) {
			if( sZipCode.trim().length() != 5 ) {
				showErrorDialog(context, "Please select a valid Zip Code");
			} else {
				validLocation = true;
			}
		} else {
			validLocation = true;
		}

		return validLocation;
	}

	/**
	 * Both fields are required, and email is checked first, so a bad email hides a bad phone until
	 * it is corrected. Input is trimmed before matching.
	 */
	public final Boolean validateNotification(Context context, String sEmail, String sMobile ) 
	{
		Boolean validNotification = false;

		email_pattern = Pattern.compile(EMAIL_PATTERN);
		email_matcher = email_pattern.matcher(sEmail.toString().trim());

		sms_pattern = Pattern.compile(PHONE_PATTERN);
		sms_matcher = sms_pattern.matcher(sMobile.toString().trim());


		if(StringUtil.isNullOrEmpty(sEmail.toString().trim())) {
			showErrorDialog(context, "Please select a valid Email");
		} else if(!StringUtil.isNullOrEmpty(sEmail.toString().trim()) && !email_matcher.matches()) {
			showErrorDialog(context, "Please select a valid Email");
		} else if(StringUtil.isNullOrEmpty(sMobile.toString().trim())) {
			showErrorDialog(context, "Please select a valid cell phone number");
		} else if(!StringUtil.isNullOrEmpty(sMobile.toString().trim()) && !sms_matcher.matches()) {
			showErrorDialog(context, "Please select a valid cell phone number");
		} else {
			validNotification = true;
		}

		return validNotification;
	}

	/**
	 * Trimming happens before matching, so leading or trailing spaces never trigger the
	 * no-whitespace rule.
	 */
	public final Boolean validatePassword(Context context, String sPassword) 
	{
		Boolean validPWD = false;
		password_pattern = Pattern.compile(PASSWORD_PATTERN);
		password_matcher = password_pattern.matcher(sPassword.toString().trim());

		if(StringUtil.isNullOrEmpty(sPassword.toString().trim())) {
			showErrorDialog(context, "Please enter a valid password");
		} else if(!StringUtil.isNullOrEmpty(sPassword.toString().trim()) && !password_matcher.matches()) {
			showErrorDialog(context, "Please enter a valid password");
		}else {
			validPWD = true;
		}
		return validPWD;
	}

	/**
	 * Only enabled channels are checked, email before SMS, and both disabled returns true. Both
	 * strings must still be non-null because the matchers are built first, and null flags would
	 * throw on unboxing.
	 */
	public final Boolean validateRegistrationNotification(Context context, Boolean shouldSendSmsEnabled, Boolean shouldSendEmailEnabled, String sMobile, String sEmail) {
		Boolean validRegnotification = false;

		email_pattern = Pattern.compile(EMAIL_PATTERN);
		email_matcher = email_pattern.matcher(sEmail.toString().trim());

		sms_pattern = Pattern.compile(PHONE_PATTERN);
		sms_matcher = sms_pattern.matcher(sMobile.toString().trim());
		if(shouldSendEmailEnabled) {
			if(StringUtil.isNullOrEmpty(sEmail.toString().trim())) {
				showErrorDialog(context, "Please enter a valid Email Address");
			} else if(!StringUtil.isNullOrEmpty(sEmail.toString().trim()) && !email_matcher.matches()) {
				showErrorDialog(context, "Please enter a valid Email Address");
			} else {
				if(shouldSendSmsEnabled) {
					if(StringUtil.isNullOrEmpty(sMobile.toString().trim())) {
						showErrorDialog(context, "Please enter a valid Cell phone number");
					} else if(!StringUtil.isNullOrEmpty(sMobile.toString().trim()) && !sms_matcher.matches()) {
						showErrorDialog(context, "Please enter a valid Cell phone number");
					} else {
						validRegnotification = true;
					}
				} else {
					validRegnotification = true;
				}
			}
		} else {
			if(shouldSendSmsEnabled) {
				if(StringUtil.isNullOrEmpty(sMobile.toString().trim())) {
					showErrorDialog(context, "Please enter a valid Cell phone number");
				} else if(!StringUtil.isNullOrEmpty(sMobile.toString().trim()) && !sms_matcher.matches()) {
					showErrorDialog(context, "Please enter a valid Cell phone number");
				} else {
					validRegnotification = true;
				}
			}  else {	
				validRegnotification = true;
			}
		}
		return validRegnotification;
	}

	/**
	 * The empty OK listener relies on AlertDialog closing the dialog when a button is clicked; the
	 * dialog has the fixed title "Error".
	 */
	public final void showErrorDialog(Context context, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Error");
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Lazily creates one shared instance on the first call and returns it on every later call.
	 */
	public final static ProfileValidationUtil getInstance(){
        if(profileValidationUtil == null)
        	profileValidationUtil = new ProfileValidationUtil();
        return profileValidationUtil;
    }
}
