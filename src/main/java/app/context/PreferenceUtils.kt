/*
 * Writes one boolean to the given preferences; apply() saves it in the background and reports no
 * failure.
 */
package app.context

import android.content.SharedPreferences

object PreferenceUtils {
    @JvmStatic fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
