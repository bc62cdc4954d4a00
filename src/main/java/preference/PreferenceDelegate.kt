/*
 * Reads take whatever is stored under the key, of any type, cast unchecked to T.
 */
package preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the preferences under key, read as default until written. */
class PreferenceDelegate<T>(private val prefs: SharedPreferences, private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = (prefs.all[key] ?: default) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        // Long, Int and Boolean are stored natively; anything else as its toString, and a null
        // value removes the key, so reads return the default again.
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
