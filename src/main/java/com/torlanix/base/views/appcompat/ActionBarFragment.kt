/*
 * Base for screens that drive their activity's action bar. Titles and custom views go to the
 * activity's current support action bar, setupToolbar installs a toolbar from the fragment's own
 * layout, and onResume reapplies the page's elevation level to the toolbar the getter finds.
 */
package com.torlanix.base.views.appcompat

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.context.IdRes
import common.NavigationLevel
import theme.ElevationLevel
import tracking.AnalyticsTracker

/** A screen that sets its activity's action bar: its title or custom view, and the bar's elevation. */
open class ActionBarFragment : Fragment() {
    @JvmField val actionBarHelper = ActionBarHelper()

    /** The activity's action bar, as of attach or setupToolbar. */
    @JvmField var actionBar: ActionBar? = null

    /** The fragment's own toolbar (setupToolbar), else the activity's. */
    var toolbar: Toolbar? = null
        get() = field ?: activity?.findViewById(IdRes.toolbar)

    /**
     * Override to change the toolbar's elevation; levelType follows it unless it is also
     * overridden.
     */
    open val elevationLevel: ElevationLevel get() = ElevationLevel.LevelOne
    open val levelType: NavigationLevel get() = elevationLevel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionBar = (context as? AppCompatActivity)?.supportActionBar
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page reapplies its level.
        ElevationLevel.elevate(toolbar, levelType)
    }

    fun setActionBarTitle(@StringRes titleRes: Int) = setActionBarTitle(getString(titleRes))

    /**
     * Reads the host's action bar at call time, not the cached actionBar, so a toolbar installed
     * since attach gets the title.
     */
    fun setActionBarTitle(title: String?) = actionBarHelper.setTitle(title, (activity as? AppCompatActivity)?.supportActionBar)

    fun setActionBarTitleText(title: String?) = setActionBarTitle(title)

    fun setActionBarTitleRes(@StringRes titleRes: Int) = setActionBarTitle(titleRes)

    /** Shows [view] in the action bar in place of the title. */
    fun setCustomActionBarView(view: View) {
        (activity as? AppCompatActivity)?.supportActionBar?.run {
            // Title display is turned off so the custom view stands alone; a host without an
            // action bar changes nothing.
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            customView = view
        }
    }

    /** Makes [toolbar], from this fragment's layout, the activity's action bar. */
    fun setupToolbar(toolbar: Toolbar) {
        // Stored first so the toolbar getter and later elevation use this toolbar.
        this.toolbar = toolbar
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        // Refreshed because installing a toolbar gives the activity a new action bar object.
        actionBar = (activity as? AppCompatActivity)?.supportActionBar
    }

    fun sendScreenName(name: String) = AnalyticsTracker.getInstance().sendScreenName(name)

    fun trackScreen(name: String) = AnalyticsTracker.getInstance().trackScreen(name)

    class ActionBarHelper {
        fun setTitle(title: String?, bar: ActionBar?) {
            bar?.title = title
        }

        fun setTitle(title: String?, toolbar: Toolbar?) {
            toolbar?.title = title
        }
    }
}
