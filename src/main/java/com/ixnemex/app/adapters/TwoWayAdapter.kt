/*
 * Turns grouped round-trip offers into RecyclerView rows that show both legs. The _oneway views
 * hold the outbound leg and the _twoway views the inbound leg, each with times, duration, stops
 * and airline logo. One shared tag, deal count, price and partner logo complete the row.
 * onCreateViewHolder inflates list_item_srp_twoway2, ViewHolder caches the views, and
 * onBindViewHolder fills them. The similar-options label toggles a nested TwoWayAdapter over
 * moreFlights through showSimilarOptions, with the state held in similarOptionsVisibility on the
 * first offer so rebinding restores it. Row taps go to FlightSrpInterface.onTwowayClick.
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

/**
 * Each row is a group of round-trip offers. Only the first offer, pData[0], supplies times, tags,
 * stops, price and logos; the group size only drives the deals label.
 */
class TwoWayAdapter(
    var mContext: Context,
    val results: ArrayList<ArrayList<ResponseListItem>>,
    var oneInterface: FlightSrpInterface,
    var mPreferencesManager: PreferencesManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one row per offer group, and an empty results list shows no rows.
     */
    override fun getItemCount(): Int {
        return results.size
    }
    /**
     * Each bind overwrites every view it touches, since the holder may still carry another row's
     * text, tag, visibility and listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns this ViewHolder type.
        val viewHolder: ViewHolder = holder as ViewHolder
        // This is the group for this row. Every read below needs both outboundLeg and inboundLeg
        // present on its first offer.
        val pData = results.get(position)
        // Outbound departure time is the first outbound segment's depDateTime, formatted by
        // AppUtils.getTime.
        viewHolder.tv_deptime_oneway.setText(
            AppUtils.getTime(
                mContext,
                pData.get(0).outboundLeg.segments.get(0).depDateTime
            )
        )

        // The arrival time comes from the last outbound segment. Both legs need at least one
        // segment, or get(0) and get(size - 1) throw.
        val arrTime = pData.get(0).let {
            AppUtils.getTime(
                mContext,
                it.outboundLeg.segments.get(pData.get(0).outboundLeg.segments.size - 1).arrDateTime
            )
        }
        viewHolder.tv_arrtime_oneway.setText(arrTime)
        // The inbound times follow the same rule: the first inbound segment gives departure and
        // the last gives arrival.
        viewHolder.tv_deptime_twoway.setText(
            pData.get(0).let {
                AppUtils.getTime(
                    mContext,
                    it.inboundLeg.segments.get(0).depDateTime
                )
            }
        )
        viewHolder.tv_arrtime_twoway.setText(
            pData.get(0).let {
                AppUtils.getTime(
                    mContext,
                    it.inboundLeg.segments.get(pData.get(0).inboundLeg.segments.size - 1).arrDateTime
                )
            }
        )

        // Views are recycled, so the tag is made visible again before the branches. Otherwise a
        // row that once hid it would stay hidden.
        viewHolder.tv_tag_oneway.visibility = View.VISIBLE
        // Branch order decides the tag. Both flags give the combined text in green, ahead of the
        // orange cheapest-only style.
        if (pData[0].isCheapest && pData[0].isFastest) {
            viewHolder.tv_tag_oneway.text =
                mContext.getString(R.string.cheapest) + "+" + mContext.getString(R.string.fastest)
            viewHolder.tv_tag_oneway.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.green
                )
            )
        } else if (pData[0].isCheapest) {
            viewHolder.tv_tag_oneway.text = mContext.getString(R.string.cheapest)
            viewHolder.tv_tag_oneway.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.orange
                )
            )
        } else if (pData[0].isFastest) {
            viewHolder.tv_tag_oneway.text = mContext.getString(R.string.fastest)
            viewHolder.tv_tag_oneway.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.green
                )
            )
        } else {
            // GONE removes the tag's space, so an untagged row closes the gap the tag would take.
            viewHolder.tv_tag_oneway.visibility = View.GONE
        }
        // Each leg's duration is read from its first segment only, via flightTimeFormat.
        viewHolder.tv_duration_oneway.setText(pData.get(0).let {
            it.outboundLeg.segments.get(0).flightTimeFormat
        })
        viewHolder.tv_duration_twoway.setText(pData.get(0).let {
            it.inboundLeg.segments.get(0).flightTimeFormat
        })
        // A null or empty moreFlights list hides the toggle text altogether.
        if (pData.get(0).moreFlights!=null&& pData.get(0).moreFlights.size>0){
            viewHolder.similarOptionsTxt.visibility = View.VISIBLE
            // This is a var because the replacement below reassigns it. The click lambda then
            // captures the final text.
            var text: String = mContext.getString(R.string.more_similar_options)
            // The string resource holds a literal "X", which is replaced by the formatted count,
            // e.g. 4 similar flights gives "4" in place of "X".
            text = text.replace("X", AppUtils.formatNumber(pData.get(0).moreFlights.size))
            viewHolder.similarOptionsTxt.text = text
            // The collapsed label is kept so a second tap can restore it after showSimilarOptions
            // has swapped in the show-less text.
            viewHolder.similarOptionsTxt.setOnClickListener {
                // The nested list's current visibility picks the direction, so one label both
                // opens and closes it.
                if (viewHolder.rv_more_similar_options.visibility == View.GONE) {
                    showSimilarOptions(viewHolder,pData)
                } else {
                    viewHolder.rv_more_similar_options.visibility = View.GONE
                    viewHolder.similarOptionsTxt.text = text
                    // 0 = similar options collapsed, 1 = expanded
                    pData.get(0).similarOptionsVisibility=0
                }
            }
        }else{
            viewHolder.similarOptionsTxt.visibility =
                View.GONE
        }
        // The expanded state is stored on the item, not the view, so a rebound or recycled row
        // reopens the same way. Any value other than 0 counts as expanded.
        if (pData.get(0).similarOptionsVisibility==0){
            viewHolder.rv_more_similar_options.visibility = View.GONE
        }else{
            // Rebinding an expanded row calls showSimilarOptions again, which builds a new nested
            // adapter. This must come after the label setup above, because showSimilarOptions
            // replaces the label with the show-less text. If it ran earlier, an expanded row would
            // end with the collapsed label.
            showSimilarOptions(viewHolder,pData)
        }
        /*Oneway*/
        if (pData.get(0).outboundLeg.segments.size != 1) {
            var resultItem = ""
            // Outbound stops are the arrival codes of every segment but the last. Segments A to B,
            // B to C and C to D give i = 0 and 1, so resultItem becomes B, then B,C.
            for (i in 0 until pData.get(0).outboundLeg.segments.size - 1) {
                // The first non-blank code starts the list without a leading comma.
                if (resultItem.trim().isEmpty()) {
                    resultItem = pData.get(0).outboundLeg.segments.get(i).arrivalAirportCode
                } else {
                    resultItem = resultItem + "," + pData.get(0).outboundLeg.segments.get(i).arrivalAirportCode
                }
            }
            // The via string plus a space comes before the codes. A direct leg clears the text so
            // a recycled row drops its old stops.
            viewHolder.tv_nonstop_oneway.text = mContext.getString(R.string.via) + " " + resultItem
        } else {
            viewHolder.tv_nonstop_oneway.text = ""
        }
        /*Twoway*/
        if (pData.get(0).inboundLeg.segments.size != 1) {
            var resultItem = ""
            // Inbound stops use the same rule over the inbound segments and fill the separate
            // _twoway text.
            for (i in 0 until pData.get(0).inboundLeg.segments.size - 1) {
                // A blank result so far is overwritten rather than joined, so the list never
                // starts with a comma.
                if (resultItem.trim().isEmpty()) {
                    resultItem = pData.get(0).inboundLeg.segments.get(i).arrivalAirportCode
                } else {
                    resultItem = resultItem + "," + pData.get(0).inboundLeg.segments.get(i).arrivalAirportCode
                }
            }
            viewHolder.tv_nonstop_twoway.text = mContext.getString(R.string.via) + " " + resultItem
        } else {
            viewHolder.tv_nonstop_twoway.text = ""
        }
        // A single offer hides the label but keeps its space, since INVISIBLE is used rather than
        // GONE. Two offers show deals_from. Three or more prefix the count, e.g. "3 " followed by
        // deals_from_3.
        if (pData.size <= 1) {
            viewHolder.tv_deals.visibility = View.INVISIBLE
        } else {
            viewHolder.tv_deals.visibility = View.VISIBLE
            if (pData.size > 2) {
                viewHolder.tv_deals.setText(
                    AppUtils.formatNumber(pData.size) + " " + mContext.getString(
                        R.string.deals_from_3
                    )
                )
            } else {
                viewHolder.tv_deals.setText(mContext.getString(R.string.deals_from))
            }
        }
        // For Arabic the currency goes after the amount, otherwise before it. Either way the
        // currency part is the section made bold.
        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            viewHolder.tv_price.text = AppUtils.makeSectionOfTextBold(
                AppUtils.decimalFormatAmount(
                    mContext,
                    pData.get(0).priceInfo.totalPrice
                ) + " " + mPreferencesManager.displayCurrency,
                mPreferencesManager.displayCurrency
            )
        } else {
            viewHolder.tv_price.text = AppUtils.makeSectionOfTextBold(
                mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                    mContext,
                    pData.get(0).priceInfo.totalPrice
                ), mPreferencesManager.displayCurrency
            )
        }
        // Declaring the type as String? lets isNullOrEmpty smart-cast partner to non-null for the
        // contains and load calls below.
        val partner: String? = pData.get(0).partnerLogoEn
        if (!partner.isNullOrEmpty()) {
            // Logos ending in .svg, matched case-insensitively, go through GlideToVectorYou. Any
            // other format goes through Picasso with a placeholder. A null or empty logo clears
            // the view.
            if (partner.contains(".svg", true)) {
                // The partner view's own context goes to the vector loader, which receives the URL
                // parsed into a Uri.
                GlideToVectorYou.init()
                    .with(viewHolder.iv_partner.context)
                    .setPlaceHolder(
                        R.drawable.rounded_rectangle_white_15,
                        R.drawable.rounded_rectangle_white_15
                    )
                    .load(Uri.parse(partner), viewHolder.iv_partner)
            } else {
                // For bitmap logos, Picasso shows header_image until the download finishes.
                val picassoObj = Picasso
                    .get()
                    .load(partner)
                picassoObj.placeholder(R.drawable.header_image)
                picassoObj.into(viewHolder.iv_partner)
            }
        } else {
            // Cancelling first keeps a Picasso load from an earlier bind from filling this view
            // after it is cleared.
            Picasso.get().cancelRequest(viewHolder.iv_partner)
            viewHolder.iv_partner.setImageDrawable(null)
        }

        // Each leg's airline logo comes from its first segment's flight number. Picasso's into
        // replaces any earlier request on the same view, so recycled rows do not get late images.
        Picasso.get().load(
            pData.get(0).outboundLeg.segments.get(0).flightNumber.airlineImage
        ).into(viewHolder.iv_airline_oneway)

        Picasso.get().load(
            pData.get(0).inboundLeg.segments.get(0).flightNumber.airlineImage
        ).into(viewHolder.iv_airline_twoway)
        // The click hands over the whole group and its adapter position, not just the first offer.
        viewHolder.rl_main_roundtrip.setOnClickListener {
            oneInterface.onTwowayClick(pData, position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_srp_twoway2, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Views are looked up once per inflated row rather than on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Properties declared with a non-null type throw at creation if their id is missing from
         * list_item_srp_twoway2.
         */
        val tv_deptime_oneway: TextView = view.findViewById(R.id.tv_deptime_oneway)
        val tv_nonstop_oneway: TextView = view.findViewById(R.id.tv_nonstop_oneway)
        val tv_nonstop_twoway: TextView = view.findViewById(R.id.tv_nonstop_twoway)
        val tv_arrtime_oneway: TextView = view.findViewById(R.id.tv_arrtime_oneway)
        val tv_duration_oneway: TextView = view.findViewById(R.id.tv_duration_oneway)
        val tv_price: TextView = view.findViewById(R.id.tv_price)
        val iv_partner:ImageView = view.findViewById(R.id.iv_partner)
        val iv_airline_oneway = view.findViewById<ImageView>(R.id.iv_airline_oneway)
        var tv_deals: TextView = view.findViewById(R.id.tv_deals)
        val rl_main_roundtrip: RelativeLayout = view.findViewById(R.id.rl_main_roundtrip)
        val tv_deptime_twoway: TextView = view.findViewById(R.id.tv_deptime_twoway)
        val tv_arrtime_twoway: TextView = view.findViewById(R.id.tv_arrtime_twoway)
        val tv_duration_twoway: TextView = view.findViewById(R.id.tv_duration_twoway)
        val iv_airline_twoway = view.findViewById<ImageView>(R.id.iv_airline_twoway)
        val tv_tag_oneway: TextView = view.findViewById(R.id.tv_tag_oneway)
        val tv_currency = view.findViewById<TextView>(R.id.tv_currency)
        val similarOptionsTxt = view.findViewById<TextView>(R.id.similarOptionsTxt)
        val rv_more_similar_options = view.findViewById<RecyclerView>(R.id.rv_more_similar_options)
    }
    /**
     * This expands a row's similar options into a nested list built by this same adapter class.
     * Each entry of moreFlights is cast to a group of offers, so nested rows can expand in turn. A
     * new adapter is created on every call. The flag is set to 1 so the next bind opens the list
     * again.
     */
    private fun showSimilarOptions(viewHolder: ViewHolder, pData: ArrayList<ResponseListItem>) {
        var text = mContext.getString(R.string.show_less)
        // Example: 4 similar flights put the formatted 4 in place of X in the show-less text.
        text = text.replace("X", AppUtils.formatNumber(pData.get(0).moreFlights.size))
        viewHolder.similarOptionsTxt.text = text
        viewHolder.rv_more_similar_options.visibility = View.VISIBLE
        pData.get(0).similarOptionsVisibility=1
        // A fresh layout manager is attached each time, because the holder and its nested
        // RecyclerView may have served another row.
        viewHolder.rv_more_similar_options.layoutManager = LinearLayoutManager(mContext)
        // Nested rows bind through this same onBindViewHolder. So every entry of moreFlights must
        // be a non-empty list whose first offer has both legs.
        val similarOptionsAdapter = TwoWayAdapter(mContext,
            pData.get(0).moreFlights as ArrayList<ArrayList<ResponseListItem>>,
            oneInterface,mPreferencesManager)
        // Assigning the adapter replaces the one an earlier bind left on this nested list.
        viewHolder.rv_more_similar_options.adapter = similarOptionsAdapter
    }}
