/*
 * Renders a member-zone hint row: when the hint is flagged as shown and has non-empty text, it
 * shows an icon and the hint text, and otherwise it hides both. Colors and the click handler are
 * set once in init, so bindData only switches visibility and sets the text.
 */
package app.brivanor

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import clicks.HistoryClickListener
import hint.MemberZoneHint
import listitem.ListItem
import resources.R
import theme.ThemeColorHelper
import viewholder.BaseViewHolder

@StabilityInferred(parameters = 0)
class BrivaNorHintViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    val subHintView: TextView = itemView.findViewById(R.id.brivanor_item_sub_hint)
    val iconView: TextView = itemView.findViewById(R.id.brivanor_item_icon)

    override fun bindData(data: ListItem, pos: Int) {
        // Items of any other type are ignored, so the views keep whatever the previous bind left.
        if (data !is MemberZoneHint) return
        val isShown = data.info.isShown
        val text = data.info.text

        // Both conditions are needed: a shown hint with empty text still hides the row's views.
        if (isShown && text.isNotEmpty()) {
            iconView.visibility = TextView.VISIBLE
            subHintView.visibility = TextView.VISIBLE
            subHintView.text = text
        } else {
            iconView.visibility = TextView.GONE
            subHintView.visibility = TextView.GONE
        }
    }

    /**
     * Runs after the property initializers above, so subHintView and iconView are already looked
     * up.
     */
    init {
        // The red is passed through ThemeColorHelper.resolveColor, and that single value is
        // applied to both views.
        val redColor = ThemeColorHelper.getInstance()
            .resolveColor(itemView.context.getColor(R.color.cms_color_regularRed))
        subHintView.setTextColor(redColor)
        iconView.setTextColor(redColor)

        itemView.setOnClickListener(HistoryClickListener(itemView, 1))
    }
}
