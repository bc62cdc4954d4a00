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
class NotifySubscriber(private val f: NotifyTabFragment) : DisposableSubscriber<List<Bundle>>() {
    override fun onNext(tabs: List<Bundle>) {
        f.progressBar.visibility = View.GONE
        f.tabPagerAdapter = object : TabPagerAdapter(f.requireContext(), f.childFragmentManager) {
            override fun getItem(position: Int) = super.getItem(position).apply { arguments = tabs[position] }
        }.apply {
            pageTitles += listOf(f.getString(R.string.notify_tab_message), f.getString(R.string.notify_tab_announce))
            pageClassNames += listOf(NotifyFragment::class.java.name, NotifyAnnounceFragment::class.java.name)
        }
        f.viewPager.adapter = f.tabPagerAdapter
        f.viewPager.currentItem = f.notifyType.ordinal
        f.tabLayout.setViewPager(f.viewPager)
    }

    override fun onError(t: Throwable) {
        f.progressBar.visibility = View.GONE
        ToastUtils.showToast(f.requireContext(), f.getString(R.string.notify_load_error))
    }

    override fun onComplete() {}
}
