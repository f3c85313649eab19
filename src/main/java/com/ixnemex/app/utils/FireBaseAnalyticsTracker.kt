/*
 * Serves two unrelated roles in one class: a Glide resource encoder that hands work to a wrapped
 * bitmap encoder, and a Firebase Analytics logger for the flight-selection event. Which role works
 * depends on the constructor, because both fields are typed Any and are later cast back to the
 * type that constructor stored. Encoding therefore needs the pool-and-encoder constructor, while
 * onFlightSelected needs the context constructor. The event is built from the search request,
 * values kept in PreferencesManager and the first result in the list.
 */
package com.ixnemex.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.ixnemex.app.dto.RequestBody
import com.ixnemex.app.dto.ResponseListItem
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

class FireBaseAnalyticsTracker : ResourceEncoder<Any> {
    /**
     * Holds either the FirebaseAnalytics instance or the wrapped Bitmap encoder, depending on the
     * constructor.
     */
    var mFirebaseAnalytics: Any
    /**
     * Holds either the Context or the BitmapPool passed to the second constructor.
     */
    val mContext: Any

    constructor(context: Context){
        mContext = context
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    }

    constructor(bitmapPool:BitmapPool, encoder: ResourceEncoder<Bitmap>){
        mContext = bitmapPool
        mFirebaseAnalytics = encoder
    }

    /**
     * Unwraps the drawable's bitmap, rewraps it as a BitmapResource bound to the stored pool, and
     * lets the wrapped encoder write it to the file, so data must hold a BitmapDrawable.
     */
    override fun encode(data: Resource<Any>, file: File, options: Options): Boolean {
        // here we need to convert data back to Resource<Bitmap>
        val bitmap: Bitmap = (data.get() as BitmapDrawable).bitmap
        val bitmapResource = BitmapResource(bitmap, mContext as BitmapPool)
        return (mFirebaseAnalytics as ResourceEncoder<Bitmap>).encode(bitmapResource, file, options)
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (mFirebaseAnalytics as ResourceEncoder<Bitmap>).getEncodeStrategy(options)
    }

    fun onFlightSelected(requestBody: RequestBody, jsonList:MutableList<ResponseListItem?>?,
                          preferencesManager: PreferencesManager, searchStartTime:Long){
        val bundle = Bundle()


        bundle.putString("trip_type",requestBody.tripType)
        bundle.putString("sector",  requestBody.from + "_" + requestBody.to)


        if(requestBody.departureDate != null && requestBody.departureDate.length > 0)
        {
            bundle.putInt("o_date",Constants.getFireBaseDate("yyyyMMdd",Constants.getParseFormattoDate(requestBody.departureDate,"yyyyMMdd")).toInt())
        }

        if(requestBody.returnDate != null && requestBody.returnDate.length > 0 && !preferencesManager.journeyType.equals("ONWARD"))
        {
            bundle.putInt("r_date",Constants.getFireBaseDate("yyyyMMdd",Constants.getParseFormattoDate(requestBody.returnDate,"yyyyMMdd")).toInt())
        }
        else{
            // Keeps the r_date key present with a null value when the trip is ONWARD or there is
            // no return date.
            bundle.putString("r_date",null)
        }



        val paxCount = requestBody.adults + requestBody.children + requestBody.infant
        bundle.putInt("pax_count",paxCount)


        // (time the response was received - time the search was sent)

        val responseTime = preferencesManager.responseTime.toLong()

        // The difference is divided by 1000 and truncated, so 3,500 becomes 3.
        bundle.putInt("srp_res_time", (((responseTime - searchStartTime)/1000).toInt())) //   Response time for original search API in sec

        bundle.putString("class", requestBody.classType)

        bundle.putInt("results_count", preferencesManager.resultsCount)


        bundle.putInt("provider_count",preferencesManager.partnerCount)


        bundle.putDouble("lowest_srp_price", preferencesManager.minPrice.toDouble())

        // The selected flight is taken to be the first list entry, and the later fields also read
        // its outbound leg.
        bundle.putDouble("selected_flight_price",jsonList!![0]?.priceInfo!!.totalPrice)

        val boardingTime = jsonList[0]?.outboundLeg?.segments?.get(0)?.depDateTime

        val boardingTimehh = AppUtils.getTimeFirebase(boardingTime)


        // Colons are removed before parsing, so a time such as "09:45" is sent as 945.
        bundle.putInt("boarding_time",boardingTimehh.replace(":","").toInt())

        // Landing time comes from the last outbound segment, so for connecting flights it is the
        // final arrival.
        val landingTime = jsonList[0]?.outboundLeg?.segments?.get(jsonList?.get(0)?.outboundLeg?.segments!!.size - 1)?.arrDateTime

        val landingTimehh = AppUtils.getTimeFirebase(landingTime)



        bundle.putInt("landing_time", landingTimehh.replace(":", "").toInt()) //Possible agreed landing - Even if there are no connections- send arrival time of outbound


        bundle.putString("airline_rank", preferencesManager.mPreferences.getString("Airline_Rank", null))


        bundle.putString("sort_selected", preferencesManager.sortSelected)


        // Joins the designator and number of the first outbound segment with a space.
        bundle.putString("flight_number", jsonList!![0]?.outboundLeg?.segments!![0].flightNumber!!.designator + " "+jsonList[0]?.outboundLeg?.segments!![0].flightNumber!!.number)



        (mFirebaseAnalytics as FirebaseAnalytics).logEvent("u_f_selected_deals_view", bundle)


        bundle.toString()


    }



}
