/*
 * Shows a product list fed by the Flowable from items(). By default that is SearchService's trace
 * list for the current shop, with a null Data read as empty. Subclasses can override items() and
 * viewType to reuse the screen with another source or a grid. onCreateView subscribes and adds
 * each emitted list to a CategoryProductAdapter, and a text overlay covers the list when the
 * result is empty or failed.
 */
package com.torlanix.trace

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.category.newcategory.CategoryProductAdapter
import config.AppSession
import ih.SalePageRoutes
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import mj.ProductClickListener
import product.ProductCardItem
import rx.ApiTransformer
import search.SearchService
import t3.toSalePage

/** The member's favourite products; a tap opens the product. */
open class TraceSalePageListFragment : Fragment() {
    /**
     * It is cleared, not disposed, in onDestroyView, so it can accept new subscriptions when the
     * view is created again.
     */
    private val disposables = CompositeDisposable()

    open fun items(): Flowable<List<ProductCardItem>> = SearchService.instance.traces(AppSession.shopId()).map { it.Data ?: emptyList() }

    /**
     * GRID gives a two-column grid; any other type gives one column.
     */
    open val viewType = CategoryProductAdapter.ViewType.LIST

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val adapter = CategoryProductAdapter(this, null).apply {
            setViewType(viewType)
            // Opens the product's sale page by productId with the fixed arguments false, "Normal"
            // and null. The lambda's second argument is ignored.
            productClickListener = ProductClickListener { info, _ -> SalePageRoutes.toSalePage(info.productId, false, "Normal", null).navigate(activity) }
        }
        val empty = TextView(context).apply {
            setText(R.string.trace_list_empty)
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        // The overlay shows only when the latest emission is empty; a non-empty one hides it
        // again. Any error shows the overlay, and items added earlier stay in the adapter.
        disposables.add(items().compose(ApiTransformer()).subscribe({
            adapter.addItems(it)
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }, { empty.visibility = View.VISIBLE }))
        return FrameLayout(context).apply {
            addView(RecyclerView(context).also {
                it.layoutManager = GridLayoutManager(context, if (viewType == CategoryProductAdapter.ViewType.GRID) 2 else 1)
                it.adapter = adapter
            })
            // Added after the RecyclerView so it sits above the list in the FrameLayout and covers
            // it when visible.
            addView(empty, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
