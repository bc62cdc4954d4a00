package com.torlanix

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.context.ActivityOwner
import app.context.IdRes
import app.context.LayoutRes
import app.context.OfflineDialog
import app.context.OpenMainActivityArgsLambda
import com.torlanix.main.WelcomeOfflineView
import com.torlanix.shopapp.ShopMainFragmentV2
import provider.ModuleManager

/**
 * The app's main screen: the toolbar with the shop logo and name above the content frame; it opens
 * the route in its arguments (a deep link) and shows the home tab, or, offline, the offline screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        val toolbar = findViewById<Toolbar>(IdRes.toolbar)
        val resourceProvider = ModuleManager.getInstance().resourceProvider
        toolbar.logo = resourceProvider?.logoDrawable
        toolbar.title = resourceProvider?.appName
        setSupportActionBar(toolbar)
        if (!isOnline()) showOffline()
        else if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(IdRes.content_frame, ShopMainFragmentV2()).commit()
        OpenMainActivityArgsLambda(ActivityOwner(this))()
    }

    @Suppress("DEPRECATION")
    private fun isOnline() = getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true

    /** The offline screen and notice; reconnecting starts the screen over once back online. */
    private fun showOffline() {
        val offlineView = WelcomeOfflineView(this, null)
        offlineView.setOnClickReconnectListener { if (isOnline()) recreate() else OfflineDialog(this, null).dialog.show() }
        findViewById<ViewGroup>(IdRes.content_frame).addView(offlineView)
        OfflineDialog(this, null).dialog.show()
    }
}
