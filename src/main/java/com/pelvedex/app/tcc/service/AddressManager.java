package com.pelvedex.app.tcc.service;

import android.content.Context;
import android.location.Address;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.State;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * This class contains all location and address related calls.
 */
public final class AddressManager {

	/**
	 * Holds only static members; the private constructor prevents instances.
	 */
	private AddressManager() {
		super();
	}

	/**
	 * Compare address from Google's Geocoder and user entered address
	 * 
	 * @param addressFromService
	 *            an address from geocoder
	 * @param addressDTO
	 *            user entered address
	 * @return true if the address from the geocoder is in the US
	 */
	public static boolean compareAddresses(Address addressFromService, AddressInfo addressDTO) {

		// The result is false only when the geocoder's country code is not US. Field mismatches
		// are logged and appended to sb, but they never change the returned value.
		boolean isvalid = true;

		int maxindex = addressFromService.getMaxAddressLineIndex();
		String newStreetAddress = ""; 
		// The street line and the state line are both read only when the highest line index is
		// above 0. A one-line result therefore leaves both texts empty.
		if (maxindex > 0) { 
			newStreetAddress = addressFromService.getAddressLine(0);
		}
		String newcity = addressFromService.getLocality();
		String newcountryCode = addressFromService.getCountryCode();
		String newpostalCode = addressFromService.getPostalCode();

		StringBuilder sb = new StringBuilder();

		// The country code and the user's zip, city, street and state must be non-null, because
		// equalsIgnoreCase is called on each of them.
		if (newcountryCode.equalsIgnoreCase("US")) {

			if (!addressDTO.getZipCode().equalsIgnoreCase(newpostalCode)) {
				sb.append("Zipcode is not correct.");
				TruvenLogger.println("ZIP CODES DO NOT MATCH");
				
			}else{
				TruvenLogger.println("ZIP CODES MATCH");
			}

			if (!addressDTO.getCity().equalsIgnoreCase(newcity)) {
				sb.append(" ");
				sb.append("Zip code does not contain city.");
				TruvenLogger.println("CITY DOES NOT match");
			}else{
				TruvenLogger.println("CITIES MATCH");
			}

			// get street from service
			if (!addressDTO.getStreetAddress().equalsIgnoreCase(newStreetAddress)) {
				sb.append(" ");
				sb.append("Street address is not correct.");
				TruvenLogger.println("street addresses DO NOT match");
			} else{
				TruvenLogger.println("street addresses match");
			}

			String stateabbr = "";
			if (maxindex > 0) {
				// line 1 holds the city, state and zip, e.g. "Santa Fe, NM 87501"
				stateabbr = addressFromService.getAddressLine(1);
			}
			String[] splitarr = StringUtil.removeSpaces(stateabbr).split(",");

			if (splitarr.length > 1) {
				// The first two characters after the first comma are taken as the state. For
				// example, a part "NM87501" gives "NM". A part shorter than two characters throws
				// StringIndexOutOfBoundsException.
				String abbr = splitarr[1].substring(0, 2);
				TruvenLogger.println("TWO letter returned from services:" + abbr);
				TruvenLogger.println("Two letter abbr entered by user:" + addressDTO.getState());
				// compare state to state entered
				if (!addressDTO.getState().equalsIgnoreCase(abbr)) {
					sb.append("State is not correct.");
					TruvenLogger.println("STATES DO NOT match");
				}else{
					TruvenLogger.println("STATES match");
				}
			}
		} else {
			isvalid = false;
		}

		return isvalid;
	}

	/**
	 * This method updates the already cached address info object this is
	 * necessary for screens like Provide Search
	 * 
	 * @param address
	 *            Google Objct
	 */
	public static void updateCachedAddress(Address address) {
		// Writes into the shared cached AddressInfo in place, so every holder of that object sees
		// the new values.
		AddressInfo cachedDTO = ConfigModel.getInstance().getAddressInfo();
		cachedDTO.setCity(address.getLocality());
		// The street stays empty unless the geocoder reports more than one address line.
		cachedDTO.setStreetAddress(address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "");
		// Coordinates are stored as text, for example 38.9 becomes "38.9".
		cachedDTO.setLatitude(Double.toString(address.getLatitude()));
		cachedDTO.setLongitude(Double.toString(address.getLongitude()));
		cachedDTO.setZipCode(address.getPostalCode());
		cachedDTO.setState(address.getAdminArea());
	}

	/**
	 * This method updates the already cached address info object.
	 * 
	 * @param distance
	 * @param gender
	 *            of physician
	 * @param specialty
	 */
	public static void updateAddressDTO(String distance, String gender, String specialty) {
		AddressInfo cachedDTO = ConfigModel.getInstance().getAddressInfo();
		cachedDTO.setRawDistance(distance);
		cachedDTO.setRawGender(gender);
		cachedDTO.setRawSpecialty(specialty);
	}

	/**
	 * Update distance.
	 * 
	 * @param distance
	 */
	public static void updateAddressDTO(String distance) {
		AddressInfo cachedDTO = ConfigModel.getInstance().getAddressInfo();
		cachedDTO.setRawDistance(distance);
	}

	/**
	 * This method updates the already cached address info object's latitude and
	 * longitude.
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public static AddressInfo updateLatitudeLongitude(String latitude, String longitude) {
		AddressInfo cachedDTO = ConfigModel.getInstance().getAddressInfo();
		cachedDTO.setLatitude(latitude);
		cachedDTO.setLongitude(longitude);

		return cachedDTO;
	}

	/**
	 * This method retrieves the states.
	 * 
	 * @param context
	 * @return list of states
	 */
	public static ArrayList<State> getStates(Context context) {
		// Any exception while opening or parsing the resource is printed and null is returned, so
		// callers must handle null.
		ArrayList<State> states = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			/* Create a new ContentHandler and apply it to the XML-Reader */
			StateHandler stateHandler = new StateHandler();
			// The handler must be attached before parse, since it collects the State entries read
			// from the resource.
			xr.setContentHandler(stateHandler);

			// R.raw.states is a RAW file of type xml
			InputStream is = context.getResources().openRawResource(R.raw.states);

			/* Parse the xml-data from the raw resource. */
			try {
				xr.parse(new InputSource(is));
			} finally {
				is.close();
			}

			/* Parsing has finished. */

			/* The StateHandler now provides the parsed data to us. */
			states = stateHandler.getParsedData();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return states;
	}

}
