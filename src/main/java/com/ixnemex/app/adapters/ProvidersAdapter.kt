/*
 * Shows flight partner logos in a RecyclerView. onCreateViewHolder inflates each row, and
 * ViewHolder looks up its ImageView once. onBindViewHolder then chooses a loader from the logo
 * URL: SVG URLs go through GlideToVectorYou and all others through Picasso. Rows whose logo is
 * null or empty are left untouched.
 */
package com.ixnemex.app.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixnemex.app.R
import com.ixnemex.app.dto.FlightPartners
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.squareup.picasso.Picasso

class ProvidersAdapter
/**
 * Constructor of the class
 */ (context: Context,
                                           results: List<FlightPartners>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The list is kept as passed in, and getItemCount reports its size; the context argument is
    // not stored.
    val results: List<FlightPartners>

    init {
        this.results = results
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        holder as ViewHolder

        if (results[pos].logo_En != null && results[pos].logo_En.length > 0) {

            // The match is case-insensitive and can fall anywhere in the string, so
            // "a/logo.SVG?v=2" takes the vector path.
            if (results[pos].logo_En.contains(".svg", ignoreCase = true)) {
                val holder_iv_partner = holder.iv_partner
                GlideToVectorYou.init()
                    .with(holder_iv_partner.context)
                    .setPlaceHolder(R.drawable.rounded_rectangle_white_15, R.drawable.rounded_rectangle_white_15)
                    .load(Uri.parse(results[pos].logo_En), holder_iv_partner)
            } else {
                // The placeholder shows until the image arrives, and no completion callback is
                // passed.
                val pc = Picasso.get().load(results[pos].logo_En)
                pc.placeholder(R.drawable.header_image)
                pc.into(holder.iv_partner, null)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_provider, parent, false
        )
        return ViewHolder(v)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var iv_partner: ImageView

        init {
            iv_partner = v.findViewById<ImageView>(R.id.iv_provider)
        }
    }
}
