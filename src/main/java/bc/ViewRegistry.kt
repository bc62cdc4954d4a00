/*
 * Accepts view registrations and discards them, storing nothing.
 */
package bc

import android.view.View

/** Where views register under a role (an interface); nothing looks them up, so none is kept. */
object ViewRegistry {
    fun register(view: View, role: Class<*>) {
    }
}
