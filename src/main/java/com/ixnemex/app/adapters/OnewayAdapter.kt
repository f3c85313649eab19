/*
 * Turns grouped one-way flight offers into RecyclerView rows. Each row shows departure and arrival
 * times, a cheapest or fastest tag, duration, layover airports, a deal count, the price in the
 * display currency, and partner and airline logos. onCreateViewHolder inflates
 * list_item_srp_oneway2, ViewHolder caches its views, and onBindViewHolder fills them and attaches
 * the click handlers. Tapping the similar-options label calls showSimilarOptions, which nests
 * another OnewayAdapter over moreFlights inside the row. The open or closed state lives in
 * similarOptionsVisibility on the group's first item, and row taps go out through
 * FlightSrpInterface.onOnewayClick.
 */
package com.ixnemex.app.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.R
import com.ixnemex.app.dto.ResponseListItem
import com.ixnemex.app.interfaces.FlightSrpInterface
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.LocaleHelper
import com.ixnemex.app.utils.PreferencesManager
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Each row is one group of fares for the same itinerary, and the group's first item supplies every
 * displayed field. Groups and segment lists must be non-empty, or indexing at 0 throws.
 */
class OnewayAdapter(
    var mContext: Context,
    val results: ArrayList<ArrayList<ResponseListItem>>,
    var oneInterface: FlightSrpInterface,
    var mPreferencesManager: PreferencesManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one row per fare group, so extra fares inside a group never add rows, and an empty
     * results list shows nothing.
     */
    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Only ViewHolders from onCreateViewHolder reach here, so the cast holds for every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder: OnewayAdapter.ViewHolder = holder as OnewayAdapter.ViewHolder
        // This is the fare group for this row. Its size also feeds the deals label further down.
        var DepTimeArrList = results[position]

        // Departure time is the first segment's depDateTime, formatted through AppUtils.getTime
        // with the adapter's context.
        holder.tv_deptime.setText(
            AppUtils.getTime(
                mContext,
                DepTimeArrList[0].outboundLeg.getSegments()[0].depDateTime
            )
        )


        // Arrival time comes from the last segment, so a three-segment trip shows the final
        // landing time.
        holder.tv_arrtime.setText(
            AppUtils.getTime(
                mContext,
                DepTimeArrList[0].outboundLeg.getSegments()[DepTimeArrList[0].outboundLeg.getSegments().size - 1].arrDateTime
            )
        )

        // Reset to visible first, because a recycled row may still be invisible from an earlier
        // bind.
        holder.tv_tag_oneway.setVisibility(View.VISIBLE)

        // The checks run in order, so a fare flagged both cheapest and fastest takes the combined
        // text in green instead of the orange cheapest style.
        if (DepTimeArrList[0].isCheapest && DepTimeArrList[0].isFastest) {
            holder.tv_tag_oneway.text =
                mContext.getString(R.string.cheapest) + "+" + mContext.getString(R.string.fastest)
            holder.tv_tag_oneway.setTextColor(ContextCompat.getColor(mContext, R.color.green))
        } else if (DepTimeArrList[0].isCheapest) {
            holder.tv_tag_oneway.text = mContext.getString(R.string.cheapest)
            holder.tv_tag_oneway.setTextColor(ContextCompat.getColor(mContext, R.color.orange))
        } else if (DepTimeArrList[0].isFastest) {
            holder.tv_tag_oneway.text = mContext.getString(R.string.fastest)
            holder.tv_tag_oneway.setTextColor(ContextCompat.getColor(mContext, R.color.green))
        } else {
            // INVISIBLE keeps the tag's space, so rows with and without a tag keep the same
            // layout.
            holder.tv_tag_oneway.setVisibility(View.INVISIBLE)
        }

        // The duration text comes from the first segment only, through its getFlightTimeFormat.
        holder.tv_duration.setText(DepTimeArrList[0].outboundLeg.getSegments()[0].getFlightTimeFormat())


        // The null check runs before size, so a missing moreFlights list hides the label the same
        // way an empty one does.
        if (DepTimeArrList[0].moreFlights != null && DepTimeArrList[0].moreFlights.size > 0) {
            holder.similarOptionsTxt.setVisibility(View.VISIBLE)
            var result = mContext.getString(R.string.more_similar_options)
            // The "X" placeholder becomes the count, so 3 similar flights put the formatted 3 into
            // the label.
            result = result.replace("X", AppUtils.formatNumber(DepTimeArrList[0].moreFlights.size))
            holder.similarOptionsTxt.setText(result)

            // A new listener is set on every bind, so a recycled row's label always acts on the
            // group and holder bound now, not on an earlier one.
            holder.similarOptionsTxt.setOnClickListener {
                // The label toggles the nested list, and the state is stored on the first item so
                // it survives recycling.
                if (holder.rv_more_similar_options.getVisibility() == View.GONE) {
                    // Expanding goes through showSimilarOptions, so the label text and the stored
                    // flag change together with the list.
                    showSimilarOptions(holder, DepTimeArrList)
                } else {
                    holder.rv_more_similar_options.setVisibility(View.GONE)
                    // Restores the collapsed label captured above for this bind.
                    holder.similarOptionsTxt.setText(result)

                    // Clearing the flag makes the check below keep the list collapsed when this
                    // row is bound again.
                    DepTimeArrList[0].similarOptionsVisibility = 0
                }
            }
        } else {
            holder.similarOptionsTxt.setVisibility(View.GONE)
        }

        // 0 marks the list as collapsed. Any other value, such as the 1 set in
        // showSimilarOptions, expands it again on rebind.
        if (DepTimeArrList[0].similarOptionsVisibility == 0) {
            holder.rv_more_similar_options.setVisibility(View.GONE)
        } else {
            // This runs after the label setup above, so for an expanded row the show-less text
            // from showSimilarOptions is what stays on the label.
            showSimilarOptions(holder, DepTimeArrList)
        }

        // Only legs with more than one segment have stops to list.
        if (DepTimeArrList[0].outboundLeg.getSegments().size != 1) {
            // Collect the arrival airports of all segments except the last one as layovers
            val stopCount = DepTimeArrList[0].outboundLeg.getSegments().size - 1
            // Example: segments A to B, B to C and C to D give stopCount 2, so r takes 0 and 1 and
            // the text builds up as B, then B,C.
            var stopAirPort = ""
            var r = 0
            while (r < stopCount) {
                // The first code is taken without a leading comma. A blank code is replaced by the
                // next one rather than joined.
                if (stopAirPort.trim().length == 0) {
                    stopAirPort = DepTimeArrList[0].outboundLeg.getSegments()[r].arrivalAirportCode
                } else {
                    stopAirPort = StringBuilder(stopAirPort).append(',')
                        .append(DepTimeArrList[0].outboundLeg.getSegments()[r].arrivalAirportCode)
                        .toString()
                }
                r++
            }

            // The via string and a space come before the list, so the example above shows the via
            // text followed by B,C.
            holder.tv_nonstop.setText(mContext.getString(R.string.via) + " " + stopAirPort)
        } else {
            // Clearing the text matters because a recycled row could otherwise keep an earlier
            // row's via list.
            holder.tv_nonstop.setText("")
        }

        // One fare hides the label but keeps its space. Two show the plain "deals from" text. With
        // three or more, 4 fares give "4 " plus the deals_from_3 text.
        if (DepTimeArrList.size <= 1) {
            holder.tv_deals.setVisibility(View.INVISIBLE)
        } else {
            holder.tv_deals.setVisibility(View.VISIBLE)

            if (DepTimeArrList.size > 2) {
                holder.tv_deals.setText(
                    AppUtils.formatNumber(DepTimeArrList.size)
                            + " " + mContext.getString(R.string.deals_from_3)
                )
            } else {
                holder.tv_deals.setText(mContext.getString(R.string.deals_from))
            }
        }
        // Arabic puts the currency after the amount. Either way, only the currency part is made
        // bold.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true)
        ) {
            holder.tv_price.setText(
                AppUtils.makeSectionOfTextBold(
                    (AppUtils.decimalFormatAmount(
                        mContext,
                        DepTimeArrList[0].priceInfo.totalPrice
                    )
                            + " " + mPreferencesManager.getDisplayCurrency()),
                    mPreferencesManager.getDisplayCurrency()
                )
            )
        } else {
            holder.tv_price.setText(
                AppUtils.makeSectionOfTextBold(
                    (mPreferencesManager.getDisplayCurrency()
                            + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        DepTimeArrList[0].priceInfo.totalPrice
                    )),
                    mPreferencesManager.getDisplayCurrency()
                )
            )
        }


        // The logo URL is read once into a local, so the null check and both uses below see the
        // same value.
        val partnerLogoEn = DepTimeArrList[0].partnerLogoEn
        // With no logo URL, the image view is cleared of whatever a recycled row showed.
        if (partnerLogoEn != null && partnerLogoEn.length > 0) {
            // Any URL containing ".svg", in any case, goes to the vector loader, since Picasso
            // decodes bitmaps, not SVG.
            if (partnerLogoEn.contains(".svg", ignoreCase = true)) {
                // The ImageView's own context is handed to the vector loader, which takes the URL
                // as a parsed Uri.
                val holder_iv_partner = holder.iv_partner
                GlideToVectorYou.init()
                    .with(holder_iv_partner.context)
                    .setPlaceHolder(R.drawable.rounded_rectangle_white_15, R.drawable.rounded_rectangle_white_15)
                    .load(Uri.parse(partnerLogoEn), holder_iv_partner)
            } else {
                // For bitmap logos, header_image is shown until Picasso finishes, and no callback
                // is attached.
                val pc: RequestCreator = Picasso.get().load(partnerLogoEn)
                pc.placeholder(R.drawable.header_image)
                pc.into(holder.iv_partner, null)
            }
        } else {
            // Cancelling first stops a Picasso load started by an earlier bind from landing in the
            // view after it has been cleared.
            Picasso.get().cancelRequest(holder.iv_partner)
            holder.iv_partner.setImageDrawable(null)
        }

        // The airline logo comes from the first segment's flight number. Picasso's into replaces
        // any earlier request on the same view, so a recycled row does not show a late image from
        // its old data.
        Picasso.get()
            .load(
                DepTimeArrList[0].outboundLeg.getSegments()[0].flightNumber.airlineImage
            ).into(holder.iv_airlines, null)

        // The callback receives the whole fare group together with this adapter's position.
        holder.rl_main_onward.setOnClickListener {
            oneInterface.onOnewayClick(
                DepTimeArrList,
                position
            )
        }
    }

    /**
     * Expands the nested list with a fresh OnewayAdapter over moreFlights on every call. Nested
     * rows report clicks to the same interface, with positions inside the nested list.
     */
    fun showSimilarOptions(holder: ViewHolder, DepTimeArrList: ArrayList<ResponseListItem>) {
        // The show-less text gets the same X replacement, so 5 similar flights put the formatted 5
        // into it.
        var result = mContext.getString(R.string.show_less)
        holder.similarOptionsTxt.text =
            result.replace("X", AppUtils.formatNumber(DepTimeArrList[0].moreFlights.size))

        holder.rv_more_similar_options.visibility = View.VISIBLE

        // 1 marks the similar options list as expanded
        DepTimeArrList[0].similarOptionsVisibility = 1

        // A new layout manager is attached each time, because the RecyclerView may be reused by
        // another row.
        holder.rv_more_similar_options.layoutManager = LinearLayoutManager(mContext)
        // Nested rows are bound by this same class, so a group inside moreFlights that has its own
        // moreFlights can expand one level further in turn.
        var similarOptionsAdapter = OnewayAdapter(
            mContext,
            DepTimeArrList[0].moreFlights as ArrayList<ArrayList<ResponseListItem>>,
            oneInterface,
            mPreferencesManager
        )
        // Setting the adapter replaces whatever nested adapter an earlier bind of this holder left
        // behind.
        holder.rv_more_similar_options.adapter = similarOptionsAdapter
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's params are resolved.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_srp_oneway2, parent, false
        )
        return OnewayAdapter.ViewHolder(view)
    }

    /**
     * Holds the row's views, found once when the row is created, so binds only set values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_deptime: TextView
        val tv_nonstop: TextView
        val tv_arrtime: TextView
        val tv_duration: TextView
        val tv_price: TextView
        val iv_partner: ImageView
        val iv_airlines: ImageView
        var tv_deals: TextView
        val rl_main_onward: RelativeLayout
        val tv_tag_oneway: TextView
        val similarOptionsTxt: TextView
        val rv_more_similar_options: RecyclerView

        /**
         * Each id must exist in list_item_srp_oneway2 with a matching type, or the cast throws
         * while the row is created.
         */
        init {
            tv_deptime = view.findViewById<View>(R.id.tv_deptime) as TextView
            tv_nonstop = view.findViewById<View>(R.id.tv_nonstop) as TextView
            tv_arrtime = view.findViewById<View>(R.id.tv_arrtime) as TextView
            tv_duration = view.findViewById<View>(R.id.tv_duration) as TextView
            tv_price = view.findViewById<View>(R.id.tv_price) as TextView
            iv_partner = view.findViewById<View>(R.id.iv_partner) as ImageView
            iv_airlines = view.findViewById<View>(R.id.iv_airline) as ImageView
            tv_deals = view.findViewById<View>(R.id.tv_deals) as TextView
            rl_main_onward = view.findViewById<View>(R.id.rl_main_onward) as RelativeLayout
            tv_tag_oneway = view.findViewById<TextView>(R.id.tv_tag_oneway)
            val tv_currency = view.findViewById<TextView>(R.id.tv_currency)
            similarOptionsTxt = view.findViewById<View>(R.id.similarOptionsTxt) as TextView
            rv_more_similar_options = view.findViewById<RecyclerView>(R.id.rv_more_similar_options)
        }
    }
}
