package com.ixnemex.app.networklayer

import com.ixnemex.app.dto.RequestBody
import com.ixnemex.app.dto.SaveTrackingDataRequestBody
import com.ixnemex.app.dto.SaveTrackingDataResponse
import com.ixnemex.app.dto.SearchFlightResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

public interface RetrofitApi {

    @GET("FetchAirlines")
     @Headers("Content-Type: application/json")
     fun getAirlines(): Call<JsonArray>

    /**
     * Relative to the base URL; unlike FetchAirlines, this path carries the ixnemex prefix.
     */
    @GET("ixnemex/FetchPartners")
     @Headers("Content-Type: application/json")
     fun getPartners(): Call<JsonArray>

    /**
     * The second parameter fills SearchText despite its name; Retrofit URL-encodes both path
     * values.
     */
    @GET("getFlightDetails/{Language}/{SearchText}")
    @Headers("Content-Type: application/json")
    fun getFlightsAirports(@Path("Language") language: String, @Path("SearchText") password: String): Call<JsonArray>

    @POST("ixnemex/searchflights")
    @Headers("Content-Type: application/json")
    fun searchFlights(@Body bearer: RequestBody?): Call<SearchFlightResponse>

    @POST("tracking/SaveTrackingData")
     fun saveTracking(@Body bearer: SaveTrackingDataRequestBody?): Call<SaveTrackingDataResponse>

    @GET
     fun getLocation(@Url url: String?): Call<JsonObject>
}
