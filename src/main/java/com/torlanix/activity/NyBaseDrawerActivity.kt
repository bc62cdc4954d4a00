/*
 * Gives activities a toolbar whose navigation icon switches between a hamburger, a close icon and
 * a back icon, plus a progress bar laid over the content and a drawer state holder. onCreate
 * builds the DrawerStateHolder and the hamburger ToggleIconDrawable, and onResume and closeDrawer
 * keep the icon's toggled flag in line with whether the drawer is open. setSupportActionBar stores
 * the toolbar and applies the hamburger navigation, so it must be called after this class's
 * onCreate, or the icon is still null. The progress bar is inflated into android.R.id.content on
 * every setContentView call and starts hidden.
 */
package com.torlanix.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import app.context.ColorRes
import app.context.LayoutRes
import app.context.StringRes
import drawer.DrawerStateHolder
import graphics.ToggleIconDrawable
import kotlin.jvm.JvmField
import route.MenuRoute
import routing.RouteNavigator
import theme.Analytics
import theme.IconLoader
import theme.ThemeSelector
import ui.find
import unnamed.NavigationClickListener

@Suppress("LeakingThis")
abstract class NyBaseDrawerActivity : NyActionBarActivity() {

    var toolbar: Toolbar? = null

    private val contentView by find<View>(android.R.id.content)

    var progressBar: View? = null

    /**
     * Null until onCreate, and every use goes through a safe call.
     */
    var drawerState: DrawerStateHolder? = null

    /**
     * JvmField exposes this as a plain public field, with no getter or setter, for Java callers.
     */
    @JvmField
    var hamburgerIcon: ToggleIconDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        drawerState = DrawerStateHolder(this)

        // The icon is tinted with the current theme's color, or with default_sub_theme_color when
        // the theme has none.
        val hamburgerToBlueIcon = IconLoader.load(
            this,
            null,
            StringRes.icon_hamburger,
            color = Analytics.instance().themedColor(
                themeSelector = ThemeSelector.current(),
                fallbackRes = ColorRes.default_sub_theme_color,
            )
        )

        // Wraps the themed icon together with a fixed color parsed from a hex string, and its
        // isToggled flag is what onResume and closeDrawer switch.
        hamburgerIcon = ToggleIconDrawable(
            hamburgerToBlueIcon,
            Color.parseColor("#ff2750")
        )
    }

    override fun onResume() {
        super.onResume()

        // The drawer can change while the activity is paused, so the icon is synced again here,
        // and a null drawerState counts as closed.
        if (drawerState?.isOpen() == true) {
            hamburgerIcon?.isToggled = true
        } else {
            hamburgerIcon?.isToggled = false
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // The parent is passed only for layout params, with attach false, and the view is added
        // explicitly below; if the content view is not a ViewGroup, the bar is inflated but never
        // attached.
        progressBar = layoutInflater.inflate(
            LayoutRes.progress_bar_layout,
            contentView as? ViewGroup, false
        )
        (contentView as? ViewGroup)?.addView(progressBar)

        // super.setContentView clears the content parent, so each call leaves exactly one bar, and
        // it starts hidden.
        hideProgressBar()
    }

    /**
     * Overrides must call super, or toolbar is not stored and the default navigation is not
     * applied.
     */
    @CallSuper
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // Qualified because the parameter shadows the property.
        this@NyBaseDrawerActivity.toolbar = toolbar
        setDefaultNavigation()
    }

    /**
     * The close icon and its listener stay until setDefaultNavigation or setBackNavigation
     * replaces them.
     */
    fun setCloseNavigation(onClickListener: View.OnClickListener) {
        toolbar?.apply {
            navigationIcon = IconLoader.load(
                this@NyBaseDrawerActivity,
                null,
                StringRes.icon_common_close,
                color = Analytics.instance().themedColor(
                    themeSelector = ThemeSelector.current(),
                    fallbackRes = ColorRes.default_sub_theme_color,
                )
            )
            setNavigationOnClickListener(onClickListener)
        }
    }

    /**
     * A null listener leaves the back icon with no click handling.
     */
    fun setBackNavigation(listener: View.OnClickListener?) {
        toolbar?.let {
            it.navigationIcon = IconLoader.load(
                this,
                null,
                StringRes.icon_common_back,
                color = Analytics.instance().themedColor(
                    themeSelector = ThemeSelector.current(),
                    fallbackRes = ColorRes.default_sub_theme_color,
                )
            )
            it.setNavigationOnClickListener(listener)
        }
    }

    fun setDefaultNavigation() {
        toolbar?.apply {
            navigationIcon = hamburgerIcon
            setNavigationContentDescription(StringRes.content_des_toolbar_navigation_icon)
            setNavigationOnClickListener(NavigationClickListener(this@NyBaseDrawerActivity))
        }
    }

    /** The side menu is closed: the drawer state and the hamburger icon follow. */
    fun closeDrawer() {
        // Toggles only when the drawer is open, so calling this on a closed drawer never opens it,
        // while the icon is reset either way.
        if (drawerState?.isOpen() == true) drawerState?.toggle()
        hamburgerIcon?.isToggled = false
    }

    fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    fun hideKeyboardAndNavigate() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new unattached View is used, and its window token is null.
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
        val routeMeta = RouteNavigator.routeMeta(MenuRoute)
        routeMeta.withInfo {
            activity {
                // REORDER_TO_FRONT brings an existing instance of the menu activity forward
                // instead of starting another, and EXCLUDE_FROM_RECENTS keeps it out of the
                // recents list.
                setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
        }
        routeMeta.start(this, null)
    }
}
