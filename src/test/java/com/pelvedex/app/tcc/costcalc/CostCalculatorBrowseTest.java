/*
 * Signs in through SignInTest, opens the cost calculator from the home grid, and walks each way
 * into a service. It covers the tiles' counts, the search box's tabbed results, the no-result
 * screen, the blank-term alert, the A-Z sections, the category and preventive lists, and the
 * age-gender and body topics. Each path ends by tapping a row, which must open
 * CostCalculatorContentActivity and leave the picked service in ConfigModel's current estimate.
 * The helpers work as a chain: open waits for filled tiles, tap opens a tile's screen, rows waits
 * for and reads a list, and pick taps a row found by its title.
 */
package com.pelvedex.app.tcc.costcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;
import com.pelvedex.app.tcc.view.fragments.CostCalculatorSearchNoResultFragment;

/**
 * Browsing the cost calculator, signed in, against the stand-in's services and health topics
 * (stubs/librarian/data-costcalc.json): the tiles, search, the A-Z, category, preventive and
 * health-topic lists, and picking a service for an estimate.
 */
@RunWith(RobolectricTestRunner.class)
public class CostCalculatorBrowseTest extends StandInTest {

	/**
	 * Holds the home screen from the last open call, so a test can reach its menu after the
	 * calculator has opened.
	 */
	private GEHealthMobile home;

	private Activity next() throws Exception {
		// Every screen change in this class goes through here, with the same 10000 limit that the
		// waitFor calls use.
		return AppLauncher.next(10000);
	}

	/** Signs in, taps the home screen's cost calculator tile and waits for the tiles to fill. */
	private CostCalculatorActivity open() throws Exception {
		home = (GEHealthMobile) SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42");
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		return filled((CostCalculatorActivity) next());
	}

	private static CostCalculatorActivity filled(final CostCalculatorActivity calculator) throws Exception {
		// Both loads must arrive before the tiles are read. The A-Z tile must have its list and
		// the body tile at least one health topic, since checking only one could let a test read
		// the other tile empty.
		assertTrue(AppLauncher.waitFor(() -> tile(calculator, R.id.costcal_atozcontrol).getTransferObjects() != null
				&& tile(calculator, R.id.costcal_bodycontrol).getHealthTopics().size() > 0, 10000));
		return calculator;
	}

	private static CostCalcControl tile(final Activity calculator, final int id) {
		return (CostCalcControl) calculator.findViewById(id);
	}

	private Activity tap(final Activity calculator, final int id) throws Exception {
		// A tile's first child takes the click, as on the home grid; the screen that opens is
		// returned.
		tile(calculator, id).getChildAt(0).performClick();
		return next();
	}

	/** Waits for a list screen's rows and gives their titles. */
	private static List<String> rows(final Activity screen) throws Exception {
		// An activity's list is searched from its window's decor view, so the same reader serves
		// whole screens and single pager pages.
		return rows(screen.getWindow().getDecorView());
	}

	private static List<String> rows(final View screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.az_list);
		// The adapter only appears once the list's data has arrived, so a non-null adapter is the
		// sign that the rows can be read.
		assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null, 10000));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view builds each row afresh, so titles come from the
			// adapter's data even for rows that are off screen.
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.az_title_txt));
		}
		return titles;
	}

	private static String text(final View view, final int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a list screen's row and gives the estimate it stored; the content screen opens. */
	private GeneralEstimateDTO pick(final Activity screen, final String title) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.az_list);
		// The row is found by its title rather than a fixed position, so the pick follows the
		// title wherever the list places it.
		int row = rows(screen).indexOf(title);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		assertTrue(next() instanceof CostCalculatorContentActivity);
		// The tap stores the picked service in the ConfigModel singleton, and the estimate is read
		// from there once the content screen is open.
		return ConfigModel.getInstance().getCurrentEstimate();
	}

	@Test
	public void homeTileAndSearchRowOpenTheCalculatorWithItsTiles() throws Exception {
		CostCalculatorActivity calculator = open();

		// The counts follow the stub data: 20 services in the A-Z tile, 3 lab tests, 2 vaccines, 3
		// age-gender topics and 5 body topics.
		assertEquals(20, tile(calculator, R.id.costcal_atozcontrol).getTransferObjects().size());
		assertEquals(3, tile(calculator, R.id.costcal_labcontrol).getTransferObjects().size());
		assertEquals(2, tile(calculator, R.id.costcal_vaccinescontrol).getTransferObjects().size());
		assertEquals(3, tile(calculator, R.id.costcal_agecontrol).getHealthTopics().size());
		assertEquals(5, tile(calculator, R.id.costcal_bodycontrol).getHealthTopics().size());
		assertEquals("Diagnostic tests / X-rays",
				text(calculator.findViewById(R.id.costcal_diagnosticcontrol), R.id.textview_costcal_service_type_title));
		assertEquals(View.VISIBLE, calculator.findViewById(R.id.textview_costcal_treatment_text).getVisibility());

		// Selecting menu item 101 on the kept home screen and then the medical-procedure search
		// row must open a second calculator that fills as the first did.
		home.getTruvenMenu().onItemSelected(101);
		next().findViewById(R.id.search_medical_procedure).performClick();
		filled((CostCalculatorActivity) next());
	}

	@Test
	public void searchOpensTabsOrTheNoResultScreenOrAnAlert() throws Exception {
		CostCalculatorActivity calculator = open();
		EditText box = (EditText) calculator.findViewById(R.id.edittext_costcal_search_box);

		box.setText("knee");
		// The search starts from an Enter key event on the box, not from a button.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		CostCalculatorSearchActivity results = (CostCalculatorSearchActivity) next();
		assertEquals(3, results.getSupportActionBar().getTabCount());
		assertEquals("ALL", results.getSupportActionBar().getTabAt(0).getText());
		ViewPager pager = (ViewPager) results.findViewById(R.id.viewpager);
		// A TreeMap keys each page by its heading text. Pages the pager keeps alive beside the
		// current one are seen more than once, but each lands once, and they print in a fixed
		// order.
		Map<String, List<String>> tabs = new TreeMap<String, List<String>>();
		for (int i = 0; i < 3; i++) {
			// The pager only builds pages near its current item. Moving through all three and
			// idling after each makes every tab's page exist and fill.
			pager.setCurrentItem(i);
			AppLauncher.idle();
			for (int c = 0; c < pager.getChildCount(); c++) {
				tabs.put(text(pager.getChildAt(c), R.id.textView_cost_cal_search_text), rows(pager.getChildAt(c)));
			}
		}
		// Each heading's count matches its rows: one, two, and three, where the three are the
		// other tabs' services together.
		assertEquals("{Knee (1)=[MRI of the knee], Knee (2)=[Knee arthroscopy, Knee replacement], "
				+ "Knee (3)=[Knee arthroscopy, Knee replacement, MRI of the knee]}", tabs.toString());

		// A padded term and an unmatched term both land on the no-result fragment inside the
		// calculator, with no new screen. The message names the term without its spaces, as the
		// trim in the check shows.
		for (String term : new String[] {" ab ", "zzzz"}) {
			box.setText(term);
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			assertTrue(AppLauncher.waitFor(() -> calculator.getSupportFragmentManager()
					.findFragmentById(R.id.cost_calc_main_view) instanceof CostCalculatorSearchNoResultFragment, 10000));
			Fragment noResult = calculator.getSupportFragmentManager().findFragmentById(R.id.cost_calc_main_view);
			assertTrue(text(noResult.getView(), R.id.textview_cost_cal_no_result).contains(term.trim()));
		}

		// A term of only spaces starts no search and raises this alert instead.
		box.setText("  ");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Nothing Specific to Search", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aToZListsEveryServiceUnderLettersAndATapOpensTheContentScreen() throws Exception {
		Activity list = tap(open(), R.id.costcal_atozcontrol);
		List<String> titles = rows(list);
		assertEquals(20, titles.size());
		assertEquals("Annual physical exam", titles.get(0));
		ListView view = (ListView) list.findViewById(R.id.az_list);
		// Row 1 starts the C section and shows its letter. Row 2 is in the same section, so its
		// label is hidden.
		assertEquals("C", text(view.getAdapter().getView(1, null, view), R.id.az_section_label));
		assertEquals(View.GONE, view.getAdapter().getView(2, null, view).findViewById(R.id.az_section_label).getVisibility());

		GeneralEstimateDTO estimate = pick(list, "Knee arthroscopy");
		assertEquals("OP410", estimate.getServiceCode());
		// The A-Z pick carries the service's long description.
		assertTrue(estimate.getDescription().startsWith("Surgery through small cuts"));
	}

	@Test
	public void categoryTilesListTheirServiceTypesAndATapOpensTheContentScreen() throws Exception {
		CostCalculatorActivity calculator = open();
		// A LinkedHashMap keeps the tiles in insertion order, so the outpatient tile is tapped
		// last. Its list is the one left in list for the checks after the loop.
		Map<Integer, String> expected = new LinkedHashMap<Integer, String>();
		expected.put(R.id.costcal_diagnosticcontrol, "[Electrocardiogram (ECG), Mammogram, screening, MRI of the knee, X-ray of the chest]");
		expected.put(R.id.costcal_inpatientcontrol, "[Knee replacement, Vaginal delivery]");
		expected.put(R.id.costcal_labcontrol, "[Complete blood count (CBC), Lipid panel, Strep throat test]");
		expected.put(R.id.costcal_ovcontrol, "[Annual physical exam, Cardiology consultation, Eye exam, comprehensive, "
				+ "Office visit, established patient, Office visit, new patient, Well-child visit]");
		expected.put(R.id.costcal_vaccinescontrol, "[Flu vaccine, MMR vaccine]");
		expected.put(R.id.costcal_opcontrol, "[Cataract removal, Colonoscopy, screening, Knee arthroscopy]");
		Activity list = null;
		for (Map.Entry<Integer, String> tile : expected.entrySet()) {
			list = tap(calculator, tile.getKey());
			assertEquals(tile.getValue(), rows(list).toString());
		}

		// The outpatient list's arthroscopy has an empty desc: its row, even one scrolled into the
		// cataract row's view, shows none, and the estimate takes its short description.
		ListView rows = (ListView) list.findViewById(R.id.az_list);
		// Row 0 is the cataract row. Passing its view as the recycled view for row 2 produces the
		// scrolled case.
		View recycled = rows.getAdapter().getView(2, rows.getAdapter().getView(0, null, rows), rows);
		assertEquals("", text(recycled, R.id.az_desc_txt));
		GeneralEstimateDTO estimate = pick(list, "Knee arthroscopy");
		assertEquals("OP410", estimate.getServiceCode());
		// Unlike the A-Z pick of the same service, this estimate's description is the short one.
		assertEquals("Keyhole knee surgery", estimate.getDescription());
	}

	@Test
	public void preventiveTileListsPreventiveServicesAndATapOpensTheContentScreen() throws Exception {
		// The preventive list mixes services from several categories, in title order.
		Activity list = tap(open(), R.id.costcal_preventivecontrol);
		assertEquals("[Annual physical exam, Colonoscopy, screening, Flu vaccine, Lipid panel, Mammogram, screening, "
				+ "MMR vaccine, Well-child visit]", rows(list).toString());

		assertEquals("RAD330", pick(list, "Mammogram, screening").getServiceCode());
	}

	@Test
	public void healthTopicsListTheirServicesAndATapOpensTheContentScreen() throws Exception {
		CostCalculatorActivity calculator = open();
		Activity ageGender = tap(calculator, R.id.costcal_agecontrol);
		ViewGroup topics = (ViewGroup) ageGender.findViewById(R.id.linearlayout_costcal_ht_holder);
		assertEquals(3, topics.getChildCount());
		((ViewGroup) topics.getChildAt(1)).getChildAt(0).performClick();
		Activity women = next();
		assertEquals("WOMEN", text(women, R.id.az_tag_image_title));
		assertEquals("[Annual physical exam, Colonoscopy, screening, Complete blood count (CBC), Flu vaccine, "
				+ "Mammogram, screening, Office visit, established patient, Office visit, new patient, Vaginal delivery]",
				rows(women).toString());
		// The age-gender screen is paused before the body tile opens, so it does not stay resumed
		// beside the screens that follow.
		AppLauncher.pause(ageGender);

		Activity body = tap(calculator, R.id.costcal_bodycontrol);
		topics = (ViewGroup) body.findViewById(R.id.linearlayout_costcal_ht_holder);
		assertEquals(3, topics.getChildCount());
		((ViewGroup) topics.getChildAt(0)).getChildAt(0).performClick();
		Activity heart = next();
		// The heading carries the topic's name and its count of services.
		assertEquals("Results for: Heart (4)", text(heart, R.id.area_of_body_result));
		assertEquals("SP120", pick(heart, "Cardiology consultation").getServiceCode());
	}

	private static String text(final Activity screen, final int id) {
		// Text views are looked up from the screen's decor view, as the list reader does.
		return text(screen.getWindow().getDecorView(), id);
	}
}
