/*
 * A parcelable holder for one consumption row; the channel properties are aliases that read and
 * write the same title, value and type fields.
 */
package com.torlanix.brivanor.models

import android.os.Parcel
import android.os.Parcelable

/** One consumption figure of the member: a channel's title (name), value and type. */
class MemberConsumeInfo : Parcelable {
    @JvmField var title: String? = null
    @JvmField var value: String? = null
    @JvmField var type: String? = null
    @JvmField var subTitle: String? = null
    @JvmField var showArrow = false

    var channelName
        get() = title
        set(v) { title = v }
    var channelValue
        get() = value
        set(v) { value = v }
    var channelType
        get() = type
        set(v) { type = v }

    override fun describeContents() = 0

    /**
     * The order must match createFromParcel: title, value, type, subTitle, then showArrow as 1 or
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
        dest.writeString(type)
        dest.writeString(subTitle)
        dest.writeInt(if (showArrow) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberConsumeInfo> {
            override fun createFromParcel(source: Parcel) = MemberConsumeInfo().apply {
                title = source.readString()
                value = source.readString()
                type = source.readString()
                subTitle = source.readString()
                // Any value but 1 reads back as false.
                showArrow = source.readInt() == 1
            }

            override fun newArray(size: Int) = arrayOfNulls<MemberConsumeInfo>(size)
        }
    }
}
