/*
 * A LinearLayout holding one ImageView, centred by default. setMarginTopWithGravityTop only stores
 * a dp value. initView must run afterwards to switch to top, horizontally centred gravity and to
 * set the image's top margin. setEmptyImage sets the picture.
 */
package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.DisplayUtils

/** An empty list's picture, centred, or at a top margin once setMarginTopWithGravityTop is called. */
class TorlanixEmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val image = ImageView(context)
    /**
     * -1 means no margin was set, so initView leaves the centred layout.
     */
    private var marginTopDp = -1

    init {
        gravity = Gravity.CENTER
        addView(image)
    }

    fun setMarginTopWithGravityTop(dp: Int) {
        marginTopDp = dp
    }

    /** Applies the top margin and gravity set before. */
    fun initView() {
        if (marginTopDp < 0) return
        // For example, 40 dp becomes DisplayUtils.dpToPx(40f) pixels, set on the LinearLayout
        // params the image got from addView.
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        (image.layoutParams as LayoutParams).topMargin = DisplayUtils.dpToPx(marginTopDp.toFloat())
    }

    fun setEmptyImage(resId: Int) = image.setImageResource(resId)
}
