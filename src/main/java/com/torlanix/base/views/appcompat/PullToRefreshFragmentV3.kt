/*
 * initPullToRefresh applies the theme colour and the offset hook, and finishRefresh stops the
 * spinner; each of them skips a null layout.
 */
package com.torlanix.base.views.appcompat

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import theme.ThemeSelector

/** An ActionBarFragment refreshed by pulling its swipeRefreshLayout down; pulls call onRefresh. */
abstract class PullToRefreshFragmentV3 : ActionBarFragment(), SwipeRefreshLayout.OnRefreshListener {
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        set(value) {
            field = value
            // Registered in the setter, so any layout assigned, a replacement included, reports
            // pulls to onRefresh.
            value?.setOnRefreshListener(this)
        }

    fun initPullToRefresh() {
        swipeRefreshLayout?.setColorSchemeColors(ThemeSelector.primaryColor())
        updateProgressOffset()
    }

    fun finishRefresh() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /** Places the refresh spinner; subclasses move it below their own bars. */
    open fun updateProgressOffset() {}
}
