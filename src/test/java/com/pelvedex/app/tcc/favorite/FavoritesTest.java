/*
 * Runs the favourites screens end to end under Robolectric. Each test first writes favourite
 * documents straight into the favourite lists the StandIn server's store keeps for the ANN
 * account. It then signs in, reaches a list through the menu or the overview rows, and checks the
 * row texts, the screen a tap starts and how many entries the server lists hold afterwards.
 * clearFavorites runs around every test, so the store always starts empty. The static lastId
 * counter keeps rising across tests, which is why expected ids are computed from it rather than
 * written out.
 */
package com.pelvedex.app.tcc.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.findphysician.FindPhysicianDetailActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderResultActivity;
import com.pelvedex.app.tcc.findprovider.FindProviderTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.ProviderSearchDTO;
import com.pelvedex.app.tcc.settings.ProfileActivity;
import com.pelvedex.app.tcc.urgentcare.UrgentCareDetailActivity;
import com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest;
import com.pelvedex.app.tcc.view.TruvenMenu;

/**
 * The favourites screens of a member whose favourites are saved on the stand-in server: the
 * overview, the lists of physicians, saved provider searches, urgent-care centres and locations,
 * and editing them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends StandInTest {

	/**
	 * Username used both to sign in and to find the account in the server's store. The two uses
	 * must match, or seeded favourites never reach the screens.
	 */
	private static final String ANN = "ann.lee@pelvedex.example";

	/** A physician favourite as the physician detail screen saves it. */
	private static final String CHU = "{'providerId':'PH102','type':'P','displayName':'Dr. Brian Chu','name':'Dr. Brian Chu','postalCode':'78705',"
			+ "'latitude':'30.305','longitude':'-97.743','radius':'0','taxId':'T102','seqNo':'1','specialty':'Cardiology,Internal medicine','isProvider':'false'}";
	/** A physician favourite the server no longer finds. */
	private static final String GONE = "{'providerId':'PH199','type':'P','displayName':'Dr. Gone','name':'Dr. Gone','postalCode':'78701',"
			+ "'latitude':'30.265','longitude':'-97.744','radius':'0','taxId':'T199','seqNo':'1','specialty':'Pediatrics','isProvider':'false'}";
	/** A provider search as the provider result screen saves it (favoriteType E). */
	private static final String MRI = "{'providerId':'null','type':'E','displayName':'','estimateServiceCode':'RAD320','postalCode':'78701',"
			+ "'latitude':'30.265','longitude':'-97.7446','keyword':'MRI','radius':'25','specialty':'RAD','distance':'0','gender':'F',"
			+ "'providerType':'F','providerCategory':'Fac','specialtyCategory':'null','procedureName':'MRI of the knee',"
			+ "'description':'Magnetic resonance imaging of one knee','providerFilterScenario':'PFS','formattedAddress':'100 Congress Ave, Austin, TX 78701',"
			+ "'quality':'true','additionalServices':'LAB200,RAD330','name':'MRI of the knee'}";
	/** An urgent-care favourite as the centre's detail screen saves it. */
	private static final String CONGRESS = "{'providerId':'UC101','type':'U','displayName':'Congress Avenue Urgent Care','name':'Congress Avenue Urgent Care',"
			+ "'postalCode':'78701','latitude':'30.266','longitude':'-97.744','radius':'0','taxId':'741000101','seqNo':'1',"
			+ "'streetAddress':'200 Congress Ave','city':'Austin','state':'TX'}";
	/** An urgent-care favourite the server no longer finds at its place. */
	private static final String CLOSED = "{'providerId':'UC199','type':'U','displayName':'Closed Clinic','name':'Closed Clinic',"
			+ "'postalCode':'73301','latitude':'31.5','longitude':'-98.5','radius':'0','taxId':'741000199','seqNo':'1',"
			+ "'streetAddress':'1 Gone Rd','city':'Nowhere','state':'TX'}";
	/** A location as the profile screen saves it. */
	private static final String WORK = "{'providerId':'null','type':'L','displayName':'Work','streetAddress':'1100 Congress Ave','city':'Austin',"
			+ "'state':'TX','postalCode':'78701','latitude':'30.2747','longitude':'-97.7404','name':'Work'}";

	/**
	 * Counter behind the favId values that save stamps on documents. It is static, so it grows
	 * across tests and no two seeded documents share an id. Tests work out an earlier document's
	 * id from it: after save(list, CHU, GONE), CHU holds FT(lastId - 1).
	 */
	private static int lastId;
	/** Ann's primary profile's favourite lists on the server. */
	private ObjectNode saved;

	/** Ann's primary profile's favourite lists on the server. */
	private static ObjectNode favorites() throws Exception {
		// Reads the favourites of profile P1001, the same profile id that save writes into each
		// document.
		return StandIn.start().getStore().findByUsername(ANN).getFavorites("P1001");
	}

	/** Adds favourite documents (quotes written as ') to one of Ann's server lists. */
	private static void save(final String list, final String... documents) throws Exception {
		// The list argument must be a key that already exists in the favourites node. Otherwise
		// get returns null and the add fails.
		for (String document : documents) {
			// Jackson only accepts double-quoted JSON, so the single quotes in the constants are
			// swapped before parsing. No value in these constants may therefore contain an
			// apostrophe.
			ObjectNode node = (ObjectNode) new ObjectMapper().readTree(document.replace('\'', '"'));
			// Pre-increment gives the first document ever saved the id FT1, and each later
			// document the next number.
			node.put("favId", "FT" + (++lastId));
			// The profile id must equal the one favorites() reads, so the screens list this entry
			// under the signed-in profile.
			node.put("profileId", "P1001");
			((ArrayNode) favorites().get(list)).add(node);
		}
	}

	/**
	 * Runs both before and after each test. Each test therefore begins with every list empty, and
	 * saved refers to the node the current test checks. Assertions on saved expect it to show the
	 * server's later changes.
	 */
	@Before
	@After
	public void clearFavorites() throws Exception {
		saved = favorites();
		// Iterating an ObjectNode yields its field values. Each is cast to ArrayNode and cleared
		// in place, so the key stays and only its entries go.
		for (JsonNode list : saved) {
			((ArrayNode) list).removeAll();
		}
	}

	/** Signs in and opens the favourites overview from the home screen's menu. */
	private static FavouriteActivity overview() throws Exception {
		// The password must match the account's, or signIn does not reach the home screen.
		Activity home = SignInTest.signIn(ANN, "Sunrise#42");
		shadowOf(home).clickMenuItem(TruvenMenu.FAVOURTIE_ID);
		// Takes the next screen the app starts, allowing 2000 ms. The cast fails if the menu
		// opened anything other than the overview.
		return (FavouriteActivity) AppLauncher.next(2000);
	}

	/** Signs in and opens the list behind one row of the overview. */
	private static Activity list(final int row) throws Exception {
		// Each call signs in again through overview(), so every list screen comes from a fresh
		// session.
		overview().findViewById(row).performClick();
		return AppLauncher.next(2000);
	}

	private static String text(final Activity screen, final int id) {
		// Searches the whole window's decor view, so ids inside fragments and the action bar are
		// found too.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(final View parent, final int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ListView listView(final Activity screen) {
		return (ListView) screen.findViewById(R.id.listview_favorite_result_list);
	}

	private static View row(final Activity screen, final int position) {
		ListView list = listView(screen);
		// Builds a new row view from the adapter (null convertView) instead of reading a child
		// already laid out. The text always comes from the adapter's current item at that
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tapRow(final Activity screen, final int position) {
		// Fires the list's item-click listener as a user tap would. The id argument of 0 is passed
		// as is.
		listView(screen).performItemClick(row(screen, position), position, 0);
	}

	/** Taps a row and returns the screen the app opens once its search has answered. */
	private static Activity open(final Activity screen, final int position) throws Exception {
		tapRow(screen, position);
		// The longer 10000 ms wait covers the search the app runs before it opens the tapped
		// favourite.
		return AppLauncher.next(10000);
	}

	/** Taps the second row, whose favourite the server no longer finds, and accepts its removal. */
	private void removeNoLongerFound(final Activity screen, final String list, final String keptId) throws Exception {
		// Row 1 is the second document seeded, GONE or CLOSED. Tapping it makes the app find that
		// the favourite no longer exists and ask whether to remove it.
		tapRow(screen, 1);
		UrgentCareSearchTest.confirm();
		assertOneLeft(screen, list);
		// path is used instead of get, so a missing providerId fails the comparison rather than
		// throwing.
		assertEquals(keptId, saved.get(list).get(0).path("providerId").asText());
	}

	/** Waits until the server and the screen's list each hold one favourite of the kind. */
	private void assertOneLeft(final Activity screen, final String list) throws Exception {
		// The server list shrinks only after the app's delete call answers, so this polls for up
		// to 10000 ms.
		AppLauncher.waitFor(() -> saved.get(list).size() == 1, 10000);
		// Lets the UI process what is pending, so the adapter count below reflects the removal.
		AppLauncher.settle();
		// The waitFor result is ignored above, so this assertion is what fails when the timeout
		// runs out.
		assertEquals(1, saved.get(list).size());
		assertEquals(1, listView(screen).getAdapter().getCount());
	}

	private static Intent started() {
		// Takes and removes the oldest intent the application started, or null when none was
		// started. Each call consumes one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Seeds two physicians, one saved search and one location, and no urgent-care centre. This way
	 * every kind of overview row can be checked.
	 */
	@Test
	public void overviewCountsEachKindAndOpensOnlyRowsWithEntries() throws Exception {
		save("locations", WORK);
		save("physicians", CHU, GONE);
		save("providers", MRI);
		FavouriteActivity overview = overview();
		// Only WORK is seeded, yet the count is 2. The locations list also holds the profile's
		// home address, as the last test shows.
		assertEquals("2", text(overview, R.id.favorites_location_count));
		assertEquals("2", text(overview, R.id.favorites_physician_count));
		assertEquals("1", text(overview, R.id.favorites_cost_count));
		// A kind with no entries hides its count instead of showing "0".
		assertEquals(View.INVISIBLE, overview.findViewById(R.id.favorites_urgent_care_count).getVisibility());

		overview.findViewById(R.id.favorites_urgent_care_layout).performClick();
		// Tapping the empty urgent-care row starts nothing, so started() returns null.
		assertNull(started());
		overview.findViewById(R.id.favorites_location_layout).performClick();
		assertEquals(FavoriteLocationActivity.class.getName(), started().getComponent().getClassName());
		overview.findViewById(R.id.favorites_physician_layout).performClick();
		assertEquals(FavoritePhysicianActivity.class.getName(), started().getComponent().getClassName());
		overview.findViewById(R.id.favorites_cost_layout).performClick();
		assertEquals(FavoriteProviderActivity.class.getName(), started().getComponent().getClassName());

		// Leaves through Settings and comes back through the menu, to check that the overview can
		// be reopened from another screen.
		shadowOf(overview).clickMenuItem(TruvenMenu.SETTINGS_ID);
		Activity settings = AppLauncher.next(2000);
		shadowOf(settings).clickMenuItem(TruvenMenu.FAVOURTIE_ID);
		assertTrue(AppLauncher.next(5000) instanceof FavouriteActivity);
	}

	@Test
	public void physicianOpensItsDetailAndOneNoLongerFoundIsOfferedForRemoval() throws Exception {
		// CHU is saved first, so it is row 0 and GONE is row 1.
		save("physicians", CHU, GONE);
		Activity physicians = list(R.id.favorites_physician_layout);
		assertEquals("Dr. Brian Chu", text(row(physicians, 0), R.id.textView_favorite_result_title));
		// The comma-separated specialty value is shown one specialty per line.
		assertEquals("Cardiology\nInternal medicine", text(row(physicians, 0), R.id.textView_favorite_result_description));

		Activity detail = open(physicians, 0);
		assertTrue(detail instanceof FindPhysicianDetailActivity);
		// CHU was saved second to last, so its id is lastId - 1. If lastId was 4 before this test,
		// CHU holds FT5 and GONE FT6. The detail screen receives FT5, so it can delete this
		// favourite.
		assertEquals("FT" + (lastId - 1), detail.getIntent().getStringExtra(FavoritePhysicianActivity.FAVORITE_ID_TO_DELETE));
		assertEquals("Dr. Brian Chu", ConfigModel.getInstance().getFindPhysicianSelectedProvider().get_name());
		// Pausing the detail screen returns control to the physicians list for the next taps.
		AppLauncher.pause(detail);

		removeNoLongerFound(physicians, "physicians", "PH102");
	}

	@Test
	public void aRowTappedWhileEditingOpensThatRowsPhysician() throws Exception {
		// The order is reversed: GONE is row 0, so deleting it moves CHU up to row 0.
		save("physicians", GONE, CHU);
		Activity physicians = list(R.id.favorites_physician_layout);
		physicians.findViewById(R.id.button_favorite_result_edit).performClick();
		// The delete button is reached on row 0 only after Edit has been pressed.
		row(physicians, 0).findViewById(R.id.button_favorite_result_delete).performClick();
		UrgentCareSearchTest.confirm();
		// After the deletion, position 0 must open the physician now listed there (CHU), not the
		// removed entry.
		assertTrue(open(physicians, 0) instanceof FindPhysicianDetailActivity);
		assertEquals("Dr. Brian Chu", ConfigModel.getInstance().getFindPhysicianSelectedProvider().get_name());
	}

	@Test
	public void savedProviderSearchRerunsWithItsSavedValues() throws Exception {
		save("providers", MRI);
		Activity searches = list(R.id.favorites_cost_layout);
		assertEquals("MRI of the knee", text(row(searches, 0), R.id.textView_favorite_result_title));
		assertEquals("Magnetic resonance imaging of one knee", text(row(searches, 0), R.id.textView_favorite_result_description));

		// A saved search opens its result screen directly, so the intent is read at once without
		// waiting for a next screen.
		tapRow(searches, 0);
		Intent intent = started();
		assertEquals(FindProviderResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("MRI of the knee", intent.getBundleExtra("find_provider_activity_bundle").getString("medical_procrdure_code"));
		ProviderSearchDTO search = ConfigModel.getInstance().getProviderSearchDto();
		// All the search fields are compared as one string, so a mismatch shows every value
		// together. The order is: estimateServiceCode, providerType, providerCategory, specialty,
		// radius read back as distance, gender, postalCode, quality, additionalServices.
		assertEquals("RAD320 F Fac RAD 25 F 78701 true LAB200,RAD330", search.getServiceCode() + " " + search.getProviderType() + " "
				+ search.getProviderCategory() + " " + search.getSpecialty() + " " + search.getDistance() + " " + search.getGender() + " "
				+ search.getAddress().getZipCode() + " " + search.isQualityDistinctions() + " " + search.getAdditionalServicesCodes());
	}

	@Test
	public void aSearchSavedWithoutANameRerunsToTheRowsItFoundWhenSaved() throws Exception {
		// Runs a real provider search through FindProviderTest, with the female filter and a null
		// name. The favourite is therefore saved by the app itself, not seeded.
		FindProviderResultActivity results = FindProviderTest.search(FindProviderTest.open("Knee arthroscopy"), R.id.radio_provider_female, null);
		View tab = FindProviderTest.result(results, 0).getView();
		// Records the rows the result tab shows now, so the rerun can be compared with them.
		List<String> rows = FindProviderTest.rows(tab);
		tab.findViewById(R.id.button_find_provider_add_to_favourites).performClick();
		UrgentCareSearchTest.confirm();
		// The remove button becomes visible once the server has accepted the save, so it marks the
		// end of the add.
		assertTrue(AppLauncher.waitFor(() -> tab.findViewById(R.id.button_find_provider_remove_from_favourites).getVisibility() == View.VISIBLE, 10000));
		// Pauses every open screen, so the list() call below starts its own session cleanly.
		AppLauncher.pauseAll();
		tapRow(list(R.id.favorites_cost_layout), 0);
		// The rerun of the saved search must list the same rows in the same order as when it was
		// saved.
		assertEquals(rows, FindProviderTest.rows(FindProviderTest.result(FindProviderTest.results(), 0).getView()));
	}

	@Test
	public void urgentCareOpensTheFoundCentreAndOneNoLongerFoundIsOfferedForRemoval() throws Exception {
		save("urgentCareCenters", CONGRESS, CLOSED);
		Activity centres = list(R.id.favorites_urgent_care_layout);
		assertEquals("Congress Avenue Urgent Care", text(row(centres, 0), R.id.textView_favorite_result_title));
		// The description joins the street, then ", ", then the city and state with a space
		// between them.
		assertEquals("200 Congress Ave, Austin TX", text(row(centres, 0), R.id.textView_favorite_result_description));

		Activity detail = open(centres, 0);
		assertTrue(detail instanceof UrgentCareDetailActivity);
		assertEquals("Congress Avenue Urgent Care", text(detail, R.id.urgent_care_detail_name));
		// The detail screen shows the remove button because this centre is already a favourite.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.urgent_care_remove_from_favourites).getVisibility());
		AppLauncher.pause(detail);

		removeNoLongerFound(centres, "urgentCareCenters", "UC101");
	}

	@Test
	public void editDeletesTheChosenRowsOnDoneAndCancelRestoresThem() throws Exception {
		save("physicians", CHU, GONE);
		// MRI is saved twice with different favIds, so the saved-search list also has two rows to
		// edit.
		save("providers", MRI, MRI);
		save("urgentCareCenters", CONGRESS, CLOSED);
		// These three arrays line up by index: the overview row to open, the server list to check
		// and the count to read back.
		int[] rows = {R.id.favorites_physician_layout, R.id.favorites_cost_layout, R.id.favorites_urgent_care_layout};
		String[] lists = {"physicians", "providers", "urgentCareCenters"};
		int[] counts = {R.id.favorites_physician_count, R.id.favorites_cost_count, R.id.favorites_urgent_care_count};
		for (int i = 0; i < rows.length; i++) {
			Activity screen = list(rows[i]);
			screen.findViewById(R.id.button_favorite_result_edit).performClick();
			// Edit mode shows a delete button on each row.
			assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.button_favorite_result_delete).getVisibility());
			row(screen, 1).findViewById(R.id.button_favorite_result_delete).performClick();
			UrgentCareSearchTest.confirm();
			// The deletion shows on screen at once, while the server still holds both entries.
			assertEquals(1, listView(screen).getAdapter().getCount());
			screen.findViewById(R.id.button_favorite_result_cancel).performClick();
			// Cancel puts the deleted row back, so nothing reaches the server.
			assertEquals(2, listView(screen).getAdapter().getCount());

			screen.findViewById(R.id.button_favorite_result_edit).performClick();
			row(screen, 1).findViewById(R.id.button_favorite_result_delete).performClick();
			UrgentCareSearchTest.confirm();
			// Done sends the pending deletion to the server.
			screen.findViewById(R.id.button_favorite_result_done).performClick();
			assertOneLeft(screen, lists[i]);
			// The cache drops it too: the session's overview counts the one left.
			shadowOf(screen).clickMenuItem(TruvenMenu.FAVOURTIE_ID);
			Activity overview = AppLauncher.next(2000);
			assertEquals("1", text(overview, counts[i]));
			// Closes every screen before the next kind opens a fresh session.
			AppLauncher.pauseAll();
		}
	}

	@Test
	public void locationsListHomeAndSavedPlacesAndOpenTheProfile() throws Exception {
		save("locations", WORK);
		Activity locations = list(R.id.favorites_location_layout);
		ListView list = (ListView) locations.findViewById(R.id.favorite_location_list);
		// Only WORK is seeded, yet there are two rows. Row 0 is the profile's home address.
		assertEquals(2, list.getAdapter().getCount());
		View home = list.getAdapter().getView(0, null, list);
		assertEquals("Home address", text(home, R.id.textview_favorite_location_address_title));
		// The home address comes from the account's profile, not from the favourites lists.
		assertTrue(text(home, R.id.textview_favorite_location_address).startsWith("100 Congress Ave"));
		assertEquals("Work", text(list.getAdapter().getView(1, null, list), R.id.textview_favorite_location_address_title));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertEquals(ProfileActivity.class.getName(), started().getComponent().getClassName());
		// Opening the profile from a saved place leaves the locations screen open underneath.
		assertFalse(locations.isFinishing());
	}
}
