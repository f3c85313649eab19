/*
 * Parses a successful JsonArray response into a list of GetCitiesBean through a Gson TypeToken and
 * sets it on the LiveData. A network failure or an unsuccessful status sets null, so observers
 * treat null as no result.
 */
package com.ixnemex.app.repositories

import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.dto.GetCitiesBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AutoSearchCallback(val data: MutableLiveData<List<GetCitiesBean>>) :
    Callback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {

            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise lose.
            val listType = object : TypeToken<ArrayList<GetCitiesBean>>() {}.type
            val list = Gson().fromJson<List<GetCitiesBean>>(response.body(), listType)
            data.value =list
        }else{
            data.value =null
        }
    }
}
