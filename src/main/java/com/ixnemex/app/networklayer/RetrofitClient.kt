/*
 * Creates a Retrofit instance on every call, with one timeout for connect, read and write, a Gson
 * converter and a main-thread callback executor. Callers turn it into an API interface with
 * create.
 */
package com.ixnemex.app.networklayer

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit instance used for every API call: an OkHttp client with the given connect,
 * read and write timeout (in seconds) and a Gson converter using the caller's Gson, so its date
 * format applies to request and response bodies. Callbacks run on the main thread, where the
 * callers set their LiveData.
 */
class RetrofitClient {

    /**
     * baseUrl must end with "/" because the RetrofitApi paths are relative to it.
     */
    fun retrofitClient(timeoutSeconds: Long, baseUrl: String, gson: Gson): Retrofit {
        // A new OkHttpClient is built on every call, so each Retrofit instance gets its own
        // connection pool and dispatcher.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
        // Each callback is posted to a Handler on the main Looper, so enqueue callbacks never run
        // on OkHttp's worker threads.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
