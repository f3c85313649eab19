/*
 * Backs an airport search list. getView shows the airport name, code and city name for each entry
 * in currentList, in Arabic or English by app language, and ItemFilter narrows the list as the
 * user types. Filtering always scans mOriginalGetAllCitiesBeanList, the list given at
 * construction, so each query starts from the full set rather than from the last result.
 * publishResults replaces currentList with the filtered list and calls notifyDataSetChanged, so
 * getCount, getItem and getView then read the new entries.
 */
package com.ixnemex.app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.ixnemex.app.R
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.utils.LocaleHelper
import java.util.ArrayList
import java.util.Locale

class SearchAirportsAdapter(val mContext: Context, list: List<GetCitiesBean>?) : BaseAdapter(), Filterable {
    /**
     * currentList is what the list shows and is replaced by each filter result.
     * mOriginalGetAllCitiesBeanList keeps the constructor list for filtering. Both are set in
     * init, and if the list is null, getCount and performFiltering throw at their !! checks.
     */
    var currentList: List<GetCitiesBean>?
    var mOriginalGetAllCitiesBeanList: List<GetCitiesBean>?
    val mFilter = ItemFilter()


    override fun getCount(): Int {
        return currentList!!.size
    }

    override fun getItem(position: Int): Any {
        return currentList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when one is given, taking the ViewHolder stored in its tag; only a
     * freshly inflated row builds a new holder. Any exception while binding is printed, and
     * newView is still returned.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var newView = convertView
        val viewHolder: ViewHolder
        try {
            if (convertView == null) {
                newView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_city, null)
                viewHolder = ViewHolder()
                viewHolder.searchAirportName = newView.findViewById(R.id.tv_airport_name)
                viewHolder.searchAirportCode = newView.findViewById(R.id.tv_city_code)
                viewHolder.searchCountryName = newView.findViewById(R.id.tv_city_name)
                newView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }


            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                viewHolder.searchAirportName.text = currentList!![position].airPortName_Arb
                viewHolder.searchAirportCode.text = currentList!![position].airportCode
                viewHolder.searchCountryName.text = currentList!![position].cityName_Arb


            } else {
                viewHolder.searchAirportName.text = currentList!![position].airPortName_En
                viewHolder.searchAirportCode.text = currentList!![position].airportCode
                viewHolder.searchCountryName.text = currentList!![position].cityName_En


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return newView
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    inner class ItemFilter : Filter() {
        // Invoked in a worker thread to filter the data according to the constraint.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The query is lowercased here and uppercased again for the English comparisons, so
            // "lon" and "LON" match the same English names and codes. The Arabic comparisons and
            // the final airportCode check use this lowercased text as it is.
            val filterString = constraint.toString().toLowerCase(Locale.ENGLISH)
            val results = FilterResults()
            val list = mOriginalGetAllCitiesBeanList!!
            val count = list.size
            val tempFilterCityList = ArrayList<GetCitiesBean>()
            val tempFilterCountryList = ArrayList<GetCitiesBean>()
            var getAllCitiesBean: GetCitiesBean
            var cityNameEn: String
            var airportcode: String?
            var citynameAR: String
            // In the first pass, an entry matches if its English city name or airport code starts
            // with the query, ignoring case, or if its Arabic city name or raw airport code starts
            // with the lowercased query. An entry with a null airportCode can still match by name.
            for (i in 0 until count) {
                getAllCitiesBean = list[i]
                cityNameEn = getAllCitiesBean.cityName_En
                airportcode = getAllCitiesBean.airportCode


                citynameAR = getAllCitiesBean.cityName_Arb

                // City name, airport code (case-insensitive) or Arabic city name / raw airport code prefix
                if (cityNameEn.toUpperCase(Locale.ENGLISH).startsWith(filterString.toUpperCase(Locale.ENGLISH))
                        || airportcode?.toUpperCase(Locale.ENGLISH)?.startsWith(filterString.toUpperCase(Locale.ENGLISH)) == true
                        || citynameAR.startsWith(filterString)
                        || airportcode?.startsWith(filterString) == true) {
                    tempFilterCityList.add(getAllCitiesBean)
                }
            }


            var getAllCitiesBean1: GetCitiesBean
            var countryName_En: String
            var countryName_Ar: String
            // The second pass goes over the same full list and collects entries whose English
            // country name (ignoring case) or Arabic country name starts with the query.
            for (i in 0 until count) {
                getAllCitiesBean1 = list[i]
                countryName_En = getAllCitiesBean1.countryName_En
                countryName_Ar = getAllCitiesBean1.countryName_Arb


                if (countryName_En.toUpperCase(Locale.ENGLISH).startsWith(filterString.toUpperCase(Locale.ENGLISH))
                        || countryName_Ar.startsWith(filterString)) {
                    tempFilterCountryList.add(getAllCitiesBean1)
                }
            }

            // Country matches first, then city matches not already listed
            for (listOftempFilter in tempFilterCityList) {
                // Country matches stay first, in list order, and city matches are appended only if
                // not already present. Because contains uses equals, an entry found by both passes
                // appears once. For example, the query "u" lists entries whose country starts with
                // U before entries matched only by a city or code starting with U.
                if (!tempFilterCountryList.contains(listOftempFilter)) {
                    tempFilterCountryList.add(listOftempFilter)
                }
            }


            results.values = tempFilterCountryList
            results.count = tempFilterCountryList.size

            return results
        }

        // Invoked in the UI thread to publish the filtering results in the user interface.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Replaces the shown list with the merged result and leaves the original list
            // untouched, so later queries still search every entry.
            currentList = results.values as List<GetCitiesBean>?

            notifyDataSetChanged()
        }
    }

    /**
     * Holds one row's three TextViews and is stored in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    internal class ViewHolder {
        lateinit var searchAirportName: TextView
        lateinit var searchAirportCode: TextView
        lateinit var searchCountryName: TextView

    }

    /**
     * Both fields start as the same constructor list reference, so the adapter shows every entry
     * until the first filter result arrives.
     */
    init {
        currentList = list
        mOriginalGetAllCitiesBeanList = list
        LocaleHelper.getLanguage(mContext)
    }
}
