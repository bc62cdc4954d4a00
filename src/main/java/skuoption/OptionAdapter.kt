package skuoption

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.click.DispatchClickListener

/** An SKU option; sold-out ones can't be chosen. */
class SkuOption(val title: String, val skuId: Int, val enabled: Boolean, val selected: Boolean)

/** One chip per option in [chipGroup]; a tap on an enabled one reports it. */
class OptionAdapter(private val chipGroup: ChipGroup) {
    var onOptionClick: ((SkuOption) -> Unit)? = null

    fun setOptions(options: List<SkuOption>) {
        chipGroup.removeAllViews()
        options.forEach { option ->
            chipGroup.addView(Chip(chipGroup.context).apply {
                text = option.title
                isEnabled = option.enabled
                isCheckable = true
                isChecked = option.selected
                setOnClickListener(DispatchClickListener(this@OptionAdapter, option))
            })
        }
    }
}
