/*
 * Shop information answer: a list of tabs, each made parcelable through GsonParcel.
 */
package com.torlanix.data.model.shopintroduction

import com.torlanix.data.model.apiresponse.ReturnCode
import json.GsonParcel

/** The shop's information tabs. */
class ShopInformation : ReturnCode() {
    var Data: List<ShopIntroduceData>? = null
}

/** One tab: its title, summary HTML and the supplier's details. */
class ShopIntroduceData : GsonParcel() {
    var Title: String? = null
    var ShopSummary: String? = null
    var SupplierName: String? = null
    var SupplierCompanyPhone: String? = null
    var SupplierCompanyCity: String? = null
    var SupplierCompanyDistrict: String? = null
    var SupplierCompanyAddress: String? = null
    var SupplierRegistrationNumber: String? = null

    companion object {
        @JvmField val CREATOR = Creator(ShopIntroduceData::class.java)
    }
}
