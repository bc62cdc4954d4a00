/*
 * Supplies the router with value parsers for Int, Long, Boolean and String arguments, one
 * ValueParser per Kotlin class.
 */
package routes

import nyrouter.RouterAtlas
import parsing.ValueParser

/** The library atlas: the parsers of the plain argument types. */
class BaseRouteAtlas : RouterAtlas {
    override fun parsers(): List<Any> = listOf(
        ValueParser(Int::class),
        ValueParser(Long::class),
        ValueParser(Boolean::class),
        ValueParser(String::class),
    )
}
