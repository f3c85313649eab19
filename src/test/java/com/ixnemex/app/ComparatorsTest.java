/*
 * Checks the result-list comparators on one-item lists built from JSON. Price orders groups by the
 * first item's total price. The duration comparator adds the return leg only when the stored
 * journey type is "RETURN". The time comparators split into one that includes the return leg and
 * one that looks only at the first outbound segment.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.ui.FlightTimeComparator;
import com.ixnemex.app.ui.SegmentFlightTimeComparator;
import com.ixnemex.app.utils.FlightDurationComparator;
import com.ixnemex.app.utils.PreferencesManager;
import com.ixnemex.app.utils.PriceComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {
    // Flight A is shorter onward but longer overall than flight B once the return is added.
    private final ArrayList<ResponseListItem> a = flight(300.0, 100, 500);
    /**
     * Every flight gets a second outbound segment of 999, shared by all of them, so it never
     * changes an ordering.
     */
    private final ArrayList<ResponseListItem> b = flight(120.5, 200, 100);

    @Test
    public void priceComparatorOrdersByTheFirstItemsTotalPrice() {
        List<ArrayList<ResponseListItem>> lists = new ArrayList<>(Arrays.asList(a, b, flight(200.0, 1, 1)));
        // Prices 300.0, 120.5 and 200.0 sort to 120.5, 200.0 and 300.0.
        Collections.sort(lists, new PriceComparator());
        assertEquals(120.5, lists.get(0).get(0).getPriceInfo().getTotalPrice(), 0.0);
        assertEquals(200.0, lists.get(1).get(0).getPriceInfo().getTotalPrice(), 0.0);
        assertEquals(300.0, lists.get(2).get(0).getPriceInfo().getTotalPrice(), 0.0);
        // The comparison uses only price, so a flight with equal price but different times
        // compares as 0.
        assertEquals(0, new PriceComparator().compare(a, flight(300.0, 1, 1)));
    }

    @Test
    public void durationComparatorsAddTheReturnOnlyForReturnTrips() {
        PreferencesManager preferences = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        preferences.setJourneyType("RETURN");
        // With the return counted, `a` is longer (first segments 100+500 against 200+100, plus the
        // shared 999). Counting onward only, `a` is shorter, 100 against 200.
        assertEquals(1, Integer.signum(new FlightDurationComparator(preferences).compare(a, b)));
        preferences.setJourneyType("ONWARD");
        assertEquals(-1, Integer.signum(new FlightDurationComparator(preferences).compare(a, b)));

        assertEquals(1, Integer.signum(new FlightTimeComparator<>().compare(a, b)));
        // This comparator sees only the first outbound segment, 100 against 200.
        assertEquals(-1, Integer.signum(new SegmentFlightTimeComparator<>().compare(a, b)));
        // First outbound segments of 100 and 100 compare equal, whatever the price or return.
        assertEquals(0, new SegmentFlightTimeComparator<>().compare(a, flight(1.0, 100, 1)));

        // A one-way result has no return leg to add.
        ArrayList<ResponseListItem> oneWay = list("{\"outboundLeg\":{\"segments\":[{\"ToalFlightTime\":90}]}}");
        // The result has no inboundLeg, so the comparator that adds the return throws a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new FlightTimeComparator<>().compare(oneWay, b));
    }

    private static ArrayList<ResponseListItem> flight(double price, int onward, int back) {
        return list("{\"priceInfo\":{\"totalPrice\":" + price + "},"
                + "\"outboundLeg\":{\"segments\":[{\"ToalFlightTime\":" + onward + "},{\"ToalFlightTime\":999}]},"
                + "\"inboundLeg\":{\"segments\":[{\"ToalFlightTime\":" + back + "}]}}");
    }

    private static ArrayList<ResponseListItem> list(String json) {
        return new ArrayList<>(Collections.singletonList(new Gson().fromJson(json, ResponseListItem.class)));
    }
}
