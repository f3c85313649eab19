/*
 * Turns the airline-list response into Airlines objects and publishes those with a non-null
 * airlineCode to a LiveData. The same filtered list is stored in the local database on a new
 * background thread. A transport failure or a non-2xx response publishes null instead.
 */
package com.ixnemex.app.repositories

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.DatabaseClient
import com.ixnemex.app.dto.Airlines
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirlinesCallback( val data: MutableLiveData<List<Airlines>>,val context:Context) :
    Callback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        if (response.isSuccessful) {

            val listType = object : TypeToken<ArrayList<Airlines>>() {}.type
            var list = Gson().fromJson<List<Airlines>>(response.body(), listType)
            // Entries without an airlineCode are dropped before the list reaches either the
            // LiveData or the database.
            list=list.filter {
              it.airlineCode!=null
            }
            data.value =list
            Thread {
                val db = DatabaseClient.getInstance(context).appDatabase
                db.airlineDao()!!.insertAll(list!!);
            }.start()
        }else{
            data.value =null
        }
    }
}
