/*
 * Keeps the current pickup store's id and name in private preferences. Each getInstance builds a
 * new wrapper around the application context, and all of them share one file.
 */
package store

import android.content.Context

/** The store the member picks up from, kept on the device. */
class StoreDatabase private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.store", Context.MODE_PRIVATE)

    /**
     * Returns 0 when no store has been saved.
     */
    fun getCurrentStoreId() = prefs.getInt("current_store_id", 0)

    fun getCurrentStoreName(): String? = prefs.getString("current_store_name", null)

    /**
     * apply writes to disk in the background, while reads see the new values at once.
     */
    fun setCurrentStore(id: Int, name: String?) = prefs.edit().putInt("current_store_id", id).putString("current_store_name", name).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = StoreDatabase(context.applicationContext)
    }
}
