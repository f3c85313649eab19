package com.ixnemex.app.utils;

import com.ixnemex.app.adapters.OnewaySegments;
import com.ixnemex.app.adapters.ReturnSegments;
import com.ixnemex.app.dto.ResponseListItem;
import com.ixnemex.app.dto.Segment;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Compares lists of flight results by the total flight time of their first item.
 * For return journeys the onward and return flight times are added.
 **/
public class FlightDurationComparator implements Comparator {

    private final PreferencesManager preferencesManager;

    public FlightDurationComparator(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    /**
     * @param list1 The first list to compare
     * @param list2 The second list to compare
     * @return The resulting int comparing the total flight time
     **/
    @Override
    public int compare(Object list1, Object list2) {
        ArrayList<ResponseListItem> itemList1 = (ArrayList<ResponseListItem>) list1;
        ArrayList<ResponseListItem> itemList2 = (ArrayList<ResponseListItem>) list2;

        int result;

        // For return journeys, the first onward segment's time and the first return segment's time
        // are summed on each side before comparing.
        if (preferencesManager.getJourneyType().equals("RETURN")) {

            Segment segmentReturnItemList1 = ReturnSegments.segmentAt(itemList1.get(0), 0);
            double flightTime1 = segmentReturnItemList1.getToalFlightTime();

            Segment segmentItemList1 = OnewaySegments.segmentAt(itemList1.get(0), 0);
            flightTime1 += segmentItemList1.getToalFlightTime();

            Segment segmentReturnItemList2 = ReturnSegments.segmentAt(itemList2.get(0), 0);
            double flightTime2 = segmentReturnItemList2.getToalFlightTime();

            Segment segmentItemList2 = OnewaySegments.segmentAt(itemList2.get(0), 0);
            flightTime2 += segmentItemList2.getToalFlightTime();

            result = Double.compare(flightTime1, flightTime2);

        } else {

            Segment segmentItemList1 = OnewaySegments.segmentAt(itemList1.get(0), 0);
            double flightTime1 = segmentItemList1.getToalFlightTime();

            Segment segmentItemList2 = OnewaySegments.segmentAt(itemList2.get(0), 0);
            double flightTime2 = segmentItemList2.getToalFlightTime();

            return Double.compare(flightTime1, flightTime2);

        }

        return result;
    }
}
