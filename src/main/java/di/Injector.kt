/*
 * Each call builds a fresh instance by reflection through the no-argument constructor, so nothing
 * is cached.
 */
package di

import store.FavoriteStorePicker

/** The app's services by type; with none named, the favourite-store picker. */
object Injector {
    @JvmStatic
    fun get(type: Class<*>?): Any = (type ?: FavoriteStorePicker::class.java).getDeclaredConstructor().newInstance()
}
