/*
 * Declares separate callbacks for stop-filter taps on the onward leg and on the return leg.
 */
package com.ixnemex.app.interfaces;

import com.ixnemex.app.dto.StopsFilter;

public interface StopsInterface {
    void onWardStopsClick(int position, StopsFilter stopsFilter);
    void onReturnStopsClick(int position, StopsFilter stopsFilter);
}
