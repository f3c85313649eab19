/*
 * Robolectric tests for the filter and sort panels of the flight results screen. Each test opens a
 * search through SrpSearch and copies the itineraries shown before any filter. It then applies one
 * panel by taps and checks that what remains equals the same rule applied by hand to that copy.
 * Each shown entry is an ArrayList of ResponseListItem, and every helper below reads only its
 * first element for legs, price and flight time. Fixed expected counts pin the search's data, so a
 * rule that matched nothing would still fail.
 */
package com.ixnemex.app;

import static com.ixnemex.app.SrpSearch.flightsOf;
import static com.ixnemex.app.SrpSearch.hour;
import static com.ixnemex.app.SrpSearch.shown;
import static com.ixnemex.app.SrpSearch.sorted;
import static com.ixnemex.app.SrpSearch.tap;
import static com.ixnemex.app.SrpSearch.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.dto.Segment;
import com.ixnemex.app.ui.FlightsSrpActivity;
import com.ixnemex.app.utils.rangeseekbar.RangeSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    /**
     * Runs after every test so each one starts from its own call to SrpSearch.open.
     */
    @After
    public void freshInstallForTheNextTest() {
        SrpSearch.forgetSearch();
    }

    /**
     * Leaves in 10 days and returns on day 17, so every itinerary has the inbound leg that the
     * airline, stop and time tests read.
     */
    private static FlightsSrpActivity roundTrip() {
        return SrpSearch.open("DXB", "LHR", SrpSearch.inDays(10), SrpSearch.inDays(17));
    }

    @Test
    public void airlinesKeepItinerariesFlownOnlyByTheTickedCarrierOnEachLeg() {
        FlightsSrpActivity srp = roundTrip();
        // The outer list is copied into a new ArrayList before any filter is applied, so the
        // expected results are always worked out from the full set.
        List<ArrayList<ResponseListItem>> all = new ArrayList<>(shown(srp));

        tap(srp, R.id.rl_airlines);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_airlines_filter).getVisibility());
        tapRow(srp, R.id.rv_airlines, R.id.tv_airline_name, "Emirates");
        // Switches the panel to the return tab, whose carrier list is rv_airlines_ret; the second
        // tick lands on the inbound leg.
        tap(srp, R.id.tv_return_airline);
        tapRow(srp, R.id.rv_airlines_ret, R.id.tv_airline_name, "British Airways");
        tap(srp, R.id.tv_apply_airlines);

        // A leg passes only if all of its segment designators collapse to the single ticked code.
        // For example, an outbound EK then QR connection gives {EK, QR}, which is not {EK}, so
        // that itinerary is dropped.
        List<String> expected = flightsOf(keep(all, i -> carriers(out(i)).equals(Set.of("EK")) && carriers(back(i)).equals(Set.of("BA"))));
        // Pins the count so an expectation that matched nothing could not pass.
        assertEquals(2, expected.size());
        // Both sides are sorted, so only which flights remain is checked, not the order they are
        // shown in.
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
        assertOrange(srp, R.id.tv_airlines);

        // A tick closed without applying is dropped.
        tap(srp, R.id.rl_airlines);
        tapRow(srp, R.id.rv_airlines, R.id.tv_airline_name, "Qatar Airways");
        tap(srp, R.id.iv_close_airlines);
        tap(srp, R.id.rl_airlines);
        tap(srp, R.id.tv_apply_airlines);
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
    }

    @Test
    public void stopsKeepItinerariesWithTheTickedNumberOfStopsOnEachLeg() {
        FlightsSrpActivity srp = roundTrip();
        List<ArrayList<ResponseListItem>> all = new ArrayList<>(shown(srp));

        tap(srp, R.id.rl_stops);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_stops_filter).getVisibility());
        // rv_onWard_tab holds the outbound stop choices; the row text picks which one is ticked.
        tapRow(srp, R.id.rv_onWard_tab, R.id.tv_non_stop, "Non-stop");
        tap(srp, R.id.tv_return_stop);
        tapRow(srp, R.id.rv_return_tab, R.id.tv_non_stop, "1 Stop");
        tap(srp, R.id.tv_apply_stops);

        // Stops are counted as segments minus one: one outbound segment is non-stop and two
        // inbound segments is one stop.
        List<String> expected = flightsOf(keep(all, i -> out(i).size() == 1 && back(i).size() == 2));
        assertEquals(6, expected.size());
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
        assertOrange(srp, R.id.tv_stops);
    }

    @Test
    public void timeSlotsKeepItinerariesLeavingAndLandingInTheTickedSlotsOfEachLeg() {
        FlightsSrpActivity srp = roundTrip();
        List<ArrayList<ResponseListItem>> all = new ArrayList<>(shown(srp));

        tap(srp, R.id.rl_time);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_time_filter).getVisibility());
        // Early and morning are ticked for departure. Night is ticked twice, so it ends unticked,
        // and afternoon is ticked for arrival.
        tap(srp, R.id.rl_dep_early);
        tap(srp, R.id.rl_dep_morning);
        tap(srp, R.id.rl_dep_night);
        tap(srp, R.id.rl_dep_night);            // a second tap unticks it
        tap(srp, R.id.rl_arr_afternoon);
        tap(srp, R.id.tv_return_Time);
        // The return slots sit in rl_return, which must be visible before its rows can be tapped.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_return).getVisibility());
        tap(srp, R.id.rl_dep_ret_morning);
        tap(srp, R.id.rl_arr_ret_night);
        tap(srp, R.id.tv_apply_time);

        // The hour bounds written here are the slots as the test expects them: early plus morning
        // is before 12, afternoon is 12 up to 18, return morning is 6 up to 12, and night is 18
        // on. For example, an outbound 05 to 14 with a return 07 to 20 is kept.
        List<String> expected = flightsOf(keep(all, i -> depHour(out(i)) < 12 && arrHour(out(i)) >= 12 && arrHour(out(i)) < 18
                && depHour(back(i)) >= 6 && depHour(back(i)) < 12 && arrHour(back(i)) >= 18));
        assertEquals(4, expected.size());
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
        assertOrange(srp, R.id.tv_time);
    }

    @Test
    public void priceRangeKeepsItinerariesPricedWithinTheSelectedRange() {
        // A null return date makes this a one-way search.
        FlightsSrpActivity srp = SrpSearch.open("DXB", "LHR", SrpSearch.inDays(10), null);
        List<ArrayList<ResponseListItem>> all = new ArrayList<>(shown(srp));

        // Applied as it opens, the range is every price.
        tap(srp, R.id.rl_price);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_price_filter).getVisibility());
        // Applying the untouched bar must keep every itinerary, so the bar opens spanning all
        // prices.
        tap(srp, R.id.tv_apply_price);
        assertEquals(sorted(flightsOf(all)), sorted(flightsOf(shown(srp))));

        tap(srp, R.id.rl_price);
        RangeSeekBar bar = srp.findViewById(R.id.rs_price);
        dragMinThumbToMiddle(bar);
        // Reads the bounds the bar actually settled on after the drag, instead of computing a
        // midpoint, so the rounding inside the bar cannot skew the expected set.
        double low = bar.getSelectedMinValue(), high = bar.getSelectedMaxValue();
        tap(srp, R.id.tv_apply_price);

        List<String> expected = flightsOf(keep(all, i -> price(i) >= low && price(i) <= high));
        // The dragged range must drop some itineraries but not all of them; otherwise the
        // comparison below would prove nothing.
        assertTrue(expected.size() > 0 && expected.size() < all.size());
        assertEquals(sorted(expected), sorted(flightsOf(shown(srp))));
        assertOrange(srp, R.id.tv_price);
    }

    @Test
    public void sortOrdersByFlightTimeOrByPrice() {
        FlightsSrpActivity srp = SrpSearch.open("DXB", "LHR", SrpSearch.inDays(10), null);

        tap(srp, R.id.rl_sort);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.rl_sort_filter).getVisibility());
        // rl_filter_bg is the area around the panel.
        tap(srp, R.id.rl_filter_bg);            // a tap beside the panel closes it
        assertEquals(View.GONE, srp.findViewById(R.id.rl_sort_filter).getVisibility());

        tap(srp, R.id.rl_sort);
        SrpSearch.choose(srp, R.id.rb_fastest);
        tap(srp, R.id.tv_apply_sort);
        List<ArrayList<ResponseListItem>> fastest = shown(srp);
        // Each pair must be non-decreasing in the first outbound segment's total flight time.
        for (int i = 1; i < fastest.size(); i++) {
            assertTrue(minutes(fastest.get(i - 1)) <= minutes(fastest.get(i)));
        }
        assertEquals(srp.getString(R.string.fastest), ((TextView) srp.findViewById(R.id.tv_sort)).getText().toString());

        tap(srp, R.id.rl_sort);
        SrpSearch.choose(srp, R.id.rb_cheapest);
        tap(srp, R.id.tv_apply_sort);
        List<ArrayList<ResponseListItem>> cheapest = shown(srp);
        for (int i = 1; i < cheapest.size(); i++) {
            assertTrue(price(cheapest.get(i - 1)) <= price(cheapest.get(i)));
        }
        // The two orders must differ, or this test could not tell the two sorts apart.
        assertFalse(flightsOf(fastest).equals(flightsOf(cheapest)));
        assertEquals(srp.getString(R.string.cheapest), ((TextView) srp.findViewById(R.id.tv_sort)).getText().toString());
    }

    /** Drags the lower thumb, which rests at the bar's left end, to the middle of the bar. */
    private static void dragMinThumbToMiddle(RangeSeekBar bar) {
        // All three events share one down time and are spaced 50 ms apart, as one continuous
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The vertical centre of the bar, so the touch lands on the thumbs' track.
        float y = bar.getHeight() / 2f;
        // x = 0 presses where the lower thumb rests.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Runs the work the gesture posted to the main looper before the bar's values are read.
        ShadowLooper.idleMainLooper();
    }

    /**
     * An active filter's chip text turns orange; the colour is resolved through ContextCompat and
     * compared as an int.
     */
    private static void assertOrange(FlightsSrpActivity srp, int chip) {
        assertEquals(ContextCompat.getColor(srp, R.color.orange), ((TextView) srp.findViewById(chip)).getCurrentTextColor());
    }

    /**
     * Keeps the itineraries that match, in their original order.
     */
    private static List<ArrayList<ResponseListItem>> keep(List<ArrayList<ResponseListItem>> all, Predicate<List<ResponseListItem>> rule) {
        List<ArrayList<ResponseListItem>> out = new ArrayList<>();
        for (ArrayList<ResponseListItem> i : all) if (rule.test(i)) out.add(i);
        return out;
    }

    private static List<Segment> out(List<ResponseListItem> i) {
        return i.get(0).getOutboundLeg().getSegments();
    }

    private static List<Segment> back(List<ResponseListItem> i) {
        return i.get(0).getInboundLeg().getSegments();
    }

    /**
     * Duplicates collapse, so an EK to EK connection gives {EK}.
     */
    private static Set<String> carriers(List<Segment> leg) {
        Set<String> s = new HashSet<>();
        for (Segment g : leg) s.add(g.getFlightNumber().getDesignator());
        return s;
    }

    /**
     * The hour of the first segment's departure, so a connecting leg is judged by when it leaves
     * its origin.
     */
    private static int depHour(List<Segment> leg) {
        return hour(leg.get(0).getDepDateTime());
    }

    /**
     * The hour of the last segment's arrival, so a connecting leg is judged by when it reaches its
     * final destination.
     */
    private static int arrHour(List<Segment> leg) {
        return hour(leg.get(leg.size() - 1).getArrDateTime());
    }

    /**
     * The total price of the itinerary's first item.
     */
    private static double price(List<ResponseListItem> i) {
        return i.get(0).getPriceInfo().getTotalPrice();
    }

    /**
     * Takes getToalFlightTime from the first outbound segment only; the sort test orders by this
     * value.
     */
    private static int minutes(List<ResponseListItem> i) {
        return out(i).get(0).getToalFlightTime();
    }
}
