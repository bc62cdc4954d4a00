/*
 * Writes value times rate either as a currency amount in the format's currency or as a plain
 * number, and drops needless zero fraction digits.
 */
package priceformat

import java.math.BigDecimal
import java.text.NumberFormat

/** [value] at [rate] in [format]'s currency, with its symbol when showSign is set. */
class PriceValue(private val format: PriceFormat, private val value: BigDecimal, private val rate: BigDecimal) {
    var showSign = false
    /**
     * Delegates to showSign, so setting either property sets both.
     */
    var showCurrencySymbol by ::showSign

    /**
     * With minimumFractionDigits at 0, value 10 at rate 1.25 gives 12.5 rather than 12.50.
     */
    override fun toString(): String =
        (if (showSign) NumberFormat.getCurrencyInstance().also { it.currency = format.currency } else NumberFormat.getNumberInstance())
            .also { it.minimumFractionDigits = 0 }.format(value * rate)
}
