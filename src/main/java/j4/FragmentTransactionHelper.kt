/*
 * Commits one fragment transaction built from the fields. execute, commit and attach run the same
 * code, and both modes replace the container's fragment; AddStack also adds a back stack entry.
 */
package j4

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Puts [fragment] into the container [containerId] of an activity: in place of what is there, or stacked on it so Back returns. */
class FragmentTransactionHelper {
    enum class Mode { Replace, AddStack }

    var fragment: Fragment? = null
    var containerId = 0
    var mode = Mode.Replace

    /**
     * Reading or writing target and containerViewId reads or writes fragment and containerId, by
     * delegation.
     */
    var target by ::fragment
    var containerViewId by ::containerId

    fun replace() {
        mode = Mode.Replace
    }

    fun execute(activity: Activity?) {
        // Returns without a transaction when the activity is null or is not a FragmentActivity, or
        // when fragment is null.
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        val transaction = manager.beginTransaction().replace(containerId, fragment ?: return)
        if (mode == Mode.AddStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /** Runs at once when given its activity; without one, attach runs it later. */
    fun commit(context: Context? = null) = execute(context as? Activity)

    fun attach(activity: Activity) = execute(activity)
}
