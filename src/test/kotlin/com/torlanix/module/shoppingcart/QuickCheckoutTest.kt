package com.torlanix.module.shoppingcart

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.retrofit.TorlaNixApiClient
import config.AppSession
import deeplink.DeepLinkResolverHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import redirect.UiRedirectAction
import servicetype.ServiceType
import testing.await
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class QuickCheckoutTest {
    private lateinit var cart: ShoppingCartActivity

    @After
    fun reset() {
        DeepLinkResolverHolder.resolver = null
        resetShop()
    }

    /** The popup the cart's Checkout opens, once its order has loaded. */
    private fun checkout(serviceType: String = "Normal"): QuickCheckoutOrderInfoPopup {
        cart = openCart(serviceType)
        cart.findViewById<View>(R.id.cart_checkout_btn).performClick()
        idleUntil { cart.supportFragmentManager.fragments.isNotEmpty() }
        return loaded(cart.supportFragmentManager.fragments.single() as QuickCheckoutOrderInfoPopup)
    }

    private fun loaded(popup: QuickCheckoutOrderInfoPopup) = popup.also { idleUntil { it.isResumed && it.viewModel.loadingState.value == false } }

    private fun QuickCheckoutOrderInfoPopup.texts() = binding.root.texts()

    private fun opened() = shadowOf(cart).nextStartedActivity

    @Test
    fun popupShowsTheOrderAndConfirmOpensThePayment() {
        val popup = checkout()
        assertEquals(
            listOf(
                "Order summary", "Close", "Oolong Tea 300g × 1", "Pineapple Cake Box × 2", "3 items", "Subtotal", "NT$1,200",
                "Promotions", "-NT$48", "Promo code", "-NT$0", "Shipping", "NT$80", "Free shipping", "-NT$80", "Total", "NT$1,152",
                "Credit card", "Ada Lin", "0912000111", "12 Tea Road, Taipei", "Edit order", "Confirm checkout",
            ),
            popup.texts(),
        )
        assertEquals(cart.getColor(R.color.cms_color_regularRed), popup.binding.promotionDiscountText.currentTextColor)
        popup.binding.confirmCheckoutBtn.performClick()
        idleUntil { popup.viewModel.actionEvent.value != null }
        val pay = opened()
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals(cart.packageName, pay.`package`)
        assertEquals("https://${AppSession.webHost()}/V2/Pay/TradesOrder/TG0002?shopId=1", pay.dataString)
    }

    @Test
    fun promoCodeAndFreeShippingHintFollowTheOrder() {
        TorlaNixApiClient.getShoppingCartRemoveItem(5, 101, 1011, 11, "Normal", 0).await()
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.promo", 0).edit()
            .putString("promo_code", "TEA100").putString("promo_code_pool_group_id", "7").commit()
        val popup = checkout()
        assertEquals("Promo code TEA100 needs an order of 1000 or more.", popup.binding.bubbleHintText.text)
        assertEquals("Add NT$280 more for free shipping", popup.binding.checkoutHintText.text)
        assertEquals("NT$800", popup.binding.totalPaymentText.text)
    }

    @Test
    fun closeDismissesAndEditOrderReturnsToTheCart() {
        val popup = checkout()
        popup.binding.editOrderBtn.performClick()
        idleUntil { !popup.isAdded }
        val edit = opened()
        assertEquals(ShoppingCartActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val again = checkout()
        again.binding.closeBtn.performClick()
        idleUntil { !again.isAdded }
        assertNull(opened())
    }

    @Test
    fun pickupHasNoReceiverNorEditAndGoesToTheOrderList() {
        val popup = checkout("PartialPickup")
        assertEquals(View.GONE, popup.binding.editOrderBtn.visibility)
        assertFalse(popup.binding.receiverLayout.isShown)
        assertEquals("Pay at the store", popup.binding.payTypeText.text)
        assertEquals("NT$0", popup.binding.shippingFeeText.text)
        popup.binding.confirmCheckoutBtn.performClick()
        idleUntil { popup.viewModel.actionEvent.value != null }
        val list = Robolectric.buildActivity(MyTradesOrderActivity::class.java, opened()).setup().get()
        idleUntil { list.window.decorView.texts().size > 1 }
        assertEquals(listOf("TG0002 · NT$1,152 · Waiting for pickup", "TG0001 · NT$560 · Delivered"), list.window.decorView.texts())
    }

    @Test
    fun unknownServiceShowsTheErrorAndAnEmptyOrderOffersShopping() {
        val popup = checkout("Unknown")
        assertEquals(listOf("Quick checkout is not available for this service.", "Go to cart"), popup.binding.errorLayout.texts())
        assertFalse(popup.binding.confirmCheckoutBtn.isEnabled)
        popup.binding.confirmBtn.performClick()
        assertEquals(ShoppingCartActivity::class.java.name, opened().component!!.className)

        TorlaNixApiClient.getShoppingCartRemoveItem(5, 101, 1011, 11, "Normal", 0).await()
        TorlaNixApiClient.getShoppingCartRemoveItem(5, 201, 2011, 12, "Normal", 0).await()
        val empty = QuickCheckoutOrderInfoPopup().apply { arguments = bundleOf("arg_service_type" to ServiceType.Normal) }
        empty.show(cart.supportFragmentManager, null)
        idleUntil { empty.isResumed && empty.binding.emptyView.isShown }
        assertFalse(empty.binding.confirmCheckoutBtn.isEnabled)
        empty.binding.emptyView.performClick()
        val home = opened()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun redirectGoesThroughADeepLinkResolverFirstAndOtherActionsDoNothing() {
        val popup = checkout()
        popup.handleRedirect(UiRedirectAction.None, "/V2/Pay")
        popup.handleRedirect(UiRedirectAction.Redirect, "")
        assertNull(opened())
        DeepLinkResolverHolder.resolver = DeepLinkResolverHolder.Resolver { url -> RouteMeta("com.torlanix.base.router.args.MyTradesOrder").takeIf { url.contains("/V2/Orders?") } }
        popup.handleRedirect(UiRedirectAction.Redirect, "/V2/Orders")
        assertEquals(MyTradesOrderActivity::class.java.name, opened().component!!.className)
    }
}
