/*
 * Stores the Application given to install. It stays null until install runs, and each call
 * replaces it.
 */
package feature

import android.app.Application

/** The app's feature module; it keeps the application it was set up with. */
class AppFeatureModule : FeatureModule {
    var application: Application? = null
        private set

    override fun install(application: Application) {
        this.application = application
    }
}
