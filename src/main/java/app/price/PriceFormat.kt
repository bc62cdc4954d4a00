/*
 * Formats an amount converted by a rate; for example, 100 at 0.5 becomes 50.0 before formatting.
 */
package app.price

import java.math.BigDecimal

/** [amount] at [rate], formatted by [formatter]; with the currency symbol when showSymbol is set. */
class PriceFormat(private val formatter: PriceFormatter, private val amount: BigDecimal, private val rate: BigDecimal) {
    var showSymbol = false

    /**
     * A new builder is made on each call, so a later change to showSymbol shows on the next
     * toString.
     */
    override fun toString() = PriceStringBuilder(formatter, amount * rate).also { it.withSymbol = showSymbol }.toString()
}
