package com.torlanix

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.context.ActivityOwner
import app.context.IdRes
import app.context.LayoutRes
import app.context.OfflineDialog
import app.context.OpenMainActivityArgsLambda
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.shopapp.ShopMainFragmentV2
import provider.ModuleManager
import x3.NetworkUtils

/**
 * The app's main screen: the toolbar with the shop logo and name above the content frame; it opens
 * the route in its arguments (a deep link) and shows the home tab, or, offline, the offline screen.
 */
class MainActivity : NyBaseDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        val resourceProvider = ModuleManager.getInstance().resourceProvider
        toolbar.logo = resourceProvider?.logoDrawable
        toolbar.title = resourceProvider?.appName
        setSupportActionBar(toolbar)
        if (!NetworkUtils.isNetworkAvailable(this)) showOffline()
        else if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(IdRes.content_frame, ShopMainFragmentV2()).commit()
        OpenMainActivityArgsLambda(ActivityOwner(this))()
    }

    /** The offline screen and notice; reconnecting starts the screen over once back online. */
    private fun showOffline() {
        val offlineView = WelcomeOfflineView(this, null)
        offlineView.setOnClickReconnectListener { if (NetworkUtils.isNetworkAvailable(this)) recreate() else OfflineDialog(this, null).dialog.show() }
        findViewById<ViewGroup>(IdRes.content_frame).addView(offlineView)
        OfflineDialog(this, null).dialog.show()
    }
}
