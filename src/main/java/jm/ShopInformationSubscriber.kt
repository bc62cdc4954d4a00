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
class ShopInformationSubscriber(private val f: ShopInformationTabFragment) : DisposableSubscriber<ShopInformation>() {
    override fun onNext(result: ShopInformation) {
        f.progressBar.visibility = View.GONE
        if (result.ReturnCode != "API0001") return ToastUtils.showToast(f.requireContext(), result.Message.orEmpty())
        val tabs = result.Data.orEmpty()
        f.viewPager.adapter = object : FragmentStatePagerAdapter(f.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getPageTitle(position: Int) = tabs[position].Title
            override fun getItem(position: Int) = ShopInformationWebFragment().apply {
                arguments = Bundle().apply { putParcelable("com.torlanix.shopintroduction.shop.introduction", tabs[position]) }
            }
        }
        f.tabLayout.setupWithViewPager(f.viewPager)
    }

    override fun onError(t: Throwable) {
        f.progressBar.visibility = View.GONE
        ToastUtils.showToast(f.requireContext(), f.getString(StringRes.alert_system_busy))
    }

    override fun onComplete() {}
}
