/*
 * Builds a tabbed search-results screen for the search text passed in the launching Intent. It
 * adds an "ALL" tab plus one tab per service category in the ConfigModel's ServicesDTO. Each tab
 * is a CostCalculatorSearchListFragment that gets the search text and the name of its result set
 * through its own argument Bundle. TCCTabAdapter ties the tabs to the ViewPager and the action
 * bar.
 */
package com.pelvedex.app.tcc.costcalc;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelvedex.app.tcc.BaseFragmentActivity;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.adapter.TCCTabAdapter;
import com.pelvedex.app.tcc.model.dto.BaseServiceDTO;
import com.pelvedex.app.tcc.model.dto.ServicesDTO;
import com.pelvedex.app.tcc.model.response.BaseResponse;
import com.pelvedex.app.tcc.util.TCCUtil;
import com.pelvedex.app.tcc.view.ErrorDialog;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorSearchListFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class CostCalculatorSearchActivity extends BaseFragmentActivity implements ErrorDialog.NoticeDialogListener {
	private ActionBar actionbar;
	public static ServicesDTO serviceSearchDTO;
	private String search;

	TCCTabAdapter adapter;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.cost_calc_search);

		actionbar = getSupportActionBar();
		// Tab navigation mode is set here, before TCCTabAdapter is built, and the tabs are then
		// created with actionbar.newTab.
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionbar.setIcon(android.R.color.transparent);
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle(TCCUtil.getInstance().customFontForActionbarTitle(this, getString(R.string.cost_calculator_name)));

		search = getIntent().getStringExtra("search");

		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new TCCTabAdapter(getSupportFragmentManager(), this, viewpager, actionbar);

		populateSearchResult();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArrayList<Integer> showIds = new ArrayList<Integer>();
		showIds.add(100);
		showIds.add(106);
		showIds.add(101);
		showIds.add(104);

		return super.onCreateOptionsMenu(addMenu(showIds, menu, 1002, getString(R.string.cost_calculator)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return getTruvenMenu().onItemSelected(item.getItemId());
	}
	
	/**
	 * The argument keys are "response", holding the set name, and the full resource name of
	 * R.string.search_by, holding the search text.
	 */
	private void populateSearchResult(){
		Bundle bundle = new Bundle();
		// The first tab always uses the literal set name "ALL".
		bundle.putString("response", "ALL");
		bundle.putString(res.getResourceName(R.string.search_by), search);
		adapter.addTab(actionbar.newTab().setText("ALL"), CostCalculatorSearchListFragment.class, bundle);

		ServicesDTO serviceResponse = ConfigModel.getInstance().getServicesDTO();

		// Tab order after "ALL" follows the iteration order of the category map's key set.
		Map<String, BaseServiceDTO> resultMap = serviceResponse.getServiceCategoryMap();
		Set<String> keys = resultMap.keySet();

		// One tab per service category, after the "ALL" tab
		for (String string : keys) {
			BaseServiceDTO baseServiceDTO = resultMap.get(string);
			// A fresh Bundle for each tab keeps one fragment's arguments from being changed by the
			// next.
			bundle = new Bundle();
			bundle.putString(res.getResourceName(R.string.search_by), search);
			// The category's display name serves as both the tab label and the "response" value.
			bundle.putString("response", baseServiceDTO.getDisplayName());
			adapter.addTab(actionbar.newTab().setText(baseServiceDTO.getDisplayName()), CostCalculatorSearchListFragment.class, bundle);
		}
	}
	
		@Override
		public void onDialogPositiveClick(DialogFragment dialog) {
			// Only types 1000 and 1001 act, both returning to the login screen; any other type
			// leaves the dialog's positive click with no effect.
			switch (getErrorType()) {
				case 1000:
					showLoginScreen();
					break;
				case 1001:
					showLoginScreen();
					break;
			}
		}

		@Override
		public void onDialogNegativeClick(DialogFragment dialog) {
			setErrorType(1002);
		}
		
		/**
		 * This screen issues no requests of its own, so there is no response to keep.
		 */
		@Override
		public void setResponse(BaseResponse response) {
		}

		@Override
		public void setException(Exception e) {
		}
}
