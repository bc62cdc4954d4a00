/*
 * Turns the groups of the home layout into one flat row list and shows it in a RecyclerView.
 * setGroups maps each group to zero or more row objects according to its groupType string, and CMS
 * types get their title row first when the title is switched on. A row's view type is the index of
 * its class in KINDS. onCreateViewHolder maps that class back to a holder, and onBindViewHolder
 * gives CMS holders the raw row and every other holder a ShopHomeItem. Taps on home rows go to the
 * item listener, and taps on CMS carousels and banners go to the banner listener.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.CarouselImagesViewHolder
import app.cms.CarouselViewHolder
import app.cms.CmsItemViewHolder
import app.home.item.*
import app.home.template.TemplateGroup
import app.home.template.TemplateItem
import app.home.viewholder.*
import cms.buyagain.card.BuyAgainProductAdapter
import cmsitem.CarouselImagesItem
import cmsitem.CarouselItem
import cmsitem.CmsBannerItem
import cmsitem.CmsBannerRowItem
import cmslist.CmsList
import com.torlanix.R
import com.torlanix.cms.views.CmsReservationView
import com.torlanix.cms.views.CmsTitleView
import com.torlanix.data.model.cms.model.data.CmsCateringReservation
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsTitle

/** The home list: each group of the shop's home layout as rows, each row shown by its holder. */
class ShopHomeAdapter(
    private val listener: ItemListener,
    private val bannerListener: CmsList.OnBannerClickListener,
    private val onProductClick: (CmsProduct) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setGroups replaces the whole list and never edits it in place, so positions always match the
     * last notification.
     */
    var rows: List<Any> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(groups: List<TemplateGroup>) {
        // flatMap joins each group's rows in group order: a Banner group followed by an Ad group
        // with 2 templates gives 3 rows.
        rows = groups.flatMap { group ->
            val templates = group.templates.map { TemplateItem(group.groupType, group.templateCode, it) }
            // This list is empty unless the group has a CMS title that is switched on, so a CMS
            // row gets at most one title row before it.
            val title = listOfNotNull(group.cmsTitle?.takeIf { it.isTurnOn })
            // An unknown groupType becomes one bare ShopHomeItem, which gets a placeholder holder.
            // Title rows use the group's background colour, or white when none is set, and
            // parseColor throws on a malformed colour. A CmsReservation group must have a
            // reservation or !! throws. Indexed kinds pass each template's position within the
            // group, and HotSaleRank entries are ranked from 1.
            when (group.groupType) {
                "Banner" -> listOf(BannerItem(group))
                "Ad" -> templates.map(::AdItem)
                "Title" -> templates.map { TitleItem(it, Color.parseColor(group.backgroundColor ?: "#FFFFFF")) }
                "HighlightTitle" -> templates.mapIndexed(::HighlightTitleItem)
                "HotSaleRank" -> group.salePages.mapIndexed { i, p -> HotSaleRankItem(i, Entry(p, i + 1)) }
                "Image" -> templates.map(::ImageItem)
                "PromoImage" -> templates.mapIndexed(::PromoImageItem)
                "Recommendation" -> group.infoModules.map { RecommendationItem(Entry(it)) }
                "SalePageImage" -> templates.map(::SalePageImageItem)
                "SalePageRecommend" -> group.salePages.mapIndexed { i, p -> SalePageRecommendItem(i, Entry(p)) }
                "ThemeSalePage" -> templates.mapIndexed(::ThemeSalePageItem)
                "CmsCarousel" -> title + CarouselItem(group)
                "CmsCarouselImages" -> title + CarouselImagesItem(group)
                "CmsBanner" -> title + CmsBannerItem(group)
                "CmsBannerRow" -> title + CmsBannerRowItem(group)
                "CmsReservation" -> title + group.reservation!!
                "CmsBuyAgain" -> title + group // a buy-again row's item is its group
                else -> listOf(ShopHomeItem(group.groupType))
            }
        }
        // The whole list is redrawn because a call can change the rows in any way.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * A row's exact class must be in KINDS, because indexOf matches exact classes and not
     * subclasses; a buy-again row is its TemplateGroup, so that class is listed.
     */
    override fun getItemViewType(position: Int) = KINDS.indexOf(rows[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Passing the parent with attachToRoot false gives the view the RecyclerView's layout
        // params without adding it.
        fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, parent, false)
        // Views built in code get full width and content height here, since no layout file sets
        // their params.
        fun <V : View> V.wide() = apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        fun img() = ImageView(context).wide().apply { scaleType = ImageView.ScaleType.FIT_XY }
        fun strip(orientation: Int) = LinearLayout(context).wide().also { it.orientation = orientation }
        // Wraps a view built in code in a CMS holder whose bind runs the given block with the view
        // as receiver.
        fun <V : View> cms(v: V, bind: V.(Any) -> Unit) = object : CmsItemViewHolder(v.wide()) {
            override fun bindItem(item: Any) = v.bind(item)
        }
        // Reverses getItemViewType by looking up the row class at viewType; a bare ShopHomeItem
        // falls to else and gets an empty View.
        return when (KINDS[viewType]) {
            AdItem::class.java -> AdViewHolder(inflate(R.layout.shop_home_ad), listener)
            BannerItem::class.java -> BannerViewHolder(inflate(R.layout.shop_home_banner), listener)
            HighlightTitleItem::class.java -> HighlightTitleViewHolder(inflate(R.layout.shop_home_highlight_title), listener)
            HotSaleRankItem::class.java -> HotSaleRankViewHolder(inflate(R.layout.shop_home_hot_sale_rank), listener)
            ImageItem::class.java -> ImageItemViewHolder(img(), listener)
            PromoImageItem::class.java -> PromoImageViewHolder(img(), listener)
            RecommendationItem::class.java -> RecommendationViewHolder(inflate(R.layout.shop_home_recommendation), listener)
            SalePageImageItem::class.java -> SalePageImageViewHolder(img(), listener)
            SalePageRecommendItem::class.java -> SalePageRecommendViewHolder(inflate(R.layout.shop_home_sale_page_recommend), listener)
            ThemeSalePageItem::class.java -> ThemeSalePageViewHolder(inflate(R.layout.shop_home_theme_sale_page), listener)
            TitleItem::class.java -> TitleViewHolder(inflate(R.layout.shop_home_title), listener)
            CarouselItem::class.java -> CarouselViewHolder(inflate(R.layout.cms_item_view_carousel), bannerListener)
            CarouselImagesItem::class.java -> CarouselImagesViewHolder(inflate(R.layout.cms_item_view_carousel_images), bannerListener)
            // The CMS banner list is laid out in a vertical strip and the banner row in a
            // horizontal one.
            CmsBannerItem::class.java -> app.cms.BannerViewHolder(strip(LinearLayout.VERTICAL), bannerListener)
            CmsBannerRowItem::class.java -> app.cms.ResizeImageUrls(strip(LinearLayout.HORIZONTAL), bannerListener)
            CmsTitle::class.java -> cms(CmsTitleView(context)) { setupCmsTitle(it as CmsTitle) }
            CmsCateringReservation::class.java -> cms(CmsReservationView(context)) { setup(it as CmsCateringReservation) }
            // A buy-again group gets a horizontal product list whose taps go to onProductClick;
            // each bind replaces its products and redraws it.
            TemplateGroup::class.java -> cms(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = BuyAgainProductAdapter().also { it.onItemClick = onProductClick }
            }) { (adapter as BuyAgainProductAdapter).run { items = (it as TemplateGroup).products; notifyDataSetChanged() } }
            else -> PlaceholderViewHolder(View(context), listener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // CMS holders take the raw row; every other holder must be an ItemViewHolder with a
        // ShopHomeItem row, which is why the cast is unchecked.
        if (holder is CmsItemViewHolder) holder.bindItem(rows[position])
        else (holder as ItemViewHolder<ShopHomeItem>).bind(rows[position] as ShopHomeItem, position)
    }

    /** A home row's holder; a tap on the row reports its item to the listener. */
    abstract class ItemViewHolder<T : ShopHomeItem>(itemView: View, @JvmField val listener: ItemListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * performItemClick reports what these fields hold, which is null and 0 until they are set.
         */
        @JvmField var item: T? = null
        @JvmField var bindPosition = 0

        abstract fun bind(viewItem: T, position: Int)

        /**
         * Nothing happens when there is no listener.
         */
        fun performItemClick() = listener?.onItemClick(item, bindPosition)
    }

    private companion object {
        /**
         * The order here sets the view type numbers; reordering renumbers every type but keeps
         * both directions of the mapping in step.
         */
        val KINDS = listOf(
            ShopHomeItem::class.java, AdItem::class.java, BannerItem::class.java, HighlightTitleItem::class.java,
            HotSaleRankItem::class.java, ImageItem::class.java, PromoImageItem::class.java, RecommendationItem::class.java,
            SalePageImageItem::class.java, SalePageRecommendItem::class.java, ThemeSalePageItem::class.java, TitleItem::class.java,
            CarouselItem::class.java, CarouselImagesItem::class.java, CmsTitle::class.java, CmsCateringReservation::class.java,
            TemplateGroup::class.java, CmsBannerItem::class.java, CmsBannerRowItem::class.java,
        )
    }
}
