/*
 * Parcelable store entry carrying only its name.
 */
package com.torlanix.data.model.reward

import android.os.Parcel
import android.os.Parcelable

/** A store taking part in a reward point activity. */
class RewardPointStoreList : Parcelable {
    var locationName: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(locationName)

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Parcelable needs;
     * readString mirrors writeString, so a null name comes back null.
     */
    companion object CREATOR : Parcelable.Creator<RewardPointStoreList> {
        override fun createFromParcel(source: Parcel) = RewardPointStoreList().apply { locationName = source.readString() }
        override fun newArray(size: Int) = arrayOfNulls<RewardPointStoreList>(size)
    }
}
