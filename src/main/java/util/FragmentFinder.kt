/*
 * Looks up a container's fragment by id in the support fragment manager; an activity that is not a
 * FragmentActivity, or an empty container, gives null for both lookups.
 */
package util

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** The fragment shown in an activity's container. */
object FragmentFinder {
    fun findFragment(activity: Activity, id: Int) = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(id)

    fun findFragmentClassName(activity: Activity, id: Int) = findFragment(activity, id)?.javaClass?.name
}
