package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.Result;

/**
 * Answer of the physician search and physician detail calls: one page of physicians under the
 * key result.
 */
public class PhysicianSearchResponse extends BaseResponse {

	private Result result;

	/**
	 * @return the page of physicians found
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * @param result the page of physicians to set
	 */
	public void setResult(Result result) {
		this.result = result;
	}
}
