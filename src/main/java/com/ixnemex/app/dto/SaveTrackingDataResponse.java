/*
 * Receives the reply to a tracking-data save; Gson fills the three private fields from their JSON
 * keys, and toString is their only reader here.
 */
package com.ixnemex.app.dto;

import com.google.gson.annotations.SerializedName;

public class SaveTrackingDataResponse {

    /**
     * Typed Object, so Gson accepts any JSON type here, turning a number into a Double and an
     * object into a map.
     */
    @SerializedName("apiMessage")
    private Object apiMessage;

    @SerializedName("tokenId")
    private Object tokenId;

    @SerializedName("apiStatus")
    private String apiStatus;

    @Override
    public String toString() {
        return
                "SaveTrackingDataResponse{" +
                        "“apiMessage” = '" + apiMessage + '\'' +
                        ",“tokenId” = '" + tokenId + '\'' +
                        ",“apiStatus” = '" + apiStatus + '\'' +
                        "}";
    }
}
