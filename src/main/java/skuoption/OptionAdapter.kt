/*
 * setOptions rebuilds the chip group on each call, one chip per SkuOption. Taps go to
 * DispatchClickListener, which is given this adapter and the option.
 */
package skuoption

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.click.DispatchClickListener

/** An SKU option; sold-out ones can't be chosen, a tap on one asks for its back-in-stock alert. */
class SkuOption(val title: String, val skuId: Int, val enabled: Boolean, val selected: Boolean)

/** One chip per option in [chipGroup], a sold-out one dimmed; a tap reports it. */
class OptionAdapter(private val chipGroup: ChipGroup) {
    var onOptionClick: ((SkuOption) -> Unit)? = null

    fun setOptions(options: List<SkuOption>) {
        // Removes the old chips so that repeated calls do not stack them.
        chipGroup.removeAllViews()
        options.forEach { option ->
            chipGroup.addView(Chip(chipGroup.context).apply {
                text = option.title
                // A sold-out chip cannot be checked, but it still fires its click listener, which
                // is how its back-in-stock tap is reported.
                isCheckable = option.enabled
                // Sold-out chips are drawn at 40% opacity.
                alpha = if (option.enabled) 1f else 0.4f
                isChecked = option.selected
                setOnClickListener(DispatchClickListener(this@OptionAdapter, option))
            })
        }
    }
}
