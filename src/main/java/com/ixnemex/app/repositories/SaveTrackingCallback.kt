/*
 * Forwards the already typed tracking response body to the LiveData. A transport failure or
 * non-2xx status sets null, so null covers every unsuccessful outcome.
 */
package com.ixnemex.app.repositories

import androidx.lifecycle.MutableLiveData
import com.ixnemex.app.dto.SaveTrackingDataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveTrackingCallback(val data: MutableLiveData<SaveTrackingDataResponse>) :
    Callback<SaveTrackingDataResponse> {
    override fun onFailure(call: Call<SaveTrackingDataResponse>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<SaveTrackingDataResponse>, response: Response<SaveTrackingDataResponse>) {
        if (response.isSuccessful) {
            data.value =response.body()
        }else{
            data.value =null
        }
    }
}
