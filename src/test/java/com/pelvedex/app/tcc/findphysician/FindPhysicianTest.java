/*
 * Runs the physician search flow end to end against the StandIn server's physicians for one
 * signed-in account. open signs in, taps the physician tile on the home grid and waits until the
 * form knows its provider filter scenario. search then sets the gender and name, presses Go and
 * waits until the results show either four tabs or the empty view. tab pages the results'
 * ViewPager to a given index and returns that page's fragment, and rows reads the header and
 * physician names shown in it. open must run before search, chu or any use of home, since it
 * stores the home screen the menu test needs later.
 */
package com.pelvedex.app.tcc.findphysician;

import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.GEHealthMobile;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.view.controls.EditTextControl;
import com.pelvedex.app.tcc.view.fragments.FindPhysicianResultFragment;
import com.pelvedex.app.tcc.view.fragments.FindPhysicianSelectSpecialtyFragment;

/**
 * Finding a physician, signed in, against the stand-in's physicians near the member's address
 * (stubs/librarian/data-physicians.json): the search form and its specialty picker, the result
 * tabs, and a physician's details and saving them as a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPhysicianTest extends StandInTest {

	/**
	 * Set by open(). The first test uses it later to reach the home screen's menu.
	 */
	private GEHealthMobile home;

	private Activity next() throws Exception {
		return AppLauncher.next(10000);
	}

	/** Signs in as Ann (Austin), taps the home screen's physician tile and waits for the specialties. */
	private FindPhysicianActivity open() throws Exception {
		home = (GEHealthMobile) SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42");
		// Position 2 of the grid's adapter is the physician tile. The click goes to the first
		// child of the freshly built tile view.
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		((ViewGroup) grid.getAdapter().getView(2, null, grid)).getChildAt(0).performClick();
		FindPhysicianActivity form = (FindPhysicianActivity) next();
		// If the form has not loaded within 10000 ms, the assertion fails here rather than during
		// a later search.
		assertTrue(AppLauncher.waitFor(() -> form.getProviderFilterScenario() != null, 10000));
		return form;
	}

	private static Fragment content(final FindPhysicianActivity form) {
		// Runs pending main-looper work first, so fragment transactions commit before the lookup.
		// Without it, the previous content fragment could be returned.
		AppLauncher.idle();
		return form.getSupportFragmentManager().findFragmentById(R.id.main_find_physician_content);
	}

	/** Fills the form (null leaves a field as it is), presses Go and waits for the results. */
	private FindPhysicianResultActivity search(final FindPhysicianActivity form, final int gender, final String name)
			throws Exception {
		// A gender of 0 leaves the radio buttons as they are, so an earlier choice carries into
		// the next search.
		if (gender != 0) {
			form.findViewById(gender).performClick();
		}
		if (name != null) {
			((EditTextControl) form.findViewById(R.id.editText_provider_search)).setText(name);
		}
		form.findViewById(R.id.button_find_physician_go).performClick();
		FindPhysicianResultActivity results = (FindPhysicianResultActivity) next();
		// A search is finished when either the four sort tabs or the empty view appear. The
		// no-match case therefore also returns instead of timing out.
		assertTrue(AppLauncher.waitFor(() -> results.getSupportActionBar().getTabCount() == 4
				|| results.findViewById(R.id.scrollview_find_physician_result_empty).getVisibility() == View.VISIBLE, 10000));
		return results;
	}

	private static String text(final View view, final int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The names a result tab lists, after its header. */
	private static List<String> rows(final View tab) {
		ListView list = (ListView) tab.findViewById(R.id.listview_find_physician_result);
		List<String> names = new ArrayList<String>();
		names.add(text(tab, R.id.textView_find_physician_result_title));
		// The loop stops one short of the adapter count, so the adapter's last item is left out.
		// With 11 adapter items, the list holds the header plus 10 names, 11 entries in all.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.textView_find_physician_result_row_title));
		}
		return names;
	}

	private static FindPhysicianResultFragment tab(final FindPhysicianResultActivity results, final int index) {
		ViewPager pager = (ViewPager) results.findViewById(R.id.viewpager);
		// Selecting the page, then idling, lets the pager create that page's fragment before it is
		// read.
		pager.setCurrentItem(index);
		AppLauncher.idle();
		// For an index that already has a fragment, instantiateItem returns that fragment instead
		// of a new one.
		return (FindPhysicianResultFragment) pager.getAdapter().instantiateItem(pager, index);
	}

	/** Searches for Dr. Chu and opens his row's details. */
	private Activity chu() throws Exception {
		FindPhysicianResultActivity results = search(open(), 0, "Chu");
		ListView list = (ListView) tab(results, 0).getView().findViewById(R.id.listview_find_physician_result);
		// Opens the first row of the name tab. The search for "Chu" is expected to put CHU's
		// physician there.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return next();
	}

	@Test
	public void homeTileAndSearchRowOpenTheFormWhoseSpecialtyPickerKeepsDoneAndDropsCancel() throws Exception {
		FindPhysicianActivity form = open();
		// All three gender choices must be shown on the form.
		for (int gender : new int[] {R.id.radio_provider_both, R.id.radio_provider_male, R.id.radio_provider_female}) {
			assertEquals(View.VISIBLE, form.findViewById(gender).getVisibility());
		}
		assertEquals("Both Male Female", ((RadioButton) form.findViewById(R.id.radio_provider_both)).getText() + " "
				+ ((RadioButton) form.findViewById(R.id.radio_provider_male)).getText() + " "
				+ ((RadioButton) form.findViewById(R.id.radio_provider_female)).getText());
		// Before anything is picked, the form reports "any" as its specialty.
		assertEquals("any", form.getSpeciality());

		form.findViewById(R.id.find_physician_select_specialty).performClick();
		Fragment picker = content(form);
		assertTrue(picker instanceof FindPhysicianSelectSpecialtyFragment);
		assertEquals("PHYSICIAN SPECIALTIES (8)", text(picker.getView(), R.id.your_selected_center_title));
		ListView list = (ListView) picker.getView().findViewById(R.id.listView_specialty_list);
		assertEquals("Cardiology", text(list.getAdapter().getView(1, null, list), R.id.textview_all_specialty));
		// Picking row 1 and pressing Done turns that row into the specialty code CARD.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		picker.getView().findViewById(R.id.button_specialty_done).performClick();
		assertEquals("CARD", form.getSpeciality());
		// After Done, the content area is the search form again, so its Go button is found.
		assertTrue(content(form).getView().findViewById(R.id.button_find_physician_go) != null);

		form.findViewById(R.id.find_physician_select_specialty).performClick();
		picker = content(form);
		list = (ListView) picker.getView().findViewById(R.id.listView_specialty_list);
		// Reopening the picker shows the earlier choice, row 1, as checked.
		assertEquals(1, list.getCheckedItemPosition());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		picker.getView().findViewById(R.id.button_specialty_cancel).performClick();
		// Cancel drops the row-3 choice, so the specialty stays CARD.
		assertEquals("CARD", form.getSpeciality());
		// The all-specialties control resets the choice to "any".
		content(form).getView().findViewById(R.id.find_physician_all_specialties).performClick();
		assertEquals("any", form.getSpeciality());

		// Menu item 101 opens a screen whose search_physician entry leads back to the physician
		// form.
		home.getTruvenMenu().onItemSelected(101);
		next().findViewById(R.id.search_physician).performClick();
		assertTrue(next() instanceof FindPhysicianActivity);
	}

	@Test
	public void goListsNearbyPhysiciansInSortedTabsThatPageInAndFiltersNarrowThem() throws Exception {
		FindPhysicianActivity form = open();
		FindPhysicianResultActivity results = search(form, 0, null);
		String[] tabs = new String[4];
		for (int i = 0; i < 4; i++) {
			// Each entry is the tab's label followed by its header and names. The header reports
			// 11 physicians while the first page shows 10 names.
			tabs[i] = results.getSupportActionBar().getTabAt(i).getText() + rows(tab(results, i).getView()).toString();
		}
		assertEquals("NAME[In-Network Physicians (11), Dr. Alice Moreno, Dr. Brian Chu, Dr. Carla Diaz, Dr. David Evans, "
				+ "Dr. Emma Fischer, Dr. Frank Garza, Dr. Grace Huang, Dr. Henry Ito, Dr. Irene Jones, Dr. Jack Kim]", tabs[0]);
		assertEquals("Distance[In-Network Physicians (11), Dr. Alice Moreno, Dr. Brian Chu, Dr. Irene Jones, Dr. Henry Ito, "
				+ "Dr. David Evans, Dr. Emma Fischer, Dr. Grace Huang, Dr. Carla Diaz, Dr. Laura Lopez, Dr. Frank Garza]", tabs[1]);
		assertEquals("Quality[In-Network Physicians (11), Dr. Brian Chu, Dr. Grace Huang, Dr. Alice Moreno, Dr. Emma Fischer, "
				+ "Dr. Irene Jones, Dr. Laura Lopez, Dr. Carla Diaz, Dr. Frank Garza, Dr. Jack Kim, Dr. David Evans]", tabs[2]);
		assertEquals("Specialty[In-Network Physicians (11), Dr. Brian Chu, Dr. Irene Jones, Dr. Grace Huang, Dr. Alice Moreno, "
				+ "Dr. Frank Garza, Dr. Henry Ito, Dr. Laura Lopez, Dr. Carla Diaz, Dr. David Evans, Dr. Emma Fischer]", tabs[3]);

		// Scrolled to the end, the tab pages in the eleventh physician.
		FindPhysicianResultFragment name = tab(results, 0);
		ListView list = (ListView) name.getView().findViewById(R.id.listview_find_physician_result);
		// Reports a scroll whose visible count equals the list count, which is taken as reaching
		// the end and loads the next page.
		name.onScroll(list, 0, list.getCount(), list.getCount());
		// Advances the main looper by 600 ms, so the delayed page load runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// 12 entries: the header and all 11 names.
		assertEquals(12, rows(name.getView()).size());
		// Left before the next page comes in, the screen does not fail when that page is due.
		FindPhysicianResultFragment distance = tab(results, 1);
		list = (ListView) distance.getView().findViewById(R.id.listview_find_physician_result);
		distance.onScroll(list, 0, list.getCount(), list.getCount());
		AppLauncher.pause(results);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(results);
		// Lets the same 600 ms pass after destruction. The pending page load then runs against the
		// destroyed screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		form.findViewById(R.id.find_physician_select_specialty).performClick();
		ListView specialties = (ListView) content(form).getView().findViewById(R.id.listView_specialty_list);
		// Row 1 of the picker again, the CARD choice. Together with the female filter it narrows
		// the results to one physician.
		specialties.performItemClick(specialties.getAdapter().getView(1, null, specialties), 1, 1);
		content(form).getView().findViewById(R.id.button_specialty_done).performClick();
		results = search(form, R.id.radio_provider_female, null);
		assertEquals("[In-Network Physicians (1), Dr. Irene Jones]", rows(tab(results, 0).getView()).toString());
		AppLauncher.pause(results);

		// Resets the specialty so that only the name filters the next search.
		content(form).getView().findViewById(R.id.find_physician_all_specialties).performClick();
		// The name has spaces around it and is lowercase, yet it still matches one physician.
		results = search(form, R.id.radio_provider_both, "  lopez ");
		assertEquals("[In-Network Physicians (1), Dr. Laura Lopez]", rows(tab(results, 0).getView()).toString());
		AppLauncher.pause(results);

		results = search(form, 0, "Novak");
		assertEquals(View.VISIBLE, results.findViewById(R.id.scrollview_find_physician_result_empty).getVisibility());
		// The empty view has its own header, which reports a count of 0.
		assertEquals("In-Network Physicians (0)", text(results.getWindow().getDecorView(), R.id.textView_find_physician_result_empty_title));
	}
	@Test
	public void aRowOpensTheDetailsWhoseRowsStartTheDialerMapContactsQualityAndFacilities() throws Exception {
		Activity details = chu();
		assertTrue(details instanceof FindPhysicianDetailActivity);
		View screen = details.getWindow().getDecorView();
		// Name, specialties, address and distance are joined with "|", so one comparison checks
		// all four.
		assertEquals("Dr. Brian Chu|Cardiology\nInternal medicine|1301 W 38th St, Austin, TX 78705|2.3 mi",
				text(screen, R.id.physician_detail_name) + "|" + text(screen, R.id.physician_detail_physician_speciality) + "|"
						+ text(screen, R.id.physician_detail_address) + "|" + text(screen, R.id.physician_detail_distance));
		String phone = text(screen, R.id.physician_care_detail_phone_number);
		// Only the digits are compared, so the number's formatting is not tested. Passing phone as
		// the message shows the actual text on failure.
		assertTrue(phone, phone.replaceAll("\\D", "").equals("5125550102"));

		details.findViewById(R.id.physician_care_detail_phone_number).performClick();
		Intent dial = shadowOf(details).getNextStartedActivity();
		// The dial intent carries the shown phone text unchanged in a tel: URI.
		assertEquals(Intent.ACTION_DIAL + " tel:" + phone, dial.getAction() + " " + dial.getData());
		details.findViewById(R.id.physician_add_to_contacts).performClick();
		Intent contact = shadowOf(details).getNextStartedActivity();
		// The contact intent must carry the physician's name and the same phone text.
		assertEquals(ContactsContract.Intents.Insert.ACTION + " Dr. Brian Chu " + phone, contact.getAction() + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
				+ contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		details.findViewById(R.id.physician_detail_map).performClick();
		Activity map = next();
		GoogleMap googleMap = ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Reads the map's private markers field by reflection. The physician's location must be
		// the single marker.
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(googleMap, "markers")).size());
		AppLauncher.pause(map);

		details.findViewById(R.id.relativeLayout_find_physician_details_quality).performClick();
		View quality = next().getWindow().getDecorView();
		assertTrue(text(quality, R.id.textview_credentials_education_value).startsWith("Baylor College of Medicine, 1999"));
		assertTrue(text(quality, R.id.textview_credentials_residency_value).contains("Cardiology fellowship, Baylor, 2005"));
		assertEquals(View.VISIBLE, quality.findViewById(R.id.linearLayout_provider_credentials).getVisibility());
		ViewGroup groups = (ViewGroup) quality.findViewById(R.id.linearLayout_provider_quality);
		assertEquals(View.VISIBLE, groups.getVisibility());
		// Board certification is the last quality group shown.
		assertEquals("Board certified", text(groups.getChildAt(groups.getChildCount() - 1), R.id.textview_quality_group_name));

		details.findViewById(R.id.relativeLayout_find_physician_details_facilities).performClick();
		ListView facilities = (ListView) next().findViewById(R.id.listView_associated_provider_list);
		assertEquals(2, facilities.getAdapter().getCount());
		// Row 1 of the associated facilities is checked by name. The list holds two entries.
		assertEquals("Round Rock Medical Center",
				text(facilities.getAdapter().getView(1, null, facilities), R.id.textView_urgent_care_title));
	}

	@Test
	public void addSavesThePhysicianAsAFavouriteOnTheServerAndRemoveDeletesIt() throws Exception {
		Activity details = chu();
		// saved is the account's server-side physicians list, and it is expected to grow and
		// shrink as the app saves and removes.
		JsonNode saved = StandIn.start().getStore().findByUsername("ann.lee@pelvedex.example").getFavorites("P1001").get("physicians");
		// The count is taken before adding, so the test holds whatever the list already contains.
		int before = saved.size();

		details.findViewById(R.id.physician_add_to_favourites).performClick();
		confirm();
		// The remove button appears only after the save has been confirmed and the server has
		// answered.
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.physician_remove_from_favourites).getVisibility() == View.VISIBLE, 10000));
		assertEquals(before + 1, saved.size());
		// The new favourite is appended, so it sits at the old size's index.
		JsonNode physician = saved.get(before);
		assertEquals("P Dr. Brian Chu", physician.path("type").asText() + " " + physician.path("name").asText());
		// After saving, the add button is hidden and the favourite icon is shown.
		assertEquals(View.GONE, details.findViewById(R.id.physician_add_to_favourites).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.imageView_physician_favorites).getVisibility());

		details.findViewById(R.id.physician_remove_from_favourites).performClick();
		confirm();
		assertTrue(AppLauncher.waitFor(() -> details.findViewById(R.id.physician_add_to_favourites).getVisibility() == View.VISIBLE, 10000));
		// Removing brings the server list back to its earlier size.
		assertEquals(before, saved.size());
		assertEquals(View.GONE, details.findViewById(R.id.imageView_physician_favorites).getVisibility());
	}
}
