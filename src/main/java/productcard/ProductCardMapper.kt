/*
 * Turns a CMS product and its card edge into display-ready card text and values.
 */
package productcard

import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import price.Prices

/** What a product card shows; suggestPrice is null when it is no higher than the price. */
class ProductCard(val salePageId: Int, val title: String?, val price: String, val suggestPrice: String?, val imageUrl: String?, val imageRatio: Double, val isFavorite: Boolean, val priceValue: Double)

object ProductCardMapper {
    /**
     * SuggestPrice shows only when it is above Price: 100 and 120 show 120. When Price is null,
     * the suggest price is compared with itself and never shows. A null Price is written as zero
     * text and as a value of 0.0.
     */
    fun toProductCard(product: CmsProduct, edge: CmsProductCardEdge, isFavorite: Boolean) = ProductCard(
        product.SalePageId, product.Title, format(product.Price),
        product.SuggestPrice?.takeIf { it > (product.Price ?: it) }?.let(::format),
        product.PicUrl, edge.ratio, isFavorite, product.Price?.toDouble() ?: 0.0,
    )

    private fun format(price: java.math.BigDecimal?) = Prices.of(price).toString()
}
