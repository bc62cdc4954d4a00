/*
 * Builds a product's price line and its struck-through companion from BigDecimal prices, all
 * written through Prices, for either one price or a min-to-max range. It can append a second price
 * with points, using the points word from the app's resources.
 */
package pricing

import android.content.Context
import com.torlanix.R
import price.Prices
import java.math.BigDecimal

/** A price's text, and the struck-through price above it (or null). */
class PriceText(val text: CharSequence, val orgText: CharSequence?)

/** Price texts: the price, struck through the higher suggested price, plus a points-pay price. */
class PriceTextGenerator(private val context: Context) {
    private fun fmt(price: BigDecimal) = Prices.of(price).toString()

    /**
     * Uses compareTo rather than equals, so 100 and 100.00 count as one price and are shown once.
     */
    private fun range(min: BigDecimal, max: BigDecimal) = if (min.compareTo(max) == 0) fmt(min) else "${fmt(min)} ~ ${fmt(max)}"

    /** [extraPrice] plus [points] points, after the price. */
    private fun withExtra(priceText: PriceText, extraPrice: BigDecimal?, points: Int?) =
        if (extraPrice == null) priceText else PriceText("${priceText.text} / ${fmt(extraPrice)} + ${points ?: 0} ${context.getString(R.string.points)}", priceText.orgText)

    /**
     * The second text appears only when price is above orgPrice: orgPrice 80 and price 100 give
     * "80" with "100" above it, and a null or lower price gives no second text.
     */
    fun getBasePriceText(orgPrice: BigDecimal, price: BigDecimal?) = PriceText(fmt(orgPrice), price?.takeIf { it > orgPrice }?.let { fmt(it) })

    fun getPriceText(orgPrice: BigDecimal, price: BigDecimal?, extraPrice: BigDecimal?, productGroupType: Int?) =
        withExtra(getBasePriceText(orgPrice, price), extraPrice, productGroupType)

    fun getPriceRangeText(minOrgPrice: BigDecimal, maxOrgPrice: BigDecimal, minPrice: BigDecimal, maxPrice: BigDecimal, extraPrice: BigDecimal?, productGroupType: Int?) =
        withExtra(PriceText(range(minOrgPrice, maxOrgPrice), if (maxPrice > maxOrgPrice) range(minPrice, maxPrice) else null), extraPrice, productGroupType)
}
