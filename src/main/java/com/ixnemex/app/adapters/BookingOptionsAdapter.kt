/*
 * Lists booking options as rows. Each row shows a total price with the display currency from
 * PreferencesManager, a refundable label and a partner logo. The logo loads through
 * GlideToVectorYou when its url contains ".svg" and through Picasso otherwise. Tapping the price
 * hands the option's deeplink URL, partner code, position and the item itself to
 * RecentSearchInterface.onBookingClicked.
 */
package com.ixnemex.app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.interfaces.RecentSearchInterface
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.squareup.picasso.Picasso

class BookingOptionsAdapter(
    var mContext: Context, private val results: List<ResponseListItem>,
    var recentSearchInterface: RecentSearchInterface,
    var mPreferencesManager: PreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_book_flight, parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // For Arabic the currency follows the amount, as "<amount> <currency>"; every other
        // language puts the currency first.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_price.text =
                AppUtils.decimalFormatAmount(
                    mContext,
                    results[position].priceInfo.totalPrice
                ) + " " + mPreferencesManager.displayCurrency
        } else {
            holder.tv_price.text =
                (mPreferencesManager.displayCurrency) + " " + AppUtils.decimalFormatAmount(
                    mContext,
                    results[position].priceInfo.totalPrice
                )
        }
        // The label shows only when fareType equals "Refundable" with case ignored; null or any
        // other value sets it to GONE, so the row gives up its space.
        if (results[position].fareType != null && results[position].fareType.equals("Refundable", ignoreCase = true)) {
            holder.tv_refundable.text = mContext.getString(R.string.refundable)
            holder.tv_refundable.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.green
                )
            )
            holder.tv_refundable.visibility = View.VISIBLE
        } else {
            holder.tv_refundable.visibility = View.GONE
        }
        // A null or empty logo url skips image loading and clears what a recycled row showed.
        if (results[position].partnerLogoEn != null && results[position].partnerLogoEn.length > 0) {
            val url = results[position].partnerLogoEn
            // The check matches ".svg" anywhere in the url with case ignored, so a url that only
            // has it in a query string also goes to the vector loader.
            if (url.contains(".svg", true)) {
                val holderImageView = holder.iv_partner
                GlideToVectorYou
                    .init()
                    .with(holderImageView.context)
                    .setPlaceHolder(
                        R.drawable.rounded_rectangle_white_15,
                        R.drawable.rounded_rectangle_white_15
                    )
                    .load(Uri.parse(url), holderImageView)
            } else {
                // Picasso shows header_image while the logo loads; passing a null callback means
                // success and failure are not reported.
                val req = Picasso.get().load(url)
                req.placeholder(R.drawable.header_image)

                req.into(holder.iv_partner, null)
            }


        } else {
            Picasso.get().cancelRequest(holder.iv_partner)
            holder.iv_partner.setImageDrawable(null)
        }
        // Only the price text is clickable, not the whole row, and the item is read at the
        // position captured when the row was bound.
        holder.tv_price.setOnClickListener {
            recentSearchInterface.onBookingClicked(
                results[position].deeplinkURL,
                results[position].partnerCode, position, results[position]
            )
        }

    }

    /**
     * The three views are found once per inflated row and reused on every rebind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_price: TextView = view.findViewById(R.id.tv_price)
        var tv_refundable: TextView = view.findViewById(R.id.tv_refundable)
        var iv_partner: ImageView = view.findViewById(R.id.iv_partner_logo)

    }
}
