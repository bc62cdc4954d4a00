/*
 * Shows the sold-out text in one fixed colour, replacing any colour set before. The literal is a
 * Long in Kotlin, so toInt() is needed to get the int colour that setTextColor takes.
 */
package viewutils

import android.widget.TextView
import com.torlanix.R

object ViewHelper {
    fun applySoldOutStyle(view: TextView) {
        view.setText(R.string.product_sold_out)
        view.setTextColor(0xFF999999.toInt())
    }
}
