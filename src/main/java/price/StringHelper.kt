package price

import app.price.PriceFormatter
import java.math.BigDecimal

object StringHelper {
    /** A points-pay tag: "100 points + $50". */
    fun getPointsPayTagName(pointsPayValue: Int, suffix: String, priceValue: BigDecimal) =
        "$pointsPayValue $suffix + ${PriceFormatter.format(priceValue).also { it.withSymbol = true }}"
}
