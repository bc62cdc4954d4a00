/*
 * Rebuilds a vertical list of one TextView row per group on each call, leaving out the current
 * page's row. It hides itself when no rows remain. A tap reports the group, the row's screen
 * position and its row index to the listener.
 */
package com.torlanix.productcard.view.salepagegroup

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.data.model.salepagegroup.SalePageGroup

/** The sale pages of the same group, one tappable row each; hidden when there are none. */
class SalePageGroupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class SalePageGroupLayoutType { ProductPage }

    /**
     * This is read at tap time, so the listener may be set before or after the rows are built;
     * while it is null, taps do nothing.
     */
    private var onClick: ((SalePageGroup, IntArray?, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnGroupItemClickListener(listener: (SalePageGroup, IntArray?, Int) -> Unit) {
        onClick = listener
    }

    /** Shows [groups] other than [salePageId]'s own page. */
    fun salePageGroupRemoteConfig(type: SalePageGroupLayoutType, salePageId: Int, groups: List<SalePageGroup>) {
        // Clearing first makes each call replace the rows instead of appending to them.
        removeAllViews()
        // The index counts filtered rows: for groups 1, 2, 3 and salePageId 2, group 3 reports
        // index 1.
        groups.filter { it.salePageId != salePageId }.forEachIndexed { i, group ->
            addView(TextView(context).apply {
                text = group.title
                setPadding(0, 16, 0, 16)
                // The location is the row's top-left corner in screen pixels, taken at tap time.
                setOnClickListener { onClick?.invoke(group, IntArray(2).also { getLocationOnScreen(it) }, i) }
            })
        }
        visibility = if (childCount == 0) GONE else VISIBLE
    }
}
