/*
 * Carries the data for a request that adds a favorite. It inherits the payer id and security token
 * from BaseDTO and adds a profile id, a favorite name and type, a view-in-profile value kept as
 * text, a document type id, and one of two nested detail objects. The three static strings are
 * document-type keys that callers can compare against or send. Nothing in this class checks that
 * the chosen type, the id and the nested object agree with each other.
 */
package com.pelvedex.app.tcc.model.dto;

public class AddFavoritesDTO extends BaseDTO {

	private String profileId;
	private String favoriteName;
	private String favoriteType;
	private String viewInProfile;
	private DocumentTypeUrgentCareDTO documentTypeUrgentCareDTO;
	private DocumentTypeProviderDTO documentTypeProviderDto;
	private String documenTypeId;
	/**
	 * Class-level keys with one shared copy, read without an instance, for example
	 * AddFavoritesDTO.DOCUMENT_TYPE_URGENT_CARE.
	 */
	public static String DOCUMENT_TYPE_URGENT_CARE = "document_type_urgent_care";
	public static String DOCUMENT_TYPE_FIND_PROVIDER = "document_type_find_provider";
	public static String DOCUMENT_TYPE_FIND_PHYSICIAN = "document_type_find_physician";
	
	public final String getDocumenTypeId() {
		return documenTypeId;
	}
	public final void setDocumenTypeId(String documenTypeId) {
		this.documenTypeId = documenTypeId;
	}
	public final String getProfileId() {
		return profileId;
	}
	public final void setProfileId(String profileId) {
		this.profileId = profileId;
	}
	/**
	 * These accessors are named getFvoriteType and setFvoriteType. Code that maps bean properties
	 * by accessor name therefore sees a property called fvoriteType, not favoriteType.
	 */
	public final String getFvoriteType() {
		return favoriteType;
	}
	public final void setFvoriteType(String fvoriteType) {
		this.favoriteType = fvoriteType;
	}
	public final String getFavoriteName() {
		return favoriteName;
	}
	public final void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}
	public final String getViewInProfile() {
		return viewInProfile;
	}
	/**
	 * This is the only accessor here not declared final, so a subclass can override it.
	 */
	public void setViewInProfile(String viewInProfile) {
		this.viewInProfile = viewInProfile;
	}
	public final DocumentTypeUrgentCareDTO getDocumentTypeUrgentCareDTO() {
		return documentTypeUrgentCareDTO;
	}
	public final void setDocumentTypeUrgentCareDTO(DocumentTypeUrgentCareDTO documentTypeUrgentCareDTO) {
		this.documentTypeUrgentCareDTO = documentTypeUrgentCareDTO;
	}
	public final DocumentTypeProviderDTO getDocumentTypeProviderDto() {
		return documentTypeProviderDto;
	}
	public final void setDocumentTypeProviderDto(DocumentTypeProviderDTO documentTypeProviderDto) {
		this.documentTypeProviderDto = documentTypeProviderDto;
	}
	
	   @Override
	    public final String toString() {
	        return "AddFavoritesDTO [profileId=" + profileId + ", fvoriteType=" + favoriteType
	                + ", favoriteName=" + favoriteName +  ", viewInProfile=" + viewInProfile
	                + ", documentTypeUrgentCareDTO=" + documentTypeUrgentCareDTO
	                + "]";
	    }
	 
	
}
