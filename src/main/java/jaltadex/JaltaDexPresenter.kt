/*
 * Drives the loyalty point screen. start loads the cards, selectCard sets the current one,
 * loadData fetches the card's summary and then its first page, and loadMore fetches the pages
 * after that. Every request goes through call, which hands its subscription to keep and sends each
 * failed answer to fail.
 */
package jaltadex

import app.SubCategoryItem
import app.context.StringRes
import com.torlanix.module.shoppingcart.data.Answer
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import rxutil.RxHelper

private const val PAGE = 10

/**
 * The loyalty point screen's logic: loads the member's cards, then the chosen card's points and
 * transactions (a page at a time) from the shop into [view]; [keep] holds the calls for the screen.
 */
class JaltaDexPresenter(private val view: LoyaltyPointView, private val service: LoyaltyPointService, private val keep: (Disposable) -> Unit) {
    private var cards = emptyList<MemberCard>()
    private var card: MemberCard? = null
    /**
     * Counts the transactions fetched so far; the next page starts at this index.
     */
    private var loaded = 0
    /**
     * Holds the count the server reported; paging stops once loaded reaches it.
     */
    private var total = 0
    private val shopId get() = AppSession.shopId()
    private val token get() = SubCategoryItem().getAccessToken()

    /** Loads the cards and shows the first one's points; with no card, the empty state. */
    fun start() {
        view.showProgress()
        call(service.getMemberCards(shopId, token)) {
            cards = it
            if (it.isEmpty()) {
                view.hideProgress()
                view.hideMemberCard()
                view.hideSwapGroup()
                view.showEmpty(true)
            } else {
                view.setupViews()
                selectCard(it[0])
                loadData(false)
            }
        }
    }

    /**
     * An empty card list leaves card null, so reload fetches the cards again instead of the card's
     * data.
     */
    fun reload() = if (card == null) start() else loadData(false)

    /** Shows [card]; it can be switched when there are others. */
    fun selectCard(card: MemberCard) {
        this.card = card
        view.showMemberCard(card, cards.size > 1)
        if (cards.size > 1) view.showSwapGroup() else view.hideSwapGroup()
    }

    fun switchCard() = view.showSwitchCardSheet(cards)

    /** The card's points and first page of transactions; with the progress bar unless pulled to refresh. */
    fun loadData(isRefresh: Boolean) {
        if (!isRefresh) view.showProgress()
        val code = card!!.code
        call(service.getLoyaltyPoint(shopId, token, code)) {
            view.showTotalPoint(it.totalPoint)
            view.showEarliestExpirePoint(it.earliestExpirePoint)
            view.showEarliestExpireDate(it.earliestExpireDate)
            if (it.couponExchange) view.showCouponButton() else view.hideCouponButton()
            view.showValidPoints(it.validPoints)
            // Transactions are requested only after the summary succeeds; the progress bar and the
            // refresh end when this first page arrives.
            call(service.getTransactions(shopId, token, code, 0, PAGE)) { page ->
                view.hideProgress()
                view.stopRefresh()
                // A first page resets paging: with totalCount 23, loaded becomes 10 and total
                // becomes 23.
                loaded = page.list.size
                total = page.totalCount
                view.showTransactions(page.list, total)
            }
        }
    }

    /** The next page of transactions, if any is left; [done] once it is shown or failed. */
    fun loadMore(done: () -> Unit) {
        // In that example, the next pages start at 10 and then at 20, and loaded reaches 23; after
        // that, calls return here without running done.
        if (loaded >= total) return
        // done is also passed as the failure callback, so the caller hears about errors too.
        call(service.getTransactions(shopId, token, card!!.code, loaded, PAGE), done) {
            loaded += it.list.size
            view.appendTransactions(it.list, total)
            done()
        }
    }

    private fun <T> call(source: Flowable<Answer<T>>, failed: () -> Unit = {}, done: (T) -> Unit) = keep(
        RxHelper.applySchedulers(source).subscribe({
            val data = it.Data
            // Success needs return code API0001 and non-null Data; any other answer is handled the
            // same way as a stream error.
            if (it.ReturnCode == "API0001" && data != null) done(data) else fail(failed)
        }, { fail(failed) })
    )

    /**
     * Runs the caller's callback first, then ends the progress bar and the refresh and shows the
     * load error dialog.
     */
    private fun fail(failed: () -> Unit) {
        failed()
        view.hideProgress()
        view.stopRefresh()
        view.showErrorDialog(StringRes.member_loyalty_point_load_error)
    }
}
