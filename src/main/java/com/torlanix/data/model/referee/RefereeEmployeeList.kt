/*
 * Referee models: an employee list answer carrying its own code and message, employee and store
 * rows, and a store list answer on ReturnCode.
 */
package com.torlanix.data.model.referee

import com.google.gson.annotations.SerializedName

/** A store's employees who can be chosen as referee. */
class RefereeEmployeeList {
    var ReturnCode: String? = null
    var Message: String? = null
    /**
     * The JSON key Data fills the field named Datum.
     */
    @SerializedName("Data") var Datum: Employees? = null

    class Employees {
        @JvmField var EmployeeList = ArrayList<RefereeEmployeeListInfo>()
    }
}

class RefereeEmployeeListInfo {
    @JvmField var Id = 0L
    @JvmField var FullName: String? = null
}

/** A row of the referee store list: a store, or a title (Id 0). */
class RefereeLocationListInfo {
    @JvmField var Id = 0L
    @JvmField var Name: String? = null
}

class RefereeLocationList : com.torlanix.data.model.apiresponse.ReturnCode() {
    var Data: List<RefereeLocationListInfo>? = null
}
