/*
 * Pairs each navigation icon's key with its glyph string resource and finds an icon by key. Keys
 * are compared exactly, so "Home" or an unknown key gives null. Each tab icon has a separate
 * active variant.
 */
package iconfont

import com.torlanix.R

/** The icon font's glyphs by name; iconFont is the glyph's string. */
enum class IconFont(val key: String, val iconFont: Int) {
    Home("home", R.string.icon_home), HomeActive("home_active", R.string.icon_home_active),
    Search("search", R.string.icon_search), SearchActive("search_active", R.string.icon_search_active),
    Member("member", R.string.icon_member), MemberActive("member_active", R.string.icon_member_active),
    Favorite("favorite", R.string.icon_favorite), FavoriteActive("favorite_active", R.string.icon_favorite_active),
    Cart("cart", R.string.icon_cart), CartActive("cart_active", R.string.icon_cart_active),
    Sidebar("sidebar", R.string.icon_hamburger);

    companion object {
        @JvmStatic fun findByName(name: String?) = entries.firstOrNull { it.key == name }
    }
}
