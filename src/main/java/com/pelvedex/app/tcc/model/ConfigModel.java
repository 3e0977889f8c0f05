/*
 * Holds the app's shared state in one process-wide object, so that screens and services can pass
 * data to each other without handing it along directly. That state covers server settings, the
 * login result, the security token, selected profiles, providers, estimates, locations and
 * favorites. Callers reach the object through getInstance, which creates an empty one the first
 * time it is asked, and then read or overwrite single fields through plain getters and setters. No
 * setter checks, copies or clears anything, so each field holds exactly the last value stored.
 * Until something sets them, fields are null and the two mode flags are false. Stored objects and
 * lists are handed back by reference, so a change one caller makes to them is seen by every other
 * caller of the same instance.
 */
package com.pelvedex.app.tcc.model;

import android.location.Location;

import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.GeocoderAddressDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDetailDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.dto.ProviderDTO;
import com.pelvedex.app.tcc.model.dto.ProviderFilterScenario;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServiceTypeDTO;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;
import com.pelvedex.app.tcc.model.response.FindProviderAdditionalServicesResponse;
import com.pelvedex.app.tcc.model.response.GeneralEstimateResponse;
import com.pelvedex.app.tcc.model.response.LoginResponse;
import com.pelvedex.app.tcc.model.response.NotificationResponse;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;

import java.util.ArrayList;
import java.util.List;

public class ConfigModel
{

	private SettingsResponse settingsResponse;
	private ErrorManager errorManager;
	private String rawUserAgent;
	private String securityToken;
	private String interfaceUrl;
	/**
	 * Both flags start false and change only through their setters. Nothing in this class reads
	 * them, so what they switch on or off is decided by the callers that check them.
	 */
	private boolean devMode = false;
	private boolean testMode = false;
	private LoginResponse loginResponse;
	private GeneralEstimateResponse estimateResponse;
	private ServiceTypeDTO selectedServiceType;
	/**
	 * selectedProfileId, activeProfileId and selectedProfileObject are three independent fields.
	 * Setting one leaves the other two as they were, so callers that need them to agree must set
	 * each of them.
	 */
	private String selectedProfileId;
	private ProviderDTO selectedProvider;
	/**
	 * urgentCareSelectedProvider and findPhysicianSelectedProvider share a type but are separate
	 * slots, and selectedProvider holds a ProviderDTO apart from both. Storing a provider in one
	 * never changes the others.
	 */
	private ProviderSearchResult urgentCareSelectedProvider;

	private FindProviderAdditionalServicesResponse findProviderAdditionalServicesResponse;
	private ArrayList<ServiceDetailDTO> selectedServiceDetails;
	private ArrayList<HealthTopicDetailDTO> selectedHealthTopicDetails;
	private ArrayList<HealthTopicDTO> selectedHealthTopics;
	/**
	 * currentEstimate and findPhysicianGeneralEstimate are two independent GeneralEstimateDTO
	 * slots, and estimateResponse is a third, separate value. Writing any one of them leaves the
	 * rest unchanged.
	 */
	private GeneralEstimateDTO currentEstimate;
	private ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation;

	private ServicesDTO servicesDTO;
	private BaseServiceDTO baseServiceDTO;
	private CostCalcDTO selectedTopic;
	private GeocoderAddressDTO userLocation;

	/**
	 * providers and genders are typed as ArrayList, while specialties and profiles accept any
	 * List. Their setters therefore take different argument types.
	 */
	private ArrayList<ProviderDTO> providers;
	private ArrayList<BaseServiceDTO> genders;
	private List<BaseServiceDTO> specialties;
	private List<Profile> profiles;

	private AddressInfo addressInfo;
	private Location location;
	private String activeProfileId;

	private ProviderSearchDTO providerSearchDto;
	private ProviderListDTO providerListDto;
	private GeneralEstimateDTO findPhysicianGeneralEstimate;

	private ProviderFilterScenario providerFilterScenario;

	private Profile selectedProfileObject;
	private NotificationResponse notificationResponse;
	/**
	 * allFavoriteResponse and favoriteResponse are two separate FavoritesResponse slots with their
	 * own getters and setters. Neither is derived from the other.
	 */
	private FavoritesResponse allFavoriteResponse;
	private FavoritesResponse favoriteResponse;
	private ProviderSearchResult findPhysicianSelectedProvider;


	public SettingsResponse getSettingsResponse() {
		return settingsResponse;
	}

	public void setSettingsResponse(SettingsResponse settingsResponse) {
		this.settingsResponse = settingsResponse;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
	public String getSelectedProfileId() {
		return selectedProfileId;
	}

	public void setSelectedProfileId(String selectedProfileId) {
		this.selectedProfileId = selectedProfileId;
	}

	public NotificationResponse getNotificationResponse() {
		return notificationResponse;
	}

	public void setNotificationResponse(NotificationResponse notificationResponse) {
		this.notificationResponse = notificationResponse;
	}

	public FavoritesResponse getAllFavoriteResponse() {
		return allFavoriteResponse;
	}

	public void setAllFavoriteResponse(FavoritesResponse allFavoriteResponse) {
		this.allFavoriteResponse = allFavoriteResponse;
	}


	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from the result changes
	 * what every later caller sees.
	 */
	public ArrayList<FavoriteLocationDTO> getSelectedProfileFavoriteLocation() {
		return selectedProfileFavoriteLocation;
	}

	public void setSelectedProfileFavoriteLocation(
			ArrayList<FavoriteLocationDTO> selectedProfileFavoriteLocation) {
		// Keeps the caller's list object. If the caller later edits that list, the edits show up
		// here too, and passing null empties the slot.
		this.selectedProfileFavoriteLocation = selectedProfileFavoriteLocation;
	}



	public List<Profile> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

	public FindProviderAdditionalServicesResponse getFindProviderAdditionalServicesResponse() {
		return findProviderAdditionalServicesResponse;
	}

	public void setFindProviderAdditionalServicesResponse(
			FindProviderAdditionalServicesResponse findProviderAdditionalServicesResponse) {
		this.findProviderAdditionalServicesResponse = findProviderAdditionalServicesResponse;
	}

	public Profile getSelectedProfileObject() {
		return selectedProfileObject;
	}

	public void setSelectedProfileObject(Profile selectedProfileObject) {
		this.selectedProfileObject = selectedProfileObject;
	}

	public ServicesDTO getServicesDTO() {
		return servicesDTO;
	}

	public void setServicesDTO(ServicesDTO servicesDTO) {
		this.servicesDTO = servicesDTO;
	}

	public BaseServiceDTO getBaseServiceDTO() {
		return baseServiceDTO;
	}

	public void setBaseServiceDTO(BaseServiceDTO baseServiceDTO) {
		this.baseServiceDTO = baseServiceDTO;
	}

	public boolean isDevMode() {
		return devMode;
	}

	public void setDevMode(boolean devMode) {
		this.devMode = devMode;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	/**
	 * Stored exactly as given, with no trimming or checking. Null clears the token for every
	 * reader of this instance.
	 */
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}



	public ErrorManager getErrorManager() {
		return errorManager;
	}

	public void setErrorManager(ErrorManager errorManager) {
		this.errorManager = errorManager;
	}



	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}


	public GeneralEstimateDTO getCurrentEstimate() {
		return currentEstimate;
	}

	public void setCurrentEstimate(GeneralEstimateDTO currentEstimate) {
		this.currentEstimate = currentEstimate;
	}


	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}


	public ArrayList<ProviderDTO> getProviders() {
		return providers;
	}
	/**
	 * Keeps a reference to the caller's list rather than copying it. For example, a provider
	 * appended to the list after this call is returned by getProviders as well.
	 */
	public void setProviders(ArrayList<ProviderDTO> providers) {
		this.providers = providers;
	}
	public ArrayList<BaseServiceDTO> getGenders() {
		return genders;
	}
	public void setGenders(ArrayList<BaseServiceDTO> genders) {
		this.genders = genders;
	}
	public ServiceTypeDTO getSelectedServiceType() {
		return selectedServiceType;
	}
	public void setSelectedServiceType(ServiceTypeDTO selectedServiceType) {
		this.selectedServiceType = selectedServiceType;
	}
	public ProviderDTO getSelectedProvider() {
		return selectedProvider;
	}
	public void setSelectedProvider(ProviderDTO selectedProvider) {
		this.selectedProvider = selectedProvider;
	}
	public List<BaseServiceDTO> getSpecialties() {
		return specialties;
	}
	public void setSpecialties(List<BaseServiceDTO> specialties) {
		this.specialties = specialties;
	}

	public GeneralEstimateResponse getEstimateResponse() {
		return estimateResponse;
	}


	public void setEstimateResponse(GeneralEstimateResponse estimateResponse) {
		this.estimateResponse = estimateResponse;
	}
	public ArrayList<ServiceDetailDTO> getSelectedServiceDetails() {
		return selectedServiceDetails;
	}
	public ArrayList<HealthTopicDTO> getSelectedHealthTopics() {
		return selectedHealthTopics;
	}

	public void setSelectedHealthTopics(
			ArrayList<HealthTopicDTO> selectedHealthTopics) {
		this.selectedHealthTopics = selectedHealthTopics;
	}

	public ArrayList<HealthTopicDetailDTO> getSelectedHealthTopicDetails() {
		return selectedHealthTopicDetails;
	}

	public void setSelectedHealthTopicDetails(
			ArrayList<HealthTopicDetailDTO> selectedHealthTopicDetails) {
		this.selectedHealthTopicDetails = selectedHealthTopicDetails;
	}

	/**
	 * This setter pairs with getSelectedServiceDetails. The list is shared by reference, just like
	 * the other list-valued fields.
	 */
	public void setSelectedServiceDetails(
			ArrayList<ServiceDetailDTO> selectedServiceDetails) {
		this.selectedServiceDetails = selectedServiceDetails;
	}
	public String getRawUserAgent() {
		return rawUserAgent;
	}
	public void setRawUserAgent(String rawUserAgent) {
		this.rawUserAgent = rawUserAgent;
	}

	public CostCalcDTO getSelectedTopic() {
		return selectedTopic;
	}


	public void setSelectedTopic(CostCalcDTO selectedTopic) {
		this.selectedTopic = selectedTopic;
	}


	/**
	 * The platform Location is held apart from userLocation and addressInfo. Setting one of these
	 * three does not update the others.
	 */
	public Location getLocation() {
		return location;
	}


	public void setLocation(Location location) {
		this.location = location;
	}



	public ProviderSearchDTO getProviderSearchDto() {
		return providerSearchDto;
	}


	public void setProviderSearchDto(ProviderSearchDTO providerSearchDto) {
		this.providerSearchDto = providerSearchDto;
	}


	public ProviderListDTO getProviderListDto() {
		return providerListDto;
	}


	public void setProviderListDto(ProviderListDTO providerListDto) {
		this.providerListDto = providerListDto;
	}


	/**
	 * Stays null until the first getInstance call creates an object, or until setInstance stores
	 * one.
	 */
	private static ConfigModel instance = null;

	/**
	 * Replaces the object that every later getInstance call returns. Fields set on the previous
	 * object are not carried over. Passing null makes the next getInstance build a new, empty
	 * instance. This method does not take the class lock that getInstance uses.
	 */
	public static void setInstance(ConfigModel instance) {
		ConfigModel.instance = instance;
	}

	/**
	 * The check for null and the creation both happen while holding the lock on ConfigModel.class.
	 * If two threads call this at once while instance is null, one creates the object and the
	 * other then sees it as non-null, so both get the same object. Once an instance exists, each
	 * call returns that same object until setInstance replaces it.
	 */
	public static ConfigModel getInstance() {
		synchronized(ConfigModel.class) {
			if(instance == null) {
				instance = new ConfigModel();
			}
		}
		return instance;
	}

	public FavoritesResponse getFavoriteResponse() {
		return favoriteResponse;
	}

	public void setFavoriteResponse(FavoritesResponse favoriteResponse) {
		this.favoriteResponse = favoriteResponse;
	}

	public ProviderSearchResult getUrgentCareSelectedProvider() {
		return urgentCareSelectedProvider;
	}

	public void setUrgentCareSelectedProvider(ProviderSearchResult urgentCareSelectedProvider) {
		this.urgentCareSelectedProvider = urgentCareSelectedProvider;
	}

	/**
	 * userLocation holds a GeocoderAddressDTO, kept separate from the raw Location and from
	 * addressInfo.
	 */
	public GeocoderAddressDTO getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(GeocoderAddressDTO userLocation) {
		this.userLocation = userLocation;
	}

	public String getActiveProfileId() {
		return activeProfileId;
	}

	/**
	 * Overwrites only activeProfileId. The selected profile id and profile object keep their own
	 * values.
	 */
	public void setActiveProfileId(String activeProfileId) {
		this.activeProfileId = activeProfileId;
	}

	public ProviderSearchResult getFindPhysicianSelectedProvider() {
		return findPhysicianSelectedProvider;
	}

	public void setFindPhysicianSelectedProvider(ProviderSearchResult findPhysicianSelectedProvider) {
		this.findPhysicianSelectedProvider = findPhysicianSelectedProvider;
	}

	public ProviderFilterScenario getProviderFilterScenario() {
		return providerFilterScenario;
	}

	/**
	 * Stores the scenario as given. Its value is read back only through getProviderFilterScenario.
	 */
	public void setProviderFilterScenario(ProviderFilterScenario providerFilterScenario) {
		this.providerFilterScenario = providerFilterScenario;
	}

	public GeneralEstimateDTO getFindPhysicianGeneralEstimate() {
		return findPhysicianGeneralEstimate;
	}

	/**
	 * This estimate is held apart from currentEstimate, so storing one here does not replace the
	 * general estimate used elsewhere.
	 */
	public void setFindPhysicianGeneralEstimate(GeneralEstimateDTO findPhysicianGeneralEstimate) {
		this.findPhysicianGeneralEstimate = findPhysicianGeneralEstimate;
	}
}
