/*
 * Turns a single click into one of thirty actions. Each secondary constructor stores a fixed
 * action number in kind, and the two arguments go into target and payload. onClick matches on
 * kind, casts both fields back to the types that constructor took, and then carries out the
 * action. Most actions forward the click to a listener or callback that the target holds. A few do
 * more work here: they build the store-tree dialog, open URLs and videos, post area-selection
 * events, or update the sidebar's expanded-position bookkeeping. The fields are set once at
 * construction and never change, so the kind-to-type pairing fixed by each constructor is what
 * every later cast depends on.
 */
package app.click

import tracking.AnalyticsTracker
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import areaselection.AreaIdEvent
import areaselection.AreaNameEvent
import areaselection.CityNameEvent
import citydata.CityAreaListStore
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.reward.RewardPointGiftList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef
import com.torlanix.o2oshop.newlocation.O2OLocationListFragment
import com.torlanix.px.selectstore.selectarea.SelectAreaAdapter
import com.torlanix.px.tradesorder.TradesOrderReminderController
import com.torlanix.search.SearchPageFragment
import com.torlanix.settings.referee.LocationRefereeListFragment
import com.torlanix.sidebar.newsidebar.FrequentlyUsedView
import app.handler.ClickHandler
import common.YoutubeUrl
import custombutton.CustomButtonItem
import ui.delivery.PayAndDeliverView
import ui.delivery.item.PayAndDeliverItemView
import itemlist.ItemListViewHolder
import itemlist.ItemListWrapper
import locationlist.LocationSelectCallback
import navigator.NavigationHelper
import productdetail.ProductPagerClickHandler
import productmedia.ProductMediaData
import app.product.pager.ProductPagerViewHolder
import promotiongroup.PromotionGroupViewHolder
import promotiongroup.PromotionGroupWrapper
import promotionlist.PromotionListViewHolder
import promotionlist.PromotionListWrapper
import app.context.IdRes
import app.context.LayoutRes
import res.StringRes
import app.reward.RewardGiftAdapter
import router.Routes
import salepage.ReviewSalePage
import salepagereview.SalePageReviewViewHolder
import searchargs.SearchRouteArgs
import routing.RouteNavigator
import sidebarlist.SidebarAdapter
import sidebarmenu.SideBarMenu
import skuoption.OptionAdapter
import skuoption.SkuOption
import ixrorix.IxroRixViewHolder
import c7.IxroRixItemData
import storedata.AreaWrapper
import storedata.CityWrapper
import storedata.StoreListData
import storedata.StoreWrapper
import app.store.StoreListAdapter
import storeselect.StoreItemViewHolder
import storetree.StoreTreeAdapter
import storetree.StoreTreeDialog
import storetree.StoreTreeGroupCollapseListener
import storetree.StoreTreeGroupExpandListener
import subcategory.ChipListUpdateCallback
import subcategory.SubCategoryItem
import textformat.IdFormatter
import tradesorder.TradesOrderReminder
import urlroute.UrlRoutes
import util.CollectionUtils

/**
 * Click listener shared by many views: [kind] selects the action, [target] and [payload] hold its arguments.
 */
class DispatchClickListener : View.OnClickListener {
    /**
     * Action selector fixed by the constructor, from 0 to 29. onClick treats every value outside
     * 0..28 as the IxroRix action, which the constructor sets as 29.
     */
    @JvmField val kind: Int
    /**
     * First constructor argument, cast back in onClick to the type its kind expects. It is null
     * only where that constructor takes a nullable listener or function (kinds 7, 14, 16 and 22);
     * those branches then skip the call and, for kind 7, still toggle the view.
     */
    @JvmField val target: Any?
    @JvmField val payload: Any?

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Every branch casts target and payload without checking, so a kind paired with arguments
        // of other types would throw ClassCastException here. The constructors prevent this by
        // setting kind and the arguments together.
        when (kind) {
            0 -> {
                val holder = target as PromotionViewHolder
                val wrapper = payload as PromotionWrapper
                // Kind 0 passes only the wrapper's data to the holder's listener.
                holder.listener.onItemClick(wrapper.data)
                return
            }
            1 -> {
                val holder = target as PromotionEngineViewHolder
                val wrapper = payload as PromotionEngineWrapper
                // Kind 1 always reports the promotion engine type name and false for the match
                // condition, whatever the wrapper holds.
                holder.listener.onPromotionClick(wrapper.promotionId, PromotionTypeDef.PromotionEngine.name, false)
                return
            }
            2 -> {
                val holder = target as PromotionListViewHolder
                val wrapper = payload as PromotionListWrapper
                // Kind 2 takes the type name and the match-condition flag from the wrapped
                // promotion, so the listener gets the same three arguments as kind 1.
                holder.listener.onPromotionClick(wrapper.promotionId, wrapper.promotionType().name, wrapper.promotion.isPromotionMatchCondition)
                return
            }
            3 -> {
                val holder = target as PromotionGroupViewHolder
                val wrapper = payload as PromotionGroupWrapper
                holder.listener.onPromotionClick(wrapper.promotionId, wrapper.promotionType.name, wrapper.isMatchCondition)
                return
            }
            4 -> {
                val fragment = target as O2OLocationListFragment
                val clickHandler = payload as ClickHandler
                // Kind 4 opens a store-tree dialog over the fragment's city and area data. The
                // click does nothing while the view model has no cityAreaListRoot.
                val cityAreaListRoot = fragment.viewModel().cityAreaListRoot
                if (cityAreaListRoot != null) {
                    val context = fragment.requireContext()
                    val selectedId = fragment.viewModel().selectedId
                    val selectedType = fragment.viewModel().selectedType
                    val onSelected = LocationSelectCallback(fragment, clickHandler)
                    // The StoreTreeDialog holds the context, the root data, the current selection
                    // and the callback. The steps below read everything back through it rather
                    // than through the fragment.
                    val storeTree = StoreTreeDialog(context, cityAreaListRoot, selectedId, selectedType, onSelected)
                    val lists = storeTree.cityAreaListRoot.cityAreaListData.lists
                    // A null or empty list means no dialog is created or shown.
                    if (!lists.isNullOrEmpty()) {
                        // The dialog is shown before its content is set, so the custom layout
                        // replaces the layout the AlertDialog installs when it is first shown. The
                        // dialog is kept in the static StoreTreeDialog.dialog slot, and each click
                        // overwrites whatever was there.
                        val alertDialog = AlertDialog.Builder(storeTree.context).create().apply {
                            setCanceledOnTouchOutside(true)
                            show()
                            StoreTreeDialog.dialog = this
                        }
                        // With no window the dialog stays on screen but gets no store-tree
                        // content, selection or listeners.
                        val window = alertDialog.window
                        if (window != null) {
                            val layout = LayoutInflater.from(storeTree.context).inflate(LayoutRes.store_tree_layout, null)
                            window.setContentView(layout)
                            val expandableListView = window.findViewById<ExpandableListView>(IdRes.store_tree_expandable_list)
                            // The adapter gets the same root, selection and callback as the dialog
                            // holder. Its inflater and listView are set before it is attached, so
                            // the list can draw rows straight away.
                            val adapter = StoreTreeAdapter(storeTree.cityAreaListRoot, storeTree.selectedId, storeTree.selectedType, storeTree.onSelected)
                            val inflater = storeTree.context.getSystemService("layout_inflater") as LayoutInflater
                            adapter.inflater = inflater
                            adapter.listView = expandableListView
                            expandableListView.setAdapter(adapter)
                            adapter.notifyDataSetChanged()
                            // The expand and collapse listeners receive the same holder, list
                            // view, adapter, layout and window that updateDialogSize is called
                            // with on the next line.
                            expandableListView.setOnGroupExpandListener(StoreTreeGroupExpandListener(storeTree, expandableListView, adapter, layout, window))
                            expandableListView.setOnGroupCollapseListener(StoreTreeGroupCollapseListener(storeTree, expandableListView, adapter, layout, window))
                            storeTree.updateDialogSize(expandableListView, adapter, layout, window, -1)
                            val selectedCityId = storeTree.selectedId
                            val selectedCityType = storeTree.selectedType
                            // Group indexes are counted over the shared CityAreaListStore's
                            // cityAreaLists, not over the dialog's root.
                            val store = CityAreaListStore.getInstance()
                            // Find the group and child position of the selected city or area; child is -1 for a city
                            var position = IntArray(2)
                            // For example, if the selection is the second area of the third city,
                            // the walk ends with position [2, 1]. If it is the third city itself,
                            // the walk ends with [2, -1].
                            val iterator = store.cityAreaLists.iterator()
                            var groupIndex = 0
                            search@ while (true) {
                                if (!iterator.hasNext()) {
                                    // No entry matched, so the first group is used and no child is
                                    // chosen.
                                    position = intArrayOf(0, -1)
                                    break
                                }
                                val cityAreaData = iterator.next()
                                // A match needs both id and type, so a city and an area that share
                                // an id are still told apart.
                                if (cityAreaData.id == selectedCityId && cityAreaData.type == selectedCityType) {
                                    position[0] = groupIndex
                                    position[1] = -1
                                    break
                                }
                                if (cityAreaData.cityAreaDataAreaLists != null) {
                                    var childIndex = 0
                                    for (cityAreaDataAreaList in cityAreaData.cityAreaDataAreaLists!!) {
                                        if (cityAreaDataAreaList.id == selectedCityId && cityAreaDataAreaList.type == selectedCityType) {
                                            position[0] = groupIndex
                                            position[1] = childIndex
                                            // The labeled break leaves both the area loop and the
                                            // city loop at the first matching area.
                                            break@search
                                        }
                                        childIndex++
                                    }
                                }
                                groupIndex++
                            }
                            val groupId = position[0]
                            val childId = position[1]
                            // A selected city, or no match at all, only moves the list to that
                            // group without expanding it.
                            if (childId == -1) {
                                expandableListView.setSelection(groupId)
                                return
                            }
                            // For a selected area, the child is selected first. Its group is then
                            // expanded and recorded as the adapter's expandedGroup, but only if
                            // the adapter reports children for it.
                            expandableListView.setSelectedChild(groupId, childId, true)
                            if (adapter.getChildrenCount(groupId) > 0) {
                                adapter.listView?.expandGroup(groupId)
                                adapter.expandedGroup = groupId
                            }
                            return
                        }
                    }
                }
                return
            }
            5 -> {
                val fragment = target as O2OLocationListFragment
                // Kind 5 clears the fragment's retryPrompt before invoking the retry, so the
                // prompt is already gone while the request runs again.
                val requestAgain = payload as Function0<*>
                fragment.retryPrompt = null
                requestAgain.invoke()
                return
            }
            6 -> {
                val deliverView = target as PayAndDeliverView
                val url = payload as String
                // An empty URL does nothing. Any other URL is routed as a URL route and opened
                // from the view's context.
                if (url.length > 0) {
                    UrlRoutes.toUrl(Routes, url, false).navigate(deliverView.mContext, null)
                }
                return
            }
            7 -> {
                val onClickListener = target as View.OnClickListener?
                val itemView = payload as PayAndDeliverItemView
                // Kind 7 forwards the click to the wrapped listener first. Only after that does it
                // toggle the item, and only when the item is collapsible. A null listener leaves
                // just the toggle.
                onClickListener?.onClick(view)
                if (itemView.isCollapsible) {
                    if (itemView.isExpanded) {
                        itemView.collapse()
                    } else {
                        itemView.expand()
                    }
                }
                return
            }
            8 -> {
                val url = target as String
                val textView = payload as TextView
                // Unlike kind 6, kind 8 routes the URL without checking whether it is empty, using
                // the context of the TextView it was built with.
                UrlRoutes.toUrl(Routes, url, false).navigate(textView.context, null)
                return
            }
            9 -> {
                val productPagerViewHolder = target as ProductPagerViewHolder
                val url = payload as String
                val listener = productPagerViewHolder.itemListener
                // Kind 9 acts only when the holder has an itemListener. The listener must be a
                // ProductPagerClickHandler, and nothing happens once its fragment has no activity.
                if (listener != null) {
                    val clickHandler = listener as ProductPagerClickHandler
                    val activity = clickHandler.fragment.activity
                    if (activity != null) {
                        NavigationHelper.openUrl(activity, url, clickHandler.fragment.useExternalBrowser)
                    }
                }
                return
            }
            10 -> {
                val productPagerViewHolder = target as ProductPagerViewHolder
                val mediaData = payload as ProductMediaData
                val listener = productPagerViewHolder.itemListener
                if (listener != null) {
                    // The YouTube URL takes precedence over the plain video URL. At least one of
                    // them must be non-null, or !! throws.
                    val url = (mediaData.youtubeUrl ?: mediaData.videoUrl)!!
                    val clickHandler = listener as ProductPagerClickHandler
                    val activity = clickHandler.fragment.activity
                    if (activity != null) {
                        // The tracking event is sent before the URL is parsed, so it is recorded
                        // even when no video id can be found.
                        AnalyticsTracker.getInstance().trackEvent(
                            clickHandler.fragment.getString(StringRes.ga_category_product_page),
                            clickHandler.fragment.getString(StringRes.ga_action_product_page_click_youtube)
                        )
                        val videoId = YoutubeUrl(url).videoId()
                        // A URL that yields no video id ends the click after tracking, and no
                        // video opens.
                        if (videoId != null) {
                            NavigationHelper.openYoutube(activity, videoId)
                        }
                    }
                }
                return
            }
            11 -> {
                val reviewViewHolder = target as SalePageReviewViewHolder
                val salePage = payload as ReviewSalePage?
                val tracker = AnalyticsTracker.getInstance()
                val contentName = reviewViewHolder.context.getString(StringRes.fa_salepage_review_content)
                val title = reviewViewHolder.titleView.text.toString()
                val pageName = reviewViewHolder.context.getString(StringRes.fa_sale_page)
                // A null sale page or id turns into an empty string. That string is tracked and is
                // also what openSalePage receives.
                val salePageId = salePage?.salePageId?.toString() ?: ""
                val formattedId = salePage?.salePageId?.toString() ?: ""
                // The same id string goes to the tracker twice: once as it is and once through
                // IdFormatter.format.
                tracker.trackSelectContent(contentName, null, title, pageName, salePageId, IdFormatter.format(formattedId))
                NavigationHelper.openSalePage(view.context, salePage?.salePageId?.toString() ?: "")
                return
            }
            12 -> {
                val optionAdapter = target as OptionAdapter
                val skuOption = payload as SkuOption
                // Kind 12 does nothing while the adapter has no onOptionClick callback.
                optionAdapter.onOptionClick?.invoke(skuOption)
                return
            }
            13 -> {
                val itemViewHolder = target as ItemListViewHolder
                val wrapper = payload as ItemListWrapper
                itemViewHolder.onItemClick?.invoke(wrapper)
                return
            }
            14 -> {
                val onButtonClick = target as Function1<Any?, Unit>?
                val buttonItem = payload as CustomButtonItem
                // The callback receives the item's button property, not the CustomButtonItem
                // itself.
                onButtonClick?.invoke(buttonItem.button)
                return
            }
            15 -> {
                val updateCallback = target as ChipListUpdateCallback
                val subCategoryItem = payload as SubCategoryItem
                // The callback gets the item's index in the callback's own items list. If the item
                // is not in that list, indexOf passes -1.
                updateCallback.onIndexSelected?.invoke(updateCallback.items.indexOf(subCategoryItem))
                return
            }
            16 -> {
                val onTemplateClick = target as ((LayoutTemplateData) -> Unit)?
                val layoutTemplateData = payload as LayoutTemplateData
                onTemplateClick?.invoke(layoutTemplateData)
                return
            }
            17 -> {
                val storeListAdapter = target as StoreListAdapter
                val storeItem = payload as StoreListData.StoreItem
                // The store's name is passed first and its id second.
                storeListAdapter.onStoreClick?.invoke(storeItem.name, storeItem.id)
                return
            }
            18 -> {
                val selectAreaAdapter = target as SelectAreaAdapter
                val cityWrapper = payload as CityWrapper
                // Kind 18 switches the adapter to area mode and replaces its items with a mutable
                // list of the city's areas. It redraws the list before posting the city name, so
                // observers see the new name after the area list is on screen.
                selectAreaAdapter.displayMode = SelectAreaAdapter.DisplayMode.Area
                selectAreaAdapter.items = CollectionUtils.toMutableList(cityWrapper.areas)
                selectAreaAdapter.notifyDataSetChanged()
                val viewModel = selectAreaAdapter.viewModel
                val cityName = cityWrapper.cityName
                // postValue hands the value to the main thread. If several values are posted
                // before it is delivered, observers see only the last one.
                viewModel.cityNameEvent.postValue(CityNameEvent(cityName))
                return
            }
            19 -> {
                val selectAreaAdapter = target as SelectAreaAdapter
                val areaWrapper = payload as AreaWrapper
                val viewModel = selectAreaAdapter.viewModel
                val areaId = areaWrapper.areaId
                val areaName = areaWrapper.areaName
                // Kind 19 posts the area id and then the area name as two separate events. It does
                // not change the adapter's items or mode.
                viewModel.areaIdEvent.postValue(AreaIdEvent(areaId))
                viewModel.areaNameEvent.postValue(AreaNameEvent(areaName))
                return
            }
            20 -> {
                val storeWrapper = target as StoreWrapper
                val storeViewHolder = payload as StoreItemViewHolder
                // Clicking the store that is already selected is ignored. Any other store is
                // passed to the holder's callback.
                if (!storeWrapper.isSelected) {
                    storeViewHolder.onStoreClick?.invoke(storeWrapper.store)
                }
                return
            }
            21 -> {
                val tradesOrderReminderController = target as TradesOrderReminderController
                val reminderItem = payload as TradesOrderReminder.Item
                // The reminder's link opens with the context of the controller's binding root.
                NavigationHelper.openUrl(tradesOrderReminderController.binding.root.context, reminderItem.link, false)
                return
            }
            22 -> {
                val exchangeListener = target as RewardGiftAdapter.ExchangeListener?
                val rewardPointGiftList = payload as RewardPointGiftList
                // Kind 22 does nothing when the adapter was given a null exchange listener.
                exchangeListener?.onExchangeClick(rewardPointGiftList)
                return
            }
            23 -> {
                val searchPageFragment = target as SearchPageFragment
                val toolbar = payload as Toolbar
                val activity = searchPageFragment.activity
                // The drawer is closed only when the fragment's activity is a
                // NyBaseDrawerActivity. Other activities, or a detached fragment, skip straight to
                // navigation.
                val drawerActivity = if (activity is NyBaseDrawerActivity) activity else null
                drawerActivity?.closeDrawer()
                // The search route is given SearchRouteArgs and opened from the toolbar's context.
                val routeMeta = RouteNavigator.searchRoute(Routes)
                routeMeta.withArgs(SearchRouteArgs)
                routeMeta.navigate(toolbar.context, null)
                return
            }
            24 -> {
                // Kind 24 only invokes the retry function stored as the payload.
                val requestAgain = payload as Function0<*>
                requestAgain.invoke()
                return
            }
            25 -> {
                // The whole action is delegated to FrequentlyUsedView.onSectionClick, together
                // with the clicked view.
                FrequentlyUsedView.onSectionClick(target as FrequentlyUsedView, payload as CustomUISectionWrapper, view)
                return
            }
            26 -> {
                val expandableViewHolder = target as SidebarAdapter.ExpandableViewHolder
                // The payload list is indexed with the holder's position and cast to SideBarMenu.
                // Its expend flag chooses between collapsing and expanding.
                val list = payload as List<*>
                expandableViewHolder.itemClickListener?.onClick(view)
                // Rows with a null or empty nextList only forward the click to itemClickListener.
                // They skip all expand and collapse bookkeeping and onRefresh.
                if (expandableViewHolder.items[expandableViewHolder.position].nextList != null && expandableViewHolder.items[expandableViewHolder.position].nextList!!.size > 0) {
                    if ((list[expandableViewHolder.position] as SideBarMenu).expend) {
                        val position = expandableViewHolder.position
                        // childCount is taken before anything changes and is the number of rows
                        // the collapse removes.
                        val childCount = expandableViewHolder.countVisibleChildren()
                        var index = expandableViewHolder.expandedPositions.size
                        // The loop walks backwards so that removeAt does not shift entries it has
                        // not yet visited. For example, [1, 3, 8] with position 1 and childCount 4
                        // drops 1 and 3, which lie in 1..5, and moves 8 down to 4, leaving [4].
                        while (--index >= 0) {
                            if (expandableViewHolder.expandedPositions[index] >= position && expandableViewHolder.expandedPositions[index] <= position + childCount) {
                                expandableViewHolder.expandedPositions.removeAt(index)
                                continue
                            }
                            if (expandableViewHolder.expandedPositions[index] > position + childCount) {
                                val expandedPositions = expandableViewHolder.expandedPositions
                                expandedPositions[index] = expandedPositions[index] - childCount
                            }
                        }
                        // selectedPosition is shared through SidebarAdapter. Any selection after
                        // the collapsed row moves up by childCount.
                        val selectedPosition = SidebarAdapter.selectedPosition
                        if (selectedPosition > position) {
                            SidebarAdapter.selectedPosition = selectedPosition - childCount
                        }
                        expandableViewHolder.expandListener?.onCollapse(expandableViewHolder.position, expandableViewHolder.countVisibleChildren(), expandableViewHolder.itemViewType)
                    } else {
                        // If the row is already recorded as expanded, the bookkeeping is skipped,
                        // but onExpand and onRefresh still run.
                        if (!expandableViewHolder.expandedPositions.contains(expandableViewHolder.position)) {
                            val position = expandableViewHolder.position
                            // size is the number of rows the expansion inserts, taken from the
                            // item's nextList.
                            val size = expandableViewHolder.items[position].nextList!!.size
                            if (expandableViewHolder.expandedPositions.size != 0) {
                                var index = expandableViewHolder.expandedPositions.size
                                // The loop walks backwards, adding size to each entry after
                                // position, and inserts position just after the last entry at or
                                // before it, so the list stays sorted. For example, [2, 9] with
                                // position 5 and size 3 becomes [2, 5, 12].
                                while (--index >= 0) {
                                    if (expandableViewHolder.expandedPositions[index] <= position) {
                                        expandableViewHolder.expandedPositions.add(index + 1, position)
                                        break
                                    }
                                    val expandedPositions = expandableViewHolder.expandedPositions
                                    expandedPositions[index] = expandedPositions[index] + size
                                }
                                // Every entry lay after position, so it goes first.
                                if (index < 0) {
                                    expandableViewHolder.expandedPositions.add(0, position)
                                }
                            } else {
                                // With no expanded rows recorded, position is simply added.
                                expandableViewHolder.expandedPositions.add(position)
                            }
                            val selectedPosition = SidebarAdapter.selectedPosition
                            // A selection after the expanded row moves down by the number of rows
                            // inserted.
                            if (selectedPosition > position) {
                                SidebarAdapter.selectedPosition = selectedPosition + size
                            }
                        }
                        val expandListener = expandableViewHolder.expandListener
                        val position = expandableViewHolder.position
                        // onExpand receives the row's position, its item, that item's nextList and
                        // the holder's view type.
                        expandListener?.onExpand(position, expandableViewHolder.items[position], expandableViewHolder.items[expandableViewHolder.position].nextList!!, expandableViewHolder.itemViewType)
                    }
                    // onRefresh runs after either branch, once positions and selection are
                    // adjusted.
                    expandableViewHolder.expandListener?.onRefresh(expandableViewHolder.position)
                }
                return
            }
            27 -> {
                val articleItemViewHolder = target as SidebarAdapter.ArticleItemViewHolder
                val itemView = payload as View
                // Kind 27 tracks the item's sideBarTitle and then asks the listener to act on the
                // item's navigateName and bundle at the holder's position. With no listener,
                // neither call runs.
                articleItemViewHolder.articleActionListener?.onTrackEvent(itemView.context.getString(StringRes.fa_side_bar_nav_menu), null, articleItemViewHolder.items[articleItemViewHolder.position].sideBarTitle, null)
                articleItemViewHolder.articleActionListener?.onItemAction(articleItemViewHolder.items[articleItemViewHolder.position].navigateName, articleItemViewHolder.items[articleItemViewHolder.position].bundle, articleItemViewHolder.position)
                return
            }
            28 -> {
                val badgeItemViewHolder = target as SidebarAdapter.BadgeItemViewHolder
                val itemView = payload as View
                // Kind 28 does the same as kind 27, for badge rows and their badgeActionListener.
                badgeItemViewHolder.badgeActionListener?.onTrackEvent(itemView.context.getString(StringRes.fa_side_bar_nav_menu), null, badgeItemViewHolder.items[badgeItemViewHolder.position].sideBarTitle, null)
                badgeItemViewHolder.badgeActionListener?.onItemAction(badgeItemViewHolder.items[badgeItemViewHolder.position].navigateName, badgeItemViewHolder.items[badgeItemViewHolder.position].bundle, badgeItemViewHolder.position)
                return
            }
            else -> {
                // The else branch handles kind 29, which only the IxroRix constructor sets. The
                // listener receives the item's id, type and title.
                val ixroRixViewHolder = target as IxroRixViewHolder
                val ixroRixItemData = payload as IxroRixItemData
                ixroRixViewHolder.listener.onItemClick(ixroRixItemData.id, ixroRixItemData.type, ixroRixItemData.title)
                return
            }
        }
    }

    /**
     * Each constructor fixes one kind together with the argument types its branch in onClick casts
     * to. A new action needs both a constructor and a matching branch.
     */
    constructor(holder: PromotionViewHolder, wrapper: PromotionWrapper) {
        kind = 0
        target = holder
        payload = wrapper
    }

    constructor(holder: PromotionEngineViewHolder, wrapper: PromotionEngineWrapper) {
        kind = 1
        target = holder
        payload = wrapper
    }

    constructor(optionAdapter: OptionAdapter, skuOption: SkuOption) {
        kind = 12
        target = optionAdapter
        payload = skuOption
    }

    constructor(onClickListener: View.OnClickListener?, itemView: PayAndDeliverItemView) {
        kind = 7
        target = onClickListener
        payload = itemView
    }

    constructor(holder: PromotionListViewHolder, wrapper: PromotionListWrapper) {
        kind = 2
        target = holder
        payload = wrapper
    }

    constructor(holder: PromotionGroupViewHolder, wrapper: PromotionGroupWrapper) {
        kind = 3
        target = holder
        payload = wrapper
    }

    /**
     * This constructor and the next both take an O2OLocationListFragment. Overload resolution
     * tells them apart by the second argument: a retry function gives kind 5, a ClickHandler gives
     * kind 4.
     */
    constructor(fragment: O2OLocationListFragment, requestAgain: () -> Unit) {
        kind = 5
        target = fragment
        payload = requestAgain
    }

    constructor(fragment: O2OLocationListFragment, clickHandler: ClickHandler) {
        kind = 4
        target = fragment
        payload = clickHandler
    }

    constructor(selectAreaAdapter: SelectAreaAdapter, areaWrapper: AreaWrapper) {
        kind = 19
        target = selectAreaAdapter
        payload = areaWrapper
    }

    constructor(selectAreaAdapter: SelectAreaAdapter, cityWrapper: CityWrapper) {
        kind = 18
        target = selectAreaAdapter
        payload = cityWrapper
    }

    constructor(tradesOrderReminderController: TradesOrderReminderController, reminderItem: TradesOrderReminder.Item) {
        kind = 21
        target = tradesOrderReminderController
        payload = reminderItem
    }

    constructor(searchPageFragment: SearchPageFragment, toolbar: Toolbar) {
        kind = 23
        target = searchPageFragment
        payload = toolbar
    }

    /**
     * The fragment is stored as the target, but kind 24 reads only the retry function.
     */
    constructor(fragment: LocationRefereeListFragment, requestAgain: () -> Unit) {
        kind = 24
        target = fragment
        payload = requestAgain
    }

    constructor(frequentlyUsedView: FrequentlyUsedView, customUISectionWrapper: CustomUISectionWrapper) {
        kind = 25
        target = frequentlyUsedView
        payload = customUISectionWrapper
    }

    constructor(exchangeListener: RewardGiftAdapter.ExchangeListener?, rewardPointGiftList: RewardPointGiftList) {
        kind = 22
        target = exchangeListener
        payload = rewardPointGiftList
    }

    constructor(callback: ChipListUpdateCallback, subCategoryItem: SubCategoryItem) {
        kind = 15
        target = callback
        payload = subCategoryItem
    }

    /**
     * The URL is the target here, while kind 6 below keeps its URL in the payload.
     */
    constructor(url: String, textView: TextView) {
        kind = 8
        target = url
        payload = textView
    }

    constructor(onTemplateClick: ((LayoutTemplateData) -> Unit)?, layoutTemplateData: LayoutTemplateData) {
        kind = 16
        target = onTemplateClick
        payload = layoutTemplateData
    }

    /**
     * The function is stored with a star-projected parameter, and onClick casts it unchecked to
     * take Any?, so it is handed the item's button whatever its declared parameter type.
     */
    constructor(onButtonClick: Function1<*, Unit>?, buttonItem: CustomButtonItem) {
        kind = 14
        target = onButtonClick
        payload = buttonItem
    }

    constructor(deliverView: PayAndDeliverView, url: String) {
        kind = 6
        target = deliverView
        payload = url
    }

    /**
     * The argument order is reversed from most constructors: the StoreWrapper is the target and
     * the view holder is the payload.
     */
    constructor(storeWrapper: StoreWrapper, storeViewHolder: StoreItemViewHolder) {
        kind = 20
        target = storeWrapper
        payload = storeViewHolder
    }

    constructor(storeListAdapter: StoreListAdapter, storeItem: StoreListData.StoreItem) {
        kind = 17
        target = storeListAdapter
        payload = storeItem
    }

    /**
     * Both ProductPagerViewHolder constructors share the target type. A URL string selects kind 9
     * and media data selects kind 10.
     */
    constructor(productPagerViewHolder: ProductPagerViewHolder, url: String) {
        kind = 9
        target = productPagerViewHolder
        payload = url
    }

    constructor(productPagerViewHolder: ProductPagerViewHolder, mediaData: ProductMediaData) {
        kind = 10
        target = productPagerViewHolder
        payload = mediaData
    }

    /**
     * The list passed here is what kind 26 indexes by the holder's position to read each row's
     * expend flag.
     */
    constructor(expandableViewHolder: SidebarAdapter.ExpandableViewHolder, list: List<*>) {
        kind = 26
        target = expandableViewHolder
        payload = list
    }

    constructor(articleItemViewHolder: SidebarAdapter.ArticleItemViewHolder, view: View) {
        kind = 27
        target = articleItemViewHolder
        payload = view
    }

    constructor(badgeItemViewHolder: SidebarAdapter.BadgeItemViewHolder, view: View) {
        kind = 28
        target = badgeItemViewHolder
        payload = view
    }

    /**
     * Kind 29 has no explicit branch. onClick reaches it through else.
     */
    constructor(ixroRixViewHolder: IxroRixViewHolder, ixroRixItemData: IxroRixItemData) {
        kind = 29
        target = ixroRixViewHolder
        payload = ixroRixItemData
    }

    /**
     * The sale page may be null. Kind 11 then tracks and opens the page with an empty id.
     */
    constructor(reviewViewHolder: SalePageReviewViewHolder, salePage: ReviewSalePage?) {
        kind = 11
        target = reviewViewHolder
        payload = salePage
    }

    constructor(itemViewHolder: ItemListViewHolder, wrapper: ItemListWrapper) {
        kind = 13
        target = itemViewHolder
        payload = wrapper
    }
}
