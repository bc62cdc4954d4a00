/*
 * Shows the pickup store list with a keyword search box, backed by a pickup view model and an area
 * view model that both belong to the host activity. Views are bound in onCreateView, and
 * onViewCreated then wires a debounced text watcher to searchByKeyword and attaches observers for
 * the list, empty and recycler states. Each list state that the observer receives opens a map
 * fragment carrying that state's stores. Back presses clear the search focus, and the handleBack
 * flag decides whether the press counts as handled.
 */
package com.torlanix.px.selectstore.pickuplist

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.appcompat.ClearableEditText
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap
import f8.RetailStoreFocusListener
import j4.FragmentTransactionHelper
import j4.FragmentTransactionHelper.Mode
import kotlin.jvm.internal.Ref
import lk.SelectAreaViewModel
import pk.RetailStoreKeyListener
import pk.RetailStorePickupAdapter
import pk.RetailStorePickupViewModel
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import x3.BackPressHandler
import x3.DebounceTextWatcher

/**
 * 店自取 > 自取店家列表
 */
@StabilityInferred(parameters = 0)
class RetailStorePickupListFragment : ActionBarFragment(), BackPressHandler {

    /**
     * Both view models are obtained at activity scope, so fetched data, search results and area
     * selection are shared with other fragments of the same activity and are not owned by this
     * fragment.
     */
    val pickupViewModel by activityViewModels<RetailStorePickupViewModel>()

    val selectAreaViewModel by activityViewModels<SelectAreaViewModel>()

    lateinit var rootView: View

    lateinit var retailStoreSearch: ClearableEditText

    lateinit var recyclerView: RecyclerView

    lateinit var emptyViewGroup: Group

    lateinit var blurView: View

    lateinit var adapter: RetailStorePickupAdapter

    /**
     * Within this class the flag is only read, by onBackPressed, so whatever code sets it decides
     * whether a back press stops here; it starts as false, which lets back presses pass through.
     */
    var handleBack: Boolean = false

    override fun onBackPressed(): Boolean {
        // The flag is read before clearFocus, so the result reflects the state before focus leaves
        // the search field and the focus-change listener from onViewCreated runs.
        val handled = handleBack
        retailStoreSearch.clearFocus()
        return handled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once in onCreate, before any view exists, so the same instance is
        // reattached to each new RecyclerView that onViewCreated sets up.
        adapter = RetailStorePickupAdapter(this, pickupViewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(getString(StringRes.actionbar_title_select_retail_store_hour_delivery))
        (context as? SelectRetailStoreActivity)?.apply {
            showTabLayout(true)
            refreshMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutRes.retail_store_pickup_list_fragment, container, false)
        (rootView as? ViewGroup)?.run {
            // Layout transitions on the root animate only within the root and are not passed up to
            // its parent views.
            layoutTransition.setAnimateParentHierarchy(false)
        }
        retailStoreSearch = rootView.findViewById(IdRes.retail_store_pickup_list_search)
        emptyViewGroup = rootView.findViewById(IdRes.retail_store_pickup_list_empty_view)
        recyclerView = rootView.findViewById(IdRes.retail_store_pickup_list_recycler_view)
        blurView = rootView.findViewById(IdRes.retail_store_address_select_fragment_blur)
        // Without this call onCreateOptionsMenu is never invoked, so the title and tab layout
        // would not be set.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Guarded so that each return to started state does not refetch unless the view model
        // reports the data as stale.
        if (pickupViewModel.shouldRefresh()) {
            pickupViewModel.fetchData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Debounced keyword search on text change
        val lastKeyword = Ref.ObjectRef<String>()
        // The ref is created before the watcher and handed to it, so the watcher keeps the last
        // keyword it saw across text changes.
        lastKeyword.element = ""
        retailStoreSearch.addTextChangedListener(
            DebounceTextWatcher(lastKeyword, this, 250L) {
                pickupViewModel.searchByKeyword(it)
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Each observed list state pushes a new map screen built from that state's store list, and
        // tying the observer to viewLifecycleOwner stops this once the view is destroyed.
        pickupViewModel.listState.observe(viewLifecycleOwner) {
            onShowMap(it.retailStoreList)
        }

        pickupViewModel.emptyState.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            emptyViewGroup.visibility = if (it.visible) View.VISIBLE else View.GONE
        }

        pickupViewModel.recyclerVisibilityState.observe(viewLifecycleOwner) {
            recyclerView.visibility = if (it.visible) View.VISIBLE else View.GONE
        }

        // Both listeners receive this fragment, and the key listener also gets the root view, so
        // they can act on the fragment's fields and views.
        retailStoreSearch.onFocusChangeListener = RetailStoreFocusListener(this)
        retailStoreSearch.setOnKeyListener(RetailStoreKeyListener(this, view))
        selectAreaViewModel.apply {
            selectedCityLabel.observe(viewLifecycleOwner) { }
        }
    }

    private fun onShowMap(retailStorePickupEntities: List<Parcelable>) {
        FragmentTransactionHelper().apply {
            // The map goes into content_frame, a container outside this fragment's own layout, not
            // into the list view.
            this.containerId = IdRes.content_frame
            this.mode = Mode.AddStack
            this.fragment = RetailStorePickupMap().apply {
                this.arguments = bundleOf("arg_is_retail_store_enable_mode" to true).apply {
                    // The list is copied into an ArrayList because putParcelableArrayList accepts
                    // only that type.
                    putParcelableArrayList("arg_retail_store_list", ArrayList(retailStorePickupEntities))
                }
            }
        }.commit(context)
    }

    companion object {
        /**
         * With JvmStatic, Java callers can read the tab title resource without going through the
         * Companion instance.
         */
        @JvmStatic
        val tabTitleRes: Int = StringRes.select_retail_store_tab_text_pickup
    }
}
