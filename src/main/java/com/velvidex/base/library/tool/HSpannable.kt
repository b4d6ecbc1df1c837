/*
 * Wraps a SpannableString, turning null text into an empty one, and lets color calls be chained.
 * Each call adds a foreground-colour span over start until end, with end excluded.
 */
package com.velvidex.base.library.tool

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class HSpannable private constructor(text: CharSequence?) {
    private val spannable = SpannableString(text ?: "")

    fun color(color: Int, start: Int, end: Int): HSpannable {
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Returns the same object that color writes to, not a copy.
     */
    fun toSpannable(): Spannable = spannable

    companion object {
        fun with(text: CharSequence?) = HSpannable(text)
    }
}
