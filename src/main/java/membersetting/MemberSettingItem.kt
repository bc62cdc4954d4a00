/*
 * Lets code in this package name hint.MemberZoneHint as MemberSettingItem; it is the same type.
 */
package membersetting

typealias MemberSettingItem = hint.MemberZoneHint
