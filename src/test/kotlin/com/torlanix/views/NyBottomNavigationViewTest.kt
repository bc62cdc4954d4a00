package com.torlanix.views

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.context.BottomNavigationHelper
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.brivanor.v2.level.MemberLevelDescriptionFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.nineyirouter.RouteEntry
import com.torlanix.nineyirouter.airport.Airport
import com.torlanix.search.SearchPageFragment
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.trace.pager.TraceListTabFragment
import customui.bar.BottomBarIconView
import iconfont.IconFont
import navigation.FragmentLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.MenuRoute
import testing.nextIntent

@RunWith(RobolectricTestRunner::class)
class NyBottomNavigationViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val bar = activity.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
    private fun item(i: Int) = bar.getChildAt(i) as BottomBarIconView
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }
    private fun tap(i: Int): Fragment? = item(i).performClick().let { shadowOf(activity.mainLooper).idle(); shown() }
    private fun selected() = bar.children.map { it as BottomBarIconView }
        .filter { it.defaultIconView.text == activity.getString(IconFont.findByName(it.customUIBarIconData!!.icon!!.active)!!.iconFont) }.map { it.action }.toList()
    private fun hamburger() = activity.toolbar!!.children.first { it is ImageButton }.performClick()

    @Test
    fun tabsOpenTheirPagesAndKeepTheirIconSelected() {
        assertEquals(listOf("Home", "Search", "Member", "Favourites", "Cart"), bar.children.map { (it as BottomBarIconView).iconNameView.text }.toList())
        assertEquals(listOf(NavigationAction.NavToHome), selected())
        assertTrue(tap(3) is TraceListTabFragment)
        assertEquals(listOf(NavigationAction.NavToFavorite), selected())
        assertTrue(tap(1) is SearchPageFragment)
        assertEquals(listOf(NavigationAction.NavToSearchPage), selected())
        assertTrue(tap(2) is BrivaNorFragmentV3)
        assertEquals(NavigationAction.NavToMember, BottomNavigationHelper.getSelectedIcon(activity))
        assertTrue(tap(0) is ShopMainFragmentV2)
        assertEquals(listOf(NavigationAction.NavToHome), selected())
        tap(4)
        assertEquals(ShoppingCartActivity::class.java.name, nextIntent().component!!.className)
    }

    @Test
    fun pagesOnTheHideListHideTheBarUntilBack() {
        FragmentLauncher.of(MemberLevelDescriptionFragment::class.java).apply { arguments = bundleOf("DescType" to "MemberLevelDesc") }.launch(activity)
        shown()
        assertEquals(View.GONE, bar.visibility)
        // a page without its own icon keeps the one selected
        assertEquals(NavigationAction.NavToHome, BottomNavigationHelper.getSelectedIcon(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        shown()
        assertEquals(View.VISIBLE, bar.visibility)
        BottomNavigationHelper.updateBottomNavigationVisibility(activity, true)
        assertEquals(View.GONE, bar.visibility)
        BottomNavigationHelper.updateBottomNavigationVisibility(null, false)
        assertEquals(NavigationAction.NavToHome, BottomNavigationHelper.getSelectedIcon(Robolectric.setupActivity(Activity::class.java)))
    }

    @Test
    fun hamburgerTogglesTheDrawerAndOpensTheMenu() {
        val saved = Airport.routeEntries.put(MenuRoute.path, RouteEntry(MenuRoute.path, Activity::class.java))
        try {
            hamburger()
            assertTrue(activity.hamburgerIcon!!.isToggled)
            assertEquals(8519680, nextIntent().flags and 8519680)
            hamburger()
            assertFalse(activity.hamburgerIcon!!.isToggled)
        } finally {
            if (saved == null) Airport.routeEntries.remove(MenuRoute.path) else Airport.routeEntries[MenuRoute.path] = saved
        }
    }
}
