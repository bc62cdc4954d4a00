/*
 * Builds a row of tappable labels, each with its icon above its title, from the entries of the
 * first FrequentlyUsedItem in SideMenuViewModel's item list. The row is rebuilt each time the view
 * attaches to a window, using the view model from the activity's store. Each label's click
 * listener receives this view and its section. The static onSectionClick takes a view and a
 * section and forwards the section to that view's listener from setOnWalletItemClick.
 */
package com.torlanix.sidebar.newsidebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.click.DispatchClickListener
import com.torlanix.data.model.customui.screen.page.section.CustomUIFrequentlyUsedData
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import com.torlanix.sidebar.SideMenuViewModel
import sidebaritem.FrequentlyUsedItem
import wallet.WalletClickListener
import x3.ViewUtils

/** The side menu's frequently used (wallet) shortcuts, the entries of the shop's frequently used row; a tap hands its section to the wallet listener. */
class FrequentlyUsedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var walletClickListener: WalletClickListener? = null

    fun setOnWalletItemClick(listener: WalletClickListener?) {
        walletClickListener = listener
    }

    /** Shows the entries of the side menu's frequently used row, side by side. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Returning here skips removeAllViews, so a host context that is not a ViewModelStoreOwner
        // keeps whatever labels an earlier attach added.
        val owner = ViewUtils.getActivityContext(this) as? ViewModelStoreOwner ?: return
        val entries = ViewModelProvider(owner)[SideMenuViewModel::class.java].items.value?.firstOrNull { it is FrequentlyUsedItem }?.nextList.orEmpty()
        // Clearing first keeps a detach and reattach from stacking duplicate labels. With no
        // FrequentlyUsedItem, entries is empty and the row ends up empty.
        removeAllViews()
        for (entry in entries) {
            val section = CustomUIFrequentlyUsedData(entry.sideBarTitle, entry.drawable, entry.navigateName, entry.bundle)
            // Zero width with weight 1 splits the row equally, so three entries get a third each.
            // The 24 padding values are raw pixels, not dp.
            addView(TextView(context).apply {
                text = section.title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setCompoundDrawablesWithIntrinsicBounds(0, section.icon, 0, 0)
                setOnClickListener(DispatchClickListener(this@FrequentlyUsedView, section))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        @JvmStatic
        fun onSectionClick(view: FrequentlyUsedView, section: CustomUISectionWrapper, v: View) {
            // The call is null-safe: a tap before setOnWalletItemClick, or after it was given
            // null, does nothing.
            view.walletClickListener?.onWalletItemClick(section)
        }
    }
}
