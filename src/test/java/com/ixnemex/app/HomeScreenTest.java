/*
 * Each test starts from StandIn.freshInstall and StandIn.start, builds a new MainActivity, taps
 * its views and checks three places: the labels on screen, the values in PreferencesManager, and
 * the activity or dialog that Robolectric's shadows captured. The default Locale is saved before
 * and restored after each test, because the language tests change it. The helpers supply what a
 * device would: a one-second wait for the screen's double-tap guard, hand-run frames for the
 * drawer, and a reflective search for calendar cells. Dates are built at noon relative to today
 * and compared only as yyyyMMdd strings.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.app.dialogs.SelectTravellerDialog;
import com.ixnemex.app.dto.RecentSearches;
import com.ixnemex.app.ui.FlightsSrpActivity;
import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.utils.AppUtils;
import com.ixnemex.app.utils.ChildNumberPicker;
import com.ixnemex.app.utils.Constants;
import com.ixnemex.app.utils.InfantNumberPicker;
import com.ixnemex.app.utils.LocaleHelper;
import com.ixnemex.app.utils.NumberPicker;
import com.ixnemex.app.utils.PreferencesManager;
import com.squareup.timessquare.CalendarCellView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The home screen's jobs as a user taps them: trip type, route, dates, travellers, settings, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Locale initialLocale;
    private PreferencesManager prefs;

    @Before
    public void freshApp() {
        initialLocale = Locale.getDefault();
        StandIn.freshInstall();
        // Taken after the fresh install, so every assertion reads the state that call leaves.
        prefs = PreferencesManager.instance(app);
        StandIn.start();
    }

    @After
    public void leaveNothingBehind() {
        Locale.setDefault(initialLocale);
        // Cleared again so nothing this test stored carries into the next test.
        StandIn.freshInstall();
    }

    // ---- one way / round trip

    @Test
    public void tripTypeTabsSwitchTheDateRowsAndTheChoiceIsKept() {
        MainActivity main = home();
        main.findViewById(R.id.tv_roundtrip).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_dep).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_dep_oneway).getVisibility());
        // The trip type is stored as "RETURN" or "ONWARD".
        assertEquals("RETURN", prefs.getJourneyType());

        // A second home screen opening in round-trip mode shows that the stored choice is read
        // back on creation.
        MainActivity again = home();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_dep).getVisibility());
        again.findViewById(R.id.tv_oneway).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_dep).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_dep_oneway).getVisibility());
        assertEquals("ONWARD", prefs.getJourneyType());
    }

    // ---- swap From and To

    @Test
    public void swapExchangesTheLabelsAndEveryStoredAirportField() {
        // Fills both airports before the screen is built, so the swap has two full sets of fields
        // to exchange.
        route();
        MainActivity main = home();
        main.findViewById(R.id.iv_change_from_to).performClick();
        assertEquals("London-LHR", text(main, R.id.tv_from));
        assertEquals("Dubai-DXB", text(main, R.id.tv_to));
        assertEquals("LHR", prefs.getDepAirportCode());
        assertEquals("London", prefs.getDepCityName());
        // The Arabic city names must move along with the English fields.
        assertEquals("لندن", prefs.getDepCityNameAR());
        assertEquals("United Kingdom", prefs.getDepCountryName());
        assertEquals("Heathrow", prefs.getDepAirportName());
        assertEquals("DXB", prefs.getArrAirportCode());
        assertEquals("Dubai", prefs.getArrCityName());
        assertEquals("دبي", prefs.getArrCityNameAR());
        assertEquals("United Arab Emirates", prefs.getArrCountryName());
        assertEquals("Dubai International", prefs.getArrAirportName());
    }

    @Test
    public void swapWithoutADestinationMovesTheDepartureToTheDestination() {
        // Only the departure code, city and airport name are set, and there is no destination.
        prefs.setDepAirportCode("DXB");
        prefs.setDepCityName("Dubai");
        prefs.setDepAirportName("Dubai International");
        MainActivity main = home();
        main.findViewById(R.id.iv_change_from_to).performClick();
        // The empty From label and the null departure fields show that the departure was moved,
        // not copied.
        assertEquals("", text(main, R.id.tv_from));
        assertEquals("Dubai-DXB", text(main, R.id.tv_to));
        assertEquals("DXB", prefs.getArrAirportCode());
        assertEquals("Dubai", prefs.getArrCityName());
        assertEquals("Dubai International", prefs.getArrAirportName());
        assertNull(prefs.getDepAirportCode());
        assertNull(prefs.getDepCityName());
        assertNull(prefs.getDepAirportName());
    }

    // ---- dates

    @Test
    public void anOnwardDateTappedInTheCalendarIsShownAndStored() {
        MainActivity main = home();
        // click() waits out the one-second guard first, so this tap is not dropped.
        click(main.findViewById(R.id.rl_dep_oneway));
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        Date picked = day(5);
        tapDay(calendar, picked);
        calendar.findViewById(R.id.tv_calendar_done).performClick();
        // Advances the main looper 300 ms so the work posted by the done tap runs before the
        // checks.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertFalse(calendar.isShowing());
        // The date is stored as yyyyMMdd and displayed in the format from
        // AppUtils.getDisplayDateHome.
        assertEquals(yyyyMMdd(picked), prefs.getDepDate());
        assertEquals(AppUtils.getDisplayDateHome(main, picked), text(main, R.id.tv_departure_oneway));
        assertEquals("ONWARD", prefs.getJourneyType());
    }

    @Test
    public void aReturnDateTappedInTheCalendarIsShownAndUsedByTheSearch() {
        MainActivity main = home();
        main.findViewById(R.id.tv_roundtrip).performClick();
        click(main.findViewById(R.id.rl_arrival));
        Dialog calendar = ShadowDialog.getLatestDialog();
        // tv_arr_date switches the calendar to choosing the return date before a day is tapped.
        calendar.findViewById(R.id.tv_arr_date).performClick();
        Date picked = day(6);
        tapDay(calendar, picked);
        calendar.findViewById(R.id.tv_calendar_done).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertFalse(calendar.isShowing());
        // The onward date, never picked, defaults to today.
        assertEquals(yyyyMMdd(day(0)), main.findViewById(R.id.tv_departure).getTag());
        assertEquals(yyyyMMdd(picked), main.findViewById(R.id.tv_arrival).getTag());
        assertEquals(AppUtils.getDisplayDateHome(main, picked), text(main, R.id.tv_arrival));
        assertEquals("RETURN", prefs.getJourneyType());
    }

    @Test
    public void theReturnDateIsAlwaysAfterTheOnwardDateAndNeverInThePast() {
        MainActivity main = home();
        // An onward date three days in the past is raised to today.
        main.onWardDatesDisplaying(day(-3));
        assertEquals(yyyyMMdd(day(0)), prefs.getDepDate());
        // A past return date becomes the day after the onward date: today plus one.
        main.returnDatesDisplaying(day(-2));
        assertEquals(yyyyMMdd(day(1)), main.findViewById(R.id.tv_arrival).getTag());

        main.onWardDatesDisplaying(day(3));
        // A return date equal to the onward date (day 3) is pushed to the next day, day 4.
        main.returnDatesDisplaying(day(3));
        assertEquals(yyyyMMdd(day(4)), main.findViewById(R.id.tv_arrival).getTag());
        // A return date before the onward date is ignored, and day 4 is kept.
        main.returnDatesDisplaying(day(1));
        assertEquals(yyyyMMdd(day(4)), main.findViewById(R.id.tv_arrival).getTag());
        main.returnDatesDisplaying(day(9));
        assertEquals(yyyyMMdd(day(9)), main.findViewById(R.id.tv_arrival).getTag());

        // A round-trip onward pick with no return date yet gets the next day as return date.
        main.findViewById(R.id.tv_arrival).setTag(null);
        // A round-trip onward pick on day 10 with no return date gives day 11.
        main.getGetCalendarSelectedDateCallback().onWardDate(day(10), "RETURN");
        assertEquals(yyyyMMdd(day(11)), main.findViewById(R.id.tv_arrival).getTag());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_dep).getVisibility());
        // A later onward pick moves a return date it passes; an earlier one keeps it.
        main.getGetCalendarSelectedDateCallback().onWardDate(day(15), "RETURN");
        assertEquals(yyyyMMdd(day(16)), main.findViewById(R.id.tv_arrival).getTag());
        main.getGetCalendarSelectedDateCallback().onWardDate(day(12), "RETURN");
        assertEquals(yyyyMMdd(day(16)), yyyyMMdd(main.getSelectedReturnDate()));
    }

    @Test
    public void theCalendarsDayStartDropsTheWholeTimeOfDay() {
        Calendar afternoon = Calendar.getInstance();
        // This instance keeps the current milliseconds, while midnight is zeroed to 0 ms before it
        // is set. So both helpers must drop milliseconds as well as hours, minutes and seconds for
        // the dates to be equal.
        afternoon.set(2026, Calendar.MARCH, 9, 15, 30, 45);
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(0);
        midnight.set(2026, Calendar.MARCH, 9, 0, 0, 0);
        assertEquals(midnight.getTime(), AppUtils.getDateWithoutHrsMin(afternoon.getTime()));
        assertEquals(midnight.getTime(), AppUtils.getCalendarWithoutHrsMin(afternoon).getTime());
    }

    // ---- travellers and class

    @Test
    public void travellersAndClassChosenInTheDialogAreShownAndStored() {
        MainActivity main = home();
        click(main.findViewById(R.id.rl_traveller));
        Dialog travellers = ShadowDialog.getLatestDialog();
        assertTrue(travellers.isShowing());
        View adults = travellers.findViewById(R.id.adultNumberPicker);
        View children = travellers.findViewById(R.id.childNumberPicker);
        // The adult count starts at 1, so two increments make 3 adults; with 1 child that is "4
        // Travellers". Business is stored as class code "c".
        adults.findViewById(R.id.incrementBtn).performClick();
        adults.findViewById(R.id.incrementBtn).performClick();
        children.findViewById(R.id.incrementBtn).performClick();
        ((RadioButton) travellers.findViewById(R.id.rb_business)).setChecked(true);
        travellers.findViewById(R.id.tv_done).performClick();

        assertFalse(travellers.isShowing());
        assertEquals("4 Travellers, Business", text(main, R.id.tv_traveller));
        assertEquals("c", prefs.getClassType());
        assertEquals(3, prefs.getFinalAdultCount());
        assertEquals(1, prefs.getFinalChildCount());
        assertEquals(0, prefs.getFinalInfantCount());

        // Opened again, it shows the saved counts; its close icon closes it and changes nothing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(main.findViewById(R.id.rl_traveller));
        Dialog again = ShadowDialog.getLatestDialog();
        // Adult and child counts show as two digits ("03", "01"), while the infant count shows
        // unpadded.
        assertEquals("03", ((NumberPicker) again.findViewById(R.id.adultNumberPicker)).valueText.getText().toString());
        assertEquals("01", ((ChildNumberPicker) again.findViewById(R.id.childNumberPicker)).valueText.getText().toString());
        assertEquals("0", ((InfantNumberPicker) again.findViewById(R.id.infantNumberPicker)).valueText.getText().toString());
        again.findViewById(R.id.iv_close).performClick();
        assertFalse(again.isShowing());
        assertEquals("4 Travellers, Business", text(main, R.id.tv_traveller));

        // Done reports the counts the pickers show, not the ones the dialog opened with.
        String[] reported = new String[1];
        // The dialog opens with the saved 3 adults, 1 child and 0 infants. One decrement and one
        // infant increment make 2 adults, 1 child and 1 infant, which the report must reflect.
        new SelectTravellerDialog(main, prefs, (classType, pax) -> reported[0] = pax);
        Dialog counted = ShadowDialog.getLatestDialog();
        tap(counted.findViewById(R.id.adultNumberPicker), R.id.decrementBtn, 1);
        tap(counted.findViewById(R.id.infantNumberPicker), R.id.incrementBtn, 1);
        counted.findViewById(R.id.tv_done).performClick();
        assertEquals("2 " + main.getString(R.string.adult) + ", 1 " + main.getString(R.string.child)
                + ", 1 " + main.getString(R.string.infant), reported[0]);
    }

    @Test
    public void travellerPickersKeepNineAtMostAndNoMoreInfantsThanAdults() {
        MainActivity main = home();
        click(main.findViewById(R.id.rl_traveller));
        Dialog travellers = ShadowDialog.getLatestDialog();
        NumberPicker adults = travellers.findViewById(R.id.adultNumberPicker);
        ChildNumberPicker children = travellers.findViewById(R.id.childNumberPicker);
        InfantNumberPicker infants = travellers.findViewById(R.id.infantNumberPicker);

        // Floors: one adult, no children, no infants.
        tap(adults, R.id.decrementBtn, 1);
        tap(children, R.id.decrementBtn, 1);
        tap(infants, R.id.decrementBtn, 1);
        assertEquals(1, adults.getValue());
        assertEquals(0, children.getValue());
        assertEquals(0, infants.getValue());

        // No more infants than adults, and nine travellers at most (4 + 4 + 1).
        tap(adults, R.id.incrementBtn, 3);
        tap(infants, R.id.incrementBtn, 6);
        assertEquals(4, infants.getValue());
        // With 8 travellers, only 1 child fits under the cap of nine.
        tap(children, R.id.incrementBtn, 6);
        assertEquals(1, children.getValue());
        // At nine travellers, adult increments are refused and adults stay at 4.
        tap(adults, R.id.incrementBtn, 2);
        assertEquals(4, adults.getValue());

        // Fewer adults take the infants down with them.
        tap(adults, R.id.decrementBtn, 2);
        assertEquals(2, adults.getValue());
        assertEquals(2, infants.getValue());
    }

    // ---- country, currency

    @Test
    public void aCountryChosenInItsDialogSetsTheDomainAndCurrency() {
        MainActivity main = home();
        main.findViewById(R.id.country_llyt).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        // Row 2 of the country list is Saudi Arabia; its confirm button has the id
        // tv_apply_airlines.
        tapRow(countries.findViewById(R.id.rv_countries), 2, R.id.rl_country);
        countries.findViewById(R.id.tv_apply_airlines).performClick();

        assertFalse(countries.isShowing());
        assertEquals("Saudi Arabia", text(main, R.id.country_name));
        assertEquals("SAR", text(main, R.id.selectedCurrency));
        assertEquals("Saudi Arabia", prefs.getCountrySelected());
        // One country pick sets the domain and both currency fields.
        assertEquals("SA", prefs.getDomain());
        assertEquals("SAR", prefs.getCurrencyType());
        assertEquals("SAR", prefs.getDisplayCurrency());
    }

    @Test
    public void aCurrencyChosenInItsDialogIsShownStoredAndSearchedIn() throws Exception {
        // Fills a valid route so the search at the end passes the form checks.
        route();
        MainActivity main = home();
        main.findViewById(R.id.currency_llyt).performClick();
        Dialog currencies = ShadowDialog.getLatestDialog();
        RecyclerView list = currencies.findViewById(R.id.rv_currencies);
        // Scrolls first so row 9 is laid out before row() looks for its view holder.
        list.scrollToPosition(9);
        tapRow(list, 9, R.id.rl_country);
        currencies.findViewById(R.id.tv_apply_currency).performClick();

        assertFalse(currencies.isShowing());
        assertEquals("JOD", text(main, R.id.selectedCurrency));
        assertEquals("JOD", prefs.getCurrencyType());
        assertEquals("JOD", prefs.getDisplayCurrency());

        // A currency that no country entry has still reaches the results and is stored with the search.
        click(main.findViewById(R.id.tv_search_flights));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Intent search = shadowOf(main).getNextStartedActivity();
        // Builds the results screen from the captured intent and waits for its reply, so the
        // search is saved.
        SrpSearch.awaitReply(Robolectric.buildActivity(FlightsSrpActivity.class, search).setup().get());
        RecentSearches[] stored = new RecentSearches[1];
        // The stored search is looked up by sector and today's date, since the departure date was
        // never picked. The assignment inside the lambda keeps the row that was found.
        StandIn.waitFor("the search in Room", () -> (stored[0] = SrpSearch.storedSearch(app, "DXB_LHR", yyyyMMdd(day(0)))) != null);
        assertEquals("JOD", stored[0].currency);

        // A new home screen still shows the chosen currency, so it is read back from storage.
        assertEquals("JOD", text(home(), R.id.selectedCurrency));
    }

    // ---- language

    @Test
    public void theLanguageToggleRestartsTheHomeScreenInArabicAndBack() {
        MainActivity main = home();
        // The toggle is labelled with the other language.
        assertEquals(main.getString(R.string.arabic), text(main, R.id.tv_language));
        main.findViewById(R.id.ll_language).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        assertEquals("ar", LocaleHelper.getLanguage(main));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so no English screen is left below the Arabic one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Builds the Arabic screen from the restart intent to toggle back.
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(arabic.getString(R.string.english), text(arabic, R.id.tv_language));
        arabic.findViewById(R.id.ll_language).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("en", LocaleHelper.getLanguage(arabic));
        assertEquals(MainActivity.class.getName(),
                shadowOf(arabic).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- notifications

    @Test
    public void turningNotificationsOffAsksFirstAndNoKeepsThemOn() {
        MainActivity main = home();
        Switch subscription = main.findViewById(R.id.set_subscription_switch);
        // Notifications are on after a fresh install.
        assertTrue(subscription.isChecked());

        subscription.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.nobtn).performClick();
        assertFalse(ask.isShowing());
        assertTrue(subscription.isChecked());
        // The default passed to getBoolean is false, so true must come from storage; the opposite
        // check below uses true for the same reason.
        assertTrue(prefs.mPreferences.getBoolean("notification_status", false));

        subscription.performClick();
        Dialog askAgain = ShadowDialog.getLatestDialog();
        askAgain.findViewById(R.id.yesbtn).performClick();
        assertFalse(askAgain.isShowing());
        assertFalse(subscription.isChecked());
        assertFalse(prefs.mPreferences.getBoolean("notification_status", true));

        // Turning notifications back on asks nothing: the latest dialog is still askAgain.
        subscription.performClick();
        assertTrue(subscription.isChecked());
        assertTrue(prefs.mPreferences.getBoolean("notification_status", false));
        assertEquals(askAgain, ShadowDialog.getLatestDialog());
    }

    // ---- side menu

    @Test
    public void theMenuButtonOpensTheSideMenuAndItsCloseButtonClosesIt() {
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View menu = main.findViewById(R.id.nav_view);
        main.findViewById(R.id.iv_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        // The side menu shows the version label as "Version 1.0".
        assertEquals("Version 1.0", text(main, R.id.tv_version));

        main.findViewById(R.id.iv_close_navView).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(menu));
    }

    @Test
    public void theSideMenuOpensInArabicToo() {
        // Arabic is set before the screen is built, so the drawer is laid out for that language.
        LocaleHelper.setLocale(app, "ar");
        MainActivity main = home();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View menu = main.findViewById(R.id.nav_view);
        main.findViewById(R.id.iv_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(menu));
        // A left edge of 0 means the opened menu sits fully on screen.
        assertEquals(0, menu.getLeft());
    }

    // ---- search

    @Test
    public void searchOpensTheResultsWithThePartnersAndLogsTheSearch() {
        route();
        MainActivity main = home();
        // Waits for the partners to load so the search intent carries all five.
        StandIn.waitFor("partners", () -> main.getPartnersList().size() == 5);
        main.findViewById(R.id.tv_search_flights).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(FlightsSrpActivity.class.getName(), results.getComponent().getClassName());
        // The "Partners" extra is a serializable list with one entry per partner.
        assertEquals(5, ((java.util.List<?>) results.getSerializableExtra("Partners")).size());
        assertEquals(MainActivity.class.getName(), results.getStringExtra("navigation_id"));
        assertEquals(yyyyMMdd(day(0)), prefs.getDepDate());
        // The search is logged under the "FA" tag with its sector and trip type.
        assertTrue(loggedContaining("u_f_search", "sector=DXB_LHR"));
        assertTrue(loggedContaining("u_f_search", "trip_type=OneWay"));
    }

    @Test
    public void searchIsRefusedWithAMessageUntilTheFormIsComplete() {
        prefs.setDepAirportCode("DXB");
        prefs.setDepCityName("Dubai");
        MainActivity main = home();
        main.findViewById(R.id.tv_search_flights).performClick();
        // With no destination, the search shows the enter_tocity message.
        assertEquals(main.getString(R.string.enter_tocity), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // The swap leaves only a destination. click() is needed because the search button was
        // tapped less than a second ago.
        main.findViewById(R.id.iv_change_from_to).performClick();
        click(main.findViewById(R.id.tv_search_flights));
        assertEquals(main.getString(R.string.enter_fromcity), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        route();
        // The destination is set to the departure city, so the same-city message is expected.
        prefs.setArrAirportCode("DXB");
        prefs.setArrCityName("Dubai");
        MainActivity sameCity = home();
        sameCity.findViewById(R.id.tv_search_flights).performClick();
        assertEquals(sameCity.getString(R.string.enter_same_from_to_city), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        route();
        MainActivity roundTrip = home();
        roundTrip.findViewById(R.id.tv_roundtrip).performClick();
        roundTrip.findViewById(R.id.tv_search_flights).performClick();
        // A round trip with no return date is refused with a toast, not a dialog.
        assertEquals(roundTrip.getString(R.string.please_select_arrival_date), ShadowToast.getTextOfLatestToast());

        MainActivity offline = home();
        offline.findViewById(R.id.tv_oneway).performClick();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the network message is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.findViewById(R.id.tv_search_flights).performClick();
        assertEquals(offline.getString(R.string.network_msg), dialogMessage());
        Dialog message = ShadowDialog.getLatestDialog();
        message.findViewById(R.id.okBtn).performClick();
        assertFalse(message.isShowing());

        // An error dialog with a null message still shows.
        assertTrue(AppUtils.displayDialog(offline, null).isShowing());            // an error without a message

        // After a second has passed, none of the refused searches has started an activity or left
        // the button disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (MainActivity screen : new MainActivity[] {main, sameCity, roundTrip, offline}) {
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertTrue(screen.findViewById(R.id.tv_search_flights).isEnabled());
        }
    }

    // ---- recent searches

    @Test
    public void aRecentSearchTappedOnTheHomeScreenOpensItsResults() throws Exception {
        // Order 2 makes this search valid until tomorrow.
        RecentSearches recent = recent("DXB_LHR", "Dubai", "London", 2);
        // Inserted through StandIn.offMain, because Room rejects main-thread writes by default.
        StandIn.offMain(() -> {
            DatabaseClient.getInstance(app).appDatabase.recentSearchesDao().insert(recent);
            return null;
        });
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.rv_recent_home_searches);
        StandIn.waitFor("recent searches", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_recent_searches).getVisibility());
        View row = row(list, 0);
        assertEquals("Dubai - London", ((TextView) row.findViewById(R.id.tv_from_to)).getText().toString());

        row.findViewById(R.id.rl_main_recent).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(FlightsSrpActivity.class.getName(), results.getComponent().getClassName());
        // The results screen is told this is a recent search and receives the saved row.
        assertTrue(results.getBooleanExtra("isRecentSearch", false));
        assertEquals("DXB_LHR", ((RecentSearches) results.getSerializableExtra("RecentSearch")).id);
    }

    @Test
    public void theHomeScreenListsTheTwoNewestRecentSearchesStillValid() throws Exception {
        StandIn.offMain(() -> {
            // Timestamps are 1000, 3000 and 2000; Jeddah's order of -1 expired yesterday. Of the
            // valid searches, the two newest are Cairo and then Mumbai, so London is left out.
            DatabaseClient.getInstance(app).appDatabase.recentSearchesDao().insert(recent("DXB_LHR", "Dubai", "London", 1));
            DatabaseClient.getInstance(app).appDatabase.recentSearchesDao().insert(recent("DXB_CAI", "Dubai", "Cairo", 3));
            DatabaseClient.getInstance(app).appDatabase.recentSearchesDao().insert(recent("DXB_BOM", "Dubai", "Mumbai", 2));
            DatabaseClient.getInstance(app).appDatabase.recentSearchesDao().insert(recent("DXB_JED", "Dubai", "Jeddah", -1));
            return null;
        });
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.rv_recent_home_searches);
        StandIn.waitFor("recent searches", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dubai - Cairo", ((TextView) row(list, 0).findViewById(R.id.tv_from_to)).getText().toString());
        assertEquals("Dubai - Mumbai", ((TextView) row(list, 1).findViewById(R.id.tv_from_to)).getText().toString());
    }

    // ---- helpers

    private MainActivity home() {
        // Runs a new home screen through setup to a resumed, visible state.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Dubai to London, as the airport search stores them. */
    private void route() {
        prefs.setDepAirportCode("DXB");
        prefs.setDepCityName("Dubai");
        prefs.setDepCityNameAR("دبي");
        prefs.setDepCountryName("United Arab Emirates");
        prefs.setDepAirportName("Dubai International");
        prefs.setArrAirportCode("LHR");
        prefs.setArrCityName("London");
        prefs.setArrCityNameAR("لندن");
        prefs.setArrCountryName("United Kingdom");
        prefs.setArrAirportName("Heathrow");
    }

    /** A saved search, valid until tomorrow (or expired yesterday for a negative order); a higher order is newer. */
    private static RecentSearches recent(String id, String from, String to, int order) {
        RecentSearches search = new RecentSearches();
        search.id = id;
        search.fromCity = from;
        search.toCity = to;
        search.fromAirport = id.substring(0, 3);
        search.toAirport = id.substring(4);
        search.journeyType = "ONWARD";
        search.depdate = yyyyMMdd(day(7));
        search.classType = "Y";
        search.adultNumber = 1;
        search.currency = "USD";
        search.price = 250.0;
        search.timestamp = 1000L * order;
        search.validity = day(order > 0 ? 1 : -1).getTime();
        return search;
    }

    /** A user's tap: after the home screen's one-second guard against double taps. */
    private static void click(View view) {
        // Waits out the one-second guard so this tap is not dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    private static void tap(View picker, int button, int times) {
        for (int i = 0; i < times; i++) {
            picker.findViewById(button).performClick();
        }
    }


    private static void tapRow(RecyclerView list, int position, int target) {
        row(list, position).findViewById(target).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending layout first; findViewHolderForAdapterPosition is null for a row that is
        // not laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    /** The host draws no frames: the drawer's slide runs here as frames would run it. */
    private static void slide(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about one second, with computeScroll on each, step the drawer's
        // slide to its end.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Taps the calendar's cell for the given day. */
    private static void tapDay(Dialog calendar, Date date) {
        ((com.squareup.timessquare.CalendarPickerView) calendar.findViewById(R.id.calendar_view)).scrollToDate(date);
        // Runs the layout the scroll posted, so the cell for the target day exists.
        ShadowLooper.idleMainLooper();
        CalendarCellView cell = findCell(calendar.getWindow().getDecorView(), yyyyMMdd(date));
        assertNotNull("a calendar cell for " + yyyyMMdd(date), cell);
        cell.performClick();
    }

    private static CalendarCellView findCell(View view, String day) {
        // The cell's tag carries its date, which is read through a reflective getDate call.
        if (view instanceof CalendarCellView && view.getTag() != null) {
            try {
                Method getDate = view.getTag().getClass().getMethod("getDate");
                getDate.setAccessible(true);
                Object cellDate = getDate.invoke(view.getTag());
                // isCurrentMonth skips the same date shown as overflow in the neighbouring month's
                // grid.
                if (((CalendarCellView) view).isCurrentMonth() && day.equals(yyyyMMdd((Date) cellDate))) {
                    return (CalendarCellView) view;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Depth-first search; the first match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = findCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Message dialogs show their text in networkErrormsgTextview.
        return ((TextView) dialog.findViewById(R.id.networkErrormsgTextview)).getText().toString();
    }

    private static boolean loggedContaining(String event, String part) {
        // A match needs a message that starts with the event name followed by " {" and contains
        // the given part.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.startsWith(event + " {") && l.msg.contains(part));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Noon of the day plusDays from today. */
    private static Date day(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        // Noon keeps the day unchanged if a clock shift falls within the days added. Seconds and
        // milliseconds are left as they are, so these dates are only compared as yyyyMMdd.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return calendar.getTime();
    }

    private static String yyyyMMdd(Date date) {
        // Formats with Constants.getDatetoString, the same pattern the stored dates and tags are
        // compared in.
        return Constants.getDatetoString("yyyyMMdd", date);
    }
}
