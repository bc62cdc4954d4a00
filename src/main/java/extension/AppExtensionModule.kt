/*
 * Stores the Application handed to init so other code can read it; it stays null until init runs.
 */
package extension

import android.app.Application

/** The app's extension module; it keeps the application it was set up with. */
class AppExtensionModule : ExtensionModule {
    var application: Application? = null
        private set

    override fun init(application: Application) {
        this.application = application
    }
}
