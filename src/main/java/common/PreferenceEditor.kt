/*
 * Stores one boolean preference with apply(), so the disk write runs asynchronously.
 */
package common

import android.content.SharedPreferences

object PreferenceEditor {
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
