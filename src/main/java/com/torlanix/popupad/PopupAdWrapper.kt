package com.torlanix.popupad

import android.os.Parcel
import android.os.Parcelable
import json.GsonHolder

/** The home's pop-up ad: its image, link, how it closes (countDownSeconds for CountDown) and its period text. */
class PopupAdWrapper : Parcelable {
    var displayType: String? = null
    var adName = ""
    var title: String? = null
    var analyticsLabel: String? = null
    var imageUrl = ""
    var linkUrl: String? = null
    var countDownSeconds = 0
    var duration = ""

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PopupAdWrapper> {
            override fun createFromParcel(source: Parcel): PopupAdWrapper = GsonHolder.gson.fromJson(source.readString(), PopupAdWrapper::class.java)
            override fun newArray(size: Int) = arrayOfNulls<PopupAdWrapper>(size)
        }
    }
}
