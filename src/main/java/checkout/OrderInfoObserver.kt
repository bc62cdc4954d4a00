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
        val b = binding
        when (code) {
            0 -> b.loading.isVisible = value == true
            in 1..4 -> listOf(b.payTypeText, b.recipientNameText, b.recipientPhoneText, b.recipientAddressText)[code - 1].text = value as String?
            5 -> b.receiverLayout.isVisible = value == true
            6 -> b.checkoutHintText.apply {
                isVisible = value != null
                if (value != null) text = getString(R.string.quick_checkout_free_shipping_hint, setFormattedPrice(value as BigDecimal, false).text)
            }
            7 -> b.bubbleHintText.apply { isVisible = value != null; text = value as String? }
            8 -> b.confirmCheckoutBtn.isEnabled = value == true
            9 -> if (value is Pair<*, *>) handleRedirect(value.first as UiRedirectAction, value.second as String?) else handleEvent(value as Event)
            19 -> b.pickupStoreText.apply {
                isVisible = value != null
                text = (value as String?)?.takeIf { it.isNotEmpty() }?.let { getString(R.string.quick_checkout_pickup_store, it) } ?: getString(R.string.quick_checkout_choose_store)
            }
            10 -> { b.errorLayout.isVisible = value != null; b.errorText.text = value as String? }
            11 -> {
                val products = (value as List<*>).filterIsInstance<OrderProduct>()
                b.productsLayout.removeAllViews()
                for (p in products) b.productsLayout.addView(TextView(context).apply { text = getString(R.string.quick_checkout_product, p.Title, p.Qty) })
                b.contentLayout.isVisible = products.isNotEmpty()
                b.emptyView.isVisible = products.isEmpty()
            }
            12 -> b.productsCountText.text = getString(R.string.quick_checkout_products_count, value as Int)
            else -> {
                val isRed = code == 14 || code == 15 || code == 17
                val view = listOf(b.totalPriceText, b.promotionDiscountText, b.couponDiscountText, b.shippingFeeText,
                    b.shippingFeeDiscountText, b.totalPaymentText)[code - 13]
                view.setFormattedPrice(value as BigDecimal?, isRed)
                if (isRed) setTextRed(view)
            }
        }
        Unit
    }
}
