/*
 * Reads a boolean resource on each call, so it follows the context's current configuration.
 */
package h2

import android.content.Context
import com.torlanix.R

/** Whether the shop's app navigates through its main screen's tabs. */
class NavigationSetting(private val context: Context) {
    fun isEnabled() = context.resources.getBoolean(R.bool.navigation_setting_enabled)
}
