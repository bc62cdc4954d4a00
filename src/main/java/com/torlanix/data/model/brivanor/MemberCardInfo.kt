/*
 * Level starts at 0 and the upgrade list starts empty. The two Boolean flags are nullable, so null
 * is a third state beside true and false.
 */
package com.torlanix.data.model.brivanor

import java.math.BigDecimal

/** A member card level: its name, rank and picture, and the spending that reaches or renews it. */
class MemberCardInfo {
    var Level = 0
    var Name: String? = null
    var ImageUrl: String? = null
    var isHiddenLevel: Boolean? = null
    var isSpecificItemLevel: Boolean? = null
    var UpgradeConditionList: List<Condition> = emptyList()
    /**
     * Declared as val, so Kotlin code cannot reassign it, unlike the upgrade list.
     */
    val RenewConditionList: List<Condition>? = null

    /** A spending condition: its kind (Type), how it upgrades (UpgradeType) and its amount. */
    class Condition {
        var Type: String? = null
        var UpgradeType: String? = null
        var Value: BigDecimal? = null
    }
}
