/*
 * Shows a single-choice list of countries, each with a flag, a name in the app language and a
 * selected or unselected marker. The selected row is tracked by selectedPosition. It is first set
 * while binding the row whose English name matches the saved country, and later by taps. Both
 * paths report the choice through CountryInterface.onCountrySelected. A tap redraws every row so
 * the marker and green text move to the new row.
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
import com.ixnemex.app.dto.CurrencyBean
import com.ixnemex.app.interfaces.CountryInterface
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager

class CountriesAdapter(
    var mContext: Context,
    private val results: List<CurrencyBean>,
    var countryInterface: CountryInterface,
    private var preferencesManager: PreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A value of -1 means nothing is chosen yet; any other value is an index into results.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_country, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    @SuppressLint("NewApi", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_country_name.text = results[position].country_ar
        } else {
            holder.tv_country_name.text = results[position].country
        }
        // The first bound row whose English name matches the saved country becomes selected and is
        // reported. This happens only when that row is bound, and once one is selected the saved value
        // is no longer checked.
        if (selectedPosition == -1 && preferencesManager.countrySelected.equals(results[position].country, ignoreCase = true)) {
            selectedPosition = position
            countryInterface.onCountrySelected(position, results[position])
        }
        if (selectedPosition == position) {
            holder.tv_country_name.setTextColor(ContextCompat.getColor(mContext, R.color.green_one))
            holder.iv_button.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext, R.drawable.country_selected
                )
            )
        } else {
            holder.tv_country_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.iv_button.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext, R.drawable.country_unselected
                )
            )
        }
        // A tap selects the row even when it is already selected and reports it again.
        // notifyDataSetChanged then rebinds every row so the previous row loses its marker.
        holder.rl_country.setOnClickListener {
            selectedPosition = position
            countryInterface.onCountrySelected(position, results[position])

            notifyDataSetChanged()

        }

        // image holds a drawable resource id, and 0 means there is none. INVISIBLE keeps the
        // flag's space in the row, whereas GONE would collapse it.
        if (results[position].image != 0) {
            holder.iv_flag.visibility = View.VISIBLE
            holder.iv_flag.setImageDrawable(ContextCompat.getDrawable(mContext, results[position].image))
        } else {
            holder.iv_flag.visibility = View.INVISIBLE
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_flag: ImageView = view.findViewById(R.id.iv_flag)
        var tv_country_name: TextView = view.findViewById(R.id.tv_country_name)
        var iv_button: ImageView = view.findViewById(R.id.iv_button)
        var rl_country: RelativeLayout = view.findViewById(R.id.rl_country)

    }
}
