/*
 * Exercises the flight results screen against the StandIn server. SrpSearch writes the home
 * screen's preferences, opens FlightsSrpActivity and waits until its loading shimmer hides. The
 * test then compares what the list adapter holds with what StandIn returns for the same request.
 * Preferences persist between tests, so the @After hook wipes them and each test starts from an
 * empty store. The last test binds list rows by hand to check that a recycled row keeps nothing
 * from the itinerary it showed before.
 */
package com.ixnemex.app;

import static com.ixnemex.app.SrpSearch.flights;
import static com.ixnemex.app.SrpSearch.flightsOf;
import static com.ixnemex.app.SrpSearch.shown;
import static com.ixnemex.app.SrpSearch.sorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.app.adapters.OnewayAdapter;
import com.ixnemex.app.adapters.TwoWayAdapter;
import com.ixnemex.app.dto.FlightPartners;
import com.ixnemex.app.dto.RecentSearches;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.ui.FlightsSrpActivity;
import com.ixnemex.app.utils.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    @After
    public void freshInstallForTheNextTest() {
        SrpSearch.forgetSearch();
    }

    @Test
    public void oneWaySearchShowsTheStandInsItinerariesCheapestFirstThenTheFastest() throws Exception {
        String day = SrpSearch.inDays(10);
        // create() alone runs onCreate but no later lifecycle step, so the shimmer is still
        // showing while the title is already built from the preferences.
        ActivityController<FlightsSrpActivity> screen = SrpSearch.search("DXB", "LHR", day, null).create();
        FlightsSrpActivity srp = screen.get();
        assertEquals(View.VISIBLE, srp.findViewById(R.id.shimmer_layout).getVisibility());
        assertEquals("DXB-LHR", ((TextView) srp.findViewById(R.id.tv_from_to)).getText().toString());

        // This finishes the lifecycle, then awaitReply blocks until the shimmer is gone, which
        // means the reply has been handled.
        SrpSearch.awaitReply(screen.start().postCreate(null).resume().visible().get());
        assertTrue(((RecyclerView) srp.findViewById(R.id.rv_srp_results)).getAdapter() instanceof OnewayAdapter);
        List<String> expected = SrpSearch.standInFlights("DXB", "LHR", day, null);
        List<ArrayList<ResponseListItem>> shown = shown(srp);
        assertEquals(5, expected.size());
        // Sorting both sides compares them as multisets: every computed itinerary must appear
        // exactly once, whatever order the screen chose.
        assertEquals(sorted(expected), sorted(flightsOf(shown)));

        // The screen's first row is also StandIn's first, and it carries the cheapest flag; the
        // second row carries the fastest flag.
        assertEquals(expected.get(0), flights(shown.get(0)));
        assertTrue(shown.get(0).get(0).isCheapest);
        assertTrue(shown.get(1).get(0).isFastest);
        // No row may have a shorter flight time than the fastest one, measured by minutes() on the
        // first outbound flight only.
        for (ArrayList<ResponseListItem> i : shown) {
            assertTrue(minutes(shown.get(1)) <= minutes(i));
        }
    }

    @Test
    public void roundTripSearchShowsEveryPairingTheStandInComputes() throws Exception {
        String out = SrpSearch.inDays(10);
        String back = SrpSearch.inDays(17);
        FlightsSrpActivity srp = SrpSearch.open("DXB", "LHR", out, back);

        assertTrue(((RecyclerView) srp.findViewById(R.id.rv_srp_results)).getAdapter() instanceof TwoWayAdapter);
        List<String> expected = SrpSearch.standInFlights("DXB", "LHR", out, back);
        // A round trip yields 25 itineraries, and the TwoWayAdapter must hold all of them.
        assertEquals(25, expected.size());
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
        assertEquals(expected.get(0), flights(shown(srp).get(0)));
    }

    @Test
    public void routeWithoutFlightsShowsTheNoFlightsView() throws Exception {
        String day = SrpSearch.inDays(10);
        FlightsSrpActivity srp = SrpSearch.open("DXB", "CMN", day, null);

        assertTrue(SrpSearch.standInFlights("DXB", "CMN", day, null).isEmpty());
        // With an empty reply the no-flights view replaces both the results list and the filter
        // bar.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_nff).getVisibility());
        assertEquals(View.GONE, srp.findViewById(R.id.rv_srp_results).getVisibility());
        assertEquals(View.GONE, srp.findViewById(R.id.hsv_filters).getVisibility());
    }

    @Test
    public void searchIsStoredAsARecentSearchThatRunsTheSameSearchAgain() throws Exception {
        String day = SrpSearch.inDays(12);
        FlightsSrpActivity srp = SrpSearch.open("DXB", "BOM", day, null);
        List<String> first = sorted(flightsOf(shown(srp)));

        RecentSearches[] stored = new RecentSearches[1];
        // The recent search reaches Room asynchronously, so this polls until a row for route id
        // DXB_BOM and this day appears; the one-element array lets the lambda hand the row out.
        StandIn.waitFor("the search in Room", () -> (stored[0] = SrpSearch.storedSearch(srp, "DXB_BOM", day)) != null);
        assertEquals("ONWARD", stored[0].journeyType);
        assertEquals("DXB", stored[0].fromAirport);
        assertEquals("BOM", stored[0].toAirport);
        assertEquals(1, stored[0].adultNumber);
        // The stored price must be the total of the first itinerary shown, compared with a 0.001
        // tolerance.
        assertEquals(shown(srp).get(0).get(0).getPriceInfo().getTotalPrice(), stored[0].price, 0.001);

        // Reopened from the home screen's recent searches, it searches its own route, not the home screen's.
        PreferencesManager.instance(srp).setArrAirportCode("CAI");
        // The stored arrival was just changed to CAI, so a screen that read the preferences would
        // search DXB-CAI; the title and flights below prove it used the RecentSearch extra.
        Intent intent = new Intent(srp, FlightsSrpActivity.class);
        intent.putExtra("Partners", new ArrayList<FlightPartners>());
        intent.putExtra("RecentSearch", stored[0]);
        intent.putExtra("isRecentSearch", true);
        // setup() runs the whole lifecycle in one call, and awaitReply then waits for the shimmer
        // to hide.
        FlightsSrpActivity again = SrpSearch.awaitReply(Robolectric.buildActivity(FlightsSrpActivity.class, intent).setup().get());
        assertEquals("DXB-BOM", ((TextView) again.findViewById(R.id.tv_from_to)).getText().toString());
        assertEquals(first, sorted(flightsOf(shown(again))));
    }

    @Test
    public void aRecycledRowShowsItsOwnStopsAndNoLogoItsFareLacksAndTheCurrencyInTheTextColour() throws Exception {
        FlightsSrpActivity oneWay = SrpSearch.open("DXB", "LHR", SrpSearch.inDays(10), null);
        View row = connectingRowReboundToANonStopWithoutLogo(oneWay);
        // After rebinding, the stops label must be empty rather than keep the connecting row's
        // text, and the partner image must be cleared because the new fare's logo is null.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_nonstop)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.iv_partner)).getDrawable());
        Spanned price = (Spanned) ((TextView) row.findViewById(R.id.tv_price)).getText();
        // The first colour span on the price must use the black_2 colour.
        assertEquals(ContextCompat.getColor(oneWay, R.color.black_2),
                price.getSpans(0, price.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        row = connectingRowReboundToANonStopWithoutLogo(SrpSearch.open("DXB", "LHR", SrpSearch.inDays(10), SrpSearch.inDays(17)));
        // A round-trip row has one stops label per leg, and both must be cleared.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_nonstop_oneway)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_nonstop_twoway)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.iv_partner)).getDrawable());
    }

    /** A row that showed an itinerary of two flights a leg, rebound to a nonstop one whose fare has no logo. */
    private static View connectingRowReboundToANonStopWithoutLogo(FlightsSrpActivity srp) {
        List<ArrayList<ResponseListItem>> shown = shown(srp);
        int via = legs(shown, 2), direct = legs(shown, 1);
        // This puts a copy with a null partnerLogo_en in place of the nonstop itinerary's first
        // item, in the list shown() returns, before the row is rebound to it.
        shown.get(direct).set(0, SrpSearch.withLogo(shown.get(direct).get(0), null));
        return SrpSearch.rebound(srp.findViewById(R.id.rv_srp_results), via, direct);
    }

    /** The first itinerary whose every leg has the given number of flights. */
    private static int legs(List<ArrayList<ResponseListItem>> itineraries, int flights) {
        for (int i = 0; i < itineraries.size(); i++) {
            ResponseListItem item = itineraries.get(i).get(0);
            int back = item.getInboundLeg().getSegments().size();
            // A one-way itinerary has an empty inbound leg, so back == 0 is accepted; a round trip
            // needs both legs to have the given number of flights.
            if (item.getOutboundLeg().getSegments().size() == flights && (back == 0 || back == flights)) return i;
        }
        // If no itinerary fits, the test fails here rather than getting an index of -1.
        throw new AssertionError("no itinerary of " + flights + " flights a leg");
    }

    private static int minutes(List<ResponseListItem> itinerary) {
        // Only the first flight of the outbound leg of the itinerary's first item counts, read
        // through getToalFlightTime.
        return itinerary.get(0).getOutboundLeg().getSegments().get(0).getToalFlightTime();
    }
}
