/*
 * Type, Value and Display are all nullable. Drop-down entries sit in Display.DropDownEntities, an
 * empty list by default, and each entry has a nullable Desc.
 */
package com.torlanix.data.model.brivanor

/** One member data field: its column, label, input type, value and drop-down entries. */
class VipMemberItemCommon {
    var ColumnName: String? = null
    var CustomName: String? = null
    var Type: TYPE? = null
    var Value: String? = null
    var Display: VipMemberItemDisplay? = null

    enum class TYPE { TEXT, CELLPHONE, DROPDOWN, BIRTHDAY, DATE }
}

class VipMemberItemDisplay {
    var DropDownEntities: List<VipKeyInDropDownEntity> = emptyList()
}

class VipKeyInDropDownEntity {
    var Desc: String? = null
}
