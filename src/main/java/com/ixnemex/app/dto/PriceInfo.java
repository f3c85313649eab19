/*
 * Fare breakdown for one result: total and per-passenger-type prices as doubles, a currency code,
 * a tax-inclusion flag and a name. Only the total has a getter; the other fields reach callers
 * only through toString, which prints every field.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceInfo implements Serializable {

    @SerializedName("includesTax")
    private boolean includesTax;

    @SerializedName("totalPrice")
    private double totalPrice;

    @SerializedName("adultPrice")
    private double adultPrice;

    @SerializedName("name")
    private String name;

    @SerializedName("childPrice")
    private double childPrice;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("infantPrice")
    private double infantPrice;

    /**
     * Returns 0.0 when the response had no totalPrice key.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public String toString() {
        return "" + "PriceInfo{" + "includesTax = '" + includesTax + '\'' + ",totalPrice = '" + totalPrice + '\'' + ",adultPrice = '" + adultPrice + '\'' + ",name = '" + name + '\'' + ",childPrice = '" + childPrice + '\'' + ",currencyCode = '" + currencyCode + '\'' + ",infantPrice = '" + infantPrice + '\'' + "}";
    }
}
