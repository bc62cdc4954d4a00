/*
 * timeLong starts at 0 and timezone starts empty; nothing here derives either one from time.
 */
package com.torlanix.data.model.gson

/** A date of the shop API, as epoch milliseconds, and its zone's offset (e.g. +08:00). */
class TorlanixDate {
    var timeLong = 0L
    var timezone = ""

    /** The date as the API wrote it; null when unset. */
    var time: String? = null
}
