package com.torlanix.data.model.brivanor

import android.os.Parcel
import android.os.Parcelable
import json.GsonHolder

/** Travels in a Parcel as its JSON. */
class VipMemberDataRoot : Parcelable {
    var datum: VipMemberData? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipMemberDataRoot> {
            override fun createFromParcel(source: Parcel): VipMemberDataRoot = GsonHolder.gson.fromJson(source.readString(), VipMemberDataRoot::class.java)

            override fun newArray(size: Int) = arrayOfNulls<VipMemberDataRoot>(size)
        }
    }
}
