package app.context

import wallet.WalletLauncher

/** A tap on the bottom navigation's wallet page, handled by [walletLauncher]. */
class WalletPageClickListener(val walletLauncher: WalletLauncher)
