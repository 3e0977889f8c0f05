/*
 * Declares an empty class with no fields or methods, so its instances carry no data beyond their
 * type.
 */
package com.pelvedex.app.tcc.model.dto;

public class BenefitLevelDeductible {

}
