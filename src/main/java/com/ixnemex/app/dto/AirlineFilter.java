/*
 * Gson-mapped airline filter entry holding a code and English and Arabic names read from JSON
 * keys, plus a selection flag. The mapped fields have getters only, so they are filled by
 * deserialization, and toString prints all four values.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AirlineFilter implements Serializable {

    @SerializedName("Name_en")
    private String nameEn;

    @SerializedName("Code")
    private String code;

    @SerializedName("Name_ar")
    private String nameAr;

    /**
     * Has no SerializedName, so Gson reads and writes it under its Java name; it is false when the
     * JSON lacks that key.
     */
    public boolean isSelected;

    public String getCode() {
        return code;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    @Override
    public String toString() {
        return
                "AirlineFilterListItem{" +
                        "name_en = '" + nameEn + '\'' +
                        ",code = '" + code + '\'' +
                        ",name_ar = '" + nameAr + '\'' +
                        ",isSelected = '" + isSelected + '\'' +
                        "}";
    }
}
