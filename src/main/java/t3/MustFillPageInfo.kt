/*
 * Plain holders for the must-fill page's arguments; any level of the settings chain may be null,
 * down to single columns and their isUsing flag.
 */
package t3

/** The must-fill registration page's arguments: where it was opened from and its registration settings. */
class MustFillPageInfo {
    var isFromShoppingCart = false
    var registrationSettingMember: RegistrationSettingMember? = null
}

/** The shop's registration settings: which profile columns are required, and the opt-in box. */
class RegistrationSettingMember {
    var isEnabled = false
    /**
     * Readable through getRegistrationSettingEntity; this class declares no setter for it.
     */
    private var registrationSettingEntity: RegistrationSettingEntity? = null

    fun getRegistrationSettingEntity() = registrationSettingEntity
}

class RegistrationSettingEntity {
    var requiredProfile: RequiredProfile? = null
    var showOptIn = false
    var defaultOptIn = false
}

class RequiredProfile {
    var columnList: List<ProfileColumn?>? = null
}

class ProfileColumn {
    var isUsing: Boolean? = null
    var columnName: String? = null
}
