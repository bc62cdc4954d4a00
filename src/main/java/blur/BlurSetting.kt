/*
 * Holds a global on/off flag, off by default, with a getter.
 */
package blur

/** Whether screens hide their content behind a blurred picture (e.g. while the app is in the app switcher). */
object BlurSetting {
    val instance = this
    var enabled = false

    fun isEnabled() = enabled
}
