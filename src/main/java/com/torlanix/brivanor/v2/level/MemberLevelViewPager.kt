/*
 * Sizes the pager to its tallest attached page instead of the parent's height.
 */
package com.torlanix.brivanor.v2.level

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A pager as tall as its tallest page, to sit in a scroll view. */
class MemberLevelViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) getChildAt(i).let {
            // Each page measures at its natural height; pages of 300 and 500 px make the pager
            // exactly 500, and no pages make it 0.
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, it.measuredHeight)
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
