/*
 * Stores the application, then builds the API clients and sets up price formatting, in that order.
 */
package startup

import android.app.Application
import com.torlanix.retrofit.ApiClients
import price.PriceFormatHelper

/** The app's startup module: it builds the API clients, sets up price formats and keeps the application it was set up with. */
class AppStartupModule : StartupModule {
    var application: Application? = null
        /**
         * Only init sets it, so it stays null until init runs.
         */
        private set

    override fun init(application: Application) {
        this.application = application
        ApiClients.init()
        PriceFormatHelper.init(application)
    }
}
