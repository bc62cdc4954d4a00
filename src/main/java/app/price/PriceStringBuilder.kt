/*
 * Turns a price into text, either in full currency format or as a plain number.
 */
package app.price

import java.math.BigDecimal
import java.text.NumberFormat

/** A price as text: with the currency symbol when withSymbol is set. */
class PriceStringBuilder(val formatter: PriceFormatter, val price: BigDecimal) {
    @JvmField var withSymbol = false

    /**
     * Without the symbol, a default-locale number format copies the currency's fraction limit, so
     * with zero digits 12.5 rounds half-even to 12.
     */
    override fun toString(): String =
        if (withSymbol) formatter.numberFormat.format(price)
        else NumberFormat.getNumberInstance().also { it.maximumFractionDigits = formatter.numberFormat.maximumFractionDigits }.format(price)
}
