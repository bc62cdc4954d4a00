package com.torlanix.data.model.newo2o

/** A store: its type, whether it is domestic (1) or overseas (0), and where it is. */
class LocationListDataList {
    var Type = 0
    var Domestic = 0
    var Latitude: String? = null
    var Longitude: String? = null
}
