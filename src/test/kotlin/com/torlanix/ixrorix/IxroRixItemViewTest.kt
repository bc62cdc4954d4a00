/*
 * Checks the staff item view and the staff board screen in a Robolectric MainActivity built once
 * per test. The first test binds IxroRixItemData to a standalone view and reads its text and icon
 * views back. The second taps through the top bar and side menu to reach the board, then filters
 * it and opens a product page. Lambdas such as shown, menu, items and names re-query the views on
 * every call because the fragments and rows change as the test goes on. `all` is the recursive
 * view search that both tests use.
 */
package com.torlanix.ixrorix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.context.IdRes
import c7.ImageSize
import c7.IxroRixItemData
import com.torlanix.MainActivity
import com.torlanix.product.ProductPageActivity
import com.torlanix.sidebar.SideMenuFragment
import customui.bar.SideBarIconView
import customui.bar.TopBarView
import ixrorix.filter.IxroRixFilterRadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleUntil
import testing.laidOut
import testing.nextIntent

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class IxroRixItemViewTest {
    /**
     * Built and set up once per test instance; JUnit makes a new instance for every test, so each
     * test gets a fresh MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun staffBoardItemShowsTheStaffMemberAndHidesTheirInfo() {
        // The view is built directly rather than by an adapter, so bind is the only thing that
        // fills its fields.
        val view = IxroRixItemView(activity)
        // The same data object is mutated and rebound later, so later binds see hasVideo and the
        // other fields as changed here.
        val data = IxroRixItemData().apply { staffName = "Mia"; brandName = "Torla"; staffHeight = "165 cm"; hasVideo = true }
        view.bind(data, ImageSize.M)
        val text = { id: Int -> view.findViewById<TextView>(id) }
        // Maps the three ids to their TextView texts in order and compares the whole list at once,
        // so a mismatch reports every field.
        assertEquals(listOf("Mia", "Torla", "165 cm"), listOf(R.id.tv_ixrorix_item_staff_name, R.id.tv_ixrorix_item_brand_name, R.id.tv_ixrorix_item_height).map { text(it).text.toString() })
        assertTrue(view.findViewById<android.view.View>(R.id.board_img_video_icon).isVisible)
        // Rebinding with hasVideo false and another ImageSize must hide the video icon again,
        // which shows that bind resets the icon rather than only setting it.
        view.bind(data.apply { hasVideo = false }, ImageSize.Origin)
        assertFalse(view.findViewById<android.view.View>(R.id.board_img_video_icon).isVisible)

        // hideStaffInfo is called before the next bind, and the name and height stay hidden after
        // it, so the setting outlives a rebind.
        view.hideStaffInfo()
        view.bind(data, ImageSize.S)
        assertFalse(text(R.id.tv_ixrorix_item_staff_name).isVisible || text(R.id.tv_ixrorix_item_height).isVisible)
        view.setTextPadding(8f, 0f, 4f, 0f)
        // Under the xhdpi qualifier the density is 2, so 8 becomes 16 pixels on the left and 4
        // becomes 8 on the right.
        assertEquals(listOf(16, 8), view.findViewById<android.view.View>(R.id.cs_text_view_group).run { listOf(paddingLeft, paddingRight) })
    }

    @Test
    fun staffBoardFromTheSideMenuFiltersByHeightAndOpensTheWornSalePage() {
        // executePendingTransactions runs first so that the fragment found in content_frame is the
        // one the last click committed, not the one before it.
        val shown = { activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) } }
        (activity.toolbar!!.parent as TopBarView).children.first { it is SideBarIconView }.performClick()
        // Yields no children while the side menu fragment is not shown or its view is not a
        // RecyclerView, so idleUntil can poll it safely.
        val menu = { ((shown() as? SideMenuFragment)?.view as? RecyclerView)?.laidOut()?.children.orEmpty() }
        // The menu rows come in asynchronously, so the test waits until a "Staff board" title
        // appears before clicking it.
        idleUntil { menu().any { it.findViewById<TextView>(IdRes.sidebar_item_title)?.text == "Staff board" } }
        menu().first { it.findViewById<TextView>(IdRes.sidebar_item_title)?.text == "Staff board" }.performClick()
        // single() fails if the board's view holds more than one RecyclerView, and every row must
        // be an IxroRixItemView or the cast throws.
        val items = { (shown() as? IxroRixFragment)?.view?.all(RecyclerView::class.java)?.single()?.laidOut()?.children?.map { it as IxroRixItemView }?.toList().orEmpty() }
        val names = { items().map { it.findViewById<TextView>(R.id.tv_ixrorix_item_staff_name).text.toString() } }
        idleUntil { names().size == 3 }
        // Names come from the stub data in list order, so this checks the order as well as the
        // content.
        assertEquals(listOf("Mia", "Ken", "Yuna"), names())
        assertEquals("175 cm", items()[1].findViewById<TextView>(R.id.tv_ixrorix_item_height).text.toString())
        val filters = shown()!!.requireView().all(IxroRixFilterRadioButton::class.java)
        assertEquals(listOf("  All", "  Under 160 cm", "  160 cm and over"), filters.map { it.text.toString() })
        // filters[1] is the "Under 160 cm" button, and after the list reloads only Mia remains.
        filters[1].performClick()
        idleUntil { names() == listOf("Mia") }
        items()[0].performClick()
        val product = nextIntent()
        // Class name and salePageId are compared as a pair; a missing extra reads as 0, which
        // cannot match 101.
        assertEquals(ProductPageActivity::class.java.name to 101, product.component!!.className to product.getIntExtra("salePageId", 0))
    }

    /**
     * Depth-first search that returns a matching view without looking inside it, and otherwise
     * collects matches from all children in order; leaf views that do not match give an empty
     * list.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = if (type.isInstance(this)) listOf(type.cast(this)!!)
    else (this as? ViewGroup)?.let { g -> g.children.flatMap { it.all(type) }.toList() }.orEmpty()
}
