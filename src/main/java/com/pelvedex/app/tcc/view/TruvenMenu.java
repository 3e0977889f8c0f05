/*
 * Builds an options menu from a list of item IDs and dispatches the user's choice. The constructor
 * stores the activity and caches its Resources. setShownIDs should be called before
 * createOptionsMenu, which adds one item for each ID, giving it a custom-font title and an icon
 * looked up by that ID. onItemSelected maps the same IDs to navigation, information dialogs,
 * logout or back, always acting on the stored activity rather than the one passed to
 * createOptionsMenu.
 */
package com.pelvedex.app.tcc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.SearchActivity;
import com.pelvedex.app.tcc.core.VersionFactory;
import com.pelvedex.app.tcc.favorite.FavouriteActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.service.SessionManager;
import com.pelvedex.app.tcc.settings.SettingsActivity;
import com.pelvedex.app.tcc.util.DialogUtil;
import com.pelvedex.app.tcc.util.TCCUtil;

import java.util.ArrayList;

public class TruvenMenu {

    /**
     * The platform ID for the action-bar home/up button, so onItemSelected can handle it like any
     * other menu ID.
     */
    public static final int ACTION_BAR_UP_ID=android.R.id.home;

    /**
     * Of the IDs in the 1000 range, only CLOSE_ID has a title and icon in getItemText and
     * getItemIcon; the others are handled only by onItemSelected.
     */
    public static final int URGENT_CARE_ID=1000;
    public static final int SIGN_OUT_ID=1001;
    public static final int COST_CALCULATOR_ID=1002;
    public static final int CLOSE_ID=1003;
    public static final int INSURANCE_ID=1005;
    public static final int FIND_PHYSICIAN_ID=1010;

    public static final int HOME_ID=100;
    public static final int SEARCH_ID=101;
    /**
     * TEST_HARNESS_ID has a title and icon but no case in onItemSelected, so selecting it returns
     * false.
     */
    public static final int TEST_HARNESS_ID=103;
    public static final int SETTINGS_ID=104;
    public static final int LOGOUT_ID=105;
    public static final int FAVOURTIE_ID=106;

    public static final int ABOUT_THIS_APP=901;
    public static final int CONTACT_US_ID=2001;

    private Activity activity;

    public ArrayList<Integer> getShownIDs() {
        return shownIDs;
    }

    public void setShownIDs(ArrayList<Integer> shownIDs) {
        this.shownIDs = shownIDs;
    }

    /**
     * Menu item IDs in display order; when it is null, createOptionsMenu adds a single placeholder
     * item with an empty title.
     */
    private ArrayList<Integer> shownIDs;

    private final Resources resources;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public  TruvenMenu(Activity parent) {
        setActivity(parent);
        // Resources are cached once from the constructor's activity; a later setActivity does not
        // refresh them.
        this.resources=getActivity().getResources();
    }


    /**
     * Example: shownIDs [100, 104] adds Home with menu_home_grey and then Settings with
     * menu_settings_grey, and each item is passed to VersionFactory's setActionBar along with the
     * stored activity. The method always returns true.
     */
    public final boolean createOptionsMenu(Activity activity, Menu menu) {
        if (getShownIDs()!= null) {
            for (int i = 0; i < shownIDs.size(); i++) {
                MenuItem menuItem=menu.add(0, shownIDs.get(i), 0, TCCUtil.getInstance().customFontForSpannableString(activity, getItemText(shownIDs.get(i))));
                VersionFactory.getVersionInstance().setActionBar(menuItem, getActivity());
                menuItem.setIcon(getItemIcon(shownIDs.get(i)));
            }
        } else {
            // The placeholder gets ID 0, which matches no case in onItemSelected.
            MenuItem menuItem=menu.add(0, 0, 0, "" );
            VersionFactory.getVersionInstance().setActionBar(menuItem, getActivity());
        }

		return true;
    }


    public final boolean onItemSelected(int id) {

        // b stays false for IDs with no case, such as TEST_HARNESS_ID or the placeholder 0,
        // telling the caller that the item was not handled here.
        boolean b=false;
        // The keyboard is hidden before any ID is handled, but only when the host is a
        // BaseFragmentActivity.
        if (getActivity() instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseFragmentActivity=(BaseFragmentActivity)getActivity();
            baseFragmentActivity.hideKeyboard(activity.getCurrentFocus());
        }

        switch (id) {
        case HOME_ID:
            Intent intent = new Intent(getActivity(),GEHealthMobile.class);
            // Started for a result with code 4444, so the result comes back to this activity's
            // onActivityResult; Settings and Favourite use 1112 and 1114.
            getActivity().startActivityForResult(intent, 4444);
            b = true;
            break;
        case SETTINGS_ID:
            intent = new Intent(getActivity(), SettingsActivity.class);
            getActivity().startActivityForResult(intent, 1112);
            b = true;
            break;
        case INSURANCE_ID:
            DialogUtil.getInstanse().showAppDialog(getActivity(),R.string.about_my_benefits,R.string.about_insurance_description,true);
            b = true;
            break;
        case FIND_PHYSICIAN_ID:
            DialogUtil.getInstanse().showAppDialog(getActivity(),R.string.about_physician_finder,R.string.about_physician_finder_description,true);
            b = true;
            break;
        case URGENT_CARE_ID:
            DialogUtil.getInstanse().showAppDialog(getActivity(),R.string.about_urgent_care_title,R.string.about_urgent_care_description,true);
            b = true;
            break;
        case COST_CALCULATOR_ID:
            DialogUtil.getInstanse().showAppDialog(getActivity(),R.string.about_cost_calculator_title,R.string.about_cost_calculator_description,true);
            b = true;
            break;
        case CLOSE_ID:
            intent = new Intent(getActivity(),  SSOLoginActivity.class);
            // CLEAR_TOP removes any activities that sit above an existing SSOLoginActivity in the
            // task, and finish closes the current screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            if (getActivity() instanceof Activity)
            {
                getActivity().finish();
            }
            b = true;
            break;
        // This case only asks for confirmation: it shows the logout dialog tagged with SIGN_OUT_ID
        // and records SIGN_OUT_ID as the error type; the cast requires a BaseFragmentActivity
        // host.
        case SIGN_OUT_ID:
           ((BaseFragmentActivity)getActivity()).showErrorDialog(resources.getString(R.string.dialog_title_logout), resources.getString(R.string.do_you_wish_to_logout), SIGN_OUT_ID);
            ((BaseFragmentActivity)getActivity()).setErrorType(SIGN_OUT_ID);
            b = true;
            break;
        case SEARCH_ID:
            intent = new Intent(getActivity(),  SearchActivity.class);
            getActivity().startActivity(intent);
            b = true;
            break;
        case LOGOUT_ID:
            intent = new Intent(getActivity(), SSOLoginActivity.class);
            // SessionManager.initializeApplication runs before the login screen starts; CLOSE_ID
            // opens the same screen without this call.
            SessionManager.initializeApplication(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            if (getActivity() instanceof Activity) {
                getActivity().finish();
            }
            b = true;
            break;
        case FAVOURTIE_ID:
                intent = new Intent(getActivity(), FavouriteActivity.class);
                getActivity().startActivityForResult(intent, 1114);
                b = true;
            break;
        case CONTACT_US_ID:
            DialogUtil.getInstanse().showContactUsDialog(getActivity());
            b = true;
            break;
        case ABOUT_THIS_APP:
            DialogUtil.getInstanse().showAppDialog(getActivity(),R.string.about_this_app,R.string.about_this_app_description,true);
            b = true;
            break;
        case ACTION_BAR_UP_ID:
            // Up behaves exactly like the back key.
            getActivity().onBackPressed();
            b = true;
            break;

        }
        return b;
    }

    /**
     * Maps an ID to its localized title; IDs without a case return null.
     */
    private String getItemText(int pos){
        String text=null;
        switch (pos) {
            case HOME_ID:
                text=resources.getString(R.string.home); break;
            case TEST_HARNESS_ID:
                text=resources.getString(R.string.test_harness); break;
            case SETTINGS_ID:
                text=resources.getString(R.string.settings);break;
            case FAVOURTIE_ID:
                text=resources.getString(R.string.favourite);break;
            case LOGOUT_ID:
                text=resources.getString(R.string.logout);break;
            case SEARCH_ID:
                text=resources.getString(R.string.search);break;
            case CLOSE_ID:
                text=resources.getString(R.string.close);break;
        }
        return text;
    }

    /**
     * IDs without a case return -1, and createOptionsMenu passes that value to setIcon as it is.
     */
    private int getItemIcon(int pos){
        int iconResourceID=-1;
        switch (pos) {
        case HOME_ID:
            iconResourceID=R.drawable.menu_home_grey;break;
        case TEST_HARNESS_ID:
            iconResourceID=R.drawable.amenities_charge;break;
        case SETTINGS_ID:
            iconResourceID=R.drawable.menu_settings_grey;break;
        case FAVOURTIE_ID:
            iconResourceID=R.drawable.menu_favorites_grey;break;

        case LOGOUT_ID:
            iconResourceID=R.drawable.logout_icon_on;break;
        case SEARCH_ID:
            iconResourceID=R.drawable.menu_search_grey;break;

        case CLOSE_ID:
            iconResourceID=R.drawable.btn_close_normal;break;

        }
        return iconResourceID;
    }
        
}
