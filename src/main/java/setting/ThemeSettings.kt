/*
 * Holds one in-memory switch that starts off and is not saved.
 */
package setting

/** Whether the shop's CMS theme styles the app's tags. */
object ThemeSettings {
    @JvmStatic fun getInstance() = this
    var isThemeEnabled = false
}
