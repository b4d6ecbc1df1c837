/*
 * Holds the id of the selected debug tab and pushes every new id to the registered listeners until
 * release() clears them.
 */
package com.velvidex.base.debug.page

import java.util.ArrayList

object TabID {
    const val INFO_TAB1 = 11
    const val INFO_TAB2 = 12
    const val INFO_TAB3 = 13
    const val DEBUG = 20
    const val LOG = 30
    const val MEMORY = 40
    const val SETTING = 50

    private val changeListener = ArrayList<ITabChangeListener>()

    var currentTabID = INFO_TAB1
        set(value) {
            // Listeners run before the field is assigned, so reading currentTabID inside change()
            // still returns the old id.
            changeListener.forEach {
                it.change(value)
            }
            field = value
        }

    fun release() {
        changeListener.clear()
    }

    fun setTabChangeListener(change: ITabChangeListener) {
        changeListener.add(change)
    }

    interface ITabChangeListener {
        fun change(tabID: Int)
    }
}
