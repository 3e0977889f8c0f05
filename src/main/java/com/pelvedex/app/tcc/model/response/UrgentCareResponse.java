package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.Result;

/**
 * Answer of an urgent-care search: one page of centres in result.data.
 */
public class UrgentCareResponse extends BaseResponse {

	private Result result;

	/**
	 * @return the page of centres found
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * @param result the page of centres found
	 */
	public void setResult(Result result) {
		this.result = result;
	}
}
