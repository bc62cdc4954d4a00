/*
 * Content info starts as an empty CmsContentInfo and the service list starts empty, so neither
 * begins as null.
 */
package com.torlanix.data.model.cms.model.data

/** A CMS catering-reservation block: its text and the services to pick from. */
class CmsCateringReservation {
    var cmsContentInfo = CmsContentInfo()
    var reservationServiceList: List<CmsReservationService> = emptyList()
}
