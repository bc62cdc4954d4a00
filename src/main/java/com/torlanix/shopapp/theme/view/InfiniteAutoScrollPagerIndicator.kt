package com.torlanix.shopapp.theme.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A dot per banner of its pager; the current one is filled. */
open class InfiniteAutoScrollPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField var currentPosition = 0
    var pager: InfiniteAutoScrollViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        val count = pager?.size ?: 0
        val radius = height / 4f
        val left = (width - (3 * count - 1) * radius) / 2 + radius
        for (i in 0 until count) {
            paint.color = if (i == currentPosition) Color.WHITE else 0x88FFFFFF.toInt()
            canvas.drawCircle(left + 3 * radius * i, height / 2f, radius, paint)
        }
    }
}
