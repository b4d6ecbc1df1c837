/*
 * A RecyclerView adapter for InfoData rows, built in code and not inflated. Each row is a
 * horizontal LinearLayout with a key TextView and a value TextView that takes the rest of the
 * width. updateData replaces the whole list and redraws everything. Rows of type 1 show a normal
 * key, and every other type shows a bold one.
 */
package com.velvidex.base.debug.page.tabs.info

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class InfoAdapter(private val activity: Activity) : RecyclerView.Adapter<InfoAdapter.Holder>() {

    /**
     * The adapter's own list. updateData copies entries into it, so later changes to the caller's
     * list are not seen.
     */
    private val data = ArrayList<InfoData>()

    /**
     * In pixels, and 0 until setKeyMinWidth is called.
     */
    private var keyWidth = 0

    class Holder(row: LinearLayout, val key: TextView, val value: TextView) : RecyclerView.ViewHolder(row)

    /**
     * Applies to rows created after the call.
     */
    fun setKeyMinWidth(width: Int) {
        keyWidth = width
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<InfoData>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // keyWidth is read when the holder is created, which is why a later setKeyMinWidth skips
        // existing rows.
        val key = TextView(activity).apply { minWidth = keyWidth }
        val value = TextView(activity)
        val row = LinearLayout(activity).apply {
            layoutParams = RecyclerView.LayoutParams(-1, -2)
            setPadding(16, 8, 16, 8)
            addView(key)
            addView(value, LinearLayout.LayoutParams(0, -2, 1f))
        }
        return Holder(row, key, value)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.key.text = item.key
        // Set on every bind because a recycled holder may have shown the other row type before.
        holder.key.setTypeface(null, if (item.type == 1) Typeface.NORMAL else Typeface.BOLD)
        holder.value.text = item.value
    }

    override fun getItemCount() = data.size
}
