/*
 * Lets the user pick a city and then an area. The chosen area's id is passed to the pickup view
 * model, and the parent page is switched to its by-name mode. Both view models come from the
 * activity, so they outlive this fragment and are shared with the pickup page. The events flow in
 * order: cities load, a city tap leads to selectCity, an area tap leads to selectArea, and the
 * area id starts the search.
 */
package com.torlanix.px.selectstore.selectarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment
import lk.SelectAreaViewModel
import pk.RetailStorePickupViewModel
import x3.BackPressHandler

/** The area picker of the pickup page: a city, then its area; the pickup list then shows that area's stores. */
class SelectAreaFragment : Fragment(), BackPressHandler {
    private val viewModel by activityViewModels<SelectAreaViewModel>()
    private val pickupViewModel by activityViewModels<RetailStorePickupViewModel>()
    /**
     * Built lazily so that the activity-scoped view model is first read once the fragment is
     * attached.
     */
    private val adapter by lazy {
        SelectAreaAdapter(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new city list always resets the adapter to City mode.
        viewModel.cities.observe(viewLifecycleOwner) { adapter.showCities(it) }
        viewModel.cityNameEvent.observe(viewLifecycleOwner, viewModel::selectCity)
        viewModel.areaNameEvent.observe(viewLifecycleOwner, viewModel::selectArea)
        // The search runs before the mode switch, so the by-name list opens on the area's results.
        viewModel.areaIdEvent.observe(viewLifecycleOwner) {
            pickupViewModel.searchByArea(it.areaId)
            (parentFragment as? RetailStorePickupMainFragment)?.modeSwitch?.check(R.id.retail_store_pickup_by_name)
        }
        // Cities are fetched again each time the view is created.
        viewModel.fetchCities()
    }

    /** Back from a city's areas returns to the cities. */
    override fun onBackPressed(): Boolean {
        // False hands back to the activity, which then leaves the page.
        if (adapter.displayMode == SelectAreaAdapter.DisplayMode.City) return false
        // If cities never loaded, this shows an empty list.
        adapter.showCities(viewModel.cities.value.orEmpty())
        return true
    }
}
