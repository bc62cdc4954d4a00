/*
 * onCreate registers a view-holder factory for each row model type, building simple rows in code
 * and inflating layouts for richer ones. Taps on rows go to ProductPageActivity's open* methods.
 * onCreateView builds the list and turns its scroll offset into toolbar progress. The activity
 * calls show once the sale page arrives, and show appends the rows in display order. Because page
 * casts the host activity, this fragment works only inside ProductPageActivity.
 */
package com.torlanix.product

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.*
import app.product.item.*
import app.product.pager.*
import com.torlanix.R
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.instruction.RegularOrderInstructionFragment
import com.torlanix.product.ui.ProductDottedTextView
import gallery.ProductImageAdapter
import navigation.FragmentLauncher
import oi.*
import productdetail.ProductFragment
import productdetail.ProductPagerClickHandler
import productinfo.StockItem
import recycler.ItemViewHolder
import ri.ApplicableActivityItem
import route.SalePageRoute
import router.RouteTargets
import session.AppSession
import status.SalePageStatus

/** The product page's first screen, in ProductPageActivity: its rows, whose taps the page handles; the header's clicks go to [clicks]. */
class ProductPageFragment : ProductFragment() {
    /**
     * The host is cast on every access, so it throws if the fragment is not attached or the host
     * is another activity.
     */
    private val page get() = requireActivity() as ProductPageActivity
    private val adapter = DecoratedAdapter<Any>()

    /** The header's clicks; its buyer list link and video reach this fragment through DispatchClickListener (kinds 9 and 10). */
    private val clicks = object : ProductPagerClickHandler(this) {
        override fun onYoutubeClick(item: StockItem) {}

        override fun onBuyerListClick(url: String) {}

        // Pushes the regular-order instructions onto the activity's back stack, which also
        // switches the toolbar to title mode.
        override fun onRegularOrderInstructionClick() = FragmentLauncher(RegularOrderInstructionFragment::class.java).launch(page)

        override fun onMoreTextClick() = page.openSecondScreen()

        override fun onNFTMoreTextClick() = page.openSecondScreen()

        // Opens the tapped group member's own sale page; the image reference and the position are
        // not used.
        override fun onSalePageGroupItemClick(salePageGroup: SalePageGroup, imageViewRef: IntArray?, position: Int) =
            SalePageRoute.create(RouteTargets.salePage, salePageGroup.salePageId).navigate(page, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding is 12 dp in pixels; at density 2.0 that is 24 px, with a bottom of pad / 3 = 8
        // px.
        val pad = px(12)
        fun text(id: Int = View.NO_ID) = TextView(requireContext()).apply { this.id = id; setPadding(pad, pad, pad, pad / 3) }
        // Starts 0 px high with a light grey fill; the SpacerModel copy below clears the fill.
        fun space() = View(requireContext()).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0); setBackgroundColor(0xFFE0E0E0.toInt()) }
        adapter.delegate
            .register(StockItem::class.java) {
                ProductPagerViewHolder(inflate(it, R.layout.viewholder_product_pager)).apply {
                    itemListener = clicks
                    // The gallery opens only once the holder has price info, because openGallery
                    // needs the price pair for the header.
                    imageAdapterListener = ProductImageAdapter.Listener { position -> priceInfo?.let { page.openGallery(position, it) } }
                    priceClickCallback = { page.openSecondScreen() }
                }
            }
            .register(OptionsBarModel::class.java) { ProductOptionsBarViewHolder(click(text(R.id.viewholder_product_options_bar_title_textview).apply { setBackgroundColor(Color.WHITE) }, page::openSku)) }
            .register(LabelItem::class.java) { LabelViewHolder(text()) }
            .register(ApplicableActivityItem::class.java) { ProductApplicableActivityViewHolder(click(inflate(it, R.layout.viewholder_product_applicable_activity), page::openActivities)) }
            .register(SimpleTextModel::class.java) { SimpleTextViewHolder(text()) }
            .register(DeliveryModel::class.java) { ProductDeliveryViewHolder(click(inflate(it, R.layout.viewholder_product_delivery), page::openPayAndDeliver)) }
            .register(NearbyStocksItem::class.java) {
                // The nearby-stocks row is fixed text, so bind has nothing to do.
                object : ItemViewHolder(click(text().apply { setText(R.string.nearby_stocks_title); setBackgroundColor(Color.WHITE) }, page::openNearbyStocks)) {
                    override fun bind(item: Any?, position: Int) {}
                }
            }
            .register(TextItem::class.java) { TextViewHolder(text()) }
            .register(DottedTextItem::class.java) { DottedTextViewHolder(ProductDottedTextView(requireContext(), null).apply { id = R.id.viewholder_product_dotted_textview; setPadding(pad, 0, pad, pad / 3) }) }
            .register(DividerModel::class.java) { ProductDividerViewHolder(space()) }
            .register(SpacerModel::class.java) { ProductSpacerViewHolder(space().apply { background = null }) }
            .register(EmptyModel::class.java) { ProductEmptyViewHolder(space()) }
            .register(PullUpModel::class.java) {
                // The centred pull-up hint opens the second screen when tapped.
                ProductPullUpViewHolder(click(text(R.id.viewholder_product_please_pull_up_textview).apply { setText(R.string.product_pull_up); textAlignment = View.TEXT_ALIGNMENT_CENTER }, page::openSecondScreen))
            }
    }

    /** The list; as it scrolls past the header's pictures, the toolbar takes on its colours and cover. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = RecyclerView(inflater.context).apply {
        // This id lets ProductPageActivity.onActivityResult find the list to move the header's
        // pager.
        id = R.id.product_page_list
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(OffsetItemDecoration())
        adapter = this@ProductPageFragment.adapter
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
                page.toolbarManager.applyScrollProgress((computeVerticalScrollOffset().toFloat() / px(300)).coerceAtMost(1f))
        })
    }

    /**
     * The conversion truncates toward zero, e.g. 12 dp at density 1.5 is 18 px.
     */
    private fun px(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    private fun inflate(parent: ViewGroup, layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)

    /**
     * The same view is returned so it can be passed straight to a holder's constructor.
     */
    private fun click(view: View, action: () -> Unit) = view.apply { setOnClickListener { action() } }

    /** The rows: header, options, activities, delivery and payment, nearby stocks, notes, then the pull-up hint. */
    fun show(page: SalePageWrapper) {
        val item = page.stock
        val gap = px(8)
        // top defaults to 0; callers pass gap (8 dp) to set a row off from the one above it.
        fun add(row: Any, top: Int = 0) = adapter.addItem(row, 0, top, 0)
        add(item)
        // a sold-out page's options stay open for the back-in-stock alert of its SKUs
        val soldOutAlert = item.statusDef == SalePageStatus.SoldOut.name && AppSession.featureFlags().available_BackInStock_FF
        // The bar is enabled only when the product has SKU properties and is either Normal or sold
        // out with the alert, so a sold-out page with the flag off gets a disabled bar.
        add(OptionsBarModel(item.skuPropertySets.isNotEmpty() && (item.statusDef == SalePageStatus.Normal.name || soldOutAlert)), gap)
        if (page.activities.isNotEmpty()) add(LabelItem(getString(R.string.product_activities)), gap)
        // Only the first activity row is flagged, by i == 0.
        page.activities.forEachIndexed { i, activity -> add(ApplicableActivityItem(activity, i == 0)) }
        add(SimpleTextModel(getString(R.string.product_delivery_payment)), gap)
        add(DeliveryModel(page.payProfileTypes, page.freeShippingText))
        add(NearbyStocksItem(), gap)
        // The notes section, with its divider and heading, appears only when there are notes.
        if (page.notes.isNotEmpty()) {
            add(DividerModel(1), gap)
            add(TextItem(getString(R.string.product_notes)))
            page.notes.forEach { add(DottedTextItem(it)) }
        }
        add(SpacerModel(px(16)))
        add(PullUpModel(true))
        add(EmptyModel())
        // All rows are appended before a single full refresh.
        adapter.notifyDataSetChanged()
    }

    /** The row that opens the product's stock in nearby stores. */
    class NearbyStocksItem
}
