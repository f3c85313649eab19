/*
 * Binds a list of flight segments into a vertical itinerary, with one row per segment showing the
 * airline logo, a flight label, departure and arrival times, and airport codes. onCreateViewHolder
 * inflates the row layout into the nested ViewHolder, and onBindViewHolder fills that holder from
 * results by position. Styling depends on where the row sits in the list: the first row emphasises
 * departure, the last row emphasises arrival, and rows in between stay muted. Every row except the
 * last shows the layover between its segment and the next, measured by AppUtils.getTimeDifference
 * from adjacent entries, so results must stay in travel order.
 */
package com.ixnemex.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.dto.Segment
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.LocaleHelper
import com.squareup.picasso.Picasso

/**
 * mContext supplies time formatting, the language lookup, colours, drawables and fonts. results is
 * only read by index here and never changed.
 */
class LayoversAdapter(var mContext: Context, val results: List<Segment>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val viewHolder = holder as ViewHolder
        // Picasso loads the airline logo off the main thread and sets it into iv_flight when it
        // arrives.
        Picasso.get().load(results[position].flightNumber.airlineImage)
            .into(viewHolder.iv_flight)
        viewHolder.tv_dep_time.text =
            AppUtils.getTime(mContext, results[position].depDateTime)
        viewHolder.tv_arr_time.text =
            AppUtils.getTime(mContext, results[position].arrDateTime)
        viewHolder.tv_dep_code.text = results[position].departureAirportCode
        viewHolder.tv_arr_code.text = results[position].arrivalAirportCode

        // Either branch joins the airline name, designator and number with single spaces, so a
        // segment with designator XY and number 123 reads as the airline name followed by "XY
        // 123".
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            viewHolder.tv_dep_flight.text = results[position].flightNumber.airlineName +
                    " " + results[position].flightNumber.designator +
                    " " + results[position].flightNumber.number
        } else {
            viewHolder.tv_dep_flight.text = results[position].flightNumber.airlineName +
                    " " + results[position].flightNumber.designator +
                    " " + results[position].flightNumber.number
        }

        // Each branch below sets every colour, typeface, drawable and visibility it uses on both
        // ends of the row. This matters because a recycled holder keeps whatever styling the
        // previous row left on it.
        if (position == 0) {
            viewHolder.tv_dep_time.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            viewHolder.tv_dep_code.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            viewHolder.iv_dep.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_green))
            viewHolder.tv_dep_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)
            viewHolder.tv_dep_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)

            // With more than one segment, the first row is also a connection, so its arrival is
            // muted and the layover to results[1] is shown. A single-segment trip makes this row
            // both the start and the end, so its arrival gets the final-stop styling and no
            // layover appears.
            if (results.size > 1) {
                viewHolder.tv_arr_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                viewHolder.tv_arr_code.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                viewHolder.iv_arr.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_light))
                viewHolder.tv_arr_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
                viewHolder.tv_arr_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
                // The label is the formatted gap followed by a space and the localised layover
                // word.
                viewHolder.tv_time_layover.text = AppUtils.getTimeDifference(mContext, results[0], results[1]) + ' ' + mContext.getString(R.string.layover)
                viewHolder.view_2.visibility = View.VISIBLE
                viewHolder.tv_time_layover.visibility = View.VISIBLE
            } else {
                viewHolder.tv_arr_time.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                viewHolder.tv_arr_code.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
                viewHolder.tv_arr_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)
                viewHolder.tv_arr_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)
                viewHolder.iv_arr.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_location_green))
                viewHolder.view_2.visibility = View.GONE
                viewHolder.tv_time_layover.visibility = View.GONE
            }

        } else if (position == results.size - 1) {
            viewHolder.tv_dep_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_dep_code.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_arr_time.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            viewHolder.tv_arr_code.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            viewHolder.tv_arr_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)
            viewHolder.tv_arr_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_bold)
            viewHolder.tv_dep_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
            viewHolder.tv_dep_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)

            viewHolder.view_2.visibility = View.GONE
            viewHolder.tv_time_layover.visibility = View.GONE
            viewHolder.iv_dep.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_light))
            viewHolder.iv_arr.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_location_green))
        } else {
            viewHolder.tv_dep_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_dep_code.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_arr_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_arr_code.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            viewHolder.tv_arr_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
            viewHolder.tv_arr_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
            viewHolder.tv_dep_time.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
            viewHolder.tv_dep_code.typeface = ResourcesCompat.getFont(mContext, R.font.montserrat_medium)
            viewHolder.tv_time_layover.text = AppUtils.getTimeDifference(mContext, results[position], results[position + 1]) + ' ' + mContext.getString(R.string.layover)
            viewHolder.view_2.visibility = View.VISIBLE
            viewHolder.tv_time_layover.visibility = View.VISIBLE
            viewHolder.iv_dep.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_light))
            viewHolder.iv_arr.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.circle_light))
        }

    }

    /**
     * The row is inflated with attachToRoot set to false so that RecyclerView can attach it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_flight_layovers, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each child view is looked up once per inflated row, so binding does not repeat findViewById.
     * tv_time_layover maps to the tv_layover_time id, and view_2 is shown or hidden together with
     * it.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view_2: View = view.findViewById(R.id.view_2)
        val iv_dep: ImageView = view.findViewById(R.id.iv_dep)
        val iv_arr: ImageView = view.findViewById(R.id.iv_arr)
        val tv_time_layover: TextView = view.findViewById(R.id.tv_layover_time)
        val tv_dep_time: TextView = view.findViewById(R.id.tv_dep_time)
        val tv_arr_time: TextView = view.findViewById(R.id.tv_arr_time)
        val tv_dep_code: TextView = view.findViewById(R.id.tv_dep_code)
        val tv_arr_code: TextView = view.findViewById(R.id.tv_arr_code)
        val iv_flight: ImageView = view.findViewById(R.id.iv_flight)
        val tv_dep_flight: TextView = view.findViewById(R.id.tv_dep_flight)
    }
}
