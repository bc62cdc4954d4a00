/*
 * Store record that can be sent in a Parcel: writeToParcel packs its three ints and five strings
 * into two arrays, and CREATOR unpacks them by position.
 */
package com.torlanix.data.model.newo2o

import android.os.Parcel
import android.os.Parcelable

/** A store: its type, whether it is domestic (1) or overseas (0), where it is, its name, address and phone. */
class LocationListDataList : Parcelable {
    var Type = 0
    var Domestic = 0
    var Latitude: String? = null
    var Longitude: String? = null
    var LocationId = 0
    var Name: String? = null
    var Address: String? = null
    var Tel: String? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order fixes the indexes read back in createFromParcel, so a new field must go in
        // both places at the same position; e.g. Type 2, Domestic 1, LocationId 7 writes [2, 1,
        // 7].
        dest.writeIntArray(intArrayOf(Type, Domestic, LocationId))
        dest.writeStringArray(arrayOf(Latitude, Longitude, Name, Address, Tel))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationListDataList> {
            override fun createFromParcel(source: Parcel) = LocationListDataList().apply {
                // Reads the int array first, as written; the !! holds for parcels from
                // writeToParcel, which always writes both arrays.
                val ints = source.createIntArray()!!
                val texts = source.createStringArray()!!
                Type = ints[0]
                Domestic = ints[1]
                LocationId = ints[2]
                Latitude = texts[0]
                Longitude = texts[1]
                Name = texts[2]
                Address = texts[3]
                Tel = texts[4]
            }

            override fun newArray(size: Int) = arrayOfNulls<LocationListDataList>(size)
        }
    }
}
