/*
 * onCreate installs the layout's toolbar as the action bar, fills the content frame with home or,
 * without a network, the offline view, then runs the start arguments. The setSupportActionBar
 * override applies to every call, including the listener's restore of the main toolbar when a page
 * holding its own toolbar loses its view.
 */
package com.torlanix

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.context.ActivityOwner
import app.context.IdRes
import app.context.LayoutRes
import app.context.OfflineDialog
import app.context.OpenMainActivityArgsLambda
import brivanor.consume.BarcodeDialog
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.shopapp.ShopMainFragmentV2
import customui.bar.TopBarView
import provider.ModuleManager
import x3.NetworkUtils

/**
 * The app's main screen: the custom-UI top bar (customui.bar.TopBarView, holding the toolbar with the
 * page's title) above the content frame; it opens the route in its arguments (a deep link) and shows
 * the home tab, or, offline, the offline screen.
 */
class MainActivity : NyBaseDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.main_activity)
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        toolbar.title = ModuleManager.getInstance().resourceProvider?.appName
        setSupportActionBar(toolbar)
        // false limits the callbacks to this manager's own fragments, not their children; the
        // listener is a property set at construction, so it exists here though it is declared
        // below.
        supportFragmentManager.registerFragmentLifecycleCallbacks(ownToolbarListener, false)
        // Online, home is added only to an empty frame, so a fragment that super.onCreate restored
        // is not added twice.
        if (!NetworkUtils.isNetworkAvailable(this)) showOffline()
        // after an offline start (reconnect recreates the screen) there is no home to restore
        else if (supportFragmentManager.findFragmentById(IdRes.content_frame) == null) supportFragmentManager.beginTransaction().add(IdRes.content_frame, ShopMainFragmentV2()).commit()
        // Runs on every create, offline included, after the frame is filled.
        OpenMainActivityArgsLambda(ActivityOwner(this))()
    }

    /** The top bar's side-bar icon opens the drawer, in place of the main toolbar's navigation button. */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        if (toolbar?.parent is TopBarView) toolbar.navigationIcon = null
    }

    /** A page with a toolbar of its own (the search page) makes it the action bar; when it closes, the main one is again. */
    private val ownToolbarListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            // An identity match tells whether the closing page's view held the toolbar now in use.
            if (f.view?.findViewById<View>(toolbar?.id ?: 0) !== toolbar) return
            // the page shown next may have set its title already
            val title = supportActionBar?.title
            setSupportActionBar(findViewById(IdRes.toolbar))
            // Installing a toolbar resets the bar's title to the activity's, so the saved one is
            // put back.
            supportActionBar?.title = title
        }
    }

    /** The offline screen and notice; reconnecting starts the screen over once back online, the member card shows the stored bar code. */
    private fun showOffline() {
        val offlineView = WelcomeOfflineView(this, null)
        // Online, recreate runs onCreate again, which adds home; still offline, a new notice is
        // shown.
        offlineView.setOnClickReconnectListener { if (NetworkUtils.isNetworkAvailable(this)) recreate() else OfflineDialog(this, null).dialog.show() }
        offlineView.setOnClickMemberBarCodeListener { BarcodeDialog().show(this, offlineView.memberBarCode) }
        findViewById<ViewGroup>(IdRes.content_frame).addView(offlineView)
        OfflineDialog(this, null).dialog.show()
    }
}
