/*
 * Declares the callbacks for a booking tap on a result item and for a tap on a saved recent
 * search.
 */
package com.ixnemex.app.interfaces;

import com.ixnemex.app.dto.RecentSearches;
import com.ixnemex.app.dto.ResponseListItem;

public interface RecentSearchInterface {
    void onBookingClicked(String deeplinkUrl, String partnerCode, int position, ResponseListItem item);
    void onRecentSearchClick(RecentSearches recentSearches);
}
