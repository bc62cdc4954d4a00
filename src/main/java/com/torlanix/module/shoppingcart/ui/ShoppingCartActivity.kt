/*
 * Shows the member's cart and starts checkout from it. Every onResume reloads the cart from the
 * shop server, which refreshes the cart id, the missing-member-data flag, the adapter and the
 * checkout button. Removing an item goes through a separate API client and reloads on success. The
 * checkout button opens either the must-fill member form or the quick checkout popup with the
 * service type currently chosen in the radio group. Failures only show a toast, and pending
 * requests are cleared in onDestroy.
 */
package com.torlanix.module.shoppingcart.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppSession
import cartadapter.ShoppingCartAdapter
import com.torlanix.R
import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartItem
import com.torlanix.module.shoppingcart.data.ShoppingCartService
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.retrofit.TorlaNixApiClient
import di.Dependencies
import io.reactivex.disposables.CompositeDisposable
import router.RouteFactory
import rx.ApiTransformer
import servicetype.ServiceType
import t3.MustFillPageInfo

/**
 * The cart from the shop server; Remove takes an item out. Checkout opens the quick checkout popup for the
 * service chosen (delivery or store pickup, the args' at first), or the must-fill member form while the member
 * lacks data the shop requires.
 */
class ShoppingCartActivity : AppCompatActivity() {
    /**
     * The adapter calls remove with the item and its index when the member removes one.
     */
    private val adapter = ShoppingCartAdapter(::remove)
    private val disposables = CompositeDisposable()
    /**
     * Taken from the last loaded cart and needed by remove. It is 0 until the first load succeeds.
     */
    private var cartId = 0
    /**
     * While true, checkout opens the must-fill form instead of the popup. Only a reload after the
     * form is filled can clear it.
     */
    private var memberDataMissing = false
    private lateinit var checkout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shoppingcart_activity)
        findViewById<RecyclerView>(R.id.cart_list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        checkout = findViewById(R.id.cart_checkout_btn)
        // Starts from the launch arguments. valueOf throws for a name that is not a ServiceType.
        var serviceType = ServiceType.valueOf(ShoppingCartActivityArgs(intent.extras).serviceType)
        findViewById<RadioGroup>(R.id.cart_service_type).run {
            // Radio buttons are matched by tag to the enum name. When no button has that tag, none
            // is checked, but the args' type still applies.
            findViewWithTag<RadioButton>(serviceType.name)?.isChecked = true
            // Every radio button's tag must be a String naming a ServiceType, or this lambda
            // throws when that button is checked.
            setOnCheckedChangeListener { _, id -> serviceType = ServiceType.valueOf(findViewById<View>(id).tag as String) }
        }
        checkout.setOnClickListener {
            if (memberDataMissing) {
                val mustFill = MustFillPageInfo().apply { isFromShoppingCart = true }
                // The form's page info is sent as JSON under mustFillPageInfo, marked as opened
                // from the cart.
                RouteFactory.create(MUST_FILL_ROUTE, bundleOf("mustFillPageInfo" to Dependencies.gson.toJson(mustFill))).navigate(this)
            } else {
                // The popup receives the service type chosen at the moment of the tap.
                QuickCheckoutOrderInfoPopup().apply { arguments = bundleOf("arg_service_type" to serviceType) }.show(supportFragmentManager, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on other screens, such as the must-fill
        // form.
        load()
    }

    private fun load() {
        disposables.add(ShoppingCartService.instance.getCart(AppSession.shopId()).compose(ApiTransformer()).subscribe({
            // A successful answer is assumed to carry the cart.
            val cart = it.Data!!
            cartId = cart.ShoppingCartId
            memberDataMissing = cart.MemberDataMissing
            adapter.setCart(this, cart)
            // Checkout is enabled only when at least one item is not sold out. An empty cart, or
            // one where every item is sold out, disables it.
            checkout.isEnabled = cart.Items.any { item -> !item.SoldOut }
        }, ::showError))
    }

    private fun remove(item: ShoppingCartItem, index: Int) {
        // The request identifies the line by sale page, SKU, promotion, price type and index. On
        // success the whole cart is reloaded rather than the row being removed locally.
        disposables.add(TorlaNixApiClient.getShoppingCartRemoveItem(cartId, item.SalePageId, item.SkuId, item.PromotionId, item.PriceType, index)
            .subscribe({ load() }, ::showError))
    }

    private fun showError(error: Throwable) = Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()

    override fun onDestroy() {
        // Clears the pending cart loads and removals before the activity goes away.
        disposables.clear()
        super.onDestroy()
    }

    private companion object {
        const val MUST_FILL_ROUTE = "com.torlanix.base.router.args.BrivaNorSettingActivity"
    }
}
