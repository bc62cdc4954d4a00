package com.torlanix.wallet

import android.app.Activity
import launcher.WalletLauncherStore
import wallet.WalletLauncher

/** The wallet launcher of [activity]. */
class WalletLauncherActivityStore(private val activity: Activity) : WalletLauncherStore {
    override fun launcher() = WalletLauncher(activity)
}
