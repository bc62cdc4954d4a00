/*
 * Implements NavArgs; fromBundle maps a missing url to an empty string and a missing flag to
 * false.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The pay promotion page's arguments. */
class PayPromotionWebFragmentArgs(val url: String, val isWithBottomNavigation: Boolean) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = PayPromotionWebFragmentArgs(bundle.getString("url") ?: "", bundle.getBoolean("isWithBottomNavigation"))
    }
}
