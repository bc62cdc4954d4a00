/*
 * Per-card extras: the SKU name, the subscription date text, and whether the cart button is
 * enabled.
 */
package backinstock.productcard

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class BackInStockProductCardViewExtraInfo(
    val skuName: String,
    val subscribedDate: String,
    val addShoppingCartEnable: Boolean,
)
