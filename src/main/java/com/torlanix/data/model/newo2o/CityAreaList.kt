/*
 * Nested city and area tree: the root holds one data object whose list holds cities, each carrying
 * an area list of the same type.
 */
package com.torlanix.data.model.newo2o

/** The cities with stores and their areas. */
class CityAreaListRoot {
    var cityAreaListData = CityAreaListData()
}

class CityAreaListData {
    var lists: List<CityAreaListDataList>? = null
}

/** A city (with its areas) or an area; type tells which. */
class CityAreaListDataList {
    var id = 0
    var type = ""
    var name = ""
    var cityAreaDataAreaLists: List<CityAreaListDataList>? = null
}
