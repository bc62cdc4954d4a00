/*
 * Stores the application passed to init; application is null until then and only init sets it.
 */
package plugin

import android.app.Application

/** The app's plugin module; it keeps the application it was set up with. */
class AppPluginModule : PluginModule {
    var application: Application? = null
        private set

    override fun init(application: Application) {
        this.application = application
    }
}
