/*
 * Covers the product page under Robolectric: first-screen rows, the bottom button, the second
 * screen (description, related pages, reviews, category sheet), the SKU sheet, toolbar fading, the
 * gallery and the product web page. open() goes through the route as other screens do and builds
 * ProductPageActivity from the intent the route started. It then waits for salePage and lays the
 * list out 20000 px tall, so every row is a bound child view. all(), texts(), tap() and rowOf()
 * find views by exact text in the flattened tree. The SKU test adds to the shared cart, so it ends
 * by posting to the test server's reset endpoint.
 */
package com.torlanix.product

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.appcompat.widget.Toolbar
import com.torlanix.product.secondscreen.ui.ProductReviewStarLevelView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.context.IdRes
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.torlanix.R
import app.product.pager.ProductApplicableActivityViewHolder
import app.product.pager.ProductDeliveryViewHolder
import app.product.pager.ProductPagerViewHolder
import app.productactivity.ProductActivityViewHolder
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import oi.DeliveryModel
import ri.ApplicableActivityItem
import java.math.BigDecimal
import com.torlanix.module.shoppingcart.openCart
import com.torlanix.module.shoppingcart.rows
import com.torlanix.product.productplus.ProductPlusWebActivity
import com.torlanix.category.SalePageListFragment
import com.torlanix.base.router.args.SalePageListFragmentArgs
import com.torlanix.product.secondscreen.ProductSecondScreenFragment
import com.torlanix.product.secondscreen.ui.RelatedCategoryItemView
import com.torlanix.product.sku.ProductSkuSheetFragment
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import router.RouteFactory
import router.RouteTargets
import testing.idleUntil
import tracking.AnalyticsTracker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens sale page [id] through its route, as other screens do, and waits for its rows. */
    private fun open(id: Int): ProductPageActivity {
        // Navigating from the application context only records the started intent under
        // Robolectric. The activity is then built from that recorded intent.
        RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to id)).navigate(app, null)
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { page.salePage != null }
        // A 1080×20000 layout lets the RecyclerView bind every row at once, so text lookups also
        // find rows that would be off screen at phone height.
        page.findViewById<View>(R.id.product_page_list).layoutTall()
        return page
    }

    private fun View.layoutTall() {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * isShown also requires every ancestor to be visible, so texts in hidden sections are left
     * out.
     */
    private fun View.texts() = all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Clicks the first TextView in pre-order with exactly this text. It throws if there is none.
     */
    private fun View.tap(text: String) = all().first { it is TextView && it.text.toString() == text }.performClick()

    private fun Activity.list() = findViewById<RecyclerView>(R.id.product_page_list)

    /**
     * Returns the list item that holds the text, so a click reaches the row's own listener rather
     * than the inner TextView.
     */
    private fun Activity.rowOf(text: String) = list().all().first { it is TextView && it.text.toString() == text }.let { list().findContainingItemView(it)!! }

    private fun secondScreen(page: ProductPageActivity): ProductSecondScreenFragment {
        // Tapping the pull-up hint routes to the second screen. Idling commits the fragment into
        // content_frame.
        page.rowOf("Pull up for details").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = page.supportFragmentManager.findFragmentById(IdRes.content_frame) as ProductSecondScreenFragment
        // zoomUrl is set once the second screen's content has loaded. Laying out before then would
        // find no content views.
        idleUntil { screen.zoomUrl != null }
        screen.contentLayout.layoutTall()
        return screen
    }

    @Test
    fun firstScreenShowsPicturesPriceTagsActivitiesDeliveryAndPullUpHint() {
        val page = open(101)
        val texts = page.list().texts()
        assertTrue(texts.containsAll(listOf("Oolong Tea 300g", "Tea week", "Organic", "High mountain", "Select options", "Activities",
            "Tea week: 10% off", "Free cup over NT\$800", "Sold out", "Free shipping over NT\$1000", "Keep dry", "120 sold", "3 left", "Pull up for details")))
        // Prices are matched by digits only, so the check does not depend on currency formatting.
        assertTrue(texts.any { it.contains("450") } && texts.any { it.contains("560") })
        // The indicator reads position over total: the first of three pictures.
        assertEquals("1/3", page.findViewById<TextView>(R.id.viewholder_product_pager_indicator).text.toString())
        // Card, LINE Pay, ATM, the wallet's own icon and 7-Eleven: AliPayHK is for the HK zone only and at most five show.
        assertEquals(5, page.findViewById<ProductDeliveryLayout>(R.id.viewholder_product_delivery_deliverylayout).deliveryContent.childCount)
        assertEquals("Add to cart", page.findViewById<TextView>(R.id.add_shopping_cart_btn).text.toString())
    }

    @Test
    fun unknownSalePageShowsNoRows() {
        RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to 999)).navigate(app, null)
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // There is no row to wait for on an unknown page. The pause gives the lookup time to
        // finish before idling runs its callbacks.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, page.salePage)
        assertEquals(0, page.list().adapter!!.itemCount)
    }

    @Test
    fun bottomButtonFollowsTheSalePageState() {
        // Sale page 103 shows a sold-out button and 102 shows not-on-sale-yet. Page 202 hides the
        // bottom button, and bottomBarShown stays false.
        assertEquals("Sold out", open(103).findViewById<TextView>(R.id.add_shopping_cart_btn).text.toString())
        assertEquals("Not on sale yet", open(102).findViewById<TextView>(R.id.add_shopping_cart_btn).text.toString())
        val closed = open(202)
        assertEquals(View.GONE, closed.findViewById<View>(R.id.product_page_bottom_button).visibility)
        assertEquals(false, closed.bottomBarShown.value)
    }

    @Test
    fun secondScreenShowsDescriptionRelatedPagesAndLinks() {
        val page = open(101)
        val screen = secondScreen(page)
        val web = screen.contentLayout.all().filterIsInstance<WebView>().single()
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Hand-picked"))
        val root = screen.requireView()
        assertTrue(root.texts().containsAll(listOf("Tea", "Green Tea Bags", "Black Tea Tin", "Pineapple Cake Box", "Brewing guide", "Tea farm")))
        // The content keeps a 68dp bottom margin, compared in pixels with a 1 px tolerance for
        // rounding. At density 2.0 that is 136 px.
        assertEquals(page.resources.displayMetrics.density * 68, (screen.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin.toFloat(), 1f)

        // Tapping a related product starts a product page for sale page 201, and the last
        // analytics event is sendItemClick.
        root.tap("Pineapple Cake Box")
        val related = shadowOf(app).nextStartedActivity
        assertEquals(201, related.getIntExtra("salePageId", 0))
        assertEquals("sendItemClick", AnalyticsTracker.getInstance().events.last()[0])

        root.tap("Brewing guide")
        // The guide opens only after queued work runs, so the test waits with peek, which leaves
        // the intent in place for the read below.
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        val guide = shadowOf(page).nextStartedActivity
        assertTrue(guide.getStringExtra("com.torlanix.product.productplus.webviewContent")!!.contains("95°C"))
        assertEquals("Oolong Tea 300g", guide.getStringExtra(Intent.EXTRA_TITLE))

        root.tap("Tea farm")
        assertEquals("https://example.com/farm", shadowOf(page).nextStartedActivity.dataString)

        // Zoom opens the product web page with the description HTML, again after queued work.
        root.tap("Zoom")
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertTrue(shadowOf(page).nextStartedActivity.getStringExtra("com.torlanix.product.productplus.webviewContent")!!.contains("Hand-picked"))
    }

    @Test
    fun relatedCategorySheetOpensACategory() {
        val page = open(101)
        val screen = secondScreen(page)
        screen.requireView().findViewById<View>(R.id.product_second_screen_category).performClick()
        // 100 ms of looper time lets the sheet show. It is looked up by its tag in the second
        // screen's child fragment manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sheet = screen.childFragmentManager.findFragmentByTag("related_category") as DialogFragment
        val rows = sheet.dialog!!.window!!.decorView.all().filterIsInstance<RelatedCategoryItemView>()
        assertEquals(listOf("Tea", "Snacks", "Cups"), rows.map { it.texts().single() })
        // rows[1] is Snacks. Its route opens a sale page list for shop category 34 and closes the
        // sheet.
        rows[1].performClick()
        // the category's route opens its list over the product page
        val category = page.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) } as SalePageListFragment
        assertEquals(34, SalePageListFragmentArgs.fromBundle(category.arguments).shopCategoryId)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun skuSheetPicksAnOptionAQuantityWithinStockAndDeliveries() {
        val page = open(101)
        page.rowOf("Select options").performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sheet = page.supportFragmentManager.findFragmentByTag("sku") as ProductSkuSheetFragment
        val view = sheet.requireView()
        val chips = view.findViewById<ChipGroup>(R.id.sku_options_chip_group)
        // Only the first option chip can be checked.
        assertEquals(listOf(true, false), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).isCheckable })
        // Plus before an option is chosen only shows a hint toast.
        view.findViewById<View>(R.id.addcart_btn_qty_plus).performClick()
        assertEquals("Choose an option and a quantity", ShadowToast.getTextOfLatestToast())

        chips.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val qty = view.findViewById<EditText>(R.id.addcart_qty)
        assertTrue(qty.isEnabled)
        // Three plus taps end at 3 with the stock toast. Typing 9 is pulled back to 3, and minus
        // lowers it to 2.
        repeat(3) { view.findViewById<View>(R.id.addcart_btn_qty_plus).performClick() }
        assertEquals("3", qty.text.toString())
        assertEquals("Only 3 left", ShadowToast.getTextOfLatestToast())
        qty.setText("9")
        assertEquals("3", qty.text.toString())
        view.findViewById<View>(R.id.addcart_btn_qty_minus).performClick()
        assertEquals("2", qty.text.toString())

        val times = view.findViewById<EditText>(R.id.sku_regular_order_times_edit_text)
        val alarm = view.findViewById<TextView>(R.id.sku_regular_order_period_times_alarm)
        shadowOf(Looper.getMainLooper()).idle()
        // The note follows the order-times field. 13 is outside the allowed 2 to 12 deliveries, so
        // the note turns into that range warning.
        assertEquals("Delivered 2 times", alarm.text.toString())
        times.setText("13")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Choose 2 to 12 deliveries", alarm.text.toString())

        view.findViewById<View>(R.id.sku_add_to_cart).performClick()
        // Adding finishes asynchronously. Waiting for the success toast ensures the sheet has
        // closed before the cart is read.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Added to cart." }
        assertFalse(sheet.isAdded)
        // the cart held one of this SKU
        assertTrue(openCart().rows().any { it.texts().take(2) == listOf("Oolong Tea 300g", "NT\$480 × 3") })
        // Undoes the server-side cart change so other tests start from the same data.
        reset()
    }

    @Test
    fun toolbarTakesItsColoursAndCoverAsTheListScrollsAndGoesBack() {
        val page = open(101)
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        // At the top of the list the toolbar background and the cover image are fully transparent.
        assertEquals(0, (toolbar.background as ColorDrawable).alpha)
        assertEquals(0, page.toolbarManager.coverImage.imageAlpha)
        // Scrolling 5000 px in a 1200 px tall list moves past the header. Both alphas then reach
        // 255.
        page.list().apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1200, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1200) }.scrollBy(0, 5000)
        assertEquals(255, (toolbar.background as ColorDrawable).alpha)
        assertEquals(255, page.toolbarManager.coverImage.imageAlpha)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun headerOpensTheProductsVideoAndBuyerListThroughTheDispatcher() {
        val page = open(101)
        page.findViewById<View>(R.id.viewholder_product_pager_youtube_button).performClick()
        // The video button opens the product's video URL and logs a product_page event.
        assertEquals("https://www.youtube.com/watch?v=oolong101", shadowOf(page).nextStartedActivity.dataString)
        assertEquals(listOf("trackEvent", "product_page", "Product page video"), AnalyticsTracker.getInstance().events.last())
        // The Buyers text opens the buyers web page through an intent limited to the app's own
        // package.
        page.list().tap("Buyers")
        val buyers = shadowOf(page).nextStartedActivity
        assertTrue(buyers.dataString!!.endsWith("/webapi/SalePage/Html/buyers"))
        assertEquals(page.packageName, buyers.`package`)
    }

    @Test
    fun reviewsLinkOpensTheSecondScreensReviewsWhoseTapOpensTheirSalePage() {
        val page = open(101)
        assertEquals("4.5", page.findViewById<TextView>(R.id.product_review_header_star_level).text.toString())
        val count = page.findViewById<TextView>(R.id.product_review_header_reviews_qty)
        assertEquals("2 reviews", count.text.toString())
        (count.text as Spanned).getSpans(0, count.length(), ClickableSpan::class.java).single().onClick(count)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = page.supportFragmentManager.findFragmentById(IdRes.content_frame) as ProductSecondScreenFragment
        // The reviews arrive after the second screen opens, so the test waits for a star view
        // before laying out.
        idleUntil { screen.contentLayout.all().any { it is ProductReviewStarLevelView } }
        screen.contentLayout.layoutTall()
        val reviews = screen.contentLayout.all().filterIsInstance<ProductReviewStarLevelView>()
        // Each review's stars are its joined texts: levels 5 and 4.
        assertEquals(listOf("★★★★★", "★★★★☆"), reviews.map { it.texts().joinToString("") })
        val row = (reviews[1].parent as View)
        // After the leading texts of the row come the review body and the product name.
        assertEquals(listOf("Good value for the size.", "Oolong Tea 300g"), row.texts().drop(5))
        row.performClick()
        assertEquals(101, shadowOf(app).nextStartedActivity.getIntExtra("salePageId", 0))
        // take(6) compares only the first six fields of the event.
        assertEquals(listOf("trackSelectContent", "Product review", null, "Oolong Tea 300g", "sale_page", "101"), AnalyticsTracker.getInstance().events.last().take(6))
    }

    @Test
    fun reusedRowsShowOnlyTheirOwnProduct() {
        val page = open(101)
        val list = page.list()
        // the header bound again: its picture count shows at once, the extra threshold note only with its item
        val header = list.getChildViewHolder(list.getChildAt(0)) as ProductPagerViewHolder
        val count = header.binding.viewholderProductPagerIndicator
        // Four simulated seconds let the picture count fade to alpha 0 before the header is bound
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(0f, count.alpha)
        // The stock object is changed in place and bound again, so the same holder shows the extra
        // threshold layout and then hides it.
        val stock = page.salePage!!.stock.apply { purchaseExtraThreshold = true; pointsPayProductInfo = BigDecimal(5) }
        header.bindRow(stock, 0)
        assertEquals(1f, count.alpha)
        stock.purchaseExtraThreshold = false
        header.bindRow(stock, 0)
        assertEquals(View.GONE, header.binding.viewholderProductPagerPurchaseExtraThresholdLayout.visibility)
        // payments and free shipping of a product that has none
        list.layoutTall()
        val delivery = list.findContainingViewHolder(page.findViewById(R.id.viewholder_product_delivery_deliverylayout)) as ProductDeliveryViewHolder
        // A model with no payments and no free shipping must clear the icons left from the earlier
        // bind and hide the free shipping text.
        delivery.bind(DeliveryModel(null, null), 0)
        assertEquals(0, delivery.deliveryLayout.deliveryContent.childCount)
        assertEquals(View.GONE, delivery.freeShippingTextView.visibility)
        // the sold-out gift's rows given a gift that is left but has no picture
        val gift = ProductApplicableActivityDetailModel().apply { activityType = ProductApplicableActivityDetailModel.ActivityType.Gift; title = "Free tin"; giftCount = 2 }
        val giftRow = list.findContainingViewHolder(list.all().first { it is TextView && it.text.toString() == "Free cup over NT\$800" }) as ProductApplicableActivityViewHolder
        giftRow.bind(ApplicableActivityItem(gift, false), 0)
        assertEquals(View.GONE, giftRow.giftSoldoutTextView.visibility)
        // After the rebind the row shows Free tin, and tapping it opens the activities dialog.
        page.rowOf("Free tin").performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.layout_product_activity_recyclerview).apply { layoutTall() }
        val dialogRow = rows.findContainingViewHolder(rows.all().first { it is TextView && it.text.toString() == "Free cup over NT\$800" }) as ProductActivityViewHolder
        dialogRow.bind(gift, 0)
        assertEquals(View.GONE, dialogRow.soldOutView.visibility)
    }

    @Test
    fun activitiesDialogListsActivitiesAndATapClosesItAndOpensTheActivity() {
        val page = open(101)
        page.rowOf("Tea week: 10% off").performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.layout_product_activity_recyclerview).apply { layoutTall() }
        assertTrue(rows.texts().containsAll(listOf("Discount", "Tea week: 10% off", "Gift", "Free cup over NT\$800", "Sold out")))
        // Tapping the first activity closes the dialog and routes to its promotion page in
        // content_frame.
        rows.getChildAt(0).performClick()
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        val promotion = page.supportFragmentManager.findFragmentById(IdRes.content_frame) as com.torlanix.web.PxWebViewActivityPageFragment
        assertTrue(promotion.url!!.endsWith("/v2/promotion/detail/11"))
    }

    @Test
    fun galleryCountsPicturesShowsTheDescriptionAndReturnsItsPage() {
        val page = open(101)
        val pager = page.findViewById<ViewPager>(R.id.viewholder_product_pager_pager)
        pager.getChildAt(0).performClick()
        // The gallery is started for a result. Building it from the same intent and sending back
        // its result intent completes the round trip.
        val intent = shadowOf(page).nextStartedActivityForResult
        val gallery = Robolectric.buildActivity(LargePicturePagerActivity::class.java, intent.intent).setup().get()
        val text = { id: Int -> gallery.findViewById<TextView>(id).text.toString() }
        assertEquals("1/3", text(R.id.page_text))
        assertEquals("Oolong Tea 300g", text(R.id.name_result))
        assertEquals("300g / 600g", text(R.id.colorsize_result))
        // the header's pair: the lowest price after the promotion over the lowest suggested price
        assertTrue(text(R.id.price_origin_result).contains("560") && text(R.id.price_discount_result).contains("450"))
        gallery.galleryPager.currentItem = 2
        assertEquals("3/3", text(R.id.page_text))
        // Back returns the current page as the result. Page 2 moves the product pager to item 2.
        gallery.onBackPressed()
        shadowOf(page).receiveResult(intent.intent, Activity.RESULT_OK, shadowOf(gallery).resultIntent)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun productWebPageShowsItsHtmlZoomsAndFadesItsButtons() {
        val web = Robolectric.buildActivity(ProductPlusWebActivity::class.java, ProductPlusWebActivity.intent(app, "<p>Size chart</p>", "Oolong")).setup().get()
        assertEquals("Oolong", web.supportActionBar!!.title)
        val view = web.findViewById<WebView>(R.id.id_web_content)
        assertEquals("<p>Size chart</p>", shadowOf(view).lastLoadDataWithBaseURL.data)
        web.findViewById<View>(R.id.id_imgbtn_scale_zoomin).performClick()
        // Each zoom step is 25: zoom in goes from 100 to 125, and zoom out goes back to 100.
        assertEquals(125, view.settings.textZoom)
        web.findViewById<View>(R.id.id_imgbtn_scale_zoomout).performClick()
        assertEquals(100, view.settings.textZoom)
        val buttons = web.findViewById<View>(R.id.id_linear_scale)
        // After a touch-up the zoom buttons are invisible within 4 seconds. A touch-down brings
        // them back fully opaque within 1 second.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.INVISIBLE, buttons.visibility)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, buttons.visibility)
        assertEquals(1f, buttons.alpha)
    }

    @Test
    fun regularOrderInstructionOpensFromARegularOrderProduct() {
        val page = open(101)
        // Tapping the regular-order link replaces the content with the instruction page and sets
        // the action bar title.
        page.list().tap("About regular orders")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("About regular orders", page.supportActionBar!!.title)
        assertTrue(page.findViewById<View>(IdRes.content_frame).texts().any { it.startsWith("Pick how often") })
    }

    private fun reset() {
        // Posts an empty body to the reset endpoint of the test server named by the
        // torlanix.api.host system property. It closes the response so the connection is released.
        val request = Request.Builder().url("http://${System.getProperty("torlanix.api.host")}/__reset").post(RequestBody.create(null, "")).build()
        com.torlanix.retrofit.ApiClients.httpClient.newCall(request).execute().close()
    }
}
