/*
 * Each implementation hands back its own RouterAtlas when asked.
 */
package module

import nyrouter.RouterAtlas

/**
 * A module that brings its own routes.
 */
interface RouteAtlasProvider {
    fun routeAtlas(): RouterAtlas
}
