/*
 * Waits for the tab arguments, then builds a two-page adapter, attaches it to the pager and
 * selects the page given by the fragment's notifyType ordinal.
 */
package notifyview

import android.os.Bundle
import android.view.View
import app.adapter.TabPagerAdapter
import app.dialog.ToastUtils
import com.torlanix.R
import com.torlanix.notify.NotifyAnnounceFragment
import com.torlanix.notify.NotifyFragment
import com.torlanix.notify.NotifyTabFragment
import io.reactivex.subscribers.DisposableSubscriber

/** Builds the notification centre's tabs (messages, announcement) from the loaded arguments and opens the chosen one. */
class NotifySubscriber(private val fragment: NotifyTabFragment) : DisposableSubscriber<List<Bundle>>() {
    override fun onNext(tabs: List<Bundle>) {
        fragment.progressBar.visibility = View.GONE
        fragment.tabPagerAdapter = object : TabPagerAdapter(fragment.requireContext(), fragment.childFragmentManager) {
            // Each page gets the bundle at its own index, so the list needs one bundle per page,
            // in title order.
            override fun getItem(position: Int) = super.getItem(position).apply { arguments = tabs[position] }
        }.apply {
            pageTitles += listOf(fragment.getString(R.string.notify_tab_message), fragment.getString(R.string.notify_tab_announce))
            pageClassNames += listOf(NotifyFragment::class.java.name, NotifyAnnounceFragment::class.java.name)
        }
        fragment.viewPager.adapter = fragment.tabPagerAdapter
        // The notifyType ordinal is used as the page index, so that enum's order must follow the
        // tab order.
        fragment.viewPager.currentItem = fragment.notifyType.ordinal
        fragment.tabLayout.setViewPager(fragment.viewPager)
    }

    override fun onError(t: Throwable) {
        fragment.progressBar.visibility = View.GONE
        // On failure no tabs are built and only the error toast shows.
        ToastUtils.showToast(fragment.requireContext(), fragment.getString(R.string.notify_load_error))
    }

    override fun onComplete() {}
}
