/*
 * Hosts the member setting screen: onCreate inflates the shared content holder, hands the bottom
 * navigation's wallet click a lazily built wallet launcher, and on a fresh start reads the
 * must-fill page info from the intent extras and places a BrivaNorSettingFragment in the content
 * frame. After that, finish, activity results and back presses go to whichever fragment sits in
 * the content frame. That fragment decides whether back is consumed and can react before the
 * activity closes.
 */
package com.torlanix.brivanor.membersetting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.base.router.args.BrivaNorSettingActivityArgs
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.wallet.WalletLauncherActivityStore
import hh.NavArgsLazy
import j4.FragmentTransactionHelper
import wallet.WalletLauncher
import content.ContentFragment
import app.context.BottomNavigationHelper
import app.context.IdRes
import app.context.LayoutRes
import x3.BackPressHandler

class BrivaNorSettingActivity : NyBaseDrawerActivity() {

    /**
     * Resolved on first access of value. A null intent fails the second check, and a non-null
     * intent without extras fails the first, so reading args throws IllegalStateException rather
     * than yielding empty arguments.
     */
    private val args: NavArgsLazy<BrivaNorSettingActivityArgs> = NavArgsLazy(BrivaNorSettingActivityArgs::class) {
        val intent = intent
        var bundle: Bundle? = null
        if (intent != null) {
            bundle = intent.extras
            checkNotNull(bundle) {
                "Activity $this has null extras"
            }
        }
        checkNotNull(bundle) {
            "Activity $this has null intent"
        }
        bundle
    }

    private val walletLauncherStore: WalletLauncherActivityStore = WalletLauncherActivityStore(this)
    /**
     * Built on first use at the apply block in onCreate rather than at construction, when the
     * activity is not yet created.
     */
    private val walletLauncher: Lazy<WalletLauncher> = lazy { walletLauncherStore.getWalletLauncher() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)

        walletLauncher.value.apply {
            val bottomNavigationView = findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
            bottomNavigationView?.setOnWalletPageClickListener(BottomNavigationHelper.WalletPageClickListener(this))
        }

        setSupportActionBar(findViewById<Toolbar>(IdRes.toolbar))
        // Skipped on recreation because the fragment manager restores the fragment already added
        // to content_frame; adding again would stack a second copy.
        if (savedInstanceState == null) {
            val registerInfo =
                args.value.mustFillPageInfo

            val fragment = BrivaNorSettingFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one BrivaNorSettingFragment reads in onCreate.
                    putString("com.torlanix.brivanor.membersetting.arg.registerMustFillPageInfo", registerInfo)
                }
            }
            FragmentTransactionHelper().apply {
                this.fragment = fragment
                containerId = IdRes.content_frame
                execute(this@BrivaNorSettingActivity)
            }
        }
    }

    override fun finish() {
        val currentFragment = supportFragmentManager.findFragmentById(IdRes.content_frame)
        if (currentFragment is ContentFragment) {
            currentFragment.onActivityFinish()
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(IdRes.content_frame)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(IdRes.content_frame)
        // The fragment gets first refusal: the default back behaviour runs only when the fragment
        // is not a BackPressHandler or its handler returns false.
        if (!(currentFragment is BackPressHandler && currentFragment.handleBackPressed())) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        BottomNavigationHelper.instance.updateBottomNavigationVisibility(this, false)
    }
}
