/*
 * Holds nullable message strings and is parcelable through GsonParcel.
 */
package com.torlanix.data.model

import json.GsonParcel

/** A message of the notification centre: who it is for (Type), its text and what it opens. */
class NotifyMessage : GsonParcel() {
    @JvmField var Type: String? = null
    @JvmField var Title: String? = null
    @JvmField var Content: String? = null
    @JvmField var TargetType: String? = null
    @JvmField var TargetTypeCode: String? = null
    @JvmField var TargetUrl: String? = null
    @JvmField var Cbd: String? = null

    companion object {
        @JvmField val CREATOR = Creator(NotifyMessage::class.java)
    }
}
