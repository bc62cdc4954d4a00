package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.context.IdRes
import app.context.LayoutRes
import app.coupon.list.CouponListPresenter
import coupon.R
import h2.ViewType
import ih.CouponNavigator

/** The coupon list screen (route CouponNavigator.LIST), of the type (and the coupon type) in its arguments. */
class CouponListActivity : AppCompatActivity() {
    private lateinit var presenter: CouponListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = ViewType.valueOf(intent.getStringExtra(CouponNavigator.TYPE) ?: ViewType.ALL.name)
        val layout = CouponListLayout(this)
        setCouponScreen(resources.getStringArray(R.array.coupon_list_titles)[type.ordinal], layout)
        presenter = CouponListPresenterImpl(layout, type, intent.getStringExtra(CouponNavigator.COUPON_TYPE))
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }
}

/** Shows [content] under the app's toolbar, titled [title]. */
fun AppCompatActivity.setCouponScreen(title: String, content: View) {
    setContentView(LayoutRes.content_holder)
    setSupportActionBar(findViewById(IdRes.toolbar))
    this.title = title
    findViewById<ViewGroup>(IdRes.content_frame).addView(content)
}
