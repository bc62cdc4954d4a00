/*
 * Finds the four payment row views of the delivery and payment layout when constructed.
 */
package app.viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.context.R

/** Layout product_deliverypayment_shipping. */
class ProductDeliverypaymentShippingBinding(val root: View) {
    /**
     * These ids come from app.context.R and are camelCase, matching the layout's id names.
     */
    val paymentTitle: TextView = root.findViewById(R.id.paymentTitle)
    val paymentImage: ImageView = root.findViewById(R.id.paymentImage)
    val paymentPromotionTag: TextView = root.findViewById(R.id.paymentPromotionTag)
    val paymentPromotionMessage: TextView = root.findViewById(R.id.paymentPromotionMessage)

    companion object {
        @JvmStatic fun bind(view: View) = ProductDeliverypaymentShippingBinding(view)
    }
}
