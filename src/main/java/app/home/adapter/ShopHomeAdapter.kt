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
    var rows: List<Any> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(groups: List<TemplateGroup>) {
        rows = groups.flatMap { g ->
            val t = g.templates.map { TemplateItem(g.groupType, g.templateCode, it) }
            val title = listOfNotNull(g.cmsTitle?.takeIf { it.isTurnOn })
            when (g.groupType) {
                "Banner" -> listOf(BannerItem(g))
                "Ad" -> t.map(::AdItem)
                "Title" -> t.map { TitleItem(it, Color.parseColor(g.backgroundColor ?: "#FFFFFF")) }
                "HighlightTitle" -> t.mapIndexed(::HighlightTitleItem)
                "HotSaleRank" -> g.salePages.mapIndexed { i, p -> HotSaleRankItem(i, Entry(p, i + 1)) }
                "Image" -> t.map(::ImageItem)
                "PromoImage" -> t.mapIndexed(::PromoImageItem)
                "Recommendation" -> g.infoModules.map { RecommendationItem(Entry(it)) }
                "SalePageImage" -> t.map(::SalePageImageItem)
                "SalePageRecommend" -> g.salePages.mapIndexed { i, p -> SalePageRecommendItem(i, Entry(p)) }
                "ThemeSalePage" -> t.mapIndexed(::ThemeSalePageItem)
                "CmsCarousel" -> title + CarouselItem(g)
                "CmsCarouselImages" -> title + CarouselImagesItem(g)
                "CmsBanner" -> title + CmsBannerItem(g)
                "CmsBannerRow" -> title + CmsBannerRowItem(g)
                "CmsReservation" -> title + g.reservation!!
                "CmsBuyAgain" -> title + g // a buy-again row's item is its group
                else -> listOf(ShopHomeItem(g.groupType))
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = KINDS.indexOf(rows[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val c = parent.context
        fun v(layout: Int) = LayoutInflater.from(c).inflate(layout, parent, false)
        fun <V : View> V.wide() = apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        fun img() = ImageView(c).wide().apply { scaleType = ImageView.ScaleType.FIT_XY }
        fun strip(orientation: Int) = LinearLayout(c).wide().also { it.orientation = orientation }
        fun <V : View> cms(v: V, bind: V.(Any) -> Unit) = object : CmsItemViewHolder(v.wide()) {
            override fun bindItem(item: Any) = v.bind(item)
        }
        return when (KINDS[viewType]) {
            AdItem::class.java -> AdViewHolder(v(R.layout.shop_home_ad), listener)
            BannerItem::class.java -> BannerViewHolder(v(R.layout.shop_home_banner), listener)
            HighlightTitleItem::class.java -> HighlightTitleViewHolder(v(R.layout.shop_home_highlight_title), listener)
            HotSaleRankItem::class.java -> HotSaleRankViewHolder(v(R.layout.shop_home_hot_sale_rank), listener)
            ImageItem::class.java -> ImageItemViewHolder(img(), listener)
            PromoImageItem::class.java -> PromoImageViewHolder(img(), listener)
            RecommendationItem::class.java -> RecommendationViewHolder(v(R.layout.shop_home_recommendation), listener)
            SalePageImageItem::class.java -> SalePageImageViewHolder(img(), listener)
            SalePageRecommendItem::class.java -> SalePageRecommendViewHolder(v(R.layout.shop_home_sale_page_recommend), listener)
            ThemeSalePageItem::class.java -> ThemeSalePageViewHolder(v(R.layout.shop_home_theme_sale_page), listener)
            TitleItem::class.java -> TitleViewHolder(v(R.layout.shop_home_title), listener)
            CarouselItem::class.java -> CarouselViewHolder(v(R.layout.cms_item_view_carousel), bannerListener)
            CarouselImagesItem::class.java -> CarouselImagesViewHolder(v(R.layout.cms_item_view_carousel_images), bannerListener)
            CmsBannerItem::class.java -> app.cms.BannerViewHolder(strip(LinearLayout.VERTICAL), bannerListener)
            CmsBannerRowItem::class.java -> app.cms.ResizeImageUrls(strip(LinearLayout.HORIZONTAL), bannerListener)
            CmsTitle::class.java -> cms(CmsTitleView(c)) { setupCmsTitle(it as CmsTitle) }
            CmsCateringReservation::class.java -> cms(CmsReservationView(c)) { setup(it as CmsCateringReservation) }
            TemplateGroup::class.java -> cms(RecyclerView(c).apply {
                layoutManager = LinearLayoutManager(c, RecyclerView.HORIZONTAL, false)
                adapter = BuyAgainProductAdapter().also { it.onItemClick = onProductClick }
            }) { (adapter as BuyAgainProductAdapter).run { items = (it as TemplateGroup).products; notifyDataSetChanged() } }
            else -> PlaceholderViewHolder(View(c), listener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CmsItemViewHolder) holder.bindItem(rows[position])
        else (holder as ItemViewHolder<ShopHomeItem>).bind(rows[position] as ShopHomeItem, position)
    }

    /** A home row's holder; a tap on the row reports its item to the listener. */
    abstract class ItemViewHolder<T : ShopHomeItem>(itemView: View, @JvmField val listener: ItemListener?) : RecyclerView.ViewHolder(itemView) {
        @JvmField var item: T? = null
        @JvmField var bindPosition = 0

        abstract fun bind(viewItem: T, position: Int)

        fun performItemClick() = listener?.onItemClick(item, bindPosition)
    }

    private companion object {
        val KINDS = listOf(
            ShopHomeItem::class.java, AdItem::class.java, BannerItem::class.java, HighlightTitleItem::class.java,
            HotSaleRankItem::class.java, ImageItem::class.java, PromoImageItem::class.java, RecommendationItem::class.java,
            SalePageImageItem::class.java, SalePageRecommendItem::class.java, ThemeSalePageItem::class.java, TitleItem::class.java,
            CarouselItem::class.java, CarouselImagesItem::class.java, CmsTitle::class.java, CmsCateringReservation::class.java,
            TemplateGroup::class.java, CmsBannerItem::class.java, CmsBannerRowItem::class.java,
        )
    }
}
