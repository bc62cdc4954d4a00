/*
 * Shows a member's tier screen. onCreate reads the tier, the shop card data and a calculation
 * description from the fragment arguments, and onCreateView binds the views and attaches a new,
 * empty pager adapter. onResume then calls loadMemberCards with the card list while that adapter
 * has no pages, passing a MemberCardLoadCallback built from this fragment. The inner adapter reads
 * its tier and items when each page is built, so both must be filled before pages are created.
 * Each MemberCardItem becomes a MemberLevelUpgradeView listing renew rules, an optional HTML
 * description and progress blocks.
 */
package com.torlanix.brivanor.v2.level

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData
import com.torlanix.data.model.brivanor.MemberCardInfo
import com.torlanix.views.TorlanixEmptyView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.context.ColorRes
import app.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import app.MemberCardLoadCallback
import app.MenuRes
import app.StringRes
import java.math.BigDecimal
import common.Analytics
import app.display.DensityUtils
import theme.IconLoader
import common.NavigationLevel
import theme.ThemeManager
import palette.PaletteColorRes
import tracking.AnalyticsTracker
import navigation.FragmentLauncher
import config.HostConfig
import price.Prices
import widget.RateInfoView
import loader.loadMemberCards

/**
 * Lifecycle order matters here: the arguments are read in onCreate and the lateinit views are
 * bound in onCreateView, so touching any view field before onCreateView throws
 * UninitializedPropertyAccessException.
 */
class MemberLevelFragment : ActionBarFragment() {

    lateinit var tabLayout: SlidingTabLayout

    lateinit var viewPager: MemberLevelViewPager

    lateinit var scrollView: ScrollView

    lateinit var emptyView: TorlanixEmptyView

    lateinit var highestLayout: Group

    /**
     * Parcelables from the arguments; getParcelable gives null when a key is absent, so both may
     * be null.
     */
    var memberTier: CrmMemberTier? = null

    var cardInfo: CrmShopMemberCardData? = null

    /**
     * Falls back to an empty string when the argument is missing; pages show the question text and
     * icon only when this is non-empty.
     */
    var calculateDescription: String = ""

    lateinit var cardImage: ImageView

    lateinit var upgradeTitle: TextView

    lateinit var updateTimeText: TextView

    lateinit var cardNameText: TextView

    lateinit var expirationText: TextView

    lateinit var tradesTitle: TextView

    lateinit var tradesValue: TextView

    lateinit var tradesLimitText: TextView

    lateinit var renewRuleText: TextView

    lateinit var detailText: TextView

    lateinit var ruleGroup: Group

    @JvmField var cardDescHtml = ""

    lateinit var adapter: MemberLevelPagerAdapter

    override val levelType: NavigationLevel
        get() = NavigationLevel.LevelZero

    /**
     * Kept in a field so it stays reachable while a load is pending, since Picasso holds a Target
     * only weakly. On success the loaded card image replaces the default one, rounded the same
     * way; failure and prepare do nothing, so the default image set in onCreateView remains.
     */
    val bitmapCallback: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            cardImage.setImageDrawable(createRoundedBitmap(bitmap))
        }

        override fun onBitmapFailed(t: Exception, errorDrawable: Drawable?) { }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
    }

    /**
     * The corner radius is 10dp converted to pixels by DensityUtils.dpToPx with the current
     * display metrics, so it needs the fragment attached to resources.
     */
    fun createRoundedBitmap(bitmap: Bitmap): RoundedBitmapDrawable {
        return RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
            cornerRadius = DensityUtils.dpToPx(10f, resources.displayMetrics).toFloat()
        }
    }

    /**
     * Swaps the upgrade UI for the highest-level layout: the pager, its tabs and the upgrade title
     * are hidden, so no card pages are visible after this call.
     */
    fun showHighestLevelView() {
        highestLayout.visibility = View.VISIBLE
        upgradeTitle.visibility = View.GONE
        tabLayout.visibility = View.GONE
        viewPager.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitle(StringRes.brivanor_member_level_description)
    }

    /**
     * arguments!! throws if the fragment was started without a bundle; only the individual keys
     * may be missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        memberTier = arguments!!.getParcelable("CrmMemberTier")

        cardInfo = arguments!!.getParcelable("CrmShopMemberCardData")

        calculateDescription = arguments!!.getString("MemberTierCalculateDescription", "")
    }

    /**
     * The help icon is tinted with the theme's palette colour resolved against a default sub-theme
     * colour, so it follows the active theme.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuRes.member_level_menu, menu)
        val descriptionItem = menu.findItem(IdRes.action_member_level_desc)
        descriptionItem.icon = IconLoader.createIcon(context, StringRes.icon_question,
            Analytics.getInstance().resolveColor(
                ThemeManager.getInstance()
                    .getTheme().getColor(PaletteColorRes.btn_navi_cardqa),
                ColorRes.default_sub_theme_color
            )
        )
    }

    /**
     * Every call builds a new adapter, so after the view is recreated the pager starts empty and
     * onResume loads the cards again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val contentView = inflater.inflate(LayoutRes.member_level_desc_layout, container, false)

        tabLayout = contentView.findViewById(IdRes.member_level_desc_tab)
        tabLayout.also {
            // A 16dp margin is applied on one side of the tab divider only; the other side gets 0.
            val tabMargin = DensityUtils.dpToPx(16f, resources.displayMetrics)
            it.pagerDividerMode = SlidingTabLayout.PagerDividerMode.WrapWithMargin
            it.pagerDividerMargin = SlidingTabLayout.PagerDividerMargin(0, tabMargin)
        }
        viewPager = contentView.findViewById(IdRes.member_level_desc_pager)
        scrollView = contentView.findViewById(IdRes.member_level_desc_scrollview)
        emptyView = contentView.findViewById(IdRes.member_level_upgrade_view)

        highestLayout = contentView.findViewById(IdRes.member_level_highest_layout)
        cardImage = contentView.findViewById(IdRes.member_level_desc_card_card_img)
        upgradeTitle = contentView.findViewById(IdRes.member_level_desc_upgrade_title)
        updateTimeText = contentView.findViewById(IdRes.member_level_desc_card_updatetime)
        cardNameText = contentView.findViewById(IdRes.member_level_desc_card_cardname)
        expirationText = contentView.findViewById(IdRes.member_level_desc_card_expiration)
        tradesTitle = contentView.findViewById(IdRes.member_level_desc_card_trades_title)
        tradesValue = contentView.findViewById(IdRes.member_level_desc_card_trades)
        tradesLimitText = contentView.findViewById(IdRes.member_level_desc_card_trades_limit)
        renewRuleText = contentView.findViewById(IdRes.member_level_desc_card_renew_rule)
        detailText = contentView.findViewById(IdRes.member_level_desc_card_detail)
        ruleGroup = contentView.findViewById(IdRes.member_level_rule_group)

        adapter = MemberLevelPagerAdapter().also {
            viewPager.adapter = it
        }

        // The bundled default card is shown, rounded, until bitmapCallback delivers a real image.
        val originBitmap = BitmapFactory.decodeResource(resources, DrawableRes.bg_member_defaultcard)
        cardImage.setImageDrawable(createRoundedBitmap(originBitmap))
        return contentView
    }

    /**
     * Returns true for every item, so the fragment reports any menu selection as consumed, not
     * just the help action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == IdRes.action_member_level_desc) {
            FragmentLauncher.of(MemberLevelDescriptionFragment::class.java).also {
                it.bundle = Bundle().apply {
                    putString("DescType", MemberLevelDescriptionFragment.DescriptionType.MemberLevelDesc.toString())
                    putString("MemberCardName", "")
                    // The description page URL is built from the host currently supplied by
                    // HostConfig.provider, with an empty card name.
                    putString("com.torlanix.extra.url", "https://${HostConfig.provider.getHost()}/V2/CRMShopMemberCard/Description")
                }
            }.launch(activity)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // load the member cards only once, while the pager is still empty
        if (adapter.count == 0) {
            // cardInfo!! throws here if the CrmShopMemberCardData argument was absent; the loading
            // view stays visible while the load runs.
            loadMemberCards(
                lifecycleScope = lifecycleScope,
                isHideLoadingView = false,
                memberCardInfoList = cardInfo!!.MemberCardList,
                onComplete = MemberCardLoadCallback(this)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Sent on each start, so returning to the screen logs another screen view.
        AnalyticsTracker.getInstance().sendScreenView(getString(StringRes.ga_member_level_page))
    }

    /**
     * Pairs a card with flags for how its page is built; byTier decides whether tier-by-tier
     * upgrade conditions are shown.
     */
    class MemberCardItem(
        var cardInfo: MemberCardInfo,
        var byTier: Boolean,
        description: String?
    ) {

        var description: String = ""

        init {
            // A null description becomes an empty string, so the adapter can test isEmpty without
            // a null check.
            this.description = description ?: ""
        }
    }

    /**
     * Inner so pages can read the fragment's calculateDescription and requireContext.
     */
    inner class MemberLevelPagerAdapter : PagerAdapter() {

        var tier: CrmMemberTier? = null

        val items: ArrayList<MemberCardItem> = ArrayList()

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The object removed is the page view itself, matching what instantiateItem returns.
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return items[position].cardInfo.Name
        }

        /**
         * Builds a fresh MemberLevelUpgradeView for every page; views are not reused between
         * positions.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ctx = requireContext()

            val fragmentView = MemberLevelUpgradeView(ctx)

            val item = items[position]

            // Reads the adapter's tier once; it must be non-null whenever a TradesSum upgrade
            // condition gets a progress block below.
            val tier = tier
            val levelDescription = calculateDescription
            val memberCardInfo = item.cardInfo

            // set renew rule title
            fragmentView.renewRuleTitle.text = fragmentView.context.getString(
                StringRes.member_level_upgrade_renew_rule,
                memberCardInfo.Name
            )

            // handle question TextView & Icon
            if (levelDescription != null && !levelDescription.isEmpty()) {
                fragmentView.questionText.text = levelDescription
                fragmentView.questionText.visibility = View.VISIBLE
                fragmentView.questionIcon.visibility = View.VISIBLE
            }

            // handle description section
            if (!item.description.isEmpty()) {
                fragmentView.descTitle.text = fragmentView.context.getString(
                    StringRes.member_level_upgrade_detail_desc,
                    memberCardInfo.Name
                )
                // Loaded as HTML with no base URL, so the description should not rely on relative
                // links.
                fragmentView.descWebView.loadDataWithBaseURL(null,
                    item.description, "text/html", "UTF-8", null)
                fragmentView.descTitle.visibility = View.VISIBLE
                fragmentView.descWebView.visibility = View.VISIBLE
            } else {
                fragmentView.descTitle.visibility = View.GONE
                fragmentView.descWebView.visibility = View.GONE
            }

            // handle renew rule
            if (memberCardInfo.RenewConditionList == null || memberCardInfo.RenewConditionList.isEmpty()) {
                // With no renew conditions, or a null list, the card is described as permanent.
                fragmentView.renewRule.text = fragmentView.context.getString(StringRes.member_level_permanent)
            } else {
                val renewRuleText = StringBuilder()
                memberCardInfo.RenewConditionList.forEach {
                    // The separator is added only when earlier text exists. Condition types other
                    // than the two handled add nothing, so they leave no blank line; for example
                    // TradesSum 1000 then OneDayTradesSum 200 gives two lines joined by one
                    // nextline string.
                    if (renewRuleText.isNotEmpty()) {
                        renewRuleText.append(fragmentView.context.getString(StringRes.nextline))
                    }
                    if (MemberConditionType.TradesSum.toString() == it.Type) {
                        // Prices formats the threshold in compact form before it goes into the
                        // localized rule sentence.
                        val formatter = Prices.of(it.Value)
                        formatter.compact = true
                        renewRuleText.append(
                            fragmentView.context.getString(
                                StringRes.member_level_renew_condition_trades_sum,
                                formatter.toString()
                            )
                        )
                    } else if (MemberConditionType.OneDayTradesSum.toString() == it.Type) {
                        val formatter = Prices.of(it.Value)
                        formatter.compact = true
                        renewRuleText.append(
                            fragmentView.context.getString(
                                StringRes.member_level_renew_condition_oneday_trades_sum,
                                formatter.toString()
                            )
                        )
                    }
                }
                fragmentView.renewRule.text = renewRuleText.toString()
            }

            // set upgrade rate
            var isUpgradeRateVisibility = true
            // A null flag keeps the rate section visible; true hides it and the renew rule too,
            // false shows both.
            val isSpecificItemLevel = item.cardInfo.isSpecificItemLevel
            if (isSpecificItemLevel != null) {
                isUpgradeRateVisibility = !isSpecificItemLevel
            }
            if (isUpgradeRateVisibility) {
                memberCardInfo.UpgradeConditionList.forEach {
                    // && binds tighter than ||, so DirectUpgrade conditions always show, while
                    // TierByTier ones show only for items flagged byTier.
                    if (UpgradeType.TierByTier.toString() == it.UpgradeType && item.byTier
                        || UpgradeType.DirectUpgrade.toString() == it.UpgradeType) {
                        val rateInfoBlock = RateInfoView(fragmentView.context)
                        if (MemberConditionType.TradesSum.toString() == it.Type) {
                            rateInfoBlock.setTitle(fragmentView.context.getString(StringRes.member_level_condition_trades_sum))
                            // Progress compares the tier's daily summary trades sum with the
                            // condition's target; tier!! throws if tier was never set.
                            rateInfoBlock.setValues(tier!!.DailySummary.TradesSum, it.Value)
                            fragmentView.rateLayout.addView(rateInfoBlock)
                        } else if (MemberConditionType.OneDayTradesSum.toString() == it.Type) {
                            rateInfoBlock.setTitle(fragmentView.context.getString(StringRes.member_level_condition_oneday_trades_sum))
                            // One-day progress always starts at zero here, showing only the
                            // target.
                            rateInfoBlock.setValues(BigDecimal.ZERO, it.Value)
                            fragmentView.rateLayout.addView(rateInfoBlock)
                        }
                    }
                }
                // The renew rule title and text follow the same visibility as the upgrade rates.
                fragmentView.renewRuleTitle.visibility = View.VISIBLE
                fragmentView.renewRule.visibility = View.VISIBLE
            } else {
                fragmentView.renewRuleTitle.visibility = View.GONE
                fragmentView.renewRule.visibility = View.GONE
            }

            container.addView(fragmentView)
            // The view itself is the key object; isViewFromObject matches it by identity.
            return fragmentView
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}
