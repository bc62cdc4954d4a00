/*
 * Static entry points that pass currency lookups and exchange rates on to CurrencyUtils. Each
 * lookup has two names that give the same result, and Java can call them as plain static methods.
 */
package price

import currency.CurrencyUtils
import java.math.BigDecimal
import java.util.Currency

object PriceUtils {
    @JvmStatic fun getCurrencyConfig(currencyType: String): Currency = CurrencyUtils.currencyOf(currencyType)
    /**
     * Gives the same Currency as getCurrencyConfig for the same code.
     */
    @JvmStatic fun toCurrencyConfig(currencyType: String) = getCurrencyConfig(currencyType)

    /** From the shop's main currency to [currencyType]: this shop shows its prices in the main one only. */
    @JvmStatic fun getExchangeRate(currency: PriceFormatHelper.CurrencySettings, currencyType: String): BigDecimal = CurrencyUtils.exchangeRateOf(currency, currencyType)
    /**
     * Gives the same rate as getExchangeRate for the same arguments.
     */
    @JvmStatic fun getRate(currency: PriceFormatHelper.CurrencySettings, currencyType: String) = getExchangeRate(currency, currencyType)
}
