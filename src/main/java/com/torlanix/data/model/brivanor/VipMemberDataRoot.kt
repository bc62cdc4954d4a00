/*
 * Wraps one nullable datum; @JvmField exposes CREATOR as a static field.
 */
package com.torlanix.data.model.brivanor

import json.GsonParcel

/** Travels in a Parcel as its JSON. */
class VipMemberDataRoot : GsonParcel() {
    var datum: VipMemberData? = null

    companion object {
        @JvmField val CREATOR = Creator(VipMemberDataRoot::class.java)
    }
}
