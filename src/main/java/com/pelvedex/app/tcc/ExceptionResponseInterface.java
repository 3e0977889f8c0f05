package com.pelvedex.app.tcc;

import com.pelvedex.app.tcc.model.response.BaseResponse;

/**
 * Interface for exception and data handling
 * 
 * 
 */
public interface ExceptionResponseInterface {

	/**
	 * Set the response of the server
	 * 
	 * @param response
	 */
	public void setResponse(BaseResponse response);

	/**
	 * Set the exception that occurred
	 * 
	 * @param e
	 */
	public void setException(Exception e);

}
