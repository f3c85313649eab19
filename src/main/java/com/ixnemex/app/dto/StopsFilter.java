/*
 * Maps one stops-filter option from JSON: an int read from the key val, two names from displyName
 * and displyName_ar, and a public isSelected flag.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class StopsFilter {

    /**
     * Public and without an annotation, so callers set it directly; toString does not print it,
     * and it starts as false.
     */
    public boolean isSelected;

    @SerializedName("val")
    private int value;

    @SerializedName("displyName")
    private String displyName;

    @SerializedName("displyName_ar")
    private String displyNameAr;

    public String getDisplyName() {
        return displyName;
    }

    public String getDisplyNameAr() {
        return displyNameAr;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return
                "StopsFilterListItem{" +
                        "value = '" + value + '\'' +
                        ",displyName = '" + displyName + '\'' +
                        ",displyName_ar = '" + displyNameAr + '\'' +
                        "}";
    }
}
