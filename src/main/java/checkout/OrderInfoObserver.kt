/*
 * Feeds one LiveData value of the quick checkout view model into QuickCheckoutOrderInfoPopup. The
 * code fixed at construction picks the target view and the cast the value gets. Each code must
 * therefore observe a value of the matching type.
 */
package checkout

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.torlanix.R
import com.torlanix.module.shoppingcart.data.OrderProduct
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoViewModel.Event
import redirect.UiRedirectAction
import java.math.BigDecimal

/** Shows the view model's value [code] (the popup's numbering) in the popup. */
class OrderInfoObserver(private val popup: QuickCheckoutOrderInfoPopup, private val code: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = popup.run {
        val views = binding
        // Codes 1 to 4 index the list at code - 1, so code 3 sets recipientPhoneText.
        when (code) {
            0 -> views.loading.isVisible = value == true
            in 1..4 -> listOf(views.payTypeText, views.recipientNameText, views.recipientPhoneText, views.recipientAddressText)[code - 1].text = value as String?
            5 -> views.receiverLayout.isVisible = value == true
            6 -> views.checkoutHintText.apply {
                isVisible = value != null
                // A null value hides the hint. Otherwise the price is formatted without red and
                // put into the free shipping hint string.
                if (value != null) text = getString(R.string.quick_checkout_free_shipping_hint, setFormattedPrice(value as BigDecimal, false).text)
            }
            7 -> views.bubbleHintText.apply { isVisible = value != null; text = value as String? }
            8 -> views.confirmCheckoutBtn.isEnabled = value == true
            // A Pair carries a redirect action and its string; any other value must be an Event.
            9 -> if (value is Pair<*, *>) handleRedirect(value.first as UiRedirectAction, value.second as String?) else handleEvent(value as Event)
            // Null hides the text. An empty name shows the choose-store string, and any other name
            // shows the pickup-store string.
            19 -> views.pickupStoreText.apply {
                isVisible = value != null
                text = (value as String?)?.takeIf { it.isNotEmpty() }?.let { getString(R.string.quick_checkout_pickup_store, it) } ?: getString(R.string.quick_checkout_choose_store)
            }
            10 -> { views.errorLayout.isVisible = value != null; views.errorText.text = value as String? }
            11 -> {
                // Entries that are not OrderProduct are dropped and the rows are rebuilt from
                // scratch. An empty list shows the empty view instead.
                val products = (value as List<*>).filterIsInstance<OrderProduct>()
                views.productsLayout.removeAllViews()
                for (product in products) views.productsLayout.addView(TextView(context).apply { text = getString(R.string.quick_checkout_product, product.Title, product.Qty) })
                views.contentLayout.isVisible = products.isNotEmpty()
                views.emptyView.isVisible = products.isEmpty()
            }
            12 -> views.productsCountText.text = getString(R.string.quick_checkout_products_count, value as Int)
            else -> {
                // Code 15 takes index 2, couponDiscountText, and is red, as are 14 and 17; codes
                // 13, 16 and 18 stay plain.
                val isRed = code == 14 || code == 15 || code == 17
                val view = listOf(views.totalPriceText, views.promotionDiscountText, views.couponDiscountText, views.shippingFeeText,
                    views.shippingFeeDiscountText, views.totalPaymentText)[code - 13]
                view.setFormattedPrice(value as BigDecimal?, isRed)
                if (isRed) setTextRed(view)
            }
        }
        Unit
    }
}
