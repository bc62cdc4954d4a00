/*
 * Packs the three strings into a Bundle, each under a key spelled like its property.
 */
package com.torlanix.base.router.args

import androidx.core.os.bundleOf

/** The catering reservation detail's arguments: the picked service type, brand and store. */
class CateringReservationDetailArgs(val serviceType: String, val brandId: String, val storeId: String) {
    fun toBundle() = bundleOf("serviceType" to serviceType, "brandId" to brandId, "storeId" to storeId)
}
