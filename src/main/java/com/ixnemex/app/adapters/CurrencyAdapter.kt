/*
 * Works like the country list, but for currencies. Each row shows a currency name and code in the
 * app language, and selectedPosition starts at -1. The first bound row whose currency matches
 * preferencesManager.currencyType is selected and reported through
 * CountryInterface.onCurrencySelected. After that, only taps change the selection and redraw every
 * row.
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

class CurrencyAdapter(
    var mContext: Context,
    private val results: List<CurrencyBean>,
    var countryInterface: CountryInterface,
    var preferencesManager: PreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_currency, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    @SuppressLint("NewApi", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // In Arabic both texts come from the _ar fields, yet the saved-currency match below always
        // compares against the non-Arabic currency field.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_currency_name.text = results[position].currency_name_ar
            holder.tv_currency_code.text = results[position].currency_ar

        } else {
            holder.tv_currency_name.text = results[position].currency_name
            holder.tv_currency_code.text = results[position].currency
        }
        // The match happens only when that row is bound, so if it is never bound, nothing is
        // selected or reported.
        if (selectedPosition == -1 && preferencesManager.currencyType.equals(results[position].currency, ignoreCase = true)) {
            selectedPosition = position
            countryInterface.onCurrencySelected(position, results[position])
        }
        // Here iv_flag shows the selected or unselected marker, not a flag.
        if (selectedPosition == position) {
            holder.tv_currency_name.setTextColor(ContextCompat.getColor(mContext, R.color.green_one))
            holder.iv_flag.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext, R.drawable.country_selected
                )
            )
        } else {
            holder.tv_currency_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            holder.iv_flag.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext, R.drawable.country_unselected
                )
            )
        }
        // Each tap reports the currency, even when the current row is tapped again;
        // notifyDataSetChanged then rebinds every row to move the highlight.
        holder.rl_country.setOnClickListener {
            selectedPosition = position
            countryInterface.onCurrencySelected(position, results[position])
            notifyDataSetChanged()

        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_flag: ImageView = view.findViewById(R.id.iv_flag)
        /**
         * Bound to the view id tv_country_name inside list_item_currency.
         */
        var tv_currency_name: TextView = view.findViewById(R.id.tv_country_name)
        var tv_currency_code: TextView = view.findViewById(R.id.tv_currency_code)
        var rl_country: RelativeLayout = view.findViewById(R.id.rl_country)

    }
}
