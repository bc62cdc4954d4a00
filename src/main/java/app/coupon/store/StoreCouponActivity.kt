/*
 * Builds the coupon screen in code: a RecyclerView fed by StoreCouponListViewModel, which fetches
 * the store's coupons or the member's once, depending on the tab. Each new couponList rebuilds the
 * adapter's rows as a section header, one row per coupon, and a final "more" row when hasMore is
 * set, and then passes the row count to the item decoration. A change to MainViewModel's
 * moreCouponTab opens the full coupon list, and a tap on a coupon opens its detail.
 */
package app.coupon.store

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.ui.list.setCouponScreen
import coupon.R
import h2.ViewType
import ih.CouponNavigator
import kotlinx.coroutines.launch
import main.MainViewModel
import repository.StoreCouponRepository

/** Store coupons (tab 0) or the member's (tab 1) (route CouponNavigator.STORE): a section, its coupons, "more coupons". */
class StoreCouponActivity : AppCompatActivity(), StoreCouponAdapter.OnCouponClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives tab 0, the store tab; any other value is handled as the member's
        // tab.
        val tab = intent.getIntExtra(CouponNavigator.TAB, 0)
        val list = RecyclerView(this)
        setCouponScreen(getString(if (tab == 0) R.string.store_coupon_title else R.string.my_coupon_title), list)
        val main = ViewModelProvider(this)[MainViewModel::class.java]
        // The factory runs only when no view model survives for this activity, so after a rotation
        // the existing one and its repository are reused.
        val model = ViewModelProvider(this, viewModelFactory { initializer { StoreCouponListViewModel(StoreCouponRepository()) } })[StoreCouponListViewModel::class.java]
        val adapter = StoreCouponAdapter(this, main)
        adapter.couponTab = tab
        adapter.listener = this
        val decoration = CouponItemDecoration()
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(decoration)
        list.adapter = adapter
        model.couponList.observe(this) {
            adapter.items.clear()
            adapter.items += SectionCouponRow()
            it.coupons.mapTo(adapter.items) { coupon -> StoreCouponItemRow(coupon) }
            if (it.hasMore) adapter.items += MoreCouponRow()
            // The count includes the header and the "more" row: 3 coupons with hasMore give 5.
            decoration.itemCount = adapter.items.size
            adapter.notifyDataSetChanged()
        }
        // A moreCouponTab of 0 opens the ALL list, and any other value opens the MY list.
        main.moreCouponTab.observe(this) { CouponNavigator.couponListRoute(if (it == 0) ViewType.ALL else ViewType.MY).navigate(this, null) }
        // This runs on every onCreate, rotations included, and always logs errors.
        lifecycleScope.launch { if (tab == 0) model.fetchAllCoupons(true) else model.fetchMyCoupons(true) }
    }

    override fun onCouponClick(item: PhpCouponItem) =
        CouponNavigator.couponDetailRoute(item.coupon.id, null, "arg_from_other").navigate(this, null)
}
