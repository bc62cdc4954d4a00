package app.context

/** A tap on a wallet page, opened by its wallet launcher. */
typealias WalletPageClickListener = BottomNavigationHelper.WalletPageClickListener
