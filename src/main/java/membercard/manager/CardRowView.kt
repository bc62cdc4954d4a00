/*
 * Builds a vertical row in code: title text, content text, then a 1-pixel light grey divider that
 * hideDivider can remove.
 */
package membercard.manager

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A titled row of the member's info, with a divider below. */
class CardRowView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val content = TextView(context)
    private val divider = View(context)

    init {
        orientation = VERTICAL
        // Padding is in raw pixels, so it is not scaled by screen density.
        setPadding(0, 12, 0, 0)
        addView(title)
        addView(content)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        divider.setBackgroundColor(Color.LTGRAY)
    }

    fun setContent(title: String, content: String) {
        this.title.text = title
        this.content.text = content
    }

    fun hideDivider() {
        // GONE rather than INVISIBLE, so the row also loses the divider's pixel of height.
        divider.visibility = GONE
    }
}
