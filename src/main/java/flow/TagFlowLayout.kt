/*
 * Builds wrapping rows of plain text tags on top of ChipGroup, using its chip spacing as the gaps
 * between tags and between rows.
 */
package flow

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.chip.ChipGroup

/** Tags laid out in rows that wrap. */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChipGroup(context, attrs) {
    fun setItemSideMargin(px: Int) = setChipSpacingHorizontal(px)

    fun setItemBottomMargin(px: Int) = setChipSpacingVertical(px)

    /** One tag per text, [textColor] on [backgroundColor]; [textColor2] while pressed. */
    fun setTags(tags: List<String>, backgroundColor: Int, fontSize: Float, textColor: Int, textColor2: Int) {
        // Clears the existing views first, so each call replaces the tags rather than adding to
        // them.
        removeAllViews()
        tags.forEach {
            addView(TextView(context).apply {
                text = it
                textSize = fontSize
                // The pressed state is listed first because the first matching state set wins; the
                // empty set matches every other state.
                setTextColor(android.content.res.ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(textColor2, textColor)))
                setBackgroundColor(backgroundColor)
                setPadding(12, 4, 12, 4)
            })
        }
    }
}
