/*
 * Holds an application in a shared, settable instance that starts as null.
 */
package appstate

import android.app.Application

class AppStateHolder(val application: Application) {
    companion object {
        var instance: AppStateHolder? = null
    }
}
