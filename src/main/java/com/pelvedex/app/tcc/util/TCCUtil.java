/*
 * Shared helpers for the app's screens: logging out to the login screen, applying Roboto fonts to
 * action-bar tabs, widgets and spannable text, reading postal addresses from a picked contact, and
 * working out the active profile's age and gender. Callers use the lazily created singleton, and
 * the address helpers are static. The age path reads the global ConfigModel.
 * getAgeGenderofActiveProfile looks up the active profile id among the stored profiles and turns
 * its birth date in milliseconds into a Calendar. getAge then compares that date with today. When
 * there are no profiles or none matches, the method falls back to the plan info in the login
 * response.
 */
package com.pelvedex.app.tcc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AgeGenderDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.dto.UrgentCareFormAddressDTO;
import com.pelvedex.app.tcc.view.controls.TypefaceSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TCCUtil {
	private static TCCUtil instance = null;

	/**
	 * The class lock makes concurrent first callers share one instance; every later call still
	 * takes the lock before returning.
	 */
	public static TCCUtil getInstance() {
		synchronized (TCCUtil.class) {
			if (instance == null) {
				instance = new TCCUtil();
			}
		}
		return instance;
	}

	/*
	 * Method to log out user 
	 */
	public final void goToLoginScreen(Context context) {
		// Clearing ConfigModel drops the session data held there before the login screen opens.
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing login activity in the
		// back stack instead of stacking a new copy on top.
		ConfigModel.setInstance(null);
		Intent i = new Intent(context, SSOLoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	public final void setCustomFontForActionBarTabs(ActionBar actionbar, Context context) {

		// Each tab gets a freshly inflated action_bar_tab_title view that copies the tab's text
		// and icon. The typeface is loaded from assets again on every pass.
		for (int i = 0; i < actionbar.getTabCount(); i++) {
			View customView = LayoutInflater.from(context).inflate(R.layout.action_bar_tab_title, null);
			TextView titleTV = (TextView) customView.findViewById(R.id.action_bar_tab_title);
			titleTV.setTextAppearance(context, R.style.tabTextColor);
			titleTV.setText(actionbar.getTabAt(i).getText());
			if (actionbar.getTabAt(i).getIcon() != null) {
				titleTV.setCompoundDrawablesWithIntrinsicBounds(actionbar.getTabAt(i).getIcon(), null, null, null);
			} else {
				// Tabs without an icon get top padding of 5 divided by the screen density,
				// truncated to int; density 2.0 gives (int) 2.5 = 2 px, and density 1.0 gives 5
				// px.
				final float scale = Resources.getSystem().getDisplayMetrics().density;
				customView.setPadding(0, (int) (5 / scale), 0, 0);
			}
			titleTV.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.roboto_font_regular)));
			actionbar.getTabAt(i).setCustomView(customView);
		}
	}

	/**
	 * Returns an empty list when the contact cursor has no rows or the contact has no postal rows.
	 * Otherwise it returns one DTO per postal row, in cursor order.
	 */
	public static final ArrayList<UrgentCareFormAddressDTO> getAddressFromContact(Uri uri, Context ctx) {
		ArrayList<UrgentCareFormAddressDTO> addressList = new ArrayList<UrgentCareFormAddressDTO>();
		ContentResolver resolver = ctx.getContentResolver();
		Cursor cursor = resolver.query(uri, null, null, null, null);
		if (cursor.moveToFirst()) {
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			// The contact id is bound as a selection argument. The MIMETYPE condition keeps only
			// StructuredPostal rows, because the Data table holds every kind of contact detail.
			Cursor cursorAddress = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
			        ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.REGION,
			        ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY }, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE
			        + " = '" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'", new String[] { contactId }, null);
			if (cursorAddress.moveToFirst()) {
				do {
					UrgentCareFormAddressDTO uCFormAddress = new UrgentCareFormAddressDTO();
					String address = cursorAddress.getString(cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
					// Newlines in the formatted address become commas so it fits one line, e.g.
					// "line1\nline2" becomes "line1,line2".
					address = address.replaceAll("\n", ",");
					uCFormAddress.setAddress(address);
					uCFormAddress.setAddressType(getAddressType(cursorAddress.getInt(cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))));
					addressList.add(uCFormAddress);
				} while (cursorAddress.moveToNext());
			}
			cursorAddress.close();
		}
		cursor.close();
		return addressList;
	}

	/**
	 * Unknown type codes fall to the default and, like TYPE_OTHER, are labelled "Other".
	 */
	public static final String getAddressType(int type) {
		String addressType;
		switch (type) {
			case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
				addressType = "Custom";
				break;
			case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
				addressType = "Home";
				break;
			case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
				addressType = "Work";
				break;
			case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
				addressType = "Other";
				break;
			default:
				addressType = "Other";
				break;
		}
		return addressType;
	}

	public final void setRadioButtonCustomFont(Context ctx, RadioButton radiobutton) {
		// A new Typeface is created from the asset path on every call; the checkbox helper below
		// does the same.
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoRegular.ttf");
		radiobutton.setTypeface(font);
	}

	public final void setcheckboxCustomFont(Context ctx, CheckBox checkbox) {
		Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoRegular.ttf");
		checkbox.setTypeface(font);
	}

	/*
	 * Set custom font for Action bar String
	 */
	public final SpannableString customFontForActionbarTitle(Context ctx, String content) {
		SpannableString spannable = new SpannableString(content);
		// The span covers the whole string, 0 to length. With SPAN_EXCLUSIVE_EXCLUSIVE, text later
		// inserted at either end is not styled.
		spannable.setSpan(new TypefaceSpan(ctx, ctx.getString(R.string.roboto_font_bold)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/*
	 * Set custom font for string dynamically
	 */
	public final SpannableString customFontForSpannableString(Context ctx, String content) {
		SpannableString spannable = new SpannableString(content);
		spannable.setSpan(new TypefaceSpan(ctx, ctx.getString(R.string.roboto_font_regular)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/*
	 * Method to get Age of active profile or account holder.
	 */
	public final AgeGenderDTO getAgeGenderofActiveProfile() {
		AgeGenderDTO ageGenderDto = new AgeGenderDTO();
		// Profile lookup is attempted only when a profile list exists.
		if (ConfigModel.getInstance().getProfiles() != null) {
			Profile activeProfile = getProfile(ConfigModel.getInstance().getActiveProfileId());
			if (activeProfile != null) {
				// The age is the String from getAgeFromMillisecound, which is null if the stored
				// birth date cannot be parsed.
				ageGenderDto.setAge(getAgeFromMillisecound(activeProfile.getDob()));
				ageGenderDto.setMemberGender(activeProfile.getGender());
			} else {
				// If no stored profile matches the active id, the account holder's plan info from
				// the login response is used instead.
				ageGenderDto.setAge(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getAge());
				ageGenderDto.setMemberGender(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getGender());
			}
		} else {
			ageGenderDto.setAge(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getAge());
			ageGenderDto.setMemberGender(ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getGender());
		}
		return ageGenderDto;
	}

	/*
	 * Method to get Profile object from profile id
	 */
	private final Profile getProfile(String profileId) {
		// Linear scan; the first profile whose id matches case-insensitively wins, and null is
		// returned if none does.
		ArrayList<Profile> listProfile = (ArrayList<Profile>) ConfigModel.getInstance().getProfiles();
		Profile profile = null;
		for (int i = 0; i < listProfile.size(); i++) {
			if (listProfile.get(i).getProfileId().equalsIgnoreCase(profileId)) {
				profile = listProfile.get(i);
				break;
			}
		}
		return profile;
	}

	/**
	 * Parsing through Double.valueOf also accepts decimal or exponent forms such as "1.0E12",
	 * truncated to long. Any exception, including a null input, is printed and null is returned.
	 */
	private final String getAgeFromMillisecound(final String milliseconds) {
		String age = null;
		try {
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(Double.valueOf(milliseconds).longValue());
			age = String.valueOf(getAge(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}

	/**
	 * Returns the difference in calendar years, less one if this year's birthday has not yet come.
	 * Months are zero-based as in Calendar. Example: today is month 2, day 10, and the birth date
	 * is month 5, thirty years earlier; 30 - 1 = 29.
	 */
	public final int getAge(final int year, final int month, int day) {
		GregorianCalendar cal = new GregorianCalendar();
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DAY_OF_MONTH);
		// The fields are read back from cal after set, so the lenient calendar normalises
		// out-of-range input first; day 31 of month 3 (April) becomes day 1 of month 4.
		cal.set(year, month, day);
		int age = y - cal.get(Calendar.YEAR);
		if ((m < cal.get(Calendar.MONTH)) || ((m == cal.get(Calendar.MONTH)) && (d < cal.get(Calendar.DAY_OF_MONTH)))) {
			--age;
		}
		return age;
	}
}
