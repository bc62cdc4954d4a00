/*
 * Loads the city and area list once and builds the picked label from two calls: selectCity stores
 * the city name, then selectArea joins it with the area name and a space.
 */
package lk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import areaselection.AreaIdEvent
import areaselection.AreaNameEvent
import areaselection.CityNameEvent
import kotlinx.coroutines.launch
import retailstore.RetailStoreService
import storedata.CityWrapper

/** The cities and areas from the shop server, and the city and area picked ("Taipei Da'an"). */
class SelectAreaViewModel : ViewModel() {
    val cities = MutableLiveData<List<CityWrapper>>()
    val selectedCityLabel = MutableLiveData<String>()
    private var cityName = ""
    val cityNameEvent = MutableLiveData<CityNameEvent>()
    val areaIdEvent = MutableLiveData<AreaIdEvent>()
    val areaNameEvent = MutableLiveData<AreaNameEvent>()

    fun fetchCities() = viewModelScope.launch {
        // Fetches only while no list is held; a failed call or a null Data leaves cities null, so
        // a later call tries again.
        if (cities.value == null) runCatching { RetailStoreService.instance.getCityAreaList().Data }.getOrNull()?.let { cities.value = it }
    }

    fun selectCity(event: CityNameEvent) {
        cityName = event.cityName
    }

    fun selectArea(event: AreaNameEvent) {
        // Uses whatever name selectCity last stored, so selectCity has to run first.
        selectedCityLabel.value = "$cityName ${event.areaName}"
    }
}
