/*
 * Fills two price fields with currency-formatted prices.
 */
package binder

import android.graphics.Paint
import android.widget.TextView
import androidx.core.view.isVisible
import app.price.PriceFormatter
import productinfo.PriceInfo
import java.math.BigDecimal

/** Shows [info]'s price in [price1] and the price it replaces, struck through, in [price2] (hidden when none). */
class PriceBinder(private val price1: TextView, private val price2: TextView, private val info: PriceInfo) {
    fun bind() {
        price1.text = format(info.mainPrice)
        // A null second price hides price2 and sets its text to null.
        price2.isVisible = info.secondPrice != null
        price2.text = info.secondPrice?.let(::format)
        // The strike flag is OR-ed in, so repeated binds leave it set once and keep the other
        // paint flags.
        price2.paintFlags = price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun format(price: Int) = PriceFormatter.format(BigDecimal(price)).also { it.withSymbol = true }.toString()
}
