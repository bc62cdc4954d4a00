/*
 * Each instance opens the same private preferences file; instance is a shared nullable slot for
 * one of them.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences file. */
class PreferenceStore(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("com.torlanix.preferences", Context.MODE_PRIVATE)

    companion object {
        var instance: PreferenceStore? = null
    }
}
