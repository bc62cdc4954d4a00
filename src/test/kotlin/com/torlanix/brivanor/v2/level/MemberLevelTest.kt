/*
 * Checks MemberLevelFragment, the member level page, inside MainActivity. fromMemberZone() signs
 * in, routes to the member zone, waits for its rows and clicks "Member levels". open() instead
 * launches the fragment directly, with a tier and a card list parsed from JSON. loaded() waits for
 * any of the three outcomes: pager pages, the highest-level layout, or the empty view. page()
 * builds a pager page through the adapter, so each tab's rules can be read without swiping. Native
 * graphics mode decodes images for real, so the card picture's bitmap width can be checked.
 */
package com.torlanix.brivanor.v2.level

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.BrivaNorItemViewHolder
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData
import config.AppSession
import json.GsonHolder
import navigation.FragmentLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import router.RouteFactory
import testing.idleUntil
import testing.signIn
import widget.RateInfoView
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h4000dp")
class MemberLevelTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly built activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Running pending transactions first makes a just-committed fragment findable at once.
     */
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }

    /** The level page, once loaded, as the member zone's "Member levels" row opens it. */
    private fun fromMemberZone(): MemberLevelFragment {
        signIn()
        RouteFactory.create("com.torlanix.base.router.args.BrivaNorFragmentV3").navigate(activity)
        val list = shown()!!.requireView() as RecyclerView
        // More than five rows must be laid out before the "Member levels" row can be found.
        idleUntil { list.childCount > 5 }
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<BrivaNorItemViewHolder>()
            .first { it.titleView.text == "Member levels" }.itemView.performClick()
        return loaded()
    }

    /**
     * The wait ends on whichever outcome appears first: pages in the adapter, the highest-level
     * layout or the empty view.
     */
    private fun loaded() = (shown() as MemberLevelFragment).also { f -> idleUntil { f.adapter.count > 0 || f.highestLayout.isShown || f.emptyView.isShown } }

    /** The page for a member at [level] of the cards [cards] (JSON). */
    private fun open(level: Int, cards: String): MemberLevelFragment {
        // The tier's period spending of 1000 becomes the progress of TradesSum bars, as in 1000 to
        // 5000 below.
        val tier = CrmMemberTier().apply { MemberCardLevel = level; DailySummary.TradesSum = BigDecimal(1000) }
        // The card array is wrapped as MemberCardList. Gson's fromJson reads leniently, so the
        // unquoted names parse.
        val data = GsonHolder.gson.fromJson("{MemberCardList:$cards}", CrmShopMemberCardData::class.java)
        FragmentLauncher(MemberLevelFragment::class.java).apply { arguments = bundleOf("CrmMemberTier" to tier, "CrmShopMemberCardData" to data) }.launch(activity)
        return loaded()
    }

    /**
     * Each call instantiates a new page in a throwaway FrameLayout.
     */
    private fun page(f: MemberLevelFragment, i: Int) = f.adapter.instantiateItem(FrameLayout(activity), i) as MemberLevelUpgradeView

    @Test
    fun memberZoneRowOpensTheMembersCardAndATabForTheNextLevel() {
        val f = fromMemberZone()
        assertEquals("Member levels", activity.supportActionBar!!.title)
        assertEquals("Gold", f.cardNameText.text.toString())
        assertTrue(f.expirationText.text.startsWith("Valid until "))
        assertTrue(f.tradesValue.text.endsWith("3,200"))
        assertTrue(f.tradesLimitText.text.startsWith("Counted until "))
        assertTrue(f.renewRuleText.text.matches(Regex("Spend .*3,000 in the period")))
        assertEquals(View.VISIBLE, f.ruleGroup.visibility)
        // A Gold member gets a single tab, for Diamond.
        assertEquals(listOf("Diamond"), (0 until f.adapter.count).map { f.adapter.getPageTitle(it) })
        idleUntil { f.viewPager.childCount > 0 }
        val page = f.viewPager.getChildAt(0) as MemberLevelUpgradeView
        assertEquals("To keep Diamond", page.renewRuleTitle.text.toString())
        assertTrue(page.renewRule.text.matches(Regex("Spend .*8,000 in the period")))
        val rate = page.rateLayout.getChildAt(0) as RateInfoView
        assertEquals(1, page.rateLayout.childCount)
        // The bar's progress is the member's spending of 3200, against a maximum of 12000.
        assertEquals("Spending in the period" to (3200 to 12000), rate.titleText.text.toString() to (rate.bar.progress to rate.bar.max))
        assertEquals("Diamond benefits", page.descTitle.text.toString())
        assertTrue(shadowOf(page.descWebView).lastLoadDataWithBaseURL.data.contains("Diamond: 3 points"))
        // the member's card picture from the shop, in place of the default card
        // Picasso hands its results over in batches after a delay: the clock moves on meanwhile
        idleUntil { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); (f.cardImage.drawable as RoundedBitmapDrawable).bitmap!!.width == 32 }
        assertEquals(32, (f.cardImage.drawable as RoundedBitmapDrawable).bitmap!!.width)
    }

    @Test
    fun leavingBeforeTheCardPictureArrivesEndsItsLoad() {
        val f = fromMemberZone()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { !f.isAdded }
        // the time Picasso takes to hand the picture over passes with no page to take it
        repeat(20) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        // The card keeps a bitmap other than the 32-pixel picture, since it never arrived.
        assertFalse((f.cardImage.drawable as RoundedBitmapDrawable).bitmap!!.width == 32)
    }

    @Test
    fun cardDetailAndMenuOpenTheDescriptions() {
        val f = fromMemberZone()
        // The card detail opens the description page with the card's name and its HTML.
        f.detailText.performClick()
        with((shown() as MemberLevelDescriptionFragment).requireArguments()) {
            assertEquals(listOf("CardDesc", "Gold"), listOf(getString("DescType"), getString("MemberCardName")))
            assertTrue(getString("com.torlanix.extra.html")!!.contains("Gold: 2 points"))
        }
        // The menu item opens the same description page, this time with the shop's description URL
        // instead of HTML.
        f.onOptionsItemSelected(RoboMenuItem(IdRes.action_member_level_desc))
        with((shown() as MemberLevelDescriptionFragment).requireArguments()) {
            assertEquals("MemberLevelDesc", getString("DescType"))
            assertEquals("https://${AppSession.webHost()}/V2/CRMShopMemberCard/Description", getString("com.torlanix.extra.url"))
        }
    }

    @Test
    fun pagesFollowTheUpgradeAndRenewRules() {
        // The member is at level 1, so level 1 itself and the hidden level 5 get no tab.
        val f = open(1, """[{Level:1,Name:"One"},
            {Level:2,Name:"Two",UpgradeConditionList:[{Type:"TradesSum",UpgradeType:"TierByTier",Value:5000},{Type:"OneDayTradesSum",UpgradeType:"DirectUpgrade",Value:800}]},
            {Level:3,Name:"Three",UpgradeConditionList:[{Type:"TradesSum",UpgradeType:"TierByTier",Value:9000},{Type:"TradesSum",UpgradeType:"DirectUpgrade",Value:20000}],
             RenewConditionList:[{Type:"TradesSum",Value:100},{Type:"OneDayTradesSum",Value:50}]},
            {Level:4,Name:"Four",isSpecificItemLevel:true,UpgradeConditionList:[{Type:"TradesSum",UpgradeType:"DirectUpgrade",Value:1}]},
            {Level:5,Name:"Hidden",isHiddenLevel:true}]""")
        assertEquals(listOf("Two", "Three", "Four"), (0 until f.adapter.count).map { f.adapter.getPageTitle(it) })
        // a card with nothing to renew is kept for good, as the small member card tells
        assertEquals("No expiry", f.expirationText.text.toString())
        // the next level counts tier by tier conditions; later ones only direct ones
        val two = page(f, 0).rateLayout
        // Two has two bars. Its tier by tier TradesSum shows 1000 of 5000, and its direct
        // OneDayTradesSum shows 0 of 800, because the tier sets only TradesSum.
        assertEquals(listOf(1000 to 5000, 0 to 800), (0 until two.childCount).map { (two.getChildAt(it) as RateInfoView).bar.let { b -> b.progress to b.max } })
        // Two has no renew conditions, so its rule reads "Kept for good".
        assertEquals("Kept for good", page(f, 0).renewRule.text.toString())
        val three = page(f, 1)
        // Three keeps only its direct 20000 bar, and its tier by tier 9000 is left out.
        assertEquals(listOf(20000), (0 until three.rateLayout.childCount).map { (three.rateLayout.getChildAt(it) as RateInfoView).bar.max })
        // Renew conditions are joined by line breaks in list order: the period amount first, then
        // the one-day amount.
        assertTrue(three.renewRule.text.matches(Regex("Spend .*100 in the period\nSpend .*50 in one day")))
        val four = page(f, 2)
        // A specific-item level shows no bars and hides its renew rule and description.
        assertEquals(listOf(0, View.GONE, View.GONE), listOf(four.rateLayout.childCount, four.renewRule.visibility, four.descTitle.visibility))
    }

    @Test
    fun highestLevelHidesTheTabsAndAFailedLoadShowsTheEmptyView() {
        val f = open(3, "[{Level:2,Name:\"Gold\"},{Level:3,Name:\"Diamond\"}]")
        // Level 3 is the highest, so the highest-level layout shows and the upgrade title and tabs
        // are hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(f.highestLayout, f.upgradeTitle, f.tabLayout).map { it.visibility })
        // no shop to answer
        val host = System.setProperty("torlanix.api.host", "127.0.0.1:9")
        val failed = try { open(2, "[{Level:2}]") } finally { System.setProperty("torlanix.api.host", host) }
        // A failed load shows the empty view and hides the scroll view.
        assertEquals(View.VISIBLE to View.GONE, failed.emptyView.visibility to failed.scrollView.visibility)
    }
}
