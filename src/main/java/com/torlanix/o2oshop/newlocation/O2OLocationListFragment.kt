/*
 * Lists a shop's store locations, filtered by a city or area from the shop's city/area tree. load
 * runs in the view's lifecycle scope and fetches the tree once, caching it in the ViewModel. It
 * then fetches the stores for the ViewModel's selected id and type, and either fills the adapter
 * or offers a retry prompt. The area button shows the chosen city or area. Its clicks and the
 * adapter's clicks come back to this fragment as ClickHandler, and tapping a store navigates to
 * that store's page with its id and name.
 */
package com.torlanix.o2oshop.newlocation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import app.dialog.showRetryPrompt
import app.handler.ClickHandler
import app.store.StoreListAdapter
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.data.model.newo2o.CityAreaListRoot
import com.torlanix.data.model.newo2o.LocationListDataList
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query
import router.RouteFactory

/** The shop's store locations API: the city/area tree and the stores of a city or area (all without one). */
interface O2OLocationService {
    /**
     * The shop id default is read when the call is made.
     */
    @GET("webapi/O2O/GetCityAreaList")
    suspend fun getCityAreaList(@Query("shopId") shopId: Int = AppSession.shopId()): Answer<CityAreaListRoot>

    /**
     * id and type select the city or area whose stores are returned.
     */
    @GET("webapi/O2O/GetLocationList")
    suspend fun getLocationList(@Query("id") id: Int, @Query("type") type: String, @Query("shopId") shopId: Int = AppSession.shopId()): Answer<List<LocationListDataList>>
}

/** The shop's store locations, by the city or area chosen in the store tree (the area button); a store opens its page; a failed load offers to load again. */
class O2OLocationListFragment : RetrofitActionBarFragment(), ClickHandler, StoreListAdapter.ItemListener {
    /**
     * Survives configuration changes, so the cached tree and the selection outlive the view.
     */
    private val model by viewModels<LocationListViewModel>()

    /** The prompt to load again after a failed load. */
    var retryPrompt: Dialog? = null
    lateinit var areaButton: TextView
    /**
     * Created on first use, in onCreateView, because it needs a context.
     */
    val adapter by lazy {
        StoreListAdapter(requireContext(), this).also {
            it.clickHandler = this
            // Opens the store's page by route, passing the location id and the store name as the
            // title.
            it.onStoreClick = { name, id -> RouteFactory.create("com.torlanix.base.router.args.MemberZoneFavoriteStore", bundleOf("locationId" to id, "com.torlanix.extra.title" to name)).navigate(requireContext(), null) }
        }
    }

    fun viewModel() = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        areaButton = TextView(context).apply {
            setPadding(48, 36, 48, 36)
            // Clicks are dispatched to this fragment as ClickHandler.
            setOnClickListener(DispatchClickListener(this@O2OLocationListFragment, this@O2OLocationListFragment))
        }
        addView(areaButton)
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(R.string.o2o_location_title)
        load()
    }

    /** The store tree (once) and the stores of the chosen city or area, under the footer note. */
    fun load() {
        // Runs in the view's lifecycle scope, so a load still running is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val service = ApiClients.retrofit(AppSession.shopApiHost()).create(O2OLocationService::class.java)
            // A cached tree skips the tree request. Any exception, or a null Data, leaves root
            // null.
            val root = model.cityAreaListRoot ?: runCatching { service.getCityAreaList().Data }.getOrNull()
            // Stores are requested only when a tree exists. An exception or a null Data gives
            // null.
            val stores = root?.let { runCatching { service.getLocationList(model.selectedId, model.selectedType).Data }.getOrNull() }
            // A missing tree or a missing store list both end here. Retry dismisses the prompt and
            // runs load again.
            if (stores == null) {
                retryPrompt = showRetryPrompt(requireContext(), getString(R.string.offline_network_disable_msg)) { DispatchClickListener(this@O2OLocationListFragment) { it.dismiss(); load() } }
                return@launch
            }
            // The tree is cached only after the stores loaded, so a failed attempt asks for it
            // again.
            model.cityAreaListRoot = root
            // Cities and their areas are searched as one list, matched by both id and type. When
            // nothing matches, the button shows the all-stores label.
            val chosen = root.cityAreaListData.lists.orEmpty().flatMap { listOf(it) + it.cityAreaDataAreaLists.orEmpty() }
                .firstOrNull { it.id == model.selectedId && it.type == model.selectedType }
            areaButton.text = chosen?.name ?: getString(R.string.o2o_location_all)
            adapter.items.clear()
            // A row with Type 1 is appended after the stores as the footer, so 5 stores give 6
            // items.
            adapter.items.addAll(stores + LocationListDataList().apply { Type = 1 })
            adapter.isFooterVisible = true
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * selectedId and selectedType are sent as the id and type of getLocationList. cityAreaListRoot
     * caches the tree across loads.
     */
    class LocationListViewModel : ViewModel() {
        var cityAreaListRoot: CityAreaListRoot? = null
        var selectedId = 0
        var selectedType = ""
    }
}
