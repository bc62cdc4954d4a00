package com.torlanix.sidebar.newsidebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import wallet.WalletClickListener

/** The side menu's frequently used (wallet) shortcuts; a tap hands its section to the wallet listener. */
class FrequentlyUsedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var walletClickListener: WalletClickListener? = null

    fun setOnWalletItemClick(listener: WalletClickListener?) {
        walletClickListener = listener
    }

    companion object {
        @JvmStatic
        fun onSectionClick(view: FrequentlyUsedView, section: CustomUISectionWrapper, v: View) {
            view.walletClickListener?.onWalletItemClick(section)
        }
    }
}
