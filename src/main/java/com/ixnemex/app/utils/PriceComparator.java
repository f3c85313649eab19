package com.ixnemex.app.utils;

import com.ixnemex.app.dto.ResponseListItem;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Compares lists of flight results by the total price of their first item.
 **/
public class PriceComparator implements Comparator {

    public PriceComparator() {
    }

    /**
     * @param list1 The first list to compare
     * @param list2 The second list to compare
     * @return The resulting int comparing the total price
     **/
    @Override
    public int compare(Object list1, Object list2) {
        ArrayList<ResponseListItem> itemList1 = (ArrayList<ResponseListItem>) list1;
        ArrayList<ResponseListItem> itemList2 = (ArrayList<ResponseListItem>) list2;

        double price1 = itemList1.get(0).getPriceInfo().getTotalPrice();
        double price2 = itemList2.get(0).getPriceInfo().getTotalPrice();

        return Double.compare(price1, price2);
    }
}
