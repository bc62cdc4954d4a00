/*
 * Reaches the app's Resources, the front activity and the logos through app-wide holders, reading
 * them afresh on every call.
 */
package theme

import android.app.Activity
import android.content.res.Resources
import app.context.AppContextHolder
import provider.ModuleManager

/** The theme's resources and logos, and the activity in front. */
object ThemeManager {
    @JvmStatic fun getInstance() = this

    fun getResources(): Resources = AppContextHolder.getResources()

    /** The palette: the theme's colour resources. */
    fun getTheme() = getResources()

    fun getCurrentActivity(): Activity? = AppContextHolder.activity

    /**
     * Null when the module manager has no resource provider.
     */
    val logoDrawable get() = ModuleManager.getInstance().resourceProvider?.logoDrawable

    /** The brand logo shown on the theme's backgrounds. */
    val backgroundDrawable get() = ModuleManager.getInstance().resourceProvider?.brandLogoDrawable
}
