package com.torlanix.data.model

import android.os.Parcel
import android.os.Parcelable
import json.GsonHolder

/** A message of the notification centre: who it is for (Type), its text and what it opens. */
class NotifyMessage : Parcelable {
    @JvmField var Type: String? = null
    @JvmField var Title: String? = null
    @JvmField var Content: String? = null
    @JvmField var TargetType: String? = null
    @JvmField var TargetTypeCode: String? = null
    @JvmField var TargetUrl: String? = null
    @JvmField var Cbd: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotifyMessage> {
            override fun createFromParcel(source: Parcel): NotifyMessage = GsonHolder.gson.fromJson(source.readString(), NotifyMessage::class.java)

            override fun newArray(size: Int) = arrayOfNulls<NotifyMessage>(size)
        }
    }
}
