/*
 * Five string fields, ids included, each starting as an empty string.
 */
package com.torlanix.data.model.cms.model.data

/** A store of a brand that offers a catering service type. */
class CmsReservationService {
    var serviceType = ""
    var brandId = ""
    var brandName = ""
    var storeId = ""
    var storeName = ""
}
