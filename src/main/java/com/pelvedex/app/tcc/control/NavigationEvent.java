package com.pelvedex.app.tcc.control;

import com.pelvedex.app.tcc.model.dto.CostCalcDTO;
import com.pelvedex.app.tcc.model.dto.ProviderSearchResult;

/**
 * Class dealing with start activity events.
 *
 */

@SuppressWarnings("serial")
public class NavigationEvent extends SimpleEvent {

    /** The event */
    public static final String NAVIGATION_EVENT = "com.pelvedex.app.tcc.control.NavigationEvent";
    /** To navigate to map view.*/
    public static final int TYPE_MAP = 100;
    /** To navigate to call view.*/
    public static final int TYPE_CALL = 200;
    /** To navigate to atoz view.*/
    public static final int TYPE_ATOZ = 201;
    /** To navigate to prev view.*/
    public static final int TYPE_PREV = 202;
    /** To navigate to rad view.*/
    public static final int TYPE_RAD = 203;
    /** To navigate to iph view.*/
    public static final int TYPE_IPH = 204;
    /** To navigate to ov view.*/
    public static final int TYPE_OV = 205;
    /** To navigate to spec view.*/
    public static final int TYPE_SPEC = 206;
    /** To navigate to oph view.*/
    public static final int TYPE_OPH = 207;
    /** To navigate to Special Handling Types Alphabet.*/
    public static final int TYPE_NONE = 208;
    /** To navigate to IMM view.*/
    public static final int TYPE_IMM = 209;
    /** To navigate to LAB view.*/
    public static final int TYPE_LAB = 210;
    /** To navigate to Age and gender view.*/
    public static final int TYPE_AGE_GENDER = 211;
    /** To navigate to Area of Body view.*/
    public static final int TYPE_AREA_OF_BODY = 212;
    /** To navigate to Health topic view.*/
    public static final int TYPE_HEALTH_TOPIC = 213;
    /**
     * the nav type.
     */
    private int navigationType;
    /**
     * the provider.
     */
    private ProviderSearchResult provider;

    /**
     * the CostCalcDTO.
     */
    private CostCalcDTO costCalcDTO;
    /**
     * @param type This contructor passes the content to the parent.
     */
    public NavigationEvent(final String type) {
        // navigationType defaults to 0, which matches no TYPE_ constant. provider and costCalcDTO
        // stay null until set.
        super(type);
    }
    /**
     * @return the #navigationType
     */
    public final int getNavigationType() {
        // TYPE_MAP is 100, and the remaining codes run 200–213 with no gaps. TYPE_NONE = 208 sits
        // in the middle of that range.
        return navigationType;
    }

    /**
     * @param lclNavigationType the #navigationType to set
     */
    public final void setNavigationType(final int lclNavigationType) {
        this.navigationType = lclNavigationType;
    }

    /**
     * @return the #Provider
     */
    public final ProviderSearchResult getProvider() {
        return provider;
    }

    /**
     * @param lclProvider the #Provider to set
     */
    public final void setProvider(final ProviderSearchResult lclProvider) {
        // Stores the reference as given. Listeners may receive null when no provider was set.
        this.provider = lclProvider;
    }

    /**
     * @return the #costCalcDTO
     */
    public final CostCalcDTO getCostCalcDTO() {
        return costCalcDTO;
    }

    /**
     * @param lclCostCalcDTO the #costCalcDTO to set
     */
    public final void setCostCalcDTO(final CostCalcDTO lclCostCalcDTO) {
        // Stores the reference as given. It is null unless a caller sets it.
        this.costCalcDTO = lclCostCalcDTO;
    }


}
