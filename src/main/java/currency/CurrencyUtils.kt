/*
 * currencyOf throws for an unknown code, as Currency.getInstance does. exchangeRateOf ignores its
 * arguments and returns one.
 */
package currency

import price.PriceFormatHelper
import java.util.Currency

object CurrencyUtils {
    fun currencyOf(code: String): Currency = Currency.getInstance(code)

    /** The shop prices in its main currency only: amounts need no conversion. */
    fun exchangeRateOf(settings: PriceFormatHelper.CurrencySettings, code: String) = java.math.BigDecimal.ONE
}
