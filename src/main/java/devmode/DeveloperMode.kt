/*
 * Off unless the store, its preferences and the flag all exist. Every call reads the preference
 * again.
 */
package devmode

import prefs.PreferenceStore

/**
 * Developer mode, switched on by the "developer_mode" preference.
 */
object DeveloperMode {
    fun isEnabled(): Boolean = PreferenceStore.instance?.preferences?.getBoolean("developer_mode", false) ?: false
}
