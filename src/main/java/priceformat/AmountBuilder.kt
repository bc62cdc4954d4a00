/*
 * Formats an amount multiplied by a rate as text, with an optional leading minus for deductions
 * and an optional currency symbol, and leaves the number itself to PriceFormatter. ofMain is the
 * shortcut for the shop's main currency at rate one.
 */
package priceformat

import currency.CurrencyUtils
import price.PriceFormatHelper
import java.math.BigDecimal

/** [amount] times [rate] as text; with the currency symbol in the main currency code style. */
class AmountBuilder(private val formatter: PriceFormatter, private val amount: BigDecimal, private val rate: BigDecimal) {
    var useMainCurrencyCodeStyle = false
    private var deduction = false

    /** A deduction (shown in red): written with a minus sign. */
    fun highlightRed() {
        deduction = true
    }

    /**
     * The order is sign, then symbol, then number: 50 at rate 1, marked as a deduction and in the
     * code style, gives "-" plus the symbol plus "50".
     */
    override fun toString() = (if (deduction) "-" else "") + (if (useMainCurrencyCodeStyle) formatter.currency.symbol else "") +
        formatter.format(amount.multiply(rate))

    companion object {
        /** [amount] in the shop's main currency, with its symbol. */
        fun ofMain(amount: BigDecimal): String {
            // PriceFormatHelper.instance must be set before this runs, or the !! throws.
            val settings = PriceFormatHelper.instance!!.settings
            val builder = AmountBuilder(PriceFormatter(CurrencyUtils.currencyOf(settings.mainCurrency())), amount, BigDecimal.ONE)
            builder.useMainCurrencyCodeStyle = true
            return builder.toString()
        }
    }
}
