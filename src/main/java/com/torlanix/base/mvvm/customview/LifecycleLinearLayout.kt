/*
 * Subclasses receive DefaultLifecycleObserver calls only while attached; with no view-tree
 * lifecycle owner, nothing is registered.
 */
package com.torlanix.base.mvvm.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.findViewTreeLifecycleOwner

/** A LinearLayout that follows the lifecycle of the screen it is shown in while attached. */
open class LifecycleLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), DefaultLifecycleObserver {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A late observer is brought up to the current state, e.g. onCreate, onStart and onResume
        // when attached to a resumed screen.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }
}
