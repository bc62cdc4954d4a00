/*
 * Wraps an optional amount and writes it with PriceFormatHelper's currency format, with or without
 * fraction digits.
 */
package price

import java.math.BigDecimal

/** An amount in the currency prices show in, e.g. NT$12,000.00; compact leaves the cents out. */
class Prices private constructor(private val amount: BigDecimal?) {
    var compact = false

    /**
     * A null amount is written as zero, and compact caps fraction digits at 0, so 12000.75 is
     * written with no cents.
     */
    override fun toString(): String =
        PriceFormatHelper.currencyFormat().also { if (compact) it.maximumFractionDigits = 0 }.format(amount ?: BigDecimal.ZERO)

    companion object {
        @JvmStatic fun of(amount: BigDecimal?) = Prices(amount)
    }
}
