/*
 * Signs in, opens the insurance screen from the home grid and checks its seven shown values. It
 * then drives the edit screen through three rejected saves and one accepted save. While the edit
 * screen runs, the test pauses and stops the viewing screen's ActivityController, and restarts it
 * afterwards, so the new figures must appear when the screen returns rather than only on creation.
 * It ends by building a general-estimate request and checking that the remaining amounts in it
 * follow from the saved figures. The helpers figures and save read and fill fields in a fixed
 * order that the assertions depend on.
 */
package com.pelvedex.app.tcc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.service.RequestFactory;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * The plan's insurance figures from the home screen, and editing them.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceInfoTest extends StandInTest {

	@Test
	public void tileShowsThePlanAndSavedFiguresShowOnReturnAndGoWithTheNextEstimate() throws Exception {
		Activity home = SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42");
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(3, null, grid)).getChildAt(1).performClick();
		ActivityController<InsuranceInfo> screen = Robolectric.buildActivity(InsuranceInfo.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertEquals(Arrays.asList("Pelvedex PPO 1500", "Employee + 1 dependent", "Pelvedex Health", "$1,500", "$350", "$4,000", "$610"),
				figures(screen.get()));

		screen.get().findViewById(R.id.insurance_edit_button).performClick();
		// Pausing and stopping the viewing screen matches it being covered by the edit screen; the
		// restart further down is what must show the saved figures.
		screen.pause().stop();
		InsuranceInfoEdit edit = (InsuranceInfoEdit) AppLauncher.next(1000);
		// The amounts go in the order annual deductible, year-to-date deductible, annual
		// out-of-pocket maximum, year-to-date out-of-pocket. These three calls send an empty
		// annual deductible, a non-numeric "4k", and a year-to-date 1600 above the annual 1500.
		assertEquals("Annual deductible is required.", save(edit, "", "350", "4000", "610"));
		assertEquals("Invalid annual out-of-pocket maximum.", save(edit, "1500", "350", "4k", "610"));
		assertEquals("Year-to-date deductible cannot exceed annual deductible.", save(edit, "1500", "1600", "4000", "610"));
		// A valid set shows no alert, so save returns null and the edit screen finishes.
		assertNull(save(edit, "2000", "500", "5000", "800"));
		assertTrue(edit.isFinishing());

		screen.restart().start().resume();
		// Elements 3 to 6 of figures are the four amounts, shown with a dollar sign and thousands
		// separator.
		assertEquals(Arrays.asList("$2,000", "$500", "$5,000", "$800"), figures(screen.get()).subList(3, 7));
		// The request carries each annual value and its remainder: 2000 − 500 = 1500 for the
		// deductible and 5000 − 800 = 4200 for out-of-pocket. This shows that the estimate uses
		// the figures just saved.
		assertTrue(RequestFactory.createGeneralEstimate(new GeneralEstimateDTO())
				.contains("annualIndDeduct=2000&indivDeductRem=1500&annualIndOOPMax=5000&indivOOPRem=4200&"));
	}

	/** The texts of the plan, coverage, carrier and the four amounts. */
	private static List<String> figures(final Activity screen) {
		List<String> texts = new ArrayList<String>();
		// The order of these ids fixes the order of the returned list, which the assertions
		// compare element by element.
		for (int id : new int[] {R.id.plan_value, R.id.coverage_value, R.id.carrier_value, R.id.deductible_annual_total_value,
				R.id.deductible_year_to_date_value, R.id.oop_annual_total_value, R.id.oop_year_to_date_used_value}) {
			texts.add(((TextView) screen.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Types the four figures and presses Done; returns the message shown, or null. */
	private static String save(final InsuranceInfoEdit edit, final String... amounts) {
		// The ids follow the same order as the amounts parameter. Fewer than four amounts makes
		// the loop throw ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.deductible_annual_value_editable, R.id.deductible_year_to_date_value_editable,
				R.id.oop_annual_total_value_editable, R.id.oop_year_to_date_used_value_editable};
		for (int i = 0; i < ids.length; i++) {
			((EditTextControl) edit.findViewById(ids[i])).setText(amounts[i]);
		}
		// Clearing earlier alerts means a null from getLatestAlertDialog can only mean that this
		// press showed none.
		ShadowAlertDialog.reset();
		edit.findViewById(R.id.insurance_done_button).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}
}
