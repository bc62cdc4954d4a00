/*
 * Two API answers on ReturnCode: the shop's introduction text, and the list of front-end notify
 * messages.
 */
package com.torlanix.data.model.notify

import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.apiresponse.ReturnCode

class ShopIntroductionReturnCode : ReturnCode() {
    var Data: Shop? = null

    class Shop {
        var Introduction: String? = null
    }
}

class FrontendListReturnCode : ReturnCode() {
    var Data: List<NotifyMessage>? = null
}
