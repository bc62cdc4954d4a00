/*
 * Loads the member's orders once when the activity is created and adds one TextView per order to a
 * vertical list in a ScrollView. The request's Disposable is kept so onDestroy can dispose it. A
 * failed request leaves the list empty with no message.
 */
package com.torlanix.module.tradesorder

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.AppSession
import com.torlanix.R
import com.torlanix.module.shoppingcart.data.ShoppingCartService
import io.reactivex.disposables.Disposable
import priceformat.AmountBuilder
import rx.ApiTransformer

/** The order list: the member's orders from the shop server, one line each (number, total, status, a pickup order's store). */
class MyTradesOrderActivity : AppCompatActivity() {
    /**
     * Holds the only request, so onDestroy can dispose it.
     */
    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        // The request runs only in onCreate. Returning to this screen does not reload the orders.
        loading = ShoppingCartService.instance.getTradesOrders(AppSession.shopId()).compose(ApiTransformer()).subscribe({
            for (order in it.Data.orEmpty()) {
                // The row's string is formatted from the order number, the formatted total and the
                // status. A store is appended after " · ", so store X adds " · X", and an order
                // without one adds nothing.
                list.addView(TextView(this).apply { text = getString(R.string.trades_order_row, order.TradesOrderId, AmountBuilder.ofMain(order.Total), order.Status) + order.Store?.let { " · $it" }.orEmpty() })
            }
        }, {})
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }
}
