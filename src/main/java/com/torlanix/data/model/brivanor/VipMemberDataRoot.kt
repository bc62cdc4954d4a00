package com.torlanix.data.model.brivanor

class VipMemberDataRoot {
    var datum: VipMemberData? = null
}
