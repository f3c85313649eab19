/*
 * Groups static helpers with a SQLiteEventStore cursor function that reads from the cursor's
 * current position to its end and leaves the cursor exhausted.
 */
package com.ixnemex.app.ui

import android.database.Cursor
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.util.Objects

object FlightsSrpActivityUtils : SQLiteEventStore.Function<Cursor, ByteArray> {
    // Joins the first-column blobs of all cursor rows into one byte array
    override fun apply(cursor: Cursor): ByteArray {
        var offset= 0
        var totalSize=0
        val chunks = ArrayList<ByteArray>()
        // The first pass collects the blobs and sums their sizes so the result is allocated only
        // once; an empty cursor yields a zero-length array.
        while (cursor.moveToNext()) {

            val blob= cursor.getBlob(0)
            chunks.add(blob)
            totalSize += blob.size
        }


        val eventsBytes = ByteArray(totalSize)
        for (i in 0 until chunks.size) {
            val bytes=chunks.get(i)
            // Chunks are copied in row order, so with blobs of 3 and 5 bytes the second lands at
            // offset 3 in an 8-byte array.
            System.arraycopy(bytes, 0, eventsBytes, offset, bytes.size)
            offset += bytes.size
        }
        return eventsBytes

    }

    @JvmStatic
    fun setTextColorAndFindView(
        activity: FlightsSrpActivity,
        colorRes: Int,
        textView: AppCompatTextView,
        viewId: Int
    ) :View? {
        textView.setTextColor(ContextCompat.getColor(activity.mContext, colorRes))
        return activity.findViewById(viewId)
    }

    @JvmStatic
    fun stringValueOf(mode: Int): String {
        // Codes outside 1 to 3 yield the four-letter text "null", not a Kotlin null.
        return when (mode) {
            1 -> "SINGLE"
            2 -> "MULTIPLE"
            3 -> "RANGE"
            else -> "null"
        }
    }

    // Maps an SVG gradient spread name to its numeric value
    @JvmStatic
    fun valueOf(s: String?): Int {
        // Matching is exact and case-sensitive: null throws NullPointerException, and anything
        // other than pad, reflect or repeat throws IllegalArgumentException.
        Objects.requireNonNull(s, "Name is null")
        if (s == "pad") {
            return 1
        }
        if (s == "reflect") {
            return 2
        }
        if (s != "repeat") {
            throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + s)
        }
        return 3
    }

}
