/*
 * Builds the label text for a price paid partly in points and partly in money.
 */
package price

import java.math.BigDecimal

object StringHelper {
    /** A points-pay tag: "100 points + $50". */
    fun getPointsPayTagName(pointsPayValue: Int, suffix: String, priceValue: BigDecimal) =
        "$pointsPayValue $suffix + ${Prices.of(priceValue)}"
}
