/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.pelvedex.app.tcc.model.dto;

public class HighBenefitLevelDeductible {

	
}
