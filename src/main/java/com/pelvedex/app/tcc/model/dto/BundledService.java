/*
 * Describes one bundled service component: an int index, a description and a code. The index is an
 * int that reads 0 when unset. The other two are Strings that read null when unset.
 */
package com.pelvedex.app.tcc.model.dto;

public class BundledService {

	/**
	 * An int here, while AdditionalServices keeps its index as a String. Moving values between the
	 * two needs parsing or formatting.
	 */
	private int componentIndex;
	private String componentDesc;
	private String componentCode;
	
	public int getComponentIndex() {
		return componentIndex;
	}
	public void setComponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}
	public String getComponentDesc() {
		return componentDesc;
	}
	public void setComponentDesc(String componentDesc) {
		this.componentDesc = componentDesc;
	}
	public String getComponentCode() {
		return componentCode;
	}
	public void setComponentCode(String componentCode) {
		this.componentCode = componentCode;
	}
	
	
}
