/*
 * Copies each listed key the legacy file holds into the target as its declared type, then marks
 * the target migrated in the same write. migrate does not check the flag itself; isMigrated reads
 * it for callers.
 */
package prefsmigration

import android.content.SharedPreferences

/** Copies fields from a legacy preference file into a zone's file, once. */
object PreferenceMigrator {
    private const val MIGRATED = "com.torlanix.prefs.migrated"

    fun isMigrated(prefs: SharedPreferences) = prefs.getBoolean(MIGRATED, false)

    fun migrate(prefs: SharedPreferences, legacy: SharedPreferences, fields: List<PreferenceField>) {
        val editor = prefs.edit()
        for (field in fields) {
            // Skipping absent keys keeps the target's own value rather than writing a default.
            if (!legacy.contains(field.key)) continue
            when (field.type) {
                PreferenceType.String -> editor.putString(field.key, legacy.getString(field.key, null))
                PreferenceType.Long -> editor.putLong(field.key, legacy.getLong(field.key, 0L))
            }
        }
        editor.putBoolean(MIGRATED, true).apply()
    }
}
