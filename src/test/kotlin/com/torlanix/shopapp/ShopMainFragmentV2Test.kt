/*
 * Drives the home screen under Robolectric and checks what its rows show and where taps on them
 * lead. Each test first calls start, which builds MainActivity, waits until the home fragment in
 * the content frame has adapter rows, and drains the main looper. The helpers then find a row by
 * the class of its model in home.adapter.rows, collect the shown texts of a view tree, and pop the
 * last intent the application started, so each tap is checked by what it opened. The very tall
 * screen qualifier lets the RecyclerView lay out every row at once, so a holder exists for rows
 * far down the list.
 */
package com.torlanix.shopapp

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import app.home.item.*
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsPickerView
import com.torlanix.data.model.cms.model.data.CmsCateringReservation
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import com.torlanix.popupad.PopupAd
import com.torlanix.postnotification.PostNotificationDialog
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager
import com.torlanix.web.WebViewWithControlsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testing.idleUntil
import testing.page
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class ShopMainFragmentV2Test {
    private lateinit var activity: MainActivity
    private lateinit var home: ShopMainFragmentV2
    /**
     * Read again on every use, because start can run twice in one test and replace home.
     */
    private val list get() = home.requireView() as RecyclerView

    /**
     * Builds a fresh activity, so calling it again starts over from a new home screen.
     */
    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is looked up inside the wait rather than once, because the rows are filled
        // in only after the home data arrives.
        idleUntil { (activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as ShopMainFragmentV2).adapter.itemCount > 0 }
        home = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as ShopMainFragmentV2
        // Runs the layout passes and other work posted once the rows appeared, so the holders that
        // row reads are bound.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the n-th model that is an instance of kind, so subclasses count too, and returns the
     * item view of the holder at that adapter position. For example, with models [Banner,
     * HotSaleRank, Title, HotSaleRank], row(HotSaleRankItem, 1) takes index 3. It throws if fewer
     * than n + 1 models match or that position has no laid-out holder.
     */
    private fun row(kind: Class<*>, n: Int = 0): View =
        list.findViewHolderForAdapterPosition(home.adapter.rows.withIndex().filter { kind.isInstance(it.value) }[n].index)!!.itemView

    /**
     * Walks the tree depth first in child order and skips every view that is not shown, with its
     * whole subtree, so the exact-list assertions below see only visible text in screen order.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> v.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /**
     * Each call consumes one started intent, so every tap below is followed by exactly one call.
     */
    private fun opened(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun templateRowsShowTheShopLayout() {
        start()
        val texts = texts(list)
        listOf("Best sellers", "New arrivals", "Pineapple Cake Box", "NT$360.00", "Tea time", "See more", "Oolong Tea 300g",
            "Black Tea Tin", "NT$650.00", "Picked for you", "How to brew oolong", "Our tea farm").forEach { assertTrue(it, it in texts) }
        // The first ranked row shows its rank number, name and price, with nothing hidden in
        // between.
        assertEquals(listOf("1", "Pineapple Cake Box", "NT$360.00"), texts(row(HotSaleRankItem::class.java)))
        assertEquals(View.VISIBLE, row(HotSaleRankItem::class.java).findViewById<View>(IdRes.vh_shop_home_hot_sale_rank_img).visibility)
        // The second ranked row keeps its rank image INVISIBLE rather than GONE, so the image's
        // space stays in the layout.
        assertEquals(View.INVISIBLE, row(HotSaleRankItem::class.java, 1).findViewById<View>(IdRes.vh_shop_home_hot_sale_rank_img).visibility)
        assertEquals(activity.getColor(R.color.font_ad_highlight), (row(HighlightTitleItem::class.java) as TextView).currentTextColor)
        // The second highlight title takes its colour from the row's data, not from the theme
        // resource the first one uses.
        assertEquals(Color.parseColor("#4a4e5c"), (row(HighlightTitleItem::class.java, 1) as TextView).currentTextColor)
        assertEquals(listOf("Picked for you"), texts(row(TitleItem::class.java, 1)))
        // Unlike the first title row, which opens a link when tapped, this one takes no clicks.
        assertFalse(row(TitleItem::class.java, 1).isClickable)
        assertEquals(listOf("Pineapple Cake Box", "NT$360.00"), texts(row(SalePageRecommendItem::class.java)))
        // The sale page image is half the screen width tall, rounded to whole pixels.
        assertEquals(Math.round(activity.resources.displayMetrics.widthPixels / 2f), row(SalePageImageItem::class.java).layoutParams.height)
        // Compares exact classes, so a subclass of ShopHomeItem in last place would fail.
        assertTrue(home.adapter.rows.last().javaClass == ShopHomeItem::class.java)
    }

    @Test
    fun cmsRowsShowTitlesCarouselsReservationAndBuyAgainCards() {
        start()
        val texts = texts(list)
        listOf("This week", "Book a table", "Dine with us", "Buy again", "Green Tea Bags", "NT$199.00", "NT$250.00").forEach { assertTrue(it, it in texts) }
        // "Featured" is absent, which shows that at least one CMS title is left off the screen.
        assertFalse("Featured" in texts)
        // The TemplateGroup row is itself a RecyclerView, and each of its children is a buy-again
        // card.
        val cards = (row(app.home.template.TemplateGroup::class.java) as RecyclerView).children.map { it as CmsBuyAgainProductCardComponentView }.toList()
        assertEquals(listOf("Pineapple Cake Box", "NT$360.00", "Add to cart"), texts(cards[1]))
        cards[0].contentView.findViewById<View>(IdRes.product_card_fav_bg).performClick()
        assertTrue(cards[0].addToFavButton.isSelected)
        cards[0].contentView.findViewById<View>(IdRes.product_card_add_to_shopping_cart).performClick()
        // Adding to cart from a buy-again card starts an activity carrying the card's sale page
        // id.
        assertEquals(102, opened().getIntExtra("salePageId", 0))
    }

    @Test
    fun tappingARowOpensItsProductOrLink() {
        start()
        // Uses the second theme sale page row, so a position mix-up between rows would show up as
        // a wrong id.
        row(ThemeSalePageItem::class.java, 1).performClick()
        assertEquals(103, opened().getIntExtra(ShopMainFragmentV2.SALE_PAGE_ID, 0))
        row(HotSaleRankItem::class.java).performClick()
        assertEquals(201, opened().getIntExtra(ShopMainFragmentV2.SALE_PAGE_ID, 0))
        row(AdItem::class.java).findViewById<View>(IdRes.sp_theme_template_ad).performClick()
        assertEquals("https://shop.torlanix.test/promotion/34", opened().dataString)
        row(TitleItem::class.java).performClick()
        assertEquals("https://shop.torlanix.test/category/12", opened().dataString)
        // Only the left image of the carousel row is tapped, and it leads to the same sale page as
        // the first ranked row.
        row(cmsitem.CarouselImagesItem::class.java).findViewById<View>(IdRes.cms_item_view_carousel_img_left).performClick()
        assertEquals(201, opened().getIntExtra(ShopMainFragmentV2.SALE_PAGE_ID, 0))
        row(RecommendationItem::class.java, 1).performClick()
        assertEquals("https://shop.torlanix.test/info/2", opened().dataString)
    }

    @Test
    fun cmsBannersOneUnderAnotherInARowAndOnSlidesOpenWhatTheyLeadTo() {
        start()
        val width = activity.resources.displayMetrics.widthPixels
        val blank = Math.round(5 * activity.resources.displayMetrics.density)
        val banners = row(cmsitem.CmsBannerItem::class.java) as ViewGroup
        // The first banner is a third of the width tall and the second is 0.57 of it, each plus a
        // 5 dp gap. For example, at 411 px wide and density 1 this gives 137 + 5 = 142 and 234 + 5
        // = 239.
        assertEquals(listOf(width / 3 + blank, (width * 0.57).toInt() + blank), banners.children.map { it.layoutParams.height }.toList())
        banners.getChildAt(1).performClick()
        assertEquals("https://shop.torlanix.test/promotion/56", opened().dataString)
        val bannerRow = row(cmsitem.CmsBannerRowItem::class.java) as ViewGroup
        // Integer division splits the width evenly between the two banners in the row.
        assertEquals(listOf(width / 2, width / 2), bannerRow.children.map { it.layoutParams.width }.toList())
        bannerRow.getChildAt(0).performClick()
        assertEquals(301, opened().getIntExtra(ShopMainFragmentV2.SALE_PAGE_ID, 0))
        val slides = row(cmsitem.CarouselItem::class.java).findViewById<InfiniteAutoScrollViewPager>(IdRes.cms_item_view_carousel_view)
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        slides.children.first { it.left == slides.scrollX }.performClick()
        assertEquals(102, opened().getIntExtra(ShopMainFragmentV2.SALE_PAGE_ID, 0))
    }

    @Test
    fun bannerTurnsByItselfAndATapOpensTheShownBanner() {
        start()
        val pager = row(BannerItem::class.java).findViewById<InfiniteAutoScrollViewPager>(IdRes.shop_home_banner_viewpager)
        val first = pager.currentItem
        // Waits one second longer than the auto-scroll delay, so exactly one page turn is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InfiniteAutoScrollViewPager.DELAY + 1000))
        assertEquals(first + 1, pager.currentItem)
        // The indicator counts real pages and reads 1, while the pager's own item index has gone
        // up from first to first + 1.
        assertEquals(1, pager.indicator!!.currentPosition)
        pager.computeScroll() // the page turn has ended
        pager.children.first { it.left == pager.scrollX }.performClick()
        assertEquals("https://shop.torlanix.test/promotion/12", opened().dataString)
        // The last recorded analytics event is the carousel click, compared field by field.
        assertEquals(listOf("sendFaEvent", "Home", "Sale page carousel", 2, null), tracking.AnalyticsTracker.getInstance().events.last())
    }

    @Test
    fun reservationPickersFollowEachOtherAndOrderOpensTheDetail() {
        start()
        // The reservation row is found by its CMS model class.
        val view = row(CmsCateringReservation::class.java)
        // Reads the text a picker currently shows.
        fun picked(id: Int) = view.findViewById<CmsPickerView>(id).findViewById<TextView>(IdRes.picker_text).text.toString()
        assertEquals(listOf("Table reservation", "Tea House", "Taipei Main St."), listOf(picked(IdRes.reservation_type_picker), picked(IdRes.brand_picker), picked(IdRes.store_picker)))
        assertEquals("Reserve a table now", view.findViewById<TextView>(IdRes.order_btn).text)
        view.findViewById<View>(IdRes.reservation_type_picker).performClick()
        // Picking the first reservation type resets the brand and store pickers to choices that
        // match that type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(listOf("Takeout or delivery", "Snack Bar", "Kaohsiung"), listOf(picked(IdRes.reservation_type_picker), picked(IdRes.brand_picker), picked(IdRes.store_picker)))
        // The order button's label follows the chosen reservation type.
        view.findViewById<TextView>(IdRes.order_btn).apply { assertEquals("Order now", text) }.performClick()
        // Pending transactions are run so that the order detail fragment has replaced the home in
        // the content frame.
        val detail = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) as WebViewWithControlsFragment }
        // The page the web view loaded has to name the chosen type, brand and store.
        assertTrue(page(shadowOf(detail.webView).lastLoadedUrl).contains("<h1>Order takeout or delivery</h1><p>Snack Bar, Kaohsiung</p>"))
    }

    @Test
    fun homePopsUpItsAdThatTheCloseButtonCloses() {
        start()
        // The pop-up ad is a child fragment of the home, found by its tag.
        val ad = home.childFragmentManager.findFragmentByTag("popup_ad") as PopupAd
        val root = ad.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.first_image).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.countdown_layout).visibility)
        assertEquals("Until 2099/12/31", root.findViewById<TextView>(R.id.category_description).text)
        root.findViewById<View>(R.id.first_image).performClick()
        // The ad is removed by posted work, so the looper has to idle before isAdded turns false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ad.isAdded)
        assertEquals(listOf("trackEvent", "Pop-up ad", "Tea week pop-up", "Close Tea week", "Home", null, "tea_week"), tracking.AnalyticsTracker.getInstance().events.last())
    }

    @Test
    fun notificationPromptRequestsThePermissionThenLeadsToTheSettings() {
        start()
        // Declared as a function because the second start replaces home and therefore the dialog
        // too.
        fun prompt() = (home.childFragmentManager.findFragmentByTag("post_notification") as PostNotificationDialog).root
        // On the first showing, only the request text is visible and both settings texts are
        // hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.description_request, R.id.description_to_setting_primary, R.id.description_to_setting_secondary).map { prompt().findViewById<View>(it).visibility })
        prompt().findViewById<View>(R.id.dialog_positive_btn).performClick()
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Once the permission has been asked for, a fresh home shows the prompt that leads to the
        // notification settings.
        start()
        assertEquals(View.VISIBLE, prompt().findViewById<View>(R.id.description_to_setting_secondary).visibility)
        prompt().findViewById<View>(R.id.dialog_positive_btn).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened().action)
    }
}
