package bc

import android.view.View
import java.lang.ref.WeakReference

/** The views shown for a role (an interface), so they can be found while on screen. */
object ViewRegistry {
    val views = HashMap<Class<*>, WeakReference<View>>()

    fun register(view: View, role: Class<*>) {
        views[role] = WeakReference(view)
    }
}
