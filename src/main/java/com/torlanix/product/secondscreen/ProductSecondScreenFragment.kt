/*
 * onViewCreated reads the arguments, sets up the list and its row types, ties the bottom margin to
 * the page's bottomBarShown and wires the zoom button. It then fetches the second screen, and show
 * fills the list. Fetch failures are swallowed. openUrl fetches a page's HTML and opens it in
 * ProductPlusWebActivity. Requests are held in disposables, which onDestroy clears.
 */
package com.torlanix.product.secondscreen

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.SalePageService
import com.torlanix.product.SecondScreen
import com.torlanix.product.productplus.ProductPlusWebActivity
import com.torlanix.product.relatedcategory.ProductRelatedCategoryBottomSheetFragment
import com.torlanix.product.secondscreen.viewholder.ProductCategoryTree
import common.WebViewUtils
import rx.ApiTransformer
import io.reactivex.disposables.CompositeDisposable
import product.secondscreen.adapter.*
import productholder.WebViewHolder
import recycler.ItemClickListener
import recycler.ItemViewHolder
import salepagereview.SalePageReview
import salepagereview.SalePageReviewViewHolder
import secondscreenitem.ProductLinkItem
import secondscreenitem.RelatedProductItem
import secondscreenitem.WebLinkItem

/** The product page's second screen (arguments salePageId, title): the HTML description, reviews, related sale pages, links, related categories and zoom. */
class ProductSecondScreenFragment : Fragment() {
    /**
     * This is the RecyclerView, though it is typed as View.
     */
    lateinit var contentLayout: View
    @JvmField var salePageId = 0
    @JvmField var salePageTitle: String? = null
    /**
     * Set by show; null hides the zoom button.
     */
    @JvmField var zoomUrl: String? = null
    val disposables = CompositeDisposable()
    private val adapter = ProductAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.product_second_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        salePageId = requireArguments().getInt("salePageId")
        salePageTitle = requireArguments().getString("title")
        contentLayout = view.findViewById(R.id.product_second_screen_list)
        (contentLayout as RecyclerView).layoutManager = LinearLayoutManager(context)
        (contentLayout as RecyclerView).adapter = adapter
        adapter.viewModelStoreOwner = this
        adapter.lifecycleOwner = viewLifecycleOwner
        // The SecondScreen object itself is a row, drawn in a configured WebView.
        adapter.delegate.register(SecondScreen::class.java) { WebViewHolder(WebView(requireContext()).also { WebViewUtils.configure(it, false) }) }
            .register(RelatedProductItem::class.java) { p -> row(p, RelatedProductClickListener(this)) { (it as RelatedProductItem).salePage.title } }
            .register(ProductLinkItem::class.java) { p -> row(p, ProductLinkClickListener(this)) { (it as ProductLinkItem).title } }
            .register(WebLinkItem::class.java) { p -> row(p, WebUrlClickListener(this)) { (it as WebLinkItem).title } }
            .register(SalePageReview::class.java) { SalePageReviewViewHolder.create(it) }
        (activity as? ProductPageActivity)?.bottomBarShown?.observe(viewLifecycleOwner, BottomMarginObserver(this))
        view.findViewById<View>(R.id.product_second_screen_zoom).setOnClickListener(ZoomClickListener(this, requireActivity()))
        // A failed request or a null Data leaves the list empty.
        disposables.add(SalePageService.instance.getSecondScreen(salePageId).compose(ApiTransformer()).subscribe({ it.Data?.let(::show) }, {}))
    }

    /**
     * Padding here is in raw pixels, not dp.
     */
    private fun row(parent: ViewGroup, listener: ItemClickListener, text: (Any?) -> String?) = object : ItemViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24); setBackgroundColor(Color.WHITE) }) {
        override fun bind(item: Any?, position: Int) {
            (itemView as TextView).text = text(item)
            // The listener is set in bind, so it reports the row's current item and position.
            itemView.setOnClickListener { listener.onItemClick(item, position) }
        }
    }

    private fun show(screen: SecondScreen) {
        zoomUrl = screen.zoomUrl
        requireView().findViewById<View>(R.id.product_second_screen_zoom).visibility = if (zoomUrl == null) View.GONE else View.VISIBLE
        requireView().findViewById<ProductCategoryTree>(R.id.product_second_screen_category).apply {
            setTitle(screen.categoryTitle)
            setOnClickListener { openRelatedCategories(screen.relatedCategories) }
        }
        // htmlContent is set before the web view row is added, so the row has its HTML when it
        // binds.
        adapter.htmlContent = screen.html
        adapter.addItem(screen, 0, 0, 0)
        (screen.reviews + screen.related + screen.links + screen.webLinks).forEach { adapter.addItem(it, 0, 2, 0) }
        adapter.notifyDataSetChanged()
    }

    /**
     * The categories are copied into the sheet before it is shown. Using the child fragment
     * manager ties the sheet to this fragment.
     */
    private fun openRelatedCategories(categories: List<RelatedCategory>) = ProductRelatedCategoryBottomSheetFragment().also {
        it.relatedCategories.addAll(categories)
    }.show(childFragmentManager, "related_category")

    override fun onDestroy() {
        // Drops pending requests, including those started by openUrl.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** Opens [url]'s page in the product's web page, titled [title]. */
        @JvmStatic
        fun openUrl(fragment: ProductSecondScreenFragment, activity: Activity, url: String, title: String?) {
            // The request joins the fragment's disposables, so it is dropped when the fragment is
            // destroyed; errors are ignored.
            fragment.disposables.add(SalePageService.instance.getPage(url).compose(ApiTransformer())
                .subscribe({ activity.startActivity(ProductPlusWebActivity.intent(activity, it, title)) }, {}))
        }
    }
}
