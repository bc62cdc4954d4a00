/*
 * Each constant's name becomes part of its zone's preference file name.
 */
package prefs

/** The preference files the app keeps apart, one per zone. */
enum class PreferencesZone {
    BrivaNor,
}
