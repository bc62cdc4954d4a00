/*
 * Shows search results as a product list inside a pull-to-refresh fragment, driven by a search
 * view model that is shared with the host activity. onAttach reads the fragment arguments and
 * passes them to that view model. onCreateView inflates the layout and wires the adapter, the
 * layout switcher and the filter and sort buttons. onActivityCreated subscribes to the view
 * model's live data and installs the scroll helper that asks for more pages. Loaded cards go both
 * to the adapter and to a card store that a fragment-scoped product list view model also reads.
 */
package com.torlanix.search.result

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3
import com.torlanix.category.CategoryLayoutType
import com.torlanix.category.CategoryOrder
import com.torlanix.category.newcategory.CategoryProductAdapter
import com.torlanix.category.newcategory.RadioBannerV2
import com.torlanix.data.model.salepagev2info.SalePageKindDef
import com.torlanix.product.ProductEvents
import com.torlanix.ui.StackLayout
import com.torlanix.ui.TripleLayoutRecyclerView
import e5.GridItemDecoration
import settings.MemberSettings
import product.ProductCardItem
import ih.SalePageRoutes
import l5.TabBarConfig
import mj.ProductClickListener
import nj.ProductInfo
import o2.ResizeImageUrls
import o4.DensityUtils
import theme.ElevationLevel
import oj.ProductCardConfig
import oj.ProductCardStore
import pl.CategoryRepository
import pl.SalePageRepository
import pl.SearchRepository
import ql.FragmentClickListener
import ql.SearchResultObserver
import ql.SearchResultViewModel
import ql.SearchResultViewModelFactory
import s4.ScrollListenerAdapter
import t3.toSalePage
import t4.ImageSize
import app.context.AppContextHolder
import app.context.R
import uj.ProductListViewModel
import uj.ProductListViewModelFactory
import vn.LoadMoreItem
import tracking.AnalyticsTracker

class SearchResultFragment : PullToRefreshFragmentV3(), ImageSize.OnLoadMoreListener {

    companion object {
        private const val defaultPosition: Int = 0
    }

    /**
     * Scoped to the activity, so this factory runs only when the activity has no such view model
     * yet. The repository then receives the card store of the fragment instance that caused the
     * creation.
     */
    private val searchViewModel: SearchResultViewModel by activityViewModels(
        factoryProducer = {
            SearchResultViewModelFactory(
                context?.applicationContext as Application,
                SearchRepository(
                    productCardStore,
                    SalePageRepository(requireContext()),
                    CategoryRepository(requireContext()),
                    MemberSettings(requireContext()),
                )
            )
        }
    )

    /**
     * Set in onCreateView. Every view lookup below reads it on each access, so a recreated view is
     * the one used, and none may be touched before the view is inflated.
     */
    private lateinit var root: View

    private val salePageListMain get() = root.findViewById<View>(R.id.salepage_list_main_layout)
    val emptyLayout get() = root.findViewById<ConstraintLayout>(R.id.empty_layout)
    private val poweredBySmartTag get() = root.findViewById<TextView>(R.id.search_empty_powered_by_smart_tag)
    private val shopBrandBottom get() = root.findViewById<RelativeLayout>(R.id.shop_brand_bottom)
    private val radioBanner get() = root.findViewById<RadioBannerV2>(R.id.salepage_list_radiogroup)
    private val progressBar get() = root.findViewById<ProgressBar>(R.id.progressbar)
    private val recyclerView get() = root.findViewById<TripleLayoutRecyclerView>(R.id.recyclerview)
    private val tabBar get() = root.findViewById<LinearLayout>(R.id.salepage_list_tabbar)
    private val hotSuggestLayout get() = root.findViewById<View>(R.id.search_hotsuggest_layout)
    private val hotSuggestView get() = root.findViewById<StackLayout>(R.id.search_hotsuggest_view)
    val filterButton get() = root.findViewById<TextView>(R.id.salepage_list_filter_button)
    val orderByButton get() = root.findViewById<TextView>(R.id.salepage_list_orderby_button)
    private val filterLayout get() = root.findViewById<ViewGroup>(R.id.salepage_list_filter_layout)
    val countFixedView get() = root.findViewById<View>(R.id.search_count_fixed_view)
    val countTitle get() = root.findViewById<TextView>(R.id.salepage_list_count_title)
    private val smartTagProvider get() = root.findViewById<TextView>(R.id.salepage_list_smart_tag_provider)
    private val recommendComposeContainer: ComposeView get() = root.findViewById<ComposeView>(R.id.recommend_products)

    /**
     * Set in onAttach, and becomes an empty string when the argument is absent, so it is only null
     * before attach.
     */
    private var searchType: String? = null
    private val categoryAdapter by lazy { CategoryProductAdapter(this, this) }
    /**
     * One store per fragment instance, kept across view recreation. It is handed to both view
     * models' factories and is filled by updateItems.
     */
    private val productCardStore = ProductCardStore()
    /**
     * Fragment-scoped, unlike searchViewModel, so it is dropped with this fragment while the
     * search view model lives on with the activity.
     */
    private val productListViewModel by viewModels<ProductListViewModel> {
        ProductListViewModelFactory(requireContext(), productCardStore)
    }
    private val clickListener: View.OnClickListener = FragmentClickListener(this, 2)
    private val fragmentCallback = com.google.firebase.remoteconfig.internal.DropDownAndListCallback(this)

    /**
     * Null until onAttach. Each layout switch removes the current decoration and stores its
     * replacement here.
     */
    private var itemDecoration: GridItemDecoration? = null
    /**
     * Survives view recreation because it is a field. onStart pushes it back to the radio banner
     * so the switcher matches the adapter.
     */
    private var layoutType: ResizeImageUrls = ResizeImageUrls.GRID
    /**
     * Null until onActivityCreated, which is why onRefresh calls reset through a safe call.
     */
    private var scrollHelper: ImageSize? = null

    private var categoryOrder: CategoryOrder? = null

    /**
     * Paging request from the scroll helper. It reuses the part-number flag so the next page
     * follows the same search mode as the first.
     */
    override fun onLoadMore() {
        searchViewModel.loadSearchResult(SearchLoadType.LOAD_MORE, isSearchByPartNumber)
    }

    override val elevationLevel: ElevationLevel get() {
        return ElevationLevel.LevelZero
    }

    /**
     * The spinner end offset is 70dp converted to pixels with the app's display metrics. If
     * swipeRefreshLayout is still null, the offset is skipped and only super runs.
     */
    override fun updateProgressOffset() {
        swipeRefreshLayout?.setProgressViewOffset(false, 0,
            DensityUtils.dpToPx(
                70.0f,
                AppContextHolder.getResources().displayMetrics
            )
        )
        super.updateProgressOffset()
    }

    /**
     * Cards are appended to the adapter and also written into the shared store under their id,
     * replacing any entry already at that id. After that, the product list view model refreshes
     * from the store.
     */
    fun updateItems(items: List<ProductCardItem>) {
        categoryAdapter.addItems(items)
        for (it in items) {
            productCardStore.cardItems[it.id] = it
        }
        productListViewModel.refreshItems()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each live data gets its own SearchResultObserver bound to viewLifecycleOwner, told apart
        // by the integer. Subscriptions therefore end when the view is destroyed and are made
        // again for a new view.
        ProductEvents.productEvent.observe(viewLifecycleOwner, SearchResultObserver(this, 0))
        searchViewModel.listingErrorStatus.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 1)
        )
        searchViewModel.productCardItems.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 2)
        )
        searchViewModel.needVerifyOtp.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 3)
        )
        searchViewModel.searchCount.observe(viewLifecycleOwner, SearchResultObserver(this, 4))
        searchViewModel.hotSuggest.observe(viewLifecycleOwner, SearchResultObserver(this, 5))
        searchViewModel.smartTagKeywords.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 6)
        )
        searchViewModel.keywordProvider.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 7)
        )
        searchViewModel.recommendProducts.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 8)
        )
        searchViewModel.selectedClassTree.observe(
            viewLifecycleOwner,
            SearchResultObserver(this, 9)
        )

        // Built from the tab bar view and the tab bar height dimension, so the scroll helper works
        // with the same bar that recyclerView.setTabBar receives in onCreateView.
        val tabBarConfig = TabBarConfig(
            tabBar,
            DensityUtils.getDimensionPixelSize(R.dimen.salepage_list_tabbar_height),
            0
        )
        scrollHelper = ImageSize(this, tabBarConfig)
        // The cast cannot fail here, because scrollHelper was assigned on the line above.
        recyclerView.setOnScrollListener(ScrollListenerAdapter(scrollHelper as ImageSize))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // Pan mode keeps the window from resizing when the keyboard opens; it is applied only
            // when the context is an Activity.
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        searchType = arguments?.getString("com.torlanix.extra.searchType") ?: ""
        // Starting decoration with a 56dp top offset. It is only used as the thing to remove on
        // the first layout switch.
        itemDecoration = GridItemDecoration().apply {
            setTopOffset(
                DensityUtils.dpToPx(
                    56.0f,
                    AppContextHolder.getResources().displayMetrics
                )
            )
        }

        // initParams runs only when the parcelable argument exists. Without it, the view model
        // keeps whatever parameters it already had.
        val argument = arguments?.getParcelable<SearchResultFragmentArgument>("com.torlanix.search.result.ARG")
        argument?.let { nonNullArgument ->
            searchViewModel.initParams(
                nonNullArgument,
                productCardConfig = ProductCardConfig(context)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come first: every view getter above reads root, and using one before this
        // assignment throws.
        root = inflater.inflate(R.layout.search_list_main, container, false)

        // radio listener
        radioBanner.setRadioBannerOnClickListener(object : RadioBannerV2.OnRadioBannerClickListener {
            override fun onRadioBannerClick(it: CategoryLayoutType) {
                // The switch does nothing while itemDecoration is null. Otherwise the old
                // decoration is removed and a new one is configured for the chosen layout.
                itemDecoration?.let { decoration ->
                    recyclerView.removeItemDecoration(decoration)
                    recyclerView.invalidateItemDecorations()
                    val noSpaceItemDecoration = GridItemDecoration()
                    // LARGE uses one column, GRID uses two, and any other type falls back to a
                    // one-column LIST. For example, choosing GRID sets a span of 2 and layoutType
                    // GRID.
                    val viewType = when (it) {
                        CategoryLayoutType.LARGE -> {
                            configureDecoration(noSpaceItemDecoration, it)
                            recyclerView.addItemDecoration(noSpaceItemDecoration)
                            recyclerView.setViewSpan(1)
                            layoutType = ResizeImageUrls.LARGE
                            CategoryProductAdapter.ViewType.LARGE
                        }
                        CategoryLayoutType.GRID -> {
                            configureDecoration(noSpaceItemDecoration, it)
                            recyclerView.addItemDecoration(noSpaceItemDecoration)
                            recyclerView.setViewSpan(2)
                            layoutType = ResizeImageUrls.GRID
                            CategoryProductAdapter.ViewType.GRID
                        }
                        else -> {
                            configureDecoration(noSpaceItemDecoration, it)
                            recyclerView.addItemDecoration(noSpaceItemDecoration)
                            recyclerView.setViewSpan(1)
                            layoutType = ResizeImageUrls.LIST
                            CategoryProductAdapter.ViewType.LIST
                        }
                    }
                    // Stored so the next switch removes this decoration rather than stacking
                    // another one.
                    itemDecoration = noSpaceItemDecoration
                    categoryAdapter.setViewType(viewType)
                }
            }
        })
        recyclerView.apply {
            // The manager has two columns; setViewSpan in the radio listener decides how many of
            // them each card uses.
            layoutManager = GridLayoutManager(activity, 2)
            // The store is configured with its view name, load-more item and display type before
            // the adapter is attached.
            productCardStore.viewName = getString(R.string.fa_search)
            productCardStore.setLoadMoreItem(LoadMoreItem())
            productCardStore.displayType = ProductCardConfig(requireContext()).getDisplayType()
            categoryAdapter.productClickListener = object : ProductClickListener {
                override fun onProductClick(info: ProductInfo, position: Int) {
                    // Positions 0 to 3 are tagged with the "first four" labels. For example,
                    // position 3 takes this branch and position 4 takes the "other" branch.
                    if (position < 4) {
                        searchViewModel.tagEvent(
                            getString(R.string.ga_category_search),
                            getString(R.string.ga_action_click_4),
                            getString(R.string.ga_label_sale_click_search_4)
                        )
                    } else {
                        searchViewModel.tagEvent(
                            getString(R.string.ga_category_search),
                            getString(R.string.ga_action_click_other),
                            getString(R.string.ga_label_ga_label_sale_click_search_other)
                        )
                    }
                    // Opens a normal sale page and passes the current keyword value, which can be
                    // null if nothing has been posted yet.
                    SalePageRoutes.toSalePage(
                        info.productId,
                        isFromRecommend = false,
                        salePageKind = SalePageKindDef.Normal.name,
                        keyword = searchViewModel.keywordProvider.value,
                    ).navigate(activity, null)
                }
            }
            adapter = categoryAdapter
        }

        // Assigned before updateProgressOffset, which does nothing to the spinner while this field
        // is null.
        swipeRefreshLayout = root.findViewById(R.id.ptr_layout)
        updateProgressOffset()

        recyclerView.setTabBar(tabBar)
        recyclerView.setBackgroundColor(requireContext().getColor(R.color.cms_color_white))
        // The category tree bar is always hidden in search results.
        root.findViewById<View>(R.id.salepage_category_tree_bar).visibility = View.GONE

        // Part-number searches hide the filter and sort buttons with INVISIBLE, which keeps their
        // space in the layout. They get no click listeners and no order text.
        if (isSearchByPartNumber) {
            filterButton.visibility = View.INVISIBLE
            orderByButton.visibility = View.INVISIBLE
        } else {
            // filter button
            filterButton.setOnClickListener(FragmentClickListener(this, 0))

            // order by button
            orderByButton.setOnClickListener(FragmentClickListener(this, 1))

            // Observed only when sorting is available. Because it is registered in onCreateView,
            // it is registered again for each new view.
            searchViewModel.orderText.observe(viewLifecycleOwner, SearchResultObserver(this, 10))
        }

        ElevationLevel.elevate(filterLayout, ElevationLevel.LevelOne)

        return root
    }

    /**
     * Clears the empty-state, smart-tag and hot-suggest views and the adapter, and resets paging.
     * It then reloads from the first page with the NORMAL type.
     */
    override fun onRefresh() {
        emptyLayout.visibility = View.GONE
        poweredBySmartTag.visibility = View.GONE
        hotSuggestLayout.visibility = View.GONE
        categoryAdapter.clear()
        scrollHelper?.reset()
        searchViewModel.loadSearchResult(SearchLoadType.NORMAL, isSearchByPartNumber)
    }

    override fun onResume() {
        super.onResume()
        // The screen name is resolved through the view model's Application, so it does not depend
        // on this fragment's context.
        AnalyticsTracker.getInstance().trackScreen(
            searchViewModel.getApplication<Application>().getString(R.string.fa_search),
            null,
            null,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        radioBanner.setCheckedMode(layoutType)
    }

    /**
     * The top offset comes from the tab bar height dimension, truncated to an integer. It is null
     * when the fragment has no context.
     */
    private fun configureDecoration(noSpaceItemDecoration: GridItemDecoration, it: CategoryLayoutType) {
        noSpaceItemDecoration.setLayoutType(it)
        noSpaceItemDecoration.setSpacing(R.dimen.xsmall_space)
        noSpaceItemDecoration.includeEdge = true
        noSpaceItemDecoration.setTopOffset(context?.resources?.getDimension(R.dimen.salepage_list_tabbar_height)?.toInt())
    }

    /**
     * Read from the arguments on each access, and false when there are no arguments or no such
     * key.
     */
    private val isSearchByPartNumber: Boolean
        get() = arguments?.getBoolean("com.torlanix.extra.isSearchByPartNumber") ?: false
}
