/*
 * Shows a category's sale-page products as a fragment that can stand alone with its own action bar
 * or sit inside a parent fragment. onCreate reads the navigation arguments and builds a
 * SalePageListFragmentPresenter over user, category and filter data sources. The presenter then
 * calls back through the view methods here to fill the grid adapter, header, recommendation rows,
 * promotion banners, filter button, smart tags, nav bar and sub-category sheet. The presenter's
 * coroutine job is rebuilt in onStart and cancelled in onStop, and EventBus registration follows
 * the same start/stop pairing. The first load starts from onResume, and later pages are requested
 * by the scroll helper through loadMore.
 */
package com.torlanix.category

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.SubCategoryListener
import appconfig.AppConfig
import banner.BannerState
import bannertype.BannerTypeUtils
import cms.CmsNavigator
import com.torlanix.base.menu.MenuType
import com.torlanix.base.router.args.SalePageListFragmentArgs
import com.torlanix.base.utils.SalePageProductFilterArgument
import com.torlanix.base.views.appcompat.PullToRefreshFragmentV3
import com.torlanix.base.views.custom.NestedCoordinatorLayout
import com.torlanix.base.views.custom.ScrimView
import com.torlanix.base.views.custom.TouchDetectRelativeLayout
import com.torlanix.category.navbar.CategoryNavBarView
import com.torlanix.category.newcategory.RadioBannerV2
import com.torlanix.category.newcategory.SalePageListAdapter
import com.torlanix.category.ui.SmartTagView
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.event.SalePageHeadClickEvent
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import com.torlanix.graphql.api.Android_smartTagDataQuery
import com.torlanix.product.ProductListEvents
import com.torlanix.ui.SalePagePromoteBanner
import com.torlanix.views.TorlanixEmptyView
import coroutinejobs.JobFactory
import de.greenrobot.event.EventBus
import deeplink.DeepLinkAction
import dispatchers.MainDispatcherHolder
import filter.FilterOption
import filter.FilterPresenter
import filter.FilterState
import filter.FilterView
import kotlinx.coroutines.launch
import listing.ListingView
import listitem.HeaderItem
import listitem.RecommendAItem
import listitem.RecommendBHeaderItem
import listitem.RecommendBItem
import listitem.RecommendLoadingItem
import listmode.ListMode
import menuhelper.MenuHelper
import navigation.Navigation
import navitem.NavBarItem
import observer.FragmentEventObserver
import presenter.CategoryDataSource
import presenter.FilterDataSource
import presenter.InitialLoadCoroutine
import presenter.LoadMoreCoroutine
import presenter.SalePageListDataSources
import presenter.SalePageListFragmentPresenter
import presenter.SalePageListView
import priceformat.PriceParser
import promotion.PromotionBanner
import recyclerscroll.LoadMoreOnScrollListener
import salepage.SalePageItem
import salepagelist.ButtonClickListener
import salepagelist.CategoryGaData
import salepagelist.RadioBannerClickListener
import salepagelist.RecommendAWrapper
import salepagelist.RecommendBWrapper
import salepagelist.RecommendScrollListener
import salepagelist.SalePageItemClickListener
import salepagelist.SalePageListCallback
import salepagelist.ShareClickListener
import scopes.ScopeFactory
import scroll.LoadMoreScrollHelper
import shopbrand.BannerLayoutChangeListener
import shopbrand.BannerTouchListener
import shopbrand.PromoteState
import shopbrand.ShopBrandController
import shopinfo.ShopInfoProvider
import subcategory.CategoryAtomSubCategoryView
import subcategory.CategoryGodUISubCategoryView
import subcategory.ExpandableChipLayout
import subcategory.SubCategoryItem
import subcategory.SubCategorySheet
import styling.TextStyler
import theme.ElevationLevel
import theme.ThemeColors
import theme.ThemeConfig
import app.dialog.ToastUtils
import tracking.TrackingHelper
import session.UserSession
import viewmodel.SalePageListViewModel
import viewmodel.SalePageListViewModelFactory

/**
 * Implements several view and listener interfaces, so the presenter, the scroll helper, the filter
 * UI and the adapter (which is given this fragment twice) all call back into the same instance.
 */
class SalePageListFragment : PullToRefreshFragmentV3(), LoadMoreScrollHelper.Listener, SalePageListView, ListingView, FilterView {
    /**
     * Created in onCreate and dereferenced with !! from onCreateView onward; onDestroyView nulls
     * the views it holds but keeps the controller itself.
     */
    var shopBrandController: ShopBrandController? = null

    /**
     * Its isVisible flag decides in updateBannerFlags whether the promotion banner opens shown or
     * starts invisible with a layout listener.
     */
    lateinit var promoteState: PromoteState

    lateinit var promoteBanner: SalePagePromoteBanner

    lateinit var rootView: View

    /**
     * hasHeader is set to true in onHeadDataLoaded whenever header layout data arrives.
     */
    var bannerState: BannerState? = null

    /**
     * Taken from the categoryGridType argument and passed to the presenter; when standalone, a
     * nonzero value also re-enables the options menu in onActivityCreated.
     */
    var listType: Int = 0

    /**
     * Null until set from the arguments or, failing that, from applyLayoutMode; only GRID puts two
     * ordinary products in a row, and any other value, null included, makes each product full
     * width.
     */
    var listMode: ListMode? = null

    /**
     * Resolved from the orderType argument; its resourceId labels the order-by button.
     */
    var orderType: OrderType? = null

    var categoryId: Int = 0

    var categoryName: String? = null

    /**
     * When true, the smart tags and nav bar are hidden, no share menu item is added, and the first
     * load skips recommendations.
     */
    var hideHeader: Boolean = false

    lateinit var filterButton: TextView

    lateinit var orderByButton: TextView

    var floatingToolbox: FloatingToolbox? = null

    lateinit var tabBar: LinearLayout

    lateinit var recyclerView: RecyclerView

    lateinit var radioBanner: RadioBannerV2

    lateinit var scrollTracker: LoadMoreScrollHelper

    lateinit var progressBar: ProgressBar

    lateinit var emptyView: TorlanixEmptyView

    lateinit var navBarView: CategoryNavBarView

    lateinit var smartTagView: SmartTagView

    lateinit var presenter: SalePageListFragmentPresenter

    var viewModel: SalePageListViewModel? = null

    /**
     * Built with the fragment itself and not tied to a view, so it outlives onDestroyView; it is
     * emptied there and again whenever header data arrives.
     */
    val adapter = SalePageListAdapter(this, this)

    /**
     * Stays at its default unless the arguments carry imageAndSortAndFilter; onResume copies it
     * into the presenter's filter state before the first load.
     */
    var filterArgument = SalePageProductFilterArgument()

    /**
     * true: Promotion Banner 已經可見
     */
    var promoteVisible: Boolean = false

    /**
     * true: Promotion Banner 已經初始化
     */
    var promoteInitialized: Boolean = false

    /**
     * ga send pending
     */
    var gaPending = false

    /**
     * Holds the orderDirection last passed to setOrderBy.
     */
    var orderByChecked = false

    /**
     * Bound to the sub-category sheet with this fragment as lifecycle owner; each
     * showSubCategories call posts the new list here.
     */
    var subCategories = MutableLiveData<List<SubCategoryItem>>()

    var listCallback: SalePageListCallback = com.google.firebase.remoteconfig.internal.DropDownAndListCallback(this)

    companion object {
        /**
         * Default int.
         */
        const val DEFAULT_INT = 0
    }

    /**
     * Arguments are read first because the presenter constructor needs listType, categoryId and
     * orderType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = SalePageListFragmentArgs.fromBundle(arguments)

        this.categoryId = args.shopCategoryId
        this.listType = args.categoryGridType
        this.listMode = args.layoutType
        this.orderType = OrderType.getByOrderType(args.orderType)
        this.hideHeader = args.hideHeader
        // A filter argument is taken from the arguments only when present; otherwise the default
        // instance stays.
        args.imageAndSortAndFilter?.let {
            this.filterArgument = it
        }

        promoteState = PromoteState(1)
        shopBrandController = ShopBrandController()
        bannerState = BannerState()
        val context: Context? = this.context
        val ga = CategoryGaData()
        // The same CategoryGaData instance goes to both the view model factory and the presenter,
        // so the viewName and trackingId set below are seen by both.
        val shopId: Int?
        if (context != null) {
            // The view model is created only when a context is available; otherwise viewModel
            // stays null and shopId is passed to the presenter as null.
            viewModel = ViewModelProvider(this, SalePageListViewModelFactory(context, ga)).get(SalePageListViewModel::class.java)
            ga.viewName = context.getString(R.string.fa_sale_page_category)
            ga.trackingId = UserSession(requireContext()).getTrackingId()
            shopId = ShopInfoProvider.get(context).getShopId()
        } else {
            shopId = null
        }
        // The presenter gets this fragment as its view, so all its results come back through the
        // overrides below.
        presenter = SalePageListFragmentPresenter(
                this,
                listType,
                categoryId,
                orderType,
                shopId,
                SalePageListDataSources(
                        UserSession(requireContext()),
                        CategoryDataSource(requireContext(), categoryId.toString()),
                        FilterDataSource(requireContext())
                ),
                ga
        )
        this.setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.salepage_list_main, container, false)
        emptyView = rootView.findViewById(R.id.salepagelist_empty_img)
        emptyView.setMarginTopWithGravityTop(70)
        emptyView.initView()

        radioBanner = rootView.findViewById(R.id.salepage_list_radiogroup)
        radioBanner.setRadioBannerOnClickListener(RadioBannerClickListener(this))

        progressBar = rootView.findViewById(R.id.progressbar)
        recyclerView = rootView.findViewById(R.id.recyclerview)
        val layoutManager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = layoutManager
        // Spans over the 2 columns: header, recommend-A, recommend-B header and recommend-B
        // loading rows take both columns; recommend-B items take one, so they sit two per row. Any
        // other row takes one column only in GRID mode. For example, with listMode null a product
        // row returns 2 and fills the width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = this@SalePageListFragment.adapter.getItemViewType(position)
                return when {
                    viewType == SalePageListAdapter.ViewType.HEADER.id ||
                            viewType == SalePageListAdapter.ViewType.RECOMMEND_A.id ||
                            viewType == SalePageListAdapter.ViewType.RECOMMEND_B_HEADER.id ||
                            viewType == SalePageListAdapter.ViewType.RECOMMEND_B_LOADING.id -> 2

                    viewType == SalePageListAdapter.ViewType.RECOMMEND_B.id -> 1

                    else -> {
                        when (listMode) {
                            ListMode.GRID -> 1
                            else -> 2
                        }
                    }
                }
            }
        }
        // Click and recommendation-scroll listeners are attached before the adapter is set on the
        // RecyclerView.
        adapter.itemClickListener = SalePageItemClickListener(this)
        adapter.recommendScrollListener = RecommendScrollListener(this)
        recyclerView.adapter = adapter

        // This fragment is the helper's Listener, and its loadMore below starts the next page; the
        // helper is reset whenever the adapter is cleared.
        scrollTracker = LoadMoreScrollHelper(this, null)
        recyclerView.addOnScrollListener(LoadMoreOnScrollListener(scrollTracker))

        // The swipe layout is assigned before initPullToRefresh is called.
        swipeRefreshLayout = rootView.findViewById(R.id.ptr_layout)
        initPullToRefresh()
        tabBar = rootView.findViewById(R.id.salepage_list_tabbar)
        promoteBanner = rootView.findViewById(R.id.shop_brand_view)

        // The controller receives the bottom view, banner and touch container of this view;
        // onDestroyView sets them back to null.
        val controller = shopBrandController!!
        controller.bottomView = rootView.findViewById(R.id.shop_brand_bottom)
        controller.bannerView = promoteBanner
        controller.touchContainer = rootView.findViewById<TouchDetectRelativeLayout>(R.id.touch_detect_container)
        controller.touchContainer!!.setOnTouchListener(BannerTouchListener(controller))

        filterButton = rootView.findViewById(R.id.salepage_list_filter_button)
        // Starts hidden; updateFilterButton shows it once the presenter reports the filter as
        // clickable. Both buttons share ButtonClickListener, and only its second argument tells
        // them apart.
        filterButton.visibility = View.GONE
        filterButton.setOnClickListener(ButtonClickListener(this, 0))

        orderByButton = rootView.findViewById(R.id.salepage_list_orderby_button)
        orderByButton.setOnClickListener(ButtonClickListener(this, 1))

        floatingToolbox = rootView.findViewById(R.id.floating_toolbox)

        // The order-by label is set only when an initial order type was resolved; setOrderBy
        // changes it later.
        orderType?.let {
            orderByButton.setText(it.resourceId)
        }

        navBarView = rootView.findViewById(R.id.salepage_nav_bar_view)
        // Smart tags are tracked under the same view name as the category screen, with the
        // category id as a string.
        smartTagView = rootView.findViewById<SmartTagView>(R.id.salepage_smart_tag_view).apply {
            val fa_categoryName = requireContext().getString(R.string.fa_sale_page_category)
            val fa_categoryId = categoryId.toString()
            viewName = fa_categoryName
            this.categoryId = fa_categoryId
        }

        // With the header shown, the nav bar is left as laid out, and setNavBarItems makes it
        // visible once a non-empty list arrives.
        if (hideHeader) {
            smartTagView.visibility = View.GONE
            navBarView.visibility = View.GONE
        } else {
            smartTagView.visibility = View.VISIBLE
        }

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view registers a fresh one.
        ProductListEvents.updateEvent.observe(
                viewLifecycleOwner,
                FragmentEventObserver(this)
        )
        return rootView
    }

    /**
     * The share item is added only when the header is shown, and its action provider reports taps
     * to ShareClickListener.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!hideHeader) {
            val listener = ShareClickListener(this)
            val actionProvider = MenuHelper.addMenuItem(requireActivity(), menu, MenuType.Share).actionProvider
            actionProvider.onShareListener = listener
        }
    }

    /**
     * Only a standalone fragment (no parent) builds its own action bar with the promotion toggle.
     * The toggle follows promoteVisible, which updateBannerFlags may already have set. gaPending
     * is raised so that screen tracking waits for onHeadDataLoaded instead of firing from
     * sendGaCategoryEvent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (parentFragment == null) {
            if (this.listType != 0) {
                this.setHasOptionsMenu(true)
            }
            val controller = shopBrandController!!
            val titleLayout = controller.createActionBarView(
                    requireContext(),
                    R.layout.actionbar_text_toggle,
                    R.id.actionbar_toggle_btn
            )
            if (promoteVisible) {
                controller.toggleButton!!.visibility = View.VISIBLE
                controller.setToggleVisibility(View.VISIBLE)
            } else {
                controller.toggleButton!!.visibility = View.GONE
                controller.setToggleVisibility(View.GONE)
            }

            titleLayout.findViewById<TextView>(R.id.actionbar_shop_text).apply {
                setTextColor(ThemeColors.getInstance().resolveColor(ThemeConfig.getSubThemeColor(), R.color.default_sub_theme_color))
                setText(R.string.salepage_category)
                TextStyler.apply(this)
            }
            setCustomActionBarView(titleLayout)
            gaPending = true
        }
        // The tab bar is raised only when standalone, matching elevationLevel below, which reports
        // LevelZero in that case.
        if (parentFragment == null) {
            ElevationLevel.elevate(tabBar, ElevationLevel.LevelOne)
        }
    }

    /**
     * Standalone the fragment reports LevelZero; inside a parent it reports DontChange.
     */
    override val elevationLevel: ElevationLevel
        get() = if (parentFragment == null) {
            ElevationLevel.LevelZero
        } else {
            ElevationLevel.DontChange
        }


    /**
     * onStop cancels the job, and launches in a scope whose job is cancelled do not run. So each
     * start builds a new job and a main-dispatcher scope around it whenever there is none or the
     * old one was cancelled.
     */
    override fun onStart() {
        super.onStart()

        val presenter = this.presenter
        val job = presenter.job
        if (job == null || job.isCancelled) {
            val newJob = JobFactory.create()
            presenter.scope = ScopeFactory.create(MainDispatcherHolder.dispatcher.plus(newJob))
            presenter.job = newJob
        }

        // The radio banner is synced to the current mode on each start, which covers a mode set by
        // applyLayoutMode while stopped.
        listMode?.let {
            radioBanner.setCheckedMode(it)
        }
        // Registered here and unregistered in onStop, so header-click events reach
        // onEventMainThread only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    /**
     * The screen event call does nothing while gaPending is set or the category name is unknown.
     * The filter seeding and initial load run on each resume until the presenter reports its
     * filter as initialized.
     */
    override fun onResume() {
        super.onResume()
        sendGaCategoryEvent()
        val presenter = this.presenter
        if (!presenter.isFilterInitialized) {
            val argument = filterArgument
            val state = presenter.filterState
            val option = state.selectedOption
            // The state is replaced by a copy: price bounds come from the argument, each type set
            // holds the single argument value, and the selected tag comes from the argument too.
            presenter.filterState = state.copy(
                    selectedOption = option.copy(
                            minPrice = argument.minPrice,
                            maxPrice = argument.maxPrice,
                            primaryTypes = hashSetOf(argument.primaryType),
                            secondaryTypes = hashSetOf(argument.secondaryType),
                            selectedTag = argument.selectedTag
                    )
            )
            val loadRecommend = !hideHeader
            // The scope was built in onStart, which runs before onResume; recommendations load
            // only when the header is shown.
            presenter.scope?.launch(block = InitialLoadCoroutine(true, null, presenter, loadRecommend))
        }
    }

    /**
     * Cancelling stops any running initial or load-more coroutine; onStart replaces the cancelled
     * scope.
     */
    override fun onStop() {
        super.onStop()

        presenter.job?.cancel()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Drops every view reference from the controller and resets promoteInitialized, so
     * updateBannerFlags sets the banner up again on a recreated view. The adapter and scroll
     * helper outlive the view, so they are cleared here as well.
     */
    override fun onDestroyView() {
        val controller = shopBrandController
        if (controller != null) {
            controller.bannerView = null
            controller.touchContainer = null
            controller.bottomView = null
            controller.toggleButton = null
            controller.actionBarView = null
            controller.shopTextView = null
            controller.toggleListener = null
            promoteInitialized = false
        }
        adapter.clear()
        scrollTracker.reset()
        super.onDestroyView()
    }

    /**
     * Called by EventBus on the main thread when the list header is clicked.
     */
    fun onEventMainThread(event: SalePageHeadClickEvent) {
        val provider = Navigation.provider
        val layoutTemplateData = event.layoutTemplateData
        val shopId = AppConfig.Companion.getShopId()
        val route = (provider as CmsNavigator).createRoute(layoutTemplateData, shopId)
        route?.navigate(activity)
    }

    /**
     * Keeps gaPending across recreation so a screen event still owed is sent after the restore in
     * onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SALEPAGELISTFRAGMENT_SAVEINSTANCE_KEY_GA_SEND_PENDING_FLAG, gaPending)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            gaPending = savedInstanceState.getBoolean(SALEPAGELISTFRAGMENT_SAVEINSTANCE_KEY_GA_SEND_PENDING_FLAG)
        }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Also ends the pull-to-refresh indicator, so the refresh spinner stops with the progress bar.
     */
    override fun hideProgress() {
        progressBar.visibility = View.GONE
        finishRefresh()
    }

    override fun hideFloatingToolbox() {
        floatingToolbox?.visibility = View.GONE
    }

    fun getAnalytics(): AnalyticsManager = AnalyticsManager.getInstance()

    /**
     * Does not load anything: it sends a filter-tracking event with the given values and the
     * tracking client id. onFilterOptionSelected calls it before reloading.
     */
    override fun loadSalePages(pageType: String, sortType: String, minPrice: Double?, maxPrice: Double?, efficacyType: String) {
        getAnalytics().trackFilter(pageType, sortType, minPrice, maxPrice, efficacyType, TrackingHelper(context).getClientId(), null)
    }

    /**
     * Sends the screen event only when no send is pending and the name is known. For example, the
     * first onResume has no categoryName yet and sends nothing; applyLayoutMode later sets the
     * name and calls this again.
     */
    fun sendGaCategoryEvent() {
        if (!gaPending && categoryName != null) {
            getAnalytics().trackScreen(
                    getString(R.string.fa_sale_page_category),
                    categoryName,
                    categoryId.toString(),
                    false
            )
        }
    }

    /**
     * The shared category cache is emptied before reloading so the refresh does not reuse cached
     * items.
     */
    override fun onRefresh() {
        CategoryCache.items.clear()
        presenter.reload()
    }

    /**
     * Stores the new recommend-A data, then walks the items with an iterator so rows can be
     * removed during the loop. RecommendAItem rows are dropped when the result has no sale pages,
     * and otherwise updated in place to loaded with the new result.
     */
    override fun onPageDataUpdated(wrapper: RecommendAWrapper) {
        viewModel!!.onListUpdated()
        val recommendData = adapter.getRecommendData()
        recommendData.recommendA = wrapper
        val iterator = recommendData.items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is RecommendAItem) {
                if (wrapper.result.salePages.isEmpty()) {
                    iterator.remove()
                } else {
                    val itemWrapper = item.wrapper
                    itemWrapper.isLoading = false
                    itemWrapper.result = wrapper.result
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The presenter also serves as the filter presenter.
     */
    override fun getFilterPresenter(): FilterPresenter {
        return presenter
    }

    /**
     * A loading wrapper appends a loading placeholder. A finished one removes the first
     * placeholder and, when it has sale pages, appends a titled header plus one item per page. For
     * example, 3 pages add a full-width header and 3 single-span items, laid out as two rows.
     */
    override fun onSubCategoryLoaded(wrapper: RecommendBWrapper) {
        adapter.getRecommendData().reset()
        if (!wrapper.isLoading) {
            viewModel!!.onListUpdated()
        }

        val recommendData = adapter.getRecommendData()
        recommendData.recommendB = wrapper
        if (!wrapper.isLoading) {
            val loadingItem = recommendData.items.firstOrNull { it is RecommendLoadingItem }
            if (loadingItem != null) {
                recommendData.items.remove(loadingItem)
            }
            if (wrapper.result.salePages.isNotEmpty()) {
                recommendData.items.add(RecommendBHeaderItem(wrapper.result.title))
                recommendData.items.addAll(wrapper.result.salePages.map { RecommendBItem(it) })
            }
        } else {
            recommendData.items.add(RecommendLoadingItem())
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * New pages are appended to the adapter, and the view model is told the list changed when it
     * exists.
     */
    override fun appendSalePages(salepageList: List<SalePageItem>) {
        adapter.addSalePages(salepageList)
        viewModel?.onListUpdated()
    }

    /**
     * The number of pages already loaded serves as the offset. A coroutine starts only when no
     * load is running and fewer than totalCount are loaded; for example, with 40 of 40 loaded
     * nothing starts. isLoadingMore is set before launching so repeated scroll triggers do not
     * start a second load.
     */
    override fun loadMore() {
        val presenter = this.presenter
        val size = presenter.dataSources.getSalePages().size
        presenter.onLoadMoreRequested()
        if (!presenter.isLoadingMore && size < presenter.totalCount) {
            presenter.isLoadingMore = true
            presenter.scope?.launch(block = LoadMoreCoroutine(false, null, presenter, size))
        }
    }

    /**
     * Replaces the selected option in the filter state, sends the filter event through the view
     * with the type sets joined into strings and prices parsed, and then shows progress and
     * reloads.
     */
    override fun onFilterOptionSelected(selectedSalePageListFilterOption: FilterOption) {
        val presenter = this.presenter
        presenter.filterState = presenter.filterState.copy(selectedOption = selectedSalePageListFilterOption)
        val option = presenter.filterState.selectedOption
        presenter.view.loadSalePages(
                option.primaryTypes.joinToString(),
                option.secondaryTypes.joinToString(),
                PriceParser.parse(option.minPrice),
                PriceParser.parse(option.maxPrice),
                presenter.categoryId.toString()
        )
        presenter.view.showProgress()
        presenter.reload()
    }

    override fun launchAction(action: DeepLinkAction) {
        action.launch(activity)
    }

    /**
     * Records the name and retries the screen event. showMode "Hide" swaps the list for the empty
     * image, and any other value shows the list. The server's layoutMode applies only when no mode
     * came from the arguments and the string is non-empty.
     */
    override fun applyLayoutMode(categoryName: String, showMode: String, layoutMode: String) {
        this.categoryName = categoryName
        sendGaCategoryEvent()

        when (showMode) {
            "Hide" -> {
                recyclerView.visibility = View.GONE
                emptyView.setEmptyImage(R.drawable.no_item)
                emptyView.visibility = View.VISIBLE
            }
            else -> {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
        }

        if (listMode == null && layoutMode.isNotEmpty()) {
            this.listMode = ListMode.getListMode(layoutMode)
            radioBanner.setCheckedMode(this.listMode!!)
        }
    }

    override fun showMessage(message: String) {
        ToastUtils.show(context, message)
    }

    /**
     * A null action leaves the button label unchanged, but the direction is still stored.
     */
    override fun setOrderBy(action: OrderType?, orderDirection: Boolean) {
        orderByChecked = orderDirection
        action?.apply {
            orderByButton.setText(action.resourceId)
        }
    }

    override fun getFilterOption(): FilterState {
        return presenter.filterState
    }

    /**
     * The button is shown only when clickable. Counts from 1 to 99 show the count in brackets in
     * the highlight color, for example 42 gives the label plus "(42)" through the brackets
     * resource. Counts of 100 or more show "99+" highlighted, and zero or less shows the plain
     * label in the muted color.
     */
    override fun updateFilterButton(isClickable: Boolean, filteredProductCount: Int) {
        if (isClickable) {
            filterButton.visibility = View.VISIBLE
        } else {
            filterButton.visibility = View.GONE
        }
        if (filteredProductCount <= 0 || filteredProductCount >= 100) {
            if (filteredProductCount >= 100) {
                val formattedText = context!!.getString(R.string.search_filter) +
                        context!!.getString(R.string.brackets, "99+")
                filterButton.text = formattedText
                filterButton.setTextColor(ThemeColors.getInstance().resolveHighlightColor(filterButton.context.getColor(R.color.cms_color_regularRed)))
            } else {
                filterButton.text = context!!.getString(R.string.search_filter)
                filterButton.setTextColor(context!!.getColor(R.color.cms_color_black_20))
            }
        } else {
            val formattedText = context!!.getString(R.string.search_filter) +
                    context!!.getString(R.string.brackets, filteredProductCount.toString())
            filterButton.text = formattedText
            filterButton.setTextColor(ThemeColors.getInstance().resolveHighlightColor(filterButton.context.getColor(R.color.cms_color_regularRed)))
        }
    }

    /**
     * Clearing the adapter and scroll helper first makes this the start of a fresh list. Header
     * data is placed at position 0 and hasHeader is set. Banner items are then appended; with
     * none, the empty image shows only when the adapter is still empty, so a header alone keeps
     * the list visible. A pending screen event is sent once and gaPending cleared, which lets
     * later sendGaCategoryEvent calls through.
     */
    override fun onHeadDataLoaded(data: LayoutTemplateData?, bannerData: List<SalePageItem>, urlTracking: RecommendAWrapper?) {
        adapter.clear()
        scrollTracker.reset()
        adapter.getRecommendData().recommendA = urlTracking
        if (data != null) {
            bannerState?.hasHeader = true
            val headerItem = HeaderItem(data, categoryId)
            // Replace an existing header, otherwise insert one at the top
            if (SalePageListAdapter.ViewType.fromId(adapter.getItemViewType(0)) == SalePageListAdapter.ViewType.HEADER) {
                adapter.items[0] = headerItem
            } else {
                adapter.items.add(0, headerItem)
            }
            adapter.notifyItemChanged(0)
        }

        if (bannerData.isNotEmpty()) {
            adapter.addSalePages(bannerData)
            viewModel?.onListUpdated()
        } else {
            if (adapter.itemCount == 0) {
                recyclerView.visibility = View.GONE
                emptyView.setEmptyImage(R.drawable.no_item)
                emptyView.visibility = View.VISIBLE
            }
        }
        if (gaPending) {
            gaPending = false
            getAnalytics().trackScreen(
                    getString(R.string.fa_sale_page_category),
                    categoryName,
                    categoryId.toString(),
                    false
            )
        }
    }

    /**
     * Entrance flags are set on every call: curation when any banner passes either curation check,
     * atom when any banner is an atom type. The toggle and banner setup runs once per view until
     * onDestroyView resets promoteInitialized. It is marked done even when the controller has no
     * toggle button yet. setBanners runs on every call.
     */
    override fun updateBannerFlags(bannerData: List<PromotionBanner>) {
        val promoteBrand = shopBrandController!!
        val isShowCurationEntranceBtn = bannerData.any {
            BannerTypeUtils.isCurationType(it.linkType, it.linkValue) ||
                    BannerTypeUtils.isCurationLinkType(it.linkType, it.linkValue)
        }
        promoteBrand.showCurationEntrance = isShowCurationEntranceBtn
        val isShowAtomEntranceBtn = bannerData.any {
            BannerTypeUtils.isAtomType(it.linkType, it.linkValue)
        }
        promoteBrand.showAtomEntrance = isShowAtomEntranceBtn

        // 檢查推廣
        if (!promoteInitialized) {
            promoteInitialized = true
            if (bannerData.size > 0) {
                val controller = shopBrandController!!
                if (controller.toggleButton != null) {
                    if (!promoteState.isVisible) {
                        controller.bannerView!!.visibility = View.VISIBLE
                        controller.touchContainer!!.visibility = View.VISIBLE
                        promoteState.isVisible = true
                    } else {
                        controller.bannerView!!.visibility = View.INVISIBLE
                        controller.bannerView!!.addOnLayoutChangeListener(BannerLayoutChangeListener(controller))
                        controller.touchContainer!!.visibility = View.GONE
                    }
                    controller.updateEntrances()
                    shopBrandController!!.toggleButton!!.visibility = View.VISIBLE
                    shopBrandController!!.setToggleVisibility(View.VISIBLE)
                    promoteVisible = true
                }
            } else {
                val toggleButton = shopBrandController!!.toggleButton
                if (toggleButton != null) {
                    toggleButton.visibility = View.GONE
                    shopBrandController!!.setToggleVisibility(View.GONE)
                    promoteVisible = false
                }
            }
        }
        promoteBanner.setBanners(bannerData, categoryId)
    }

    /**
     * Each call builds a new sheet. Type 2 selects the atom chip layout and any other type the
     * other layout. Touches pass through the bottom layout, and the sheet observes subCategories
     * with this fragment as lifecycle owner.
     */
    override fun showSubCategories(subCategoryList: List<SubCategoryItem>, type: Int) {
        subCategories.value = subCategoryList


        val scrimView: ScrimView = rootView.findViewById(R.id.scrim_view)
        val subCategoriesContainer: LinearLayout = rootView.findViewById(R.id.container_sub_category)
        val scrollTriggerView: View = rootView.findViewById(R.id.placeholder_sub_category)

        val contentView: ExpandableChipLayout = when (type) {
            2 -> CategoryAtomSubCategoryView(subCategoriesContainer.context)
            else -> CategoryGodUISubCategoryView(subCategoriesContainer.context)
        }

        val sheetBehavior = SubCategorySheet(
                subCategoriesContainer,
                scrimView,
                contentView,
                0.0f,
                false
        )

        rootView.findViewById<NestedCoordinatorLayout>(R.id.shop_brand_bottom).setPassTouchEvent(true)


        sheetBehavior.bind(subCategories, this)
        sheetBehavior.placeholderListener = SubCategoryListener(scrollTriggerView)
        sheetBehavior.controller.listener = SubCategoryListener(this)
    }

    /**
     * Tags are handed over together with the flag true.
     */
    override fun showSmartTags(allTags: List<Android_smartTagDataQuery.Tag>) {
        smartTagView.setTags(allTags, true)
    }

    /**
     * An empty list leaves the nav bar as it is; a non-empty one fills it with the selected id and
     * makes it visible.
     */
    override fun setNavBarItems(categories: List<NavBarItem>, selectCategoryId: Int) {
        if (categories.isNotEmpty()) {
            navBarView.setItems(categories, selectCategoryId)
            navBarView.visibility = View.VISIBLE
        }
    }
}

/**
 * Bundle key for the gaPending flag, written in onSaveInstanceState and read in
 * onViewStateRestored.
 */
private const val SALEPAGELISTFRAGMENT_SAVEINSTANCE_KEY_GA_SEND_PENDING_FLAG: String = "com.torlanix.salepagelistfragment.ga"
