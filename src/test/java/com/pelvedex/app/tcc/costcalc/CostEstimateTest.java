/*
 * Carries a picked service through the estimate flow and checks the figures against the stub
 * server's prices and plan benefits. content signs in, opens the A-Z list and taps the service.
 * press chooses a location radio button and presses Go, go also waits for the details screen, and
 * enter confirms the geocoded address first. estimate chains these with a typed zip and waits for
 * the Cost list. From there the tests cover the tabs, the Cost breakdowns, additional services,
 * email, restoring saved state, and re-estimating after the radius or plan figures change.
 */
package com.pelvedex.app.tcc.costcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.preference.ListPreference;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.findprovider.FindProviderActivity;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.GeneralEstimateDTO;
import com.pelvedex.app.tcc.settings.SettingsActivity;
import com.pelvedex.app.tcc.view.TruvenMenu;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

/**
 * Estimating a service's cost, signed in, against the stand-in's general-estimate and
 * print-estimate (prices in stubs/librarian/data-costcalc.json, plan benefits in data.json):
 * choosing the location, the estimate's tabs, additional services, email and recalculation.
 */
@RunWith(RobolectricTestRunner.class)
public class CostEstimateTest extends StandInTest {

	private Activity next() throws Exception {
		// A null screen fails here at once with a plain assertion, instead of later on a cast or
		// lookup.
		Activity activity = AppLauncher.next(10000);
		assertTrue(activity != null);
		return activity;
	}

	/** The device's contacts: one contact, with a work address. */
	public static class Contacts extends ContentProvider {

		@Override
		public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args,
				final String order) {
			// With no projection, the cursor has only the _ID column and its one row holds 7.
			MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {BaseColumns._ID});
			// A row must match the cursor's width, and MatrixCursor rejects a row of another
			// length. A query that passes a projection must therefore ask for seven columns, with
			// type and address first.
			cursor.addRow(projection != null ? new Object[] {StructuredPostal.TYPE_WORK, "1700 Broadway\nDenver, CO 80202",
					null, null, null, null, null} : new Object[] {7});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// true marks the provider as created; it has nothing to load.
			return true;
		}

		@Override
		public String getType(final Uri uri) {
			return null;
		}

		@Override
		public Uri insert(final Uri uri, final ContentValues values) {
			return null;
		}

		@Override
		public int delete(final Uri uri, final String selection, final String[] args) {
			return 0;
		}

		@Override
		public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
			return 0;
		}
	}

	/** Signs in as the user, opens the A-Z list from the calculator's tile and taps the service. */
	private CostCalculatorContentActivity content(final String user, final String password, final String title)
			throws Exception {
		// The sign-in screen is built directly rather than from the launcher, and
		// AppLauncher.signIn drives it with the given credentials.
		AppLauncher.signIn(Robolectric.buildActivity(SSOLoginActivity.class).setup().get(), user, password);
		GridView grid = (GridView) next().findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		Activity calculator = next();
		CostCalcControl atoz = (CostCalcControl) calculator.findViewById(R.id.costcal_atozcontrol);
		assertTrue(AppLauncher.waitFor(() -> atoz.getTransferObjects() != null, 10000));
		atoz.getChildAt(0).performClick();
		ListView list = (ListView) next().findViewById(R.id.az_list);
		assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null, 10000));
		// Every row whose title equals the given one is clicked. An unknown title clicks nothing,
		// so no content screen opens.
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
		// The radio is checked before Go, so Go acts on the chosen location.
		content.findViewById(radio).performClick();
		content.findViewById(R.id.cost_calculator_form_go_button).performClick();
	}

	/** Presses Go on the location and gives the details screen that opens. */
	private Activity go(final Activity content, final int radio) throws Exception {
		press(content, radio);
		return next();
	}

	/** Enters the address on the Enter tab, presses Go, confirms the geocoded address and gives the details. */
	private Activity enter(final Activity content, final String typed) throws Exception {
		address(content).setText(typed);
		press(content, R.id.cost_calculator_radio_enter);
		// On the Enter choice, Go first geocodes the typed text and asks to confirm the address it
		// found. The wait matches only the prompt's opening words, since the rest holds that
		// address.
		assertTrue(AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Do you want to search for"), 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return next();
	}

	private static TextView address(final Activity content) {
		return ((EditTextControl) content.findViewById(R.id.editText_cost_calculator_form_address)).getEditTextView();
	}

	private static int tab(final Activity details) {
		// The details screen carries the number of its selected tab in its intent's bundle, and
		// the test reads it back from there.
		return details.getIntent().getBundleExtra(CostCalculatorContentActivity.COST_CALCULATOR_ACTIVITY_BUNDLE)
				.getInt(CostCalculatorContentActivity.COST_CALCULATOR_SELECTED_TAB);
	}

	@Test
	public void currentFavoriteContactOrEnteredLocationOpensTheDetailsAndAnEmptyAddressTheDialog() throws Exception {
		CostCalculatorContentActivity content = content("ann.lee@pelvedex.example", "Sunrise#42", "Office visit, new patient");
		GeneralEstimateDTO estimate = ConfigModel.getInstance().getCurrentEstimate();

		// The typed Chicago address opens details with tab 5004 and sets the estimate's zip to
		// 60614.
		assertEquals(5004, tab(enter(content, "Chicago, IL 60614")));
		assertEquals("60614", estimate.getPostalCode());

		Activity details = go(content, R.id.cost_calculator_radio_favorite);
		assertEquals(5002, tab(details));
		// The estimate read before the first Go shows each new zip, so the location choices change
		// that same object.
		assertEquals("78701", estimate.getPostalCode());

		// The current location opens details with 5001, the favorite with 5002, and the contacts
		// below with 5003.
		assertEquals(5001, tab(go(content, R.id.cost_calculator_radio_current)));

		// The provider must be registered before the contacts radio is tapped, since choosing a
		// contact reads the address from it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		content.findViewById(R.id.cost_calculator_radio_contacts).performClick();
		// Tapping contacts first asks for confirmation. The positive button goes on to the contact
		// picker, whose intent is recorded instead of opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppLauncher.idle();
		Intent pick = shadowOf(content).getNextStartedActivity();
		// No real picker runs, so the result is handed straight back with the contacts URI. The
		// screen then reads the work address, and Go uses its zip, 80202.
		shadowOf(content).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContactsContract.Contacts.CONTENT_URI));
		content.findViewById(R.id.cost_calculator_form_go_button).performClick();
		assertEquals(5003, tab(next()));
		assertEquals("80202", estimate.getPostalCode());

		address(content).setText("");
		press(content, R.id.cost_calculator_radio_enter);
		AppLauncher.idle();
		// An empty address with Enter opens the location dialog instead of the details, found here
		// by its fragment tag.
		assertTrue(content.getSupportFragmentManager().findFragmentByTag("Enter Location Dialog").isAdded());
	}

	/** Picks the service, enters the zip as its location and waits for the estimate's tabs. */
	private CostCalculatorDetailsActivity estimate(final String user, final String password, final String title)
			throws Exception {
		CostCalculatorDetailsActivity details = (CostCalculatorDetailsActivity) enter(content(user, password, title), "60614");
		// The Cost list appears once the estimate figures are shown, so its presence marks the
		// screen as ready.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.cost_detail_list) != null, 10000));
		return details;
	}

	/**
	 * @param screen a screen
	 * @param id a list's id
	 * @return each row of the list as its text views' texts joined by "|"
	 */
	public static List<String> rows(final Activity screen, final int id) {
		// idle first lets pending list updates land before the adapter is read.
		AppLauncher.idle();
		ListView list = (ListView) screen.findViewById(id);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * Walks the view tree depth first. A text view gives its text, a group joins its children's
	 * results, and any other view gives an empty string. A row of a label and an amount yields,
	 * for example, Your share|$1750.
	 */
	private static String texts(final View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			// The bar goes only between two non-empty parts, so empty texts and images add no
			// doubled or trailing bar.
			texts.append(texts.length() > 0 && text.length() > 0 ? "|" : "").append(text);
		}
		return texts.toString();
	}

	private static String text(final Activity screen, final int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a row of the Cost tab's list. */
	private static void tapCost(final Activity details, final int row) {
		ListView list = (ListView) details.findViewById(R.id.cost_detail_list);
		// The row is tapped through the list's item click with a fresh row view, then idle lets
		// the screen it opens settle.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		AppLauncher.idle();
	}

	@Test
	public void theEstimateShowsItsCostShareTotalAndDescription() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		assertEquals("[Cost, Description, Email]", tabs(details).toString());
		assertEquals("Knee arthroscopy", text(details, R.id.cost_main_title));
		assertTrue(text(details, R.id.cost_out_pocket).endsWith(" $1750"));
		assertTrue(text(details, R.id.cost_based_on).contains("Chicago, IL 60614, USA"));
		// The Cost list's figures add up: a share of 1750 plus the plan's 2400 makes the total
		// 4150.
		assertEquals("[Your share|$1750, Plan's share|$2400, Total cost|$4150, Additional services]",
				rows(details, R.id.cost_detail_list).toString());
		assertTrue(text(details, R.id.desc_long_desc).startsWith("Surgery through small cuts"));

		tapCost(details, 0);
		// In network, the share of 1750 is the deductible 1150 plus coinsurance 600, with no
		// copayment. Out of network, 5610 is 2650 plus 1060 plus the extra 1900.
		assertEquals("[In-network|Out-of-network, Your share|$1750|$5610, Deductible|$1150|$2650, Copayment|$0|$0, "
				+ "Coinsurance|$600|$1060, Additional out-of-network responsibility|$1900]", rows(details, R.id.your_share_list).toString());
		// The breakdown sits on the back stack, so popping it brings back the Cost list before the
		// next tap.
		details.getSupportFragmentManager().popBackStackImmediate();
		tapCost(details, 2);
		// The in-network total of 4150 is facility 2600, surgeon 1100 and anesthesia 450.
		assertEquals("[In-network (estimates)|Out-of-network (estimates), Total cost|$4150|$7200, Facility|$2600|$3300, "
				+ "Surgeon|$1100|$1400, Anesthesia|$450|$600]", rows(details, R.id.your_share_list).toString());

		// A Prenatal Visit that costs nothing gets no row, and the rows after it keep their own amounts.
		AppLauncher.pauseAll();
		// The earlier screens are paused first, so the second run's screens are the only ones
		// resumed.
		details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Vaginal delivery");
		tapCost(details, 2);
		// In network, hospital stay 7800 plus physician 2400 gives the 10200 total, and length of
		// stay has a single value.
		assertEquals("[In-network (estimates)|Out-of-network (estimates), Total cost|$10200|$17600, Hospital stay|$7800|$9800, "
				+ "Physician|$2400|$3000, Length of stay|2 days]", rows(details, R.id.your_share_list).toString());
	}

	@Test
	public void aTurnedEstimateScreenOpensAgain() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		Bundle state = new Bundle();
		// Saving the state and building a new screen from the same intent with that state imitates
		// a rotation. The old screen is paused in between, so only the new one runs.
		ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(details, state);
		AppLauncher.pauseAll();
		ActivityController<CostCalculatorDetailsActivity> turned = Robolectric.buildActivity(CostCalculatorDetailsActivity.class,
				details.getIntent()).setup(state);
		// Three tabs coming back shows that the rebuilt screen restored its tabs and refetched
		// nothing visible wrongly.
		assertTrue(AppLauncher.waitFor(() -> turned.get().getSupportActionBar().getTabCount() == 3, 10000));
		turned.pause();
	}

	private static List<String> tabs(final CostCalculatorDetailsActivity details) {
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < details.getSupportActionBar().getTabCount(); i++) {
			tabs.add(details.getSupportActionBar().getTabAt(i).getText().toString());
		}
		return tabs;
	}

	/** Opens the additional services, sets each row's check and presses Edit; waits for the new Cost tab. */
	private static void additional(final Activity details, final boolean... checks) throws Exception {
		// Row 3 of the Cost list is Additional services. Its list has a header at row 0, so check
		// i goes to row i + 1.
		tapCost(details, 3);
		ListView list = (ListView) details.findViewById(R.id.your_share_list);
		for (int row = 0; row < checks.length; row++) {
			list.setItemChecked(row + 1, checks[row]);
		}
		details.findViewById(R.id.edit_additional_provider).performClick();
		// Edit swaps the additional-services view back for the Cost list. The button being gone
		// and the list being back together mark the new estimate as shown.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.edit_additional_provider) == null
				&& details.findViewById(R.id.cost_detail_list) != null, 10000));
	}

	@Test
	public void checkedAdditionalServicesAreAddedToTheEstimateAndUncheckingReturnsToIt() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		tapCost(details, 3);
		// The header row comes first, then each extra service with its in-network and
		// out-of-network amounts.
		assertEquals("[Other treatments/services provided|In-network (estimates)|Out-of-network (estimates), "
				+ "MRI of the knee|$1050|$1860, Complete blood count (CBC)|$18|$45]", rows(details, R.id.your_share_list).toString());
		details.getSupportFragmentManager().popBackStackImmediate();

		additional(details, true, true);
		// Checking both services adds their in-network costs: 4150 + 1050 + 18 = 5218. The new
		// shares, 1964 and 3254, sum to that total.
		assertEquals("[Your share|$1964, Plan's share|$3254, Total cost|$5218, Additional services]",
				rows(details, R.id.cost_detail_list).toString());
		tapCost(details, 3);
		// The checks are kept, so positions 1 and 2 are still checked when the list reopens.
		assertEquals("{1=true, 2=true}", ((ListView) details.findViewById(R.id.your_share_list)).getCheckedItemPositions().toString());
		details.getSupportFragmentManager().popBackStackImmediate();

		additional(details, false, false);
		// Unchecking both gives back the first figures exactly.
		assertEquals("[Your share|$1750, Plan's share|$2400, Total cost|$4150, Additional services]",
				rows(details, R.id.cost_detail_list).toString());
	}

	@Test
	public void emailSendsTheEstimatePdfAsAnAttachmentToTheMember() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		// Navigation item 2 is the Email tab.
		details.getSupportActionBar().setSelectedNavigationItem(2);
		((CompoundButton) details.findViewById(R.id.email_to_me_compound_button)).setChecked(true);
		details.findViewById(R.id.send_mail).performClick();
		// The mail is sent only after the estimate file is ready, so the test waits for the
		// chooser to start.
		assertTrue(AppLauncher.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 10000));
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("[ann.lee@pelvedex.example]", Arrays.toString(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Your cost estimate", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Attached is your cost estimate for: Knee arthroscopy", send.getStringExtra(Intent.EXTRA_TEXT));
		Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment is a content URI. Its type and its first five bytes, %PDF-, show the file
		// is a PDF.
		assertEquals("application/pdf", details.getContentResolver().getType(attachment));
		byte[] start = new byte[5];
		try (InputStream pdf = details.getContentResolver().openInputStream(attachment)) {
			assertEquals(5, pdf.read(start));
		}
		assertEquals("%PDF-", new String(start, StandardCharsets.US_ASCII));
	}

	/** Sends the screen's result back to the details screen, as Android does when it finishes. */
	private static void back(final CostCalculatorDetailsActivity details, final Activity screen) {
		// receiveResult matches the intent against the requests details made, so screen must have
		// been started from details for a result.
		shadowOf(details).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
		AppLauncher.idle();
	}

	@Test
	public void aChangedRadiusOrPlanFiguresReEstimateOnReturn() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		GeneralEstimateDTO estimate = ConfigModel.getInstance().getCurrentEstimate();
		// The estimate starts with a radius of 50.
		assertEquals("50", estimate.getRadius());

		details.getTruvenMenu().onItemSelected(TruvenMenu.SETTINGS_ID);
		SettingsActivity settings = (SettingsActivity) next();
		((ListPreference) settings.findPreference(settings.getString(R.string.settings_key_radius))).setValue("25");
		back(details, settings);
		// Back on details, the estimate is redone with the radius 25 and the Cost list is rebuilt.
		assertTrue(AppLauncher.waitFor(() -> "25".equals(estimate.getRadius()) && details.findViewById(R.id.cost_detail_list) != null, 10000));

		details.getTruvenMenu().onItemSelected(TruvenMenu.HOME_ID);
		Activity home = next();
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(3, null, grid)).getChildAt(0).performClick();
		next().findViewById(R.id.insurance_edit_button).performClick();
		Activity edit = next();
		// With both deductible fields set to 1500, the re-estimate on return gives a share of 830
		// and a plan share of 3320, still summing to the total of 4150.
		for (int id : new int[] {R.id.deductible_annual_value_editable, R.id.deductible_year_to_date_value_editable}) {
			((EditTextControl) edit.findViewById(id)).getEditTextView().setText("1500");
		}
		edit.findViewById(R.id.insurance_done_button).performClick();
		// The home screen was started from details' menu, so its result goes back to details.
		back(details, home);
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.cost_detail_list) != null
				&& rows(details, R.id.cost_detail_list).toString().contains("Your share|$830, Plan's share|$3320"), 10000));
	}

	@Test
	public void findProviderOpensTheProviderSearchForTheProcedure() throws Exception {
		CostCalculatorDetailsActivity details = estimate("ann.lee@pelvedex.example", "Sunrise#42", "Knee arthroscopy");
		details.findViewById(R.id.findProviderButton).performClick();
		Intent search = shadowOf(details).getNextStartedActivity();
		assertEquals(FindProviderActivity.class.getName(), search.getComponent().getClassName());
		// The procedure's name and long description reach the provider search in these two extras.
		assertEquals("Knee arthroscopy", search.getStringExtra("medical_procrdure_code"));
		assertTrue(search.getStringExtra("medical_procrdure_description").startsWith("Surgery through small cuts"));
	}
}
