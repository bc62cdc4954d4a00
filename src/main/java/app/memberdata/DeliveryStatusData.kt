/*
 * Holds three order counters for a member, each starting at zero.
 */
package app.memberdata

import app.listdata.BrivaNorData

/** The member's orders by delivery state. */
class DeliveryStatusData : BrivaNorData {
    var waitForShippingCount = 0
    var shippingCount = 0
    var deliveryCount = 0
}
