/*
 * Inflates quick_checkout_order_info_popup and finds all its views once, in the constructor, so
 * every field is ready as soon as the binding exists. Each lookup is assigned to a non-null Kotlin
 * type, so a layout missing any of these ids throws during construction rather than later. The
 * views form groups: loading, content, empty and error states; the product list and price rows;
 * payment, pickup and recipient details; and hint texts with the action buttons.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.R

/** The views of layout quick_checkout_order_info_popup. */
class QuickCheckoutOrderInfoPopupBinding(val root: View) {
    val loading: View = root.findViewById(R.id.loading)
    val closeBtn: View = root.findViewById(R.id.close_btn)
    val contentLayout: View = root.findViewById(R.id.content_layout)
    val productsLayout: LinearLayout = root.findViewById(R.id.products_layout)
    val productsCountText: TextView = root.findViewById(R.id.products_count_text)
    val totalPriceText: TextView = root.findViewById(R.id.total_price_text)
    val promotionDiscountText: TextView = root.findViewById(R.id.promotion_discount_text)
    val couponDiscountText: TextView = root.findViewById(R.id.coupon_discount_text)
    val shippingFeeText: TextView = root.findViewById(R.id.shipping_fee_text)
    val shippingFeeDiscountText: TextView = root.findViewById(R.id.shipping_fee_discount_text)
    val totalPaymentText: TextView = root.findViewById(R.id.total_payment_text)
    val payTypeText: TextView = root.findViewById(R.id.pay_type_text)
    val pickupStoreText: TextView = root.findViewById(R.id.pickup_store_text)
    val receiverLayout: View = root.findViewById(R.id.receiver_layout)
    val recipientNameText: TextView = root.findViewById(R.id.recipient_name_text)
    val recipientPhoneText: TextView = root.findViewById(R.id.recipient_phone_text)
    val recipientAddressText: TextView = root.findViewById(R.id.recipient_address_text)
    val checkoutHintText: TextView = root.findViewById(R.id.checkout_hint_text)
    val bubbleHintText: TextView = root.findViewById(R.id.bubble_hint_text)
    val editOrderBtn: TextView = root.findViewById(R.id.edit_order_btn)
    val confirmCheckoutBtn: TextView = root.findViewById(R.id.confirm_checkout_btn)
    val emptyView: TextView = root.findViewById(R.id.empty_view)
    val errorLayout: View = root.findViewById(R.id.error_layout)
    val errorText: TextView = root.findViewById(R.id.error_text)
    val confirmBtn: TextView = root.findViewById(R.id.confirm_btn)

    companion object {
        // Passes attach straight to LayoutInflater.inflate, and the views are then looked up under
        // whatever view that call returns.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            QuickCheckoutOrderInfoPopupBinding(inflater.inflate(R.layout.quick_checkout_order_info_popup, parent, attach))
    }
}
