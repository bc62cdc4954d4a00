/*
 * Null-safe checks on registration settings: each answers false when the settings or their entity
 * are null, or when the flag is not true.
 */
package membercheck

import t3.RegistrationSettingMember

object MemberRegistrationChecks {
    fun isValidMember(settings: RegistrationSettingMember?) = settings?.isEnabled == true

    fun shouldShowOptIn(settings: RegistrationSettingMember?) = settings?.getRegistrationSettingEntity()?.showOptIn == true

    fun getDefaultOptIn(settings: RegistrationSettingMember?) = settings?.getRegistrationSettingEntity()?.defaultOptIn == true
}
