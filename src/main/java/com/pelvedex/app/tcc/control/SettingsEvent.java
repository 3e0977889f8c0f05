/*
 * Settings event that pairs its type string with an int code, typeOfEvent, naming which settings
 * action happened, plus the data that action needs: a favourite location and its list position, or
 * a profile being edited. Senders set typeOfEvent to one of the SETTINGS_ constants and fill only
 * the fields they use. The others keep their defaults, 0 or null, so receivers switch on
 * typeOfEvent before reading anything else.
 */
package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;

public class SettingsEvent extends SimpleEvent {

	public static final String	SETTINGS_EVENT						= "com.pelvedex.app.tcc.control.SettingsEvent";

	/**
	 * Action codes for typeOfEvent run from 5001 to 5011, one value each, apart from the 1200 and
	 * 2000 ranges used by the other events in this package.
	 */
	public static final int		SETTINGS_DELETE_LOCATION			= 5001;

	public static final int		SETTINGS_EDIT_PROFILE				= 5002;

	public static final int		SETTINGS_CANCEL_PROFILE				= 5003;

	public static final int		SETTINGS_DONE_PROFILE				= 5004;

	public static final int		SETTINGS_DELETE_PROFILE				= 5005;

	public static final int		SETTINGS_ADD_LOCATION_PROFILE		= 5006;

	public static final int		SETTINGS_EDIT_COMPLETE_PROFILE		= 5007;

	public static final int		SETTINGS_EDIT_LOCATION_PROFILE		= 5008;

	public static final int		SETTINGS_EDIT_LOCATION_CANCEL		= 5009;

	public static final int		SETTINGS_EDIT_LOCATION_DONE			= 5010;

	public static final int		SETTINGS_NOTIFICTION				= 5011;

	/**
	 * Defaults to 0, which cannot be told apart from a real first position when the sender never
	 * set it.
	 */
	private int					favouriteLocationDtoPosition;

	private FavoriteLocationDTO	favoriteLocationDTO;

	private int					typeOfEvent;

	/**
	 * Null unless the sender called setEditProfile.
	 */
	private Profile				editProfile;

	/**
	 * @return the favoriteLocationDTO
	 */
	public final FavoriteLocationDTO getFavoriteLocationDTO() {

		return favoriteLocationDTO;
	}

	/**
	 * @param favoriteLocationDTO
	 *            the favoriteLocationDTO to set
	 */
	public final void setFavoriteLocationDTO(FavoriteLocationDTO favoriteLocationDTO) {

		this.favoriteLocationDTO = favoriteLocationDTO;
	}

	/**
	 * @return the editProfile
	 */
	public final Profile getEditProfile() {

		return editProfile;
	}

	/**
	 * @param editProfile
	 *            the editProfile to set
	 */
	public final void setEditProfile(Profile editProfile) {

		this.editProfile = editProfile;
	}

	/**
	 * @param type
	 */
	public SettingsEvent(String type) {

		super(type);
	}

	/**
	 * @return the typeOfEvent
	 */
	public final int getTypeOfEvent() {

		return typeOfEvent;
	}

	/**
	 * @param typeOfEvent
	 *            the typeOfEvent to set
	 */
	public final void setTypeOfEvent(int typeOfEvent) {

		this.typeOfEvent = typeOfEvent;
	}

	/**
	 * @return the favouriteLocationDtoPosition
	 */
	public final int getFavouriteLocationDtoPosition() {
	
		return favouriteLocationDtoPosition;
	}

	
	/**
	 * @param favouriteLocationDtoPosition the favouriteLocationDtoPosition to set
	 */
	public final void setFavouriteLocationDtoPosition(int favouriteLocationDtoPosition) {
	
		this.favouriteLocationDtoPosition = favouriteLocationDtoPosition;
	}
}
