/*
 * Loads the member's coupons of one ViewType from the coupon service, optionally keeping only one
 * couponType, and turns them into rows for a CouponListView. Single claims, point exchanges and
 * claim-all all go through call. call toggles the view's progress, treats return code "API0001" as
 * success and routes everything else to a message, a dialog or the error view. Claimed coupons are
 * updated in place, and the rows are rebuilt from the cached list without reloading it. onResume
 * loads and onStop cancels pending calls, so results arriving after onStop are dropped.
 */
package com.torlanix.module.coupon.ui.list

import app.SubCategoryItem
import app.coupon.list.CouponListPresenter
import app.coupon.list.CouponListView
import com.torlanix.module.coupon.model.CouponItem
import com.torlanix.module.coupon.model.CouponItem.CouponStatus
import com.torlanix.module.coupon.service.CouponService
import com.torlanix.module.shoppingcart.data.Answer
import config.AppSession
import h2.ViewType
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import rx.ApiTransformer
import t9.CouponListItem

/** Loads the coupons of its type (of [couponType] only, if given) and claims them (or exchanges points for them) for the signed-in member. */
class CouponListPresenterImpl(private val view: CouponListView, private val type: ViewType, private val couponType: String? = null) : CouponListPresenter {
    /**
     * One service instance for every call this presenter makes.
     */
    private val service = CouponService.create()
    private val disposables = CompositeDisposable()
    /**
     * The last loaded and filtered coupons. claimed changes their status in place, and show
     * rebuilds the rows from this list.
     */
    private var coupons = listOf<CouponItem>()
    /**
     * Read by show. When false, the header's claimable count is 0 regardless of the coupons.
     */
    private var enabled = true
    /**
     * Read again on every use, so each request and isLoggedIn see the current access token. An
     * empty token counts as logged out.
     */
    private val token get() = SubCategoryItem().getAccessToken()

    init {
        // Registers with the view at construction, so the view holds this presenter before any
        // load.
        view.setPresenter(this)
    }

    override fun getType() = type

    /**
     * clear disposes pending calls but leaves the composite usable, so a later onResume can add
     * new ones.
     */
    override fun onStop() = disposables.clear()

    override fun onResume() = load()

    override fun isLoggedIn() = token.isNotEmpty()

    /** Disabled, the header offers no claim-all. */
    override fun setEnabled(isEnable: Boolean) {
        enabled = isEnable
        show()
    }

    override fun setLoading(isLoading: Boolean) = if (isLoading) view.showProgress() else view.hideProgress()

    /**
     * The ViewType's enum name is sent as the list type, along with the shop id and token.
     */
    override fun load() = call(service.getList(AppSession.shopId(), type.name, token)) {
        // A null couponType keeps every coupon. With couponType "A", only coupons whose couponType
        // is "A" stay. A null Data counts as an empty list.
        coupons = it.Data.orEmpty().filter { c -> couponType == null || c.couponType == couponType }
        if (coupons.isEmpty()) {
            view.clearList()
            view.showEmptyView()
        } else {
            view.hideEmptyView()
            show()
        }
    }

    /**
     * The header row comes first, followed by one row per coupon. With 3 coupons of which 2 are
     * AVAILABLE, the header gets 2 and the list has 4 rows.
     */
    private fun show() = view.setCouponList(listOf(CouponListItem(null, if (enabled) coupons.count { it.status == CouponStatus.AVAILABLE } else 0))
            + coupons.map { CouponListItem(it) })

    /**
     * Point-exchange coupons go through exchangePoint and end as EXCHANGED. All others go through
     * claim and end as COLLECTED.
     */
    override fun claimCoupon(item: CouponItem) = if (item.status == CouponStatus.CAN_POINT_EXCHANGE) {
        call(service.exchangePoint(AppSession.shopId(), item.id, token)) {
            // The exchange answer carries both the new member coupon id (SlaveId) and the message
            // shown in a dialog.
            claimed(item, it.Data!!.SlaveId, CouponStatus.EXCHANGED)
            view.showMessage(it.Data!!.DialogMessage)
        }
    } else {
        call(service.claim(AppSession.shopId(), item.id, token)) {
            // For a plain claim, Data itself is the new member coupon id.
            claimed(item, it.Data!!, CouponStatus.COLLECTED)
            view.showToast(it.Message)
        }
    }

    private fun claimed(item: CouponItem, memberCouponId: Long, status: CouponStatus) {
        item.memberCouponId = memberCouponId
        item.status = status
        // Rebuilding the rows also lowers the header's claimable count, since the claimed coupon
        // is no longer AVAILABLE.
        show()
    }

    /** Claims every coupon there is to claim; the popup tells how many, or why none. */
    fun claimAll() = call(service.claimAll(AppSession.shopId(), token), { view.showDialog(CouponListLayout.CLAIM_ALL_FAILED, it.Message) }) {
        view.showDialog(CouponListLayout.CLAIM_ALL, it.Message)
    }

    /**
     * By default, a failed answer shows its message. done runs only for "API0001".
     */
    private fun <T> call(answer: Flowable<Answer<T>>, failed: (Answer<T>) -> Unit = { view.showMessage(it.Message) },
                         done: (Answer<T>) -> Unit) {
        setLoading(true)
        disposables.add(answer.compose(ApiTransformer()).subscribe({
            setLoading(false)
            if (it.ReturnCode == "API0001") done(it) else failed(it)
        }, {
            setLoading(false)
            // A transport or parse error shows the error view with no message and does not call
            // failed.
            view.showErrorView()
        }))
    }
}
