/*
 * Holds a fragment class and its arguments, then replaces the content frame with a new instance
 * and adds the change to the back stack. launch, start and navigate do the same thing, and create,
 * with and of build the same launcher.
 */
package navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import app.context.IdRes

/** Opens a screen fragment, with its arguments, in the content frame of the activity in front. */
class FragmentLauncher(val fragmentClass: Class<out Fragment>) {
    @JvmField var arguments: Bundle? = null

    /**
     * Another name for arguments; both read and write the same field.
     */
    var bundle: Bundle?
        get() = arguments
        set(value) {
            arguments = value
        }

    /** Back returns to the screen shown before. */
    fun launch(context: Context?) {
        // Uses the given context when it is a FragmentActivity, else the held activity; with
        // neither, nothing happens.
        val activity = context as? FragmentActivity ?: AppContextHolder.activity as? FragmentActivity ?: return
        // The class form of replace lets the fragment manager instantiate the fragment; the back
        // stack entry is named after the class.
        activity.supportFragmentManager.beginTransaction()
            .replace(IdRes.content_frame, fragmentClass, arguments)
            .addToBackStack(fragmentClass.name)
            .commit()
    }

    fun start(context: Context?) = launch(context)

    fun navigate(context: Context?) = launch(context)

    companion object {
        @JvmStatic fun create(fragmentClass: Class<out Fragment>) = FragmentLauncher(fragmentClass)
        @JvmStatic fun with(fragmentClass: Class<out Fragment>) = FragmentLauncher(fragmentClass)
        @JvmStatic fun of(fragmentClass: Class<out Fragment>) = FragmentLauncher(fragmentClass)
    }
}
