/*
 * Shows at most two recent flight searches as rows of route, departure date and price, switching
 * to Arabic city names and a different currency placement when the app language is Arabic.
 * onBindViewHolder reads one RecentSearches entry, turns its yyyyMMdd departure date into a
 * weekday, month and day label, and passes row taps back through CountryInterface.onRecentSearches
 * with the entry and its position.
 */
package com.ixnemex.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.dto.RecentSearches
import com.ixnemex.app.interfaces.CountryInterface
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.Constants
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager

class RecentSearchesAdapter(
    var mContext: Context,
    val results: List<RecentSearches>,
    val countryInterface: CountryInterface,
    var mPreferencesManager: PreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Caps the row count at two whatever the list length: five saved searches show only positions
     * 0 and 1, one search shows one row, and an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return if (results.size > 2) {
            2
        } else {
            results.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_recent_searches,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            holder.tv_from_to.text =(results[position].fromCityAR + " - " + results[position].toCityAR)
        }else{
            holder.tv_from_to.text =(results[position].fromCity + " - " + results[position].toCity)
        }


        // The stored date string is parsed with the yyyyMMdd pattern and then formatted three
        // times, so the finished label has the shape "EEE, MMM dd": weekday and month
        // abbreviations joined by a comma, with the two-digit day appended further down.
        val departureDate = Constants.getParseFormattoDate(results[position].depdate, "yyyyMMdd")
        val dayOfTheWeek = Constants.getDatetoString1("EEE", departureDate)
        val month = Constants.getDatetoString1("MMM", departureDate)
        val dayOfMonth = Constants.getDatetoString1("dd", departureDate)
        var departData = "$dayOfTheWeek, $month"

        // The tap hands the RecentSearches item and its adapter position to the CountryInterface
        // passed into the constructor.
        holder.rl_main_recent.setOnClickListener {
            countryInterface.onRecentSearches(results[position], position)
        }
        departData += " $dayOfMonth"
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            // Arabic puts the formatted amount before currency_ar, and other languages put
            // currency before the amount. In both cases the text goes to makeSectionOfTextBold
            // together with the display currency read from PreferencesManager.
            holder.tv_rate.text = AppUtils.makeSectionOfTextBold((AppUtils.decimalFormatAmount(mContext, results[position].price) + " " + results[position].currency_ar), mPreferencesManager.getDisplayCurrency()) }else{
            holder.tv_rate.text = AppUtils.makeSectionOfTextBold((results[position].currency + " " +AppUtils.decimalFormatAmount(mContext,  results[position].price)), mPreferencesManager.getDisplayCurrency())
        }

        holder.tv_dep_date.text = departData

    }

    /**
     * Looks up the four views used by onBindViewHolder once for each inflated row, so binding
     * needs no further findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_from_to: TextView = itemView.findViewById(R.id.tv_from_to)
        val tv_rate: TextView = itemView.findViewById(R.id.tv_rate)
        val tv_dep_date: TextView = itemView.findViewById(R.id.tv_dep_date)
        val rl_main_recent: RelativeLayout = itemView.findViewById(R.id.rl_main_recent)

        init {
            val tv_code: TextView = itemView.findViewById(R.id.tv_code)
        }
    }
}
