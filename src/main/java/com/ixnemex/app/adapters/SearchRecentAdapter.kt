/*
 * Shows at most two recent flight searches in a RecyclerView and hands a tapped search back to the
 * RecentSearchInterface. onCreateViewHolder inflates each row, and onBindViewHolder fills it with
 * a city line and a date line chosen by locale and journeyType.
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
import com.ixnemex.app.interfaces.RecentSearchInterface
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.LocaleHelper

class SearchRecentAdapter(
    var mContext: Context, val results: List<RecentSearches>,
    val recentSearchInterface: RecentSearchInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_from_to = view.findViewById<View>(R.id.tv_fromto) as TextView
        val tv_dep_date = view.findViewById<TextView>(R.id.tv_date)
        val rl_recent_search = view.findViewById<RelativeLayout>(R.id.rl_recent_search)
    }

    // Only the two most recent searches are shown
    override fun getItemCount(): Int {
        // Rows come from the front of the list in its own order, so 5 results give a count of 2
        // and 1 result gives 1.
        return if(results.size > 2){
            2
        } else {
            results.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        holder as ViewHolder

        // An Arabic locale uses the AR city fields, and any other language uses the default names.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_from_to.text = "${results[position].fromCityAR} - ${results[position].toCityAR}"
        }else{
            holder.tv_from_to.text = "${results[position].fromCity} - ${results[position].toCity}"
        }

        val date : String = AppUtils.getDate(results[position].depdate)

        // Any journeyType other than ONWARD, in any letter case, gets the return date appended
        // after a dash.
        if(results[position].journeyType.equals("ONWARD",ignoreCase = true)){
            holder.tv_dep_date.text = date
        }else{
            holder.tv_dep_date.text = "$date - ${AppUtils.getDate(results[position].retDate)}"
        }

        holder.rl_recent_search.setOnClickListener {
            recentSearchInterface.onRecentSearchClick(results[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View =
            LayoutInflater.from( parent.context).inflate(
                R.layout.list_item_search_item,
                parent,
                false
            )
        return ViewHolder(view)
    }




}
