package com.torlanix.trace.backinstock.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.base.mvvm.customview.LifecycleLinearLayout
import views.ViewFinder

@StabilityInferred(parameters = 0)
class BaseSwipeItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: String? = null,
    val swipeableView: View? = null,
) : LifecycleLinearLayout(context, null) {
    /**
     * Inflated with attachToRoot true, so the layout's children become children of this view.
     */
    private val root: View = LayoutInflater.from(context).inflate(
        LayoutRes.product_card_swipe_component_view,
        this,
        true)
    val swipeViewContainer by ViewFinder.find<LinearLayout>(root, IdRes.swipe_layout)
    private val swipeActionInfo by ViewFinder.find<TextView>(root, IdRes.swipe_action_info)

    init {
        // The defStyleAttr string is used as the swipe action label; null leaves the label empty.
        swipeActionInfo.text = defStyleAttr
        // A null swipeableView leaves the container empty.
        swipeableView?.let {
            swipeViewContainer.addView(it)
        }
    }
}
