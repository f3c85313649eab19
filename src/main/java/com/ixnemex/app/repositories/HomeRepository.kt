/*
 * Starts the home screen's network requests for airlines, flight partners, current location and
 * airport autocomplete. Each public method builds a fresh RetrofitApi through retrofitApi and
 * enqueues one call with its callback. It then returns the LiveData at once, empty until that
 * callback posts a result.
 */
package com.ixnemex.app.repositories

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.R
import com.ixnemex.app.dto.Airlines
import com.ixnemex.app.dto.CurrentLocation
import com.ixnemex.app.dto.FlightPartners
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.networklayer.RetrofitApi
import com.ixnemex.app.networklayer.RetrofitClient
import com.ixnemex.app.utils.APIUtils
import com.google.gson.GsonBuilder

/**
 * Home screen data source. Each call builds the API for the domain of the saved country, enqueues
 * the request and returns a new LiveData that the matching callback fills once, with null on
 * failure.
 */
class HomeRepository {

    /**
     * The base URL is resolved on every call, so a change of country takes effect on the next
     * request.
     */
    private fun retrofitApi(context: Context): RetrofitApi {
        // Dates are parsed with an unquoted Z, which expects a numeric offset such as +0400 after
        // the seconds.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val baseUrl = APIUtils.getBaseUrl(context)
        // 100L is the connect, read and write timeout in seconds for every home request.
        return RetrofitClient().retrofitClient(100L, baseUrl, gson).create(RetrofitApi::class.java)
    }

    /**
     * AirlinesCallback also stores the received airlines in the local database.
     */
    fun getAirlines(context: Context): MutableLiveData<List<Airlines>> {
        val data = MutableLiveData<List<Airlines>>()
        // The returned LiveData holds no value until AirlinesCallback runs, so observers receive
        // the list only later.
        retrofitApi(context).getAirlines().enqueue(AirlinesCallback(data, context))
        return data
    }

    fun getFlightsPartners(context: Context): MutableLiveData<List<FlightPartners>> {
        val data = MutableLiveData<List<FlightPartners>>()
        retrofitApi(context).getPartners().enqueue(FlightPartnersCallback(data))
        return data
    }

    /**
     * The lookup URL is absolute (R.string.location_url), so it replaces the domain base URL.
     */
    fun getCurrentLocation(context: Context): MutableLiveData<CurrentLocation> {
        val data = MutableLiveData<CurrentLocation>()
        retrofitApi(context).getLocation(context.getString(R.string.location_url))
            .enqueue(CurrentLocationCallback(data))
        return data
    }

    fun getFlightsAutoSearchResults(context: Context, query: String, lang: String): MutableLiveData<List<GetCitiesBean>> {
        val data = MutableLiveData<List<GetCitiesBean>>()
        // Each search starts its own call, and an earlier query's callback still fills only its
        // own LiveData.
        retrofitApi(context).getFlightsAirports(lang, query).enqueue(AutoSearchCallback(data))
        return data
    }
}
