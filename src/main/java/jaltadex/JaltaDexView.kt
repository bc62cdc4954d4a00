/*
 * Renders the loyalty point screen: a member card header, point totals, the earliest expiring
 * points, and a two-page pager holding the transaction history and the currently valid points. The
 * presenter drives it through the LoyaltyPointView overrides, while the pull-to-refresh list views
 * and the card switch sheet call back into presenter.loadData and presenter.selectCard. setupViews
 * must run first, because it creates the list views and adapters that the other methods reach only
 * through null-safe calls. Until then those calls are silently skipped. Transaction pages are
 * gathered in transactionItems: showTransactions replaces them, appendTransactions adds a page,
 * and both add a footer row once the count reaches totalCount.
 */
package jaltadex

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.context.AppContextHolder
import app.context.DrawableRes
import app.context.IdRes
import app.context.StringRes
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.brivanor.LoyaltyPointInfo
import com.torlanix.brivanor.v2.loyaltypoint.JaltaDexFragment
import com.torlanix.brivanor.v2.loyaltypoint.OccurType
import com.torlanix.brivanor.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import config.AppInfo
import dateformat.DateFormatter
import app.dialog.DialogUtils
import ui.Analytics
import core.ImageLoader
import java.math.BigDecimal

/**
 * Value put into every string field of the footer row built by createFooterItem.
 */
private const val FOOTER_FLAG = "footer"

/**
 * The views below are looked up once, at construction, so the passed view must already contain
 * these ids.
 */
class JaltaDexView(view: View, val fragment: JaltaDexFragment, private val scrollListener: paging.ScrollListener) : LoyaltyPointView {

    private val rootView: View = view
    /**
     * Must be assigned before a pull-to-refresh or a card selection, since both call it directly.
     */
    lateinit var presenter: JaltaDexPresenter
    /**
     * Created in setupViews; null before that, so updates to it are skipped.
     */
    var transactionAdapter: TransactionAdapter? = null
    var pointAdapter: LoyaltyPointAdapter? = null
    /**
     * Pager page 0, built in setupViews; its swipe refresh is stopped by stopRefresh.
     */
    var transactionList: PointListView? = null
    /**
     * Pager page 1, built in setupViews.
     */
    var validPointList: PointListView? = null

    private val totalPointText = rootView.findViewById<TextView>(IdRes.total_member_loyalty_point)
    private val earliestExpirePointText = rootView.findViewById<TextView>(IdRes.earliest_expiration_point)
    private val earliestExpireDateText = rootView.findViewById<TextView>(IdRes.earliest_expire_date)
    private val emptyImage = rootView.findViewById<ImageView>(IdRes.member_loyalty_point_empty_image)
    private val emptyText = rootView.findViewById<TextView>(IdRes.member_loyalty_point_empty_text)
    /**
     * Every loaded transaction row, plus the footer once complete; handed to transactionAdapter on
     * each change.
     */
    private val transactionItems = mutableListOf<TransactionInfoWrapper>()
    private val recordingLayout = rootView.findViewById<LinearLayout>(IdRes.member_loyalty_point_recoding_layout)
    private val couponButton = rootView.findViewById<Button>(IdRes.member_loyalty_point_coupon_btn)
    private val swapGroup = rootView.findViewById<Group>(IdRes.member_loyalty_point_swap_group)
    private val progressBar = rootView.findViewById<ProgressBar>(IdRes.progressbar)

    // bottom sheet
    private var switchCardSheet: SwitchCardBottomSheet? = null

    /**
     * Implemented by TradesDetailOpener, which setupViews installs on the transaction adapter.
     */
    interface OrderDetailListener {
        fun onOrderIdSelected(orderId: String)
    }

    override fun hideSwapGroup() {
        swapGroup.visibility = View.GONE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun showEmpty(isEmpty: Boolean) {
        // Empty shows the image and hides the recording layout; INVISIBLE keeps the layout's
        // space. Not empty shows the records again.
        emptyImage.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recordingLayout.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE

        if (isEmpty) {
            emptyText.visibility = View.VISIBLE
        } else {
            emptyText.visibility = View.GONE
        }
    }

    /**
     * Shows the message for resId with a reload button and a back button, handled by
     * DialogClickListener with tags 0 and 1.
     */
    override fun showErrorDialog(resId: Int) {
        DialogUtils.showConfirmDialog(
            rootView.context,
            rootView.context.getString(resId),
            false,
            rootView.context.getString(StringRes.member_loyalty_point_dialog_reload_btn),
            DialogClickListener(this,0),
            rootView.context.getString(StringRes.member_loyalty_point_dialog_back_btn),
            DialogClickListener(this,1),
        )
    }

    // Placeholder row appended once every transaction has been loaded
    private fun createFooterItem(): TransactionInfoWrapper {
        // A zero-point row dated with a fresh TorlanixDate and typed OthersTransaction, so it
        // carries no real transaction data.
        return TransactionInfoWrapper(
            FOOTER_FLAG,
            TorlanixDate(),
            BigDecimal.ZERO,
            OccurType.OthersTransaction,
            FOOTER_FLAG,
            FOOTER_FLAG,
            FOOTER_FLAG,
            FOOTER_FLAG
        )
    }

    /**
     * Clears the spinner on both pages, because either page's pull-to-refresh can start a reload.
     */
    override fun stopRefresh() {
        transactionList?.swipeRefreshLayout?.isRefreshing = false
        validPointList?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showValidPoints(list: List<LoyaltyPointInfo>) {
        // An empty list only switches the page to its empty state; the adapter's items are not
        // touched.
        when (list.isNotEmpty()) {
            true -> {
                validPointList?.setEmpty(false)
                pointAdapter?.run {
                    items = list
                    notifyDataSetChanged()
                }
            }
            false -> {
                validPointList?.setEmpty(true)
            }
        }
    }

    override fun showTransactions(list: List<TransactionInfoWrapper>, totalCount: Int) {
        // Runs on every full reload, even an empty one, before the accumulated rows are replaced.
        scrollListener.reset()
        when (list.isEmpty()) {
            true -> {
                transactionList?.setEmpty(true)
            }
            false -> {
                transactionList?.setEmpty(false)
                transactionItems.clear()
                transactionItems.addAll(list)
                // The footer is added only when all rows are present. For example, with totalCount
                // 25, a first page of 25 rows gets a footer, making 26 rows, but a page of 20 does
                // not.
                if (transactionItems.size == totalCount) {
                    transactionItems.add(createFooterItem())
                }
                transactionAdapter?.run {
                    items = transactionItems
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        // Lifts the bar above sibling views with lower elevation, so it draws on top of them.
        progressBar.translationZ = 10f
    }

    override fun showSwitchCardSheet(cardList: List<MemberCard>) {
        switchCardSheet = SwitchCardBottomSheet().apply {
            // The cards travel to the sheet as JSON made by the app's Gson instance, under
            // "arg_card_list".
            arguments = Bundle().apply { putString("arg_card_list", AppInfo.gson.toJson(cardList)) }
            // After a pick, the sheet closes, the presenter records the card, and it reloads with
            // false, whereas pull-to-refresh passes true.
            onCardSelected = { selectedCard ->
                dismiss()
                presenter.selectCard(selectedCard)
                presenter.loadData(false)
            }
            show(fragment.childFragmentManager, null)
        }
    }

    /**
     * The swap views are looked up and restyled with the current theme colour on every call.
     */
    override fun showSwapGroup() {
        swapGroup.visibility = View.VISIBLE
        val swapLayout =
            rootView.findViewById<ConstraintLayout>(IdRes.member_loyalty_point_swap_layout)
        val swapIcon = rootView.findViewById<IconTextView>(IdRes.member_loyalty_point_swap_icon)
        val swapText = rootView.findViewById<TextView>(IdRes.member_loyalty_point_swap_text)

        with(swapLayout) {
            background = Analytics.getInstance().getBackgroundDrawable(rootView.context)
            setOnClickListener(ViewClickListener(this@JaltaDexView,1))
        }
        swapIcon.setTextColor(Analytics.getInstance().getThemeColor())
        swapText.setTextColor(Analytics.getInstance().getThemeColor())
    }

    override fun hideMemberCard() {
        rootView.findViewById<ConstraintLayout>(IdRes.member_card_layout).visibility = View.GONE
    }

    override fun showEarliestExpirePoint(pointValue: BigDecimal?) {
        when (pointValue) {
            // Kotlin's when compares with equals, and BigDecimal.equals counts scale. So only null
            // or an exact 0 at scale 0 shows "-"; a value like 0.00 takes the else branch.
            BigDecimal.ZERO, null -> {
                earliestExpirePointText.text = "-"
                earliestExpirePointText.setTextColor(Color.parseColor("#323232"))
            }
            else -> {
                earliestExpirePointText.text = utils.PointFormatter.format(pointValue)
                earliestExpirePointText.setTextColor(Analytics.getInstance().getAccentColor(Color.parseColor("#ff5353")))
            }
        }
    }

    override fun hideCouponButton() {
        couponButton.visibility = View.GONE
    }

    override fun showEarliestExpireDate(torlanixDate: TorlanixDate?) {
        // Order matters: null means no expiring points, a permanent date is checked next, and only
        // then is a real date formatted.
        when {
            torlanixDate == null -> {
                earliestExpireDateText.text =
                    rootView.context.getString(StringRes.member_loyalty_point_no_expire_point)
            }
            ExpireDateUtils.isPermanent(torlanixDate) -> {
                earliestExpireDateText.text =
                    rootView.context.getString(StringRes.member_loyalty_point_permanent_validity)
            }
            else -> {
                val date = DateFormatter(torlanixDate.timeLong).toString()
                earliestExpireDateText.text =
                    rootView.context.getString(StringRes.member_loyalty_point_expire_date, date)
            }
        }
    }

    override fun showTotalPoint(totalPoint: BigDecimal) {
        totalPointText.text = utils.PointFormatter.format(totalPoint)
    }

    /**
     * The button is styled and given ViewClickListener tag 2 each time it is shown.
     */
    override fun showCouponButton() {
        couponButton.apply {
            visibility = View.VISIBLE
            Analytics.getInstance().styleButton(couponButton)
            setOnClickListener(ViewClickListener(this@JaltaDexView,2))
        }
    }

    /**
     * An empty page changes nothing. A non-empty page is added after the existing rows, so with
     * totalCount 25, 20 rows plus a page of 5 reach 25 and gain the footer.
     */
    override fun appendTransactions(list: List<TransactionInfoWrapper>, totalCount: Int) {
        when (list.isNotEmpty()) {
            true -> {
                transactionItems.addAll(list)
                if (transactionItems.size == totalCount) {
                    transactionItems.add(createFooterItem())
                }
                transactionAdapter?.run {
                    items = transactionItems
                    notifyDataSetChanged()
                }
            }
            false -> {}
        }
    }

    override fun setupViews() {
        recordingLayout.visibility = View.VISIBLE

        // Page order decides tab order: transactions at index 0, valid points at index 1, matching
        // the tab descriptions set below.
        val pagerAdapter = PointPagerAdapter()
        transactionList = TransactionListView(this, rootView.context).apply {
            emptyView.setEmptyWording(rootView.context.getString(StringRes.member_loyalty_point_transaction_empty))
            transactionAdapter = TransactionAdapter().apply { orderDetailListener = TradesDetailOpener(this@JaltaDexView) }
            with(recyclerView) {
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
                addItemDecoration(ResizeImageUrls())
                adapter = transactionAdapter
                // Only the transaction list is wired to the paging scroll listener; the valid
                // point list loads as one list.
                setOnScrollListener(scroll.ScrollListenerAdapter(scrollListener))
            }
        }
        validPointList = ValidPointListView(this, rootView.context).apply {
            emptyView.setEmptyWording(rootView.context.getString(StringRes.member_loyalty_point_valid_point_empty))
            pointAdapter = LoyaltyPointAdapter()
            with(recyclerView) {
                layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
                addItemDecoration(ResizeImageUrls())
                adapter = pointAdapter
            }
        }

        pagerAdapter.run {
            views.add(transactionList)
            notifyDataSetChanged()
            views.add(validPointList)
            notifyDataSetChanged()
        }

        val viewPager = rootView.findViewById<ViewPager>(IdRes.member_loyalty_point_viewpager).apply {
            adapter = pagerAdapter
        }
        rootView.findViewById<SlidingTabLayout>(IdRes.member_loyalty_point_tabs).run {
            setViewPager(viewPager)
            getTabView(0).contentDescription =
                AppContextHolder.context.getString(StringRes.content_des_loyalty_point_record_tab)
            getTabView(1).contentDescription =
                AppContextHolder.context.getString(StringRes.content_des_loyalty_point_available_tab)
        }
    }

    override fun showMemberCard(card: MemberCard, clickable: Boolean) {
        val memberCardLayout = rootView.findViewById<ConstraintLayout>(IdRes.member_card_layout)
        val cardImage = rootView.findViewById<ImageView>(IdRes.card_img)
        val cardInfo = rootView.findViewById<TextView>(IdRes.card_info)
        val downIndicator = rootView.findViewById<IconTextView>(IdRes.icon_down)

        memberCardLayout.visibility = View.VISIBLE

        // The default card drawable is passed as a placeholder and is also set explicitly in
        // onError, so a failed load still shows a card.
        ImageLoader.getInstance(rootView.context).load(
            card.imageUrl,
            cardImage,
            DrawableRes.default_member_card,
            object : image.ImageLoadCallback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception?) {
                    cardImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            rootView.context,
                            DrawableRes.default_member_card
                        )
                    )
                }
            })

        cardInfo.text = "${card.title} ${card.subtitle}"
        // A clickable card shows the down indicator and uses ViewClickListener tag 0. Otherwise
        // the indicator is hidden and any earlier listener is cleared.
        if (clickable) {
            downIndicator.visibility = View.VISIBLE
            memberCardLayout.setOnClickListener(ViewClickListener(this,0))
        } else {
            downIndicator.visibility = View.GONE
            memberCardLayout.setOnClickListener(null)
        }
    }
}
