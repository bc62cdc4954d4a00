/*
 * Starts MainActivity and checks its top bar, the TopBarView that is the parent of the activity's
 * toolbar. The toolbar shows the app title with no navigation icon, a ShopLogoView shows a
 * drawable, and the top-bar image view is filled with the theme's primary color. Clicking the
 * single SearchBarView puts a SearchPageFragment into the content frame, and clicking the single
 * TopBarIconView starts ShoppingCartActivity.
 */
package com.torlanix

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.view.children
import app.context.IdRes
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.search.SearchPageFragment
import customui.bar.SearchBarView
import customui.bar.ShopLogoView
import customui.bar.TopBarIconView
import customui.bar.TopBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.nextIntent
import theme.ThemeSelector

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenTopBarShowsTheLogoAndTitleAndOpensSearchAndItsIcons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The toolbar is nested inside the TopBarView, so its parent is the bar whose children are
        // searched below.
        val topBar = activity.toolbar!!.parent as TopBarView
        // the side-bar icon, not the toolbar's navigation button, opens the drawer
        assertEquals("ShopApp" to null, activity.toolbar!!.title.toString() to activity.toolbar!!.navigationIcon)
        assertNotNull(topBar.children.filterIsInstance<ShopLogoView>().single().imageView.drawable)
        val background = activity.findViewById<ImageView>(IdRes.custom_ui_top_bar_image_view).drawable as ColorDrawable
        assertEquals(ThemeSelector.primaryColor(), background.color)

        topBar.children.filterIsInstance<SearchBarView>().single().performClick()
        // Fragment transactions are committed asynchronously, so the main looper is idled before
        // the fragment manager is queried.
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is SearchPageFragment)
        topBar.children.filterIsInstance<TopBarIconView>().single().performClick()
        assertEquals(ShoppingCartActivity::class.java.name, nextIntent().component!!.className)
    }
}
