/*
 * A module application that is handed the Application to set itself up.
 */
package startup

import android.app.Application
import module.ModuleApplication

interface StartupModule : ModuleApplication {
    fun init(application: Application)
}
