package com.pelvedex.app.tcc.control;

/**
 * Fragment related event.
 *
 */

@SuppressWarnings("serial")
public class FragmentEvent extends SimpleEvent {

    /** FRAGMENT_EVENT **/
    public static final String FRAGMENT_EVENT = "com.pelvedex.app.tcc.control.FragmentEvent";

    /** 101 Type No data **/
    public static final int TYPE_NO_DATA = 101;
    /**
     * search string global.
     */
    private String searchString;
    /**
     * Tab position holder.
     */
    private int tabPosition;
    /**
     * Fragment Type.
     */
    private int fragmentType;
    /**
     * @param type This contructor passes the content to the parent.
     */
    public FragmentEvent(final String type) {
        // fragmentType uses codes such as TYPE_NO_DATA = 101. searchString is null, and
        // tabPosition and fragmentType are 0, until set.
        super(type);
    }

    /**
     * @return the #searchString
     */
    public final String getSearchString() {
        return searchString;
    }

    /**
     * @param lclSearchString the #searchString to set
     */
    public final void setSearchString(final String lclSearchString) {
        this.searchString = lclSearchString;
    }

    /**
     * @return the #tabPosition
     */
    public final int getTabPosition() {
        return tabPosition;
    }

    /**
     * @param lclTabPosition the #tabPosition to set
     */
    public final void setTabPosition(final int lclTabPosition) {
        // Defaults to 0, which is also the first tab, so an unset value reads as the first tab.
        this.tabPosition = lclTabPosition;
    }

    /**
     * @return the #fragmentType
     */
    public final int getFragmentType() {
        return fragmentType;
    }

    /**
     * @param lclFragmentType the #fragmentType to set
     */
    public final void setFragmentType(final int lclFragmentType) {
        this.fragmentType = lclFragmentType;
    }
}
