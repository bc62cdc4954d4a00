/*
 * Opens the private preference file named after the package plus "_preferences", so every caller
 * shares one store.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {
    /** The app's default preference file. */
    @JvmStatic fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
