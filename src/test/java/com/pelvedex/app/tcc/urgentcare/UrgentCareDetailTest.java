/*
 * Tests the detail screen of one urgent-care centre and the screens it starts: the dial and
 * add-contact intents, the map with its single marker and directions link, the when-to-use pages,
 * the why-use cost list, and adding and removing a favourite. Most tests reach the screen through
 * detail(), which signs in, runs the current-location search with UrgentCareSearchTest's helpers
 * and taps the first result. Favourites are checked both in the server's stored member and in
 * ConfigModel's cached favourites response. The last test points the interface URL at a closed
 * port for one remove attempt, to show that a later remove still works.
 */
package com.pelvedex.app.tcc.urgentcare;

import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.confirm;
import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.open;
import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.results;
import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.row;
import static com.pelvedex.app.tcc.urgentcare.UrgentCareSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.pelvedex.app.tcc.AppLauncher;
import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.StandIn;
import com.pelvedex.app.tcc.StandInTest;
import com.pelvedex.app.tcc.login.SignInTest;
import com.pelvedex.app.tcc.model.ConfigModel;
import com.pelvedex.app.tcc.model.dto.DocumentTypeUrgentCareDTO;

/**
 * A centre's detail screen, reached from a current-location search of a member at home in
 * Austin (no location fix), and the screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class UrgentCareDetailTest extends StandInTest {

	/** The member's results list. */
	static ListView resultList(final FindUrgentCareActivity screen) throws Exception {
		// The tag names the fragment that shows the current-location results; results() waits
		// until that fragment is filled before the list is looked up.
		return (ListView) results(screen, "current_location_result_fragment").findViewById(R.id.listview_urgent_care_provider_result);
	}

	/** Signs in, searches near home and opens the nearest centre. */
	static UrgentCareDetailActivity detail() throws Exception {
		ListView list = resultList(open(SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42")));
		// Position 0 is the first result, and the search lists nearest first.
		list.performItemClick(row(list, 0), 0, 0);
		return (UrgentCareDetailActivity) AppLauncher.next(2000);
	}

	/** Taps the view showing that text. */
	static void tap(final Activity screen, final String text) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only the first match is clicked. findViewsWithText matches any view whose text contains
		// the string, ignoring case, and it throws if nothing shows the string.
		found.get(0).performClick();
	}

	@Test
	public void detailShowsTheCentreDialsAndAddsAContact() throws Exception {
		UrgentCareDetailActivity detail = detail();
		View view = detail.getWindow().getDecorView();
		assertEquals("Congress Avenue Urgent Care", text(view, R.id.urgent_care_detail_name));
		assertEquals("200 Congress Ave, Austin, TX 78701", text(view, R.id.urgent_care_detail_address));
		assertEquals("(512) 555-0101", text(view, R.id.urgent_care_detail_phone_number));
		assertEquals("0.4 mi", text(view, R.id.urgent_care_detail_distance));

		view.findViewById(R.id.urgent_care_detail_phone_number).performClick();
		// getNextStartedActivity removes the intent it returns, so the call after the next click
		// sees only the add-contact intent.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number goes into the tel: URI exactly as displayed, punctuation and spaces included.
		assertEquals("tel:(512) 555-0101", dial.getData().toString());

		view.findViewById(R.id.urgent_care_add_to_contacts).performClick();
		Intent insert = shadowOf(detail).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
		assertEquals("Congress Avenue Urgent Care", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("(512) 555-0101", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void mapShowsOneMarkerAndDirectionsFromTheUser() throws Exception {
		UrgentCareDetailActivity detail = detail();
		detail.findViewById(R.id.urgent_care_detail_map).performClick();
		TCCMapActivity map = (TCCMapActivity) AppLauncher.next(2000);
		List<Marker> markers = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
		assertEquals(1, markers.size());
		// The coordinates are compared to 1e-9, which is effectively exact; the same position is
		// the destination in the directions URI below.
		assertEquals(30.266, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(-97.744, markers.get(0).getPosition().longitude, 1e-9);
		assertEquals("Congress Avenue Urgent Care", text(markers.get(0).getInfoWindow(), R.id.title_text));

		map.findViewById(R.id.get_directions).performClick();
		Intent directions = shadowOf(map).getNextStartedActivity();
		// With no location fix in this test, the start point is the member's home coordinates, and
		// the destination is the marker's position.
		assertEquals("http://maps.google.com/maps?saddr=30.2711,-97.7437&daddr=30.266,-97.744", directions.getData().toString());
		// The intent names the Maps app package explicitly instead of leaving the choice to the
		// system.
		assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
	}

	@Test
	public void whenToUseLinksShowTheirPages() throws Exception {
		UrgentCareDetailActivity detail = detail();
		// The tap starts a new page activity; both links load a bundled HTML asset into the same
		// WebView id.
		tap(detail, detail.getString(R.string.urgent_care_detail_when_use_urgent_care));
		Activity page = AppLauncher.next(2000);
		assertEquals("file:///android_asset/html/UrgentCareWhenToUseUrgentCare.html",
				shadowOf((WebView) page.findViewById(R.id.webView_urgent_care_content)).getLastLoadedUrl());
		tap(detail, detail.getString(R.string.urgentcare_when_to_use_emergency_room));
		page = AppLauncher.next(2000);
		assertEquals("file:///android_asset/html/UrgentCareWhenToUseEmergencyRoom.html",
				shadowOf((WebView) page.findViewById(R.id.webView_urgent_care_content)).getLastLoadedUrl());
	}

	/** Waits for the why-use list and returns its first service row's (after the heading row) service, urgent-care and ER cost. */
	static String firstWhyUseRow(final Activity page) throws Exception {
		ListView list = (ListView) page.findViewById(R.id.listView_urgent_care_why_use);
		// A count above 1 is needed because row 0 is a heading; the first service row is at
		// position 1.
		AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
		View row = row(list, 1);
		// The three texts are joined with single spaces, e.g. "Sore throat $150 $650" for the
		// service, the urgent-care cost and the ER cost.
		return text(row, R.id.textView_urgentcare_whyuse_serviceName) + " " + text(row, R.id.textView_urgentcare_whyuse_urgentCare)
				+ " " + text(row, R.id.textView_urgentcare_whyuse_emergencyRoom);
	}

	@Test
	public void whyUseFromResultsAndDetailListsTheMembersCosts() throws Exception {
		FindUrgentCareActivity screen = open(SignInTest.signIn("ann.lee@pelvedex.example", "Sunrise#42"));
		ListView list = resultList(screen);
		screen.findViewById(R.id.button_urgentcare_whyuseurgentcare).performClick();
		// Within the remaining deductible the member pays the whole price.
		assertEquals("Sore throat $150 $650", firstWhyUseRow(AppLauncher.next(2000)));

		// Once the deductible is met the member pays the 20% co-insurance.
		ConfigModel.getInstance().getLoginResponse().getConsumerPlanInfo().setIndivDeductRem("0");
		list.performItemClick(row(list, 0), 0, 0);
		UrgentCareDetailActivity detail = (UrgentCareDetailActivity) AppLauncher.next(2000);
		tap(detail, detail.getString(R.string.urgentcare_why_use_urgent_care));
		// Traced: 20% of $150 is $30 and 20% of $650 is $130, which matches the row.
		assertEquals("Sore throat $30 $130", firstWhyUseRow(AppLauncher.next(2000)));
	}

	@Test
	public void addAndRemoveFavouriteOnTheServerAndInTheCache() throws Exception {
		UrgentCareDetailActivity detail = detail();
		detail.findViewById(R.id.urgent_care_add_to_favourites).performClick();
		confirm();
		// saved is the live node in the server's store, so later size checks see the server's
		// change without fetching again.
		JsonNode saved = StandIn.start().getStore().findByUsername("ann.lee@pelvedex.example").getFavorites("P1001").get("urgentCareCenters");
		// The remove button appearing marks that the add finished, so the stored favourites are
		// asserted only after it shows.
		AppLauncher.waitFor(() -> detail.findViewById(R.id.urgent_care_remove_from_favourites).getVisibility() == View.VISIBLE, 10000);
		assertEquals(1, saved.size());
		assertEquals("UC101", saved.get(0).path("providerId").asText());
		assertEquals("Congress Avenue Urgent Care", saved.get(0).path("name").asText());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView_urgent_care_favorites).getVisibility());
		ArrayList<DocumentTypeUrgentCareDTO> cache = ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getUrgentCareCenters();
		assertEquals(1, cache.size());
		// The cached entry's favId must equal the one the server stored, which ties the cache to
		// the server record.
		assertEquals(saved.get(0).path("favId").asText(), cache.get(0).getFavId());

		detail.findViewById(R.id.urgent_care_remove_from_favourites).performClick();
		confirm();
		AppLauncher.waitFor(() -> detail.findViewById(R.id.urgent_care_add_to_favourites).getVisibility() == View.VISIBLE, 10000);
		// The same node is now empty after the server removed the entry.
		assertEquals(0, saved.size());
		assertTrue(ConfigModel.getInstance().getAllFavoriteResponse().getFavorites().getUrgentCareCenters().isEmpty());
	}

	@Test
	public void aFavouriteRemovedAgainAfterAFailedTryIsRemoved() throws Exception {
		UrgentCareDetailActivity detail = detail();
		detail.findViewById(R.id.urgent_care_add_to_favourites).performClick();
		confirm();
		assertTrue(AppLauncher.waitFor(() -> detail.findViewById(R.id.urgent_care_remove_from_favourites).getVisibility() == View.VISIBLE, 10000));
		// The original URL is kept so the finally block can restore it even if the dialogs below
		// never appear.
		String api = ConfigModel.getInstance().getInterfaceUrl();
		// Nothing listens on port 1, so the first try fails as with no network.
		ConfigModel.getInstance().setInterfaceUrl("http://localhost:1/");
		try {
			detail.findViewById(R.id.urgent_care_remove_from_favourites).performClick();
			// The first confirm answers the remove question; the second answers the next question
			// shown once the request fails.
			confirm();
			confirm();
		} finally {
			ConfigModel.getInstance().setInterfaceUrl(api);
		}
		// With the URL restored, removing the same favourite again must succeed and bring back the
		// add button.
		detail.findViewById(R.id.urgent_care_remove_from_favourites).performClick();
		confirm();
		assertTrue(AppLauncher.waitFor(() -> detail.findViewById(R.id.urgent_care_add_to_favourites).getVisibility() == View.VISIBLE, 10000));
	}
}
