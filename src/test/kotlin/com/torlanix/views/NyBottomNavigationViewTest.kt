/*
 * Robolectric tests of the main activity's bottom navigation bar and the side-bar icon in its top
 * bar. tap() clicks the i-th bar item, idles the main looper, and returns the class of the
 * fragment now in the content frame. Each assertion then pairs that page with the selected icon or
 * the action bar title that came with it. The steps in the first test build on each other: each
 * tap starts from the page and selection the previous tap left behind.
 */
package com.torlanix.views

import android.app.Activity
import android.view.View
import androidx.core.view.children
import app.context.BottomNavigationHelper.getSelectedIcon
import app.context.BottomNavigationHelper.updateBottomNavigationVisibility
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.data.model.customui.NavigationAction.*
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.search.SearchPageFragment
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.trace.pager.TraceListTabFragment
import com.torlanix.sidebar.SideMenuFragment
import customui.bar.BottomBarIconView
import customui.bar.SideBarIconView
import customui.bar.TopBarView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.*

@RunWith(RobolectricTestRunner::class)
class NyBottomNavigationViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val bar = activity.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
    // Every child of the bar is cast to BottomBarIconView, so any other child type would fail the
    // cast.
    private val items get() = bar.children.map { it as BottomBarIconView }
    // Runs pending fragment transactions first, so the fragment found is the one just navigated to
    // and not the one before it.
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }
    // Idling the main looper lets the work the click posted finish before the content frame is
    // read. The !! fails if no fragment is in the frame.
    private fun tap(i: Int) = bar.getChildAt(i).performClick().let { shadowOf(activity.mainLooper).idle(); shown()!!.javaClass }
    // Lists the actions of the items that report isSelected, which lets a test check that exactly
    // one icon is selected.
    private fun selected() = items.filter { it.isSelected }.map { it.action }.toList()
    private fun title() = activity.supportActionBar!!.title.toString()

    @Test
    fun tabsOpenTheirPagesAndKeepTheirIconSelected() {
        assertEquals(listOf("Home", "Search", "Member", "Favourites", "Cart"), items.map { it.iconNameView.text }.toList())
        // Before any tap, home is the only selected icon.
        assertEquals(listOf(NavToHome), selected())
        // The favourites tab (index 3) opens TraceListTabFragment and moves the selection to
        // NavToFavorite.
        assertEquals(TraceListTabFragment::class.java to listOf(NavToFavorite), tap(3) to selected())
        assertEquals("Favourites", title())
        assertEquals(ShopMainFragmentV2::class.java to "ShopApp", tap(0) to title())
        assertEquals(SearchPageFragment::class.java to listOf(NavToSearchPage), tap(1) to selected())
        assertEquals("Search", title())
        // the search page's own toolbar goes with it: the next page's title shows in the main one
        assertEquals(BrivaNorFragmentV3::class.java to NavToMember, tap(2) to getSelectedIcon(activity))
        // The toolbar found by its id must be the same view the activity holds as its toolbar, so
        // the member zone title is shown in the main toolbar.
        assertEquals("Member zone" to activity.findViewById<View>(IdRes.toolbar), title() to activity.toolbar)
        assertEquals(ShopMainFragmentV2::class.java to listOf(NavToHome), tap(0) to selected())
        assertEquals("ShopApp", title())
        // The cart tab starts ShoppingCartActivity through an intent instead of replacing the
        // content frame, so the class tap returns is not checked.
        tap(4)
        assertEquals(ShoppingCartActivity::class.java.name, nextIntent().component!!.className)
        // full screen hides the bar; no icon saved yet: home
        updateBottomNavigationVisibility(activity, true)
        // The bar's visibility is read on the main activity, but the selected icon is read for a
        // newly set up plain Activity.
        assertEquals(View.GONE to NavToHome, bar.visibility to getSelectedIcon(Robolectric.setupActivity(Activity::class.java)))
    }

    @Test
    fun sideBarIconTogglesTheDrawerAndOpensTheMenu() {
        // The side-bar icon is taken from the children of the TopBarView that holds the toolbar.
        val sideBarIcon = (activity.toolbar!!.parent as TopBarView).children.first { it is SideBarIconView }
        sideBarIcon.performClick()
        // The first click toggles the hamburger icon and shows the side menu with its title. The
        // second click below untoggles it and brings back the home page.
        assertEquals(true, activity.hamburgerIcon!!.isToggled)
        assertTrue(shown() is SideMenuFragment)
        assertEquals("Menu", title())
        sideBarIcon.performClick()
        assertEquals(false, activity.hamburgerIcon!!.isToggled)
        assertTrue(shown() is ShopMainFragmentV2)
    }
}
