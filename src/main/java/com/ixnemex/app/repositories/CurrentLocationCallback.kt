/*
 * Maps the location lookup's JsonObject body onto a CurrentLocation with Gson and sets it on the
 * LiveData, while failures and non-2xx replies set null. Setting value directly relies on Retrofit
 * delivering callbacks on the main thread, as it does by default on Android.
 */
package com.ixnemex.app.repositories

import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.dto.CurrentLocation
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CurrentLocationCallback(val data: MutableLiveData<CurrentLocation>) :
    Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            // A null from Gson passes through as null.
            data.value =Gson().fromJson<CurrentLocation>(
                response.body(),
                CurrentLocation::class.java
            )
        }else{
            data.value =null
        }
    }
}
