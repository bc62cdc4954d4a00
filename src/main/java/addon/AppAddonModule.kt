/*
 * Stores the Application passed to init; it is null before init runs, and only init sets it.
 */
package addon

import android.app.Application

/** The app's addon module; it keeps the application it was set up with. */
class AppAddonModule : AddonModule {
    var application: Application? = null
        private set

    override fun init(application: Application) {
        this.application = application
    }
}
