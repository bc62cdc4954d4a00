package startup

import android.app.Application

/** The app's startup module; it keeps the application it was set up with. */
class AppStartupModule : StartupModule {
    var application: Application? = null
        private set

    override fun init(application: Application) {
        this.application = application
    }
}
