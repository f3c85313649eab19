/*
 * Test helpers shared by the results tests. They write preferences as the home screen leaves them,
 * launch FlightsSrpActivity, wait for its reply and read back what its list shows. The same search
 * is also sent straight to the StandIn server as hand-built JSON. flights() reduces both sides to
 * one string per itinerary so they can be compared. forgetSearch() must run after each test,
 * because the preferences persist in a single PreferencesManager. The remaining helpers bind rows
 * by hand, or tap views and then idle the main looper so that posted work runs.
 */
package com.ixnemex.app;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnemex.app.adapters.OnewayAdapter;
import com.ixnemex.app.adapters.TwoWayAdapter;
import com.ixnemex.app.dto.FlightPartners;
import com.ixnemex.app.dto.RecentSearches;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.dto.Segment;
import com.ixnemex.app.ui.FlightsSrpActivity;
import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.utils.Constants;
import com.ixnemex.app.utils.PreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The results screen opened for a search made on the home screen, and what the stand-in computes for it. */
final class SrpSearch {
    private SrpSearch() {
    }

    /** yyyyMMdd of today plus the given number of days. */
    static String inDays(int days) {
        // The count starts from the current moment, so the day always lies ahead; inDays(10), for
        // example, is ten calendar days from today in the default time zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return Constants.getDatetoString("yyyyMMdd", c.getTime());
    }

    /**
     * Sets up the search as the home screen leaves it (returnDate null for one way) and opens the
     * results screen with the extras MainActivity's search button gives it, not yet created.
     */
    static ActivityController<FlightsSrpActivity> search(String from, String to, String departDate, String returnDate) {
        // StandIn is reset and started before any preference or screen is touched.
        StandIn.freshInstall();
        StandIn.start();
        PreferencesManager p = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        // Airports are written before MainActivity is built and the rest of the search after it,
        // so whatever MainActivity writes on setup, the results screen reads the values set below.
        p.setDepAirportCode(from);
        p.setDepCityName(from);
        p.setArrAirportCode(to);
        p.setArrCityName(to);
        // The home screen comes first: it publishes the currency table the results screen reads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        p.setDepDate(departDate);
        p.setReturnDate(returnDate);
        p.setJourneyType(returnDate == null ? "ONWARD" : "RETURN");
        p.setClassType("Y");
        p.setCurrencyType("USD");
        // Passenger counts go in under raw keys. commit() is synchronous, so they are stored
        // before the screen is built; one adult matches Adults 1 in standInFlights.
        p.mEditor.putInt("adult_count_final", 1).putInt("child_count_final", 0).putInt("infant_count_final", 0).commit();
        Intent intent = new Intent(main, FlightsSrpActivity.class);
        // The partner list is copied into an ArrayList, the type under which the Partners extra is
        // put.
        intent.putExtra("Partners", new ArrayList<FlightPartners>(main.getPartnersList()));
        // The controller comes back before create(), so callers choose how far to drive the
        // lifecycle, as the one-way test does to see the shimmer.
        return Robolectric.buildActivity(FlightsSrpActivity.class, intent);
    }

    /** The preferences outlive a test (PreferencesManager keeps one instance): leave them as a fresh install has them. */
    static void forgetSearch() {
        // clear() removes every key, including the passenger counts written under raw keys in
        // search().
        PreferencesManager.instance(RuntimeEnvironment.getApplication()).mEditor.clear().commit();
    }

    static FlightsSrpActivity open(String from, String to, String departDate, String returnDate) {
        // setup() drives the activity from create through visible in one call.
        return awaitReply(search(from, to, departDate, returnDate).setup().get());
    }

    /** The recent search stored for the route id and departure day, or null while there is none. */
    static RecentSearches storedSearch(Context context, String id, String day) {
        try {
            // The DAO call runs through StandIn.offMain with the argument 0 as is; rows must match
            // both the route id and depdate, so the same route on another day is not taken.
            for (RecentSearches r : StandIn.offMain(() -> DatabaseClient.getInstance(context).appDatabase.recentSearchesDao().getAllRecentSearches(0))) {
                if (id.equals(r.id) && day.equals(r.depdate)) return r;
            }
            return null;
        } catch (Exception e) {
            // Any failure, including a checked exception from offMain, becomes an AssertionError,
            // so callers such as the waitFor lambda in ResultsTest need not declare exceptions.
            throw new AssertionError(e);
        }
    }

    static FlightsSrpActivity awaitReply(FlightsSrpActivity srp) {
        // The shimmer hides whether rows or the no-flights view follow, so this also serves
        // searches with empty results.
        StandIn.waitFor("the search reply", () -> srp.findViewById(R.id.shimmer_layout).getVisibility() == View.GONE);
        return srp;
    }

    /** The itineraries the results list shows, in order. */
    static List<ArrayList<ResponseListItem>> shown(FlightsSrpActivity srp) {
        RecyclerView.Adapter<?> a = ((RecyclerView) srp.findViewById(R.id.rv_srp_results)).getAdapter();
        // Any other adapter type, or none at all, ends in a ClassCastException or a
        // NullPointerException.
        return a instanceof OnewayAdapter ? ((OnewayAdapter) a).getResults() : ((TwoWayAdapter) a).getResults();
    }

    /** An itinerary's flights, e.g. "QR1001,QR7" or "EK1/BA107" for a round trip. */
    static String flights(List<ResponseListItem> itinerary) {
        // Only the first item of an itinerary group is read; the other items in the group do not
        // enter the string.
        ResponseListItem item = itinerary.get(0);
        String out = segments(item.getOutboundLeg().getSegments());
        List<Segment> back = item.getInboundLeg().getSegments();
        // An empty inbound leg marks a one-way itinerary, which gets no slash part.
        return back.isEmpty() ? out : out + "/" + segments(back);
    }

    private static String segments(List<Segment> segments) {
        StringBuilder b = new StringBuilder();
        for (Segment s : segments) {
            // The comma is skipped while the builder is empty, so a single flight is just
            // designator plus number, as in QR7.
            b.append(b.length() == 0 ? "" : ",").append(s.getFlightNumber().getDesignator()).append(s.getFlightNumber().getNumber());
        }
        return b.toString();
    }

    static List<String> flightsOf(List<? extends List<ResponseListItem>> itineraries) {
        List<String> out = new ArrayList<>();
        for (List<ResponseListItem> i : itineraries) out.add(flights(i));
        return out;
    }

    static List<String> sorted(List<String> l) {
        // Sorting a copy leaves the caller's list, such as StandIn's ordered reply, in its
        // original order.
        List<String> c = new ArrayList<>(l);
        Collections.sort(c);
        return c;
    }

    /** The itineraries the stand-in computes for the search, by their flights, as it orders them. */
    static List<String> standInFlights(String from, String to, String departDate, String returnDate) throws Exception {
        // The fields mirror what search() writes: one adult, USD, and a TripType chosen the same
        // way as the journey type.
        JsonObject req = new JsonObject();
        req.addProperty("From", from);
        req.addProperty("To", to);
        req.addProperty("DepartureDate", departDate);
        req.addProperty("TripType", returnDate == null ? "OneWay" : "RoundTrip");
        // For one way, ReturnDate is left out entirely rather than sent as null.
        if (returnDate != null) req.addProperty("ReturnDate", returnDate);
        req.addProperty("Adults", 1);
        req.addProperty("CLASS", "Economy");
        req.addProperty("Currency", "USD");
        // start() is called again to get the running server's base URL; the body is the JSON
        // above, encoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.start().baseUrl() + "ixnemex/searchflights").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply;
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            reply = JsonParser.parseReader(r).getAsJsonObject();
        }
        List<String> out = new ArrayList<>();
        // ResponseList holds groups of items. As in flights(List), only each group's first item is
        // read, so both sides yield strings of the same form, here in StandIn's order.
        for (JsonElement group : reply.getAsJsonArray("ResponseList")) {
            JsonObject item = group.getAsJsonArray().get(0).getAsJsonObject();
            String f = flights(item.getAsJsonObject("outboundLeg").getAsJsonArray("segments"));
            JsonArray back = item.getAsJsonObject("inboundLeg").getAsJsonArray("segments");
            out.add(back.size() == 0 ? f : f + "/" + flights(back));
        }
        return out;
    }

    private static String flights(JsonArray segments) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : segments) {
            JsonObject fn = e.getAsJsonObject().getAsJsonObject("flightNumber");
            b.append(b.length() == 0 ? "" : ",").append(fn.get("designator").getAsString()).append(fn.get("number").getAsString());
        }
        return b.toString();
    }

    /** Local hour of a "yyyy-MM-ddTHH:mm:ss" date-time. */
    static int hour(String dateTime) {
        // "yyyy-MM-dd" takes ten characters and 'T' sits at index 10, so characters 11 and 12 are
        // the two-digit hour; anything after it is ignored.
        return Integer.parseInt(dateTime.substring(11, 13));
    }

    /** The item as a partner would send it with another logo url, or none for null. */
    static ResponseListItem withLogo(ResponseListItem item, String logo) {
        // Going through a Gson tree replaces one field and leaves the others alone; the result is
        // a new object, and item keeps its logo.
        JsonObject json = new Gson().toJsonTree(item).getAsJsonObject();
        // addProperty with a null string stores a JSON null, which deserializes to a null logo.
        json.addProperty("partnerLogo_en", logo);
        return new Gson().fromJson(json, ResponseListItem.class);
    }

    /** One row of the list bound to position first, then recycled for position second. */
    @SuppressWarnings("unchecked")
    static View rebound(RecyclerView list, int first, int second) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created with the first position's view type and bound twice, as
        // RecyclerView reuses a row, so anything the first bind sets and the second does not reset
        // stays visible.
        RecyclerView.ViewHolder row = a.createViewHolder(list, a.getItemViewType(first));
        a.bindViewHolder(row, first);
        a.bindViewHolder(row, second);
        return row.itemView;
    }

    /** Taps a view, then lets the screen redraw. */
    static void tap(FlightsSrpActivity srp, int id) {
        View v = srp.findViewById(id);
        // performClick returns false when the view has no click listener, which fails the test
        // with the id's resource name instead of passing silently.
        if (!v.performClick()) fail("nothing handles a tap on " + srp.getResources().getResourceEntryName(id));
        // This runs the work the click posted to the main looper before the caller looks at the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a radio button, which checks it. */
    static void choose(FlightsSrpActivity srp, int id) {
        // The result is ignored because a radio button checks itself on click even with no
        // listener set, and in that case performClick returns false.
        srp.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of a filter list that shows the label. */
    static void tapRow(FlightsSrpActivity srp, int listId, int labelId, String label) {
        // Idling first lets pending layout add the list's children; only rows currently attached
        // are searched, so a row scrolled out of view is not found.
        ShadowLooper.idleMainLooper();
        RecyclerView list = srp.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the label with any CharSequence, so styled text still
            // matches.
            if (label.contentEquals(((TextView) row.findViewById(labelId)).getText())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row " + label + " in " + srp.getResources().getResourceEntryName(listId));
    }
}
