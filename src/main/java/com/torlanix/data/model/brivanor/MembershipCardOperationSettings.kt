/*
 * Settings hold a privacy policy url, the operations with their validation rules and info rows,
 * and the menu entries. MemberCardUnbindData and TransferPointData carry only a response code.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

enum class MembershipCardOperationType { Binding, ForgetCardCode }

/** SuffixMembershipCardCode: the member types the last validateValue digits of the card code. */
enum class MembershipCardOperationValidateRule { SuffixMembershipCardCode }

/** The shop's member card setting for the member: the operations (bind, forgotten code) and the card menu. */
class MembershipCardOperationSettings {
    var privacyPolicyUrl: String? = null
    /**
     * Both lists start empty rather than null.
     */
    var operations = emptyList<Operation>()
    var operationSettings = emptyList<OperationSetting>()

    class Operation {
        // type and validateRule are nullable enums; the other fields start as empty strings or
        // lists.
        var type: MembershipCardOperationType? = null
        var description = ""
        var validateRule: MembershipCardOperationValidateRule? = null
        var validateValue = ""
        var cellphone = ""
        var infoRows = emptyList<InfoRow>()
    }

    class InfoRow {
        var title = ""
        var content = ""
    }

    /** An entry of a card's menu, e.g. unbind. */
    class OperationSetting {
        var title = ""
    }
}

class MemberCardUnbindData {
    /**
     * Maps the JSON key ReturnCode. The type here is the nested enum, not the response class of
     * the same name.
     */
    @SerializedName("ReturnCode") var returnCode: ReturnCode? = null

    enum class ReturnCode { API0001, API0002 }
}

class TransferPointData {
    @SerializedName("ReturnCode") var returnCode: ReturnCode? = null

    enum class ReturnCode { API0001 }
}
