/*
 * Writing and reading are symmetric: writeToParcel writes exactly one string and the Creator reads
 * exactly one string back.
 */
package json

import android.os.Parcel
import android.os.Parcelable

/** A Parcelable written as its Gson JSON; each subclass keeps a CREATOR = GsonParcel.Creator(its class). */
abstract class GsonParcel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        // Parses the string that writeToParcel wrote into an instance of type.
        override fun createFromParcel(source: Parcel): T = GsonHolder.gson.fromJson(source.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T>
    }
}
