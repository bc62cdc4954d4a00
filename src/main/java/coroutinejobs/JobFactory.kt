/*
 * Creates a new, active coroutine Job with no parent on every call.
 */
package coroutinejobs

import kotlinx.coroutines.Job

object JobFactory {
    fun create(): Job = Job()
}
