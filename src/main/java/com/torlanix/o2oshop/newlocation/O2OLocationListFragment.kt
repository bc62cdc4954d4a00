package com.torlanix.o2oshop.newlocation

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.newo2o.CityAreaListRoot

/** The shop's store locations, by the city or area chosen in the store tree. */
class O2OLocationListFragment : Fragment() {
    private val model by viewModels<LocationListViewModel>()

    /** The prompt to load again after a failed load. */
    var retryPrompt: Dialog? = null

    fun viewModel() = model

    class LocationListViewModel : ViewModel() {
        var cityAreaListRoot: CityAreaListRoot? = null
        var selectedId = 0
        var selectedType = ""
    }
}
