/*
 * Robolectric tests for product-page rules: how promotion prices fold into a SKU price range, how
 * price text shows a struck-through suggested price, ranges and points, how the add-to-cart button
 * follows the sale page status, and what the sale page service answers for bad cart or page
 * requests. Each test builds its own inputs and reads results straight from the mapper, text
 * generator, button view or service.
 */
package com.torlanix.product

import android.widget.TextView
import com.torlanix.R
import com.torlanix.data.model.promotionprice.PricePromotionMapper
import com.torlanix.data.model.promotionprice.SkuPriceInfo
import com.torlanix.data.model.promotionprice.SkuPricePromotion
import com.torlanix.data.model.promotionprice.SkuProperty
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pricing.PriceTextGenerator
import testing.await
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a promotion for SKU 1 whose label is "P" followed by its price; the default end time
     * of Long.MAX_VALUE keeps it in force at any current time, and a null collection leaves it
     * open to every buyer.
     */
    private fun promotion(price: Int, end: Long = Long.MAX_VALUE, collection: String? = null) = SkuPricePromotion().apply {
        skuId = 1; this.price = BigDecimal(price); label = "P$price"; endTime = end; memberCollectionId = collection
    }

    @Test
    fun promotionPricesApplyWhileInForceAndToTheirMembersOnly() {
        // The second argument of each SkuProperty is the price the range is built from: SKU 1 at
        // 500 and SKU 2 at 300.
        val info = SkuPriceInfo(listOf(SkuProperty(1, BigDecimal(500), BigDecimal(600)), SkuProperty(2, BigDecimal(300), BigDecimal(300))))
        val mapper = PricePromotionMapper()
        // The promotion ended at 10, before the current time of 20, so it is ignored: the range
        // stays 300 to 500 from the SKU prices, with no label.
        val expired = mapper.mapSkuPromotionPrice(info, emptyList(), listOf(promotion(400, end = 10)), 20, null)
        assertEquals(BigDecimal(300) to BigDecimal(500), expired.minPrice to expired.maxPrice)
        assertNull(expired.label)
        val members = listOf(promotion(450), promotion(200, collection = "vip"))
        // With a null last argument only the open 450 promotion applies: SKU 1 drops from 500 to
        // 450, which becomes the maximum.
        assertEquals("P450" to BigDecimal(450), mapper.mapSkuPromotionPrice(info, listOf("vip"), members, 20, null).let { it.label to it.maxPrice })
        // A non-null last argument also admits the "vip" collection's 200 promotion, which goes
        // below SKU 2's 300 and becomes the minimum.
        assertEquals("P200" to BigDecimal(200), mapper.mapSkuPromotionPrice(info, listOf("vip"), members, 20, "1001").let { it.label to it.minPrice })
    }

    @Test
    fun priceTextStrikesOnlyAHigherSuggestedPriceAndShowsRanges() {
        val prices = PriceTextGenerator(app)
        // A suggested price equal to the price gives no struck-through text.
        assertNull(prices.getBasePriceText(BigDecimal(500), BigDecimal(500)).orgText)
        val range = prices.getPriceRangeText(BigDecimal(100), BigDecimal(200), BigDecimal(150), BigDecimal(250), null, null)
        assertTrue(range.text.contains("100") && range.text.contains("200") && range.orgText!!.contains("250"))
        // A price of 100 with 30 points gets the points appended after the amount.
        assertTrue(prices.getPriceText(BigDecimal(100), null, BigDecimal(50), 30).text.endsWith("+ 30 points"))
    }

    @Test
    fun addToCartButtonHasAStateForEachSalePageStatus() {
        val button = ShoppingCartAddShoppingCartBtn(app, null)
        val text = button.findViewById<TextView>(R.id.add_shopping_cart_btn)
        var closed = false
        var added = false
        val onClose = object : ShoppingCartAddShoppingCartBtn.OnCloseListener { override fun onClose() { closed = true } }
        button.setOnAddShoppingCartListener(object : ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener { override fun onAddShoppingCart() { added = true } })
        // Only the stock status changes between calls, and each call passes the same close
        // listener.
        fun show(status: String) = button.setSalePage(SalePageWrapper().apply { stock.statusDef = status }, null, emptyList(), onClose)
        show("NoStart")
        assertEquals("Not on sale yet" to false, text.text.toString() to text.isEnabled)
        show("SoldOut")
        assertEquals("Sold out" to false, text.text.toString() to text.isEnabled)
        show("Normal")
        assertEquals("Add to cart" to true, text.text.toString() to text.isEnabled)
        text.performClick()
        assertTrue(added)
        // An unlisted page has no button state of its own; it calls the close listener instead.
        show("UnListing")
        assertTrue(closed)
    }

    @Test
    fun cartTakesNoMoreThanTheStockAndOnlyKnownOptions() {
        // Each call returns a result that await blocks on; every reply carries exactly one item,
        // which single checks.
        val service = SalePageService.instance
        // Asking for more units than are in stock gives a different code from the unknown option
        // or zero quantity cases below.
        assertEquals("API0003", service.addToCart(101, 1011, 4, null).await().items.single().ReturnCode)
        assertEquals("API0002", service.addToCart(101, 9999, 1, null).await().items.single().ReturnCode)
        assertEquals("API0002", service.addToCart(101, 1011, 0, null).await().items.single().ReturnCode)
        assertEquals("API0002", service.getSalePage(999).await().items.single().ReturnCode)
        val soldOut = service.getSalePage(103).await().items.single().Data!!.stock
        assertEquals("SoldOut" to 0, soldOut.statusDef to soldOut.saleProductQty)
        // The second screen's related pages never include the page they were requested for.
        assertFalse(service.getSecondScreen(102).await().items.single().Data!!.related.any { it.salePage.id == 102 })
    }
}
