package com.pelvedex.app.tcc.costcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Estimating a service's cost, signed in, against the stand-in's general-estimate and
 * print-estimate (prices in stubs/librarian/data-costcalc.json, plan benefits in data.json):
 * choosing the location, the estimate's tabs, additional services, email and recalculation.
 */
@RunWith(RobolectricTestRunner.class)
public class CostEstimateTest extends StandInTest {

	private final List<Activity> started = new ArrayList<Activity>();

	/** Leaves no screen resumed: a resumed screen keeps listening to the app's navigation events. */
	@After
	public void pauseScreens() {
		for (Activity activity : started) {
			ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		}
	}

	private Activity next() throws Exception {
		Activity activity = AppLauncher.next(10000);
		started.add(activity);
		return activity;
	}

	/** Signs in as the user, opens the A-Z list from the calculator's tile and taps the service. */
	private CostCalculatorContentActivity content(final String user, final String password, final String title)
			throws Exception {
		AppLauncher.signIn(Robolectric.buildActivity(SSOLoginActivity.class).setup().get(), user, password);
		GridView grid = (GridView) next().findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		Activity calculator = next();
		CostCalcControl atoz = (CostCalcControl) calculator.findViewById(R.id.costcal_atozcontrol);
		assertTrue(AppLauncher.waitFor(() -> atoz.getTransferObjects() != null, 10000));
		atoz.getChildAt(0).performClick();
		ListView list = (ListView) next().findViewById(R.id.az_list);
		assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null, 10000));
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			if (title.equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.az_title_txt))
					.getText().toString())) {
				list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
			}
		}
		return (CostCalculatorContentActivity) next();
	}

	/** Checks the location radio button and presses Go. */
	private static void press(final Activity content, final int radio) {
		content.findViewById(radio).performClick();
		content.findViewById(R.id.cost_calculator_form_go_button).performClick();
	}

	/** Presses Go on the location and gives the details screen that opens. */
	private Activity go(final Activity content, final int radio) throws Exception {
		press(content, radio);
		return next();
	}

	private static TextView address(final Activity content) {
		return ((EditTextControl) content.findViewById(R.id.editText_cost_calculator_form_address)).getEditTextView();
	}

	private static int tab(final Activity details) {
		return details.getIntent().getBundleExtra(CostCalculatorContentActivity.COST_CALCULATOR_ACTIVITY_BUNDLE)
				.getInt(CostCalculatorContentActivity.COST_CALCULATOR_SELECTED_TAB);
	}

	@Test
	public void currentFavoriteOrEnteredLocationOpensTheDetailsAndAnEmptyAddressTheDialog() throws Exception {
		CostCalculatorContentActivity content = content("ann.lee@pelvedex.example", "Sunrise#42", "Office visit, new patient");
		GeneralEstimateDTO estimate = ConfigModel.getInstance().getCurrentEstimate();

		address(content).setText("Chicago, IL 60614");
		press(content, R.id.cost_calculator_radio_enter);
		assertTrue(AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("60614, USA"), 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(5004, tab(next()));
		assertEquals("60614", estimate.getPostalCode());

		Activity details = go(content, R.id.cost_calculator_radio_favorite);
		assertEquals(5002, tab(details));
		assertEquals("78701", estimate.getPostalCode());

		assertEquals(5001, tab(go(content, R.id.cost_calculator_radio_current)));

		address(content).setText("");
		press(content, R.id.cost_calculator_radio_enter);
		AppLauncher.idle();
		assertTrue(content.getSupportFragmentManager().findFragmentByTag("Enter Location Dialog").isAdded());
	}
}
