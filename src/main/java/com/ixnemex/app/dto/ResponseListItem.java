/*
 * One flight search result from JSON. It holds outbound and inbound legs, a price, partner data, a
 * deep link, stop counts in English and Arabic, and nested groups of alternative results under
 * moreFlights. Public fields add cheapest and fastest flags, departure and arrival times for each
 * direction, and a visibility value; Gson fills these only when the JSON has keys matching their
 * Java names. getOnwardFlights and getReturnFlights walk each leg's segments and return the flight
 * designators in order.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseListItem implements Serializable {

    @SerializedName("inboundLeg")
    private InboundLeg inboundLeg;

    /**
     * Leg1 to Leg5 and SortKey are typed Object, so Gson fills them with whatever JSON shape
     * arrives, such as maps, lists, strings or Double numbers. No getter reads them; they appear
     * only in toString.
     */
    @SerializedName("Leg1")
    private Object leg1;

    @SerializedName("Leg2")
    private Object leg2;

    @SerializedName("Leg3")
    private Object leg3;

    @SerializedName("Leg4")
    private Object leg4;

    @SerializedName("Leg5")
    private Object leg5;

    @SerializedName("Source")
    private String source;

    @SerializedName("SortKey")
    private Object sortKey;

    @SerializedName("PartnerCode")
    private String partnerCode;

    @SerializedName("outboundLeg")
    private OutboundLeg outboundLeg;

    @SerializedName("partnerLogo_en")
    private String partnerLogoEn;

    @SerializedName("partnerLogo_ar")
    private String partnerLogoAr;

    @SerializedName("dlClickId")
    private String dlClickId;

    @SerializedName("fareType")
    private String fareType;

    @SerializedName("NumStops_R")
    private String numStopsR;

    @SerializedName("deeplinkURL")
    private String deeplinkURL;

    /**
     * Each inner list is a group of further ResponseListItem results, and those can hold their own
     * moreFlights, so the structure can nest to any depth.
     */
    @SerializedName("moreFlights")
    private List<List<ResponseListItem>> moreFlights;

    @SerializedName("priceInfo")
    private PriceInfo priceInfo;

    @SerializedName("NumStops")
    private String numStops;

    @SerializedName("NumStops_AR")
    private String numStopsAR;

    @SerializedName("NumStops_R_AR")
    private String numStopsRAR;

    public boolean isFastest;
    public boolean isCheapest;

    /**
     * These are plain ints with no SerializedName. They start at 0 and are assigned by calling
     * code.
     */
    public int onWardDepTime;
    public int onWardArrTime;

    public int returnDepTime;
    public int returnArrTime;

    /**
     * The explicit 0 matches the int default, and the value stays 0 until calling code changes it.
     */
    public int similarOptionsVisibility = 0;

    public String getDLClickId() {
        return dlClickId;
    }

    public String getDeeplinkURL() {
        return deeplinkURL;
    }

    public String getFareType() {
        return fareType;
    }

    public InboundLeg getInboundLeg() {
        return inboundLeg;
    }

    public List<List<ResponseListItem>> getMoreFlights() {
        return moreFlights;
    }

    /**
     * Builds a new list on each call, with one designator per outbound segment in segment order;
     * two segments with designators A and B give [A, B]. outboundLeg, its segment list and each
     * segment's flight number must all be present, or a NullPointerException is thrown.
     */
    public ArrayList<String> getOnwardFlights() {
        ArrayList<String> list = new ArrayList<>();

        for(Segment segment : outboundLeg.getSegments()) {
            list.add(segment.getFlightNumber().getDesignator());
        }

        return list;
    }

    public OutboundLeg getOutboundLeg() {
        return outboundLeg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerLogoEn() {
        return partnerLogoEn;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * Walks inboundLeg the same way. For a result without an inbound leg this throws instead of
     * returning an empty list, so check getInboundLeg first.
     */
    public ArrayList<String> getReturnFlights() {
        ArrayList<String> list = new ArrayList<>();

        for(Segment segment : inboundLeg.getSegments()) {
            list.add(segment.getFlightNumber().getDesignator());
        }

        return list;
    }

    public String getSource() {
        return source;
    }

    /**
     * Nested objects print through their own toString, so legs, segments, price and moreFlights
     * all expand inline. With many alternatives the output can get large.
     */
    @Override
    public String toString() {
        return
                "ResponseListItemItem{" +
                        "leg2 = '" + leg2 + '\'' +
                        ",leg3 = '" + leg3 + '\'' +
                        ",leg4 = '" + leg4 + '\'' +
                        ",leg5 = '" + leg5 + '\'' +
                        ",inboundLeg = '" + inboundLeg + '\'' +
                        ",numStops_AR = '" + numStopsAR + '\'' +
                        ",leg1 = '" + leg1 + '\'' +
                        ",deeplinkURL = '" + deeplinkURL + '\'' +
                        ",sortKey = '" + sortKey + '\'' +
                        ",partnerCode = '" + partnerCode + '\'' +
                        ",source = '" + source + '\'' +
                        ",priceInfo = '" + priceInfo + '\'' +
                        ",numStops_R = '" + numStopsR + '\'' +
                        ",moreFlights = '" + moreFlights + '\'' +
                        ",partnerLogo_en = '" + partnerLogoEn + '\'' +
                        ",numStops = '" + numStops + '\'' +
                        ",outboundLeg = '" + outboundLeg + '\'' +
                        ",numStops_R_AR = '" + numStopsRAR + '\'' +
                        ",fareType = '" + fareType + '\'' +
                        ",partnerLogo_ar = '" + partnerLogoAr + '\'' +
                        ",isCheapest = '" + isCheapest + '\'' +
                        ",isFastest = '" + isFastest + '\'' +
                        ",onWardDepTime = '" + onWardDepTime + '\'' +
                        ",onWardArrTime = '" + onWardArrTime + '\'' +
                        ",returnDepTime = '" + returnDepTime + '\'' +
                        ",returnArrTime = '" + returnArrTime + '\'' +
                        "}";
    }
}
