/*
 * Coupon detail screen: picks its title by the gift flag, requests the detail once in onCreate,
 * and fills the title and rule views; the request is disposed in onDestroy.
 */
package com.torlanix.module.coupon.ui.detail

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.SubCategoryItem
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.coupon.ui.list.setCouponScreen
import config.AppSession
import coupon.R
import ih.CouponNavigator
import io.reactivex.disposables.Disposable
import rx.ApiTransformer

/** A coupon's detail (route CouponNavigator.DETAIL), a gift coupon's when its arguments say gift. */
class CouponDetailActivity : AppCompatActivity() {
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setCouponScreen adds it under the toolbar.
        val content = layoutInflater.inflate(R.layout.coupon_detail, null)
        val gift = intent.getBooleanExtra(CouponNavigator.GIFT, false)
        setCouponScreen(getString(if (gift) R.string.coupon_gift_detail_title else R.string.coupon_detail_title), content)
        val title = content.findViewById<TextView>(R.id.coupon_detail_title)
        val rule = content.findViewById<TextView>(R.id.coupon_detail_rule)
        // couponId defaults to 0; a member coupon id of 0 or below becomes null and is left out.
        request = CouponService.create().getDetail(AppSession.shopId(), intent.getLongExtra(CouponNavigator.COUPON_ID, 0),
            intent.getLongExtra(CouponNavigator.MEMBER_COUPON_ID, 0).takeIf { it > 0 }, SubCategoryItem().getAccessToken())
            .compose(ApiTransformer()).subscribe({
                // Without Data, the answer's Message becomes the title and the rule is cleared.
                title.text = it.Data?.title ?: it.Message
                rule.text = it.Data?.rule
            }, { title.setText(R.string.coupon_list_error) })
    }

    override fun onDestroy() {
        // Disposing stops a late answer from touching the views of a destroyed activity.
        request?.dispose()
        super.onDestroy()
    }
}
