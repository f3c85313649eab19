/*
 * Hands the typed flight search result straight to the LiveData, setting null on network failure
 * or a non-2xx status, so observers must null-check before reading results.
 */
package com.ixnemex.app.repositories

import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.dto.SearchFlightResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFlightsCallback(val data: MutableLiveData<SearchFlightResponse>) :
    Callback<SearchFlightResponse> {
    override fun onFailure(call: Call<SearchFlightResponse>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<SearchFlightResponse>, response: Response<SearchFlightResponse>) {
        if (response.isSuccessful) {
            data.value =response.body()
        }else{
            data.value =null
        }
    }
}
