/*
 * A module application that is handed the Application to set itself up.
 */
package addon

import android.app.Application
import module.ModuleApplication

interface AddonModule : ModuleApplication {
    fun init(application: Application)
}
