package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.Result;

/**
 * Answer of general-estimate: the estimate result, null when there is none.
 */
public class GeneralEstimateResponse extends BaseResponse {

	private Result result;

	/**
	 * @return the estimate result
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * @param result the estimate result to set
	 */
	public void setResult(Result result) {
		this.result = result;
	}
}
