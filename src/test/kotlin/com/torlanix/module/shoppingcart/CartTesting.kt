/*
 * Shared helpers for the shopping cart tests, which run against a stub shop server. openCart opens
 * the cart through its route, builds the started activity and waits until it has loaded. It keeps
 * the controller in cartController so tests can pause and resume the cart later. rows and texts
 * read what the cart shows without a real window. completeMemberData and resetShop make
 * synchronous requests to the stub server through the app's own HTTP client.
 */
package com.torlanix.module.shoppingcart

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.retrofit.ApiClients
import config.AppSession
import destinations.RouteDestinations
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import routing.RouteNavigator
import testing.idleUntil

/** The last cart opened, to pause and resume it. */
lateinit var cartController: ActivityController<ShoppingCartActivity>

/** The cart screen opened through its route, loaded from the stub server. */
fun openCart(serviceType: String = "Normal"): ShoppingCartActivity {
    val app = RuntimeEnvironment.getApplication()
    // Navigating records the started intent on the shadow application instead of launching
    // anything. The next line takes that intent, so the activity is built with the same extras the
    // route put in.
    RouteNavigator.toShoppingCart(RouteDestinations, ShoppingCartActivityArgs(serviceType)).navigate(app)
    // setup() runs the activity through create, start and resume. The controller is stored so
    // later pause().resume() calls reach this cart.
    cartController = Robolectric.buildActivity(ShoppingCartActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    val cart = cartController.get()
    // Waits until the list holds more than one row, which shows the cart data has loaded.
    idleUntil { cart.rows().size > 1 }
    return cart
}

/** The cart's rows, laid out. */
fun ShoppingCartActivity.rows(): List<View> = findViewById<RecyclerView>(R.id.cart_list).run {
    // Measuring and laying out at a fixed 1080 by 4000 pixels makes the RecyclerView attach its
    // rows even though nothing is drawn.
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    children.toList()
}

/** The texts of the visible text views in [this]. */
fun View.texts(): List<String> = when {
    // Any view that is not VISIBLE hides its whole subtree, so GONE and INVISIBLE texts never
    // appear; the rest are collected depth-first in child order.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> children.flatMap { it.texts() }.toList()
    else -> emptyList()
}

/** Fills in the data the shop requires of the cart's member, so checkout goes on to the order. */
fun completeMemberData() = ApiClients.httpClient.newCall(
    Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "webapi/MemberSetting/UpdateMemberSetting?token=token-1001")
        .post(RequestBody.create(MediaType.parse("application/json"), """{"GENDER":"Female","BIRTHDAY":"1990/05/20"}""")).build(),
).execute().close()

/**
 * Posts an empty body to the stub server's reset path. execute() blocks until it answers, and
 * close() releases the response.
 */
fun resetShop() = ApiClients.httpClient.newCall(
    Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset").post(RequestBody.create(null, ByteArray(0))).build(),
).execute().close()
