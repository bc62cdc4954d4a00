/*
 * Three small layout classes, each changing one piece of standard behaviour: whether a coordinator
 * layout intercepts touches, and how tall a scroll view may measure.
 */
package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import display.DisplayUtils

/** A coordinator layout that can leave every touch to its children (setPassTouchEvent). */
class NestedCoordinatorLayout(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs) {
    private var passTouchEvent = false

    fun setPassTouchEvent(pass: Boolean) {
        passTouchEvent = pass
    }

    /**
     * With passTouchEvent true this always answers false, so touches always reach the children;
     * with false the coordinator decides as usual.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = !passTouchEvent && super.onInterceptTouchEvent(ev)
}

/** A layer that takes the touches on it (its touch listener decides what they do). */
class TouchDetectRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)

/** A scroll view no higher than setMaxHeightDp. */
class MaxHeightScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    /**
     * 0 means no cap; setMaxHeightDp stores the pixel value that dpToPx returns.
     */
    private var maxHeight = 0

    fun setMaxHeightDp(dp: Float) {
        maxHeight = DisplayUtils.dpToPx(context, dp)
        requestLayout()
    }

    /**
     * A cap of 0 leaves the parent's spec alone; otherwise AT_MOST lets shorter content stay
     * short, while a 600 px child under a 400 px cap measures 400 and scrolls.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(
        widthMeasureSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec,
    )
}
