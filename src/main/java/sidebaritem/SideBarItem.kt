/*
 * SideBarItem holds a side menu row's data, and the many empty subclasses let callers tell kinds
 * of row apart by class alone. Only ArticleItem adds a field.
 */
package sidebaritem

import android.os.Bundle
import article.ArticleType
import sidebarmenu.SideBarMenu

/** A side menu row: its title, icon (0: none), badge, children, and the route it opens with its arguments. */
open class SideBarItem : SideBarMenu() {
    var sideBarTitle: String? = null
    /**
     * Passed with bundle to the row's onItemAction when it is tapped (see CategoryClickListener).
     */
    var navigateName = ""
    /**
     * A new Bundle per row, so rows never share arguments.
     */
    var bundle = Bundle()
    var drawable = 0
    var badge: String? = null
    /**
     * Null or empty means no children; CategoryClickListener then opens the row's page.
     */
    var nextList: List<SideBarItem>? = null
}

class SectionItem : SideBarItem()
class SectionTitleItem : SideBarItem()
class SimpleItem : SideBarItem()
class ArticleItem : SideBarItem() {
    var articleType = ArticleType.Article
}
class NormalItem : SideBarItem()
class CategoryItem : SideBarItem()
class CategoryChildItem : SideBarItem()
class PlainTextItem : SideBarItem()
class SubItem : SideBarItem()
class PlainItem : SideBarItem()
class EmptyCategoryItem : SideBarItem()
class BadgeItem : SideBarItem()
class PlainSubItem : SideBarItem()
class SubCategoryChildItem : SideBarItem()
class GrandchildItem : SideBarItem()
class FanPageItem : SideBarItem()
class FrequentlyUsedItem : SideBarItem()
class LangItem : SideBarItem()
class CurrencyItem : SideBarItem()
