/*
 * Robolectric unit tests of the custom UI bar views, built straight from the application context
 * without an activity. data() makes one CustomUIBarIconData for a named icon with an active and an
 * inactive icon name and an optional image url. Each bind() replaces what a view shows. The first
 * test takes one BottomBarIconView through several binds in a row, so each check sees the state
 * left by the previous setIconActive call, the badge update and the new bind.
 */
package customui.bar

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.torlanix.data.model.customui.CustomUIBarIconData
import com.torlanix.data.model.customui.CustomUIBarIconData.Icon
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.data.model.customui.NavigationAction.NavToFavorite
import com.torlanix.data.model.customui.screen.page.section.CustomUISearchBarData
import com.torlanix.data.model.customui.screen.page.section.CustomUIShopLogoData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomUiBarTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * By default the data uses the favourite action with no url, so the view draws its built-in
     * glyph instead of loading an image.
     */
    private fun data(action: NavigationAction = NavToFavorite, url: String? = null) = CustomUIBarIconData(action, "Favourites", Icon("favorite_active", "favorite"), url)

    @Test
    fun bottomItemSwitchesItsGlyphUnlessCustom() {
        val item = BottomBarIconView(app)
        // An item that has not been bound reports NavigationAction.None.
        assertEquals(NavigationAction.None, item.action)
        item.bind(data())
        // glyph is a lambda, so every call reads the glyph text as it is at that moment.
        val glyph = { item.defaultIconView.text.toString() }
        assertEquals("♡" to "Favourites", glyph() to item.iconNameView.text.toString())
        item.setIconActive(true)
        item.badge.updateBadge(2)
        // Activating the icon switches to the filled glyph, and a badge count of 2 makes the badge
        // container visible.
        assertEquals("♥" to VISIBLE, glyph() to item.badgeContainer.visibility)
        item.bind(data(NavigationAction.NavToCustomUrl))
        item.setIconActive(true)
        // With NavToCustomUrl the item keeps the outline glyph even when active, and its badge is
        // hidden.
        assertEquals("♡" to GONE, glyph() to item.badgeContainer.visibility)
        item.bind(data(url = "http://shop.example/fav.png"))
        item.setIconActive(false)
        // With an image url the custom icon view is shown and the glyph view is gone.
        assertEquals(VISIBLE to GONE, item.customIconView.visibility to item.defaultIconView.visibility)
    }

    @Test
    fun topAndSideItemsSearchBarAndShopLogo() {
        // Top bar items show the inactive glyph after bind, without setIconActive being called.
        assertEquals("♡", TopBarIconView(app).apply { bind(data()) }.defaultIconView.text.toString())
        assertEquals("Favourites", SideBarIconView(app).apply { bind(data()) }.iconNameView.text.toString())
        assertEquals("Search the shop", (SearchBarView(app).getChildAt(0) as TextView).text.toString())
        val logo = ShopLogoView(app)
        logo.setup(CustomUISearchBarData())
        assertNull(logo.imageView.drawable)
        logo.setup(CustomUIShopLogoData())
        // Only logo data gives the logo an image. Search bar data leaves it with no drawable.
        assertNotNull(logo.imageView.drawable)
    }
}
