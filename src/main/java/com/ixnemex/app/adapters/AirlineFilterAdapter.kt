/*
 * Shows a list of AirlineFilter rows. Each row has a name chosen by the app language and a
 * checkbox background that follows the item's isSelected flag. The adapter keeps no selection
 * state of its own: a tap only passes the item, its position and the journeyType given at
 * construction to FlightSrpInterface.onAirlineClick. The caller must change isSelected and refresh
 * the list before the checkbox changes.
 */
package com.ixnemex.app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.dto.AirlineFilter
import com.ixnemex.app.interfaces.FlightSrpInterface
import com.ixnemex.app.utils.LocaleHelper

class AirlineFilterAdapter(
    val mContext: Context,
    private val results: List<AirlineFilter>,
    val srpInterface: FlightSrpInterface,
    val journeyType: String

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_airline_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    @SuppressLint("NewApi", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // Only the language code "ar", with case ignored, picks nameAr; every other language shows
        // nameEn.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_airline_name.text = results[position].nameAr
        } else {
            holder.tv_airline_name.text = results[position].nameEn
        }
        if (results[position].isSelected) {
            holder.iv_airline.background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
        } else {
            holder.iv_airline.background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
        }
        // The position is captured when the row is bound, so the list must be rebound after items
        // are inserted or removed for a click to report the right item.
        holder.rl_airlines_main.setOnClickListener {
            srpInterface.onAirlineClick(results[position], position, journeyType)

        }


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rl_airlines_main: RelativeLayout = view.findViewById(R.id.rl_airlines_main)
        val tv_airline_name: TextView = view.findViewById(R.id.tv_airline_name)
        val iv_airline: ImageView = view.findViewById(R.id.iv_airline)

    }
}
