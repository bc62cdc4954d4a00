/*
 * A ModuleApplication that is set up by receiving the Application in install.
 */
package feature

import android.app.Application
import module.ModuleApplication

interface FeatureModule : ModuleApplication {
    fun install(application: Application)
}
