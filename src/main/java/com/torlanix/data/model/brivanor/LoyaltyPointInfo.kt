/*
 * Points start at zero and expireDate as an empty TorlanixDate, so neither begins as null.
 */
package com.torlanix.data.model.brivanor

import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/** Points still to use and when they expire (in year 9999: never). */
class LoyaltyPointInfo {
    var points: BigDecimal = BigDecimal.ZERO
    var expireDate = TorlanixDate()
}
