/*
 * Holds the pop-up ad's data as a GsonParcel; displayType stays a raw string, which
 * PopupAdDisplayType.fromValue can turn into the enum.
 */
package com.torlanix.popupad

import json.GsonParcel

/** The home's pop-up ad: its image, link, how it closes (countDownSeconds for CountDown) and its period text. */
class PopupAdWrapper : GsonParcel() {
    var displayType: String? = null
    var adName = ""
    var title: String? = null
    var analyticsLabel: String? = null
    var imageUrl = ""
    var linkUrl: String? = null
    var countDownSeconds = 0
    var duration = ""

    companion object {
        @JvmField val CREATOR = Creator(PopupAdWrapper::class.java)
    }
}
