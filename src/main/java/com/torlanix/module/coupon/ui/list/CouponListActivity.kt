/*
 * Coupon list screen: reads the view type from its arguments, titles the screen from a string
 * array, and hands the list to CouponListPresenterImpl. Only the unfiltered ALL list also wires
 * CyteRoListViewModel, showing its details as e-coupons and refreshing after a draw.
 * setCouponScreen, shared with the detail screen, puts content under the toolbar.
 */
package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.context.IdRes
import app.context.LayoutRes
import app.coupon.list.CouponListPresenter
import app.cytero.CyteRoListViewModel
import app.cytero.CyteRoPreferences
import com.torlanix.data.model.cytero.CyteRoIncludeDetail
import coupon.R
import h2.ViewType
import ih.CouponNavigator

/** The coupon list screen (route CouponNavigator.LIST), of the type (and the coupon type) in its arguments; the list of all coupons ends with the shop's e-coupons. */
class CouponListActivity : AppCompatActivity() {
    private lateinit var presenter: CouponListPresenter
    private var eCoupons: CyteRoListViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type means ALL; an unknown name makes valueOf throw IllegalArgumentException.
        val type = ViewType.valueOf(intent.getStringExtra(CouponNavigator.TYPE) ?: ViewType.ALL.name)
        val layout = CouponListLayout(this)
        // Titles are indexed by ordinal, so coupon_list_titles must follow ViewType's order.
        setCouponScreen(resources.getStringArray(R.array.coupon_list_titles)[type.ordinal], layout)
        presenter = CouponListPresenterImpl(layout, type, intent.getStringExtra(CouponNavigator.COUPON_TYPE))
        // Any other type, or ALL with a coupon type, stops here and leaves eCoupons null.
        if (type != ViewType.ALL || intent.hasExtra(CouponNavigator.COUPON_TYPE)) return
        // ViewModelProvider keeps the model across configuration changes; the factory runs only
        // when none exists yet.
        val model = ViewModelProvider(this, viewModelFactory { initializer { CyteRoListViewModel(CyteRoPreferences(this@CouponListActivity)) } })[CyteRoListViewModel::class.java]
        eCoupons = model
        layout.eCoupons = model
        // Only Detail entries are shown; other item kinds are dropped.
        model.items.observe(this) { layout.setECouponList(it.filterIsInstance<CyteRoIncludeDetail.Detail>()) }
        model.drawn.observe(this) {
            layout.showToast(it)
            layout.refreshList()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Reloads e-coupons on each return to the screen; skipped for filtered lists.
        eCoupons?.load()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }
}

/** Shows [content] under the app's toolbar, titled [title]. */
fun AppCompatActivity.setCouponScreen(title: String, content: View) {
    // Must come first: the toolbar and content frame exist only after setContentView.
    setContentView(LayoutRes.content_holder)
    setSupportActionBar(findViewById(IdRes.toolbar))
    this.title = title
    findViewById<ViewGroup>(IdRes.content_frame).addView(content)
}
