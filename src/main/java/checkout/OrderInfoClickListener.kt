/*
 * Turns a popup button's code into an event for QuickCheckoutOrderInfoPopup.handleEvent.
 */
package checkout

import android.view.View
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoPopup
import com.torlanix.module.shoppingcart.ui.quickcheckout.QuickCheckoutOrderInfoViewModel.Event

/** The popup's buttons by [code]: 0 go shopping, 1 error's go to cart, 2 checkout, 3 close, 4 edit order, 5 the pickup store. */
class OrderInfoClickListener(private val popup: QuickCheckoutOrderInfoPopup, private val code: Int) : View.OnClickListener {
    /**
     * Codes 0, 2, 3 and 5 have their own events; 1, 4 and any other code send GoToShoppingCart.
     */
    override fun onClick(v: View) = popup.handleEvent(
        when (code) {
            0 -> Event.GoToHome
            2 -> Event.Checkout
            3 -> Event.DismissPopup
            5 -> Event.SelectRetailStore
            else -> Event.GoToShoppingCart
        },
    )
}
