/*
 * Opens the side menu from the top bar's hamburger icon and checks its rows, badges, expansion and
 * the screens each row leads to. shown runs pending fragment transactions before it reads the
 * content frame, so every check sees the screen a tap has just set up. titles maps each laid-out
 * row to its item title, else its section header title, else "-". tap clicks a row found by its
 * visible title and drains the main looper so the navigation finishes. Because navigating closes
 * the menu, openMenu runs again before each further row.
 */
package com.torlanix.sidebar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import app.context.IdRes
import com.torlanix.MainActivity
import app.coupon.store.StoreCouponActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.notify.NotifyTabFragment
import com.torlanix.module.shoppingcart.texts
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.product.ProductPageActivity
import notify.settings.NotifySettingsFragment
import customui.bar.SideBarIconView
import customui.bar.TopBarView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.*
import tracking.AnalyticsTracker

@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }
    /**
     * Casts the shown fragment, so it throws unless the menu is what the content frame holds.
     */
    private fun list() = ((shown() as SideMenuFragment).view as RecyclerView).laidOut()
    /**
     * Gives null when the view is missing or not VISIBLE, so a hidden badge reads as null.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView?>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
    /**
     * "-" marks rows that show neither an item title nor a section header.
     */
    private fun titles() = list().children.map { text(it, IdRes.sidebar_item_title) ?: text(it, IdRes.sidebar_section_header_title) ?: "-" }.toList()
    /**
     * Takes the first laid-out row with that visible title and throws if there is none, so only
     * rows on screen can be tapped.
     */
    private fun row(title: String) = list().children.first { text(it, IdRes.sidebar_item_title) == title }
    private fun shows(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
    private fun tap(title: String) = row(title).performClick().also { shadowOf(activity.mainLooper).idle() }

    /**
     * The hamburger is the SideBarIconView among the toolbar's siblings in the TopBarView.
     */
    private fun openMenu() {
        (activity.toolbar!!.parent as TopBarView).children.first { it is SideBarIconView }.performClick()
        // A safe cast, because until the menu's transaction runs the frame still holds the
        // previous screen.
        idleUntil { ((shown() as? SideMenuFragment)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun hamburgerOpensTheShopsMenuWithSectionsBadgesArrowsAndIcons() {
        openMenu()
        assertEquals(listOf("-", "Categories", "Tea", "Snacks", "Cups", "-", "Activities", "Articles", "How we pick our tea", "Tea garden photos",
            "Brewing oolong", "-", "My coupons", "Member zone", "Shop information", "Staff board", "Store coupons", "Notifications", "Settings", "Store locations", "Our fan page", "Language", "Currency"), titles())
        // Badge texts by row, with null for Cups, which has no visible badge.
        assertEquals(listOf("Sale", "N", null, "3", "N"), listOf("Tea", "Snacks", "Cups", "My coupons", "Shop information").map { text(row(it), IdRes.sidebar_item_badge) })
        // Arrows show on expandable rows such as Cups and Activities, but not on My coupons.
        assertEquals(listOf(true, true, false), listOf("Cups", "Activities", "My coupons").map { shows(row(it), IdRes.sidebar_item_arrow) })
        assertEquals(listOf(false, true, true), listOf("Tea", "Activities", "Member zone").map { shows(row(it), IdRes.sidebar_item_icon) })
    }

    @Test
    fun categoryOpensAndClosesAndItsProductOpensWithTheMenuClosed() {
        openMenu()
        tap("Tea")
        // Expanding Tea inserts its children right below it, ahead of Snacks.
        assertEquals(listOf("Tea", "All Tea", "Oolong Tea 300g", "Green Tea Bags", "Black Tea Tin", "By region", "Snacks"), titles().subList(2, 9))
        tap("Tea")
        // A second tap collapses Tea again.
        assertEquals(listOf("Tea", "Snacks"), titles().subList(2, 4))
        tap("Activities")
        assertTrue(titles().containsAll(listOf("Tea week: 10% off", "Snacks: buy 2 get 1")))
        tap("Tea")
        // both expanded rows are recorded, in order, though Tea lies before Activities
        val menu = (shown() as SideMenuFragment).adapter
        // expandedPositions holds the index of each expanded row's item in menu.items, and its
        // order is compared too.
        assertEquals(listOf("Tea", "Activities").map { t -> menu.items!!.indexOfFirst { it.sideBarTitle == t } }, menu.expandedPositions)
        tap("Oolong Tea 300g")
        val product = nextIntent()
        assertEquals(ProductPageActivity::class.java.name to 101, product.component!!.className to product.getIntExtra("salePageId", 0))
        // Opening a product closes the menu and turns the hamburger icon back.
        assertFalse(shown() is SideMenuFragment)
        assertFalse(activity.hamburgerIcon!!.isToggled)
        assertTrue(AnalyticsTracker.getInstance().events.any { it[0] == "trackClick" && "Oolong Tea 300g" in it })
        // the menu opens again as it was, the product's row selected
        openMenu()
        // Exactly one row is selected when the menu reopens.
        assertEquals(listOf("Oolong Tea 300g"), list().children.filter { it.isSelected }.map { text(it, IdRes.sidebar_item_title) }.toList())
    }

    @Test
    fun articleAndCrmRowsTrackAndOpenTheirPages() {
        openMenu()
        tap("Brewing oolong")
        assertTrue(AnalyticsTracker.getInstance().events.any { it[0] == "trackClick" && "Brewing oolong" in it })
        // The article row opens a web page whose url argument ends in the video path.
        assertTrue(shown()!!.requireArguments().getString("url")!!.endsWith("/v2/video/3"))
        openMenu()
        tap("Member zone")
        assertTrue(shown() is BrivaNorFragmentV3)
    }

    @Test
    fun storeCouponsNotificationsAndSettingsRowsOpenTheirScreens() {
        openMenu()
        tap("Store coupons")
        assertEquals(StoreCouponActivity::class.java.name, nextIntent().component!!.className)
        openMenu()
        tap("Notifications")
        assertTrue(shown() is NotifyTabFragment)
        openMenu()
        tap("Settings")
        assertTrue(shown() is NotifySettingsFragment)
        openMenu()
        tap("My coupons")
        assertEquals("My coupons", next().title)
    }

    @Test
    fun webRowsShowTheirTitleAndTheStaffBoardLeftEarlySaysNothing() {
        // left before its list arrives: the cancelled load is no error to tell
        openMenu()
        // Clicked without idling, so the bottom tab below is tapped before the board's list has
        // loaded.
        row("Staff board").performClick()
        assertTrue(shown() is com.torlanix.ixrorix.IxroRixFragment)
        // The fourth button of the bottom navigation leads away from the board.
        activity.findViewById<ViewGroup>(IdRes.bottom_navigation_view).getChildAt(3).performClick()
        assertTrue(shown() is com.torlanix.trace.pager.TraceListTabFragment)
        // Gives the cancelled background load time to finish, and the idle then runs its
        // callbacks; no toast may follow.
        Thread.sleep(300)
        shadowOf(activity.mainLooper).idle()
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // Each web row sets the action bar title to its own title.
        listOf("Language", "Currency", "Our fan page").forEach {
            openMenu()
            tap(it)
            assertEquals(it, activity.supportActionBar!!.title)
        }
        // off the home, the title has the room of the logo and the search bar
        assertFalse((activity.toolbar!!.parent as TopBarView).children.any { (it is customui.bar.ShopLogoView || it is customui.bar.SearchBarView) && it.isShown })
    }

    @Test
    fun everyRowTypeOfTheShopsMenuShowsAndOpensItsPage() {
        openMenu()
        // Neither Activities nor Member zone shows a badge.
        assertEquals(listOf(false, false), listOf("Activities", "Member zone").map { shows(row(it), IdRes.sidebar_item_badge) })
        assertEquals(listOf("English", "TWD NT$"), listOf(text(row("Language"), IdRes.sidebar_item_selected_lang), text(row("Currency"), IdRes.sidebar_item_selected_currency)))
        assertEquals("fan page", row("Our fan page").contentDescription)
        tap("Snacks")
        tap("Savoury")
        // An empty subcategory shows its placeholder text in the list.
        assertTrue("No products yet" in list().texts())
        tap("Tea")
        tap("By region")
        tap("High mountain")
        // A product under a nested subcategory opens its sale page as well.
        assertEquals(101, nextIntent().getIntExtra("salePageId", 0))
        // Reopens the menu, taps the row and returns the url argument of the screen it opened, or
        // null when there is none.
        fun opens(title: String): String? {
            openMenu()
            // The free delivery row lives under Activities, so that section is expanded first, and
            // the tea week row there shows no badge.
            if (title.startsWith("Free")) tap("Activities").also { assertFalse(shows(row("Tea week: 10% off"), IdRes.sidebar_item_badge)) }
            tap(title)
            return shown()!!.arguments?.getString("url")
        }
        // Strips the web base without its trailing slash, so shop pages reduce to their paths
        // while an outside link stays whole. For example, if webUrl("/") is "X/", the prefix is
        // "X".
        assertEquals(listOf("/v2/activity/free-delivery", "https://www.facebook.com/torlanix.test", "/v2/shop/language", "/v2/shop/currency"),
            listOf("Free delivery on every order over NT$1,000 all month long", "Our fan page", "Language", "Currency").map { opens(it)!!.removePrefix(h2.AppSessionSingleton.webUrl("/").dropLast(1)) })
        // Store locations opens a native screen without a url argument.
        assertNull(opens("Store locations"))
        assertTrue(shown() is com.torlanix.o2oshop.newlocation.O2OLocationListFragment)
        // the frequently used shortcuts (DispatchClickListener kind 25) open their pages
        openMenu()
        // The first laid-out row holds the shortcut buttons as TextViews.
        val shortcut = (list().getChildAt(0) as ViewGroup).children.first { (it as TextView).text == "My orders" }
        assertEquals(25, (shadowOf(shortcut).onClickListener as DispatchClickListener).kind)
        shortcut.performClick()
        assertEquals(MyTradesOrderActivity::class.java.name, nextIntent().component!!.className)
        assertFalse(shown() is SideMenuFragment)
    }
}
