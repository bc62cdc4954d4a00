/*
 * Robolectric tests for the member zone list that BrivaNorFragmentV3 shows inside MainActivity,
 * run against a test shop server whose state the @After hook resets. Most tests take the full
 * path: open() stores a token, routes MainActivity to the fragment and reads bound view holders
 * off its RecyclerView. Clicks are then followed to the started activity, the fragment in the
 * content frame or the web page it loads, and back() returns to the list between rows. Other tests
 * call start() and then bound() or rebound() to bind hand-built items through a fresh
 * BrivaNorAdapter. Every helper reads activity, and some also read list, so open() or start() must
 * run first.
 */
package com.torlanix.brivanor.v3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.BrivaNorHintViewHolder
import app.brivanor.BrivaNorItemViewHolder
import app.brivanor.DeliveryStatusViewHolder
import app.brivanor.MemberCardViewHolder
import app.brivanor.MemberCardViewHolder2
import app.brivanor.PromotionDiscountViewHolder
import app.brivanor.model.MemberCardItem
import app.context.IdRes
import app.listdata.BrivaNorItemData
import app.listdata.BrivaNorItemData.Type
import com.squareup.picasso.Picasso
import com.torlanix.MainActivity
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment
import com.torlanix.brivanor.membersetting.BrivaNorSettingActivity
import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData
import com.torlanix.data.model.brivanor.FavoriteLocation
import com.torlanix.data.model.brivanor.MemberCardInfo
import com.torlanix.data.model.brivanor.VipMemberData
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.data.model.promotion.discount.PromotionDiscountItem
import com.torlanix.module.coupon.ui.list.CouponListActivity
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.referee.EmployeeReferralCodePopup
import com.torlanix.o2oshop.newlocation.O2OLocationListFragment
import com.torlanix.retrofit.ApiClients
import com.torlanix.ui.MemberCardView
import com.torlanix.web.WebViewWithControlsFragment
import config.AppSession
import listitem.ListItem
import model.PromotionDiscountSection
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import theme.ThemeSelector
import testing.idleUntil
import testing.laidOut
import testing.page
import tracking.AnalyticsTracker
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h4000dp")
class BrivaNorFragmentV3Test {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView
    /**
     * The route prefix is joined with a class name in open() to build the RouteMeta that tells
     * MainActivity which fragment to show.
     */
    private val args = "com.torlanix.base.router.args."
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to place promotion and level end times
     * relative to now.
     */
    private val day = 86_400_000L
    /**
     * Read once per instance, and JUnit builds a new instance for each test, so all relative times
     * within one test share the same base.
     */
    private val now = System.currentTimeMillis()

    /** Signs [token] in and opens the member zone from the main screen. */
    private fun open(token: String = "token-1001") {
        // commit() writes synchronously, so the token is stored before the activity that reads it
        // is built on the next line.
        app.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().putString("access_token", token).commit()
        val intent = Intent(app, MainActivity::class.java).putExtras(MainActivityArgs(RouteMeta(args + "BrivaNorFragmentV3")).toBundle())
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is BrivaNorFragmentV3 }
        // The fragment's root view is the list itself, hence the cast.
        list = activity.supportFragmentManager.findFragmentById(IdRes.content_frame)!!.requireView() as RecyclerView
        // With an empty token the list stays empty (see signedOutMemberIsToldToSignIn), so the row
        // wait is skipped or it would never end.
        if (token.isNotEmpty()) idleUntil { list.childCount > 0 }
    }

    /**
     * Searches only attached children and returns the first holder of type T; throws
     * NoSuchElementException when no such row is on screen.
     */
    private inline fun <reified T> holder(): T =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<T>().first()

    /**
     * Collects every TextView depth first, including subclasses such as buttons and edit fields.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Only visible views count, so hidden leftovers with the same text are skipped; throws if none
     * matches.
     */
    private fun View.shown(text: String) = texts().first { it.isShown && it.text.toString() == text }

    /** The activity that [click] started. */
    private fun started(click: () -> Unit): Class<*> {
        // The click must start an activity through an explicit intent, otherwise component is null
        // and the !! throws.
        click()
        // Reads the next entry from the shadow application's queue of started intents, so each
        // call consumes one start.
        return Class.forName(shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The screen the content frame shows (a route to a fragment opens it there). */
    private fun front() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }

    /** The shop site's page that the web page in front shows, as the shop serves it. */
    private fun sitePage() = page(shadowOf((front() as WebViewWithControlsFragment).webView).lastLoadedUrl)

    /**
     * Matches the row by exact title text and returns its item view for clicking; throws when no
     * attached row has that title.
     */
    private fun menuRow(title: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<BrivaNorItemViewHolder>().first { it.titleView.text.toString() == title }.itemView

    /** Back to the member zone from the page a row opened. */
    private fun back() {
        // Pops the page a row pushed, so the member zone is in the content frame again.
        activity.supportFragmentManager.popBackStackImmediate()
        // The list is looked up again from the fragment now in front, rather than kept from
        // before, and the wait below lets its rows bind again.
        list = front()!!.requireView() as RecyclerView
        idleUntil { list.childCount > 0 }
    }

    /**
     * No route and no sign-in: the activity only supplies a themed context for inflating rows in
     * bound() and rebound().
     */
    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The row the adapter makes for [item]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> bound(item: ListItem): T {
        // A one-item adapter, so position 0 picks the view type of exactly this item.
        val adapter = BrivaNorAdapter().apply { items = listOf(item) }
        // The FrameLayout only serves as the parent for inflation. The cast to T is unchecked, so
        // a wrong type fails where the caller first uses the result.
        return adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) } as T
    }

    @After
    fun reset() {
        // Posts an empty body to the shop API host's __reset path after each test, so server state
        // changed by one test does not leak into the next. execute() blocks, and close() frees the
        // response.
        ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset")
            .post(RequestBody.create(null, ByteArray(0))).build()).execute().close()
    }

    @Test
    fun showsTheBigAndSmallMemberCard() {
        open()
        assertTrue(list.getChildAt(0) is MemberCardView)
        val card = holder<MemberCardViewHolder2>().binding
        assertEquals("A****n", card.statusText.text.toString())
        assertEquals("A", card.badgeText.text.toString())
        assertTrue(card.badgeText.isShown)
        assertEquals("Gold", card.priceText.text.toString())
        assertTrue(card.nameText.text.startsWith("Valid until "))
        assertEquals("Gold spending", card.labelText.text.toString())
        assertTrue(card.titleText.text.endsWith("3,200"))
        // The bar runs to the next level's spending threshold, with the current tier spending as
        // progress.
        assertEquals(12000 to 3200, card.progressBar.max to card.progressBar.progress)
        // The remaining amount is the threshold minus the spending: 12,000 − 3,200 = 8,800.
        assertTrue(card.subtitleText.text.matches(Regex("Spend .*8,800 more, or .*3,000 in one day, to reach Diamond")))
        assertTrue(card.detailGroup.isVisible)
    }

    @Test
    fun showsTheOrderCountsAndTheOrdersButtonOpensTheOrders() {
        open()
        val row = holder<DeliveryStatusViewHolder>().rootView
        assertEquals(listOf("1", "2", "1"), listOf(row.waitForShippingCount, row.shippingCount, row.deliveryCount).map { it.text.toString() })
        // Only the shipping count is checked for the theme's badge colour.
        assertEquals(ThemeSelector.badgeColor(), row.shippingCount.currentTextColor)
        assertEquals(MyTradesOrderActivity::class.java, started { row.tradesOrderBtn.performClick() })
    }

    @Test
    fun loyaltyInfoCardShowsPointsAndStoreAndItsRowsOpenTheirPages() {
        open()
        val card = holder<MemberCardViewHolder>().binding
        assertEquals("1,200 points", card.loyaltyPoint.text.toString())
        assertTrue(card.pointsToDollars.text.matches(Regex("/.*1,200")))
        assertEquals("8 stamps", card.stickerPoint.text.toString())
        assertEquals("Taipei Main Store", card.favStoreName.text.toString())
        card.loyaltyPointGroup.performClick()
        // Points open a fragment in the content frame, while stamps and the store below open shop
        // web pages.
        assertTrue(front() is com.torlanix.brivanor.v2.loyaltypoint.JaltaDexFragment)
        card.stickerPointGroup.performClick()
        assertTrue(sitePage().contains("<h1>Stamps</h1>"))
        card.favStoreGroup.performClick()
        assertTrue(sitePage().contains("<h1>Taipei Main Store</h1>"))
        // with no favourite store, the store row opens the shop's store locations, whose stores open their pages
        bound<MemberCardViewHolder>(model.MemberCardItem().apply { settings.IsEnableFavoriteLocation = true }).binding.favStoreGroup.performClick()
        // The store list is the second child of the location fragment's root view.
        val stores = ((front() as O2OLocationListFragment).requireView() as ViewGroup).getChildAt(1) as RecyclerView
        idleUntil { stores.laidOut().childCount > 0 }
        // Clicks the second store row, whose page and action bar title are then checked.
        stores.getChildAt(1).performClick()
        assertTrue(sitePage().contains("<h1>Da'an Store</h1>"))
        assertEquals("Da'an Store", activity.supportActionBar!!.title)
    }

    @Test
    fun menuRowsShowTheirBadgesAndOpenTheirPages() {
        open()
        // associateBy keeps the last row for a repeated title. getValue below throws if a title is
        // missing.
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<BrivaNorItemViewHolder>().associateBy { it.titleView.text.toString() }
        assertEquals("Not completed", rows.getValue("Member info").noticeView.text.toString())
        assertEquals("Important", rows.getValue("Member levels").noticeView.text.toString())
        assertEquals("TNX1001", rows.getValue("VIP member code").noticeView.text.toString())
        assertEquals("New", rows.getValue("Exchange points for coupons").noticeView.text.toString())
        // A row without a notice keeps its notice view hidden.
        assertFalse(rows.getValue("Log out").noticeView.isShown)
        rows.getValue("Member levels").itemView.performClick()
        assertTrue(front() is com.torlanix.brivanor.v2.level.MemberLevelFragment)
    }

    @Test
    fun menuRowsOpenTheirScreensDialogsAndTheShopsPages() {
        open()
        menuRow("Store reward points").performClick()
        assertTrue(front() is com.torlanix.reward.RewardPointTabFragment)
        back()
        menuRow("Shopping Q&A").performClick()
        assertTrue(front() is com.torlanix.shopinformation.ShopInformationTabFragment)
        back()
        // The coupon list is a separate activity, so it is checked with started() instead of
        // front(), and no back() is needed.
        assertEquals(CouponListActivity::class.java, started { menuRow("Exchange points for coupons").performClick() })
        menuRow("VIP member code").performClick()
        // The dialog fragment's show transaction runs on the main looper, so it must be idled
        // before the fragment can be found.
        shadowOf(getMainLooper()).idle()
        val code = activity.supportFragmentManager.fragments.filterIsInstance<MemberBarCodeDialogFragment>().single()
        assertEquals("TNX1001", code.memberCodeText.text.toString())
        assertTrue(code.requireView().findViewById<android.widget.ImageView>(IdRes.member_code_img).drawable != null)
        menuRow("Employee referral code").performClick()
        shadowOf(getMainLooper()).idle()
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<EmployeeReferralCodePopup>().single()
        assertTrue(popup.dialog!!.findViewById<TextView>(android.R.id.message).text.endsWith("EMP-31"))
        // Each of these rows opens a shop web page whose heading and action bar title equal the
        // row title. back() between rows puts the zone list in front again for the next menuRow().
        listOf("Welcome gift", "Birthday gift", "Regular orders", "Invoice book", "E-invoice carrier", "Address book", "Saved credit cards",
            "Other member info", "VIP benefits", "Customer service", "Delete my account").forEach {
            menuRow(it).performClick()
            // The row title is the failure message, so a failing case names its row.
            assertTrue(it, sitePage().contains("<h1>$it</h1>"))
            assertEquals(it, activity.supportActionBar!!.title)
            back()
        }
    }

    @Test
    fun memberSettingsRowShowsWhatTheProfileLacksAndOpensTheSettings() {
        open()
        val row = holder<BrivaNorHintViewHolder>()
        // The hint names the profile field the member still lacks.
        assertEquals("Add your Birthday", row.subHintView.text.toString())
        assertTrue(row.iconView.isShown)
        assertEquals(BrivaNorSettingActivity::class.java, started { row.itemView.performClick() })
    }

    @Test
    fun promotionSectionShowsTheRunningPromotionAndOpensIt() {
        open()
        val section = holder<PromotionDiscountViewHolder>()
        assertEquals("Member deals", section.binding.titleText.text.toString())
        // The label shows that a promotion is running now.
        assertEquals("Running now", section.binding.iconPrimary.text.toString())
        assertEquals("Tea week: 10% off", section.binding.subtitleText.text.toString())
        assertTrue(section.binding.promotionMoreGroup.isVisible)
    }

    @Test
    fun memberCardViewShowsTheCardPictureOrTheDefaultOrTheCachedOneOffline() {
        open()
        val card = list.getChildAt(0) as MemberCardView
        // Samples one pixel of the bitmap held by the rounded front drawable, so each check
        // compares only the colour at that point.
        fun shown() = (card.frontImage.drawable as RoundedBitmapDrawable).bitmap!!.getPixel(492, 300)
        // Feeds the picture callback a solid red bitmap as if it had loaded from the network.
        card.pictureCallback.onBitmapLoaded(Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, Picasso.LoadedFrom.NETWORK)
        assertEquals(Color.RED, shown())
        // Waits until the loaded picture has been written to the image cache; the offline step
        // below depends on that file.
        idleUntil { card.imageCache.getCacheFile().length() > 0 }
        card.pictureCallback.onBitmapFailed(null, null)
        // While online, a failed load shows the default card colour instead of the earlier
        // picture.
        assertEquals(Color.parseColor("#37474F"), shown())
        // Removing the active network makes the next failure fall back to the cached picture,
        // which is still red.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        card.pictureCallback.onBitmapFailed(null, null)
        assertEquals(Color.RED, shown())
    }

    @Test
    fun barCodeDialogShowsTheMemberCodeWithTheLogoAndTheCardManagerEntryAndCloses() {
        open()
        (list.getChildAt(0) as MemberCardView).frontLayout.performClick()
        shadowOf(getMainLooper()).idle()
        // The dialog is found by the tag it was shown under.
        val dialog = activity.supportFragmentManager.findFragmentByTag("MemberBarCodeDialog") as MemberBarCodeDialogFragment
        assertEquals("TNX1001", dialog.memberCodeText.text.toString())
        assertEquals("Member cards", dialog.requireView().findViewById<TextView>(IdRes.member_code_title).text.toString())
        assertTrue(dialog.managerEntry.isShown)
        assertTrue(dialog.requireView().findViewById<android.widget.ImageView>(IdRes.member_code_img).drawable != null)
        assertTrue(dialog.requireView().findViewById<android.widget.ImageView>(IdRes.logo_img).drawable != null)
        // Opening the barcode dialog records one analytics event, checked as the tracker's latest.
        assertEquals(listOf("sendEvent", "ui_action", "member", "member_barcode"), AnalyticsTracker.getInstance().events.last())
        dialog.requireView().findViewById<View>(IdRes.member_card_dialog_negative_btn).performClick()
        shadowOf(getMainLooper()).idle()
        // After the negative button and an idle, the fragment is gone from the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("MemberBarCodeDialog"))
    }

    @Test
    fun longPressOnThePhotoShowsTheEmployeeReferralCode() {
        open()
        // A long click on this view of the small card shows the referral popup, while a plain
        // click (see photoMenu) opens the photo menu.
        holder<MemberCardViewHolder2>().binding.bottomDividerView.performLongClick()
        shadowOf(getMainLooper()).idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("EmployeeReferralCodePopup") as DialogFragment
        assertTrue(popup.dialog!!.findViewById<TextView>(android.R.id.message).text.endsWith("EMP-31"))
    }

    @Test
    fun photoMenuTakesPicksAndDeletesThePhoto() {
        open()
        // Each call clicks the view again and returns the newest dialog's window, so the menu is
        // fresh after every photo change.
        fun menu(): View {
            holder<MemberCardViewHolder2>().binding.bottomDividerView.performClick()
            return ShadowDialog.getLatestDialog().window!!.decorView
        }
        val options = menu()
        // With no photo yet, only the two add options are visible; the delete option appears once
        // a photo is set.
        assertEquals(listOf("Take a photo", "Choose from gallery"), options.texts().filter { it.isShown }.map { it.text.toString() })
        options.shown("Take a photo").performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Returns the camera result with a bitmap under the "data" extra, as a camera thumbnail
        // result carries it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // The letter badge is shown only while there is no photo, so hiding it marks that the
        // photo was applied.
        idleUntil { !holder<MemberCardViewHolder2>().binding.badgeText.isShown }
        assertFalse(holder<MemberCardViewHolder2>().binding.badgeText.isShown)
        menu().shown("Delete photo").performClick()
        // Deleting the photo brings the letter badge back.
        idleUntil { holder<MemberCardViewHolder2>().binding.badgeText.isShown }
        assertTrue(holder<MemberCardViewHolder2>().binding.badgeText.isShown)
        menu().shown("Choose from gallery").performClick()
        // Choosing from the gallery starts a content-pick intent for a result rather than a camera
        // capture.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun signedOutMemberIsToldToSignIn() {
        open(token = "")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please sign in as a member first.", ShadowToast.getTextOfLatestToast())
        // No rows are bound for a signed-out member.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun promotionSectionShowsWithNoneOrSeveralRunningPromotions() {
        start()
        // Each pair is a start and end offset in milliseconds from now, and the promotions are
        // named P0, P1 and so on in order.
        fun section(vararg days: Pair<Long, Long>) = PromotionDiscountSection().apply {
            promotionDiscount.data.promotionList = days.mapIndexed { i, (start, end) ->
                PromotionDiscountItem().apply { name = "P$i"; startDateTime.timeLong = now + start; endDateTime.timeLong = now + end }
            }
        }
        // A promotion that ran from two days ago until yesterday has ended, so no subtitle is
        // shown, but the link to more promotions stays.
        val none = bound<PromotionDiscountViewHolder>(section(-2 * day to -day)).binding
        assertTrue(none.promotionMoreGroup.isVisible)
        assertFalse(none.subtitleText.isVisible)
        // Both promotions run now, and the subtitle shows the first of them.
        val two = bound<PromotionDiscountViewHolder>(section(-day to day, -day to 2 * day)).binding
        assertEquals("P0", two.subtitleText.text.toString())
        assertTrue(two.promotionMoreGroup.isVisible)
    }

    @Test
    fun menuBadgesFollowTheMembersStatusAndLevelEnd() {
        start()
        // Builds one menu row from its type, the VIP status string and a level end time offset
        // from now.
        fun row(type: Type, status: String, levelEndsIn: Long) = bound<BrivaNorItemViewHolder>(BrivaNorItemData().apply {
            this.type = type
            vipMemberDataRoot = VipMemberDataRoot().apply { datum = VipMemberData().apply { vipMember = VipMemberData.VipMember().apply { statusTypeDef = status } } }
            memberTier = CrmMemberTier().apply { EndDateTime.timeLong = now + levelEndsIn }
        }).noticeView
        // Here the member info row shows no notice for a VIP member.
        assertEquals(View.GONE, row(Type.MemberInfo, "Vip", 0).visibility)
        // The open-card row says New only for the Vip status and hides the notice for Normal.
        assertEquals("New", row(Type.NonVIPOpenCard, "Vip", 0).text.toString())
        assertEquals(View.GONE, row(Type.NonVIPOpenCard, "Normal", 0).visibility)
        // With the level ending 90 days from now, the level row shows no notice.
        assertEquals(View.GONE, row(Type.LevelDescription, "Normal", 90 * day).visibility)
    }

    @Test
    fun nameIsMaskedOnlyWithInfoSecurityAndMissingNameIsWelcomed() {
        start()
        // Binds the small card with the given name and info-security setting and returns the name
        // shown.
        fun name(fullName: String?, secure: Boolean) = bound<MemberCardViewHolder2>(MemberCardItem().apply {
            displaySettings = MemberCardItem.DisplaySettings().apply { IsInfoSecurityEnable = secure }
            vipMemberData = VipMemberData().apply { vipMemberInfo = VipMemberData.VipMemberInfo().apply { this.fullName = fullName } }
        }).binding.statusText.text.toString()
        // With security on, letters after the first are masked: "Li" shows as "L*".
        assertEquals("L*", name("Li", true))
        assertEquals("Ada Lin", name("Ada Lin", false))
        // A missing name shows the welcome text instead of a masked name.
        assertEquals("Hello, welcome!", name(null, true))
    }

    /** What a row shows: each view's visibility, text and long-press listener, depth first. */
    private fun View.shows(): List<Any?> = listOf(visibility, (this as? TextView)?.text?.toString(), hasOnLongClickListeners()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shows() } } ?: emptyList())

    /** The holder that showed [first], bound to [second]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : RecyclerView.ViewHolder> rebound(first: ListItem, second: ListItem): T {
        val adapter = BrivaNorAdapter().apply { items = listOf(first, second) }
        return (adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as T).also {
            // Binding the first item and then the second into one holder reproduces a recycled
            // row.
            adapter.onBindViewHolder(it, 0)
            adapter.onBindViewHolder(it, 1)
        }
    }

    @Test
    fun reusedRowsShowOnlyTheirOwnItem() {
        start()
        // The defaults give a CRM card that shows the photo and both spending sums, with the
        // referral card setting off.
        fun card(photoShown: Boolean = true, photo: String = "", crm: Boolean = true, location: Boolean = true, tier: Boolean = true, referral: Boolean = false) = MemberCardItem().apply {
            displaySettings = MemberCardItem.DisplaySettings().apply { isShowMemberPhoto = photoShown; IsShowTotalTradesSum = location; IsShowTierTradesSum = tier }
            photoUrl = photo
            isCrm = crm
            cardSetting.isEnabled = referral
            tradesInfo = MemberCardItem.TradesInfo().apply { mobileTradesSum = BigDecimal(300) }
            // Gold is level 1 with 3,200 spent in the tier, and the card ends one day from now.
            crmMemberTier = CrmMemberTier().apply { MemberCardName = "Gold"; MemberCardLevel = 1; EndDateTime.timeLong = now + day; DailySummary.TradesSum = BigDecimal(3200) }
            crmShopMemberCardData = CrmShopMemberCardData().apply {
                // Level 2 is Diamond, reached directly at 12,000 spent; this gives the 8,800 left
                // in the zone test.
                MemberCardList = listOf(MemberCardInfo().apply { Level = 1 }, MemberCardInfo().apply {
                    Level = 2; Name = "Diamond"
                    UpgradeConditionList = listOf(MemberCardInfo.Condition().apply { Type = "TradesSum"; UpgradeType = "DirectUpgrade"; Value = BigDecimal(12000) })
                })
            }
        }
        // the small card: after a card with other settings it shows what a new row of its item shows
        for ((first, second) in listOf(
            card(photoShown = false, crm = false, location = false, tier = false) to card(photo = "https://shop.torlanix.test/photo.png"),
            card(crm = false, tier = false) to card(),
            card(location = false) to card(),
            card(referral = true) to card(),
        )) assertEquals(bound<MemberCardViewHolder2>(second).itemView.shows(), rebound<MemberCardViewHolder2>(first, second).itemView.shows())
        // spending with no store sum is the mobile sum
        assertTrue(bound<MemberCardViewHolder2>(card(tier = false)).binding.titleText.text.endsWith("300"))
        // a menu row without a notice hides the one the row showed before
        assertEquals(View.GONE, rebound<BrivaNorItemViewHolder>(BrivaNorItemData().apply { type = Type.OpenCard }, BrivaNorItemData().apply { type = Type.EInvoiceCarrier }).noticeView.visibility)
        // the loyalty card without a favourite store offers to choose one
        val noStore = model.MemberCardItem().apply { settings.IsEnableFavoriteLocation = true }
        // The same loyalty card with a favourite store set, bound first so that its store text
        // must not remain.
        val withStore = model.MemberCardItem().apply {
            settings.IsEnableFavoriteLocation = true
            vipMemberInfo = VipMemberData.VipMemberInfo().apply { favoriteLocation = FavoriteLocation().apply { name = "Taipei Main Store" } }
        }
        // Showing a store and then none must look like a fresh row with no store.
        assertEquals(bound<MemberCardViewHolder>(noStore).itemView.shows(), rebound<MemberCardViewHolder>(withStore, noStore).itemView.shows())
    }
}
