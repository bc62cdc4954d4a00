/*
 * Runs the shopping cart screen under Robolectric. Each test opens the cart with openCart and
 * reads its rows through rows() and texts(). The @After hook calls resetShop so that removals made
 * by one test do not carry into the next. The first test checks the rendered rows, colours and
 * image mask. The second removes rows one at a time and waits for the list to shrink before each
 * next tap.
 */
package com.torlanix.module.shoppingcart

import android.widget.ImageView
import android.widget.TextView
import com.torlanix.R
import com.torlanix.module.shoppingcart.ui.view.MaskImageViewV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class ShoppingCartTest {
    @After
    fun reset() = resetShop()

    @Test
    fun cartShowsMarginsItemsByTemperatureGiftsAndLoyaltyPoints() {
        val cart = openCart()
        val rows = cart.rows()
        val density = cart.resources.displayMetrics.density
        // Row 0 is a 25dp top margin converted with Math.round, so at density 2.0 the expected
        // height is 50 px.
        assertEquals(Math.round(25 * density), rows[0].height)
        assertEquals(
            listOf(
                listOf("Sold out", "Ceramic Tea Cup", "NT$280 × 1", "Remove"),
                listOf("Refrigerated items"),
                listOf("Oolong Tea 300g", "NT$480 × 1", "Gift", "(Only 3 left) Tea sampler", "Remove"),
                listOf("Frozen items"),
                listOf("Pineapple Cake Box", "NT$360 × 2", "Gift", "(Sold out) Cooling bag", "Gift", "Gift card", "Remove"),
                listOf(),
                listOf("Using 120 loyalty points"),
            ),
            rows.drop(1).map { it.texts() },
        )
        // rows[6] is the empty spacer row that appears as listOf() above, because of the drop(1)
        // offset. It must be 12dp tall.
        assertEquals(Math.round(12 * density), rows[6].height)
        val blue = cart.getColor(R.color.shoppingcart_temperature_title)
        assertEquals(blue, rows[2].findViewById<ImageView>(R.id.temperature_pic).imageTintList!!.defaultColor)
        // rows[5] is the frozen Pineapple Cake Box row. Its first gift view is the sold-out
        // cooling bag, which should use the sold-out colour.
        val soldOutGift = rows[5].findViewById<android.view.ViewGroup>(R.id.cart_item_gifts).getChildAt(0)
        assertEquals(cart.getColor(R.color.shoppingcart_gift_sold_out), soldOutGift.findViewById<TextView>(R.id.item_gift_title).currentTextColor)
        val image = rows[1].findViewById<MaskImageViewV2>(R.id.cart_item_image)
        assertSame(image, image.maskView.parent)
    }

    @Test
    fun removingItemsDropsEmptyGroupsAndAnEmptyCartSaysSo() {
        val cart = openCart()
        // Taps the Remove label of the given row, then idles until the cart has exactly rowsAfter
        // rows, so the next call sees the updated list.
        fun remove(row: Int, rowsAfter: Int) {
            cart.rows()[row].findViewById<TextView>(R.id.cart_item_remove).performClick()
            idleUntil { cart.rows().size == rowsAfter }
        }
        // The cart starts with 8 rows (the margin plus 7). Removing the only refrigerated item at
        // row 3 also drops its group title: 8 - 2 = 6.
        remove(3, 6)
        assertFalse(cart.rows().flatMap { it.texts() }.contains("Refrigerated items"))
        // Removing the cup leaves 5 rows. Removing the last frozen item then removes its title and
        // adds the empty-cart message, which leaves 4.
        remove(1, 5)
        remove(2, 4)
        assertEquals(listOf(listOf("Your cart is empty."), listOf(), listOf("Using 120 loyalty points")), cart.rows().drop(1).map { it.texts() })
        assertFalse(cart.findViewById<TextView>(R.id.cart_checkout_btn).isEnabled)
    }
}
