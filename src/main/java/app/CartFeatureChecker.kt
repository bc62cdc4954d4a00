/*
 * Reads the cart home switch from a boolean resource each time it is asked.
 */
package app

import android.content.Context
import com.torlanix.R

/** Whether the shop uses the cart home (res/values/area18_config.xml). */
class CartFeatureChecker(private val context: Context) {
    fun isEnabled() = context.resources.getBoolean(R.bool.cart_home_enabled)
}
