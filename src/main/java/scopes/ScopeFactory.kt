/*
 * Builds a scope from a context; CoroutineScope adds a Job when the context has none.
 */
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object ScopeFactory {
    fun create(context: CoroutineContext) = CoroutineScope(context)
}
