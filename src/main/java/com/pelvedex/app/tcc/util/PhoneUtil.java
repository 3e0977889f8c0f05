/*
 * Static helper that hands contact details to the system contact editor without writing to the
 * contacts provider itself.
 */
package com.pelvedex.app.tcc.util;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.RawContacts;

/**
 * Phone util class
 */
public final class PhoneUtil {

    /**
     * Util private constructor
     */
    private PhoneUtil() {
    }

    /**
     * Opens the contact insert screen prefilled with the given name, home
     * phone number and home address.
     */
    public static void saveContact(Context context,
            CharSequence contactName, CharSequence contactPhoneNumber,
            CharSequence contactAddress) {
        Intent contactSaveIntent = new Intent(Intents.Insert.ACTION);
        // Typing the intent as a raw contact makes the contacts app offer its new-contact form.
        contactSaveIntent.setType(RawContacts.CONTENT_TYPE);
        contactSaveIntent.putExtra(Intents.Insert.NAME, contactName);
        // The phone and postal type extras label the number and address as home entries.
        contactSaveIntent.putExtra(Intents.Insert.PHONE_TYPE,
                Phone.TYPE_HOME);
        contactSaveIntent.putExtra(Intents.Insert.PHONE, contactPhoneNumber);
        contactSaveIntent.putExtra(Intents.Insert.POSTAL_TYPE,
                StructuredPostal.TYPE_HOME);
        contactSaveIntent.putExtra(Intents.Insert.POSTAL, contactAddress);
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity context;
        // ActivityNotFoundException is thrown if no app handles the insert action.
        context.startActivity(contactSaveIntent);
    }

}
