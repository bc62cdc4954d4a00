/*
 * Turns strike-through on or off by changing only that paint flag and keeping the others.
 */
package common

import android.graphics.Paint
import android.widget.TextView

fun TextView.setStrikeThrough(on: Boolean) {
    paintFlags = if (on) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}
