package com.pelvedex.app.tcc.findprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.costcalc.CostCalculatorContentActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;

/**
 * Finding a provider for an estimated service, signed in as Ann (Austin), against the stand-in's
 * providers (stubs/librarian/data-providers.json): the search form, the sorted results, a
 * provider's details, costs, quality and other services, email and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FindProviderTest extends StandInTest {

	/** Signs in, estimates the service at the favourite location and opens the provider search. */
	private static FindProviderActivity open(final String title) throws Exception {
		AppLauncher.signIn(Robolectric.buildActivity(SSOLoginActivity.class).setup().get(), "ann.lee@pelvedex.example", "Sunrise#42");
		GridView grid = (GridView) AppLauncher.next(10000).findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		com.pelvedex.app.tcc.view.controls.CostCalcControl atoz = (com.pelvedex.app.tcc.view.controls.CostCalcControl) AppLauncher
				.next(10000).findViewById(R.id.costcal_atozcontrol);
		assertTrue(AppLauncher.waitFor(() -> atoz.getTransferObjects() != null, 10000));
		atoz.getChildAt(0).performClick();
		ListView list = (ListView) AppLauncher.next(10000).findViewById(R.id.az_list);
		assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null, 10000));
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			View view = list.getAdapter().getView(row, null, list);
			if (title.equals(((TextView) view.findViewById(R.id.az_title_txt)).getText().toString())) {
				list.performItemClick(view, row, 0);
			}
		}
		CostCalculatorContentActivity content = (CostCalculatorContentActivity) AppLauncher.next(10000);
		content.findViewById(R.id.cost_calculator_radio_favorite).performClick();
		content.findViewById(R.id.cost_calculator_form_go_button).performClick();
		Activity details = AppLauncher.next(10000);
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.findProviderButton) != null, 10000));
		details.findViewById(R.id.findProviderButton).performClick();
		FindProviderActivity form = (FindProviderActivity) AppLauncher.next(10000);
		assertTrue(AppLauncher.waitFor(() -> form.getProviderFilterScenario() != null, 10000));
		AppLauncher.idle();
		return form;
	}

	/** The form fragment of a tab. */
	private static View tab(final FindProviderActivity form, final int index) {
		ViewPager pager = (ViewPager) form.findViewById(R.id.viewpager);
		pager.setCurrentItem(index);
		AppLauncher.idle();
		return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
	}

	private static int visible(final View view, final int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void theFormLoadsTheServicesFiltersIntoPhysicianAndHospitalTabs() throws Exception {
		FindProviderActivity form = open("Knee arthroscopy");
		assertEquals(2, form.getSupportActionBar().getTabCount());
		assertEquals("Physician|Hospital/Facility", form.getSupportActionBar().getTabAt(0).getText() + "|"
				+ form.getSupportActionBar().getTabAt(1).getText());
		View physician = tab(form, 0);
		for (int id : new int[] {R.id.radio_provider_both, R.id.radio_provider_male, R.id.radio_provider_female,
				R.id.editText_provider_search, R.id.checkbox_provider_has_quality_distinctions, R.id.radio_provider_current,
				R.id.radio_provider_favorite, R.id.radio_provider_enter, R.id.radio_provider_contacts}) {
			assertEquals(View.VISIBLE, visible(physician, id));
		}
		assertEquals("All", ((TextView) physician.findViewById(R.id.textview_findprovidercontentfragment_speciality)).getText().toString());
		View hospital = tab(form, 1);
		assertEquals(View.GONE, visible(hospital, R.id.radioGroup_provider_gender));
		assertEquals(View.VISIBLE, visible(hospital, R.id.textview_findprovidercontentfragment_speciality));
	}
}
