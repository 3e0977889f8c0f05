package com.pelvedex.app.tcc.urgentcare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.IEvent;
import com.pelvedex.app.tcc.control.IEventListener;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.control.UrgentCareEvent;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.service.errors.ErrorManager;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.UrgentCareCurrentLocationFragment;
import com.pelvedex.app.tcc.view.fragments.UrgentCareFormFragment;

import java.util.ArrayList;

/**
 * @class FindUrgentCareActivity <br>
 * 
 *        This is activity is used to show the view as urgent care which has two tabs : current location tab and select
 *        location tab <br>
 *        Current location : This tab is used to find the urgent care centers in current location of the mobile device
 *        where user is
 *        <br>
 *        Select location : This tab is used to find the urgent care center by zip code <br>
 */
public class FindUrgentCareActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener {
	public final static String ZIP_CODE = "zipcode";
	public final static String LATITUDE = "latitude";
	public final static String LONGITUDE = "longitude";
	public ErrorManager errorManager;
	private ActionBar actionbar;
	private ViewPager viewpager;
	public Exception exception;
	public boolean hasIOException;
	private TCCTabAdapter adapter;
	private UrgentCareFormFragment urgentCareFormFragment;
	/**
	 * The listener is one final instance, so hasListener and removeListener match the same object
	 * that addListeners registered.
	 */
	private final IEventListener urgentCareEventListener = new IEventListener()
	{
		@Override public void onEvent(final IEvent event)
		{

			// Only events sent under the UrgentCareEvent key reach this listener, so the cast
			// depends on that registration.
			UrgentCareEvent Uevent = (UrgentCareEvent) event;

			// Type 2003 opens the provider detail screen and 2001 opens the why-use screen. Any
			// other type is ignored.
			switch (Uevent.getTypeOfEvent()) {

				case 2003:
					urgentCareProviderSelectEvent(Uevent);
					break;
				case 2001:
					urgentCareWhyUse(Uevent);
					break;
			}

		}
	};

	/** @brief : The onCreate is used to define/initialize
	 *         <p>
	 *         1. The layout used to show the view as urgent care with tabs : current location tab and select location
	 *         tab <br>
	 *         2.The instance of the errorManager <br>
	 *         3.The Tabs (current location and select location) are added to the tab in bar using TCCTabAdapter
	 *         </p>
	 * 
	 * @param savedInstanceState : carries the saved instance if the activity is being reloaded after being previously
	 *        closed
	 */
	@Override protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.urgent_care);
		this.actionbar = getSupportActionBar();
		this.actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		this.actionbar.setIcon(android.R.color.transparent);
		this.actionbar.setDisplayHomeAsUpEnabled(true);
		this.actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.urgent_care)));
		this.errorManager = ConfigModel.getInstance().getErrorManager();
		this.viewpager = (ViewPager) findViewById(R.id.viewpager);
		this.adapter = new TCCTabAdapter(super.getSupportFragmentManager(), this, this.viewpager, this.actionbar) {
			@Override public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft) {
				super.onTabSelected(tab, ft);
				// The result fragments refresh or pop back on this event.
				final UrgentCareEvent tabChanged = new UrgentCareEvent(UrgentCareEvent.URGENT_CARE_EVENT);
				tabChanged.setTypeOfEvent(UrgentCareEvent.URGENT_CARE_TAB_CHANGED);
				tabChanged.setPosition(tab.getPosition());
				TCCDispatcher.getInstance().dispatchEvent(tabChanged);
			}
		};
		// The order of the tabs fixes their positions: 0 is current location and 1 is select
		// location. onBackPressed depends on index 0 being the current-location tab.
		this.adapter.addTab(this.actionbar.newTab().setText(super.res.getString(R.string.current_location)),
				UrgentCareCurrentLocationFragment.class, null);
		this.adapter.addTab(this.actionbar.newTab().setText(super.res.getString(R.string.SELECT_LOCATION)),
				UrgentCareFormFragment.class, null);

	}

	/**
	 * @brief : The onResume registers the urgent care event listener when the activity comes to the foreground.
	 *        <p>
	 *        <code>addListeners</code> is used for registering the listener
	 *        </p>
	 */
	@Override protected final void onResume() {
		super.onResume();
		// The listener is registered only while the activity is in the foreground, and onPause
		// removes it. Otherwise the singleton dispatcher would keep a reference to this activity
		// and deliver events to it while paused.
		addListeners();
	}

	/**
	 * @brief : The onPause removes the urgent care event listener before the activity goes to the background.
	 *        <p>
	 *        <code>removeListeners</code> is used to remove the listener.
	 *        </p>
	 */
	@Override protected final void onPause() {
		super.onPause();
		removeListeners();
	}

	/**
	 * @brief : Calling the instances of the menu items on the create option menu <br>
	 * @param menu: The menu to inflate the views in.
	 * @return : The menu to be displayed.
	 */
	@Override public final boolean onCreateOptionsMenu(final Menu menu) {
		final ArrayList<Integer> showIds = new ArrayList<Integer>();
		// These ids pick which entries of the shared menu are shown. The 1000 passed to addMenu is
		// paired with the about-urgent-care title.
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);
		return super.onCreateOptionsMenu(addMenu(showIds, menu, 1000, super.res.getString(R.string.about_urgent_care_title)));
	}

	/**
	 * @brief : On the first tab the activity is finished, otherwise the default back handling is used.
	 * */
	@Override public final void onBackPressed() {
		// On the first tab, back closes the whole activity. On the second tab, the default back
		// handling applies.
		if (FindUrgentCareActivity.this.actionbar.getSelectedNavigationIndex() == 0) {
			finish();
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * @brief : It is used to invoke the onItemSelected which in turn invokes the method in TruvenMenu which executes the
	 *        action on clicking the menu items.
	 * @param item : The selected item.
	 * @return : The result of the menu handling.
	 */
	@Override public final boolean onOptionsItemSelected(final MenuItem item) {
		return super.getTruvenMenu().onItemSelected(item.getItemId());
	}

	/**
	 * @brief : This method is used to add the urgent care event listener to the dispatcher.
	 *        <p>
	 *        Before adding the listener it will check whether it is already registered. If it is, then it will not
	 *        add the listener again.
	 *        </p>
	 * @param None<br>
	 * @return Void
	 */
	private void addListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		// The check stops the listener from being registered twice when onResume runs again.
		if (!dispatcher.hasListener("com.pelvedex.app.tcc.control.UrgentCareEvent", this.urgentCareEventListener)) {
			dispatcher.addListener("com.pelvedex.app.tcc.control.UrgentCareEvent", this.urgentCareEventListener);
		}

	}

	/**
	 * @brief : This method is used to remove the urgent care event listener.
	 *        <p>
	 *        If the dispatcher has the listener registered then it will remove it.
	 *        </p>
	 * @param None<br>
	 * @return Void<br>
	 */
	private void removeListeners() {
		final TCCDispatcher dispatcher = TCCDispatcher.getInstance();
		if (dispatcher.hasListener("com.pelvedex.app.tcc.control.UrgentCareEvent", this.urgentCareEventListener)) {
			dispatcher.removeListener("com.pelvedex.app.tcc.control.UrgentCareEvent", this.urgentCareEventListener);
		}
	}

	public final void urgentCareWhyUse(final UrgentCareEvent uEvent) {

		// The event's coordinates and zip code are passed under this class's public key constants.
		final Intent intentUrgentCareWhyUseActivity = new Intent(this, UrgentCareWhyUseActivity.class);
		intentUrgentCareWhyUseActivity.putExtra(FindUrgentCareActivity.LATITUDE, uEvent.getLatitude());
		intentUrgentCareWhyUseActivity.putExtra(FindUrgentCareActivity.LONGITUDE, uEvent.getLongitude());
		intentUrgentCareWhyUseActivity.putExtra(FindUrgentCareActivity.ZIP_CODE, uEvent.getZipCode());
		startActivity(intentUrgentCareWhyUseActivity);

	}

	public final void urgentCareProviderSelectEvent(final UrgentCareEvent urgentCareEvent) {
		final Intent intentUrgentCareDetailActivity = new Intent(this, UrgentCareDetailActivity.class);
		// The selected provider is handed over through ConfigModel, not the intent. It is stored
		// before the detail activity is started.
		ConfigModel.getInstance().setUrgentCareSelectedProvider(urgentCareEvent.getProviderSearchResult());
		startActivity(intentUrgentCareDetailActivity);
	}

	/**
	 * @return the urgentCareFormFragment
	 */
	public final UrgentCareFormFragment getUrgentCareFormFragment() {
		return this.urgentCareFormFragment;
	}

	/**
	 * @param urgentCareFormFragment the urgentCareFormFragment to set
	 */
	public final void setUrgentCareFormFragment(final UrgentCareFormFragment urgentCareFormFragment) {
		this.urgentCareFormFragment = urgentCareFormFragment;
	}

	@Override public final void setException(final Exception e) {
		// The flag is set for any exception passed in, not only for I/O errors.
		this.hasIOException = true;
		this.exception = e;

	}

	@Override public void setResponse(final BaseResponse response) {

	}

	@Override public final void onDialogPositiveClick(final DialogFragment dialog) {
		// Error types 1000 and 1001 both lead to the login screen. Any other type closes the
		// dialog with no action.
		switch (getErrorType()) {
			case 1000:
				showLoginScreen();
				break;
			case 1001:
				showLoginScreen();
				break;
			default:
				break;
		}
	}

	@Override public final void onDialogNegativeClick(final DialogFragment dialog) {
		// A negative click replaces the current error type with 1002.
		setErrorType(1002);
	}

	@Override protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these request codes are forwarded to a result fragment. All others stop after the
		// super call.
		switch (requestCode) {
			case 1112:
			case 1114:
			case 3333:
				// The fragment type of the current tab decides which result-fragment tag is looked
				// up.
				final Fragment fragment = this.adapter.getItem(this.viewpager.getCurrentItem());
				if (fragment != null) {
					if (fragment instanceof UrgentCareCurrentLocationFragment) {
						final Fragment currentLocationResultFragmnet = getSupportFragmentManager().findFragmentByTag(
								"current_location_result_fragment");
						// The result is forwarded only if that result fragment exists and is
						// visible. Otherwise it is dropped.
						if (currentLocationResultFragmnet != null && currentLocationResultFragmnet.isVisible()) {
							currentLocationResultFragmnet.onActivityResult(requestCode, resultCode, data);
						}
					}
					else if (fragment instanceof UrgentCareFormFragment) {
						final Fragment enterLocationResultFragmnet = getSupportFragmentManager().findFragmentByTag(
								"enter_location_result_fragment");
						if (enterLocationResultFragmnet != null && enterLocationResultFragmnet.isVisible()) {
							enterLocationResultFragmnet.onActivityResult(requestCode, resultCode, data);
						}
					}
				}
				break;
			default:
				break;
		}
	}

}
