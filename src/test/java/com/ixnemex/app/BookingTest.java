/*
 * Drives FlightBookingActivity against a local search server. search posts a real request, stores
 * the preferences the booking screen reads, and publishes the airline filter list. open then
 * starts the screen with the serialized result group. The tests check the leg cards, the
 * price-sorted option list, the tracking record sent on a click, the WebViewActivity URL with its
 * click ID and domain-dependent partner suffix, the layover panel and the ways it closes, and the
 * back buttons.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnemex.app.dto.RequestBody;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.dto.SearchFlightResponse;
import com.ixnemex.app.ui.FlightBookingActivity;
import com.ixnemex.app.ui.WebViewActivity;
import com.ixnemex.app.utils.AppUtils;
import com.ixnemex.app.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * findViewByPosition returns null for rows that are not laid out. The tall screen keeps every
 * option row attached so the loops can read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone tall enough to show every booking option
public class BookingTest {
    /**
     * yyyyMMdd with no separators, the date form the search request and preferences use.
     */
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    @Test
    public void roundTripResultShowsBothLegsAndBookingAnOptionTracksTheClickAndOpensThePartnerPage() throws Exception {
        List<ResponseListItem> options = search("DXB", "LHR", true).get(0);   // TK via IST both ways
        // Reversing hands the screen unsorted input, so the price order checked below must come
        // from the activity itself.
        Collections.reverse(options);                                          // the screen sorts them itself
        FlightBookingActivity booking = open(options, false);

        assertEquals(View.VISIBLE, booking.findViewById(R.id.rl_roundtrip).getVisibility());
        assertEquals("02:45", text(booking, R.id.tv_deptime_oneway));
        // On this card, the views named for duration and non-stop show the leg's origin and
        // destination codes.
        assertEquals("DXB", text(booking, R.id.tv_duration_oneway));
        assertEquals("LHR", text(booking, R.id.tv_nonstop_oneway));
        assertEquals("11:25", text(booking, R.id.tv_deptime_return));
        assertEquals("LHR", text(booking, R.id.tv_duration_return));
        assertEquals("DXB", text(booking, R.id.tv_nonstop_return));
        // The return date label starts with the return leg's origin code.
        assertTrue(text(booking, R.id.tv_return_date).startsWith("LHR, "));
        ImageView outLogo = booking.findViewById(R.id.iv_airline_oneway), backLogo = booking.findViewById(R.id.iv_airline_return);
        // Picasso loads the logos off the main thread, so the test polls until both views hold
        // decoded bitmaps.
        StandIn.waitFor("airline logos", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);          // Picasso hands over decoded images in 200 ms batches
            return outLogo.getDrawable() instanceof BitmapDrawable && backLogo.getDrawable() instanceof BitmapDrawable;
        });

        List<ResponseListItem> byPrice = new ArrayList<>(options);
        // The expected row order is ascending total price, the same order the adapter is checked
        // against.
        byPrice.sort(Comparator.comparingDouble(o -> o.getPriceInfo().getTotalPrice()));
        RecyclerView rv = booking.findViewById(R.id.rv_booking_options);
        assertEquals(byPrice.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < byPrice.size(); i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            // Each row's price reads "USD " followed by the amount formatted by
            // AppUtils.decimalFormatAmount.
            assertEquals("USD " + AppUtils.decimalFormatAmount(booking, byPrice.get(i).getPriceInfo().getTotalPrice()),
                    ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
            // The refundable tag is visible exactly when the fare type is "Refundable".
            assertEquals("Refundable".equals(byPrice.get(i).getFareType()),
                    row.findViewById(R.id.tv_refundable).getVisibility() == View.VISIBLE);
        }

        // Earlier tests may have left records on the server. Clearing them makes the size check
        // count only this click.
        StandInServer.clearTrackingRecords();
        ResponseListItem chosen = byPrice.get(1);
        // The click goes to the price of the second-cheapest option, which becomes `chosen` above.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_price).performClick();
        // The click's work is posted to the looper and the record is sent over the network, so the
        // test idles and then polls the server.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StandIn.waitFor("tracking record", () -> StandInServer.trackingRecords().size() == 1);
        JsonObject record = StandInServer.trackingRecords().get(0);
        assertEquals(chosen.getSource(), record.get("ClientCode").getAsString());

        Intent next = shadowOf(booking).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        Uri page = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The partner page is the option's deeplink with extra query parameters appended after an
        // "&".
        assertTrue(page.toString().startsWith(chosen.getDeeplinkURL() + "&"));
        // The click ID sent in the tracking record is appended under the parameter name that the
        // option supplies through getDLClickId.
        assertEquals(record.get("Click_id").getAsString(), page.getQueryParameter(chosen.getDLClickId()));
        // The suffix is "_AE" because search stores the domain "AE". The one-way test switches the
        // domain to "Others" and gets "_COM".
        assertEquals(chosen.getSource() + "_AE", page.getQueryParameter("partner_id"));

        WebView webView = web.findViewById(R.id.webview);
        // Two history entries give the WebView somewhere to go back to.
        shadowOf(webView).pushEntryToHistory(page.toString());                // the page, then a link followed on it
        shadowOf(webView).pushEntryToHistory(page + "#pay");
        // The first back press steps back inside the WebView and does not finish. The second
        // finishes once there is no history left to go back to.
        web.findViewById(R.id.iv_back_webview).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.iv_back_webview).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void oneWayNonStopResultWithAnSvgLogoHasNoReturnCardOrLayoverAndDomainOthersBooksAsCom() throws Exception {
        List<ResponseListItem> options = search("DXB", "LHR", false).stream()
                .filter(g -> g.get(0).getOutboundLeg().getSegments().size() == 1).findFirst().get();
        options.sort(Comparator.comparingDouble(o -> o.getPriceInfo().getTotalPrice()));
        // The cheapest option's logo URL is switched to an SVG, and the next option's logo is
        // removed, to cover both logo paths.
        options.set(0, SrpSearch.withLogo(options.get(0), options.get(0).getPartnerLogoEn().replace(".png", ".svg")));
        options.set(1, SrpSearch.withLogo(options.get(1), null));
        FlightBookingActivity booking = open(options, true);
        assertEquals(View.GONE, booking.findViewById(R.id.rl_roundtrip).getVisibility());
        RecyclerView rv = booking.findViewById(R.id.rv_booking_options);
        ImageView svgLogo = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_partner_logo);
        assertEquals(R.drawable.rounded_rectangle_white_15, shadowOf(svgLogo.getDrawable()).getCreatedFromResId());  // GlideToVectorYou's placeholder
        assertNull(((ImageView) SrpSearch.rebound(rv, 0, 1).findViewById(R.id.iv_partner_logo)).getDrawable());  // no logo of its own

        booking.findViewById(R.id.rl_oneway_details).performClick();
        ShadowLooper.idleMainLooper();
        // A single segment gives a single layover row with no layover time shown, hence the
        // trailing space.
        assertEquals(List.of("DXB LHR "), rows(booking.findViewById(R.id.rv_layovers)));

        // Changing the domain after the screen is open still affects the click, which reads the
        // domain when it builds the partner URL.
        PreferencesManager.instance(booking).setDomain("Others");
        StandInServer.clearTrackingRecords();
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_price).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StandIn.waitFor("tracking record", () -> StandInServer.trackingRecords().size() == 1);
        JsonObject record = StandInServer.trackingRecords().get(0);
        assertEquals("ONWARD", record.get("TripType").getAsString());
        // The one-way search stored no return date, so the record's arrival date is blank and its
        // trip type is ONWARD.
        assertEquals("", record.get("ArrivalDate").getAsString());
        // The URL is taken from the intent's "web_url" extra, without starting WebViewActivity.
        Uri page = Uri.parse(shadowOf(booking).getNextStartedActivity().getStringExtra("web_url"));
        assertEquals(options.get(0).getSource() + "_COM", page.getQueryParameter("partner_id"));
    }

    @Test
    public void anEmptyResultListOpensTheScreenWithNothingFilled() throws Exception {
        // The search runs only for its side effects, the airline filter list and the preferences;
        // its results are discarded.
        search("DXB", "LHR", false);                                           // the airline list is loaded
        FlightBookingActivity booking = open(new ArrayList<>(), true);
        // With an empty list the adapter is never set and the leg texts stay blank, but the screen
        // still opens.
        assertNull(((RecyclerView) booking.findViewById(R.id.rv_booking_options)).getAdapter());
        assertEquals("", text(booking, R.id.tv_deptime_oneway));
    }

    @Test
    public void eachLegsCardOpensItsLayoversTheCloseIconOrBackdropClosesThemAndBackLeaves() throws Exception {
        FlightBookingActivity booking = open(search("DXB", "LHR", true).get(0), false);
        View panel = booking.findViewById(R.id.rl_details);
        View backdrop = booking.findViewById(R.id.rl_filter_bg);
        RecyclerView layovers = booking.findViewById(R.id.rv_layovers);

        booking.findViewById(R.id.rl_oneway_details).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        // Worked example: each row is built as departure code, space, arrival code, space, then
        // the visible layover text, which itself starts with a space. That gives the double space
        // before "2h 40m", and the trailing space on the last leg, which has no layover.
        assertEquals(List.of("DXB IST  2h 40m layover", "IST LHR "), rows(layovers));

        booking.findViewById(R.id.iv_close).performClick();
        // The close icon hides both the panel and the backdrop.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, backdrop.getVisibility());

        booking.findViewById(R.id.rl_return_details).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(List.of("LHR IST  1h 40m layover", "IST DXB "), rows(layovers));

        // A tap on the backdrop closes the panel in the same way but does not leave the screen.
        backdrop.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, backdrop.getVisibility());
        assertFalse(booking.isFinishing());

        booking.findViewById(R.id.iv_back_review).performClick();
        assertTrue(booking.isFinishing());
    }

    /** Each layover row as "from to layover", the layover only where it is shown. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view would be missed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView layover = row.findViewById(R.id.tv_layover_time);
            out.add(((TextView) row.findViewById(R.id.tv_dep_code)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_arr_code)).getText() + " "
                    + (layover.getVisibility() == View.VISIBLE ? layover.getText() : ""));
        }
        return out;
    }

    /** Results of the stand-in search, as FlightsSrpActivity receives them. */
    static List<List<ResponseListItem>> search(String from, String to, boolean round) throws Exception {
        StandInServer server = StandIn.start();
        // A departure 30 days ahead keeps the search date in the future. The return leg is one
        // week after it.
        LocalDate depart = LocalDate.now().plusDays(30);
        RequestBody body = new RequestBody();
        body.setFrom(from);
        body.setTo(to);
        body.setDepartureDate(depart.format(YMD));
        body.setTripType(round ? "RoundTrip" : "OneWay");
        if (round) {
            body.setReturnDate(depart.plusDays(7).format(YMD));
        }
        body.setAdults(1);
        body.setClassType("Economy");
        body.setCurrency("USD");
        body.setLocale("en");

        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        prefs.setDepAirportCode(from);
        prefs.setArrAirportCode(to);
        prefs.setDepDate(body.getDepartureDate());
        prefs.setJourneyType(round ? "RETURN" : "ONWARD");
        // A one-way search clears any return date a previous test left behind.
        prefs.setReturnDate(round ? depart.plusDays(7).format(YMD) : null);
        prefs.setDomain("AE");
        prefs.setDisplayCurrency("USD");
        prefs.setDepartureDate(prefs.getDepDate());                         // as FlightsSrpActivity stores them
        // These keys are written directly through the editor. commit makes them visible before the
        // screen reads them.
        prefs.mEditor.putString("arrival_date", prefs.getReturnDate()).commit();
        prefs.mEditor.putString("journey_selected", prefs.getJourneyType()).commit();

        // The request body is posted as JSON, and the response is parsed with Gson into the same
        // DTOs the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "ixnemex/searchflights").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            SearchFlightResponse response = new Gson().fromJson(in, SearchFlightResponse.class);
            Application.airlineFilterList = response.getAirlineFilterList();   // as ActivityDataObserver shares it
            return response.getResponseList();
        }
    }

    /** The booking screen as FlightsSrpActivity.onOnewayClick / onTwowayClick start it. */
    static FlightBookingActivity open(List<ResponseListItem> options, boolean oneway) {
        Bundle bundle = new Bundle();
        // The list must be Serializable to go into the bundle; the Gson-built ArrayList is.
        bundle.putSerializable("flightResults", (Serializable) options);
        bundle.putBoolean("isoneway", oneway);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightBookingActivity.class).putExtras(bundle);
        FlightBookingActivity booking = Robolectric.buildActivity(FlightBookingActivity.class, intent).setup().get();
        // Idling lets the work the activity posts during setup, such as binding and layout, run
        // before the test asserts.
        ShadowLooper.idleMainLooper();
        return booking;
    }

    private static String text(FlightBookingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
