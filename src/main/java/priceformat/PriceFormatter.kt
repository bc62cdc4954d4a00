/*
 * Writes plain numbers, with no symbol, using at most the currency's usual fraction digits, for
 * example 2 for USD and 0 for JPY.
 */
package priceformat

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/** Writes amounts of [currency]. */
class PriceFormatter(val currency: Currency) {
    fun format(amount: BigDecimal): String =
        NumberFormat.getNumberInstance().also { it.maximumFractionDigits = currency.defaultFractionDigits }.format(amount)
}
