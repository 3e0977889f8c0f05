/*
 * Checks whether an item is already saved as a favorite and returns the saved favorite's id, by
 * scanning the favorites response cached in the ConfigModel singleton. Urgent care centers and
 * physicians are matched on provider id, tax id and sequence number, with the list chosen by the
 * URGENT_CARE or PHYSICAIN type code. Saved provider searches are matched field by field against a
 * ProviderSearchDTO. Each lookup stops at the first matching entry. An exception during a scan,
 * such as a NullPointerException from a missing response or field, is printed and turned into
 * false or null.
 */
package com.pelvedex.app.tcc.util;

import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.DocumentTypeProviderDTO;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.model.response.FavoritesResponse;

import java.util.ArrayList;

/**
 * Holds only static methods, and the private constructor stops it from being instantiated.
 */
public final class FavoriteUtil
{

    /**
     * Type codes passed to isFavorite and getFavoriteId to choose which favorites list to scan.
     * Any other value scans nothing and gives false or null.
     */
    public static final int    URGENT_CARE            = 1001;
    public static final int    PHYSICAIN              = 1002;

    private FavoriteUtil()
    {

    }

    /**
     *  Checks whether the urgent care center or physician is a favorite
     * @param id
     * @param taxId
     * @param seqNo
     * @param type
     * @return
     */
    public static boolean isFavorite(String id, String taxId, String seqNo, int type)
    {

        try
        {

            // Reads the cached response on every call, so the answer reflects whatever was last
            // stored in ConfigModel.
            FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
            FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
            if (type == URGENT_CARE)
            {
                ArrayList<DocumentTypeUrgentCareDTO> listFavoriteUrgentCareDto = favoritesDto.getUrgentCareCenters();

                for (int i = 0; i < listFavoriteUrgentCareDto.size(); i++)
                {
                    // An entry matches only when all three arguments and all three of its fields
                    // are non-null and equal ignoring case. For example, id "A1" matches a saved
                    // "a1" only if the tax id and sequence number also match. Null values fail the
                    // test instead of throwing.
                    if (id != null && listFavoriteUrgentCareDto.get(i).getProviderId() != null && taxId != null
                            && listFavoriteUrgentCareDto.get(i).getTaxId() != null && seqNo != null
                            && listFavoriteUrgentCareDto.get(i).getSeqNo() != null
                            && id.equalsIgnoreCase(listFavoriteUrgentCareDto.get(i).getProviderId())
                            && taxId.equalsIgnoreCase(listFavoriteUrgentCareDto.get(i).getTaxId())
                            && seqNo.equalsIgnoreCase(listFavoriteUrgentCareDto.get(i).getSeqNo()))
                    {
                        return true;
                    }

                }
            }
            else if (type == PHYSICAIN)
            {
                // Physicians use the same three-field test as urgent care centers.
                ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = favoritesDto.getPhysicians();

                for (int i = 0; i < listFavoritePhysicianDto.size(); i++)
                {
                    if (id != null && listFavoritePhysicianDto.get(i).getProviderId() != null && taxId != null
                            && listFavoritePhysicianDto.get(i).getTaxId() != null && seqNo != null
                            && listFavoritePhysicianDto.get(i).getSeqNo() != null
                            && id.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getProviderId())
                            && taxId.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getTaxId())
                            && seqNo.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getSeqNo()))
                    {
                        return true;
                    }
                }

            }

            // Reached when the list has no match or the type is neither code.
            return false;
        }
        catch (Exception e)
        {
            // A failure, such as a missing favorites list, is printed and reported as not a
            // favorite.
            e.printStackTrace();

        }
        return false;
    }

    /**
     *  Returns the favorite id of the urgent care center or physician, or null
     * @param id
     * @param taxId
     * @param seqNo
     * @param type
     * @return
     */
    public static String getFavoriteId(String id, String taxId, String seqNo, int type)
    {

        try
        {

            FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
            FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
            if (type == URGENT_CARE)
            {
                ArrayList<DocumentTypeUrgentCareDTO> listFavoriteUrgentCareDto = favoritesDto.getUrgentCareCenters();

                for (int i = 0; i < listFavoriteUrgentCareDto.size(); i++)
                {
                    // For urgent care, only provider id and tax id are compared and seqNo is not
                    // checked. So the first saved center with that id and tax id supplies the
                    // favorite id, whatever its sequence number; isFavorite also compares seqNo.
                    if (id != null && listFavoriteUrgentCareDto.get(i).getProviderId() != null && taxId != null
                            && listFavoriteUrgentCareDto.get(i).getTaxId() != null
                            && id.equalsIgnoreCase(listFavoriteUrgentCareDto.get(i).getProviderId())
                            && taxId.equalsIgnoreCase(listFavoriteUrgentCareDto.get(i).getTaxId()))
                    {
                        return listFavoriteUrgentCareDto.get(i).getFavId();
                    }
                }
            }
            else if (type == PHYSICAIN)
            {
                ArrayList<DocumentTypeUrgentCareDTO> listFavoritePhysicianDto = favoritesDto.getPhysicians();

                for (int i = 0; i < listFavoritePhysicianDto.size(); i++)
                {
                    // Physicians need all three fields to match, as in isFavorite.
                    if (id != null && listFavoritePhysicianDto.get(i).getProviderId() != null && taxId != null
                            && listFavoritePhysicianDto.get(i).getTaxId() != null && seqNo != null
                            && listFavoritePhysicianDto.get(i).getSeqNo() != null
                            && id.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getProviderId())
                            && taxId.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getTaxId())
                            && seqNo.equalsIgnoreCase(listFavoritePhysicianDto.get(i).getSeqNo()))
                    {
                        return listFavoritePhysicianDto.get(i).getFavId();
                    }
                }

            }

            // null means no match or an unknown type code; a caught exception also gives null, so
            // callers cannot tell these cases apart.
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        return null;
    }


    /**
     *  Method to get favoriteInformation for provider type
     * @param providerSearchDto
     * @return
     */
    public static boolean isFavoriteProvider(ProviderSearchDTO providerSearchDto) {

        try {
            FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
            FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
            ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDto = favoritesDto.getProviders();

            // Scans saved provider searches in order and stops at the first one that matches on
            // every criterion below.
            for (int g = 0; g < listFavoriteProviderDto.size(); g++) {
                DocumentTypeProviderDTO providerDto = listFavoriteProviderDto.get(g);
                // Text fields are compared by calling equalsIgnoreCase on the saved entry's value,
                // so a null saved field throws, the catch block ends the whole scan, and later
                // entries are not checked. Distance matches if either the saved radius or the
                // saved distance equals the search distance. Name and additional services go
                // through the helpers below, which skip the check when the search value is empty.
                if(providerDto.getEstimateServiceCode().equalsIgnoreCase(providerSearchDto.getServiceCode()) &&//compare serviceCode
                                  providerDto.getPostalCode().equalsIgnoreCase(providerSearchDto.getAddress().getZipCode()) && //compare zipcode
                                  providerDto.getLatitude().equalsIgnoreCase(providerSearchDto.getAddress().getLatitude()) && //compare latitude
                                  providerDto.getLongitude().equalsIgnoreCase(providerSearchDto.getAddress().getLongitude()) && //compare longitude
                                  (providerDto.getRadius()==providerSearchDto.getDistance() || providerDto.getDistance() == providerSearchDto.getDistance()) && //compare Distance
                                  providerDto.getGender().equalsIgnoreCase(providerSearchDto.getGender()) && //compare gender
                                  providerDto.getProviderType().equalsIgnoreCase(providerSearchDto.getProviderType()) && //compare provider Type
                                  providerDto.getProviderCategory().equalsIgnoreCase(providerSearchDto.getProviderCategory()) && //provider Category
                                  providerDto.getProviderFilterScenario().equalsIgnoreCase(providerSearchDto.getProviderFilterScenario()) && //compare provider filter scenario
                                  providerDto.isQuality() == providerSearchDto.isQualityDistinctions() &&//compare quality distinction

                                checkProviderName(providerSearchDto.getProviderName(),providerDto.getDisplayName()) && //compare provider name
                                checkAdditionalServices(providerSearchDto.getAdditionalServicesCodes(),providerDto.getAdditionalServicesCodes())// compare additionalServices
                        )
                {

                    return true;
                }
            }

            return false;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     *  interal function to compare provider name
     * @param providerName1
     * @param providerName2
     * @return
     */
    private static boolean checkProviderName(String providerName1, String providerName2)
    {
        // Returns true when providerName1, the search's name, is null or empty, since there is
        // then nothing to compare. Otherwise it returns true only when providerName2 is non-empty
        // and equal ignoring case. Examples: ("", "Clinic") gives true, ("Clinic", null) gives
        // false and ("clinic", "CLINIC") gives true.
        boolean isProviderNameChanged = true;

        if(!StringUtil.isNullOrEmpty(providerName1))
        {
            if(!StringUtil.isNullOrEmpty(providerName2))
            {
                if(providerName1.equalsIgnoreCase(providerName2))
                {
                    isProviderNameChanged = true;
                }
                else
                {
                    isProviderNameChanged = false;
                }
            }
            else
            {
                  isProviderNameChanged = false;
            }

        }

        return isProviderNameChanged;
    }


    /**
     *  Internal method to compre additional services
     * @param additionalServices1
     * @param additionalServices2
     * @return
     */
    private static boolean checkAdditionalServices(String additionalServices1, String additionalServices2)
    {
        // Follows the same rule as checkProviderName for service codes: an empty search value
        // matches anything, and otherwise both values must be non-empty and equal ignoring case.
        // Since whole strings are compared, "A,B" against "B,A" does not match.
        boolean isAdditionalServicesChanged = true;

        if(!StringUtil.isNullOrEmpty(additionalServices1))
        {
            if(!StringUtil.isNullOrEmpty(additionalServices2))
            {
                if(additionalServices1.equalsIgnoreCase(additionalServices2))
                {
                    isAdditionalServicesChanged = true;
                }
                else
                {
                    isAdditionalServicesChanged = false;
                }
            }
            else
            {
                isAdditionalServicesChanged = false;
            }

        }

        return isAdditionalServicesChanged;
    }

    /**
     *  Method to get the favorite id for provider type
     * @param providerSearchDto
     * @return
     */
    public static String getFavoriteIdProvider(ProviderSearchDTO providerSearchDto) {

        try {
            FavoritesResponse favoriteResponse = ConfigModel.getInstance().getAllFavoriteResponse();
            FavoritesDTO favoritesDto = favoriteResponse.getFavorites();
            ArrayList<DocumentTypeProviderDTO> listFavoriteProviderDto = favoritesDto.getProviders();

            for (int g = 0; g < listFavoriteProviderDto.size(); g++) {
                DocumentTypeProviderDTO providerDto = listFavoriteProviderDto.get(g);
                // Uses the same criteria as isFavoriteProvider, with the quality check placed
                // earlier.
                if(providerDto.getEstimateServiceCode().equalsIgnoreCase(providerSearchDto.getServiceCode()) &&//compare serviceCode
                        providerDto.getPostalCode().equalsIgnoreCase(providerSearchDto.getAddress().getZipCode()) && //compare zipcode
                        providerDto.getLatitude().equalsIgnoreCase(providerSearchDto.getAddress().getLatitude()) && //compare latitude
                        providerDto.getLongitude().equalsIgnoreCase(providerSearchDto.getAddress().getLongitude()) && //compare longitude
                        (providerDto.getRadius()==providerSearchDto.getDistance() || providerDto.getDistance() == providerSearchDto.getDistance()) && //compare Distance
                        providerDto.getGender().equalsIgnoreCase(providerSearchDto.getGender()) && //compare gender
                        providerDto.isQuality() == providerSearchDto.isQualityDistinctions() && //compare quality distinction
                        providerDto.getProviderType().equalsIgnoreCase(providerSearchDto.getProviderType()) && //compare provider Type
                        providerDto.getProviderCategory().equalsIgnoreCase(providerSearchDto.getProviderCategory()) && //provider Category
                        providerDto.getProviderFilterScenario().equalsIgnoreCase(providerSearchDto.getProviderFilterScenario()) && //compare provider filter scenario
                        checkProviderName(providerSearchDto.getProviderName(),providerDto.getDisplayName()) && //compare provider name
                        checkAdditionalServices(providerSearchDto.getAdditionalServicesCodes(),providerDto.getAdditionalServicesCodes())// compare additionalServices
                        )
                {

                    // Returns the favorite id of the first matching saved search.
                    return providerDto.getFavId();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
        // Gives null when no saved search matches or the scan threw.
        return null;
    }
}
