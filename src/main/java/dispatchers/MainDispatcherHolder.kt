/*
 * Exposes the coroutine main dispatcher, read through a getter on each access.
 */
package dispatchers

import kotlinx.coroutines.Dispatchers

object MainDispatcherHolder {
    val dispatcher get() = Dispatchers.Main
}
