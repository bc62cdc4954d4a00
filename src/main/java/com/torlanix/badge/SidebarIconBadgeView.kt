/*
 * A FrameLayout that adds one full-size ImageView as it is built and forwards setImageResource to
 * it; iconImage exposes that view.
 */
package com.torlanix.badge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** A side menu row's icon. */
class SidebarIconBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val iconImage = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setImageResource(res: Int) = iconImage.setImageResource(res)
}
