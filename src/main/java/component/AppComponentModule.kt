/*
 * Records whether register() has run. The flag only goes from false to true, and only register can
 * set it.
 */
package component

/** The app's component module; registered once the other modules are set up. */
class AppComponentModule : ComponentModule {
    var isRegistered: Boolean = false
        private set

    override fun register() {
        isRegistered = true
    }
}
