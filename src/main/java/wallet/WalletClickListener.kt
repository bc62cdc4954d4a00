/*
 * A single-method interface, so Kotlin callers can pass a lambda that receives the tapped section.
 */
package wallet

import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper

/** A tap on a frequently used (wallet) shortcut of the side menu. */
fun interface WalletClickListener {
    fun onWalletItemClick(section: CustomUISectionWrapper)
}
