/*
 * Decodes the partner-list response into FlightPartners objects through a TypeToken and sets the
 * list on the LiveData, and a transport failure or error status sets null. Unlike the airline
 * callback, it applies no filtering and stores nothing locally.
 */
package com.ixnemex.app.repositories

import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.dto.FlightPartners
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlightPartnersCallback( val data: MutableLiveData<List<FlightPartners>>) :
    Callback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {

            val listType = object : TypeToken<ArrayList<FlightPartners>>() {}.type
            val list = Gson().fromJson<List<FlightPartners>>(response.body(), listType)
            data.value =list
        }else{
            data.value =null
        }
    }
}
