/*
 * An LruCache keyed by strings; instance stays null until code assigns one.
 */
package cache

import android.util.LruCache

/**
 * The app's in-memory cache, holding at most maxSize entries.
 */
class MemoryCache(maxSize: Int) : LruCache<String, Any>(maxSize) {
    companion object {
        var instance: MemoryCache? = null
    }
}
