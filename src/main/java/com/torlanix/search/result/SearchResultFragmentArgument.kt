package com.torlanix.search.result

import android.os.Parcel
import android.os.Parcelable

/** What the results show: the keyword, a category id ("" for all) and the shipping type. */
class SearchResultFragmentArgument(val keyword: String, val categoryId: String, val shippingType: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        dest.writeString(categoryId)
        dest.writeString(shippingType)
    }

    companion object CREATOR : Parcelable.Creator<SearchResultFragmentArgument> {
        override fun createFromParcel(source: Parcel) = SearchResultFragmentArgument(source.readString()!!, source.readString()!!, source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<SearchResultFragmentArgument>(size)
    }
}

/** NORMAL loads the first page again, LOAD_MORE the next. */
enum class SearchLoadType { NORMAL, LOAD_MORE }
