/*
 * Defines the row models of the home list: a base class holding type, index, template and entry,
 * and one subclass per row kind that fills the base from a template or an entry. Template rows
 * take their type from the template, and entry rows use a fixed type string. Entry pairs any data
 * with a rank.
 */
package app.home.item

import app.home.template.TemplateGroup
import app.home.template.TemplateItem
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.salepage.SalePageShort

/** A home row: its type, its place in its group and its template or entry; a bare one is an empty row. */
open class ShopHomeItem(val type: String?, @JvmField val index: Int = 0, @JvmField val template: TemplateItem? = null, @JvmField val entry: Entry? = null)

/** A row's data and its rank (1 = first). */
class Entry(@JvmField val data: Any, @JvmField val rank: Int = 0)

class AdItem(t: TemplateItem) : ShopHomeItem(t.type, template = t)

class BannerItem(@JvmField val group: TemplateGroup) : ShopHomeItem(group.groupType) {
    /**
     * Read once at construction, so a later change to the group's code does not reach this row.
     */
    @JvmField val templateCode = group.templateCode
    /** The banner tapped last. */
    @JvmField var selectedData: LayoutTemplateData? = null
}

class HighlightTitleItem(index: Int, t: TemplateItem) : ShopHomeItem(t.type, index, t)

/**
 * The index is the row's position in its group, and the adapter sets the entry's rank to index +
 * 1.
 */
class HotSaleRankItem(index: Int, e: Entry) : ShopHomeItem("HotSaleRank", index, entry = e)

class ImageItem(t: TemplateItem) : ShopHomeItem(t.type, template = t)

class PromoImageItem(index: Int, t: TemplateItem) : ShopHomeItem(t.type, index, t)

class RecommendationItem(e: Entry) : ShopHomeItem("Recommendation", entry = e)

class SalePageImageItem(t: TemplateItem) : ShopHomeItem(t.type, template = t)

class SalePageRecommendItem(index: Int, e: Entry) : ShopHomeItem("SalePageRecommend", index, entry = e) {
    /**
     * Valid only when the entry's data is a SalePageShort; a null entry or other data makes the
     * first getter call throw.
     */
    private val page get() = entry!!.data as SalePageShort
    fun getImageUrl() = page.PicUrl
    fun getTitle() = page.Title
    fun getPrice() = page.Price
}

class ThemeSalePageItem(index: Int, t: TemplateItem) : ShopHomeItem(t.type, index, t)

/** A collection header; "see more" shows when its template links somewhere. */
class TitleItem(t: TemplateItem, backgroundColor: Int) : ShopHomeItem(t.type, template = t) {
    /**
     * showMore is true when the template has a link URL or a positive sale page id; with no link
     * and an id of 0 it is hidden.
     */
    @JvmField val header = Header(backgroundColor, t.getTitle(), t.data.LinkUrl != null || t.data.SalePageId > 0)

    class Header(@JvmField val backgroundColor: Int, @JvmField val title: CharSequence?, @JvmField val showMore: Boolean)
}
