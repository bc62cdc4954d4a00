/*
 * Drives the quick checkout popup from the cart Checkout button through to payment, store pickup,
 * the member-data form, errors and redirects. Each test fills in member data and opens the cart
 * through the shared helpers, and `loaded` waits for the popup to finish loading. Tests then tap
 * through the popup's binding and follow the intents the cart records, building each next activity
 * from them by hand. The deep link resolver and the shop server are global, so both are reset
 * after every test.
 */
package com.torlanix.module.shoppingcart

import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.membersetting.BrivaNorSettingActivity
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoViewModel
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupListFragment
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment
import com.torlanix.ui.TorlaNixInputView
import com.torlanix.web.WebViewContentActivity
import com.torlanix.web.WebViewWithControlsFragment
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
import org.robolectric.shadows.ShadowDialog
import redirect.UiRedirectAction
import servicetype.ServiceType
import testing.await
import testing.idleUntil
import testing.laidOut
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class QuickCheckoutTest {
    /**
     * Set by checkout or openCart; opened() reads the intents this activity started.
     */
    private lateinit var cart: ShoppingCartActivity

    @After
    fun reset() {
        // The resolver is global, so clearing it keeps one test's resolver from affecting the next
        // test.
        DeepLinkResolverHolder.resolver = null
        resetShop()
    }

    /** The popup the cart's Checkout opens (for the [service] tapped, if any), once its order has loaded. */
    private fun checkout(serviceType: String = "Normal", service: String? = null): QuickCheckoutOrderInfoPopup {
        // Member data is filled in first so that Checkout goes straight to the popup instead of
        // the must-fill form.
        completeMemberData()
        cart = openCart(serviceType)
        // Taps the service-type radio button whose text matches, before Checkout, so the popup
        // loads that service's order.
        service?.let { s -> cart.findViewById<RadioGroup>(R.id.cart_service_type).children.first { (it as TextView).text == s }.performClick() }
        cart.findViewById<View>(R.id.cart_checkout_btn).performClick()
        // Waits until a fragment is attached; single() then requires that the popup is the only
        // fragment.
        idleUntil { cart.supportFragmentManager.fragments.isNotEmpty() }
        return loaded(cart.supportFragmentManager.fragments.single() as QuickCheckoutOrderInfoPopup)
    }

    /**
     * The check is == false, so a null loading state, before any load starts, still counts as
     * loading.
     */
    private fun loaded(popup: QuickCheckoutOrderInfoPopup) = popup.also { idleUntil { it.isResumed && it.viewModel.loadingState.value == false } }

    private fun QuickCheckoutOrderInfoPopup.texts() = binding.root.texts()

    /**
     * Returns the next activity intent the cart started and removes it from the queue, or null if
     * none was started.
     */
    private fun opened() = shadowOf(cart).nextStartedActivity

    @Test
    fun popupShowsTheOrderAndConfirmOpensThePaymentWhoseFailAndReadyUrlsGoToTheirHandlers() {
        val popup = checkout()
        // Lists every visible text in layout order, so a change in row order or a wrongly shown
        // row fails here.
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
        // Confirm works asynchronously, so the test waits for the view model to post an action
        // before reading the started intent.
        idleUntil { popup.viewModel.actionEvent.value != null }
        val pay = opened()
        assertEquals(Intent.ACTION_VIEW, pay.action)
        // The payment intent is an ACTION_VIEW intent limited to the app's own package and
        // pointing at the order's pay URL.
        assertEquals(cart.packageName, pay.`package`)
        assertEquals("https://${AppSession.webHost()}/V2/Pay/TradesOrder/TG0002?shopId=1", pay.dataString)

        val page = Robolectric.buildActivity(WebViewContentActivity::class.java, pay).setup().get()
        val web = (page.supportFragmentManager.findFragmentById(R.id.content_frame) as WebViewWithControlsFragment).webView!!
        // Returns what the page's WebViewClient decides for the URL: true means the app handles it
        // itself, false lets the web view load it.
        fun reach(path: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://${AppSession.webHost()}$path")
        assertFalse(reach("/V2/Pay/TradesOrder/TG0002/Card"))
        // The fail URL is intercepted and opens a dialog instead of loading.
        assertTrue(reach("/V2/Pay/MolPayFail?orderId=TG0002"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The payment did not go through. Please check the order in your order list.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MyTradesOrderActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // Confirming the failure opens the order list but keeps the payment page open.
        assertFalse(page.isFinishing)
        // The ready URL is intercepted too, and it finishes the payment page.
        assertTrue(reach("/V2/Pay/PayReady/TG0002"))
        assertTrue(page.isFinishing)
        val orders = Robolectric.buildActivity(MyTradesOrderActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        idleUntil { orders.window.decorView.texts().isNotEmpty() }
        // The new order, unpaid, is listed above the earlier delivered one.
        assertEquals(listOf("TG0002 · NT$1,152 · Waiting for payment", "TG0001 · NT$560 · Delivered"), orders.window.decorView.texts())
    }

    @Test
    fun promoCodeAndFreeShippingHintFollowTheOrder() {
        // Removing an item before checkout makes the order smaller, so the promo code's minimum
        // and the free-shipping amount are no longer met.
        TorlaNixApiClient.getShoppingCartRemoveItem(5, 101, 1011, 11, "Normal", 0).await()
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.promo", Context.MODE_PRIVATE).edit()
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
        // Edit order dismisses the popup and reopens the cart with FLAG_ACTIVITY_CLEAR_TOP.
        idleUntil { !popup.isAdded }
        val edit = opened()
        assertEquals(ShoppingCartActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val again = checkout()
        again.binding.closeBtn.performClick()
        idleUntil { !again.isAdded }
        // Close only dismisses the popup; no activity is started.
        assertNull(opened())
    }

    @Test
    fun pickupAsksForAStoreHasNoReceiverNorEditAndTheOrderUsesTheStoreChosen() {
        val popup = checkout(service = "Store pickup")
        // Store pickup hides the edit button and the receiver details.
        assertEquals(View.GONE, popup.binding.editOrderBtn.visibility)
        assertFalse(popup.binding.receiverLayout.isShown)
        assertEquals(listOf("Pay at the store", "Choose a pickup store", "NT$0"), listOf(popup.binding.payTypeText, popup.binding.pickupStoreText, popup.binding.shippingFeeText).map { it.text.toString() })
        popup.binding.confirmCheckoutBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm without a store opens the store picker, built here from the cart's intent.
        val picker = Robolectric.buildActivity(SelectRetailStoreActivity::class.java, opened()).setup().get()
        val main = picker.supportFragmentManager.findFragmentById(R.id.content_frame) as RetailStorePickupMainFragment
        val stores = (main.childFragmentManager.findFragmentByTag("RetailStorePickupListFragment") as RetailStorePickupListFragment).recyclerView
        // Waits until the four stores are laid out before picking one by its text.
        idleUntil { stores.laidOut().childCount == 4 }
        stores.children.first { "Da'an Store" in it.texts() }.performClick()
        assertTrue(picker.isFinishing)
        // The popup shows the chosen store only after the cart pauses and resumes, as it does when
        // the picker closes.
        cartController.pause().resume()
        idleUntil { popup.binding.pickupStoreText.text == "Pick up at Da'an Store" }
        // Tapping the store text opens the picker again.
        popup.binding.pickupStoreText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelectRetailStoreActivity::class.java.name, opened().component!!.className)
        popup.binding.confirmCheckoutBtn.performClick()
        // With a store chosen, confirm goes to the order list instead of payment.
        idleUntil { popup.viewModel.actionEvent.value == QuickCheckoutOrderInfoViewModel.Event.GoToTradesOrderList }
        val list = Robolectric.buildActivity(MyTradesOrderActivity::class.java, opened()).setup().get()
        idleUntil { list.window.decorView.texts().size > 1 }
        assertEquals(listOf("TG0002 · NT$1,152 · Waiting for pickup · Da'an Store", "TG0001 · NT$560 · Delivered"), list.window.decorView.texts())
    }

    @Test
    fun checkoutWithRequiredMemberDataMissingOpensTheMustFillFormAndItsSaveLeadsBackToCheckout() {
        signIn()
        cart = openCart()
        // Signed in without completeMemberData, Checkout opens the must-fill member form instead
        // of the popup.
        cart.findViewById<View>(R.id.cart_checkout_btn).performClick()
        val form = Robolectric.buildActivity(BrivaNorSettingActivity::class.java, opened()).setup().get()
        val fragment = form.supportFragmentManager.findFragmentById(R.id.content_frame) as BrivaNorSettingFragment
        // The form's fields load asynchronously, so the test waits for the field helper before
        // filling them in.
        idleUntil { fragment.getFieldView().fieldHelper != null }
        assertEquals(listOf("Complete member data", "Save and check out"), listOf(form.supportActionBar!!.title, fragment.saveButton.value.text).map { it.toString() })
        val fields = fragment.getFieldView().fieldHelper!!
        fun field(title: String) = fields.container.children.filterIsInstance<TorlaNixInputView>().first { it.titleView.text == title }.inputView
        field("Gender").setText("Female")
        field("Birthday").setText("1990/05/20")
        fields.memberRightCheckBox!!.isChecked = true
        // The dialog showing before save is kept, so the wait below can tell when save has opened
        // a new dialog.
        val notice = ShadowDialog.getLatestDialog()
        fragment.saveButton.value.performClick()
        idleUntil { ShadowDialog.getLatestDialog() !== notice }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming that dialog finishes the form.
        assertTrue(form.isFinishing)
        // back on the cart, which reloads (and enables Checkout again)
        val checkoutButton = cart.findViewById<View>(R.id.cart_checkout_btn).apply { isEnabled = false }
        cartController.pause().resume()
        idleUntil { checkoutButton.isEnabled }
        checkoutButton.performClick()
        idleUntil { cart.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(cart.supportFragmentManager.fragments.single() is QuickCheckoutOrderInfoPopup)
        // After the reload, Checkout opens the popup and does not start the form again.
        assertNull(opened())
    }

    @Test
    fun unknownServiceShowsTheErrorAndAnEmptyOrderOffersShopping() {
        val popup = checkout("Unknown")
        // An unknown service type shows the error layout and disables confirm; its button leads
        // back to the cart.
        assertEquals(listOf("Quick checkout is not available for this service.", "Go to cart"), popup.binding.errorLayout.texts())
        assertFalse(popup.binding.confirmCheckoutBtn.isEnabled)
        popup.binding.confirmBtn.performClick()
        assertEquals(ShoppingCartActivity::class.java.name, opened().component!!.className)

        TorlaNixApiClient.getShoppingCartRemoveItem(5, 101, 1011, 11, "Normal", 0).await()
        TorlaNixApiClient.getShoppingCartRemoveItem(5, 201, 2011, 12, "Normal", 0).await()
        // After both items are removed, a popup is shown by hand with the Normal service type to
        // reach the empty-order state.
        val empty = QuickCheckoutOrderInfoPopup().apply { arguments = bundleOf("arg_service_type" to ServiceType.Normal) }
        empty.show(cart.supportFragmentManager, null)
        idleUntil { empty.isResumed && empty.binding.emptyView.isShown }
        assertFalse(empty.binding.confirmCheckoutBtn.isEnabled)
        empty.binding.emptyView.performClick()
        val home = opened()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Tapping the empty view opens the main activity with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun redirectGoesThroughADeepLinkResolverFirstAndOtherActionsDoNothing() {
        val popup = checkout()
        // A None action and a Redirect with an empty URL must both start nothing.
        popup.handleRedirect(UiRedirectAction.None, "/V2/Pay")
        popup.handleRedirect(UiRedirectAction.Redirect, "")
        assertNull(opened())
        // The resolver maps only URLs containing "/V2/Orders?" to the order list route; other URLs
        // resolve to null.
        DeepLinkResolverHolder.resolver = DeepLinkResolverHolder.Resolver { url -> RouteMeta("com.torlanix.base.router.args.MyTradesOrder").takeIf { url.contains("/V2/Orders?") } }
        // The path has no query, but the resolver still matches, which shows that a query is added
        // before resolving.
        popup.handleRedirect(UiRedirectAction.Redirect, "/V2/Orders")
        assertEquals(MyTradesOrderActivity::class.java.name, opened().component!!.className)
    }
}
