/*
 * Robolectric tests of the airport search flow between the home screen and
 * FlightsSelectionActivity. Each test builds MainActivity over seeded preferences and clicks a row
 * to start the selection screen for a result. It then builds that screen from the captured intent,
 * types a query, waits for airport rows, clicks one and hands the finished screen's result back to
 * MainActivity. The checks read the home screen's fields, the stored preferences, refusal dialogs
 * and the recent searches read from the database.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.app.dto.GetCitiesBean;
import com.ixnemex.app.dto.RecentSearches;
import com.ixnemex.app.ui.FlightsSelectionActivity;
import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.utils.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AirportSearchTest {
    private PreferencesManager prefs;
    /**
     * Intent of the last screen opened by open; deliver passes it back to MainActivity as the
     * request that the result answers.
     */
    private Intent started;

    @Before
    public void freshSingletons() {
        StandIn.freshInstall();
        StandIn.start();
        // Fetched only after StandIn.freshInstall and StandIn.start have run.
        prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
    }

    @After
    public void dropSingletons() {
        StandIn.freshInstall();
    }

    @Test
    public void typedFromAndToAirportsAreStoredAndShownOnTheHomeScreen() {
        MainActivity main = homeWithDeparture("Dubai", "DXB");

        // The departure row starts the selection screen with request code 100, and the arrival row
        // with 200.
        FlightsSelectionActivity from = open(main, R.id.rl_from, 100);
        type(from, R.id.tv_from, "London");
        pick(from, "LHR");
        deliver(main, from);
        assertEquals("London-LHR", ((TextView) main.findViewById(R.id.tv_from)).getText().toString());

        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        // The arrival screen opens with the departure just picked in its from field.
        assertEquals("London-LHR", ((EditText) to.findViewById(R.id.tv_from)).getText().toString());
        type(to, R.id.tv_to, "Paris");
        pick(to, "CDG");
        deliver(main, to);
        assertEquals("London-LHR", ((TextView) main.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("Paris-CDG", ((TextView) main.findViewById(R.id.tv_to)).getText().toString());

        // Both picks are kept in the preferences with their codes and their English and Arabic
        // names, not only as the home screen text.
        assertEquals("LHR", prefs.getDepAirportCode());
        assertEquals("CDG", prefs.getArrAirportCode());
        assertEquals("Heathrow Airport", prefs.getDepAirportName());
        assertEquals("مطار هيثرو", prefs.getDepAirportNameAR());
        assertEquals("لندن", prefs.getDepCityNameAR());
        assertEquals("المملكة المتحدة", prefs.getDepCountryNameAR());
        assertEquals("مطار شارل ديغول", prefs.getArrAirportNameAR());
        assertEquals("باريس", prefs.getArrCityNameAR());
        assertEquals("France", prefs.getArrCountryName());
        assertEquals("فرنسا", prefs.getArrCountryNameAR());
    }

    @Test
    public void fewerThanThreeLettersQueryNothing() {
        MainActivity main = homeWithDeparture("Dubai", "DXB");
        FlightsSelectionActivity from = open(main, R.id.rl_from, 100);
        ((EditText) from.findViewById(R.id.tv_from)).setText("Lo");
        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        ((EditText) to.findViewById(R.id.tv_to)).setText(" Pa ");

        // About a second of idling gives any delayed query time to fill a list; "Lo" and the
        // trimmed " Pa " have two letters each, and both lists must still have no adapter.
        idleForOneSecond();
        assertNull(((ListView) from.findViewById(R.id.lv_location)).getAdapter());
        assertNull(((ListView) to.findViewById(R.id.lv_location)).getAdapter());
    }

    @Test
    public void theSameAirportAtBothEndsIsRefused() {
        MainActivity main = homeWithDeparture("London", "LHR");
        // The departure is LHR, so picking LHR as the arrival must bring up the refusal dialog and
        // store no arrival.
        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        type(to, R.id.tv_to, "London");
        pick(to, "LHR");
        assertRefused(to);
        assertNull(prefs.getArrAirportCode());

        // An arrival of Paris-CDG is seeded so that picking CDG in the arrival screen's from field
        // collides with it.
        prefs.setArrCityName("Paris");
        prefs.setArrAirportCode("CDG");
        FlightsSelectionActivity again = open(main, R.id.rl_to, 200);
        type(again, R.id.tv_from, "Paris");
        pick(again, "CDG");
        assertRefused(again);
        assertEquals("LHR", prefs.getDepAirportCode());
    }

    @Test
    public void tappingTheToFieldSendsTheListedAirportToTheArrival() {
        MainActivity main = homeWithDeparture("London", "LHR");
        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        // The from field has focus while typing; clicking the to field moves focus there, and the
        // pick then goes to the arrival, leaving the departure at LHR.
        to.findViewById(R.id.tv_from).requestFocus();
        type(to, R.id.tv_from, "Paris");

        EditText toField = to.findViewById(R.id.tv_to);
        toField.performClick();
        assertTrue(toField.hasFocus());
        pick(to, "CDG");
        deliver(main, to);
        assertEquals("LHR", prefs.getDepAirportCode());
        assertEquals("Paris-CDG", ((TextView) main.findViewById(R.id.tv_to)).getText().toString());
    }

    @Test
    public void backAndCloseLeaveTheSearchWithoutAResult() {
        MainActivity main = homeWithDeparture("Dubai", "DXB");
        FlightsSelectionActivity from = open(main, R.id.rl_from, 100);
        // Back, iv_close and iv_close_to must each finish the screen with RESULT_CANCELED; no
        // result is handed back, so the home departure stays Dubai-DXB.
        from.onBackPressed();
        assertTrue(from.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(from).getResultCode());

        FlightsSelectionActivity closedFrom = open(main, R.id.rl_from, 100);
        closedFrom.findViewById(R.id.iv_close).performClick();
        assertTrue(closedFrom.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closedFrom).getResultCode());

        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        to.findViewById(R.id.iv_close_to).performClick();
        assertTrue(to.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(to).getResultCode());
        assertEquals("Dubai-DXB", ((TextView) main.findViewById(R.id.tv_from)).getText().toString());
    }

    @Test
    public void recentSearchesFromTodayOnAreListedAndATapFillsTheSearch() throws Exception {
        // Three searches are stored, and the Doha one departs yesterday, so only two are listed.
        // Position 0 is London to Paris with timestamp 3, and position 1 is Dubai to Istanbul with
        // timestamp 2.
        store(recent("LHR", "London", "لندن", "CDG", "Paris", "باريس", 5, 8, 3));
        store(recent("DXB", "Dubai", "دبي", "IST", "Istanbul", "إسطنبول", 2, 0, 2));
        // the newest search, but its departure day has passed
        store(recent("DOH", "Doha", "الدوحة", "CAI", "Cairo", "القاهرة", -1, 0, 4));
        MainActivity main = homeWithDeparture("Dubai", "DXB");

        FlightsSelectionActivity from = open(main, R.id.rl_from, 100);
        tapRecent(from, R.id.rv_recent_searches, 0);
        deliver(main, from);
        assertEquals("London-LHR", ((TextView) main.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("Paris-CDG", ((TextView) main.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("RETURN", prefs.getJourneyType());
        assertEquals(yyyyMMdd(days(5)), prefs.getDepDate());
        assertEquals(yyyyMMdd(days(8)), prefs.getReturnDate());
        assertEquals("C", prefs.getClassType());
        assertEquals("باريس", prefs.getArrCityNameAR());

        // The arrival screen lists the same two searches in lv_recents; position 1, Dubai to
        // Istanbul with no return day, makes the journey ONWARD.
        FlightsSelectionActivity to = open(main, R.id.rl_to, 200);
        tapRecent(to, R.id.lv_recents, 1);
        deliver(main, to);
        assertEquals("Dubai-DXB", ((TextView) main.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("Istanbul-IST", ((TextView) main.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("ONWARD", prefs.getJourneyType());
        assertEquals("مطار IST", prefs.getArrAirportNameAR());
    }

    private static void assertRefused(FlightsSelectionActivity screen) {
        // The latest dialog must be showing the same-city message while the screen stays open; it
        // is dismissed so that a later check finds a new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.enter_same_from_to_city),
                ((TextView) dialog.findViewById(R.id.networkErrormsgTextview)).getText().toString());
        assertFalse(screen.isFinishing());
        dialog.dismiss();
    }

    private static void tapRecent(FlightsSelectionActivity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        StandIn.waitFor("recent searches", () -> list.getAdapter() != null);
        // There must be exactly two rows, because the search whose departure day has passed is
        // left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // A second of main-looper time lets the list lay out, since
        // findViewHolderForAdapterPosition finds no holder for a row that is not laid out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * recent("LHR", "London", ..., 5, 8, 3) gives id LHR_CDG, a RETURN journey departing in five
     * days and returning in eight, and timestamp 3; a retInDays of 0 gives ONWARD with no return
     * date.
     */
    private static RecentSearches recent(String fromCode, String fromCity, String fromCityAr, String toCode, String toCity,
                                         String toCityAr, int depInDays, int retInDays, long stamp) {
        RecentSearches r = new RecentSearches();
        r.id = fromCode + "_" + toCode;
        r.fromAirport = fromCode;
        r.fromCity = fromCity;
        r.fromCityAR = fromCityAr;
        r.fromAirportAr = "مطار " + fromCode;
        r.toAirport = toCode;
        r.toCity = toCity;
        r.toCityAR = toCityAr;
        r.toAirportAr = "مطار " + toCode;
        r.journeyType = retInDays > 0 ? "RETURN" : "ONWARD";
        r.depdate = yyyyMMdd(days(depInDays));
        r.retDate = retInDays > 0 ? yyyyMMdd(days(retInDays)) : null;
        r.classType = "C";
        r.adultNumber = 1;
        // validity is the departure day at the current time of day, in epoch milliseconds.
        r.validity = days(depInDays).getTimeInMillis();
        r.timestamp = stamp;
        return r;
    }

    private static void store(RecentSearches r) throws Exception {
        // The insert goes through StandIn.offMain, whose block must return a value, hence the
        // null.
        StandIn.offMain(() -> {
            DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).appDatabase.recentSearchesDao().insert(r);
            return null;
        });
    }

    private static Calendar days(int fromToday) {
        // Returns today at the current time of day, shifted by whole days, so -1 is yesterday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private static String yyyyMMdd(Calendar c) {
        // A fixed English locale keeps this format the same whatever the default locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime());
    }

    private static void idleForOneSecond() {
        // 50 rounds of idling plus a 20 ms sleep come to about one second of wall time, letting
        // work posted to the main looper run between sleeps.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private MainActivity homeWithDeparture(String city, String code) {
        // These are set before MainActivity is built, so the home screen shows them as city-code,
        // for example Dubai-DXB.
        prefs.setDepCityName(city);
        prefs.setDepAirportCode(code);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private FlightsSelectionActivity open(MainActivity main, int row, int requestCode) {
        main.findViewById(row).performClick();
        // The click must have started an activity for a result, and the request code tells which
        // row opened it.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        started = next.intent;
        return Robolectric.buildActivity(FlightsSelectionActivity.class, started).setup().get();
    }

    private static void type(FlightsSelectionActivity screen, int field, String text) {
        ListView list = screen.findViewById(R.id.lv_location);
        ((EditText) screen.findViewById(field)).setText(text);
        // Waits until the search has filled lv_location with at least one airport.
        StandIn.waitFor("airports for " + text, () -> list.getAdapter() != null && list.getCount() > 0);
    }

    private static void pick(FlightsSelectionActivity screen, String code) {
        ListView list = screen.findViewById(R.id.lv_location);
        for (int i = 0; i < list.getCount(); i++) {
            if (code.equals(((GetCitiesBean) list.getItemAtPosition(i)).airportCode)) {
                // Clicks the row for code with a freshly made row view, as a user tap would; if no
                // such row exists, the test fails.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(code + " not listed");
    }

    private void deliver(MainActivity main, FlightsSelectionActivity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hands MainActivity the screen's result code and intent for the saved request intent, as
        // onActivityResult would receive them.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
