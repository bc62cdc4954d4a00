/*
 * One process-wide holder of the city and area lists, empty until a caller assigns them.
 */
package citydata

import com.torlanix.data.model.newo2o.CityAreaListDataList

/** The cities and areas the store tree shows. */
class CityAreaListStore private constructor() {
    var cityAreaLists: List<CityAreaListDataList> = emptyList()

    companion object {
        private val instance = CityAreaListStore()

        @JvmStatic fun getInstance() = instance
    }
}
