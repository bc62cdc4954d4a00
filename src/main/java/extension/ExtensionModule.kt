/*
 * A ModuleApplication that is set up by receiving the Application in init.
 */
package extension

import android.app.Application
import module.ModuleApplication

interface ExtensionModule : ModuleApplication {
    fun init(application: Application)
}
