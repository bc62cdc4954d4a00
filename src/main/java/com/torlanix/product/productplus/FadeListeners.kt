/*
 * FadeInListener makes the zoom layout visible as the fade-in starts, so the fade can be seen.
 * FadeOutListener hides the layout when its fade ends, but only if that fade was not cancelled, so
 * a fade-in that interrupts a fade-out is not hidden afterwards.
 */
package com.torlanix.product.productplus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the zoom buttons as they fade in. */
class FadeInListener(private val handler: TorlanixWebActivity.FadeHandler) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        handler.layout.visibility = View.VISIBLE
    }
}

/** Hides the zoom buttons once faded out. */
class FadeOutListener(private val handler: TorlanixWebActivity.FadeHandler) : AnimatorListenerAdapter() {
    private var cancelled = false

    /**
     * Animator calls onAnimationEnd after a cancel as well, so this flag is what tells a finished
     * fade from an interrupted one.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) handler.layout.visibility = View.INVISIBLE
    }
}
