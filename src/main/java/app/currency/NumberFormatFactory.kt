/*
 * Creates a currency formatter for the default locale; Currency.getInstance throws
 * IllegalArgumentException when the code is not an ISO 4217 code.
 */
package app.currency

import java.text.NumberFormat
import java.util.Currency

object NumberFormatFactory {
    /** Amounts in the currency [code] (ISO), without trailing zero decimals. */
    fun fromCurrency(code: String): NumberFormat =
        NumberFormat.getCurrencyInstance().also { it.currency = Currency.getInstance(code); it.minimumFractionDigits = 0 }
}
