/*
 * Keeps an end-side clear icon in step with the text, and turns a touch released over that icon's
 * end area into an empty setText.
 */
package com.torlanix.base.views.appcompat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/** A text box with a clear mark at its end while it holds text; tapping the mark empties it. */
class ClearableEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        // 0 means no drawable, so an empty field shows no icon.
        val mark = if (text.isNullOrEmpty()) 0 else android.R.drawable.ic_menu_close_clear_cancel
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mark, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // totalPaddingEnd covers the icon and its padding, e.g. a 600 px field with 80 px there
        // clears on an up at x 520 or more.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null && event.x >= width - totalPaddingEnd) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
