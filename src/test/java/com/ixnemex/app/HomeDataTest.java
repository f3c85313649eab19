/*
 * Checks the first launch of the home screen after a fresh install. Five partners must fill the
 * providers list and the departure must be filled in as Dubai-DXB and stored. Eighteen airlines
 * must be saved in Room and mirrored in the application's map keyed by airline code. Each check
 * waits for its condition, because the lists fill after setup returns.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnemex.app.dto.Airlines;
import com.ixnemex.app.ui.MainActivity;
import com.ixnemex.app.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {
    @Test
    public void freshInstallLoadsPartnersAirlinesAndTheDepartureFromTheLocation() throws Exception {
        StandIn.freshInstall();
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView providers = main.findViewById(R.id.rv_providers);
        AppCompatTextView from = main.findViewById(R.id.tv_from);

        StandIn.waitFor("partners", () -> providers.getAdapter() != null && providers.getAdapter().getItemCount() == 5);
        StandIn.waitFor("departure city", () -> "Dubai-DXB".contentEquals(from.getText()));
        assertEquals("DXB", PreferencesManager.instance(main).getDepAirportCode());
        StandIn.waitFor("airlines in Room", () -> airlinesStored(main) == 18);
        // Application here is the app's own class in this package, not android.app.Application;
        // its public airlinesHashMap is read directly.
        Map<String, Airlines> byCode = ((Application) main.getApplication()).airlinesHashMap;
        assertEquals(18, byCode.size());
        assertEquals("EK", byCode.get("EK").airlineCode);
    }

    /**
     * Counts the airlines in Room through StandIn.offMain, because Room rejects queries on the
     * main thread by default. Checked exceptions become an AssertionError so the count can be used
     * inside a waitFor condition.
     */
    private static int airlinesStored(MainActivity main) {
        try {
            return StandIn.offMain(() -> DatabaseClient.getInstance(main).appDatabase.airlineDao().getAll().size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
