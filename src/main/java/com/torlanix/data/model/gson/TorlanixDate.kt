package com.torlanix.data.model.gson

/** A date of the shop API, as epoch milliseconds. */
class TorlanixDate {
    var timeLong = 0L

    /** The date as the API wrote it; null when unset. */
    var time: String? = null
}
