/*
 * Keeps one process-wide instance, built by init from the shop's currency code and point value
 * strings; the static helpers dereference it and fail until init has run. currency and
 * currencySetting return the same settings object, and prices show in the main currency until
 * currencyType is changed.
 */
package price

import android.content.Context
import com.torlanix.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/** The shop's price settings: its currencies and the money value of one point. init() runs at start. */
class PriceFormatHelper private constructor(val settings: CurrencySettings, private val grossUnit: BigDecimal) {
    val currency get() = settings
    val currencySetting get() = settings

    /** The shop's main currency and the one prices show in (the main one unless changed); ISO codes. */
    class CurrencySettings(private val mainCurrency: String) {
        var currencyType = mainCurrency

        fun mainCurrency() = mainCurrency
        fun currentCurrency() = currencyType
        fun getCurrencyCode() = currencyType
    }

    companion object {
        @JvmStatic var instance: PriceFormatHelper? = null

        /** Reads the shop's currency and point value (res/values/shared_base_price.xml). */
        @JvmStatic
        fun init(context: Context) {
            val res = context.resources
            // The point value string must parse as a decimal, or BigDecimal throws and instance
            // keeps its earlier value.
            instance = PriceFormatHelper(CurrencySettings(res.getString(R.string.shop_currency)), BigDecimal(res.getString(R.string.shop_point_gross_unit)))
        }

        /** The format of the currency prices show in. */
        @JvmStatic
        fun currencyFormat(): NumberFormat = NumberFormat.getCurrencyInstance().also {
            // Builds a fresh format for the default locale on each call; the shown code must be a
            // valid ISO 4217 code, or Currency.getInstance throws.
            it.currency = Currency.getInstance(instance!!.settings.currentCurrency())
        }

        /** The money value of one point. */
        @JvmStatic
        fun fetchGrossUnit() = instance!!.grossUnit
    }
}
