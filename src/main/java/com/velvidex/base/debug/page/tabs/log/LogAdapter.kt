/*
 * A RecyclerView adapter that shows each LogData as one coloured line of text. updateData swaps in
 * the given list and redraws everything. Each bind formats the time, a one-letter level, the tag
 * and the message, and picks a colour from the level.
 */
package com.velvidex.base.debug.page.tabs.log

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

class LogAdapter(private val activity: Activity) : RecyclerView.Adapter<LogAdapter.Holder>() {

    /**
     * Replaced, not copied, by updateData.
     */
    var data = ArrayList<LogData>()

    /**
     * Shows only the time of day, to the millisecond, and the date is left out.
     */
    private val format = SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Keeps the given list itself (LogView hands over a fresh copy each time).
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: ArrayList<LogData>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(activity).apply {
        layoutParams = RecyclerView.LayoutParams(-1, -2)
        setPadding(16, 4, 16, 4)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // level is a Log priority: 2 VERBOSE .. 7 ASSERT
        val level = "VDIWEA".getOrElse(item.level - Log.VERBOSE) { '?' }
        // Produces lines such as "12:03:04.005 E/OkHttp: message".
        holder.text.text = "${format.format(item.time)} $level/${item.tag}: ${item.message}"
        holder.text.setTextColor(
            when (item.level) {
                Log.ERROR, Log.ASSERT -> Color.RED
                Log.WARN -> 0xFFE08000.toInt()
                Log.INFO -> 0xFF008800.toInt()
                else -> Color.DKGRAY
            }
        )
    }

    override fun getItemCount() = data.size
}
