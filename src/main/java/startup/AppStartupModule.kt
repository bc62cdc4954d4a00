package startup

import android.app.Application
import price.PriceFormatHelper

/** The app's startup module; it keeps the application it was set up with and sets up price formats. */
class AppStartupModule : StartupModule {
    var application: Application? = null
        private set

    override fun init(application: Application) {
        this.application = application
        PriceFormatHelper.init(application)
    }
}
