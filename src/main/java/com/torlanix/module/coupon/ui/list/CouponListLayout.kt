/*
 * Shows a shop's coupon list and implements the view side of CouponListPresenter, which sends it
 * the rows and asks it for progress, empty and error states, dialogs, toasts and navigation. One
 * RecyclerView adapter draws two lists one after the other: the presenter's rows (a claim-all
 * header first, then one row per coupon) and then any e-coupons given through setECouponList. Taps
 * go back out through CouponItemClickListener instances, CouponDialogClickListener instances and
 * direct presenter calls. setPresenter must be called before the header's claim-all button is
 * tapped, and eCoupons must be set before any e-coupon row is drawn.
 */
package com.torlanix.module.coupon.ui.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coupon.list.CouponDialogClickListener
import app.coupon.list.CouponItemClickListener
import app.coupon.list.CouponListItemDecoration
import app.coupon.list.CouponListPresenter
import app.coupon.list.CouponListView
import app.cytero.CyteRoListViewModel
import app.dialog.DialogUtils
import com.torlanix.module.coupon.model.CouponItem
import com.torlanix.module.coupon.model.CouponItem.CouponStatus.AVAILABLE
import com.torlanix.module.coupon.model.CouponItem.CouponStatus.CAN_POINT_EXCHANGE
import com.torlanix.module.coupon.model.CouponItem.CouponStatus.COLLECTED
import com.torlanix.module.coupon.model.CouponItem.CouponStatus.EXCHANGED
import com.torlanix.data.model.cytero.CyteRoIncludeDetail
import commonres.CommonStringIds
import config.AppSession
import coupon.R
import ih.CouponNavigator
import t9.CouponListItem

/** The coupon list: a header to claim all, then the coupons, each with its claim button, then the shop's e-coupons, if any. */
class CouponListLayout(context: Context) : FrameLayout(context), CouponListView {
    /**
     * Set through setPresenter. The header button casts it to CouponListPresenterImpl to reach
     * claimAll, which is not part of the CouponListPresenter interface used here.
     */
    @JvmField var presenter: CouponListPresenter? = null
    /**
     * The presenter's rows as last given. A row whose coupon is null is the claim-all header.
     * Adapter positions count these rows first.
     */
    private var rows = listOf<CouponListItem>()
    /** The e-coupons, after the rows; the first-download one can be claimed. */
    @JvmField var eCoupons: CyteRoListViewModel? = null
    /**
     * Drawn after all of rows. An e-coupon's adapter position minus rows.size indexes into this
     * list.
     */
    private var eCouponRows = listOf<CyteRoIncludeDetail.Detail>()
    private val list: RecyclerView
    private val progress: View
    private val empty: TextView
    /**
     * The three listeners differ only in the number passed. A row tap goes to detail, or to
     * giftDetail when the coupon is a gift. The row's button goes to claim.
     */
    private val detail = CouponItemClickListener(this, 0)
    private val giftDetail = CouponItemClickListener(this, 1)
    private val claim = CouponItemClickListener(this, 2)

    init {
        // Inflates the layout into this FrameLayout itself, so the findViewById calls below search
        // this layout's own children.
        inflate(context, R.layout.coupon_list_layout, this)
        list = findViewById(R.id.coupon_list)
        progress = findViewById(R.id.coupon_list_progress)
        empty = findViewById(R.id.coupon_list_empty)
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(CouponListItemDecoration())
        // The inner adapter reads rows and eCouponRows directly and keeps no copy of its own.
        // Every change to those lists must therefore be followed by refreshList or updateItem.
        list.adapter = Adapter()
    }

    override fun setPresenter(presenter: CouponListPresenter) {
        this.presenter = presenter
    }

    override fun showNoMoreData() = showToast(context.getString(R.string.coupon_list_no_more))

    /**
     * Replaces the rows and redraws the whole list, e-coupons included, without diffing.
     */
    override fun setCouponList(couponList: List<CouponListItem>) {
        rows = couponList
        refreshList()
    }

    fun setECouponList(list: List<CyteRoIncludeDetail.Detail>) {
        eCouponRows = list
        refreshList()
    }

    override fun showProgress() {
        progress.visibility = VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = GONE
    }

    /**
     * Empties only the presenter's rows. The e-coupons stay and are redrawn at the top of the
     * list.
     */
    override fun clearList() = setCouponList(emptyList())

    override fun showEmptyView() = showNotice(R.string.coupon_list_empty)

    override fun hideEmptyView() {
        empty.visibility = GONE
    }

    override fun showErrorView() = showNotice(R.string.coupon_list_error)

    /**
     * One TextView serves both the empty notice and the error notice, so whichever call comes last
     * decides the text shown.
     */
    private fun showNotice(text: Int) {
        empty.setText(text)
        empty.visibility = VISIBLE
    }

    /** CLAIM_ALL: the claim-all popup (reload, next time, use in store); other types: OK, which stops claim-all. */
    override fun showDialog(type: String, message: String) {
        val dialog = AlertDialog.Builder(context).setMessage(message)
        // Only CLAIM_ALL gets three choices. Every other type, CLAIM_ALL_FAILED included, gets the
        // single OK button.
        if (type == CLAIM_ALL) {
            // The four CouponDialogClickListener instances differ only in their number (0 to 3),
            // which is how the handler tells the buttons apart.
            dialog.setPositiveButton(R.string.coupon_claim_all_reload, CouponDialogClickListener(this, 0))
                .setNegativeButton(R.string.coupon_claim_all_next_time, CouponDialogClickListener(this, 1))
                .setNeutralButton(R.string.coupon_claim_all_offline, CouponDialogClickListener(this, 2))
        } else {
            dialog.setPositiveButton(CommonStringIds.ok, CouponDialogClickListener(this, 3))
        }
        dialog.show()
    }

    /**
     * The adapter is set in init and never replaced, so the non-null assertion holds.
     */
    override fun refreshList() = list.adapter!!.notifyDataSetChanged()

    override fun scrollToPosition(position: Int) = list.scrollToPosition(position)

    /**
     * The position counts the header row, so coupon n of the presenter's list sits at position n +
     * 1.
     */
    override fun updateItem(position: Int) = list.adapter!!.notifyItemChanged(position)

    override fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    override fun showMessage(message: String) {
        DialogUtils.showMessageDialog(context, message, null)
    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW for it.
     */
    override fun navigateToUrl(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun navigateToCouponDetail(item: CouponItem, fromDirectGift: String) =
        CouponNavigator.couponDetailRoute(item.id, item.memberCouponId, fromDirectGift).navigate(context, null)

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // For example, a header plus 3 coupons and 2 e-coupons gives 6 positions.
        override fun getItemCount() = rows.size + eCouponRows.size

        // Header rows are found by their null coupon, not by position. With 4 rows and 2
        // e-coupons, position 0 gives type 0, positions 1 to 3 give type 1, and positions 4 and 5
        // give type 2.
        override fun getItemViewType(position: Int) = if (position >= rows.size) 2 else if (rows[position].coupon == null) 0 else 1

        // Types 1 and 2 share the item layout. Both layouts must contain coupon_list_text and
        // coupon_list_button, which onBindViewHolder looks up on every bind.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LayoutInflater.from(context)
            .inflate(if (viewType == 0) R.layout.coupon_list_header else R.layout.coupon_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = holder.itemView.findViewById<TextView>(R.id.coupon_list_text)
            val button = holder.itemView.findViewById<Button>(R.id.coupon_list_button)
            // E-coupon positions are shifted back by the row count. With 4 rows, position 5 binds
            // eCouponRows[1].
            if (position >= rows.size) return bindECoupon(eCouponRows[position - rows.size], text, button)
            val row = rows[position]
            val coupon = row.coupon
            if (coupon == null) {
                // The header's claimable count comes from the presenter, which sets it to 0 when
                // claim-all is disabled. That hides the button below.
                text.text = context.getString(R.string.coupon_list_claimable, row.claimable)
                button.visibility = if (row.claimable > 0) VISIBLE else GONE
                button.setOnClickListener { (presenter as CouponListPresenterImpl).claimAll() }
                return
            }
            text.text = coupon.title
            // Only AVAILABLE and CAN_POINT_EXCHANGE coupons can be acted on. Every other status
            // leaves the button disabled but still shows a label.
            button.isEnabled = coupon.status == AVAILABLE || coupon.status == CAN_POINT_EXCHANGE
            // COLLECTED and EXCHANGED both read as claimed. Any status not named here falls to the
            // unavailable label.
            button.setText(when (coupon.status) {
                AVAILABLE -> R.string.coupon_claim
                CAN_POINT_EXCHANGE -> R.string.coupon_exchange
                COLLECTED, EXCHANGED -> R.string.coupon_claimed
                else -> R.string.coupon_unavailable
            })
            // Both listeners capture this bind's coupon. Rebinding a recycled holder replaces
            // them, so a tap never acts on an earlier row.
            button.setOnClickListener { claim.onItemClick(coupon) }
            holder.itemView.setOnClickListener { (if (coupon.isGift) giftDetail else detail).onItemClick(coupon) }
        }

        /** A guest claiming the first-download e-coupon is asked to log in; it is drawn for them once they have. */
        private fun bindECoupon(eCoupon: CyteRoIncludeDetail.Detail, text: TextView, button: Button) {
            // The e-coupon model is required here. The picked flag comes from its preferences and
            // is read again on every bind.
            val model = eCoupons!!
            val picked = model.preferences.isCyteRoFirstDownloadPicked
            text.text = eCoupon.Title
            // Only the first-download e-coupon shows a button. Once picked, that button is
            // disabled and reads as claimed.
            button.visibility = if (eCoupon.IsFirstDownload) VISIBLE else GONE
            button.isEnabled = !picked
            button.setText(if (picked) R.string.coupon_claimed else R.string.coupon_claim)
            button.setOnClickListener {
                // When draw returns false, a login dialog appears. Confirming it opens the web
                // login with the e-coupon as return target: Id 42 gives the base URL followed by
                // login?returnUrl=ecoupon/42.
                if (!model.draw(eCoupon)) DialogUtils.showLoginDialog(context, context.getString(R.string.ecoupon_take_login_dialog_message)) { _, _ ->
                    navigateToUrl(AppSession.baseUrl(AppSession.webHost()) + "login?returnUrl=ecoupon/" + eCoupon.Id)
                }
            }
        }
    }

    /**
     * Dialog types passed from the presenter to showDialog. CLAIM_ALL_FAILED is matched by no
     * branch, so it gets the OK dialog.
     */
    companion object {
        const val CLAIM_ALL = "claim_all"
        const val CLAIM_ALL_FAILED = "claim_all_failed"
    }
}
