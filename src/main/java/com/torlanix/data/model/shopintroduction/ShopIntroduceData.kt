package com.torlanix.data.model.shopintroduction

import android.os.Parcel
import android.os.Parcelable
import com.torlanix.data.model.apiresponse.ReturnCode
import json.GsonHolder

/** The shop's information tabs. */
class ShopInformation : ReturnCode() {
    var Data: List<ShopIntroduceData>? = null
}

/** One tab: its title, summary HTML and the supplier's details. */
class ShopIntroduceData : Parcelable {
    var Title: String? = null
    var ShopSummary: String? = null
    var SupplierName: String? = null
    var SupplierCompanyPhone: String? = null
    var SupplierCompanyCity: String? = null
    var SupplierCompanyDistrict: String? = null
    var SupplierCompanyAddress: String? = null
    var SupplierRegistrationNumber: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopIntroduceData> {
            override fun createFromParcel(source: Parcel): ShopIntroduceData = GsonHolder.gson.fromJson(source.readString(), ShopIntroduceData::class.java)

            override fun newArray(size: Int) = arrayOfNulls<ShopIntroduceData>(size)
        }
    }
}
