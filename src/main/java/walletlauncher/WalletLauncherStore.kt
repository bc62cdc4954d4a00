/*
 * Lets callers get a WalletLauncher without knowing which object owns it.
 */
package walletlauncher

import wallet.WalletLauncher

interface WalletLauncherStore {
    fun getWalletLauncher(): WalletLauncher
}
