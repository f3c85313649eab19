/*
 * Partner profile mapped from JSON, covering contact details, branding, card types, commission
 * settings, endpoint and point-of-contact fields. Every field is private and bound through
 * SerializedName. Only the English logo has a getter, so the other values are reachable only
 * through reflection-based tools such as Gson or Java serialization.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightPartners implements Serializable {

    @SerializedName("aContactNo")
    private String aContactNo;

    @SerializedName("aEmail")
    private String aEmail;

    @SerializedName("address")
    private String address;

    @SerializedName("brandName")
    private String brandName;

    @SerializedName("cardTypes")
    private String cardTypes;

    @SerializedName("code")
    private String code;

    /**
     * The annotation value must match the incoming JSON key exactly; changing it leaves the field
     * null after deserialization.
     */
    @SerializedName("comissionAmount")
    private String comissionAmount;

    @SerializedName("comissionType")
    private String comissionType;

    @SerializedName("contactNo")
    private String contactNo;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("email")
    private String email;

    @SerializedName("endpointUrl")
    private String endpointUrl;

    @SerializedName("generalPOC")
    private String generalPOC;

    @SerializedName("logo_Ar")
    private String logo_Ar;

    @SerializedName("logo_En")
    private String logo_En;

    @SerializedName("marketingPOC")
    private String marketingPOC;

    @SerializedName("name")
    private String name;

    @SerializedName("password")
    private String password;

    @SerializedName("techPOC")
    private String techPOC;

    @SerializedName("url")
    private String url;

    @SerializedName("userName")
    private String userName;

    /**
     * Sole accessor in the class; it returns null when the response has no logo_En key.
     */
    public String getLogo_En() {
        return logo_En;
    }
}
