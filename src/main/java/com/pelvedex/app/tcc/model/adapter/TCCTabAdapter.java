package com.pelvedex.app.tcc.model.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;

/**
 * Couples the action bar's tabs with a ViewPager: each tab shows one page, built from a fragment
 * class and its arguments. Selecting a tab turns the pager to its page and swiping the pager
 * selects the tab.
 * <p>
 * The adapter sets itself on the pager when constructed. A screen that searches again builds a
 * new adapter on the same pager, after removing the old tabs: the pages of the old adapter are
 * removed from the FragmentManager (this is a state pager adapter), so they do not come back.
 */
public class TCCTabAdapter extends FragmentStatePagerAdapter implements ActionBar.TabListener,
		ViewPager.OnPageChangeListener {

	private final Context context;
	private final ViewPager viewPager;
	private final ActionBar actionBar;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	/**
	 * The fragment class and arguments of one tab.
	 */
	private static final class TabInfo {
		private final Class<?> fragmentClass;
		private final Bundle args;

		TabInfo(Class<?> fragmentClass, Bundle args) {
			this.fragmentClass = fragmentClass;
			this.args = args;
		}
	}

	/**
	 * Creates the adapter and sets it, and its page listener, on the pager.
	 *
	 * @param fragmentManager the activity's support FragmentManager
	 * @param context the activity
	 * @param viewPager the pager that shows the tabs' pages
	 * @param actionBar the action bar that holds the tabs
	 */
	public TCCTabAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager,
			ActionBar actionBar) {
		super(fragmentManager);
		this.context = context;
		this.viewPager = viewPager;
		this.actionBar = actionBar;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Adds a tab to the action bar and a page to the pager, in the same position.
	 *
	 * @param tab a new tab of the action bar (its text and icon already set)
	 * @param fragmentClass the fragment shown on the tab's page
	 * @param args the fragment's arguments, or null
	 */
	public void addTab(ActionBar.Tab tab, Class<?> fragmentClass, Bundle args) {
		TabInfo info = new TabInfo(fragmentClass, args);
		tab.setTag(info);
		tab.setTabListener(this);
		tabs.add(info);
		notifyDataSetChanged();
		actionBar.addTab(tab);
	}

	/**
	 * @return the number of tabs
	 */
	@Override
	public int getCount() {
		return tabs.size();
	}

	/**
	 * Builds a new fragment for the page at position, with the tab's arguments.
	 *
	 * @param position the page's position
	 * @return the new fragment
	 */
	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}

	/**
	 * Selects the tab of the page the user turned to.
	 */
	@Override
	public void onPageSelected(int position) {
		if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
			actionBar.setSelectedNavigationItem(position);
		}
	}

	/**
	 * Nothing to do while the page scrolls.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Nothing to do when the scroll state changes.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Turns the pager to the page of the selected tab.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Object tag = tab.getTag();
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i) == tag) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	/**
	 * Nothing to do when a tab is left.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Nothing to do when the current tab is selected again.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
