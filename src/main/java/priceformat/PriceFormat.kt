/*
 * Pairs a Currency with its symbol, which is read again from the currency in the default locale on
 * every access.
 */
package priceformat

import java.util.Currency

class PriceFormat(val currency: Currency) {
    val symbol: String get() = currency.symbol
}
