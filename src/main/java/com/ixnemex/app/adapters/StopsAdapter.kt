/*
 * Lists stop-count filter options, each with a checkbox image, and reports taps to a
 * StopsInterface. Selection is held in two places: stopsList holds the chosen values, and each
 * StopsFilter's isSelected flag is rewritten from that list whenever its row is bound. A tap then
 * flips the flag in place before the callback gets the position and the item.
 */
package com.ixnemex.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnemex.app.R
import com.ixnemex.app.dto.StopsFilter
import com.ixnemex.app.interfaces.StopsInterface
import com.ixnemex.app.utils.LocaleHelper

class StopsAdapter(var mContext: Context,val results:List<StopsFilter>,
                   var stopsList:List<Int>, var callback: StopsInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_non_stop = view.findViewById<TextView>(R.id.tv_non_stop)
        val iv_non_stop = view.findViewById<ImageView>(R.id.iv_non_stop)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        // An Arabic locale shows displyNameAr, and any other language shows displyName.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_non_stop.text = results[position].displyNameAr
        }else{
            holder.tv_non_stop.text = results[position].displyName
        }

        // Binding always recomputes isSelected from stopsList, so a toggle that never reaches
        // stopsList is undone the next time this row is rebound.
        if (stopsList.contains(results[position].value)) {
            results[position].isSelected = true
            holder.iv_non_stop.background = ContextCompat.getDrawable(mContext,R.drawable.checkbox_bg_selected)
        } else {
            results[position].isSelected = false
            holder.iv_non_stop.background = ContextCompat.getDrawable(mContext,R.drawable.checkbox_bg_unselected)
        }

        // Toggles the selection and reports it to the callback
        holder.itemView.setOnClickListener {
            // The flag flips from its current value, not from stopsList, so two taps without a
            // rebind put the row back in its bound state.
            if(results[position].isSelected){
                results[position].isSelected = false
                holder.iv_non_stop.background = ContextCompat.getDrawable(mContext,R.drawable.checkbox_bg_unselected)
            }else{
                results[position].isSelected = true
                holder.iv_non_stop.background = ContextCompat.getDrawable(mContext,R.drawable.checkbox_bg_selected)
            }

            // The callback runs after the flag and background change, so it sees the new
            // isSelected value.
            callback.onWardStopsClick(position,results[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View =
            LayoutInflater.from( parent.context).inflate(
                R.layout.list_item_stops,
                parent,
                false
            )
        return ViewHolder(view)
    }


}
