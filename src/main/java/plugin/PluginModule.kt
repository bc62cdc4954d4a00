/*
 * A module that is handed the Application through init.
 */
package plugin

import android.app.Application
import module.ModuleApplication

interface PluginModule : ModuleApplication {
    fun init(application: Application)
}
