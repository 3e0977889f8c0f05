/*
 * Declares one callback, taking no arguments and returning nothing, for implementers to supply.
 */
package com.pelvedex.app.tcc.service.listeners;

public interface UrgentCareWhyuseButtonClickListener {
	public void urgentCareWhyuseButtonClick();
}
