/*
 * Receives the shop information result and builds the tab fragment's pager from it; errors and
 * refusals hide the progress bar and show a toast instead.
 */
package jm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentStatePagerAdapter
import app.StringRes
import app.dialog.ToastUtils
import com.torlanix.data.model.shopintroduction.ShopInformation
import com.torlanix.shopinformation.ShopInformationTabFragment
import com.torlanix.shopinformation.ShopInformationWebFragment
import io.reactivex.subscribers.DisposableSubscriber

/** Fills the shop information tabs, one introduction page each; a refusal shows the server's message. */
class ShopInformationSubscriber(private val fragment: ShopInformationTabFragment) : DisposableSubscriber<ShopInformation>() {
    override fun onNext(result: ShopInformation) {
        fragment.progressBar.visibility = View.GONE
        // A refused answer leaves the pager untouched.
        if (result.ReturnCode != "API0001") return ToastUtils.showToast(fragment.requireContext(), result.Message.orEmpty())
        // Null Data gives an empty pager with no tabs.
        val tabs = result.Data.orEmpty()
        // Only the visible page's fragment is resumed; the other pages stay started.
        fragment.viewPager.adapter = object : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getPageTitle(position: Int) = tabs[position].Title
            // Each page is a new web fragment, given its tab's ShopInformation entry as a
            // parcelable argument.
            override fun getItem(position: Int) = ShopInformationWebFragment().apply {
                arguments = Bundle().apply { putParcelable("com.torlanix.shopintroduction.shop.introduction", tabs[position]) }
            }
        }
        // The tab titles come from each entry's Title, through the adapter.
        fragment.tabLayout.setupWithViewPager(fragment.viewPager)
    }

    override fun onError(t: Throwable) {
        fragment.progressBar.visibility = View.GONE
        ToastUtils.showToast(fragment.requireContext(), fragment.getString(StringRes.alert_system_busy))
    }

    override fun onComplete() {}
}
