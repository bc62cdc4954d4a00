package wallet

import android.app.Activity

/** Opens the member's wallet page from [activity]. */
class WalletLauncher(val activity: Activity)
