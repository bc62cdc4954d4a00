/*
 * Two service types, each keyed by an exact string.
 */
package com.torlanix.data.model.catering

enum class CateringServiceType(val value: String) {
    TakeoutOrDelivery("TakeoutOrDelivery"), TableReservation("TableReservation");

    companion object {
        /**
         * Matches exactly: "TableReservation" matches, while unknown text or other casing returns
         * null.
         */
        fun from(value: String) = entries.firstOrNull { it.value == value }
    }
}
