/*
 * Holds the application and its enabled flag. A single instance may be kept in the companion slot,
 * which is null until it is set.
 */
package config

import android.app.Application

/** Developer settings of the app; enabled only where the shop configuration allows them. */
class DebugSettings(val application: Application, val isEnabled: Boolean) {
    companion object {
        var instance: DebugSettings? = null
    }
}
