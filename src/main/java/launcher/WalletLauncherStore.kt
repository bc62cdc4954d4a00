/*
 * Supplies a WalletLauncher to callers through a single method.
 */
package launcher

import wallet.WalletLauncher

interface WalletLauncherStore {
    fun launcher(): WalletLauncher
}
