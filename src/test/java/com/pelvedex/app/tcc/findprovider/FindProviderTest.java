/*
 * Robolectric tests that drive the app from sign-in through the cost calculator's A-to-Z list into
 * the provider search, then check its form, sorted result tabs, detail screens, email and
 * favourites. The helpers chain together: open returns the search form, search fills its physician
 * tab and hands over to results, result and rows read one result tab, and details opens a row's
 * detail screen. Most steps wait on AppLauncher.next or waitFor before touching a screen, because
 * the app loads its data after each screen starts. The favourite tests count saved entries in the
 * ConfigModel singleton, and each one removes what it added.
 */
package com.pelvedex.app.tcc.findprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.confirm;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.costcalc.CostCalculatorContentActivity;
import com.pelvedex.app.tcc.costcalc.CostEstimateTest;
import com.pelvedex.app.tcc.login.SSOLoginActivity;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.FavoritesDTO;
import com.pelvedex.app.tcc.model.dto.SpecialtyChoice;
import com.pelvedex.app.tcc.settings.SettingsActivity;
import com.pelvedex.app.tcc.urgentcare.TCCMapActivity;
import com.pelvedex.app.tcc.view.controls.CostCalcControl;
import com.pelvedex.app.tcc.view.controls.EditTextControl;
import com.pelvedex.app.tcc.view.fragments.FindProviderResultFragment;

/**
 * Finding a provider for an estimated service, signed in as Ann (Austin), against the stand-in's
 * providers (stubs/librarian/data-providers.json): the search form, the sorted results, a
 * provider's details, costs, quality and other services, email and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FindProviderTest extends StandInTest {

	/** Signs in, estimates the service at the favourite location and opens the provider search. */
	public static FindProviderActivity open(final String title) throws Exception {
		// AppLauncher.next then yields the activity that follows sign-in; every later step takes
		// its screen the same way, so the clicks must happen in this order.
		AppLauncher.signIn(Robolectric.buildActivity(SSOLoginActivity.class).setup().get(), "ann.lee@pelvedex.example", "Sunrise#42");
		Activity home = AppLauncher.next(10000);
		// These settings are written before the search form reads them, and commit is synchronous.
		// They are radius 50, ten results per page and distance sorting. The expected tabs below
		// depend on them: ten rows per page, and the later switch to radius 5 drops rows.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString(home.getString(R.string.settings_key_radius), "50")
				.putString(home.getString(R.string.settings_key_result_returned), "10")
				.putString(home.getString(R.string.settings_key_sort_result_by), "distance").commit();
		// The tile at position 1 opens the screen holding the cost calculator's A-to-Z control;
		// its first child is the clickable part.
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(0).performClick();
		CostCalcControl atoz = (CostCalcControl) AppLauncher.next(10000).findViewById(R.id.costcal_atozcontrol);
		// The control is clicked only once its transfer objects have loaded, so the click does not
		// act on an empty control.
		assertTrue(AppLauncher.waitFor(() -> atoz.getTransferObjects() != null, 10000));
		atoz.getChildAt(0).performClick();
		ListView list = (ListView) AppLauncher.next(10000).findViewById(R.id.az_list);
		assertTrue(AppLauncher.waitFor(() -> list.getAdapter() != null, 10000));
		// Every row is checked and each exact, case-sensitive title match is clicked. If no title
		// matches, nothing is clicked here.
		for (int row = 0; row < list.getAdapter().getCount(); row++) {
			View view = list.getAdapter().getView(row, null, list);
			if (title.equals(((TextView) view.findViewById(R.id.az_title_txt)).getText().toString())) {
				list.performItemClick(view, row, 0);
			}
		}
		CostCalculatorContentActivity content = (CostCalculatorContentActivity) AppLauncher.next(10000);
		// The favourite location is chosen before Go, so the estimate and the later "Results near"
		// headers use that address.
		content.findViewById(R.id.cost_calculator_radio_favorite).performClick();
		content.findViewById(R.id.cost_calculator_form_go_button).performClick();
		Activity details = AppLauncher.next(10000);
		// The details screen builds its find-provider button after its data arrives, so the test
		// waits for the view to exist before clicking it.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.findProviderButton) != null, 10000));
		details.findViewById(R.id.findProviderButton).performClick();
		FindProviderActivity form = (FindProviderActivity) AppLauncher.next(10000);
		// The form is ready once its filter scenario is set. The idle then runs pending
		// main-looper work so the tabs' fragments are laid out before callers read them.
		assertTrue(AppLauncher.waitFor(() -> form.getProviderFilterScenario() != null, 10000));
		AppLauncher.idle();
		return form;
	}

	/** The form fragment of a tab. */
	private static View tab(final FindProviderActivity form, final int index) {
		// The pager is moved to the tab and idled first so the tab's fragment has a view. With the
		// pager already on that position, instantiateItem gives that fragment, and its view is
		// returned.
		ViewPager pager = (ViewPager) form.findViewById(R.id.viewpager);
		pager.setCurrentItem(index);
		AppLauncher.idle();
		return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
	}

	private static int visible(final View view, final int id) {
		// Returns View.VISIBLE, INVISIBLE or GONE; a missing id throws a NullPointerException
		// rather than returning a value.
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void theFormLoadsTheServicesFiltersIntoPhysicianAndHospitalTabs() throws Exception {
		FindProviderActivity form = open("Knee arthroscopy");
		assertEquals(2, form.getSupportActionBar().getTabCount());
		// Both labels are joined with "|" so a single assertion shows the two tabs' order and
		// text.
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

	/** Fills the physician tab (0 leaves the gender, null the name), presses Go and waits for the results. */
	public static FindProviderResultActivity search(final FindProviderActivity form, final int gender, final String name)
			throws Exception {
		View physician = tab(form, 0);
		// Gender 0 leaves the radio group as it is. A choice from an earlier call on the same form
		// stays in place, which is why the long test picks "both" again after "female".
		if (gender != 0) {
			physician.findViewById(gender).performClick();
		}
		((EditTextControl) physician.findViewById(R.id.editText_provider_search)).setText(name == null ? "" : name);
		physician.findViewById(R.id.button_provider_go).performClick();
		return results();
	}

	/** The result screen the app starts, once its search has answered. */
	public static FindProviderResultActivity results() throws Exception {
		FindProviderResultActivity results = (FindProviderResultActivity) AppLauncher.next(10000);
		// Either outcome ends the wait: five sorted tabs for a hit, or the empty panel when
		// nothing matches, as with the "Novak" search.
		assertTrue(AppLauncher.waitFor(() -> results.getSupportActionBar().getTabCount() == 5
				|| results.findViewById(R.id.scrollview_find_provider_result_empty).getVisibility() == View.VISIBLE, 10000));
		return results;
	}

	public static FindProviderResultFragment result(final FindProviderResultActivity results, final int index) {
		// This uses the same move-idle-instantiate sequence as tab, but returns the fragment
		// itself so tests can call its onScroll.
		ViewPager pager = (ViewPager) results.findViewById(R.id.viewpager);
		pager.setCurrentItem(index);
		AppLauncher.idle();
		return (FindProviderResultFragment) pager.getAdapter().instantiateItem(pager, index);
	}

	private static String text(final View view, final int id) {
		// A missing id or a view that is not a TextView throws instead of returning text.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A result tab's title, then its rows' name, share and distance. */
	public static List<String> rows(final View tab) {
		ListView list = (ListView) tab.findViewById(R.id.listview_find_provider_result);
		List<String> rows = new ArrayList<String>();
		rows.add(text(tab, R.id.textView_find_provider_result_title) + " " + text(tab, R.id.textView_find_provider_result_within_address_text));
		// The adapter's last position is left out. With ten rows loaded the adapter counts 11, so
		// the list holds the header plus ten rows, which is 11 entries.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.textView_find_provider_result_row_name) + " " + text(row, R.id.textView_find_provider_result_row_your_share)
					+ " " + text(row, R.id.textView_find_provider_result_row_distance));
		}
		return rows;
	}

	/** A tab's rows as "Title[names]": the header and the shares and distances left out. */
	private static String names(final String tab) {
		// The lazy replaceFirst drops the header, from "[" through its first "USA, ". replaceAll
		// then strips each "Dr. " and every " $<amount> Your Share <miles> mi" tail. So
		// "Cost[Physicians … USA, Dr. A B $1626 Your Share 9.3 mi]" becomes "Cost[A B]". A header
		// without "USA, " would be left in.
		return tab.replaceFirst("\\[.*?USA, ", "[").replaceAll("Dr\\. | \\$\\d+ Your Share [\\d.]+ mi", "");
	}

	@Test
	public void goListsProvidersInSortedTabsThatPageInAndFiltersOrSettingsRedoTheSearch() throws Exception {
		FindProviderActivity form = open("Knee arthroscopy");
		FindProviderResultActivity results = search(form, 0, null);
		String[] tabs = new String[5];
		for (int i = 0; i < 5; i++) {
			// Each entry is the tab's label followed by its rows list, whose toString wraps the
			// entries in brackets and separates them with commas.
			tabs[i] = results.getSupportActionBar().getTabAt(i).getText() + rows(result(results, i).getView()).toString();
		}
		// The Cost tab is ordered by ascending share, $1626 up to $1916. The header counts 11
		// physicians, but only the first page of ten is shown.
		assertEquals("Cost[Physicians for Knee arthroscopy (11) Results near 100 Congress Ave, Austin, TX 78701, USA, "
				+ "Dr. Wendy Brooks $1626 Your Share 9.3 mi, Dr. Raj Patel $1667 Your Share 2.6 mi, Dr. Uma Singh $1709 Your Share 3.5 mi, "
				+ "Dr. Yara Diaz $1733 Your Share 2.7 mi, Dr. Olivia Park $1750 Your Share 2.3 mi, Dr. Zack Evans $1767 Your Share 20.7 mi, "
				+ "Dr. Victor Allen $1792 Your Share 2.4 mi, Dr. Sam Quinn $1833 Your Share 0.4 mi, Dr. Xavier Cole $1875 Your Share 17.0 mi, "
				+ "Dr. Tara Reyes $1916 Your Share 4.1 mi]", tabs[0]);
		assertEquals("NAME[Amy Flores, Olivia Park, Raj Patel, Sam Quinn, Tara Reyes, Uma Singh, Victor Allen, Wendy Brooks, Xavier Cole, "
				+ "Yara Diaz]", names(tabs[1]));
		// Distance order runs 0.4 mi first up to 17.0 mi. The physician at 20.7 mi is the eleventh
		// and falls off the first page.
		assertEquals("Distance[Sam Quinn, Amy Flores, Olivia Park, Victor Allen, Raj Patel, Yara Diaz, Uma Singh, Tara Reyes, "
				+ "Wendy Brooks, Xavier Cole]", names(tabs[2]));
		assertEquals("Quality[Olivia Park, Xavier Cole, Uma Singh, Tara Reyes, Zack Evans, Victor Allen, Raj Patel, Yara Diaz, "
				+ "Sam Quinn, Amy Flores]", names(tabs[3]));
		assertEquals("Specialty[Olivia Park, Victor Allen, Raj Patel, Yara Diaz, Tara Reyes, Wendy Brooks, Zack Evans, Sam Quinn, "
				+ "Amy Flores, Uma Singh]", names(tabs[4]));
		FindProviderResultFragment cost = result(results, 0);
		ListView list = (ListView) cost.getView().findViewById(R.id.listview_find_provider_result);
		// The arguments describe a list whose visible rows reach its total (first 0, visible =
		// count, total = count), which is what asks the fragment for its next page.
		cost.onScroll(list, 0, list.getCount(), list.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The second page adds the eleventh physician: 11 rows plus one adapter position gives 12,
		// and rows leaves one out and adds the header, so 12 entries.
		assertEquals(12, rows(cost.getView()).size());
		// Left before the next page comes in, the screen does not fail when that page is due.
		FindProviderResultFragment name = result(results, 1);
		list = (ListView) name.getView().findViewById(R.id.listview_find_provider_result);
		name.onScroll(list, 0, list.getCount(), list.getCount());
		// The results screen is paused and destroyed before the looper advances, so the page
		// requested by the scroll above comes due on a destroyed screen. The test only needs
		// nothing to throw.
		AppLauncher.pause(results);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(results);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// The female filter and a name query padded with spaces must together leave three
		// physicians. Each kept name contains an "o", so the spaces do not keep those matches out.
		results = search(form, R.id.radio_provider_female, "  o ");
		assertEquals("NAME[Amy Flores, Olivia Park, Wendy Brooks]", names(results.getSupportActionBar().getTabAt(1).getText()
				+ rows(result(results, 1).getView()).toString()));
		// This results screen is paused before the next search starts another one from the same
		// form.
		AppLauncher.pause(results);

		results = search(form, R.id.radio_provider_both, "Novak");
		// No physician matches this name, so the empty panel shows instead of the tabs. Its
		// go-back button finishes the results screen.
		assertEquals(View.VISIBLE, results.findViewById(R.id.scrollview_find_provider_result_empty).getVisibility());
		results.findViewById(R.id.button_find_provider_result_empty_go_back).performClick();
		assertTrue(results.isFinishing());

		results = search(form, 0, "");
		// The settings icon on a result tab opens SettingsActivity, where the radius is cut from
		// 50 to 5.
		result(results, 0).getView().findViewById(R.id.imageview_find_provider_result_settings_icon).performClick();
		SettingsActivity settings = (SettingsActivity) AppLauncher.next(10000);
		((ListPreference) settings.findPreference(settings.getString(R.string.settings_key_radius))).setValue("5");
		// The settings screen is returned as canceled, and the results screen still searches again
		// with the stored preferences. That is why five tabs come back.
		shadowOf(results).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
		// results is reassigned in this method, so the lambda needs this effectively final copy.
		FindProviderResultActivity shown = results;
		assertTrue(AppLauncher.waitFor(() -> shown.getSupportActionBar().getTabCount() == 5, 10000));
		// With a 5-mile radius, the rows at 9.3, 17.0 and 20.7 mi drop out. The remaining eight
		// are listed in the same distance order as before.
		assertEquals("Distance[Sam Quinn, Amy Flores, Olivia Park, Victor Allen, Raj Patel, Yara Diaz, Uma Singh, Tara Reyes]",
				names(results.getSupportActionBar().getTabAt(2).getText() + rows(result(results, 2).getView()).toString()));
	}

	@Test
	public void thePhysicianTabsAddressDialogListsThePhysiciansNearItsZip() throws Exception {
		FindProviderActivity form = open("Knee arthroscopy");
		View physician = tab(form, 0);
		physician.findViewById(R.id.radio_provider_enter).performClick();
		physician.findViewById(R.id.button_provider_go).performClick();
		// The idle lets the dialog fragment's transaction commit, so the tag lookup below finds
		// it.
		AppLauncher.idle();
		Dialog dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("Enter Location Dialog")).getDialog();
		((EditText) dialog.findViewById(R.id.edittext_urgent_care_form_location_dialog_zipcode)).setText("78758");
		dialog.findViewById(R.id.button_urgent_care_form_location_dialog_go).performClick();
		// Typing the ZIP and pressing the dialog's Go leads to an alert whose title contains
		// "Confirm"; confirm() accepts it.
		assertTrue(AppLauncher.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("Confirm"), 10000));
		confirm();
		assertTrue(rows(result(results(), 0).getView()).get(0).startsWith("Physicians for Knee arthroscopy (11) Results near Austin, TX 78758"));
	}

	@Test
	public void anotherServicesFormOffersItsProvidersChoicesAndGoListsThoseNearTheMember() throws Exception {
		FindProviderActivity form = open("MRI of the knee");
		List<String> choices = new ArrayList<String>();
		choices.add(form.getProviderFilterScenario().getServiceCategory().getDisplayName());
		for (SpecialtyChoice choice : form.getProviderFilterScenario().getSpecialtyChoices()) {
			List<String> specialties = new ArrayList<String>();
			// Each provider type is followed by its specialties' display names, which the list's
			// toString prints in brackets.
			choice.getSpecialities().forEach(specialty -> specialties.add(specialty.getDisplayName()));
			choices.add(choice.getProviderType().getDisplayName() + specialties);
		}
		assertEquals("[Diagnostic tests, Physician[All, Orthopedic surgery], Hospital/Facility[All, Ambulatory surgery center, Hospital]]",
				choices.toString());
		assertEquals("[Physicians for MRI of the knee (1) Results near 100 Congress Ave, Austin, TX 78701, USA, Dr. Olivia Park $1050 Your Share 2.3 mi]",
				rows(result(search(form, 0, null), 0).getView()).toString());
	}

	/** Searches the physician tab for the name and opens the first row's details. */
	private static FindProviderDetailActivity details(final FindProviderActivity form, final String name) throws Exception {
		// With the name filter the Cost tab lists the matching physicians. Row 0 is clicked
		// through a freshly built row view, which is enough to fire the list's item-click
		// listener.
		FindProviderResultActivity results = search(form, 0, name);
		ListView list = (ListView) result(results, 0).getView().findViewById(R.id.listview_find_provider_result);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		FindProviderDetailActivity details = (FindProviderDetailActivity) AppLauncher.next(10000);
		// The idle lets the detail screen bind its provider data before callers read its text.
		AppLauncher.idle();
		return details;
	}

	@Test
	public void aRowOpensTheDetailsWhosePhoneMapAndContactsStartTheirScreens() throws Exception {
		FindProviderDetailActivity details = details(open("Knee arthroscopy"), "Park");
		View screen = details.getWindow().getDecorView();
		assertEquals("Dr. Olivia Park|Orthopedic surgery|1301 W 38th St, Austin, TX 78705|2.3 mi",
				text(screen, R.id.provider_detail_name) + "|" + text(screen, R.id.provider_detail_physician_speciality) + "|"
						+ text(screen, R.id.provider_detail_address) + "|" + text(screen, R.id.provider_detail_distance));
		String phone = text(screen, R.id.provider_care_detail_phone_number);
		// Only the digits are compared here, because the dial intent below must carry the
		// displayed text exactly as shown.
		assertEquals("5125550301", phone.replaceAll("\\D", ""));

		details.findViewById(R.id.provider_care_detail_phone_number).performClick();
		// getNextStartedActivity removes the intent from Robolectric's started-activity queue.
		// Each check therefore reads the intent started by the click just before it.
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:" + phone, dial.getAction() + " " + dial.getData());
		details.findViewById(R.id.provider_add_to_contacts).performClick();
		Intent contact = shadowOf(details).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.Insert.ACTION + " Dr. Olivia Park " + phone, contact.getAction() + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		details.findViewById(R.id.provider_detail_map).performClick();
		Activity map = AppLauncher.next(10000);
		assertTrue(map instanceof TCCMapActivity);
		GoogleMap googleMap = ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// The map object's "markers" field is read by reflection and cast to a List. One marker is
		// expected for the single provider.
		List<?> markers = (List<?>) ReflectionHelpers.getField(googleMap, "markers");
		assertEquals(1, markers.size());
	}

	/** Taps a row of a list. */
	private static void tap(final Activity screen, final int id, final int row) {
		ListView list = (ListView) screen.findViewById(id);
		// The item click uses a freshly built row view and an id of 0, as in details.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
	}

	@Test
	public void theCostsRowShowsTheSharesAndTotalWithTheirBreakdowns() throws Exception {
		details(open("Knee arthroscopy"), "Park").findViewById(R.id.relativeLayout_find_provider_details_costs).performClick();
		Activity costs = AppLauncher.next(10000);
		// The shares add up to the total: $1750 + $2400 = $4150.
		assertEquals("[Your share|$1750, Plan's share|$2400, Total cost|$4150]", CostEstimateTest.rows(costs, R.id.find_provider_detail_cost_list).toString());
		tap(costs, R.id.find_provider_detail_cost_list, 0);
		// The share breakdown adds up: deductible $1150 + copayment $0 + coinsurance $600 = $1750.
		assertEquals("[In-network (estimates), Your Share|$1750, Deductible|$1150, Copayment|$0, Coinsurance|$600, "
				+ "Additional out-of-network responsibility*|N/A]", CostEstimateTest.rows(costs, R.id.find_provider_detail_cost_list_detail).toString());
		// After back, the same activity's summary list is tapped again at row 2, the total cost.
		costs.onBackPressed();
		tap(costs, R.id.find_provider_detail_cost_list, 2);
		// The total breakdown adds up: facility $2600 + surgeon $1100 + anesthesia $450 = $4150.
		assertEquals("[In-network (estimates), Total cost|$4150, Facility|$2600, Surgeon|$1100, Anesthesia|$450]",
				CostEstimateTest.rows(costs, R.id.find_provider_detail_cost_list_detail).toString());
	}

	@Test
	public void theQualityRowListsCredentialsAndGroupsInTheirBoxesAndTheFacilitiesRowTheAssociatedProviders() throws Exception {
		FindProviderDetailActivity details = details(open("Knee arthroscopy"), "Park");
		details.findViewById(R.id.relativeLayout_find_provider_details_quality).performClick();
		View quality = AppLauncher.next(10000).getWindow().getDecorView();
		// Both values are trimmed, so padding around the text does not affect the match.
		assertEquals("Baylor College of Medicine, 2002|Orthopedic surgery, Baylor, 2007", text(quality,
				R.id.textview_credentials_education_value).trim() + "|" + text(quality, R.id.textview_credentials_residency_value).trim());
		ViewGroup credentials = (ViewGroup) quality.findViewById(R.id.linearLayout_provider_credentials);
		assertEquals(View.VISIBLE, credentials.getVisibility());
		assertTrue(credentials.findViewById(R.id.textview_credentials_education_value) != null);
		ViewGroup groups = (ViewGroup) quality.findViewById(R.id.linearLayout_provider_quality);
		assertEquals(View.VISIBLE, groups.getVisibility());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < groups.getChildCount(); i++) {
			// Only children holding a group-name view are counted. Any other child of the quality
			// layout is skipped.
			if (groups.getChildAt(i).findViewById(R.id.textview_quality_group_name) != null) {
				names.add(text(groups.getChildAt(i), R.id.textview_quality_group_name));
			}
		}
		assertEquals("[Board certified, Patient safety]", names.toString());

		details.findViewById(R.id.relativeLayout_find_provider_details_facilities).performClick();
		ListView facilities = (ListView) AppLauncher.next(10000).findViewById(R.id.listView_associated_provider_list);
		// Two associated facilities are expected, and the second row's title is checked.
		assertEquals(2, facilities.getAdapter().getCount());
		assertEquals("St. David's Medical Center",
				text(facilities.getAdapter().getView(1, null, facilities), R.id.textView_urgent_care_title));
	}

	@Test
	public void theServicesRowListsTheProvidersOtherServicesOrTheNoDataPanel() throws Exception {
		FindProviderActivity form = open("Knee arthroscopy");
		// This provider has other services, listed under a header row as name, total cost and your
		// share.
		details(form, "Park").findViewById(R.id.relativeLayout_find_provider_details_other_services).performClick();
		Activity services = AppLauncher.next(10000);
		assertEquals("[Other Services Provided|Total Cost|Your Share, MRI of the knee|$1050|$1050, Complete blood count (CBC)|$16|$16]",
				CostEstimateTest.rows(services, R.id.provider_other_services_list).toString());
		// The earlier screens are paused before the same form searches again for a provider with
		// no other services.
		AppLauncher.pauseAll();
		details(form, "Patel").findViewById(R.id.relativeLayout_find_provider_details_other_services).performClick();
		Activity none = AppLauncher.next(10000);
		// With no other services, the no-results panel shows and the list layout is gone.
		assertEquals(View.VISIBLE, none.findViewById(R.id.provider_other_services_linear_layout_no_results).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.provider_other_services_linear_layout).getVisibility());
	}

	@Test
	public void theEmailButtonAttachesTheListsPdfToTheSendChooser() throws Exception {
		FindProviderResultActivity results = search(open("Knee arthroscopy"), 0, null);
		result(results, 0).getView().findViewById(R.id.button_find_provider_email_pdf).performClick();
		// The send chooser starts only after the PDF is ready, so the test waits for an intent to
		// be queued before taking it.
		assertTrue(AppLauncher.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null, 10000));
		Intent chooser = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT. That intent carries the
		// member's address, the message text and the attachment URI.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " [ann.lee@pelvedex.example] Attached are the providers found for Knee arthroscopy",
				send.getAction() + " " + Arrays.toString(send.getStringArrayExtra(Intent.EXTRA_EMAIL)) + " "
						+ send.getStringExtra(Intent.EXTRA_TEXT));
		Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
		byte[] start = new byte[5];
		try (InputStream pdf = results.getContentResolver().openInputStream(attachment)) {
			// A single read must return all five bytes; a shorter read fails the assertion.
			assertEquals(5, pdf.read(start));
		}
		// "%PDF-" is the fixed header every PDF file starts with.
		assertEquals("%PDF-", new String(start, StandardCharsets.US_ASCII));
	}

	/** The favourites of a type that the app holds, by favId. */
	private static List<String> favIds(final boolean providers) {
		List<String> ids = new ArrayList<String>();
		// This reads the app's in-memory favourites response, so the counts reflect what the app
		// has stored after each add or remove.
		FavoritesDTO favorites = ConfigModel.getInstance().getAllFavoriteResponse().getFavorites();
		// true reads the provider favourites, which saved searches from a result tab add to. false
		// reads the physician favourites, which the detail screen adds to.
		if (providers) {
			favorites.getProviders().forEach(favorite -> ids.add(favorite.getFavId()));
		} else {
			favorites.getPhysicians().forEach(favorite -> ids.add(favorite.getFavId()));
		}
		return ids;
	}

	@Test
	public void addSavesTheSearchAsAFavouriteAndRemoveDeletesIt() throws Exception {
		FindProviderResultActivity results = search(open("Knee arthroscopy"), 0, "Park");
		View tab = result(results, 0).getView();
		// The count before adding lets the test check that exactly one entry was appended, at
		// index before.
		int before = favIds(true).size();
		tab.findViewById(R.id.button_find_provider_add_to_favourites).performClick();
		confirm();
		assertTrue(AppLauncher.waitFor(() -> tab.findViewById(R.id.button_find_provider_remove_from_favourites).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, tab.findViewById(R.id.button_find_provider_add_to_favourites).getVisibility());
		assertEquals(before + 1, favIds(true).size());
		// The new entry's id must be "F" followed by digits.
		assertTrue(favIds(true).get(before).matches("F\\d+"));

		tab.findViewById(R.id.button_find_provider_remove_from_favourites).performClick();
		confirm();
		assertTrue(AppLauncher.waitFor(() -> tab.findViewById(R.id.button_find_provider_add_to_favourites).getVisibility() == View.VISIBLE, 10000));
		assertEquals(before, favIds(true).size());
	}

	/** Leaves the screens open so far, searches and gives the first tab, once its add or remove button shows. */
	private static View firstTab(final String name, final int button) throws Exception {
		// Screens from an earlier search are paused before a fresh open, so each call starts its
		// own path through the app.
		AppLauncher.pauseAll();
		View tab = result(search(open("Knee arthroscopy"), 0, name), 0).getView();
		// The tab counts as ready once the expected add or remove button is visible. That shows
		// whether the app already treats this search as a favourite.
		assertTrue(AppLauncher.waitFor(() -> tab.findViewById(button).getVisibility() == View.VISIBLE, 10000));
		return tab;
	}

	/** Presses the tab's button, confirms and waits for the other one to show. */
	private static void press(final View tab, final int button, final int other) throws Exception {
		tab.findViewById(button).performClick();
		confirm();
		// Pressing either button swaps which one shows, once the confirm alert is accepted.
		assertTrue(AppLauncher.waitFor(() -> tab.findViewById(other).getVisibility() == View.VISIBLE, 10000));
	}

	@Test
	public void removeDeletesTheSearchSavedWithThisNameNotAnEarlierOneWithoutIt() throws Exception {
		int add = R.id.button_find_provider_add_to_favourites;
		int remove = R.id.button_find_provider_remove_from_favourites;
		// The unnamed search is saved first, and the id list after that becomes the baseline.
		press(firstTab(null, add), add, remove);
		List<String> before = favIds(true);
		View park = firstTab("Park", add);
		press(park, add, remove);
		// Adding and removing the "Park" search must bring the list back to the baseline, so the
		// removal did not delete the unnamed entry.
		press(park, remove, add);
		assertEquals(before, favIds(true));
		// The unnamed search still opens with its remove button showing. Removing it here leaves
		// the favourites as they were before the test.
		press(firstTab(null, remove), remove, add);
	}

	@Test
	public void addFromTheDetailsSavesTheProviderAsAFavouriteWithItsStarAndRemoveDeletesIt() throws Exception {
		FindProviderDetailActivity details = details(open("Knee arthroscopy"), "Park");
		int before = favIds(false).size();
		// The favourite star is hidden until the provider is saved.
		assertEquals(View.GONE, details.findViewById(R.id.imageView_provider_favorites).getVisibility());
		details.findViewById(R.id.provider_add_to_favourites).performClick();
		confirm();
		// After confirming, the star and the remove button show, and one physician favourite has
		// been added.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.imageView_provider_favorites).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, details.findViewById(R.id.find_provider_remove_from_favourites).getVisibility());
		assertEquals(before + 1, favIds(false).size());

		details.findViewById(R.id.find_provider_remove_from_favourites).performClick();
		confirm();
		// After removing, the star is no longer visible, the add button returns and the count is
		// back to where it started.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.imageView_provider_favorites).getVisibility() != View.VISIBLE, 10000));
		assertEquals(View.VISIBLE, details.findViewById(R.id.provider_add_to_favourites).getVisibility());
		assertEquals(before, favIds(false).size());
	}
}
