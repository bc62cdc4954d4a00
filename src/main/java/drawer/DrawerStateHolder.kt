/*
 * Tracks the open flag locally, starting closed; each toggle flips it.
 */
package drawer

import android.app.Activity

/** Whether [activity]'s drawer (the side menu) is open. */
class DrawerStateHolder(activity: Activity) {
    private var open = false

    fun isOpen() = open

    fun toggle() {
        open = !open
    }
}
