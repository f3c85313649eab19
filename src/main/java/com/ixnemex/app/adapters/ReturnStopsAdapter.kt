/*
 * Lists stop filter choices for the return leg as checkbox rows, using getDisplyNameAr or
 * getDisplyName depending on the app language. A row counts as selected when its getValue()
 * appears in stopsList, and binding writes that state into the StopsFilter item. A tap flips the
 * item's isSelected flag and checkbox background, then passes the position and item to
 * StopsInterface.onReturnStopsClick.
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

class ReturnStopsAdapter(
        var mContext: Context,
        val results:List<StopsFilter>,
        var stopsList:List<Int>,
        var callback: StopsInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return results.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_stops,
                parent,
                false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.tv_non_stop.text = results[position].getDisplyNameAr()
        }else{
            holder.tv_non_stop.text = results[position].getDisplyName()

        }

        // Selection on bind comes from stopsList, not from the item's earlier isSelected, so a
        // rebind replaces any toggled state unless stopsList has been changed. For example, if
        // stopsList is [0], only the item whose getValue() is 0 is drawn as checked.
        if (stopsList.contains(results[position].getValue())){
            results[position].isSelected = true
            holder.iv_non_stop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected))
        }else{
            results[position].isSelected = false
            holder.iv_non_stop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected))
        }

        holder.itemView.setOnClickListener {


            // The toggle reads the item's current flag, so the callback receives an item that
            // already holds its new isSelected value.
            if (results[position].isSelected){
                results[position].isSelected = false
                holder.iv_non_stop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected))
            }else{
                results[position].isSelected = true
                holder.iv_non_stop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected))

            }
            callback.onReturnStopsClick(position, results[position])
        }
    }

    /**
     * Caches the label and checkbox views for a single stops row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_non_stop: TextView = itemView.findViewById(R.id.tv_non_stop)
        val iv_non_stop: ImageView = itemView.findViewById(R.id.iv_non_stop)

    }
}
