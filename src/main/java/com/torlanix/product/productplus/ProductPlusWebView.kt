/*
 * Touches are turned into empty messages on the handler given to setMyHandler. Down sends 1, and
 * up or cancel sends 0. Until a handler is set, nothing is sent.
 */
package com.torlanix.product.productplus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** The product's web page: a touch fades the zoom buttons in (message 1), its end fades them out (message 0). */
class ProductPlusWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    interface OnGestureListener

    private var fadeHandler: Handler? = null

    fun setMyHandler(handler: Handler) {
        fadeHandler = handler
    }

    fun setOnGestureListener(listener: OnGestureListener) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> fadeHandler?.sendEmptyMessage(1)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fadeHandler?.sendEmptyMessage(0)
        }
        // The event is always passed on, so the WebView's own scrolling and zooming keep working.
        return super.onTouchEvent(event)
    }
}
