/*
 * Builds price text in the shop's currency format and rewrites regex-matched prices into it.
 */
package app.price

import price.PriceFormatHelper
import java.math.BigDecimal
import java.text.NumberFormat

/** Formats amounts with [numberFormat], a currency format. */
class PriceFormatter(val numberFormat: NumberFormat) {
    /**
     * format returns a builder, not a string, so callers choose withSymbol before toString; null
     * counts as zero. currencyTransform reads only group 2 and drops its commas, so " 1,234 "
     * becomes 1234.
     */
    companion object {
        /** [price] in the currency prices show in; null counts as zero. */
        @JvmStatic
        fun format(price: BigDecimal?) = PriceStringBuilder(PriceFormatter(PriceFormatHelper.currencyFormat()), price ?: BigDecimal.ZERO)

        /** Rewrites a matched currency symbol (group 1) and amount (group 2) in the shop's currency format. */
        val currencyTransform: (MatchResult) -> CharSequence = { match ->
            format(BigDecimal(match.groupValues[2].trim().replace(",", ""))).also { it.withSymbol = true }.toString()
        }
    }
}
