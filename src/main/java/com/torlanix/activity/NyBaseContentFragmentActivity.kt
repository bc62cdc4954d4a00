/*
 * Sets up a screen with a content holder layout, a bottom navigation wallet click, and the toolbar
 * as its action bar, then puts the subclass's content fragment into the content frame on a fresh
 * start. The window feature is requested before super.onCreate, and setContentView and
 * setSupportActionBar run through the drawer base class overrides, which add the progress bar and
 * the hamburger navigation. Back presses go first to the fragment in the content frame when it is
 * a BackPressHandler, and finish notifies that fragment when it is a ContentFragment.
 */
package com.torlanix.activity

import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.context.IdRes
import app.context.LayoutRes
import app.context.WalletPageClickListener
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.wallet.WalletLauncherActivityStore
import content.ContentFragment
import j4.FragmentTransactionHelper
import x3.BackPressHandler
import walletlauncher.WalletLauncherStore

abstract class NyBaseContentFragmentActivity : NyBaseDrawerActivity() {

    /**
     * Built while the activity is being constructed, so the store gets the activity before
     * onCreate has run.
     */
    val walletLauncherStore: WalletLauncherStore = WalletLauncherActivityStore(this)

    /**
     * Holds the same toolbar the drawer base class keeps in toolbar; it is null if the layout has
     * no view with IdRes.toolbar.
     */
    var toolbar2: Toolbar? = null

    /**
     * A null result means no fragment is added to the content frame.
     */
    abstract fun contentFragment(): Fragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this comes
        // ahead of super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)

        val walletLauncher = walletLauncherStore.getWalletLauncher()
        // The safe call leaves the wallet click unset when the layout has no bottom navigation
        // view.
        findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)?.setOnWalletPageClickListener(
            WalletPageClickListener(walletLauncher)
        )

        toolbar2 = findViewById(IdRes.toolbar)
        setSupportActionBar(toolbar2)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy in the frame.
        val isFreshEntry = savedInstanceState == null
        // Only do this initial setup for the first load, on a fresh entry.
        if (isFreshEntry) {
            contentFragment()?.let {
                FragmentTransactionHelper().apply {
                    fragment = it
                    containerId = IdRes.content_frame
                    commit()
                    attach(this@NyBaseContentFragmentActivity)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If the content fragment is a back press interceptor, call its back press method.
     * Otherwise handle back press normally.
     */
    override fun onBackPressed() {
        val backPressHandler = supportFragmentManager
            .findFragmentById(IdRes.content_frame)
        // A handler that returns true consumes the press; false, or a fragment that is not a
        // BackPressHandler, falls through to the default.
        if (backPressHandler is BackPressHandler && backPressHandler.handleBackPressed()) return
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        val fragment = supportFragmentManager.findFragmentById(IdRes.content_frame)
        // The fragment is told before super.finish runs.
        if (fragment is ContentFragment) {
            fragment.onActivityFinish()
        }
        super.finish()
    }
}
