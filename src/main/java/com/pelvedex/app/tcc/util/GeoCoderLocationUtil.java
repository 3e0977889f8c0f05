package com.pelvedex.app.tcc.util;

import com.pelvedex.app.tcc.service.ServiceConstants;
import com.pelvedex.app.tcc.model.dto.AddressComponent;
import com.pelvedex.app.tcc.model.dto.GeocodeResponse;
import com.pelvedex.app.tcc.model.dto.GeocodeResult;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.service.ResponseFactory;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This hold geocoder location utilization class. GeoCoderLocationUtil is
 * responsible to do forward and reverse geocoding. It parses the JSON
 * response into geocoder address DTOs.
 * 
 */
public class GeoCoderLocationUtil {

	/** The instance of geoCoderLocationUtil class. */
	private static GeoCoderLocationUtil instance;

	/**
	 * Gets the single instance of GeoCoderLocationUtil. if instance is null
	 * then create new Singleton instance.
	 * 
	 * @return single instance of GeoCoderLocationUtil.
	 */
	public static GeoCoderLocationUtil getInstance() {

		// The instance is created on the first call, and every later call returns that same
		// object. The class keeps no per-call state.
		if (instance == null) {
			instance = new GeoCoderLocationUtil();
		}

		return instance;
	}

	/**
	 * Gets the user geocoder location. It performs forward and backward
	 * geocoding to get all required information.
	 * 
	 * @param urlPath
	 *            the url path
	 * @return the user geocoder location
	 */
	public final GeocoderAddressDTO getUserGeoCoderLocation(String urlPath) {

		// First pass: take the first forward result that has all five fields and a US country
		// code. Otherwise take the first US result that has coordinates, reverse geocode those
		// coordinates, and apply the same full check to the new results. Anything else returns
		// null.
		try {
			// Call the google API to get Geocoding address information ...
			String response = HttpUtil.callServicesToGetString(urlPath);

			GeocodeResponse geoCodeResponse = ResponseFactory
					.parseGeocoderResponse(response);

			// Results that throw while being read are dropped, so this list can be shorter than
			// the service's results. An empty list gives null from both searches below.
			ArrayList<GeocoderAddressDTO> listGeoCoderAddressDto = getListOfGeocoderAddressDto(geoCodeResponse.getResults());

			GeocoderAddressDTO geoCoderAddressDto = getGeoCoderAddressDtoContainsAllInformation(listGeoCoderAddressDto);

			// check for all addresses and their detail if all information are
			// available we will use this address for further turen.
			if (geoCoderAddressDto != null) {
				// User address include country
				return geoCoderAddressDto;
			} else {

				// This looser match only needs coordinates and a US country. The missing postal
				// code or formatted address is then looked up again through the reverse request.
				geoCoderAddressDto = getGeoCoderAddressDtoWhichIsInUS(listGeoCoderAddressDto);

				if (geoCoderAddressDto != null) {

					// Calling google back geocoding service to do reverse
					// getocoding to get whole formatted address.
					String reverseGeocodingResponse = HttpUtil.callServicesToGetString(ServiceConstants.getGeocoderUrl() + "?sensor=false&latlng="
							+ geoCoderAddressDto.getLatitude()
							+ ","
							+ geoCoderAddressDto.getLongitute());

					GeocodeResponse reverseGeoCodingGeocodeResponse = ResponseFactory
							.parseGeocoderResponse(reverseGeocodingResponse);

					ArrayList<GeocoderAddressDTO> reverseGeoCodinglistGeoCoderAddressDto = getListOfGeocoderAddressDto(reverseGeoCodingGeocodeResponse.getResults());

					// Only a full US result from the reverse lookup is accepted. Otherwise control
					// falls through to the null return.
					geoCoderAddressDto = getGeoCoderAddressDtoContainsAllInformation(reverseGeoCodinglistGeoCoderAddressDto);
					if (geoCoderAddressDto != null) {
						// User address include country
						return geoCoderAddressDto;
					}

				}
			}

		} catch (IOException e) {
			// An IOException from either request is only printed. The caller then gets null, the
			// same as when no address matches.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Gets all possible geocoder address DTO a geo code response data contains.
	 * 
	 * @param geoCodeResult
	 *            the geo code result object.
	 * @return the list of geocoder address DTO
	 */
	private ArrayList<GeocoderAddressDTO> getListOfGeocoderAddressDto(
			ArrayList<GeocodeResult> geoCodeResult) {

		ArrayList<GeocoderAddressDTO> listGeoCoderAddressDto = new ArrayList<GeocoderAddressDTO>();
		// Result order is kept, so "first match" in the searches below means first in the
		// service's own order.
		for (int i = 0; i < geoCodeResult.size(); i++) {

			GeocoderAddressDTO geoCoderAddressDto = getGeoCoderAddressDto(geoCodeResult
					.get(i));
			if (geoCoderAddressDto != null) {
				listGeoCoderAddressDto.add(geoCoderAddressDto);
			}
		}

		return listGeoCoderAddressDto;
	}

	/**
	 * Gets the geocoder address DTO.
	 * 
	 * @param geoCodeResult
	 *            the geo code result
	 * @return the geocoder address DTO
	 */
	private GeocoderAddressDTO getGeoCoderAddressDto(GeocodeResult geoCodeResult) {

		// postalCode and countryCode stay null when no component has that type. Any exception,
		// such as a missing geometry, makes the whole result null rather than partly filled.
		String postalCode = null;
		String countryCode = null;
		GeocoderAddressDTO geoCoderAddressDto = null;
		try {
			// Getting formatted address
			final String formattedAddres = geoCodeResult
					.getFormatted_address();

			// Getting Latitude
			final String latitude = geoCodeResult.getGeometry().getLocation()
					.getLat();

			// Getting Longitude
			final String longitude = geoCodeResult.getGeometry().getLocation()
					.getLng();

			for (int i = 0; i < geoCodeResult.getAddress_components().size(); i++) {
				final AddressComponent addressComponent = geoCodeResult
						.getAddress_components().get(i);

				for (int j = 0; j < addressComponent.getTypes().size(); j++) {

					// get the ZipCode
					if (addressComponent.getTypes().get(j)
							.equalsIgnoreCase("postal_code")) {
						// If several components are typed postal_code, the last one wins.
						postalCode = addressComponent.getLong_name();
					}

					// getting Country Code
					if (addressComponent.getTypes().get(j)
							.equalsIgnoreCase("country")) {
						// The short name is kept because the US checks below compare it against
						// "US", ignoring case.
						countryCode = addressComponent.getShort_name();
					}
				}
			}

			geoCoderAddressDto = new GeocoderAddressDTO(formattedAddres,
					latitude, longitude, postalCode, countryCode);

		} catch (Exception e) {
			e.printStackTrace();
			geoCoderAddressDto = null;
		}

		return geoCoderAddressDto;
	}

	/**
	 * Gets the geocoder address DTO contains all information.
	 * 
	 * @param listGeoCoderAddressDto
	 *            the list geocoder address DTO
	 * @return the geocoder address DTO contains all information
	 */
	private GeocoderAddressDTO getGeoCoderAddressDtoContainsAllInformation(
			ArrayList<GeocoderAddressDTO> listGeoCoderAddressDto) {

		GeocoderAddressDTO geoCoderAddressDto = null;
		for (int i = 0; i < listGeoCoderAddressDto.size(); i++) {

			// A result qualifies only if all five fields are set and the country code equals "US",
			// ignoring case. The loop stops at the first one.
			if (listGeoCoderAddressDto.get(i).getFormattedAddress() != null
					&& listGeoCoderAddressDto.get(i).getLatitude() != null
					&& listGeoCoderAddressDto.get(i).getLongitute() != null
					&& listGeoCoderAddressDto.get(i).getPostalCode() != null
					&& listGeoCoderAddressDto.get(i).getCountryCode() != null
					&& listGeoCoderAddressDto.get(i).getCountryCode()
							.equalsIgnoreCase("US")) {
				geoCoderAddressDto = listGeoCoderAddressDto.get(i);
				break;
			}

		}

		return geoCoderAddressDto;

	}

	/**
	 * Gets the geocoder address DTO which is in US.
	 * 
	 * @param listGeoCoderAddressDto
	 *            the list geocoder address DTO
	 * @return the geocoder address DTO which is in US
	 */
	private GeocoderAddressDTO getGeoCoderAddressDtoWhichIsInUS(
			ArrayList<GeocoderAddressDTO> listGeoCoderAddressDto) {

		GeocoderAddressDTO geoCoderAddressDto = null;
		for (int i = 0; i < listGeoCoderAddressDto.size(); i++) {

			// Postal code and formatted address may be null here. Only coordinates and a US
			// country code are required.
			if (listGeoCoderAddressDto.get(i).getLatitude() != null
					&& listGeoCoderAddressDto.get(i).getLongitute() != null
					&& listGeoCoderAddressDto.get(i).getCountryCode() != null
					&& listGeoCoderAddressDto.get(i).getCountryCode()
							.equalsIgnoreCase("US")) {
				geoCoderAddressDto = listGeoCoderAddressDto.get(i);
				break;
			}

		}

		return geoCoderAddressDto;

	}

}
