/*
 * Declares the Retrofit endpoints the app calls. Three GETs return raw Gson JsonArray bodies, two
 * POSTs return typed responses, and one GET targets a URL supplied at call time. Each method
 * returns an unexecuted Call, which the caller enqueues with one of the repository callbacks or
 * executes directly.
 */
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
     * Retrofit URL-encodes both path values.
     */
    @GET("getFlightDetails/{Language}/{SearchText}")
    @Headers("Content-Type: application/json")
    fun getFlightsAirports(@Path("Language") language: String, @Path("SearchText") searchText: String): Call<JsonArray>

    @POST("ixnemex/searchflights")
    @Headers("Content-Type: application/json")
    fun searchFlights(@Body requestBody: RequestBody?): Call<SearchFlightResponse>

    /**
     * Unlike the other calls here, no Content-Type header is declared, so the content type comes
     * from the body converter.
     */
    @POST("tracking/SaveTrackingData")
     fun saveTracking(@Body requestBody: SaveTrackingDataRequestBody?): Call<SaveTrackingDataResponse>

    @GET
     fun getLocation(@Url url: String?): Call<JsonObject>
}
