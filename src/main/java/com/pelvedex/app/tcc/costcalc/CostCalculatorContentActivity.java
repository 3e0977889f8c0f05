/*
 * Hosts the cost calculator content screen. It sets up the action bar with an up arrow and a
 * styled title, then adds CostCalculatorContentFragment to its container. When the fragment asks
 * for a detail search, the activity stores the estimate in the shared ConfigModel and opens
 * CostCalculatorDetailsActivity with the selected tab in a nested bundle. Error dialog buttons act
 * on the error type held by the base activity, and setResponse and setException ignore what they
 * are given.
 */
package com.pelvedex.app.tcc.costcalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorContentFragment;

import java.util.ArrayList;

public class CostCalculatorContentActivity extends BaseFragmentActivity implements
		CostCalculatorContentFragment.CostCalculatorContentInterface, ErrorDialog.NoticeDialogListener {

	/**
	 * The detail activity must read the tab from the bundle stored under
	 * COST_CALCULATOR_ACTIVITY_BUNDLE, not from the intent extras directly.
	 */
	public static final String	COST_CALCULATOR_SELECTED_TAB	= "cost_calculator_selected_tab";

	public static final String	COST_CALCULATOR_ACTIVITY_BUNDLE	= "cost_calculator_activity_bundle";

	private FragmentManager		fragmentManager;

	private ActionBar			actionbar;

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_calculator_content);

		actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);

		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));

		fragmentManager = getSupportFragmentManager();

		// A new fragment is added only on first creation; after recreation the restored one is kept.
		if (savedInstanceState == null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			CostCalculatorContentFragment costContentCal = (CostCalculatorContentFragment) CostCalculatorContentFragment.instantiate(this,
					CostCalculatorContentFragment.class.getName());

			ft.add(R.id.main_cost_Calculator_content, costContentCal);

			// Commits even after state has been saved, accepting that the addition may be lost
			// rather than throwing.
			ft.commitAllowingStateLoss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// A fixed list of ids, plus 1002 and a title, goes to the inherited addMenu; the base
		// class then finishes the menu and supplies the result.
		boolean result = false;
		ArrayList<Integer> menuList = new ArrayList<Integer>();
		menuList.add(Integer.valueOf(100));
		menuList.add(Integer.valueOf(106));
		menuList.add(Integer.valueOf(101));
		menuList.add(Integer.valueOf(104));
		menu = addMenu(menuList, menu, 1002, res.getString(R.string.cost_calculator));
		result = super.onCreateOptionsMenu(menu);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Every item, including the up arrow, goes by id to the base activity's menu handler,
		// whose return value says whether it was consumed.
		return getTruvenMenu().onItemSelected(item.getItemId());
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * CostCalculatorContentFragment.CostCalculatorContentInterface#makeCostCalculatorDetailSearch(com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO, int)
	 */
	@Override
	public void makeCostCalculatorDetailSearch(GeneralEstimateDTO estimate, int selectedTab) {

		// The estimate reaches the detail screen through the ConfigModel singleton, not the
		// intent, so it must be set before startActivity; a later call overwrites it.
		ConfigModel.getInstance().setCurrentEstimate(estimate);
		
			Intent costDetailActivity = new Intent(this, CostCalculatorDetailsActivity.class);
			Bundle bundel = new Bundle();
		
			// Example: selectedTab 2 is read back as bundle COST_CALCULATOR_ACTIVITY_BUNDLE, key
			// COST_CALCULATOR_SELECTED_TAB, value 2.
			bundel.putInt(COST_CALCULATOR_SELECTED_TAB, selectedTab);
			costDetailActivity.putExtra(COST_CALCULATOR_ACTIVITY_BUNDLE, bundel);

			startActivity(costDetailActivity);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onDialogPositiveClick(android.support.v4.app.DialogFragment)
	 */
	@Override
	public final void onDialogPositiveClick(DialogFragment dialog) {

		// Types 1000 and 1001 both show the login screen, 1004 runs the superclass back-press
		// handling, and any other type does nothing.
		switch (getErrorType()) {
			case 1000:
				showLoginScreen();
				break;
			case 1001:
				showLoginScreen();
				break;
			case 1004:
					super.onBackPressed();
				break;
			default:
				break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#onDialogNegativeClick(android.support.v4.app.DialogFragment)
	 */
	@Override
	public final void onDialogNegativeClick(DialogFragment dialog) {

		// Resetting to 1002 makes a later positive click fall into the default branch and do
		// nothing, unless a newer error type is set first.
		setErrorType(1002);
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#setResponse(com.pelvedex.app.tcc.model.response.BaseResponse)
	 */
	@Override
	public void setResponse(BaseResponse response) {

	}

	/*
	 * (non-Javadoc)
	 * @see com.pelvedex.app.tcc.BaseFragmentActivity#setException(java.lang.Exception)
	 */
	@Override
	public void setException(Exception ex) {

	}

}
