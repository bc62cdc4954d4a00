/*
 * Reads the blur flag from a boolean resource on every access; nothing is cached.
 */
package t2

import app.context.AppContextHolder
import com.torlanix.R

/** Whether the shop hides its introduction behind a blurred picture. */
object BlurConfig {
    val isEnabled get() = AppContextHolder.getResources().getBoolean(R.bool.shop_info_blur_enabled)
}
