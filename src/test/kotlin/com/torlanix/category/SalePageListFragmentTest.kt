/*
 * Exercises the category sale page list screen: header and product cards, paging, grid and list
 * modes, refresh, the promotion banner, sub-category and smart tag chips, the product card
 * quantity control, ordering, the floating toolbox, filters and error cases. Each test navigates
 * MainActivity to the list route with SalePageListFragmentArgs and waits until the presenter's
 * filter is ready and the progress bar is gone. Frames are paused before each test, so animations
 * only move when the test advances them with frames() or the idleUntil alias. View helpers walk
 * the view tree recursively to find views by type or text, and cards() maps attached rows back to
 * their adapter items. The shop state is reset after each test.
 */
package com.torlanix.category

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.torlanix.MainActivity
import com.torlanix.base.router.args.SalePageListFragmentArgs
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.category.ui.SmallListProductCardComponentView
import com.torlanix.category.ui.SmallProductCardComponentView
import com.torlanix.ixrorix.order.DropdownLayout
import com.torlanix.module.shoppingcart.data.ShoppingCartService
import com.torlanix.module.shoppingcart.resetShop
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.torlanix.nineyirouter.RouteMeta
import listitem.HeaderItem
import listitem.RecommendBHeaderItem
import listitem.RecommendBItem
import tracking.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import presenter.SalePageListDataSources
import salepage.SalePageItem
import org.junit.After
import org.junit.Before
import testing.idleFramesUntil as idleUntil
import testing.frames
import testing.pauseFrames

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SalePageListFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() = pauseFrames()

    @After
    fun reset() = resetShop()

    /**
     * current() returns whatever fragment sits in the content frame, which changes whenever a test
     * navigates.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(app.context.IdRes.content_frame)

    /** Opens the category list route from the main screen and waits for its rows. */
    private fun open(args: SalePageListFragmentArgs): SalePageListFragment {
        // Each call builds a new activity, so a test that opens a second list gets a fresh screen
        // rather than reusing the first.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouteMeta(SalePageListFragmentArgs.ROUTE, args.toBundle()).navigate(activity, null)
        idleUntil { (current() as? SalePageListFragment)?.presenter?.isFilterInitialized == true && !current()!!.requireView().findViewById<View>(R.id.progressbar).isVisible }
        // The extra wait ends once the list has finished laying out, or at once when it is not
        // shown, as with an empty category.
        return (current() as SalePageListFragment).also { f -> idleUntil { !f.recyclerView.isShown || !f.recyclerView.isLayoutRequested } }
    }

    /**
     * titles() reads the adapter's items rather than views, so it also counts rows that are
     * scrolled out of view.
     */
    private fun SalePageListFragment.titles() = adapter.items.filterIsInstance<SalePageItem>().map { it.title }

    /** The sale page cards shown (not the recommended ones). */
    private fun SalePageListFragment.cards() = recyclerView.children.filter { adapter.items.getOrNull(recyclerView.getChildAdapterPosition(it)) is SalePageItem }
        .map { it as ProductCardComponentView }.toList()

    /**
     * all() is a depth-first search that stops at a match: a matching view is returned without its
     * children, so a TextView inside another TextView subclass would not be listed twice.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = if (type.isInstance(this)) listOf(type.cast(this)!!)
    else (this as? ViewGroup)?.children?.flatMap { it.all(type) }?.toList().orEmpty()

    /** The sub-category chips: the chip groups' text rows. */
    private fun View.chips() = all(ChipGroup::class.java).flatMap { it.children.map { c -> c as android.widget.TextView } }

    /**
     * Matches the whole text exactly, and throws NoSuchElementException when no TextView has it.
     */
    private fun View.text(text: String) = all(TextView::class.java).first { it.text.toString() == text }

    @Test
    fun listShowsHeaderCardsInGridOrListPagesAndRefreshes() {
        // With a page size of 2, the first load holds two cards and the third one proves the next
        // page was fetched. The finally block restores 20 even if open() fails.
        SalePageListDataSources.pageSize = 2
        val f = try { open(SalePageListFragmentArgs(12)) } finally { SalePageListDataSources.pageSize = 20 }
        idleUntil { f.cards().size == 3 }
        // best selling first; the third came with the next page once the list end showed
        assertEquals(listOf("Green Tea Bags", "Oolong Tea 300g", "Black Tea Tin"), f.titles())
        assertTrue(f.adapter.items[0] is HeaderItem)
        assertEquals(3, f.presenter.totalCount)
        // In grid mode every card is the small component; switching to "List" swaps all three for
        // the list variant.
        assertEquals(3, f.cards().filterIsInstance<SmallProductCardComponentView>().size)
        assertEquals("Green Tea Bags", f.cards()[0].title.text)

        f.radioBanner.text("List").performClick()
        idleUntil { f.cards().filterIsInstance<SmallListProductCardComponentView>().size == 3 }
        assertEquals(3, f.cards().size)

        f.onRefresh()
        // onRefresh() clears CategoryCache synchronously, before the reload refills it.
        assertTrue(CategoryCache.items.isEmpty())
        idleUntil { CategoryCache.items.isNotEmpty() && !f.swipeRefreshLayout!!.isRefreshing && f.titles().size == 3 }

        // the CMS header links to the snacks category
        f.recyclerView.getChildAt(0).performClick()
        idleUntil { (current() as? SalePageListFragment)?.categoryName == "Snacks" }
    }

    @Test
    fun promotionBannerOpensOnceAndItsToggleAndOutsideTouchCloseIt() {
        val f = open(SalePageListFragmentArgs(12))
        val banner = f.promoteBanner
        val toggle = f.shopBrandController!!.toggleButton!!
        assertTrue(banner.isVisible && toggle.isVisible)
        assertEquals(listOf("Tea week picks", "Black Tea Tin"), banner.all(ImageView::class.java).map { it.contentDescription })
        assertTrue(banner.text("Curated picks").isVisible)
        assertFalse(banner.text("Brand story").isVisible)
        toggle.performClick()
        assertFalse(banner.isVisible)
        toggle.performClick()
        assertTrue(banner.isVisible)
        val touch = f.rootView.findViewById<View>(R.id.touch_detect_container)
        // An ACTION_UP at (5, 5) on the touch-detect container counts as a touch outside the
        // banner and closes it, and the container hides itself as well.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertFalse(banner.isVisible || touch.isVisible)
    }

    @Test
    fun subCategoryChipsChooseScrollAndExpand() {
        val f = open(SalePageListFragmentArgs(12))
        val container = f.rootView.findViewById<LinearLayout>(R.id.container_sub_category)
        val strip = container.getChildAt(0)
        assertTrue(strip is subcategory.CategoryGodUISubCategoryView)
        val chips = strip.chips()
        assertEquals(listOf("Oolong", "Green", "Black"), chips.map { it.text.toString() })
        chips[2].performClick()
        idleUntil { f.titles() == listOf("Black Tea Tin") }
        // Choosing the third chip, Black, makes 123 the presenter's sub-category and marks only
        // that entry as selected.
        assertEquals(123, f.presenter.subCategoryId)
        assertEquals(listOf(false, false, true), f.subCategories.value!!.map { it.selected })

        // the reloaded list has its own strip
        container.getChildAt(0).all(com.torlanix.base.views.custom.IconTextView::class.java).single().performClick()
        val expanded = container.getChildAt(1)
        // While the panel is expanded the scrim shows and the strip is hidden; choosing a chip
        // there closes the scrim again.
        assertTrue(expanded.isVisible && f.rootView.findViewById<View>(R.id.scrim_view).isVisible && !container.getChildAt(0).isVisible)
        expanded.chips()[0].performClick()
        idleUntil { f.titles() == listOf("Oolong Tea 300g") }
        assertFalse(f.rootView.findViewById<View>(R.id.scrim_view).isVisible)

        // snacks show their chips in two lines
        val snacks = open(SalePageListFragmentArgs(34))
        assertTrue(snacks.rootView.findViewById<LinearLayout>(R.id.container_sub_category).getChildAt(0) is subcategory.SubCategoryTwoLineCollapseLayout)
        assertTrue(snacks.cards().all { it is SmallListProductCardComponentView })
        // the shop's best sellers not listed follow
        val recommended = snacks.adapter.getRecommendData().items
        assertEquals("You may also like", (recommended[0] as RecommendBHeaderItem).title)
        assertEquals(listOf("Green Tea Bags", "Oolong Tea 300g", "Ceramic Tea Cup", "Black Tea Tin"), recommended.drop(1).map { (it as RecommendBItem).salePage.title })
        assertTrue(AnalyticsTracker.getInstance().events.any { "recommend_view" in it })
    }

    @Test
    fun smartTagChipOpensItsTagCategory() {
        val f = open(SalePageListFragmentArgs(12))
        // Only the first chip group that is actually shown is used, since more than one chip group
        // may be in the tree.
        val chips = f.smartTagView.all(ChipGroup::class.java).first { it.isShown }.all(Chip::class.java)
        assertEquals(listOf("Gift ideas", "Oolong"), chips.map { it.text.toString() })
        chips[0].performClick()
        idleUntil { (current() as? TagCategoryFragment)?.view?.all(SmallListProductCardComponentView::class.java)?.size == 3 }
        assertEquals(listOf("Oolong Tea 300g", "Black Tea Tin", "Pineapple Cake Box"),
            current()!!.requireView().all(SmallListProductCardComponentView::class.java).map { it.title.text.toString() })
    }

    @Test
    fun productCardShowsPricesFavouriteAndQuantityControl() {
        val f = open(SalePageListFragmentArgs(12))
        val card = f.cards().first { it.title.text == "Black Tea Tin" }
        // Black Tea Tin shows a suggested price of 720 next to 650; Green Tea Bags shows none.
        assertTrue(card.price.text.contains("650") && card.suggestPrice.text.contains("720") && card.suggestPrice.isVisible)
        assertFalse(f.cards().first { it.title.text == "Green Tea Bags" }.suggestPrice.isVisible)
        card.favButton.performClick()
        assertTrue(card.favButton.isSelected)

        // sold out: the shop refuses it and the control shows what the cart holds, none
        card.addToCart.performClick()
        // Sold out: after the refused add, the add button comes back and the quantity control
        // stays hidden.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Sold out." && !card.qtyControl!!.isVisible && card.addToCart.isVisible }
        assertTrue(cart().none { it.Title == "Black Tea Tin" })

        // the control starts from the cart's Oolong Tea × 1 and sets the cart's quantity
        val oolong = f.cards().first { it.title.text == "Oolong Tea 300g" }
        val qty = oolong.qtyControl!!
        oolong.addToCart.performClick()
        idleUntil { qty.isVisible && !oolong.addToCart.isVisible }
        assertEquals("1", qty.binding.qtyInput.text)
        qty.binding.plus.performClick()
        qty.binding.plus.performClick()
        // Starting from 1, three plus clicks stop at 3, and the last one shows the maximum toast;
        // the minus click then leaves 2.
        qty.binding.plus.performClick()
        assertEquals("3", qty.binding.qtyInput.text)
        assertEquals("That is the most you can buy", ShadowToast.getTextOfLatestToast())
        qty.binding.minus.performClick()

        // a touch away from the open card closes it; touches on it keep it open, however many
        val tracker = f.adapter.scrollTracker
        // Five checks at 20 px right of the card leave it open, because repeated touches don't
        // build up; one at 30 px closes it.
        repeat(5) { tracker.boundsCheck(oolong.right + 20f, oolong.top + 1f) }
        assertTrue(qty.isVisible)
        tracker.boundsCheck(oolong.right + 30f, oolong.top + 1f)
        assertFalse(qty.isVisible)

        // the list opened again starts from the 2 in the cart
        val again = open(SalePageListFragmentArgs(12)).cards().first { it.title.text == "Oolong Tea 300g" }
        again.addToCart.performClick()
        idleUntil { again.qtyControl!!.isVisible }
        assertEquals("2", again.qtyControl!!.binding.qtyInput.text)
        assertEquals(2, cart().single { it.Title == "Oolong Tea 300g" }.Qty)
    }

    /** The cart's lines, once the quantities sent before are set. */
    private fun cart() = Single.just(0).subscribeOn(Schedulers.single()).blockingGet().let { ShoppingCartService.instance.getCart(1).blockingFirst().Data!!.Items }

    @Test
    fun orderDropDownReordersTheList() {
        val f = open(SalePageListFragmentArgs(12))
        f.orderByButton.performClick()
        val dropdown = f.rootView.findViewById<DropdownLayout>(R.id.salepage_order_dropdown)
        assertTrue(dropdown.expanded)
        // laid out in its own place below the tab bar: the options above its top, the dim over it
        assertTrue(dropdown.top > 0)
        // The options are laid out entirely above the dropdown's top (bottom 0), and the overlay
        // covers the dropdown's full height.
        assertEquals(listOf(0, 0, dropdown.height), listOf(dropdown.content.bottom, dropdown.overlay.top, dropdown.overlay.bottom))
        // Four ordering options are offered.
        assertEquals(4, (dropdown.content as ViewGroup).childCount)
        dropdown.all(RadioButton::class.java).first { it.text == "Price: low to high" }.performClick()
        assertFalse(dropdown.expanded)
        idleUntil { f.titles() == listOf("Green Tea Bags", "Oolong Tea 300g", "Black Tea Tin") && f.orderByButton.text == "Price: low to high" }
        // frames(500) plays the closing animation through, which must bring the options back to
        // translationY 0.
        frames(500)
        assertEquals(0f, dropdown.content.translationY)
    }

    @Test
    fun floatingToolboxShowsPinChatAndBoxShortcuts() {
        val f = open(SalePageListFragmentArgs(12))
        val box = f.rootView.findViewById<View>(R.id.floating_toolbox_box)
        idleUntil { box.isVisible }
        val toolbox = f.floatingToolbox!!
        assertTrue(toolbox.findViewById<View>(R.id.floating_toolbox_chat).isVisible)
        assertTrue(toolbox.presenter.shouldAnimatePin())
        // the pin pulses where it can be seen, each pulse reported
        val display = activity.getString(R.string.fa_display)
        // A pulse is counted as a "sendEvent" whose arguments include the display label string.
        fun pulses() = AnalyticsTracker.getInstance().events.count { it[0] == "sendEvent" && display in it }
        assertTrue(toolbox.findViewById<View>(R.id.floating_toolbox_pin).isVisible)
        val before = pulses()
        frames(2000)
        assertTrue(pulses() > before)
        toolbox.findViewById<View>(R.id.floating_toolbox_chat).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("/v2/im/chat"))

        box.performClick()
        val dialog = ShadowDialog.getLatestDialog().findViewById<View>(R.id.floating_toolbox_dialog_close).parent as ViewGroup
        // The dialog has six name slots, looked up by resource name; only four of them are visible
        // for this shop.
        val names = (1..6).map { dialog.findViewById<TextView>(activity.resources.getIdentifier("floating_toolbox_dialog_name_$it", "id", activity.packageName)) }
        assertEquals(listOf("LINE", "Instagram", "Store info", "Snacks"), names.filter { it.isVisible }.map { it.text.toString() })
        // The box button hides while its dialog is open.
        assertFalse(box.isVisible)
        dialog.findViewById<View>(R.id.floating_toolbox_dialog_icon_1).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        toolbox.findViewById<View>(R.id.floating_toolbox_pin).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("/v2/coupon/list"))
        // Tapping the pin once opens the coupon list and stops the pin animation.
        assertFalse(toolbox.presenter.shouldAnimatePin())
        // Icon 4 is the Snacks shortcut, which navigates to category 34.
        dialog.findViewById<View>(R.id.floating_toolbox_dialog_icon_4).performClick()
        idleUntil { (current() as? SalePageListFragment)?.categoryId == 34 }
        // the list left, its pin pulses no more; a link with a broken escape opens as it is
        val pulsed = pulses()
        // The count is taken again after the navigation; 2000 frames later it must be unchanged.
        frames(2000)
        assertEquals(pulsed, pulses())
        // The "%zz" escape is malformed, and the URL must reach the started intent unchanged.
        toolbox.openUrl("https://www.example.com/tea%zz")
        assertEquals("https://www.example.com/tea%zz", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun filterOffersTheCategorysTagsFiltersByOneAndClears() {
        val f = open(SalePageListFragmentArgs(12))
        assertEquals("Filter", f.filterButton.text.toString())
        fun choose(option: String) {
            f.filterButton.performClick()
            // The latest dialog is cast to an AppCompat AlertDialog to reach its list, so the
            // filter must show one of those.
            val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            val options = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
            assertEquals(listOf("Gift ideas", "Oolong", "Clear filter"), options)
            // The option is clicked by its index, which the test works out from the labels it
            // read.
            list.performItemClick(null, options.indexOf(option), 0)
        }
        choose("Gift ideas")
        // "Gift ideas" leaves two titles, and the label changes to "Filter(2)"; "Clear filter"
        // restores three titles and the plain label.
        idleUntil { f.filterButton.text.toString() == "Filter(2)" }
        assertEquals(listOf("Oolong Tea 300g", "Black Tea Tin"), f.titles())
        choose("Clear filter")
        idleUntil { f.titles().size == 3 && f.filterButton.text.toString() == "Filter" }
        assertTrue(f.filterButton.isVisible)
    }

    @Test
    fun hiddenCategoryShowsTheEmptyImageAndUnknownOneTheServersMessage() {
        // Category 56 shows the empty view and hides the list; category 99 ends in the server's
        // toast and an empty adapter.
        val hidden = open(SalePageListFragmentArgs(56))
        assertTrue(hidden.emptyView.isVisible && !hidden.recyclerView.isVisible)
        val unknown = open(SalePageListFragmentArgs(99))
        assertEquals("No such category.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, unknown.adapter.itemCount)
    }
}
