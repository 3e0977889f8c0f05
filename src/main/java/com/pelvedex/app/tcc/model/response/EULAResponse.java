/*
 * Carries the EULA text and the user's acceptance state alongside the BaseResponse fields.
 */
package com.pelvedex.app.tcc.model.response;

public class EULAResponse extends BaseResponse{
	/**
	 * Boxed, so null is possible besides true and false.
	 */
	private Boolean eulaAcceptance;
	private String eulaText;
	
	public Boolean getEulaAcceptance() {
		return eulaAcceptance;
	}

	public void setEulaAcceptance(Boolean eulaAcceptance) {
		this.eulaAcceptance = eulaAcceptance;
	}

	public String getEulaText() {
		return eulaText;
	}

	public void setEulaText(String eulaText) {
		this.eulaText = eulaText;
	}
 
	@Override
	public String toString() {
		// Reports only eulaText, under the label eulaContents; the acceptance flag is left out.
		return "EULAResponse [eulaContents=" + eulaText + "]";
	}	
}
