/*
 * Pairs the route registry with the parser registry for the router.
 */
package nyrouter

import parsing.ParserRegistry
import routing.RouteRegistry

class RouterService(val routeRegistry: RouteRegistry, val parserRegistry: ParserRegistry)
