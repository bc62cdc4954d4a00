/*
 * The screen callbacks that JaltaDexPresenter drives, covering loading state, the member card and
 * its switch controls, points, and paged transactions.
 */
package jaltadex

import com.torlanix.data.model.brivanor.LoyaltyPointInfo
import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/** What the loyalty point screen shows, as JaltaDexPresenter tells it. */
interface LoyaltyPointView {
    fun setupViews()
    fun showProgress()
    fun hideProgress()
    fun stopRefresh()
    fun showEmpty(isEmpty: Boolean)
    fun showErrorDialog(resId: Int)
    fun showTotalPoint(totalPoint: BigDecimal)
    fun showEarliestExpirePoint(pointValue: BigDecimal?)
    fun showEarliestExpireDate(torlanixDate: TorlanixDate?)
    /**
     * As JaltaDexPresenter calls it, clickable is true only when the member has more than one
     * card.
     */
    fun showMemberCard(card: MemberCard, clickable: Boolean)
    fun hideMemberCard()
    fun showSwapGroup()
    fun hideSwapGroup()
    fun showSwitchCardSheet(cardList: List<MemberCard>)
    fun showCouponButton()
    fun hideCouponButton()
    fun showValidPoints(list: List<LoyaltyPointInfo>)
    /**
     * showTransactions replaces the list with a first page and appendTransactions adds later
     * pages; totalCount is the server's full count.
     */
    fun showTransactions(list: List<TransactionInfoWrapper>, totalCount: Int)
    fun appendTransactions(list: List<TransactionInfoWrapper>, totalCount: Int)
}
