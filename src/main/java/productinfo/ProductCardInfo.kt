/*
 * Plain holders for what a product card shows; a Promotion turns a card's PriceInfo into one that
 * shows the promotion price first and the old price second.
 */
package productinfo

enum class PriceStyle { Normal }

/** A card's prices: the one to pay and the one it replaces (null: none). */
data class PriceInfo(val mainPrice: Int, val secondPrice: Int?, val priceLayout: Int = 0, val style: PriceStyle = PriceStyle.Normal)

/** A promotion on the product: its label and its price, which replaces the product's. */
class Promotion(val label: String?, private val price: Int) {
    /**
     * A mainPrice of 500 with a promotion price of 400 gives mainPrice 400 and secondPrice 500,
     * while layout and style stay the same.
     */
    fun applyTo(info: PriceInfo) = info.copy(mainPrice = price, secondPrice = info.mainPrice)
}

class Favorite(val isShown: Boolean, val isChecked: Boolean)

/** What a product card shows; image is the image's address. */
class ProductCardInfo(
    val name: String?, val price: PriceInfo, val image: String?, val promotion: Promotion?,
    val favorite: Favorite, val isAddShoppingCartShown: Boolean,
)
