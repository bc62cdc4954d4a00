/*
 * Connects a pager indicator to an infinite auto-scrolling banner pager and sets its starting dot.
 */
package com.torlanix.base.views.overflowindicator

import android.content.Context
import android.util.AttributeSet
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollPagerIndicator
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager

/** The dots of a CMS banner pager. */
class OverflowIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : InfiniteAutoScrollPagerIndicator(context, attrs) {
    /** Follows [pager]; with [hideSingle] a single banner shows no dot. */
    fun bindPager(pager: InfiniteAutoScrollViewPager, hideSingle: Boolean) {
        pager.setIndicator(this)
        // The pager's item index runs past the banner count, so it is folded back: item 7 of 3
        // banners shows dot 1. coerceAtLeast(1) avoids dividing by zero when there are no banners.
        currentPosition = pager.currentItem % pager.size.coerceAtLeast(1)
        visibility = if (hideSingle && pager.size < 2) GONE else VISIBLE
    }
}
