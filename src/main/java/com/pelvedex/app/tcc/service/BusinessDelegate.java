/*
 * Static entry points that turn each screen request into a new request runnable: each method
 * passes its int method code, its payload and the INetworkReplyListener unchanged to one runnable
 * constructor and then drops the created object. Every method returns void and keeps no reference,
 * so whatever the request does must start inside that constructor, and its outcome can only reach
 * the caller through the listener's onProgress, onComplete, onMalformedUrl or onError. Several
 * payload types are shared by more than one runnable, so the method chosen, not the DTO, decides
 * which request is made. No argument is checked here, so nulls reach the constructors as given.
 */
package com.pelvedex.app.tcc.service;

import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.model.dto.FavoriteLocationDTO;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.dto.HealthTopicDTO;
import com.pelvedex.app.tcc.model.dto.LoginDTO;
import com.pelvedex.app.tcc.model.dto.NotificationDTO;
import com.pelvedex.app.tcc.model.dto.Profile;
import com.pelvedex.app.tcc.model.dto.ProviderListDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.dto.QuestionDTO;
import com.pelvedex.app.tcc.model.dto.RegistrationDTO;
import com.pelvedex.app.tcc.model.dto.ServiceDetailDTO;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.dto.UrgentCareWhyUseDTO;
import com.pelvedex.app.tcc.model.dto.UserRegistrationDTO;
import com.pelvedex.app.tcc.model.response.ProfilesResponse;
import com.pelvedex.app.tcc.model.response.SettingsResponse;
import com.pelvedex.app.tcc.service.runnable.AddNewLocationRunnable;
import com.pelvedex.app.tcc.service.runnable.AddProfileRunnable;
import com.pelvedex.app.tcc.service.runnable.AddToFavoritesRunnable;
import com.pelvedex.app.tcc.service.runnable.AtoZServiceRunnable;
import com.pelvedex.app.tcc.service.runnable.DeleteProfileRunnable;
import com.pelvedex.app.tcc.service.runnable.EULARunnable;
import com.pelvedex.app.tcc.service.runnable.EditProfileRunnable;
import com.pelvedex.app.tcc.service.runnable.FavoriteDeleteRunnable;
import com.pelvedex.app.tcc.service.runnable.FavoritesRunnable;
import com.pelvedex.app.tcc.service.runnable.FindProviderAdditionalServicesRunnable;
import com.pelvedex.app.tcc.service.runnable.GeneralEstimateRunnable;
import com.pelvedex.app.tcc.service.runnable.HealthTopicRunnable;
import com.pelvedex.app.tcc.service.runnable.LoginRunnable;
import com.pelvedex.app.tcc.service.runnable.NotificationsRunnable;
import com.pelvedex.app.tcc.service.runnable.PhysicianSearchRunnable;
import com.pelvedex.app.tcc.service.runnable.PrintEstimateRunnable;
import com.pelvedex.app.tcc.service.runnable.PrintProviderRunnable;
import com.pelvedex.app.tcc.service.runnable.ProfileResponseRunnable;
import com.pelvedex.app.tcc.service.runnable.ProviderFilterRunnable;
import com.pelvedex.app.tcc.service.runnable.ProviderListRunnable;
import com.pelvedex.app.tcc.service.runnable.RegistrationRunnable;
import com.pelvedex.app.tcc.service.runnable.SecurityQuestionRunnable;
import com.pelvedex.app.tcc.service.runnable.SecurityQuestionSaveRunnable;
import com.pelvedex.app.tcc.service.runnable.ServiceSearchRunnable;
import com.pelvedex.app.tcc.service.runnable.ServiceTypeRunnable;
import com.pelvedex.app.tcc.service.runnable.SettingsRunnable;
import com.pelvedex.app.tcc.service.runnable.UrgentCareRunnable;
import com.pelvedex.app.tcc.service.runnable.UrgentCareWhyUseRunnable;
import com.pelvedex.app.tcc.service.runnable.UserRegistrationRunnable;

import java.util.ArrayList;

/**
 * This class is a facade that masks servicing the request to the underlying
 * Service layer.
 * 
 */
public final class BusinessDelegate {

	/**
	 * Private constructor keeps the class static-only, so no instance is ever created; the super()
	 * call does nothing beyond Object's constructor.
	 */
	private BusinessDelegate() {
		super();
	}

	/**
	 * Overload without an email: the two getSecurityQuestions forms reach different
	 * SecurityQuestionRunnable constructors, chosen only by whether emailId is passed.
	 */
	public static void getSecurityQuestions(final int method, final INetworkReplyListener requester) {
		new SecurityQuestionRunnable(method, requester);
	}

	public static void getSecurityQuestions(final int method, final String emailId,
			final INetworkReplyListener requester) {
		// An empty or null emailId still selects this constructor, because Java picks the overload
		// from the declared argument types at compile time, not from the value.
		new SecurityQuestionRunnable(method, emailId, requester);
	}

	public static void saveSecurityQuestions(final int method, final String securityToken,
			final ArrayList<QuestionDTO> listQuestionDto, final INetworkReplyListener requester) {
		// The security token and question list go to SecurityQuestionSaveRunnable as given; the
		// list's size and contents are not checked here.
		new SecurityQuestionSaveRunnable(method, securityToken, listQuestionDto, requester);
	}

	public static void submitLoginRequest(final int method, final LoginDTO requestDTO,
			final INetworkReplyListener requester) {
		// The login outcome arrives later through the requester, never as a return value of this
		// method.
		new LoginRunnable(method, requestDTO, requester);
	}

	public static void submitSettingsRequest(final int method, final INetworkReplyListener requester) {
		// Reading settings: this overload passes no SettingsResponse, which is the only difference
		// from the update call below that uses the same SettingsRunnable class.
		new SettingsRunnable(method, requester);
	}

	/**
	 * Update settings.
	 * 
	 * @param method
	 * @param settingsResponse
	 * @param requester
	 */
	public static void submitUpdateSettingsRequest(final int method, final SettingsResponse settingsResponse,
			final INetworkReplyListener requester) {
		// Same SettingsRunnable class as the read, but the three-argument constructor carries the
		// edited SettingsResponse.
		new SettingsRunnable(method, settingsResponse, requester);
	}

	public static void getServiceTypes(final int parameter, final String forWhat, INetworkReplyListener requester) {
		// The first argument is named parameter rather than method, but it sits in the same first
		// position as the method code in every other call here; forWhat is passed through as a
		// plain String.
		new ServiceTypeRunnable(parameter, forWhat, requester);
	}

	/**
	 * Health topics.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void getHealthTopics(final int method, final HealthTopicDTO requestDTO,
			final INetworkReplyListener requester) {
		// HealthTopicDTO carries the query; no other method in this class takes that type.
		new HealthTopicRunnable(method, requestDTO, requester);
	}

	public static void validateRegistration(int method, RegistrationDTO registrationDTO,
			INetworkReplyListener requester) {
		// Unlike most methods here, the arguments are not final, which changes nothing since none
		// is reassigned.
		new RegistrationRunnable(method, registrationDTO, requester);
	}

	/**
	 * Provider List.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void providerList(final int method, final ProviderSearchDTO requestDTO,
			final INetworkReplyListener requester) {
		// ProviderSearchDTO is shared with submitProviderFilterSearch and
		// submitPrintProviderRequest; this one picks ProviderListRunnable.
		new ProviderListRunnable(method, requestDTO, requester);
	}

	/**
	 * A - Z search.
	 * 
	 * @param method
	 * @param serviceDetailDTO
	 * @param requester
	 */
	public static void aToZSearch(int method, ServiceDetailDTO serviceDetailDTO, INetworkReplyListener requester) {
		// ServiceDetailDTO is used only by this A to Z request among the delegate's methods.
		new AtoZServiceRunnable(method, serviceDetailDTO, requester);
	}

	/**
	 * Service search.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void submitServiceSearch(final int method, final ServicesDTO requestDTO,
			final INetworkReplyListener requester) {
		// ServicesDTO feeds ServiceSearchRunnable; no other method here takes that type.
		new ServiceSearchRunnable(method, requestDTO, requester);
	}

	/**
	 * Filter Provider Search.
	 * 
	 * @param method
	 * @param providerSearchDTO
	 * @param requester
	 */
	public static void submitProviderFilterSearch(int method, ProviderSearchDTO providerSearchDTO,
			INetworkReplyListener requester) {
		// Same ProviderSearchDTO type as providerList, sent to ProviderFilterRunnable instead.
		new ProviderFilterRunnable(method, providerSearchDTO, requester);
	}

	/**
	 * General estimate request.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void submitGeneralEstimateRequest(final int method, final GeneralEstimateDTO requestDTO,
			final INetworkReplyListener requester) {
		// GeneralEstimateDTO is shared by four calls here (estimate, print estimate, urgent care
		// and physician search); this one uses GeneralEstimateRunnable.
		new GeneralEstimateRunnable(method, requestDTO, requester);
	}

	/**
	 * Print Estimate Request.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void submitPrintEstimateRequest(final int method, final GeneralEstimateDTO requestDTO,
			final INetworkReplyListener requester) {
		// Print path for the same GeneralEstimateDTO; only the runnable class differs from
		// submitGeneralEstimateRequest.
		new PrintEstimateRunnable(method, requestDTO, requester);
	}

	/**
	 * Urgent Care Search.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void submitUrgentCareSearch(int method, GeneralEstimateDTO requestDTO,
			INetworkReplyListener requester) {
		// Urgent care search also reuses GeneralEstimateDTO, sent to UrgentCareRunnable.
		new UrgentCareRunnable(method, requestDTO, requester);
	}

	/**
	 * Physician Search Request.
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void submitPhysicianSearch(int method, GeneralEstimateDTO requestDTO,
			INetworkReplyListener requester) {
		// Physician search is the fourth user of GeneralEstimateDTO, through
		// PhysicianSearchRunnable.
		new PhysicianSearchRunnable(method, requestDTO, requester);
	}

	/**
	 * Urgent care "why use" request.
	 * 
	 * @param method
	 * @param urgentCareWhyuseDTO
	 * @param requester
	 */
	public static void submitUrgentCareWhyUseRequest(int method, UrgentCareWhyUseDTO urgentCareWhyuseDTO, INetworkReplyListener requester) {
		// UrgentCareWhyUseDTO goes only to UrgentCareWhyUseRunnable.
		new UrgentCareWhyUseRunnable(method, urgentCareWhyuseDTO, requester);
	}

	/**
	 * Add Profile.
	 * 
	 * @param method
	 * @param profile
	 * @param requester
	 */
	public static void submitAddProfile(int method, Profile profile, INetworkReplyListener requester) {
		// Profile is also the payload for the favorites, delete and edit calls below; adding uses
		// AddProfileRunnable.
		new AddProfileRunnable(method, profile, requester);
	}

	/**
	 * Additional Services
	 * 
	 * @param method
	 * @param requestDTO
	 * @param requester
	 */
	public static void findProviderAdditionalServicesRequest(int method, ProviderListDTO requestDTO,
			INetworkReplyListener requester) {
		// Takes a ProviderListDTO, a different type from the ProviderSearchDTO used by the
		// provider list call.
		new FindProviderAdditionalServicesRunnable(method, requestDTO, requester);
	}

	public static void submitProfilesResponseSearch(int method, ProfilesResponse profileResponse,
			INetworkReplyListener requester) {
		// A ProfilesResponse object is sent here as the request payload and reaches
		// ProfileResponseRunnable unchanged.
		new ProfileResponseRunnable(method, profileResponse, requester);
	}

	/**
	 * Favorites request for a profile.
	 * 
	 * @param method
	 * @param profile
	 * @param requester
	 */
	public static void submitFavoriteResponse(int method, Profile profile, INetworkReplyListener requester) {
		// Favorites are requested per Profile through FavoritesRunnable, separate from the
		// AddFavoritesDTO path used by submitAddFavorite.
		new FavoritesRunnable(method, profile, requester);
	}

	/**
	 * Favorite delete response.
	 * 
	 * @param method
	 * @param favouriteLocationDto
	 * @param requester
	 */
	public static void submitFavoriteDeleteResponse(int method, FavoriteLocationDTO favouriteLocationDto,
			INetworkReplyListener requester) {
		// FavoriteLocationDTO is shared with submitAddNewLocation; this path uses
		// FavoriteDeleteRunnable.
		new FavoriteDeleteRunnable(method, favouriteLocationDto, requester);
	}

	/**
	 * Delete profile.
	 * 
	 * @param method
	 * @param profile
	 * @param requester
	 */
	public static void submitDeleteProfileResponse(int method, Profile profile, INetworkReplyListener requester) {
		// Delete uses the same Profile type as add and edit; DeleteProfileRunnable is the only
		// difference.
		new DeleteProfileRunnable(method, profile, requester);
	}

	/**
	 * Edit profile.
	 * 
	 * @param method
	 * @param profile
	 * @param requester
	 */
	public static void submitEditProfileResponse(int method, Profile profile, INetworkReplyListener requester) {
		// Edit sends the Profile to EditProfileRunnable.
		new EditProfileRunnable(method, profile, requester);
	}

	public static void submitAddNewLocation(int method, FavoriteLocationDTO flDTO, INetworkReplyListener requester) {
		// Same FavoriteLocationDTO type as the delete call, here sent to AddNewLocationRunnable.
		new AddNewLocationRunnable(method, flDTO, requester);
	}

	public static void submitNotificationsRequest(int method, INetworkReplyListener requester) {
		// Without a DTO this reaches the two-argument NotificationsRunnable constructor; the edit
		// call below uses the same class.
		new NotificationsRunnable(method, requester);
	}

	public static void submitEditNotificationsRequest(final int method, final NotificationDTO editedNotificationDTO,
			final INetworkReplyListener requester) {
		// Passing the edited NotificationDTO selects the three-argument NotificationsRunnable
		// constructor.
		new NotificationsRunnable(method, editedNotificationDTO, requester);
	}

	public static void submitAddFavorite(int method, AddFavoritesDTO addFavoriteDTO, INetworkReplyListener requester) {
		// AddFavoritesDTO goes to AddToFavoritesRunnable.
		new AddToFavoritesRunnable(method, addFavoriteDTO, requester);
	}

	public static void submitUserRegistration(int method, UserRegistrationDTO userRegistrationDTO,
			INetworkReplyListener requester) {
		// UserRegistrationDTO feeds UserRegistrationRunnable, a different class from
		// validateRegistration's RegistrationRunnable.
		new UserRegistrationRunnable(method, userRegistrationDTO, requester);
	}

	public static void submitEULARequest(int method, INetworkReplyListener requester) {
		// The EULA request carries only the method code and the listener, no payload.
		new EULARunnable(method, requester);
	}

	public static void submitPrintProviderRequest(int method, ProviderSearchDTO providerSearchDto,
			INetworkReplyListener requester) {

		// Third user of ProviderSearchDTO, sent to PrintProviderRunnable.
		new PrintProviderRunnable(method, providerSearchDto, requester);

	}

}
