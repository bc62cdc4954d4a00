/*
 * Draws a five-star rating row by inflating a layout that holds five IconTextViews. Assigning
 * level rewrites each star's icon text, so positions 1 to level show the full glyph and the rest
 * show the empty glyph. For example, level 3 gives three full stars and two empty ones, level 0 or
 * below gives all empty, and values above 5 give all full.
 */
package com.torlanix.product.secondscreen.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.base.views.custom.IconTextView
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes

class ProductReviewStarLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val starViews: List<IconTextView>

    /**
     * The initial 0 does not run the setter, so the stars keep the layout's own text until level
     * is first assigned.
     */
    var level: Int = 0
        set(value) {
            field = value
            starViews.forEachIndexed { index, iconTextView ->
                if (index + 1 <= value) {
                    iconTextView.text = context.getString(StringRes.icon_star_level_full)
                } else {
                    iconTextView.text = context.getString(StringRes.icon_star_level_empty)
                }
            }
        }

    init {
        // The layout must be inflated before starViews is read, because the setter walks this
        // list.
        inflate(context, LayoutRes.star_level_view, this)
        starViews = listOf(
            findViewById(IdRes.star_level_view1),
            findViewById(IdRes.star_level_view2),
            findViewById(IdRes.star_level_view3),
            findViewById(IdRes.star_level_view4),
            findViewById(IdRes.star_level_view5)
        )
    }
}
