/*
 * Inflates a swipe card layout into itself, fills its action label from the constructor and places
 * an optional caller-supplied view into the swipe container during construction.
 */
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
    swipeActionLabel: String? = null,
    val swipeableView: View? = null,
) : LifecycleLinearLayout(context, null) {
    /**
     * With attachToRoot set to true, inflate returns this view itself, so the lookups below search
     * the inflated children that now sit under this layout.
     */
    private val root: View = LayoutInflater.from(context).inflate(
        LayoutRes.product_card_swipe_component_view,
        this,
        true)
    val swipeViewContainer by ViewFinder.find<LinearLayout>(root, IdRes.swipe_layout)
    private val swipeActionInfo by ViewFinder.find<TextView>(root, IdRes.swipe_action_info)

    init {
        // A null label leaves the swipe action label empty.
        swipeActionInfo.text = swipeActionLabel
        // Only a non-null view is added; without one the container keeps just what the layout
        // inflated into it.
        swipeableView?.let {
            swipeViewContainer.addView(it)
        }
    }
}
