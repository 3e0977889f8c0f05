package com.pelvedex.app.tcc.control;

/**
 * Location changed events. Summary events dispatch on location changed.
 *
 */

@SuppressWarnings("serial")
public class LocationEvent extends SimpleEvent {

    /** Location changes like distance , gender , specialty. */
    public static final String LOCATION_EVENT = "com.pelvedex.app.tcc.control.LocationEvent";

    /** to set the show  location service flag. */
    private boolean showLocationDialog;

    /** to set the show  distance dialog flag. */
    private boolean showDistanceDialog;

    /** to set the show  speciality dialog flag. */
    private boolean showSpecialtiesDialog;

    /** to set the show  gender dialog flag. */
    private boolean showGenderDialog;


    /**
     * @param type This constructor passes the content to the parent.
     */
    public LocationEvent(final String type) {
        // The four dialog flags all default to false. They are independent, so more than one can
        // be true on the same event.
        super(type);
    }

    /**
     * @return the #showLocationDialog
     */
    public final boolean isShowLocationDialog() {
        // Listeners read each flag separately, so setting one never clears another.
        return showLocationDialog;
    }

    /**
     * @param lclShowLocationDialog the #showLocationDialog to set
     */
    public final void setShowLocationDialog(final boolean lclShowLocationDialog) {
        // Set on the same event as needed. No flag depends on another.
        this.showLocationDialog = lclShowLocationDialog;
    }

    /**
     * @return the #showDistanceDialog
     */
    public final boolean isShowDistanceDialog() {
        return showDistanceDialog;
    }

    /**
     * @param lclShowDistanceDialog the #showDistanceDialog to set
     */
    public final void setShowDistanceDialog(final boolean lclShowDistanceDialog) {
        this.showDistanceDialog = lclShowDistanceDialog;
    }

    /**
     * @return the #isShowSpecialtiesDialog
     */
    public final boolean isShowSpecialtiesDialog() {
        return showSpecialtiesDialog;
    }

    /**
     * @param lclShowSpecialtiesDialog the #isShowSpecialtiesDialog to set
     */
    public final void setShowSpecialtiesDialog(final boolean lclShowSpecialtiesDialog) {
        this.showSpecialtiesDialog = lclShowSpecialtiesDialog;
    }

    /**
     * @return the #isShowGenderDialog
     */
    public final boolean isShowGenderDialog() {
        return showGenderDialog;
    }

    /**
     * @param lShowGenderDialog the #isShowGenderDialog to set
     */
    public final void setShowGenderDialog(final boolean lShowGenderDialog) {
        this.showGenderDialog = lShowGenderDialog;
    }
}
