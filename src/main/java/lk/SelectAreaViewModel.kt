package lk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retailstore.RetailStoreService
import storedata.AreaWrapper
import storedata.CityWrapper

/** The cities and areas from the shop server, and the city and area picked ("Taipei Da'an"). */
class SelectAreaViewModel : ViewModel() {
    val cities = MutableLiveData<List<CityWrapper>>()
    val selectedCityLabel = MutableLiveData<String>()
    private var cityName = ""

    fun fetchCities() = viewModelScope.launch {
        if (cities.value == null) runCatching { RetailStoreService.instance.getCityAreaList().Data }.getOrNull()?.let { cities.value = it }
    }

    fun selectCity(city: CityWrapper) {
        cityName = city.cityName
    }

    fun selectArea(area: AreaWrapper) {
        selectedCityLabel.value = "$cityName ${area.areaName}"
    }
}
