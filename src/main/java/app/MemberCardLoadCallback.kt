/*
 * Runs as the callback that receives the loaded card list; a null list means loading failed and
 * swaps the page for its empty view. Otherwise it finds the member's card by level, fills the
 * header from the tier and that card, and hands the higher visible levels to the pager adapter as
 * tabs. When no higher level exists, it shows the highest-level view and sets up no tabs.
 */
package app

import android.view.View
import app.date.FormattedDate
import app.level.MemberLevelHelper
import com.torlanix.brivanor.v2.level.MemberConditionType
import com.torlanix.brivanor.v2.level.MemberLevelCardDescClickListener
import com.torlanix.brivanor.v2.level.MemberLevelFragment
import core.ImageLoader
import price.Prices

/**
 * Fills the member level page once its cards have loaded: the member's card (picture, name,
 * validity, spending, renew rule, description) and a tab for each higher card; the empty view if
 * the cards didn't load.
 */
class MemberCardLoadCallback(private val fragment: MemberLevelFragment) : (List<MemberLevelFragment.MemberCardItem>?) -> Unit {
    override fun invoke(items: List<MemberLevelFragment.MemberCardItem>?): Unit = with(fragment) {
        if (items == null) {
            emptyView.visibility = View.VISIBLE
            scrollView.visibility = View.GONE
            return
        }
        val tier = memberTier
        // With no tier the level is 0, so every visible card above 0 becomes a tab.
        val level = tier?.MemberCardLevel ?: 0
        val current = items.find { it.cardInfo.Level == level }
        current?.cardInfo?.ImageUrl?.let { ImageLoader.getInstance(context).load(it, bitmapCallback, viewLifecycleOwner) }
        cardNameText.text = tier?.MemberCardName
        expirationText.text = tier?.EndDateTime?.let {
            if (MemberLevelHelper.isInfinityLevel(tier, cardInfo)) getString(StringRes.member_zone_member_level_infinity) else getString(StringRes.member_zone_member_level_expired_date, FormattedDate(it).toString())
        }
        tradesTitle.setText(StringRes.member_level_trades_title)
        tradesValue.text = Prices.of(tier?.DailySummary?.TradesSum).apply { compact = true }.toString()
        tradesLimitText.text = tier?.TradesSumEndDateTime?.let { getString(StringRes.member_zone_member_level_valid_period, FormattedDate(it).toString()) }
        val renew = current?.cardInfo?.RenewConditionList.orEmpty()
        ruleGroup.visibility = if (renew.isEmpty()) View.GONE else View.VISIBLE
        // Writes one line per renew condition, joined with the nextline string. E.g. conditions of
        // 3000 and 500 give two lines; OneDayTradesSum types get the one-day text and other types
        // the total text.
        renewRuleText.text = renew.joinToString(getString(StringRes.nextline)) {
            val text = if (it.Type == MemberConditionType.OneDayTradesSum.name) StringRes.member_level_renew_condition_oneday_trades_sum
            else StringRes.member_level_renew_condition_trades_sum
            getString(text, Prices.of(it.Value).apply { compact = true }.toString())
        }
        cardDescHtml = current?.description.orEmpty()
        // The detail link shows only when the card has a description and the member has a tier,
        // and only a tier gets a click listener.
        detailText.visibility = if (cardDescHtml.isEmpty() || tier == null) View.GONE else View.VISIBLE
        tier?.let { detailText.setOnClickListener(MemberLevelCardDescClickListener(this, it)) }

        // a tab for each card above the member's; tier by tier conditions count for the next one only
        val higher = items.filter { it.cardInfo.Level > level && it.cardInfo.isHiddenLevel != true }.sortedBy { it.cardInfo.Level }
        if (higher.isEmpty()) return showHighestLevelView()
        // Only the lowest higher card is flagged byTier; e.g. for sorted levels 1, 2 and 3 above
        // level 0, level 1 gets true and levels 2 and 3 get false.
        higher.forEach { it.byTier = it === higher[0] }
        adapter.tier = tier
        // addAll appends to the adapter's current items; nothing here clears them first.
        adapter.items.addAll(higher)
        adapter.notifyDataSetChanged()
        tabLayout.setViewPager(viewPager)
    }
}
