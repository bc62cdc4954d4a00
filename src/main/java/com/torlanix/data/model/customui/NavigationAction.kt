/*
 * Maps shop setting keys to bar actions. A bar item pairs an action with a name, icon glyph names
 * or an image url.
 */
package com.torlanix.data.model.customui

/** What a custom-UI bar item opens; value is its key in the shop's settings. */
enum class NavigationAction(val value: String) {
    None("none"), NavToHome("home"), NavToSearchPage("search"), NavToMember("member"), NavToFavorite("favorite"),
    NavToShoppingCart("cart"), NavToCustomUrl("customUrl");

    companion object {
        @JvmStatic fun from(value: String?) = entries.firstOrNull { it.value == value } ?: None
    }
}

/** One custom-UI bar item: its page, name, icon-font glyph names (or a custom image) and badge count. */
class CustomUIBarIconData(var action: NavigationAction? = null, var name: String? = null, var icon: Icon? = null, var imageUrl: String? = null) {
    class Icon(var active: String? = null, var normal: String? = null)
}
