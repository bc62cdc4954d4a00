/*
 * Builds a new PreferenceStore for the context on each call and returns its preferences.
 */
package legacyprefs

import android.content.Context
import android.content.SharedPreferences
import prefs.PreferenceStore

/** The app's one preference file from before the zones. */
object LegacyPreferences {
    fun getPreferences(context: Context): SharedPreferences = PreferenceStore(context).preferences
}
