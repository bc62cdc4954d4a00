/*
 * Applies DiffUtil list updates to a ChipGroup by inflating, recolouring and removing chip
 * TextViews, so that each child index matches its item index. The callback reads its items list by
 * position, so that list has to hold the new data before updates are dispatched. setChipGroup
 * rebuilds every chip from the current items. Each chip click goes to a DispatchClickListener
 * built from this callback and the chip's item.
 */
package subcategory

import analytics.Analytics
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.android.material.chip.ChipGroup
import ns.StringCompare
import app.click.DispatchClickListener
import app.context.ColorRes
import app.context.LayoutRes
import session.AppSession

class ChipListUpdateCallback : ListUpdateCallback {
    /**
     * Must already hold the new list when DiffUtil dispatches, because onInserted and refreshChip
     * index into it.
     */
    var items = emptyList<SubCategoryItem>()

    private var chipGroup: ChipGroup? = null

    var colorsEnabled = false

    var onIndexSelected: ((Int) -> Unit)? = null

    fun setChipGroup(chipGroup: ChipGroup) {
        this.chipGroup = chipGroup
        // Clearing first and then inserting from 0 keeps child index equal to item index.
        chipGroup.removeAllViews()
        onInserted(0, items.size)
    }

    fun findSelectedIndex(): Int {
        val selectedChipItem = items.firstOrNull {
            it.selected
        }

        // Gives -1 when no item is selected, because indexOf(null) finds nothing.
        return items.indexOf(selectedChipItem)
    }

    fun refreshChip(index: Int) {
        (chipGroup?.getChildAt(index) as? TextView)?.let { view ->
            applyChipColors(view, items[index].selected)
        }
    }

    fun applyChipColors(view: TextView, selected: Boolean) {
        // With colours off, the chip keeps the tint and text colour from its layout.
        if (!colorsEnabled) return

        if (selected) {
            view.background.setTint(view.resources.getColor(ColorRes.cms_color_black_20, null))
            view.setTextColor(view.context.getColor(ColorRes.cms_color_white))

        } else {
            view.background.setTint(Color.parseColor("#ECECEC"))
            view.setTextColor(view.context.getColor(ColorRes.cms_color_black_40))
        }
    }

    override fun onInserted(position: Int, count: Int) {
        repeat(count) { offset ->
            val item = items[position + offset]
            chipGroup?.apply {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutRes.salepage_category_chip, this, false) as TextView
                applyChipColors(view, item.selected)
                view.text = item.title
                // Unless the display unit equals "px" (ignoring case), the style's text colour
                // replaces the one set by applyChipColors.
                if (!StringCompare.isEqual(AppSession.getDisplayUnit(), "px", true)) {
                    view.setTextColor(Analytics.getStyle().textColor)
                }
                view.setOnClickListener(DispatchClickListener(this@ChipListUpdateCallback, item))

                // Adding at position + offset keeps each new chip at its item's index.
                addView(view, position + offset)
            }
        }
    }

    /**
     * Only the colours at both indices are refreshed; no view is moved.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        refreshChip(fromPosition)
        refreshChip(toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        repeat(count) { offset ->
            refreshChip(position + offset)
        }
    }

    /**
     * Views are removed from the highest index down, so each removal leaves the lower indices
     * still to remove unchanged. For example, position 2 with count 3 removes 4, then 3, then 2.
     */
    override fun onRemoved(position: Int, count: Int) {
        (position until (position + count)).reversed().forEach { offset ->
            chipGroup?.removeViewAt(offset)
        }
    }
}
