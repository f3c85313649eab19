/*
 * Runs the Room DAOs against a fresh in-memory AppDatabase. Airline inserts replace rows with the
 * same code. Recent searches are filtered by validity against a given time, come back newest
 * first, and are replaced when a row with the same ID is inserted.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.ixnemex.app.daos.AirlineDao;
import com.ixnemex.app.daos.RecentSearchesDao;
import com.ixnemex.app.dto.Airlines;
import com.ixnemex.app.dto.RecentSearches;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DaosTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own empty database.
     * Main-thread queries are allowed because the DAO calls here run synchronously.
     */
    private final AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
            .allowMainThreadQueries().build();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void airlinesRoundTripAndASecondInsertReplacesByCode() {
        AirlineDao dao = db.airlineDao();
        Airlines emirates = airline("EK", "Emirates", true);
        emirates.setAirlineNameArb("طيران الإمارات");
        dao.insertAll(Arrays.asList(emirates, airline("MS", "Egyptair", false)));
        // The second insert for "MS" replaces the first, changing both the name and the selected
        // flag while the row count stays at 2.
        dao.insertAll(Arrays.asList(airline("MS", "EgyptAir", true)));
        // Inserting an empty list changes nothing.
        dao.insertAll(Arrays.asList());

        List<Airlines> all = dao.getAll();
        assertEquals(2, all.size());
        // The test does not assume any order from getAll, so it finds "EK" by its code.
        Airlines ek = all.get(0).airlineCode.equals("EK") ? all.get(0) : all.get(1);
        Airlines ms = ek == all.get(0) ? all.get(1) : all.get(0);
        assertEquals("Emirates", ek.airlineName);
        assertEquals("طيران الإمارات", ek.getAirlineNameArb());
        // The image name was never set, so it comes back as null.
        assertNull(ek.getAirlineNameImage());
        assertTrue(ek.isSelected);
        assertEquals("EgyptAir", ms.airlineName);
        assertTrue(ms.isSelected);
    }

    @Test
    public void recentSearchesStillValidComeNewestFirstAndTheSameIdIsReplaced() {
        RecentSearchesDao dao = db.recentSearchesDao();
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        long today = startOfToday.getTimeInMillis();
        long day = TimeUnit.DAYS.toMillis(1);

        dao.insert(search("DXB-CAI", 100, today + day));
        dao.insert(search("DXB-LHR", 300, today - 1));
        // Validity values are tomorrow, just before today, and exactly today. Querying with today
        // keeps the two whose validity is not earlier than today, and drops "DXB-LHR".
        dao.insert(search("DXB-JED", 200, today));
        RecentSearches again = search("DXB-CAI", 50, today + day);
        again.adultNumber = 3;
        again.price = 455.5;
        // The same ID replaces the first "DXB-CAI" row. Its timestamp drops to 50, so "DXB-JED"
        // (200) now sorts first.
        dao.insert(again);

        List<RecentSearches> valid = dao.getAllRecentSearches(today);
        assertEquals(2, valid.size());
        assertEquals("DXB-JED", valid.get(0).id);
        assertEquals("DXB-CAI", valid.get(1).id);
        assertEquals(3, valid.get(1).adultNumber);
        assertEquals(455.5, valid.get(1).price, 0.0);
        assertEquals("CAI", valid.get(1).toAirport);
        assertNull(valid.get(1).retDate);
        // Two days ahead is later than every validity, so nothing is returned.
        assertTrue(dao.getAllRecentSearches(today + 2 * day).isEmpty());
    }

    private static Airlines airline(String code, String name, boolean selected) {
        Airlines airline = new Airlines();
        airline.airlineCode = code;
        airline.airlineName = name;
        airline.isSelected = selected;
        return airline;
    }

    private static RecentSearches search(String id, long timestamp, long validity) {
        RecentSearches search = new RecentSearches();
        search.id = id;
        search.journeyType = "ONWARD";
        search.fromAirport = "DXB";
        // Takes the destination code from the ID, so "DXB-CAI" gives "CAI".
        search.toAirport = id.substring(4);
        search.adultNumber = 1;
        search.timestamp = timestamp;
        search.validity = validity;
        return search;
    }
}
