/*
 * Marker subtype of BaseServiceDTO that adds no fields or behavior.
 */
package com.pelvedex.app.tcc.model.dto;

public class ProviderType extends BaseServiceDTO {

}
