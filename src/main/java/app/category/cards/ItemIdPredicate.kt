/*
 * Matches a product card item only when its itemId equals the id fixed at construction; nothing
 * else is compared.
 */
package app.category.cards

import product.ProductCardItem
import java.util.function.Predicate

/** ItemId checking predicate. */
class ItemIdPredicate(private val itemId: Int) : Predicate<ProductCardItem> {
    override fun test(product: ProductCardItem): Boolean {
        return product.itemId == itemId
    }
}
