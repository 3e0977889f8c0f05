/*
 * Carries a list of AtoZDTO index entries alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.AtoZDTO;

import java.util.ArrayList;

public class AtoZResponse extends BaseResponse {

	private ArrayList<AtoZDTO> aToZindex;

	public ArrayList<AtoZDTO> getaToZindex() {
		return aToZindex;
	}

	public void setaToZindex(ArrayList<AtoZDTO> aToZindex) {
		this.aToZindex = aToZindex;
	}

	@Override
	public String toString() {
		// Prints only the index list, relying on each AtoZDTO's own toString for the entries.
		return "AtoZResponse [aToZindex=" + aToZindex + "]";
	}

}
