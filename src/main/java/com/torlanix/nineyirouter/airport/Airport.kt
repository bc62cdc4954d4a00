/*
 * Keeps the process-wide route table and the interceptors every RouteMeta.navigate runs. init
 * stores the application context and the interceptors first, and only then calls the callback, so
 * the callback can fill routeEntries. Until init runs, context is null and no interceptors run.
 */
package com.torlanix.nineyirouter.airport

import android.content.Context
import com.torlanix.base.router.LowMemoryGlobalInterceptor
import com.torlanix.nineyirouter.RouteEntry
import navigation.NavGraphInflater
import nyrouter.AirportInitCallback

/**
 * The router's route table: every route entry by path, and the interceptors every navigation
 * passes through.
 */
object Airport {
    /**
     * Keyed by route path and kept in insertion order. Registering a path again replaces its
     * entry.
     */
    val routeEntries: MutableMap<String, RouteEntry> = LinkedHashMap()

    val navInflater = NavGraphInflater()

    var context: Context? = null
        private set

    var globalInterceptors: List<LowMemoryGlobalInterceptor> = emptyList()
        private set

    fun init(context: Context, interceptors: List<LowMemoryGlobalInterceptor>, callback: AirportInitCallback) {
        // Keeps the application context so that no activity is held. The given context is used
        // only when it has none.
        this.context = context.applicationContext ?: context
        globalInterceptors = interceptors
        callback.onInit(this)
    }
}
