/*
 * Builds the request URLs that the app sends to its backend interface and returns each one as a
 * plain string. Each URL builder writes an endpoint path, then a query of parameters, most of them
 * passed through URLEncoder with UTF-8, and puts the base URL held by the ConfigModel singleton in
 * front; it returns null when that base is not set. Builders that depend on the member's plan read
 * the consumer plan info from the stored login response and pass their partly built query to
 * addInsuranceParameters, which appends deductible and out-of-pocket figures. Favorite and
 * registration requests carry JSON-like bodies that helper builders produce and that are then
 * encoded as one value. Exceptions raised inside the building step are caught and printed, so a
 * caller gets whatever part of the query was built before the failure. Several builders log their
 * result through withoutQuery so that only the part before the query is printed.
 */
package com.pelvedex.app.tcc.service;

import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.AddFavoritesDTO;
import com.pelvedex.app.tcc.model.dto.AddressInfo;
import com.pelvedex.app.tcc.model.dto.ConsumerPlanInfo;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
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
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.util.TruvenLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This factory is used to generate the properly escaped request URL's.
 */
public class RequestFactory {

    public static final String BYPASS = "bypassTokenExpiration";

    /**
     * Private so the class is never instantiated. It holds no instance state, and the URL builders
     * read the shared base URL, security token and login response from the ConfigModel singleton
     * at call time, so each result reflects whatever ConfigModel holds at that moment.
     */
    private RequestFactory() {

    }

    /*
     * Drops the query part of a request URL so that tokens and personal data are not logged.
     */
    private static String withoutQuery(String url) {
        // Builders pass their result here even when it is null, which happens when no interface
        // URL is configured, so null comes back as null and the log call does not fail.
        if (url == null) {
            return null;
        }
        // Only the first question mark counts: for "favorites?securityToken=abc&profileId=7" the
        // method returns "favorites". A string with no question mark comes back unchanged, so
        // everything from the first '?' on, tokens included, stays out of the log.
        int queryStart = url.indexOf('?');
        return queryStart < 0 ? url : url.substring(0, queryStart);
    }

    /*
     * getSecurityQuestion API
      * 
      * *
      */
    public static String createSecurityQuestionsRequest() {
        // Starts as null and is replaced only once a base URL is known; this is how every builder
        // here signals that no request could be formed.
        String securityRequest = null;
        String data = "";
        try {
            // URLEncoder leaves plain letters unchanged, so encoding these fixed segment names has
            // no visible effect. The slash between the segments is appended as a literal because
            // passing it through URLEncoder would turn it into %2F and change the path.
            data += URLEncoder.encode("registration", "UTF-8");
            data += "/";
            data += URLEncoder.encode("securityQuestions", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Both catch blocks only print the stack trace and let the method carry on, so the
            // base URL is still put in front of whatever data holds. Every Java platform must
            // support UTF-8, so in practice the general Exception branch is the one that runs, for
            // example when a null value reaches URLEncoder.encode. The same pattern repeats in
            // every builder below.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is concatenated straight onto the configured base, so the base itself must end
        // where the endpoint path begins. The same rule applies to every builder in the class.
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            securityRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        // A null result means ConfigModel had no interface URL when the method ran.
        return securityRequest;
    }

    /*
     * saveSecurityQuestionDetails API
     * 
     * *
     */
    public static String createSecurityQuestionsSaveRequest(
            ArrayList<QuestionDTO> listQuestionDto, String securityToken) {
        String securityRequest = null;
        String data = "";
        try {
            // The question array is built by hand as a JSON-like string. Keys and values are
            // encoded one by one, while the brackets, braces, quotes, colons and commas are
            // written as literal characters.
            data += URLEncoder.encode("security-questions", "UTF-8");
            data += "?";
            data += URLEncoder.encode("questions", "UTF-8");
            data += "=";
            data += "[";

            // For two questions the loop yields [{"question":"...","answer":"..."},{...}]. A comma
            // is added only while i + 1 is still below the size, so no comma follows the last
            // element, and an empty list produces just [].
            for (int i = 0; i < listQuestionDto.size(); i++) {
                QuestionDTO questionDto = listQuestionDto.get(i);
                // Question and answer text go through URLEncoder, so spaces become '+' and
                // punctuation is percent-escaped; for example "Favorite color?" becomes
                // "Favorite+color%3F". A null question or answer throws inside encode, and the
                // query is then cut off at that point.
                data += "{\"" + URLEncoder.encode("question", "UTF-8") + "\":\"" + URLEncoder.encode(questionDto.getSecurityQuestion(), "UTF-8") + "\",\"" + URLEncoder.encode("answer", "UTF-8") + "\":\"" + URLEncoder.encode(questionDto.getSecurityAnswer(), "UTF-8") + "\"}";
                if ((i + 1) < listQuestionDto.size()) {
                    data += ",";
                }
            }

            data += "]";
            if (ConfigModel.getInstance().getSecurityToken() != null) {
                data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(securityToken, "UTF-8");
            }
            // The cpnm parameter always comes last, after the question array and the optional
            // token, and has a fixed value.
            data += "&" + URLEncoder.encode("cpnm", "UTF-8") + "=" + URLEncoder.encode("ttcc", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            securityRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        return securityRequest;
    }

    /*
     * ValidateRegistration
     * 
     * *
     */
    @SuppressWarnings("deprecation")
    public static String validateRegistation(RegistrationDTO registrationDTO) {
        String validationRequest = null;
        String data = "";

        try {
            data += URLEncoder.encode("registration", "UTF-8");
            data += "?";

            // With a null DTO no inputs are added and the URL ends in "registration?" with an
            // empty query.
            if (registrationDTO != null) {
                data += URLEncoder.encode("registrationInputs", "UTF-8");
                data += "=";

                // Unlike the hand-built arrays elsewhere, this one is built with org.json. It
                // holds three objects, each with elementName and elementValue, added in the fixed
                // order last4ssn, sso_id, dob_mmdd. The array's toString text is then URL-encoded
                // as one parameter value, so its brackets, braces and quotes are percent-escaped
                // too.
                JSONArray array = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("elementName", "last4ssn");
                jsonObject.put("elementValue", registrationDTO.getLast4SSN());
                array.put(jsonObject);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("elementName", "sso_id");
                jsonObject1.put("elementValue", registrationDTO.getSsoId());
                array.put(jsonObject1);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("elementName", "dob_mmdd");
                jsonObject2.put("elementValue", registrationDTO.getDob());
                array.put(jsonObject2);
                // The base URL is inspected here to choose the cpnm value: if it contains either
                // of the two portal host names, cpnm is ge, otherwise ttcc; the encoded array is
                // the same in both branches. Because getInterfaceUrl is called here before the
                // null check below, a missing base throws inside the try, is caught, and the
                // method still returns null.
                if (ConfigModel.getInstance().getInterfaceUrl().contains("uat.consumer-portal.example") || ConfigModel.getInstance().getInterfaceUrl().contains("www.consumer-portal.example")) {
                    data += URLEncoder.encode(array.toString(), "UTF-8");
                    data += "&cpnm=ge";
                } else {
                    data += URLEncoder.encode(array.toString(), "UTF-8");
                    data += "&cpnm=ttcc";
                }

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            validationRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        return validationRequest;
    }

    /**
     * Shares the registration path with validateRegistation but sends only the DTO's SSO id, as
     * requestedUsername.
     */
    public static String validateUserName(RegistrationDTO registrationDTO) {
        String validationRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("registration", "UTF-8");
            data += "?";
            // A null DTO leaves the query empty. Otherwise the SSO id is encoded, so "user one"
            // becomes "user+one".
            if (registrationDTO != null) {
                data += URLEncoder.encode("requestedUsername", "UTF-8");
                data += "=";
                data += URLEncoder.encode(registrationDTO.getSsoId(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            validationRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return validationRequest;
    }

    /*
     * GetSecurityQuestions API
     * 
     * *
     */
    public static String createSecurityQuestionsRequest(String username) {
        String securityRequest = null;
        String data = "";
        try {
            // Unlike the no-argument overload, which builds registration/securityQuestions with no
            // query, this one builds user/userSecurityQuestions and names the user in
            // requestedUsername. A null username throws inside encode, so the URL then ends at
            // requestedUsername=.
            data += URLEncoder.encode("user", "UTF-8");
            data += "/";
            data += URLEncoder.encode("userSecurityQuestions", "UTF-8");
            data += "?";
            data += URLEncoder.encode("requestedUsername", "UTF-8");
            data += "=";
            data += URLEncoder.encode(username, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            securityRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return securityRequest;
    }

    /*
     * LoginAPI
     * 
     * *
     */
    public static String createLoginRequest(LoginDTO loginDTO) {
        String loginRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("login", "UTF-8") + "?";
            // The username is the first parameter and has no leading '&', while the password and
            // the token each bring their own. With only a username the query is
            // "login?username=...", and a null username leaves the query beginning with
            // "&password=".
            if (loginDTO.getUserName() != null) {
                data += URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(loginDTO.getUserName(), "UTF-8");
            }
            if (loginDTO.getPassword() != null) {
                data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(loginDTO.getPassword(), "UTF-8");
            }
            // The session token from the DTO is sent under the name securityToken, the same name
            // the other builders use for the token.
            if (loginDTO.getSessionToken() != null) {
                data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(loginDTO.getSessionToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            loginRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return loginRequest;
    }

    /*
     * UpdateSettingsAPI
     * 
     * *
     */
    public static String updateSettingsRequest(SettingsResponse settingsResponse) {
        String settingsRequest = null;
        String data = "";
        // The token comes from ConfigModel rather than from the settings object, so the current
        // session token is used.
        String securityToken = ConfigModel.getInstance().getSecurityToken();
        try {
            // The path and its slash are written literally. Each setting that follows starts with
            // '&', so when there is no token the query begins with '&'.
            data += "settings/updateSettings?";
            if (securityToken != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(securityToken, "UTF-8");
            }

            // Setting values are appended by string concatenation without URLEncoder, so each
            // appears in the URL in its toString form; only the parameter names pass through the
            // encoder.
            if (settingsResponse.getLocationServices() != null) {
                data += "&" + URLEncoder.encode("locationServices", "UTF-8") + "=" + settingsResponse.getLocationServices();
            }
            if (settingsResponse.getRadius() != null) {
                data += "&" + URLEncoder.encode("radius", "UTF-8") + "=" + settingsResponse.getRadius();
            }
            if (settingsResponse.getSortBy() != null) {
                data += "&" + URLEncoder.encode("sortBy", "UTF-8") + "=" + settingsResponse.getSortBy();
            }
            if (settingsResponse.getResultsReturned() != null) {
                data += "&" + URLEncoder.encode("resultsReturned", "UTF-8") + "=" + settingsResponse.getResultsReturned();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            settingsRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return settingsRequest;
    }

    /*
     * SettingsAPI
     * 
     * *
     */
    public static String createSettingsRequest(String securityToken) {
        String settingsRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("settings", "UTF-8") + "?";
            // Here the token comes from the argument, not from ConfigModel. A null argument yields
            // "settings?" with an empty query.
            if (securityToken != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(securityToken, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            settingsRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return settingsRequest;
    }

    /*
     * ServiceTypesAPI
     * 
     * *
     */

    public static String createServiceTypesRequest(String topicId) {
        String serviceTypeRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("service-types/treatmentServiceDetails", "UTF-8") + "?";

            String securityToken = ConfigModel.getInstance().getSecurityToken();
            // The payer id is read through the login response and its plan info. If either is
            // missing, the chained calls throw, the catch prints the exception, and the URL ends
            // right after the path.
            String payerId = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId();
            if (payerId != null) {
                // payerId and securityToken each carry a trailing '&' so the next parameter can
                // follow, which means the query ends with '&' when topicId is null. Example: payer
                // P1, token T and topic 42 give "payerId=P1&securityToken=T&topicId=42".
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(payerId, "UTF-8") + "&";
            }
            if (securityToken != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(securityToken, "UTF-8") + "&";
            }
            if (topicId != null) {
                data += URLEncoder.encode("topicId", "UTF-8") + "=" + URLEncoder.encode(topicId, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            serviceTypeRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        return serviceTypeRequest;
    }

    /*
     * Health Topic APi
     * 
     * *
     */
    public static String createHealthTopicsRequest(HealthTopicDTO healthDTO) {
        String healthTopicRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("health-topics", "UTF-8") + "?";
            // payerId ends with '&' so the token can follow directly. Without a token the query
            // ends in '&'.
            if (healthDTO.getPayerId() != null) {
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(healthDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            if (healthDTO.getSecurityToken() != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(healthDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            healthTopicRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return healthTopicRequest;
    }

    /*
     * Health Topic Detail API
     * 
     * *
     */

    public static String createHealthTopicDetailRequest(HealthTopicDTO healthDTO) {
        String healthTopicDetailRequest = null;
        String data = "";

        try {
            data += URLEncoder.encode("health-topic-details", "UTF-8") + "?";
            // Every parameter here, the last one included, adds a trailing '&', so a full query
            // reads payerId=...&topicId=...&securityToken=...& with a separator at the end.
            if (healthDTO.getPayerId() != null) {
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(healthDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            if (healthDTO.getTopicId() != null) {
                data += URLEncoder.encode("topicId", "UTF-8") + "=" + URLEncoder.encode(healthDTO.getTopicId(), "UTF-8");
                data += "&";
            }
            if (healthDTO.getSecurityToken() != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(healthDTO.getSecurityToken(), "UTF-8");
                data += "&";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            healthTopicDetailRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return healthTopicDetailRequest;
    }

    /*
     * ProviderListAPI
     * 
     * *
     */

    public static String createProviderListRequest(ProviderSearchDTO searchDTO) {
        
        // Read before the try block, so an exception from a missing login response or plan info
        // reaches the caller instead of being printed. The plan info is used later, only by
        // addInsuranceParameters.
        ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
        String providerSearchRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("provider", "UTF-8");
            // The endpoint is chosen by precedence. Print wins whenever it is set, even if the
            // search flag is also true; search comes next; otherwise the detail endpoint is used.
            if (searchDTO.isPrintProvider()) {
                data += "/" + URLEncoder.encode("print", "UTF-8");
            } else if (searchDTO.isProviderSearch()) {
                data += "/" + URLEncoder.encode("search", "UTF-8");
            } else {
                data += "/" + URLEncoder.encode("detail", "UTF-8");
            }

            data += "?";
            // The address value is an object written in braces, with unquoted keys and encoded
            // values joined by colons and commas, for example
            // {latitude:40.7,longitude:-74.0,zipCode:10001}. URLEncoder leaves digits, dots and
            // the minus sign as they are.
            data += URLEncoder.encode("address", "UTF-8") + "={";
            if (searchDTO.getAddress() != null) {
                data += URLEncoder.encode("latitude", "UTF-8") + ":" + URLEncoder.encode(searchDTO.getAddress().getLatitude(), "UTF-8") + ",";
                data += URLEncoder.encode("longitude", "UTF-8") + ":" + URLEncoder.encode(searchDTO.getAddress().getLongitude(), "UTF-8") + ",";
                data += URLEncoder.encode("zipCode", "UTF-8") + ":" + URLEncoder.encode(searchDTO.getAddress().getZipCode(), "UTF-8") + "}";
            }

            if (searchDTO.getGender() != null) {
                data += "&" + URLEncoder.encode("gender", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getGender(), "UTF-8");
            }

            // Always sent, as the literal boolean text true or false, without encoding.
            data += "&" + URLEncoder.encode("quality", "UTF-8") + "=" + searchDTO.isQualityDistinctions();

            if (searchDTO.getMemberGender() != null) {
                data += "&" + URLEncoder.encode("memberGender", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getMemberGender(), "UTF-8");
            }

            if (searchDTO.getAge() != null) {
                data += "&" + URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getAge(), "UTF-8");
            }

            if (searchDTO.getProviderName() != null) {
                data += "&" + URLEncoder.encode("providerName", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getProviderName(), "UTF-8");
            }

            if (searchDTO.getProviderType() != null) {
                data += "&" + URLEncoder.encode("providerType", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getProviderType(), "UTF-8");
            }
            if (searchDTO.getProviderCategory() != null) {
                data += "&" + URLEncoder.encode("providerCategory", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getProviderCategory(), "UTF-8");
            }
            if (searchDTO.getServiceCode() != null) {
                data += "&" + URLEncoder.encode("serviceCode", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getServiceCode(), "UTF-8");
            }

            if (searchDTO.getProviderFilterScenario() != null) {
                data += "&" + URLEncoder.encode("providerFilterScenario", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getProviderFilterScenario(), "UTF-8");
            }
            if (searchDTO.getSpecialtyCategory() != null) {
                data += "&" + URLEncoder.encode("specialtyCategory", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSpecialtyCategory(), "UTF-8");
            }
            if (searchDTO.getSpecialty() != null) {
                data += "&" + URLEncoder.encode("specialty", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSpecialty(), "UTF-8");
            }
            // Distance is an int and is always sent, converted with Integer.toString, so 25 is
            // written as distance=25. Unlike the optional fields it has no null check.
            data += "&" + URLEncoder.encode("distance", "UTF-8") + "=" + URLEncoder.encode(Integer.toString(searchDTO.getDistance()), "UTF-8");
            if (searchDTO.getPayerId() != null) {
                data += "&" + URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getPayerId(), "UTF-8");
            }
            if (searchDTO.getProviderId() != null) {
                data += "&" + URLEncoder.encode("providerId", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getProviderId(), "UTF-8");
            }
            if (searchDTO.getSeqNo() != null) {
                data += "&" + URLEncoder.encode("seqNo", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSeqNo(), "UTF-8");
            }
            // Ends the query with a separator because addInsuranceParameters appends name=value
            // pairs with no leading '&', each followed by its own '&'. That also leaves the query
            // ready for additionalServiceCodes and the token.
            data += "&";
	        data = addInsuranceParameters(consumerPlanInfo, data);
	        // The additional service codes are encoded and wrapped in literal brackets, so "A,B"
	        // becomes [A%2CB]. The parameter is skipped when StringUtil.isNullOrEmpty reports the
	        // codes as null or empty.
	        if (!StringUtil.isNullOrEmpty(searchDTO.getAdditionalServicesCodes())) {
	            data += "additionalServiceCodes=";
	            data += "[";
	            data += URLEncoder.encode(searchDTO.getAdditionalServicesCodes(), "UTF-8");
	            data += "]";
	            data += "&";
	        }

            // The token is the last parameter and adds no trailing '&'. When it is null, the query
            // ends with the '&' left by the previous step.
            if (searchDTO.getSecurityToken() != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            providerSearchRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return providerSearchRequest;
    }


	/**
	 * Appends up to four cost-sharing values for each of nine benefit groups (LAB, PREV, RAD, IPH,
	 * OV, SPEC, OPH, IMM, OTHER), in that fixed order, as name=value& pairs. A value is sent only
	 * when its group is present, the value is not null, and its trimmed text is not exactly "0": "
	 * 0 " is skipped, while "0.00" or "10" are sent. Each name joins the group prefix with coPay,
	 * coPayOON, coIns or coInsOON. A null plan info makes the first check throw.
	 */
	private static String addBenefitInfoParameters(ConsumerPlanInfo consumerPlanInfo, String data)
			throws UnsupportedEncodingException {
		if (consumerPlanInfo.getBenefitInfoLAB() != null
				&& consumerPlanInfo.getBenefitInfoLAB().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoLAB().getCoPayment().trim().equals("0")) {
			data += "LABcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoLAB().getCoPayment(), "UTF-8");
			data += "&";
		}
		// The out-of-network variants use the same three checks and carry the OON suffix on the
		// parameter name.
		if (consumerPlanInfo.getBenefitInfoLAB() != null
				&& consumerPlanInfo.getBenefitInfoLAB().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoLAB().getCoPaymentOON().trim().equals("0")) {
			data += "LABcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoLAB().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		// Coinsurance rates are also compared as text, so a rate written as "0.0" passes the check
		// and is sent.
		if (consumerPlanInfo.getBenefitInfoLAB() != null
				&& consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRate().trim().equals("0")) {
			data += "LABcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoLAB() != null
				&& consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRateOON().trim().equals("0")) {
			data += "LABcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoLAB().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoPREV() != null
				&& consumerPlanInfo.getBenefitInfoPREV().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoPREV().getCoPayment().trim().equals("0")) {
			data += "PREVcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoPREV().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoPREV() != null
				&& consumerPlanInfo.getBenefitInfoPREV().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoPREV().getCoPaymentOON().trim().equals("0")) {
			data += "PREVcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoPREV().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoPREV() != null
				&& consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRate().trim().equals("0")) {
			data += "PREVcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoPREV() != null
				&& consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRateOON().trim().equals("0")) {
			data += "PREVcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoPREV().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoRAD() != null
				&& consumerPlanInfo.getBenefitInfoRAD().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoRAD().getCoPayment().trim().equals("0")) {
			data += "RADcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoRAD().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoRAD() != null
				&& consumerPlanInfo.getBenefitInfoRAD().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoRAD().getCoPaymentOON().trim().equals("0")) {
			data += "RADcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoRAD().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoRAD() != null
				&& consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRate().trim().equals("0")) {
			data += "RADcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoRAD() != null
				&& consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRateOON().trim().equals("0")) {
			data += "RADcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoRAD().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIPH() != null
				&& consumerPlanInfo.getBenefitInfoIPH().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoIPH().getCoPayment().trim().equals("0")) {
			data += "IPHcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIPH().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIPH() != null
				&& consumerPlanInfo.getBenefitInfoIPH().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoIPH().getCoPaymentOON().trim().equals("0")) {
			data += "IPHcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIPH().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIPH() != null
				&& consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRate().trim().equals("0")) {
			data += "IPHcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIPH() != null
				&& consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRateOON().trim().equals("0")) {
			data += "IPHcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIPH().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOV() != null
				&& consumerPlanInfo.getBenefitInfoOV().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoOV().getCoPayment().trim().equals("0")) {
			data += "OVcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOV().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOV() != null
				&& consumerPlanInfo.getBenefitInfoOV().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoOV().getCoPaymentOON().trim().equals("0")) {
			data += "OVcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOV().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOV() != null
				&& consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRate().trim().equals("0")) {
			data += "OVcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOV() != null
				&& consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRateOON().trim().equals("0")) {
			data += "OVcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOV().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoSPEC() != null
				&& consumerPlanInfo.getBenefitInfoSPEC().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoSPEC().getCoPayment().trim().equals("0")) {
			data += "SPECcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoSPEC().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoSPEC() != null
				&& consumerPlanInfo.getBenefitInfoSPEC().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoSPEC().getCoPaymentOON().trim().equals("0")) {
			data += "SPECcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoSPEC().getCoPaymentOON(),
							"UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoSPEC() != null
				&& consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRate().trim().equals("0")) {
			data += "SPECcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRate(),
							"UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoSPEC() != null
				&& consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRateOON().trim().equals("0")) {
			data += "SPECcoInsOON="
					+ URLEncoder.encode(
							consumerPlanInfo.getBenefitInfoSPEC().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOPH() != null
				&& consumerPlanInfo.getBenefitInfoOPH().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoOPH().getCoPayment().trim().equals("0")) {
			data += "OPHcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOPH().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOPH() != null
				&& consumerPlanInfo.getBenefitInfoOPH().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoOPH().getCoPaymentOON().trim().equals("0")) {
			data += "OPHcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOPH().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOPH() != null
				&& consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRate().trim().equals("0")) {
			data += "OPHcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOPH() != null
				&& consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRateOON().trim().equals("0")) {
			data += "OPHcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOPH().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIMM() != null
				&& consumerPlanInfo.getBenefitInfoIMM().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoIMM().getCoPayment().trim().equals("0")) {
			data += "IMMcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIMM().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIMM() != null
				&& consumerPlanInfo.getBenefitInfoIMM().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoIMM().getCoPaymentOON().trim().equals("0")) {
			data += "IMMcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIMM().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIMM() != null
				&& consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRate().trim().equals("0")) {
			data += "IMMcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoIMM() != null
				&& consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRateOON().trim().equals("0")) {
			data += "IMMcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoIMM().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		// The OTHER group is written under the prefix PLAN, so its parameters are PLANcoPay,
		// PLANcoPayOON, PLANcoIns and PLANcoInsOON.
		if (consumerPlanInfo.getBenefitInfoOTHER() != null
				&& consumerPlanInfo.getBenefitInfoOTHER().getCoPayment() != null
				&& !consumerPlanInfo.getBenefitInfoOTHER().getCoPayment().trim().equals("0")) {
			data += "PLANcoPay="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOTHER().getCoPayment(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOTHER() != null
				&& consumerPlanInfo.getBenefitInfoOTHER().getCoPaymentOON() != null
				&& !consumerPlanInfo.getBenefitInfoOTHER().getCoPaymentOON().trim().equals("0")) {
			data += "PLANcoPayOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOTHER().getCoPaymentOON(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOTHER() != null
				&& consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRate() != null
				&& !consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRate().trim().equals("0")) {
			data += "PLANcoIns="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRate(), "UTF-8");
			data += "&";
		}
		if (consumerPlanInfo.getBenefitInfoOTHER() != null
				&& consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRateOON() != null
				&& !consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRateOON().trim().equals("0")) {
			data += "PLANcoInsOON="
					+ URLEncoder.encode(consumerPlanInfo.getBenefitInfoOTHER().getCoInsuranceRateOON(), "UTF-8");
			data += "&";
		}
		return data;
	}

    /*
     * A_TO_Z_SEARCH
     * 
     * *
     */

    public static String createAtoZSearch(ServiceDetailDTO serviceDTO) {
        String aTozRequest = null;
        String data = "";
        try {
            if (serviceDTO.isFullSearch()) {
                data += "a-to-z-index/full?";
            } else {
                data += URLEncoder.encode("a-to-z-index/full", "UTF-8") + "?";
            }
            // payerId is written without a leading '&' and the token with one, so a null payer id
            // leaves the query starting with "&securityToken=".
            if (serviceDTO.getPayerId() != null) {
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(serviceDTO.getPayerId(), "UTF-8");
            }
            if (serviceDTO.getSecurityToken() != null) {
                data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(serviceDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            aTozRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return aTozRequest;
    }

    /*
     * SearchServiceAPI
     * 
     * *
     */
    public static String createServiceSearchRequest(ServicesDTO searchDTO) {
        String serviceRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("services", "UTF-8");
            // The token always comes from ConfigModel here, not from the DTO.
            String securityToken = ConfigModel.getInstance().getSecurityToken();
            // With a null DTO nothing follows the path, so the URL ends in "services" with no
            // question mark.
            if (searchDTO != null) {
                // forTerm selects the services/forTerm subpath. Both variants take the same
                // payerId, searchTerm and token parameters.
                if (searchDTO.isForTerm()) {
                    data += "/forTerm?";
                } else {
                    data += "?";
                }
                if (searchDTO.getPayerId() != null) {
                    data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getPayerId(), "UTF-8");
                }
                if (searchDTO.getSearchTerm() != null) {
                    data += "&" + URLEncoder.encode("searchTerm", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSearchTerm(), "UTF-8");
                }
                if (securityToken != null) {
                    data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(securityToken, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            serviceRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return serviceRequest;
    }

    /*
     * Filter Search API
     * 
     * *
     */

    public static String createFilterSearchRequest(ProviderSearchDTO searchDTO) {
        String filterRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("provider-filter", "UTF-8");
            // The gender flag selects the provider-filter/genders subpath; every other filter
            // request uses the bare provider-filter path.
            if (searchDTO.isGenderSearch()) {
                data += "/genders?";
            } else {
                data += "?";
            }
            // Each optional field adds a trailing '&' so the next one can follow; the token comes
            // last with none.
            if (searchDTO.getServiceCode() != null) {
                data += URLEncoder.encode("serviceCode", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getServiceCode(), "UTF-8");
                data += "&";
            }
            if (searchDTO.getEstimateType() != null) {
                data += URLEncoder.encode("estimateType", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getEstimateType(), "UTF-8");
                data += "&";
            }
            if (searchDTO.getPayerId() != null) {
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            if (searchDTO.getSecurityToken() != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(searchDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            filterRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return filterRequest;
    }

    /*
     * GeneralEstimateAPI
     * 
     * *
     */
    public static String createGeneralEstimate(GeneralEstimateDTO generalDTO) {
        String generalRequest = null;
        // Read before the null check and outside the try, so a missing login response or plan info
        // throws to the caller even when generalDTO is null.
        ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
        String data = "";
        // A null DTO leaves data empty, and the method then returns the bare base URL with no
        // path.
        if (generalDTO != null) {
            try {
                // print-estimate and general-estimate receive the same parameters; only the path
                // differs.
                if (generalDTO.isPrintEstimate()) {
                    data += URLEncoder.encode("print-estimate", "UTF-8") + "?";
                } else {
                    data += URLEncoder.encode("general-estimate", "UTF-8") + "?";
                }
                if (generalDTO.getOrganizationId() != null) {
                    data += "organizationId" + "=" + URLEncoder.encode(generalDTO.getOrganizationId(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getFirstRecord() != null) {
                    data += "firstRecord" + "=" + URLEncoder.encode(generalDTO.getFirstRecord(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getPostalCode() != null) {
                    data += "postalCode" + "=" + URLEncoder.encode(generalDTO.getPostalCode(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getLatitude() != null) {
                    data += "latitude" + "=" + URLEncoder.encode(generalDTO.getLatitude(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getLongitude() != null) {
                    data += "longitude" + "=" + URLEncoder.encode(generalDTO.getLongitude(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getRadius() != null) {
                    data += "radius" + "=" + URLEncoder.encode(generalDTO.getRadius(), "UTF-8");
                    data += "&";
                }
                // ballpark is sent only when it is true, so the server sees either ballpark=true
                // or no ballpark parameter at all.
                if (generalDTO.isBallpark()) {
                    data += "ballpark" + "=" + generalDTO.isBallpark();
                    data += "&";
                }
                if (generalDTO.getKeyword() != null) {
                    data += "keyword" + "=" + URLEncoder.encode(generalDTO.getKeyword(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getServiceCode() != null) {
                    data += "serviceCode" + "=" + URLEncoder.encode(generalDTO.getServiceCode(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getEstimateLevel() != null) {
                    data += "estimateLevel" + "=" + URLEncoder.encode(generalDTO.getEstimateLevel(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getAge() != null) {
                    data += "age" + "=" + URLEncoder.encode(generalDTO.getAge(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getMemberGender() != null) {
                    data += "memberGender" + "=" + URLEncoder.encode(generalDTO.getMemberGender(), "UTF-8");
                    data += "&";
                }
                // Insurance figures go after the member fields and before additionalServiceCodes,
                // payerId and the token. The parameters before this point each end with '&', which
                // is the separator addInsuranceParameters expects.
                data = addInsuranceParameters(consumerPlanInfo, data);
                if (generalDTO.getAdditionalServiceCodes() != null) {
                    data += "additionalServiceCodes=";
                    // The additional codes are sent in their toString form, encoded as one value.
                    // No brackets are added here, unlike in the provider list request.
                    data += URLEncoder.encode(generalDTO.getAdditionalServiceCodes().toString(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getPayerId() != null) {
                    data += "payerId" + "=" + URLEncoder.encode(generalDTO.getPayerId(), "UTF-8");
                    data += "&";
                }
                if (generalDTO.getSecurityToken() != null) {
                    data += "securityToken" + "=" + URLEncoder.encode(generalDTO.getSecurityToken(), "UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            generalRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return generalRequest;
    }

    /*
     * UrgentCareSearchAPI
     * 
     * *
     */
    public static String createUrgentCareSearchRequest(GeneralEstimateDTO urgentDTO) {
        String urgentRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("urgent-care", "UTF-8") + "?";
            // Each optional field is written as name=encoded value followed by '&'. Parameter
            // names are literal text because they contain nothing URLEncoder would change.
            if (urgentDTO.getPayerId() != null) {
                data += "payerId" + "=" + URLEncoder.encode(urgentDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getOrganizationId() != null) {
                data += "organizationId" + "=" + URLEncoder.encode(urgentDTO.getOrganizationId(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getFirstRecord() != null) {
                data += "firstRecord" + "=" + URLEncoder.encode(urgentDTO.getFirstRecord(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getPageSize() != null) {
                data += "pageSize" + "=" + URLEncoder.encode(urgentDTO.getPageSize(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getPostalCode() != null) {
                data += "postalCode" + "=" + URLEncoder.encode(urgentDTO.getPostalCode(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getLatitude() != null) {
                data += "latitude" + "=" + URLEncoder.encode(urgentDTO.getLatitude(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getLongitude() != null) {
                data += "longitude" + "=" + URLEncoder.encode(urgentDTO.getLongitude(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getRadius() != null) {
                data += "radius" + "=" + URLEncoder.encode(urgentDTO.getRadius(), "UTF-8");
                data += "&";
            }
            if (urgentDTO.getSortBy() != null) {
                data += "sortBy" + "=" + URLEncoder.encode(urgentDTO.getSortBy(), "UTF-8");
                data += "&";
            }
            // returnAll is always sent, as the literal text true or false, and is followed by '&'
            // so the optional token can come last.
            data += "returnAll" + "=" + urgentDTO.isReturnAll();
            data += "&";
            if (urgentDTO.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(urgentDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            urgentRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return urgentRequest;
    }

    /*
     * FindPhysicianSearch API
     * 
     * *
     */

    public static String createPhysicianSearchRequest(GeneralEstimateDTO estimateDTO) {
        String physicianRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("physician", "UTF-8");
            // The detail flag adds the /detail segment; without it the plain physician path is
            // used.
            if (estimateDTO.isPhysicianDetail()) {
                data += "/" + URLEncoder.encode("detail", "UTF-8");
            }
            data += "?";

            if (estimateDTO.getPayerId() != null) {
                data += "payerId" + "=" + URLEncoder.encode(estimateDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getOrganizationId() != null) {
                data += "organizationId" + "=" + URLEncoder.encode(estimateDTO.getOrganizationId(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getFirstRecord() != null) {
                data += "firstRecord" + "=" + URLEncoder.encode(estimateDTO.getFirstRecord(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getPageSize() != null) {
                data += "pageSize" + "=" + URLEncoder.encode(estimateDTO.getPageSize(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getPostalCode() != null) {
                data += "postalCode" + "=" + URLEncoder.encode(estimateDTO.getPostalCode(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getLatitude() != null) {
                data += "latitude" + "=" + URLEncoder.encode(estimateDTO.getLatitude(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getLongitude() != null) {
                data += "longitude" + "=" + URLEncoder.encode(estimateDTO.getLongitude(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getRadius() != null) {
                data += "radius" + "=" + URLEncoder.encode(estimateDTO.getRadius(), "UTF-8");
                data += "&";
            }
            // The DTO's speciality value is sent under the parameter name specialty.
            if (estimateDTO.getSpeciality() != null) {
                data += "specialty" + "=" + URLEncoder.encode(estimateDTO.getSpeciality(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getProviderName() != null) {
                data += "providerName" + "=" + URLEncoder.encode(estimateDTO.getProviderName(), "UTF-8");
                data += "&";
            }
            if (estimateDTO.getGender() != null) {
                data += "gender" + "=" + URLEncoder.encode(estimateDTO.getGender(), "UTF-8");
                data += "&";
            }
            // As in the urgent care search, returnAll is always present. It sits between the
            // search filters and the provider id and sequence number, each of which also ends with
            // '&' before the token closes the query.
            data += "returnAll" + "=" + estimateDTO.isReturnAll();
            data += "&";

            if (estimateDTO.getProviderId() != null) {
                data += URLEncoder.encode("providerId", "UTF-8") + "=" + URLEncoder.encode(estimateDTO.getProviderId(), "UTF-8");
                data += "&";
            }

            if (estimateDTO.getSeqNo() != null) {
                data += URLEncoder.encode("seqNo", "UTF-8") + "=" + URLEncoder.encode(estimateDTO.getSeqNo(), "UTF-8");
                data += "&";
            }

            if (estimateDTO.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(estimateDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            physicianRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return physicianRequest;
    }

    /*
     * UrgentCareWhyUseAPI
     * 
     * *
     */
    public static String createUrgentCareWhyUseRequest(UrgentCareWhyUseDTO urgentCareWhyUseDTO) {
        // Read outside the try, so a missing login response or plan info throws to the caller. The
        // plan info is used only for the insurance figures.
        ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
        String urgentCareWhyUseRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("why-urgent-care", "UTF-8") + "?";

            if (urgentCareWhyUseDTO.getLatitude() != null) {
                data += "latitude" + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getLatitude(), "UTF-8");
                data += "&";
            }
            if (urgentCareWhyUseDTO.getLongitude() != null) {
                data += "longitude" + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getLongitude(), "UTF-8");
                data += "&";
            }
            // The zip code from the DTO is sent under the name postalCode, as in the other
            // location-based requests.
            if (urgentCareWhyUseDTO.getZipCode() != null) {
                data += "postalCode" + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getZipCode(), "UTF-8");
                data += "&";
            }
            if (urgentCareWhyUseDTO.getMemberGender() != null) {
                data += URLEncoder.encode("memberGender", "UTF-8") + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getMemberGender(), "UTF-8");
                data += "&";
            }
            if (urgentCareWhyUseDTO.getAge() != null) {
                data += URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getAge(), "UTF-8");
                data += "&";
            }

            if (urgentCareWhyUseDTO.getPayerId() != null) {
                data += URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getPayerId(), "UTF-8");
                data += "&";
            }
            // Insurance figures follow the member fields and payerId, whose trailing '&' is the
            // separator addInsuranceParameters needs. The token is appended after them.
            data = addInsuranceParameters(consumerPlanInfo, data);

            if (urgentCareWhyUseDTO.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(urgentCareWhyUseDTO.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            urgentCareWhyUseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return urgentCareWhyUseRequest;
    }
    /*
     * Address API
     * 
     * *
     */

    public static String createAddressRequest(AddressInfo addressInfo) {
        String urgentCareWhyUseRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("user/address", "UTF-8") + "?";
            String SecurityToken = ConfigModel.getInstance().getSecurityToken();
            // Only the ConfigModel security token goes into this query; with no token the URL ends
            // at the question mark.
            if (SecurityToken != null) {

                data += "securityToken" + "=" + URLEncoder.encode(SecurityToken, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            urgentCareWhyUseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return urgentCareWhyUseRequest;
    }

    /*
     * Add Profile APi
     * 
     * *
     */
    public static String createAddProfileRequest(Profile profile) {
        String addProfileRequest = null;
        String data = "";
        try {
            data += "profiles/add?";
            String SecurityToken = ConfigModel.getInstance().getSecurityToken();
            if (SecurityToken != null) {
                // The token is written first without '&', and each profile field after it starts
                // with '&'. With a null token the query begins with "&firstName=".
                data += "securityToken" + "=" + URLEncoder.encode(SecurityToken, "UTF-8");
            }
            if (profile.getFirstName() != null) {
                data += "&firstName" + "=" + URLEncoder.encode(profile.getFirstName(), "UTF-8");
            }
            if (profile.getLastName() != null) {
                data += "&lastName" + "=" + URLEncoder.encode(profile.getLastName(), "UTF-8");
            }
            if (profile.getGender() != null) {
                data += "&gender" + "=" + URLEncoder.encode(profile.getGender(), "UTF-8");
            }
            if (profile.getPrimaryFlag() != null) {
                data += "&primaryFlag" + "=" + URLEncoder.encode(profile.getPrimaryFlag(), "UTF-8");
            }
            if (profile.getDob() != null) {
                data += "&dob" + "=" + URLEncoder.encode(profile.getDob(), "UTF-8");
            }
            if (profile.getProfileName() != null) {
                data += "&profileName" + "=" + URLEncoder.encode(profile.getProfileName(), "UTF-8");
            }
            // Unlike most builders, this one attaches the base URL inside the try. Any exception
            // while adding profile fields therefore leaves addProfileRequest null instead of
            // returning a partial URL.
            if (ConfigModel.getInstance().getInterfaceUrl() != null) {
                addProfileRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addProfileRequest;
    }

    /**
     * Builds the provider-services request for one provider list entry: its id, sequence number
     * and location, the member fields, the plan's insurance figures, the payer id and the token.
     */
    public static String createFindProviderAdditionalServicesRequest(ProviderListDTO providerListDTO) {
        // Read outside the try, so a missing login response or plan info throws to the caller
        // before any URL is built.
        ConsumerPlanInfo consumerPlanInfo = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo();
        String showAdditionalServicesRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("provider-services", "UTF-8") + "?";

            // providerId and providerSeqNo are always sent. The id goes straight to URLEncoder, so
            // a null id throws there and the URL ends right after the question mark.
            data += URLEncoder.encode("providerId", "UTF-8") + "=" + URLEncoder.encode(providerListDTO.get_id(), "UTF-8") + "&";
            // Concatenating with an empty string turns the sequence number into text whatever its
            // type, so 3 becomes "3" before encoding.
            data += URLEncoder.encode("providerSeqNo", "UTF-8") + "=" + URLEncoder.encode("" + providerListDTO.get_seqNo(), "UTF-8") + "&";

            if (providerListDTO.get_latitude() != null) {
                data += "latitude" + "=" + URLEncoder.encode(providerListDTO.get_latitude(), "UTF-8");
                data += "&";
            }

            if (providerListDTO.get_longitude() != null) {
                data += "longitude" + "=" + URLEncoder.encode(providerListDTO.get_longitude(), "UTF-8");
                data += "&";
            }

            if (providerListDTO.get_zip() != null) {
                data += "postalCode" + "=" + URLEncoder.encode(providerListDTO.get_zip(), "UTF-8");
            }
            data += "&";

            if (providerListDTO.getServiceCode() != null) {
                data += "&" + URLEncoder.encode("serviceCode", "UTF-8") + "=" + URLEncoder.encode(providerListDTO.getServiceCode(), "UTF-8");
            }

            if (providerListDTO.getMemberGender() != null) {
                data += "&" + URLEncoder.encode("memberGender", "UTF-8") + "=" + URLEncoder.encode(providerListDTO.getMemberGender(), "UTF-8");
            }

            if (providerListDTO.getAge() != null) {
                data += "&" + URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(providerListDTO.getAge(), "UTF-8");
            }

            // A separator is needed before addInsuranceParameters because that helper adds pairs
            // without a leading '&'.
            data += "&";
	        data = addInsuranceParameters(consumerPlanInfo, data);
            String SecurityToken = ConfigModel.getInstance().getSecurityToken();
	        // The payer id comes from the login plan info rather than from the provider DTO. It
	        // and the token are each written with a leading '&'.
	        String payerId = ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().getPayerId();
            if (payerId != null) {
                data += "&" + URLEncoder.encode("payerId", "UTF-8") + "=" + URLEncoder.encode(payerId, "UTF-8");
            }
            if (SecurityToken != null) {
                data += "&securityToken" + "=" + URLEncoder.encode(SecurityToken, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            showAdditionalServicesRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return showAdditionalServicesRequest;
    }

	/**
	 * Appends the member's individual deductible and out-of-pocket figures, in-network first and
	 * then out-of-network (OON), each as name=encoded value followed by '&'. The caller must leave
	 * data ending in '?' or '&'. Example: annualIndDeduct 1500 and indivDeductRem 250.50, with the
	 * rest null, add "annualIndDeduct=1500&indivDeductRem=250.50&". Null values are skipped; a
	 * null plan info throws, and the calling builder's catch block prints the exception.
	 */
	private static String addInsuranceParameters(ConsumerPlanInfo consumerPlanInfo, String data)
			throws UnsupportedEncodingException {

		if (consumerPlanInfo.getAnnualIndDeduct() != null) {
            data += "annualIndDeduct" + "=" + URLEncoder.encode(consumerPlanInfo.getAnnualIndDeduct(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getIndivDeductRem() != null) {
            data += "indivDeductRem" + "=" + URLEncoder.encode(consumerPlanInfo.getIndivDeductRem(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getAnnualIndOOPMax() != null) {
            data += "annualIndOOPMax" + "=" + URLEncoder.encode(consumerPlanInfo.getAnnualIndOOPMax(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getIndivOOPRem() != null) {
            data += "indivOOPRem" + "=" + URLEncoder.encode(consumerPlanInfo.getIndivOOPRem(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getAnnualIndDeductOON() != null) {
            data += "annualIndDeductOON" + "=" + URLEncoder.encode(consumerPlanInfo.getAnnualIndDeductOON(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getIndivDeductRemOON() != null) {
            data += "indivDeductRemOON" + "=" + URLEncoder.encode(consumerPlanInfo.getIndivDeductRemOON(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getAnnualIndOOPMaxOON() != null) {
            data += "annualIndOOPMaxOON" + "=" + URLEncoder.encode(consumerPlanInfo.getAnnualIndOOPMaxOON(), "UTF-8");
            data += "&";
        }
        if (consumerPlanInfo.getIndivOOPRemOON() != null) {
            data += "indivOOPRemOON" + "=" + URLEncoder.encode(consumerPlanInfo.getIndivOOPRemOON(), "UTF-8");
            data += "&";
        }
		return data;
	}

    /*
     * CreateProfileResponse
     * 
     * *
     */
    public static String createProfileResponseRequest(ProfilesResponse profileResponse) {
        String profileResponseRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("profiles", "UTF-8") + "?";
            // The token is taken from the profiles response object. Without one the URL is just
            // the profiles path and a question mark.
            if (profileResponse.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(profileResponse.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            profileResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        // Only the part before the query is logged, so the token does not reach the log.
        TruvenLogger.println("URL IS:" + withoutQuery(profileResponseRequest));
        return profileResponseRequest;
    }

    /*
     * Favorites of a Profile
     * 
     * *
     */
    public static String createFavoriteProfileResponseRequest(Profile profile) {
        String favoriteResponseRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("favorites", "UTF-8") + "?";
            // The ConfigModel token is encoded with no null check. A null token throws inside
            // encode, so the URL then ends at "favorites?".
            data += "securityToken" + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
            // The profile id is concatenated without URLEncoder, so it appears in its toString
            // form.
            data += "&profileId=" + profile.getProfileId();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            favoriteResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        TruvenLogger.println("URL IS:" + withoutQuery(favoriteResponseRequest));
        return favoriteResponseRequest;
    }

    /*
     * Delete Favourites
     * 
     * *
     */
    public static String createFavoriteDeleteResponseRequest(FavoriteLocationDTO favoriteLocationDto) {
        String favoriteResponseRequest = null;
        String data = "";
        try {
            data += "favorites/deleteFavorite?";
            data += "securityToken" + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
            // The profile id and the favorite id are both appended as they are, after the token,
            // and together they name the entry to delete.
            data += "&profileId=" + favoriteLocationDto.getProfileId();
            data += "&favId=" + favoriteLocationDto.getFavId();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            favoriteResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        TruvenLogger.println("URL IS:" + withoutQuery(favoriteResponseRequest));
        return favoriteResponseRequest;
    }

    /*
     * Delete Profile
     * 
     * *
     */
    public static String createDeleteProfileResponseRequest(Profile profileResponse) {
        String profileResponseRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("profiles", "UTF-8") + "/" + URLEncoder.encode("delete", "UTF-8") + "?";
            // The empty-string concatenation turns the profile id into text before encoding. The
            // trailing '&' prepares for the optional token.
            data += URLEncoder.encode("profileId", "UTF-8") + "=" + URLEncoder.encode("" + profileResponse.getProfileId(), "UTF-8") + "&";

            if (profileResponse.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(profileResponse.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            profileResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        TruvenLogger.println("URL IS:" + withoutQuery(profileResponseRequest));
        return profileResponseRequest;
    }

    /*
     * Edit Profile
     * 
     * *
     */
    public static String createEditProfileResponseRequest(Profile profileResponse) {
        String profileResponseRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("profiles", "UTF-8") + "/" + URLEncoder.encode("update", "UTF-8") + "?";
            // The profile name is rebuilt from the first and last name joined by one space, so
            // "First" and "Last" give profileName=First+Last. Because that value is built by
            // concatenation, a null part appears as the text null. The fields below are passed to
            // URLEncoder directly, so a null one stops the query there.
            data += URLEncoder.encode("profileName", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getFirstName() + " " + profileResponse.getLastName(), "UTF-8") + "&";
            data += URLEncoder.encode("firstName", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getFirstName(), "UTF-8") + "&";
            data += URLEncoder.encode("lastName", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getLastName(), "UTF-8") + "&";
            data += URLEncoder.encode("gender", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getGender(), "UTF-8") + "&";
            data += URLEncoder.encode("dob", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getDob(), "UTF-8") + "&";
            data += URLEncoder.encode("primaryFlag", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getPrimaryFlag(), "UTF-8") + "&";
            // Every field, profileId included, ends with '&' so the optional token can close the
            // query.
            data += URLEncoder.encode("profileId", "UTF-8") + "=" + URLEncoder.encode(profileResponse.getProfileId(), "UTF-8") + "&";
            if (profileResponse.getSecurityToken() != null) {
                data += "securityToken" + "=" + URLEncoder.encode(profileResponse.getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            profileResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        TruvenLogger.println("URL IS:" + withoutQuery(profileResponseRequest));
        return profileResponseRequest;
    }

    /*
     * Add New Location to Favorites
     * 
     * *
     */
    public static String createAddNewLocationRequest(FavoriteLocationDTO favoriteLocationDto)

    {
        String addNewLocationRequest = null;
        String data = "";

        try {

            data += "favorites/";

            // A non-null favId selects updateFavorite and a null one selects saveFavorite; both
            // paths receive the same parameters.
            if (favoriteLocationDto.getFavId() != null) {
                data += "updateFavorite?";
            } else {
                data += "saveFavorite?";
            }

            data += "profileId=" + URLEncoder.encode(favoriteLocationDto.getProfileId(), "UTF-8");

            data += "&securityToken=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");

            // Location favorites always use type L.
            data += "&" + URLEncoder.encode("favoriteType", "UTF-8") + "=L";

            // The document value is the key-value text from the DTO, encoded and then wrapped in
            // literal braces, the same way the add-to-favorites request sends its document.
            data += "&document={" + URLEncoder.encode(favoriteLocationDto.getFavoriteKeyValuePair(favoriteLocationDto), "UTF-8") + "}";

            data += "&favoriteName=" + URLEncoder.encode(favoriteLocationDto.getDisplayName(), "UTF-8");

            // viewInProfile is always Y for location favorites.
            data += "&viewInProfile=" + URLEncoder.encode("Y", "UTF-8");

            data += "&favId=" + favoriteLocationDto.getFavId();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            addNewLocationRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        TruvenLogger.println("URL IS:" + withoutQuery(addNewLocationRequest));

        return addNewLocationRequest;
    }

    /*
     * Create Notification API
     * 
     * *
     */
    public static String createNotificationRequest() {
        String notificationResponseRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("msg-prefs", "UTF-8") + "?";
            // As with the favorites list, the token is encoded with no null check, so a missing
            // token stops the query after "msg-prefs?".
            data += "securityToken" + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            notificationResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        TruvenLogger.println("URL IS:" + withoutQuery(notificationResponseRequest));

        return notificationResponseRequest;
    }

    /*
     * Edit Notification API
     * 
     * *
     */
    public static String createEditNotificationRequest(NotificationDTO editedNotificationDTO) {
        String notificationResponseRequest = null;
        // Logs only a fixed marker, not the DTO contents.
        TruvenLogger.println("createEditNotificationRequest");
        String data = "";
        // A null DTO is logged and skipped. data then stays empty and the method returns the bare
        // base URL.
        if (editedNotificationDTO != null) {
            try {

                data += URLEncoder.encode("msg-prefs", "UTF-8") + "/";
                data += URLEncoder.encode("setPreferences", "UTF-8") + "?";
                data += "securityToken" + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");

                // The DTO holds the flags as text. "true" in any letter case maps to Y, and
                // anything else, such as "yes" or "false", maps to N. A null flag throws on
                // equalsIgnoreCase and ends the query there.
                data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode((editedNotificationDTO.getEmail().equalsIgnoreCase("true")) ? "Y" : "N", "UTF-8");

                data += "&emailAddress" + "=" + URLEncoder.encode(editedNotificationDTO.getEmailAddress(), "UTF-8");

                // The SMS flag follows the same true-to-Y rule. The phone number, like the email
                // address, is encoded with no null check.
                data += "&" + URLEncoder.encode("sms", "UTF-8") + "=" + URLEncoder.encode((editedNotificationDTO.getSms().equalsIgnoreCase("true")) ? "Y" : "N", "UTF-8");
                data += "&telephoneNumber" + "=" + URLEncoder.encode(editedNotificationDTO.getTelephoneNumber(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TruvenLogger.println("editedNotificationDTO is null");

        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            notificationResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        // The result is logged with its query removed, so the email address, phone number and
        // token stay out of the log.
        TruvenLogger.println("URL IS:" + withoutQuery(notificationResponseRequest));
        return notificationResponseRequest;
    }

    /*
     * Add to Favorites API
     * 
     * *
     */
    public static String createAddToFavoritesRequest(AddFavoritesDTO addFavoriteDTO) {
        String addToFavoriteResponseRequest = null;
        String data = "";
        try {

            data += URLEncoder.encode("favorites", "UTF-8") + "/" + URLEncoder.encode("saveFavorite", "UTF-8") + "?";

            // The token, profile id and favorite type are encoded from the DTO with no null check.
            // favoriteType is the only one without a trailing '&' because each later parameter
            // starts with one.
            data += "securityToken" + "=" + URLEncoder.encode(addFavoriteDTO.getSecurityToken(), "UTF-8") + "&";

            data += "profileId" + "=" + URLEncoder.encode(addFavoriteDTO.getProfileId(), "UTF-8") + "&";

            data += "favoriteType" + "=" + URLEncoder.encode(addFavoriteDTO.getFvoriteType(), "UTF-8");

            // The document body depends on the document type id. Urgent care and find-physician
            // both use getAddToFavoriteUrgentCareValuePair, which checks the same id again to add
            // its type-specific fields, and find-provider uses getAddToFavoriteProviderValuePair.
            // Any other id adds no document parameter at all.
            if (addFavoriteDTO.getDocumenTypeId().equalsIgnoreCase(AddFavoritesDTO.DOCUMENT_TYPE_URGENT_CARE)) {

                // The helper returns key-value pairs without braces; here they are encoded as one
                // value and wrapped in literal braces.
                data += "&document={" + URLEncoder.encode(getAddToFavoriteUrgentCareValuePair(addFavoriteDTO, addFavoriteDTO.getDocumentTypeUrgentCareDTO()), "UTF-8") + "}";

            } else if (addFavoriteDTO.getDocumenTypeId().equalsIgnoreCase(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PHYSICIAN)) {

                data += "&document={" + URLEncoder.encode(getAddToFavoriteUrgentCareValuePair(addFavoriteDTO, addFavoriteDTO.getDocumentTypeUrgentCareDTO()), "UTF-8") + "}";

            } else if (addFavoriteDTO.getDocumenTypeId().equalsIgnoreCase(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PROVIDER)) {
                data += "&document={" + URLEncoder.encode(getAddToFavoriteProviderValuePair(addFavoriteDTO.getDocumentTypeProviderDto()), "UTF-8") + "}";
            }

            data += "&favoriteName" + "=" + URLEncoder.encode(addFavoriteDTO.getFavoriteName(), "UTF-8");

            data += "&viewInProfile" + "=" + URLEncoder.encode(addFavoriteDTO.getViewInProfile(), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            addToFavoriteResponseRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        // Only the path is logged, so the token and profile id in the query stay out of the log.
        TruvenLogger.println("URL IS:" + withoutQuery(addToFavoriteResponseRequest));
        return addToFavoriteResponseRequest;
    }

    /**
     * Builds the inside of a JSON-like object for urgent care and physician favorites, without the
     * surrounding braces, which the caller adds after encoding. Values are inserted inside quotes
     * by string concatenation, so a null getter result appears as "null". The eleven common keys
     * end with seqNo, which has no trailing comma, so each type-specific key starts with its own
     * comma.
     */
    public static String getAddToFavoriteUrgentCareValuePair(AddFavoritesDTO addFavoriteDTO, DocumentTypeUrgentCareDTO addFavoritesUCDTO) {
        String buildURL = "";

        buildURL += "\"favId\":\"" + addFavoritesUCDTO.getFavId() + "\",";
        buildURL += "\"providerId\":\"" + addFavoritesUCDTO.getProviderId() + "\",";
        buildURL += "\"profileId\":\"" + addFavoritesUCDTO.getProfileId() + "\",";
        buildURL += "\"type\":\"" + addFavoritesUCDTO.getType() + "\",";
        buildURL += "\"displayName\":\"" + addFavoritesUCDTO.getDisplayName() + "\",";
        buildURL += "\"postalCode\":\"" + addFavoritesUCDTO.getPostalCode() + "\",";
        buildURL += "\"latitude\":\"" + addFavoritesUCDTO.getLatitude() + "\",";
        buildURL += "\"longitude\":\"" + addFavoritesUCDTO.getLongitude() + "\",";
        buildURL += "\"radius\":\"" + addFavoritesUCDTO.getRadius() + "\",";
        buildURL += "\"taxId\":\"" + addFavoritesUCDTO.getTaxId() + "\",";
        buildURL += "\"seqNo\":\"" + addFavoritesUCDTO.getSeqNo() + "\"";

        // For physician favorites, specialty and isProvider are always added. procedureTitle, age,
        // memberGender, providerType, providerCategory, serviceCode and providerFilterScenario are
        // added only when non-null. A result might end
        // ..."seqNo":"2","specialty":"Cardiology","isProvider":"true".
        if (addFavoriteDTO.getDocumenTypeId().equalsIgnoreCase(AddFavoritesDTO.DOCUMENT_TYPE_FIND_PHYSICIAN)) {

            buildURL += ",\"specialty\":\"" + addFavoritesUCDTO.getSpecialty() + "\"";

            if (addFavoritesUCDTO.getProcedureTitle() != null) {
                buildURL += ",\"procedureTitle\":\"" + addFavoritesUCDTO.getProcedureTitle() + "\"";
            }

            if (addFavoritesUCDTO.getAge() != null) {
                buildURL += ",\"age\":\"" + addFavoritesUCDTO.getAge() + "\"";
            }

            if (addFavoritesUCDTO.getMemberGender() != null) {
                buildURL += ",\"memberGender\":\"" + addFavoritesUCDTO.getMemberGender() + "\"";
            }

            if (addFavoritesUCDTO.getProviderType() != null) {
                buildURL += ",\"providerType\":\"" + addFavoritesUCDTO.getProviderType() + "\"";

            }

            if (addFavoritesUCDTO.getProviderCategory() != null) {
                buildURL += ",\"providerCategory\":\"" + addFavoritesUCDTO.getProviderCategory() + "\"";
            }
            if (addFavoritesUCDTO.getServiceCode() != null) {
                buildURL += ",\"serviceCode\":\"" + addFavoritesUCDTO.getServiceCode() + "\"";
            }
            if (addFavoritesUCDTO.getProviderFilterScenario() != null) {
                buildURL += ",\"providerFilterScenario\":\"" + addFavoritesUCDTO.getProviderFilterScenario() + "\"";
            }
            buildURL += ",\"isProvider\":\"" + addFavoritesUCDTO.getIsProvider() + "\"";

        } else if (addFavoriteDTO.getDocumenTypeId().equalsIgnoreCase(AddFavoritesDTO.DOCUMENT_TYPE_URGENT_CARE)) {
            buildURL += ",\"streetAddress\":\"" + addFavoritesUCDTO.getStreetAddress() + "\",";
            buildURL += "\"city\":\"" + addFavoritesUCDTO.getCity() + "\",";
            buildURL += "\"state\":\"" + addFavoritesUCDTO.getState() + "\"";
        }

        TruvenLogger.println("DOCUMENT TYPE BUILD URL");
        TruvenLogger.println(buildURL);

        return buildURL;
    }

    /*
     * Registration inputs as JSON objects
     * 
     * *
     */
    public static String getRegistrationInputs(UserRegistrationDTO userRegistrationDTO) {
        // Produces the same three elementName/elementValue objects, in the same order, that
        // validateRegistation builds with org.json, but by hand and without the enclosing
        // brackets; createUserRegistrationRequest adds those around the encoded text. Values go in
        // by concatenation, so a null getter result appears as "null".
        String buildURL = "";
        buildURL += "{\"elementName\":\"last4ssn\",\"elementValue\":\"" + userRegistrationDTO.getSSNNumber() + "\"},";
        buildURL += "{\"elementName\":\"sso_id\",\"elementValue\":\"" + userRegistrationDTO.getSSOId() + "\"},";
        buildURL += "{\"elementName\":\"dob_mmdd\",\"elementValue\":\"" + userRegistrationDTO.getDOB() + "\"}";

        return buildURL;
    }

    /**
     * Builds the inside of a JSON-like object for provider favorites, without braces. Every key is
     * always present except displayName, added only when non-null, and additionalServices, added
     * only when StringUtil.isNullOrEmpty reports the codes as neither null nor empty. quality is
     * the last fixed key and has no trailing comma, which is why additionalServices starts with
     * one. Null values for the other keys appear as "null".
     */
    public static String getAddToFavoriteProviderValuePair(DocumentTypeProviderDTO documentTypeProviderDto) {
        String buildURL = "";
        buildURL += "\"favId\":\"" + documentTypeProviderDto.getFavId() + "\",";
        buildURL += "\"providerId\":\"" + documentTypeProviderDto.getProviderId() + "\",";
        buildURL += "\"profileId\":\"" + documentTypeProviderDto.getProfileId() + "\",";
        buildURL += "\"type\":\"" + documentTypeProviderDto.getType() + "\",";
        if (documentTypeProviderDto.getDisplayName() != null) {
            buildURL += "\"displayName\":\"" + documentTypeProviderDto.getDisplayName() + "\",";
        }
        buildURL += "\"estimateServiceCode\":\"" + documentTypeProviderDto.getEstimateServiceCode() + "\",";
        buildURL += "\"postalCode\":\"" + documentTypeProviderDto.getPostalCode() + "\",";
        buildURL += "\"latitude\":\"" + documentTypeProviderDto.getLatitude() + "\",";
        buildURL += "\"longitude\":\"" + documentTypeProviderDto.getLongitude() + "\",";
        buildURL += "\"keyword\":\"" + documentTypeProviderDto.getKeyword() + "\",";
        buildURL += "\"radius\":\"" + documentTypeProviderDto.getRadius() + "\",";
        buildURL += "\"specialty\":\"" + documentTypeProviderDto.getSpecialty() + "\",";
        buildURL += "\"distance\":\"" + documentTypeProviderDto.getDistance() + "\",";
        buildURL += "\"gender\":\"" + documentTypeProviderDto.getGender() + "\",";
        buildURL += "\"providerType\":\"" + documentTypeProviderDto.getProviderType() + "\",";
        buildURL += "\"providerCategory\":\"" + documentTypeProviderDto.getProviderCategory() + "\",";
        buildURL += "\"specialtyCategory\":\"" + documentTypeProviderDto.getSpecialtyCategory() + "\",";
        buildURL += "\"procedureName\":\"" + documentTypeProviderDto.getProcedureName() + "\",";
        buildURL += "\"description\":\"" + documentTypeProviderDto.getDescription() + "\",";
        buildURL += "\"providerFilterScenario\":\"" + documentTypeProviderDto.getProviderFilterScenario() + "\",";
        buildURL += "\"formattedAddress\":\"" + documentTypeProviderDto.getFormattedAddress() + "\",";
        buildURL += "\"quality\":\"" + documentTypeProviderDto.isQuality() + "\"";

        if (!StringUtil.isNullOrEmpty(documentTypeProviderDto.getAdditionalServicesCodes())) {
            buildURL += ",\"additionalServices\":\"" + documentTypeProviderDto.getAdditionalServicesCodes() + "\"";
        }

        TruvenLogger.println("DOCUMENT TYPE BUILD URL");
        TruvenLogger.println(buildURL);
        return buildURL;
    }

    /*
     * CreateRegistrationField
     * 
     * *
     */

    public static String createGetRegistrationFieldRequest() {
        String getRegistrationFieldRequest = null;
        String data = "";
        try {
            // The registration field request is entirely fixed:
            // registration/registrationFields?cpnm=ttcc on the base URL, with no user data and no
            // token.
            data += URLEncoder.encode("registration", "UTF-8") + "/";
            data += URLEncoder.encode("registrationFields", "UTF-8") + "?";
            data += URLEncoder.encode("cpnm", "UTF-8") + "=";
            data += URLEncoder.encode("ttcc", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            getRegistrationFieldRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
        return getRegistrationFieldRequest;
    }

    /*
     * User Registration API
     * 
     * *
     */

    public static String createUserRegistrationRequest(UserRegistrationDTO userRegistrationDTO) {
        String userRegistrationRequest = null;
        String data = "";
        try {
            data += URLEncoder.encode("registration", "UTF-8") + "/";
            data += URLEncoder.encode("register", "UTF-8") + "?";
            // Username and password are both encoded with no null check, so a null value throws
            // and ends the query at that parameter.
            data += URLEncoder.encode("requestedUsername", "UTF-8") + "=" + URLEncoder.encode(userRegistrationDTO.getUserName(), "UTF-8") + "&";
            data += URLEncoder.encode("requestedPassword", "UTF-8") + "=" + URLEncoder.encode(userRegistrationDTO.getPassword(), "UTF-8") + "&";
            // registrationInputs is the output of getRegistrationInputs, encoded as one value
            // inside literal brackets: [ followed by the encoded objects and ].
            data += URLEncoder.encode("registrationInputs", "UTF-8") + "=[" + URLEncoder.encode(getRegistrationInputs(userRegistrationDTO), "UTF-8") + "]&";
            // The same host check as in validateRegistation picks cpnm ge for either portal host
            // and ttcc otherwise. getInterfaceUrl is read here before the null check below, so a
            // missing base throws, is caught, and the method returns null.
            if (ConfigModel.getInstance().getInterfaceUrl().contains("uat.consumer-portal.example") || ConfigModel.getInstance().getInterfaceUrl().contains("www.consumer-portal.example")) {

                data += URLEncoder.encode("cpnm", "UTF-8") + "=" + URLEncoder.encode("ge", "UTF-8");
            } else {

                data += URLEncoder.encode("cpnm", "UTF-8") + "=" + URLEncoder.encode("ttcc", "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            userRegistrationRequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }

        return userRegistrationRequest;
    }

	public static String submitGetEULAContentRequest() {
        String getEULARequest = null;
        String data = "";
        try {
        	
            // The token is added with a leading '&' right after the question mark, so the query
            // reads eula?&securityToken=...; without a token it is just "eula?".
            data += "eula?";
            if (ConfigModel.getInstance().getSecurityToken() != null) {
                data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            getEULARequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
    	// Logs only the path, keeping the token out of the log.
    	TruvenLogger.println("getEULARequest  : " + withoutQuery(getEULARequest));

        return getEULARequest;
	}
	
	/**
	 * Reads from eula/status with only the token. submitUpdateEULARequest uses the same path and
	 * differs only by the accept=Y parameter placed before the token.
	 */
	public static String submitGetEULAStatusRequest() {
        String getEULARequest = null;
        String data = "";
        try {
        	
            data += "eula/";
  
            data += "status?";
            if (ConfigModel.getInstance().getSecurityToken() != null) {
                data += URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            getEULARequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
    	TruvenLogger.println("getEULARequest  : " + withoutQuery(getEULARequest));

        return getEULARequest;
	}
	
	/**
	 * Sends accept=Y to eula/status, the same path the status read uses. accept is always Y, and
	 * the token, when present, follows with '&'.
	 */
	public static String submitUpdateEULARequest() {
        String getEULARequest = null;
        String data = "";
        try {
        	
            data += "eula/";
  
            data += "status?";
            data += "accept=";
            data += "Y";
            if (ConfigModel.getInstance().getSecurityToken() != null) {
                data += "&" + URLEncoder.encode("securityToken", "UTF-8") + "=" + URLEncoder.encode(ConfigModel.getInstance().getSecurityToken(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ConfigModel.getInstance().getInterfaceUrl() != null) {
            getEULARequest = ConfigModel.getInstance().getInterfaceUrl() + data;
        }
    	TruvenLogger.println("getEULARequest  : " + withoutQuery(getEULARequest));

        return getEULARequest;
	}

}
