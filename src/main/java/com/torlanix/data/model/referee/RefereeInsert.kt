/*
 * Answer of adding a referee: code, message, and the chosen store and referee names.
 */
package com.torlanix.data.model.referee

class RefereeInsert {
    var ReturnCode: String? = null
    var Message: String? = null
    var Data: Referee? = null

    class Referee {
        var LocationName: String? = null
        var Name: String? = null
    }
}
