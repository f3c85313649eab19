/*
 * Price range bounds mapped from maxPrice and minPrice. Both are 0.0 when absent, and the class
 * does not compare them with each other.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class PriceFilter {

    @SerializedName("maxPrice")
    private double maxPrice;

    @SerializedName("minPrice")
    private double minPrice;

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    @Override
    public String toString() {
        return
                "PriceFilterList{" +
                        "minPrice = '" + minPrice + '\'' +
                        ",maxPrice = '" + maxPrice + '\'' +
                        "}";
    }
}
