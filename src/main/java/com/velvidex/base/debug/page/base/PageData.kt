package com.velvidex.base.debug.page.base

import android.view.View

/**
 * One page of a tab: its title, its view and its TabID (set as TabID.currentTabID when shown).
 */
data class PageData(val title: String, val view: View?, val tabId: Int)
