/*
 * Shows a payment-promotion page in the shared web-view fragment, taking its url and a
 * bottom-navigation flag from navigation arguments. onCreate applies the flag before the base
 * setup and sets the url after it.
 */
package com.torlanix.product.deliverypayment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.navArgs
import com.torlanix.base.router.args.PayPromotionWebFragmentArgs
import com.torlanix.web.WebViewContentActivity
import com.torlanix.web.WebViewWithControlsFragment
import app.context.BottomNavigationHelper

@StabilityInferred(parameters = 0)
class PayPromotionWebViewFragment : WebViewWithControlsFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        BottomNavigationHelper.instance.updateBottomNavigationVisibility(
            requireActivity(),
            payPromotionWebArgs.isWithBottomNavigation
        )

        super.onCreate(savedInstanceState)
        url = payPromotionWebArgs.url
    }

    /**
     * Skips the base menu handling; the toolbar is updated only when the flag is set and the host
     * is WebViewContentActivity, otherwise this does nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (payPromotionWebArgs.isWithBottomNavigation && activity is WebViewContentActivity) {
            (activity as WebViewContentActivity).updateToolbar(true, true)
        }
    }

    /**
     * navArgs reads the fragment's arguments lazily on first access, so declaring it below
     * onCreate is fine; it throws if the fragment has no arguments.
     */
    private val payPromotionWebArgs: PayPromotionWebFragmentArgs by navArgs()
}
