package com.pelvedex.app.tcc.service;

import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeocodeResponse;
import com.pelvedex.app.tcc.model.response.BaseResponse;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This class is responsible for parsing the JSON response.
 * 
 */
public final class ResponseFactory {

	/**
	 * Holds only static members; the private constructor prevents instances.
	 */
	private ResponseFactory() {
		super();
	}

	/**
	 * Parse the response.
	 * 
	 * @param responseStream
	 *            {@link InputStream}
	 * @param baseResponse
	 *            {@link Class}
	 * @return {@link BaseResponse} object
	 * @throws IOException 
	 */
	public static <T extends BaseResponse> T parseResponseWithoutToken(final InputStream responseStream,
			final Class<T> baseResponse) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		// Fields in the JSON that the target class lacks are ignored instead of failing the parse.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Unlike parseResponse, this never updates the cached security token.
		return mapper.readValue(responseStream, baseResponse);
	}

	/**
	 * Parse the response and cache its security token on success.
	 * 
	 * @param responseStream
	 *            {@link InputStream}
	 * @param baseResponse
	 *            {@link Class}
	 * @return {@link BaseResponse} object
	 * @throws IOException 
	 */
	public static <T extends BaseResponse> T parseResponse(final InputStream responseStream,
			final Class<T> baseResponse) throws IOException  {

		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		T response = mapper.readValue(responseStream, baseResponse);

		// The token is cached only from a successful response that carries one; otherwise the
		// previously cached token stays.
		if (response.isSuccess() && response.getSecurityToken() != null) {
			ConfigModel.getInstance().setSecurityToken(response.getSecurityToken());
		}

		return response;
	}

	/**
	 * Parse a geocoder response
	 * 
	 * @param responseString
	 *            {@link String}
	 * @return {@link GeocodeResponse} object
	 * @throws IOException 
	 */
	public static GeocodeResponse parseGeocoderResponse(final String responseString) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Parses text already held in memory, and no token is ever cached here.
		return mapper.readValue(responseString, GeocodeResponse.class);
	}
}
