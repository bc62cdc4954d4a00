/*
 * A vertical stack of a title, a horizontal progress bar and a value text, built in code.
 * setValues fills the bar and the text from two optional amounts, and a null current counts as
 * zero.
 */
package widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import price.Prices
import java.math.BigDecimal

/** A condition's progress: its title, a bar and "current / target". */
class RateInfoView(context: Context) : LinearLayout(context) {
    val titleText = TextView(context)
    val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val valueText = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(bar)
        addView(valueText)
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    fun setValues(current: BigDecimal?, target: BigDecimal?) {
        val now = current ?: BigDecimal.ZERO
        // A null target gives a maximum of 0, which keeps the bar empty.
        bar.max = target?.toInt() ?: 0
        // toInt drops any fraction, so 12.7 of 50 shows a progress of 12. A current above the
        // target fills the bar, because progress is capped at the maximum.
        bar.progress = now.toInt()
        valueText.text = "${Prices.of(now).apply { compact = true }} / ${Prices.of(target).apply { compact = true }}"
    }
}
