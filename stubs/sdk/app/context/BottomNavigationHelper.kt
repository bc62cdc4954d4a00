// Stand-in for the app's own src/main/java/app/context/BottomNavigationHelper.kt while it is on
// staging-excludes.txt (area 19 brings it in with the bottom navigation): delete this file then.
package app.context

import android.app.Activity

object BottomNavigationHelper {
    /** The app has no bottom navigation yet: nothing to show or hide. */
    fun updateBottomNavigationVisibility(activity: Activity?, isFullscreen: Boolean) = Unit
}
